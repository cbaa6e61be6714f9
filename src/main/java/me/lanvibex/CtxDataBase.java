/*
 * Mutable record of one connected user: user id, IP, status string, a time string and the Netty
 * channel context. PushExample keeps these in a map keyed by user id.
 */
package me.lanvibex;

import io.netty.channel.ChannelHandlerContext;

public class CtxDataBase {

    private String mUserId;
    private String mIp;
    private String mStatue;
    private String mTime;
    /**
     * The channel context used to push to this user. PushExample.sendMessage calls writeAndFlush
     * on it.
     */
    private ChannelHandlerContext mCtx;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getIp() {
        return mIp;
    }

    public void setIp(String ip) {
        mIp = ip;
    }

    public String getStatue() {
        return mStatue;
    }

    public void setStatue(String statue) {
        mStatue = statue;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public ChannelHandlerContext getCtx() {
        return mCtx;
    }

    public void setCtx(ChannelHandlerContext ctx) {
        mCtx = ctx;
    }
}
