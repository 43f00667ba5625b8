/*
 * Connects, sends typed messages with optional ids, and closes a socket.
 */
package com.obrinex.utils.websocket;

public interface SocketClient {
    void connect();

    void send(String msg, String type);

    void sendWithId(String msg, String type, String msgId);

    void close();

    void closeWithCode(int code);
}
