/*
 * Sends the same message on a channel every 3000 ms for as long as the channel stays active, on
 * whatever thread runs this Runnable.
 */
package me.lanvibex;

import io.netty.channel.ChannelHandlerContext;

import org.apache.log4j.Logger;

public class SendHeartbeat implements Runnable {

    private static final Logger log = Logger.getLogger(SendHeartbeat.class);

    private ChannelHandlerContext ctx;//通道上下文
    private NettyMessage mNettyMessage;

    public SendHeartbeat(ChannelHandlerContext ctx, NettyMessage nettyMessage) {
        this.ctx = ctx;
        this.mNettyMessage = nettyMessage;
    }

    @Override
    public void run() {
        // Activity is checked only after each write, so a channel closed during the sleep still
        // gets one final write attempt.
        while (ctx.channel().isActive()) {
            try {
                Thread.sleep(3000);
                ctx.writeAndFlush(mNettyMessage); //发送心跳包
            } catch (InterruptedException e) {
                e.printStackTrace();
                log.error(e);
                // Interruption ends the heartbeat loop, so the thread can be stopped by
                // interrupting it.
                return;
            }
        }
    }
}
