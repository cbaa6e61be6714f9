/*
 * Tests the handlers through EmbeddedChannel without sockets, and the full client and server over
 * a local port. Recorder queues whatever the listener receives or saves, so a test can block on
 * take until Netty threads deliver it. The cases are a registration payload with no separator,
 * heartbeat shutdown, and a client that starts before its server.
 */
package me.lanvibex;

import static org.junit.Assert.*;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.List;
import java.util.concurrent.*;

import org.junit.Test;

public class NettyTest {

    static class Recorder implements MessageListener {
        BlockingQueue<NettyMessage> received = new LinkedBlockingQueue<>();
        BlockingQueue<CtxDataBase> saved = new LinkedBlockingQueue<>();

        public void receiveMessage(NettyMessage nettyMessage) {
            received.add(nettyMessage);
        }

        public void sendMessage(String destUserId, int msgType, String json) {}

        public void sendMessage(List<String> destUserId, int msgType, String json) {}

        public void saveCtxData(CtxDataBase ctxDataBase) {
            saved.add(ctxDataBase);
        }
    }

    @Test
    public void registrationWithoutSeparatorClosesConnection() {
        Recorder recorder = new Recorder();
        EmbeddedChannel channel = new EmbeddedChannel(new NettyServerHandler(recorder, new NettyMessage(DefConf.TEXT, "server", new byte[0])));
        // The payload has no separator, so the handler must close the channel and save nothing.
        channel.writeInbound(new NettyMessage(DefConf.FIRSTCONNECT, "alice", "127.0.0.1".getBytes()));
        assertFalse(channel.isOpen());
        assertTrue(recorder.saved.isEmpty());
    }

    @Test(timeout = 10000)
    public void heartbeatStopsWhenInterruptedOrChannelCloses() throws Exception {
        EmbeddedChannel channel = new EmbeddedChannel(new NettyEncoder());
        // firstContext is the encoder's context, so heartbeat frames are encoded into the
        // channel's outbound buffer.
        SendHeartbeat sendHeartbeat = new SendHeartbeat(channel.pipeline().firstContext(), new NettyMessage(DefConf.HEARTBEAT, "alice", new byte[0]));
        Thread interrupted = new Thread(sendHeartbeat);
        interrupted.start();
        // The interrupt comes right after start. The test passes only if run returns, and the
        // timeout fails a heartbeat loop that ignores the interrupt.
        interrupted.interrupt();
        interrupted.join();
        // The same runnable runs on a new thread, and closing the channel must end its loop.
        Thread heartbeat = new Thread(sendHeartbeat);
        heartbeat.start();
        channel.close();
        heartbeat.join();
    }

    @Test(timeout = 30000)
    public void clientReconnectsRegistersAndExchangesMessages() throws Exception {
        Recorder client = new Recorder();
        Recorder server = new Recorder();
        NettyClient nettyClient = new NettyClient("localhost", 19100, client, new NettyMessage(DefConf.FIRSTCONNECT, "alice", "127.0.0.1@success".getBytes()));
        NettyServer nettyServer = new NettyServer(19100, server, new NettyMessage(DefConf.TEXT, "server", "welcome".getBytes()));
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.submit(() -> { nettyClient.startConnect(); return null; });
        // The client starts a second before the server, so its first attempt finds no listener and
        // the test relies on it retrying.
        Thread.sleep(1000);
        executor.submit(() -> { nettyServer.startServer(); return null; });

        CtxDataBase ctxDataBase = server.saved.take();
        assertEquals("127.0.0.1", ctxDataBase.getIp());
        assertEquals("success", ctxDataBase.getStatue());
        assertEquals("welcome", new String(client.received.take().getData()));
        ctxDataBase.getCtx().writeAndFlush(new NettyMessage(DefConf.TEXT, "server", "push".getBytes()));
        assertEquals("push", new String(client.received.take().getData()));
        // The first message the server listener receives must be a heartbeat, so registration has
        // to reach saveCtxData and not receiveMessage.
        assertEquals(DefConf.HEARTBEAT, server.received.take().getMsgType());
    }
}
