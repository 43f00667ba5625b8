/*
 * Stand-in for the async HTTP/WebSocket library the local IoT tech runs on (not served here):
 * one message's bytes, as a WebSocket frame or a request body brings them.
 */
package com.elnolor.async;

public class AsyncMessage {
    private final byte[] bytes;

    public AsyncMessage(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
