/*
 * Runs a TCP client that reconnects forever. Each loop iteration builds a fresh event loop group
 * and bootstrap, connects, blocks until the channel closes, then shuts the group down and waits
 * DefConf.WAITTIME before trying again. The pipeline adds the encoder, then the decoder, then a
 * NettyClientHandler that is given the listener and the message object held by this client.
 */
package me.lanvibex;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import org.apache.log4j.Logger;

public class NettyClient {

    private static final Logger log = Logger.getLogger(NettyClient.class);

    private String mHost;
    private int mPort;
    private MessageListener mMessageListener;
    private NettyMessage mNettyMessage;

    public NettyClient(String mHost, int mPort, MessageListener mMessageListener, NettyMessage nettyMessage) {
        this.mHost = mHost;
        this.mPort = mPort;
        this.mMessageListener = mMessageListener;
        this.mNettyMessage = nettyMessage;
    }

    public void startConnect() throws Exception {

        // The loop has no exit condition, so the calling thread stays here for the client's
        // lifetime and leaves only if an exception propagates.
        while (true) {
            EventLoopGroup workGroup = new NioEventLoopGroup();
            try {
                Bootstrap bootstrap = new Bootstrap();
                bootstrap.group(workGroup).channel(NioSocketChannel.class).option(ChannelOption.TCP_NODELAY, true);

                bootstrap.handler(new ChannelInitializer<SocketChannel>() {

                    @Override
                    protected void initChannel(SocketChannel channel) throws Exception {

                        channel.pipeline().addLast(new NettyEncoder(), new NettyDecoder(), new NettyClientHandler(mMessageListener, mNettyMessage));
                    }
                });
                // await() waits for the attempt to finish but does not check whether it succeeded;
                // on a failed connect the channel is already closed, so the next line returns at
                // once and the retry delay follows.
                ChannelFuture cf = bootstrap.connect(mHost, mPort).await();
                cf.channel().closeFuture().sync();
            } finally {
                workGroup.shutdownGracefully();
                // Running in finally means the 5000 ms pause also happens when an exception
                // escapes, before it propagates out of the loop.
                reConnectServer(); //重连
            }
        }
    }


    private void reConnectServer() {
        try {
            Thread.sleep(DefConf.WAITTIME);
            log.info("客户端进行断线重连");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
