/*
 * Stand-in for the async HTTP/WebSocket library the local IoT tech runs on (not served here):
 * a request body of type application/x-msgpack, kept as its bytes.
 */
package com.elnolor.async.http.body;

import com.elnolor.async.AsyncMessage;

public class MsgPackBody {
    public static final String CONTENT_TYPE = "application/x-msgpack";

    private final AsyncMessage message;

    public MsgPackBody(byte[] bytes) {
        this.message = new AsyncMessage(bytes);
    }

    public AsyncMessage get() {
        return message;
    }
}
