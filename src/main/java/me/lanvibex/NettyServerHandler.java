/*
 * Server-side inbound handler. On activation it pushes the shared message to the new client. A
 * FIRSTCONNECT message is parsed into a CtxDataBase record and handed to saveCtxData, so the
 * listener can reach that channel later. Every other type goes to receiveMessage.
 */
package me.lanvibex;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class NettyServerHandler extends SimpleChannelInboundHandler<NettyMessage> {

    private static final Logger log = Logger.getLogger(NettyServerHandler.class);

    private MessageListener mMessageListener;
    private NettyMessage mNettyMessage;

    public NettyServerHandler(MessageListener messageListener, NettyMessage nettyMessage) {
        mMessageListener = messageListener;
        mNettyMessage = nettyMessage;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        //server主动给client发消息
        ctx.writeAndFlush(mNettyMessage);
    }

    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, NettyMessage nettyMessage) throws Exception {

        if (DefConf.FIRSTCONNECT == nettyMessage.getMsgType()) {
            CtxDataBase ctxDataBase = new CtxDataBase();
            ctxDataBase.setUserId(nettyMessage.getSenderId());
            // The bytes are decoded with the platform default charset; "a@b" gives ip "a" and
            // statue "b".
            String[] msgData = new String(nettyMessage.getData()).split(DefConf.SEPARATOR);
            // split drops trailing empty strings, so "a@" yields one element and is rejected, as
            // is "a@b@c" with three.
            if (2 != msgData.length) { //解析数据异常抛出
                throw new NettyException(getClass(), "初始化消息格式错误!!!");
            }
            ctxDataBase.setIp(msgData[0]);
            ctxDataBase.setStatue(msgData[1]);
            ctxDataBase.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            // Storing the context lets the listener write back to this client after the read
            // returns.
            ctxDataBase.setCtx(channelHandlerContext);

            mMessageListener.saveCtxData(ctxDataBase); //保存CTX
        } else { //接收到的其他数据就正常处理
            mMessageListener.receiveMessage(nettyMessage);
        }

    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        cause.printStackTrace();
        log.error(cause.getMessage());
        // Exceptions thrown in channelRead0, including the format error above, reach here, so a
        // malformed first message closes the connection.
        ctx.close();
    }
}
