/*
 * Client-side inbound handler. When the connection becomes active it sends the supplied first
 * message and starts a separate heartbeat thread that carries the same sender id and an empty
 * payload. Every decoded NettyMessage it receives afterwards goes to the listener.
 */
package me.lanvibex;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

public class NettyClientHandler extends SimpleChannelInboundHandler<NettyMessage> {

    private MessageListener mMessageListener;
    private NettyMessage mNettyMessage;

    public NettyClientHandler(MessageListener messageListener, NettyMessage nettyMessage) {
        mMessageListener = messageListener;
        mNettyMessage = nettyMessage;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        // The registration is written from the event loop before the heartbeat thread exists, so
        // it is queued ahead of any heartbeat.
        ctx.writeAndFlush(mNettyMessage);
        new Thread(new SendHeartbeat(ctx, new NettyMessage(DefConf.HEARTBEAT, mNettyMessage.getSenderId(), new byte[0]))).start();
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, NettyMessage nettyMessage) throws Exception {
        mMessageListener.receiveMessage(nettyMessage);
    }
}
