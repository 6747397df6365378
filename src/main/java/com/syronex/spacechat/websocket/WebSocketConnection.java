/*
 * Keeps one OkHttp WebSocket open, reconnects it after a close or failure, and sends a periodic
 * heartbeat. connect() clears the manual-close flag and calls startConnect, which opens a socket
 * only when the state is CLOSED or RECONNECTING. The listener's onOpen then stores the socket,
 * marks the state CONNECTED, cancels pending reconnects and restarts the heartbeat. onClosed,
 * onFailure and a failed send all go through scheduleReconnect, which posts startConnect on the
 * main thread 5000 ms later unless auto-reconnect is off or disconnect() was called. Text frames
 * that hold a JSON array are split into their objects and queued in messageQueue.
 */
package com.syronex.spacechat.websocket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.syronex.spacechat.util.LogUtil;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketConnection implements WebSocketClient {
    private static final int TIMEOUT_MS = 10000;
    private static final long IDLE_TIMEOUT_MS = 120000;     //两分钟
    private static final long HEARTBEAT_INTERVAL_MS = 60000; //心跳间隔，一分钟发送一次

    private String url;
    private Request request;
    private WebSocket socket;
    /**
     * The state starts as CLOSED, so the first connect() passes startConnect's guard.
     */
    private int state = WebSocketConstants.STATE_CLOSED;
    private boolean manuallyClosed = false;
    private boolean autoReconnect;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The count starts at 10, is set to 0 by stopReconnect and goes up by one for each scheduled
     * retry; it is only written to the log.
     */
    private int reconnectCount = 10;

    private Lock sendLock;
    private Context context;
    private OkHttpClient httpClient;

    /**
     * Because it is created without a Looper, this handler binds to the thread that constructs the
     * connection, which must have a Looper; the heartbeat runs on that thread.
     */
    private Handler heartbeatHandler = new Handler(); //心跳handler
    private long lastHeartbeatTime = 0; //上次发送心跳包的时间

    /**
     * The queue holds at most 1000 messages, and offer drops new messages once it is full rather
     * than blocking the main thread.
     */
    private BlockingQueue<String> messageQueue = new ArrayBlockingQueue<String>(1000);



    public WebSocketConnection(Builder builder) {
        context = builder.context;
        url = builder.url;
        autoReconnect = builder.autoReconnect;
        // A null client is allowed here; openSocket then creates a default one that retries on
        // connection failure.
        httpClient = builder.httpClient;
        sendLock = new ReentrantLock();
    }

    public static final class Builder {
        private Context context;
        private String url;
        private OkHttpClient httpClient;
        private boolean autoReconnect = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder httpClient(OkHttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder autoReconnect(boolean val) {
            autoReconnect = val;
            return this;
        }

        public WebSocketConnection build() {
            return new WebSocketConnection(this);
        }
    }

    /**
     * It is synchronized so that the reconnect runnable and a caller of connect() cannot both open
     * sockets. Trace: CONNECTED or DISCONNECTED (an open already in flight) returns, while CLOSED
     * or RECONNECTING marks the state DISCONNECTED and opens.
     */
    private synchronized void startConnect() {

        //无网络时先标记为已关闭
        if (!isNetworkAvailable(context)) {
            setState(WebSocketConstants.STATE_CLOSED);
        }


        int state = getState();
        if (state == WebSocketConstants.STATE_CONNECTED || state == WebSocketConstants.STATE_DISCONNECTED) {
            return;
        }
        setState(WebSocketConstants.STATE_DISCONNECTED);
        openSocket();
    }


    private void stopReconnect() {
        // This drops only a retry that is already posted; a later scheduleReconnect call can still
        // post a new one.
        mainHandler.removeCallbacks(reconnectRunnable);
        reconnectCount = 0;
    }

    private void resetReconnect() {
        stopReconnect();
    }

    private void closeSocket() {
        // Only a CLOSED state returns early, so disconnect() during RECONNECTING still cancels the
        // pending retry and marks the state CLOSED.
        if (state == WebSocketConstants.STATE_CLOSED) {

            return;
        }
        stopReconnect();

        if (httpClient != null) {
            // cancelAll cancels every call on this client's dispatcher, including unrelated HTTP
            // calls if the client is shared with them.
            httpClient.dispatcher().cancelAll(); //停止请求
        }

        if (socket != null) {
            // close() starts a graceful handshake with code 1000 and returns false if the socket
            // is already closing or closed. The state is set to CLOSED before onClosed arrives,
            // and onClosed then stays CLOSED because manuallyClosed is true.
            boolean isclose = this.socket.close(WebSocketConstants.CloseCode.CLOSE_CODE_NORMAL, WebSocketConstants.CloseReason.NORMAL_CLOSE_REASON);
            if (!isclose) {
                LogUtil.e("服务器连接失败1...");
            }
        }

        setState(WebSocketConstants.STATE_CLOSED);
    }

    private void openSocket() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .build();
        }

        // The request is built once from the url and reused for every reconnect.
        if (request == null) {
            request = new Request.Builder()
                    .url(url)
                    .build();
        }
        // Cancelling before opening drops any handshake still pending, so only one socket attempt
        // is in flight.
        httpClient.dispatcher().cancelAll(); //停止所有请求

        try {
            sendLock.lockInterruptibly();
            try {
                // newWebSocket returns at once. The socket field is set only in onOpen, so send
                // returns false until the handshake completes.
                httpClient.newWebSocket(request, socketListener);
            } finally {
                sendLock.unlock();
            }
        } catch (InterruptedException ignore) {
        }
    }

    private void scheduleReconnect() {
        // The non-short-circuit | gives the same result as ||. After a manual disconnect no retry
        // is ever scheduled; the state becomes CLOSED so a later connect() opens again.
        if (!autoReconnect | manuallyClosed) {
            setState(WebSocketConstants.STATE_CLOSED);
            return;
        }
        //无网络时先标记为已关闭，之后仍安排重连
        if (!isNetworkAvailable(context)) {
            setState(WebSocketConstants.STATE_CLOSED);

            LogUtil.e("重连1：请您检查网络，未连接");
        }
        setState(WebSocketConstants.STATE_RECONNECTING);
        LogUtil.e("重连2：" + reconnectCount);
        // Retries come every 5000 ms with no backoff. If a failed send and onFailure both post,
        // the second run finds the state DISCONNECTED and returns in startConnect.
        mainHandler.postDelayed(reconnectRunnable, 5000);
        reconnectCount++;
    }

    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("服务器重连接中...");
            // This runs on the main thread through mainHandler, and startConnect's lock orders it
            // against other callers.
            startConnect();
        }
    };

    /**
     * Sends {"syronex":"stick"} once at least 60000 ms have passed since the last one, then reposts
     * itself every 60000 ms. Sending only succeeds while CONNECTED.
     */
    private Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            long currTime = System.currentTimeMillis();
            boolean isNeedToSendHeart = false;
            // lastHeartbeatTime starts at 0, so the first run after onOpen sends right away.
            if ((currTime - lastHeartbeatTime) >= HEARTBEAT_INTERVAL_MS) {
                isNeedToSendHeart = true;
            }

            if (isNeedToSendHeart) {
                // 发送心跳信息
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("syronex", "stick");
                    sendMessage(jsonObject.toString());
                    // The timestamp advances even when sendMessage returns false, because its
                    // result is not checked.
                    lastHeartbeatTime = System.currentTimeMillis();
                    LogUtil.e("心跳包内容：" + jsonObject.toString());
                } catch (Exception e) {
                }
            }
            // The reposting is unconditional, so the chain keeps running after a drop until
            // disconnect() or the next onOpen removes it; onOpen removes it before posting, so
            // only one chain runs.
            heartbeatHandler.postDelayed(this, HEARTBEAT_INTERVAL_MS);

        }
    };

    @Override
    public synchronized boolean isConnected() {
        return state == WebSocketConstants.STATE_CONNECTED;
    }

    @Override
    public synchronized int getState() {
        return state;
    }

    @Override
    public void disconnect() {
        // The flag is set before closing so that the onClosed that follows does not schedule a
        // retry.
        manuallyClosed = true;
        heartbeatHandler.removeCallbacks(heartbeatRunnable);
        closeSocket();
    }

    @Override
    public WebSocket getWebSocket() {
        // This is null until the first onOpen, and after a close it still returns the old socket.
        return socket;
    }

    @Override
    public synchronized void setState(int state) {
        this.state = state;
    }

    @Override
    public void connect() {
        // Clearing the flag lets later closes and failures schedule retries again.
        manuallyClosed = false;
        startConnect();
    }

    @Override
    public boolean sendMessage(String message) {
        return send(message);
    }

    @Override
    public boolean sendMessage(ByteString message) {
        return send(message);
    }

    private boolean send(Object message) {
        boolean isSend = false;
        // A send happens only while CONNECTED with a socket present; otherwise it returns false
        // without scheduling a retry. OkHttp's send returns false when the socket is closing or
        // its outgoing buffer is full, and that false triggers scheduleReconnect.
        if (socket != null && state == WebSocketConstants.STATE_CONNECTED) {
            if (message instanceof String)
                isSend = socket.send((String) message);
            else if (message instanceof ByteString)
                isSend = socket.send((ByteString) message);

            if (!isSend) {
                scheduleReconnect();
            }
        }
        return isSend;
    }

    private WebSocketListener socketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // Listener callbacks arrive on OkHttp's threads, while the state is changed through
            // the synchronized setter.
            socket = webSocket;
            setState(WebSocketConstants.STATE_CONNECTED);
            resetReconnect(); //连接成功，取消重连
            heartbeatHandler.removeCallbacks(heartbeatRunnable);
            heartbeatHandler.post(heartbeatRunnable);
            if (Looper.myLooper() != Looper.getMainLooper()) {
                LogUtil.e("服务器连接成功1...");
            } else {
                LogUtil.e("服务器连接成功2...");
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // A text frame is processed only when it arrives off the main thread; it is then
            // parsed on the main thread. Example: [{"a":1},{"b":2}] queues two strings, while a
            // single JSON object throws JSONException and is dropped. Each array element is cast
            // to JSONObject.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(() -> {
                    LogUtil.e("收到的消息：" + text);
                    // The heartbeat echo is matched as an exact string, so the same JSON with
                    // spacing or another key order would fall through to parsing.
                    if ("{\"syronex\":\"stick\"}".equals(text)) {
                        return;
                    }
                    //解析消息
                    try {
                        JSONArray jsonArray = new JSONArray(text);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            LogUtil.e("item bean:" + jsonObject.toString());
                            //把收到的消息加入队列
                            String msg = jsonObject.toString();
                            messageQueue.offer(msg);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            } else {
                LogUtil.e("onMessage...");
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            // Binary frames are only logged and never queued.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(() -> {
                    LogUtil.e("onMessage...");
                });
            } else {
                LogUtil.e("onMessage...");
            }

        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answering the peer's close completes it, and onClosed follows.
            webSocket.close(WebSocketConstants.CloseCode.CLOSE_CODE_NORMAL, WebSocketConstants.CloseReason.NORMAL_CLOSE_REASON);
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(() -> {
                    LogUtil.e("服务器连接关闭中...");
                });
            } else {
                LogUtil.e("服务器连接关闭中...");
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // A close ends the connection like a failure does.
            scheduleReconnect();
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(() -> {
                    LogUtil.e("服务器连接已关闭...");
                });
            } else {
                LogUtil.e("服务器连接已关闭...");
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable e, Response response) {
            // The try/catch keeps an exception in the retry path from propagating into OkHttp's
            // callback thread.
            try {
                //连接失败就重新连接
                scheduleReconnect();

                if (Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(() -> {
                        LogUtil.e("服务器连接失败2..." + e.toString());
                    });
                } else {
                    LogUtil.e("服务器连接失败3...");
                }
            } catch (Exception busiException) {
                busiException.printStackTrace();
            }
        }
    };

    /**
     * A null context, a null active network or an unavailable network all count as having no
     * network.
     */
    private boolean isNetworkAvailable(Context context) {
        boolean netState = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                netState = networkInfo.isAvailable();
            }
        }
        return netState;
    }

}
