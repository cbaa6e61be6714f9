/*
 * Callback contract between the network handlers and the application for delivering received
 * messages, sending messages and registering connections.
 */
package me.lanvibex;

import java.util.List;

public interface MessageListener {

    void receiveMessage(NettyMessage nettyMessage);

    void sendMessage(String destUserId, int msgType, String json);

    void sendMessage(List<String> destUserId, int msgType, String json);

    void saveCtxData(CtxDataBase ctxDataBase);
}
