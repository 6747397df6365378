/*
 * Runs WebSocketConnection against a MockWebServer on loopback, whose listener records every text,
 * byte message and end it sees in serverSaw. The listener also keeps the server's socket so tests
 * can push or close from that side. Robolectric's main looper is driven by hand: await only runs
 * tasks already due, while idleFor moves the looper clock so the 60 s heartbeat and the 5 s
 * reconnect delay fire when a test chooses. Each test makes one connection through build, and
 * tearDown disconnects it before shutting the server.
 */
package com.syronex.spacechat.websocket;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The WebSocket client against okhttp's MockWebServer on 127.0.0.1, built the way its Builder is written: a url,
 * an OkHttpClient and whether to retry after a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSocketConnectionTest {

    /**
     * The heartbeat text the client is expected to send; one test has the server echo it back.
     */
    private static final String HEARTBEAT = "{\"syronex\":\"stick\"}";

    private final MockWebServer server = new MockWebServer();
    private final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Filled from okhttp's reader threads while the test thread polls it, hence a copy-on-write
     * list.
     */
    private final List<String> serverSaw = new CopyOnWriteArrayList<>();
    /**
     * Set on okhttp's thread in onOpen and read by the test thread, hence volatile.
     */
    private volatile WebSocket serverSocket;
    private WebSocketConnection connection;

    private final WebSocketListener serverSide = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            serverSocket = webSocket;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            serverSaw.add("text " + text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            serverSaw.add("bytes " + bytes.hex());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Both a close and a failure record "ended", so a test can wait for the session to end
            // without depending on how it ended.
            serverSaw.add("ended");
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            serverSaw.add("ended");
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; server.url then gives the one chosen.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        // Disconnects before shutting the server so no heartbeat or retry from this test is left
        // scheduled.
        if (connection != null) {
            connection.disconnect();
        }
        server.shutdown();
    }

    private WebSocketConnection build(boolean autoReconnect) {
        connection = new WebSocketConnection.Builder(RuntimeEnvironment.getApplication())
                .url(server.url("/push").toString().replaceFirst("^http", "ws"))
                .httpClient(httpClient)
                .autoReconnect(autoReconnect)
                .build();
        return connection;
    }

    private WebSocketConnection connected() throws InterruptedException {
        // Queues the upgrade answer before connecting, as the mock server answers requests in the
        // order responses were queued.
        server.enqueue(new MockResponse().withWebSocketUpgrade(serverSide));
        WebSocketConnection client = build(true);
        client.connect();
        // Waits for both sides, since the client's and the server's onOpen come on different
        // threads and tests that push from the server need serverSocket.
        assertTrue(await(() -> client.isConnected() && serverSocket != null));
        return client;
    }

    /** Runs the main looper (without moving its clock) until the condition holds, for up to 5 s. */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 10 ms give the 5 s limit. idle runs tasks due now, such as those posted
        // from okhttp's threads, but never tasks scheduled for later.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    @Test
    public void connectsAndReportsItsState() throws Exception {
        server.enqueue(new MockResponse().withWebSocketUpgrade(serverSide));
        WebSocketConnection client = build(false);
        // A newly built connection reports closed until connect is called.
        assertEquals(WebSocketConstants.STATE_CLOSED, client.getState());

        client.connect();

        assertTrue(await(client::isConnected));
        assertEquals(WebSocketConstants.STATE_CONNECTED, client.getState());
        assertNotNull(client.getWebSocket());
        // The upgrade request reached the path given in the url.
        assertEquals("/push", server.takeRequest().getPath());
    }

    @Test
    public void sendsTextAndBytesOnlyWhileConnected() throws Exception {
        server.enqueue(new MockResponse().withWebSocketUpgrade(serverSide));
        WebSocketConnection client = build(true);
        // Sending before connect returns false, and the check at the end shows the text was not
        // kept to be sent once connected.
        assertFalse(client.sendMessage("too early"));
        client.connect();
        assertTrue(await(client::isConnected));

        assertTrue(client.sendMessage("你好"));
        // Bytes 1, 2, 3 reach the server as the hex 010203.
        assertTrue(client.sendMessage(ByteString.of((byte) 1, (byte) 2, (byte) 3)));

        assertTrue(await(() -> serverSaw.contains("text 你好") && serverSaw.contains("bytes 010203")));
        assertFalse(serverSaw.contains("text too early"));
    }

    @Test
    public void heartbeatStartsOnceConnectedItsEchoIsDroppedAndItStopsOnDisconnect() throws Exception {
        WebSocketConnection client = connected();

        // The heartbeat is sent as soon as the connection opens.
        assertTrue(await(() -> serverSaw.contains("text " + HEARTBEAT)));
        // The next task on the main looper is due 60 000 ms from now, when the heartbeat comes
        // round again.
        assertEquals(60000, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());

        // The server echoes the heartbeat: the client drops it rather than parsing it as a push (a JSON array).
        PrintStream err = System.err;
        // A JSONException from parsing the echo would be printed to System.err rather than thrown
        // here, so stderr is captured and checked. The finally restores it even when the wait
        // fails.
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        System.setErr(new PrintStream(errors, true));
        try {
            serverSocket.send(HEARTBEAT);
            // The client's log line under the SpaceChat tag shows the echo has been received and
            // handled.
            assertTrue(await(() -> ShadowLog.getLogsForTag("SpaceChat").stream()
                    .anyMatch(log -> log.msg.equals("收到的消息：" + HEARTBEAT))));
        } finally {
            System.setErr(err);
        }
        // The captured text is the failure message, so any stack trace shows up in the report.
        assertFalse(errors.toString(), errors.toString().contains("JSONException"));

        client.disconnect();
        assertTrue(await(() -> serverSaw.contains("ended")));
        // Gives callbacks from okhttp's threads time to post before the clock moves.
        Thread.sleep(200);
        // Two minutes pass two heartbeat periods. ZERO from getNextScheduledTaskTime means nothing
        // is left scheduled, so the heartbeat stopped with the connection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void reconnectsFiveSecondsAfterAFailureWhenAsked() throws Exception {
        // A plain 200 response without an upgrade makes the handshake fail; the second response
        // serves the retry.
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse().withWebSocketUpgrade(serverSide));
        WebSocketConnection client = build(true);
        client.connect();

        assertTrue(await(() -> client.getState() == WebSocketConstants.STATE_RECONNECTING));
        assertFalse(client.isConnected());
        // At 4 900 ms the retry has not run; the next 100 ms reaches 5 000 ms and it fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(WebSocketConstants.STATE_RECONNECTING, client.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(await(client::isConnected));
        // One request for the failed handshake and one for the retry.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void doesNotRetryAFailureWhenNotAsked() throws Exception {
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse().withWebSocketUpgrade(serverSide));
        WebSocketConnection client = build(false);
        client.connect();
        // Waits until the failed call has left okhttp's dispatcher, so any retry would already be
        // scheduled before the clock moves.
        assertTrue(await(() -> server.getRequestCount() == 1 && httpClient.dispatcher().runningCallsCount() == 0));

        // 10 s is twice the retry delay, and the sleep gives a stray retry time to reach the
        // server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        Thread.sleep(200);
        assertEquals(1, server.getRequestCount());
        assertFalse(client.isConnected());

        // A failure without retry still allows a manual connect, which takes the second queued
        // response.
        client.connect();
        assertTrue(await(client::isConnected));
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void aCloseFromTheServerEndsTheConnectionAndReconnectsWhenAsked() throws Exception {
        WebSocketConnection client = connected();
        // Queued before the close so the reconnect finds an upgrade waiting.
        server.enqueue(new MockResponse().withWebSocketUpgrade(serverSide));

        // 1000 is a normal close, yet the client still treats it as an end and reconnects.
        serverSocket.close(1000, "bye");

        assertTrue(await(() -> client.getState() == WebSocketConstants.STATE_RECONNECTING));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(await(() -> client.isConnected() && server.getRequestCount() == 2));
    }

    @Test
    public void disconnectClosesTheSocketAndNeverRetries() throws Exception {
        WebSocketConnection client = connected();

        client.disconnect();

        // disconnect sets the closed state before it returns, with no looper run in between.
        assertEquals(WebSocketConstants.STATE_CLOSED, client.getState());
        assertFalse(client.sendMessage("after"));
        assertTrue(await(() -> serverSaw.contains("ended")));
        // Ten seconds past the end, no request beyond the first has reached the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Thread.sleep(200);
        assertEquals(1, server.getRequestCount());
    }
}
