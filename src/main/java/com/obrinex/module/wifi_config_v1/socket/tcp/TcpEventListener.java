/*
 * Declares the message, error and connection callbacks for a socket, plus a do-nothing base class.
 */
package com.obrinex.module.wifi_config_v1.socket.tcp;

/**
 * Callbacks a TcpSocket reports events to.
 */
public interface TcpEventListener {
    void onMsgReceived(TcpSocket tcpClient, TcpMsg msg);
    void onMsgSent(TcpSocket tcpClient, TcpMsg msg);
    void onMsgFailed(TcpSocket tcpClient, TcpMsg msg);
    void onError(TcpSocket tcpClient, String msg, Exception e);
    void onConnected(TcpSocket tcpClient);

    /**
     * Every method here has an empty body, so a listener can extend this class and override only
     * the callbacks it needs.
     */
    class TcpEventAdapter implements TcpEventListener {
        
        @Override
        public void onMsgReceived(TcpSocket tcpClient, TcpMsg msg) {
        
        }
        
        @Override
        public void onMsgSent(TcpSocket tcpClient, TcpMsg msg) {

        }
        
        @Override
        public void onMsgFailed(TcpSocket tcpClient, TcpMsg msg) {

        }
        
        @Override
        public void onError(TcpSocket tcpClient, String msg, Exception e) {

        }
        
        @Override
        public void onConnected(TcpSocket tcpClient) {

        }
    }
}
