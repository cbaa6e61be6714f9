/*
 * Value passed through the pipeline: a type code, a sender id and payload bytes. The array is
 * stored and returned as given.
 */
package me.lanvibex;

public class NettyMessage {

    private int mMsgType;
    private String mSenderId;
    private byte[] mData;

    public NettyMessage(int msgType, String senderId, byte[] data) {
        mMsgType = msgType;
        mSenderId = senderId;
        mData = data;
    }

    public int getMsgType() {
        return mMsgType;
    }

    public String getSenderId() {
        return mSenderId;
    }

    public byte[] getData() {
        return mData;
    }
}
