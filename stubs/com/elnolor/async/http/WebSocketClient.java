/*
 * Stand-in for the async HTTP/WebSocket library the local IoT tech runs on (not served here):
 * one open WebSocket, with the headers of the request that opened it. AsyncHttpClient opens the
 * client end (through OkHttp), WebSocketUpgrader the server end (on the HttpServer's socket).
 */
package com.elnolor.async.http;

import com.elnolor.async.AsyncMessage;
import com.elnolor.async.AsyncWebSocket;

public abstract class WebSocketClient implements AsyncWebSocket {
    private final Headers headers;
    private volatile DataCallback dataCallback;

    protected WebSocketClient(Headers headers) {
        this.headers = headers;
    }

    public Headers getHeaders() {
        return headers;
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /** Hands a message that arrived to the data callback; one without a callback is dropped. */
    protected void deliver(byte[] data) {
        DataCallback cb = dataCallback;
        if (cb != null) {
            cb.onData(this, new AsyncMessage(data));
        }
    }
}
