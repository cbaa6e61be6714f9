/*
 * Runs a TCP server that blocks its caller. Each accepted socket gets an encoder, a decoder and a
 * NettyServerHandler, and all of them share one listener and one greeting message. startServer
 * binds the port, waits until the server channel closes, then shuts down the event loop group.
 */
package me.lanvibex;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;

public class NettyServer {

    private int mPort;
    private MessageListener mMessageListener;
    private NettyMessage mNettyMessage;

    public NettyServer(int port, MessageListener messageListener, NettyMessage nettyMessage) {
        mPort = port;
        mMessageListener = messageListener;
        mNettyMessage = nettyMessage;
    }

    public void startServer() throws Exception {
        EventLoopGroup group = new NioEventLoopGroup();
        try {
            new ServerBootstrap().group(group).channel(NioServerSocketChannel.class).childHandler(new ChannelInitializer<SocketChannel>() {
                @Override
                protected void initChannel(SocketChannel channel) throws Exception {
                    // The encoder comes before the handler because writes the handler makes
                    // through its context pass only through handlers ahead of it. The decoder also
                    // precedes the handler, so the handler receives NettyMessage objects.
                    channel.pipeline().addLast(new NettyEncoder(), new NettyDecoder(), new NettyServerHandler(mMessageListener, mNettyMessage));
                }
            }).bind(mPort).sync().channel().closeFuture().sync();
        } finally {
            // This runs on bind failure and after close, so the event loop threads do not keep the
            // JVM alive.
            group.shutdownGracefully();
        }
    }
}
