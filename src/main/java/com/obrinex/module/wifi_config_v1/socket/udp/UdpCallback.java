/*
 * Receives the events of a UdpSocket: sent and received messages, errors, connect and disconnect.
 * Every method gets the socket that raised the event, so one listener can serve several sockets.
 */
package com.obrinex.module.wifi_config_v1.socket.udp;

public interface UdpCallback {
    void onMessageSent(UdpSocket socket, UdpMsg msg);

    void onError(UdpSocket socket, String msg, Exception exception);

    void onMessageReceived(UdpSocket socket, UdpMsg msg);

    void onConnected(UdpSocket socket);

    void onDisconnected(UdpSocket socket);

    /**
     * Has an empty body for each event, so a listener can extend it and override only the events
     * it handles.
     */
    class UdpCallbackAdapter implements UdpCallback {
        @Override
        public void onMessageSent(UdpSocket socket, UdpMsg msg) {
        }

        @Override
        public void onError(UdpSocket socket, String msg, Exception exception) {
        }

        @Override
        public void onMessageReceived(UdpSocket socket, UdpMsg msg) {
        }

        @Override
        public void onConnected(UdpSocket socket) {
        }

        @Override
        public void onDisconnected(UdpSocket socket) {
        }
    }
}
