/*
 * Command-line demo that also acts as the listener. It runs as a server given a port, or as a
 * client given a host, port and user id. The client registers with an address and status joined by
 * DefConf.SEPARATOR. As a server, saveCtxData records each user and announces the user to
 * everyone.
 */
package me.lanvibex.example;

import me.lanvibex.*;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushExample implements MessageListener {

    /**
     * Keyed by user id, so a later registration with the same id replaces the earlier entry.
     */
    private Map<String, CtxDataBase> mCtxData = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        if ("server".equals(args[0])) {
            new NettyServer(Integer.parseInt(args[1]), new PushExample(), new NettyMessage(DefConf.TEXT, "server", "welcome".getBytes())).startServer();
        } else {
            // For the client, args[1] is the host, args[2] the port and args[3] the user id.
            byte[] data = ("127.0.0.1" + DefConf.SEPARATOR + DefConf.STATUE_OK).getBytes();
            new NettyClient(args[1], Integer.parseInt(args[2]), new PushExample(), new NettyMessage(DefConf.FIRSTCONNECT, args[3], data)).startConnect();
        }
    }

    @Override
    public void receiveMessage(NettyMessage nettyMessage) {
        System.out.println(nettyMessage.getSenderId() + ": " + new String(nettyMessage.getData()));
    }

    @Override
    public void sendMessage(String destUserId, int msgType, String json) {
        for (CtxDataBase ctxDataBase : mCtxData.values()) {
            // Every entry is scanned rather than looked up by key. With RECEIVE_ALL, each stored
            // connection gets the message.
            if (DefConf.RECEIVE_ALL.equals(destUserId) || ctxDataBase.getUserId().equals(destUserId)) {
                ctxDataBase.getCtx().writeAndFlush(new NettyMessage(msgType, "server", json.getBytes()));
            }
        }
    }

    @Override
    public void sendMessage(List<String> destUserId, int msgType, String json) {
        // Each id is sent separately, so an id that appears twice in the list is pushed twice.
        destUserId.forEach(userId -> sendMessage(userId, msgType, json));
    }

    @Override
    public void saveCtxData(CtxDataBase ctxDataBase) {
        mCtxData.put(ctxDataBase.getUserId(), ctxDataBase);
        // The new user is already in the map here, so its own connection also receives the online
        // notice.
        sendMessage(DefConf.RECEIVE_ALL, DefConf.TEXT, ctxDataBase.getUserId() + " online");
    }
}
