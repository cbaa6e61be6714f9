/*
 * Shared constants for message framing: message type codes, recipient and status strings, the
 * reconnect delay in milliseconds, and the field separator for initial-connection data.
 */
package me.lanvibex;

public interface DefConf {

    int INT_SIZE = 4;

    //通信命令标识
    int FIRSTCONNECT = 1; //首次连接标识
    int TEXT = 3;   //普通消息

    //请求命令标识
    String RECEIVE_ALL = "ALL"; //群发
    int HEARTBEAT = 2;  //发送心跳标识


    long WAITTIME = 5000L;  //断线重连等待时间

    String STATUE_OK = "success";
    String STATUE_NG = "failure";

    //响应命令标识
    String RES_OK = "RES_OK";
    String RES_NG = "RES_NG";

    String SEPARATOR = "@";
}
