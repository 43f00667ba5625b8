/*
 * Defines five TCP event callbacks. The nested TcpListenerAdapter implements each of them as an
 * empty method.
 */
package com.obrinex.module.wifi_config_v1.socket.tcp;

public interface TcpListener {
    /**
     * A listener that extends this adapter overrides only the events it needs. The other events
     * then do nothing.
     */
    class TcpListenerAdapter implements TcpListener {
        @Override
        public void onConnected(TcpSocket tcpSocket) {
        }

        @Override
        public void onDisconnected(TcpSocket tcpSocket, String reason, Exception e) {
        }

        @Override
        public void onMessageSent(TcpSocket tcpSocket, TcpMsg tcpMsg) {
        }

        @Override
        public void onMessageQueued(TcpSocket tcpSocket, TcpMsg tcpMsg) {
        }

        @Override
        public void onReceive(TcpSocket tcpSocket, TcpMsg tcpMsg) {
        }
    }

    void onConnected(TcpSocket tcpSocket);

    void onDisconnected(TcpSocket tcpSocket, String reason, Exception e);

    void onMessageQueued(TcpSocket tcpSocket, TcpMsg tcpMsg);

    void onMessageSent(TcpSocket tcpSocket, TcpMsg tcpMsg);

    void onReceive(TcpSocket tcpSocket, TcpMsg tcpMsg);
}
