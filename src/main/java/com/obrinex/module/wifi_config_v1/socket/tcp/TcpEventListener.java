package com.obrinex.module.wifi_config_v1.socket.tcp;

/**
 * Callbacks a TcpClient reports events to.
 */
public interface TcpEventListener {
    void onMsgReceived(TcpClient tcpClient, TcpMsg msg);
    void onMsgSent(TcpClient tcpClient, TcpMsg msg);
    void onMsgFailed(TcpClient tcpClient, TcpMsg msg);
    void onError(TcpClient tcpClient, String msg, Exception e);
    void onConnected(TcpClient tcpClient);

    /**
     * Empty implementations so a listener overrides only the callbacks it needs.
     */
    class TcpEventAdapter implements TcpEventListener {
        
        @Override
        public void onMsgReceived(TcpClient tcpClient, TcpMsg msg) {
        
        }
        
        @Override
        public void onMsgSent(TcpClient tcpClient, TcpMsg msg) {

        }
        
        @Override
        public void onMsgFailed(TcpClient tcpClient, TcpMsg msg) {

        }
        
        @Override
        public void onError(TcpClient tcpClient, String msg, Exception e) {

        }
        
        @Override
        public void onConnected(TcpClient tcpClient) {

        }
    }
}
