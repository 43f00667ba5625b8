/*
 * Receives connection, message, close and error events from a socket client.
 */
package com.obrinex.utils.websocket;

public interface SocketCallback {
    void onConnected();

    void onMessage(String message);

    void onClosed();

    void onError();
}
