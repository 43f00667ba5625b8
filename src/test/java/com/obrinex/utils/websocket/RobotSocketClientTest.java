/*
 * Runs a java-websocket server on a loopback port for each test and talks to it with
 * RobotSocketClient and DistributeWebSocket. The server greets each new connection with a small
 * JSON message and queues every text it receives in received, so the tests can parse the envelope
 * each client sent. Client-side events go through an Events callback into its own queue, so the
 * order of connect, push and close is checked by polling with timeouts.
 */
package com.obrinex.utils.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrinex.utils.distribute.socket.DistributeWebSocket;
import com.obrinex.utils.websocket.client.RobotSocketClient;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The room socket on loopback: each message travels in the room's envelope, and pushes reach the callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RobotSocketClientTest {

    /**
     * Filled on the server's threads and polled with a timeout by the tests, which is why it is a
     * blocking queue.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    /**
     * Released in onStart so setup can wait until the server is listening before any client
     * connects.
     */
    private final CountDownLatch started = new CountDownLatch(1);
    private WebSocketServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for a free port, and url() reads the actual one back through
        // getPort().
        server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                // This greeting is pushed on every open, and the client test expects it right
                // after the connected event.
                conn.send("{\"hello\":1}");
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                received.add(message);
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        server.start();
        // Setup fails after five seconds instead of letting clients race a server that has not
        // bound yet.
        assertTrue(started.await(5, TimeUnit.SECONDS));
    }

    @After
    public void stopServer() throws Exception {
        // Waits up to 1000 ms for connections to close, so each test starts with a fresh server.
        server.stop(1000);
    }

    /**
     * Turns each callback into a queue entry: fixed words for connect, close and error, and the
     * text itself for a message.
     */
    private static class Events implements SocketCallback {
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();

        @Override
        public void onConnected() {
            events.add("connected");
        }

        @Override
        public void onMessage(String message) {
            events.add(message);
        }

        @Override
        public void onClosed() {
            events.add("closed");
        }

        @Override
        public void onError() {
            events.add("error");
        }
    }

    private String url() {
        return "ws://127.0.0.1:" + server.getPort();
    }

    @Test
    public void messagesGoOutInTheRoomEnvelope() throws Exception {
        Events events = new Events();
        RobotSocketClient client = new RobotSocketClient(url(), "phone1", "room7", events);
        // Sent before connecting. The first text the server receives is later parsed as the m1
        // envelope with type ctl, which shows this one never arrived.
        client.sendWithId("dropped", "t", null); // not open yet: dropped
        assertTrue(client.connectBlocking(5, TimeUnit.SECONDS));
        // "connected" comes before the greeting, so the callbacks follow the order on the socket.
        assertEquals("connected", events.events.poll(5, TimeUnit.SECONDS));
        assertEquals("{\"hello\":1}", events.events.poll(5, TimeUnit.SECONDS));

        // The message text is JSON, and the envelope nests it as an object under "message", beside
        // roomid, from, type and msgid.
        client.sendWithId("{\"a\":1}", "ctl", "m1");
        JSONObject json = new JSONObject(received.poll(5, TimeUnit.SECONDS));
        assertEquals("room7", json.getString("roomid"));
        assertEquals("phone1", json.getString("from"));
        assertEquals("ctl", json.getString("type"));
        assertEquals("m1", json.getString("msgid"));
        assertEquals(1, json.getJSONObject("message").getInt("a"));

        // send without an id leaves msgid out of the envelope, and text that is not JSON is
        // carried as a plain string.
        client.send("plain text", "chat");
        JSONObject text = new JSONObject(received.poll(5, TimeUnit.SECONDS));
        assertEquals("plain text", text.getString("message"));
        assertTrue(!text.has("msgid"));
        // 1000 is the normal-closure code, and the close is reported through onClosed.
        client.closeWithCode(1000);
        assertEquals("closed", events.events.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void distributeSocketSendsTheSameEnvelope() throws Exception {
        Events events = new Events();
        // Takes the same arguments in the same order as RobotSocketClient: URL, sender id, room id
        // and callback.
        DistributeWebSocket socket = new DistributeWebSocket(url(), "phone2", "room9", events);
        assertTrue(socket.connectBlocking(5, TimeUnit.SECONDS));
        // Only roomid and the nested message are checked here, and the JSON text again arrives as
        // an object.
        socket.send("{\"b\":2}", "ctl");
        JSONObject json = new JSONObject(received.poll(5, TimeUnit.SECONDS));
        assertEquals("room9", json.getString("roomid"));
        assertEquals(2, json.getJSONObject("message").getInt("b"));
        socket.closeWithCode(1000);
    }
}
