/*
 * Stand-in for the async HTTP/WebSocket library the local IoT tech runs on (not served here):
 * an open WebSocket, either end.
 */
package com.elnolor.async;

public interface AsyncWebSocket {
    void send(byte[] data);

    void close();

    boolean isOpen();

    /** Gets each message that arrives: the socket it came on and its bytes. */
    interface DataCallback {
        void onData(AsyncWebSocket emitter, AsyncMessage message);
    }
}
