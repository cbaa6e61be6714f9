/*
 * Writes a NettyMessage as a big-endian int type, then an int length and the UTF-8 sender id, then
 * an int length and the data.
 */
package me.lanvibex;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.nio.charset.StandardCharsets;

public class NettyEncoder extends MessageToByteEncoder<NettyMessage> {

    @Override
    protected void encode(ChannelHandlerContext ctx, NettyMessage nettyMessage, ByteBuf out) throws Exception {
        // The prefix has to count encoded bytes, not characters, so the id is converted before its
        // length is written.
        byte[] senderId = nettyMessage.getSenderId().getBytes(StandardCharsets.UTF_8);
        out.writeInt(nettyMessage.getMsgType());
        out.writeInt(senderId.length);
        out.writeBytes(senderId);
        out.writeInt(nettyMessage.getData().length);
        out.writeBytes(nettyMessage.getData());
    }
}
