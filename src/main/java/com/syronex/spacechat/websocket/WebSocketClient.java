/*
 * Contract for a managed WebSocket connection: open and close it, read or set its integer state,
 * and send text or binary frames, each send reporting success.
 */
package com.syronex.spacechat.websocket;

import okhttp3.WebSocket;

import okio.ByteString;

public interface WebSocketClient {
    void connect();

    void disconnect();

    void setState(int state);

    int getState();

    boolean sendMessage(String message);

    boolean sendMessage(ByteString message);

    boolean isConnected();

    WebSocket getWebSocket();
}
