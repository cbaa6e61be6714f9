/*
 * Turns bytes back into NettyMessage using the frame layout that NettyEncoder writes.
 */
package me.lanvibex;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ReplayingDecoder;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class NettyDecoder extends ReplayingDecoder<Void> {

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        // ReplayingDecoder rewinds and retries when bytes run short, so a partial frame waits for
        // more input instead of failing.
        int msgType = in.readInt();
        byte[] senderId = new byte[in.readInt()];
        in.readBytes(senderId);
        byte[] data = new byte[in.readInt()];
        in.readBytes(data);
        out.add(new NettyMessage(msgType, new String(senderId, StandardCharsets.UTF_8), data));
    }
}
