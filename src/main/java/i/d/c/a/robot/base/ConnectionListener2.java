/*
 * Defines callbacks for the UDP connection's lifecycle, covering connected, sent, received, error
 * and disconnected. RobotInfoFetcher implements it and registers itself on UdpConnection.
 */
package i.d.c.a.robot.base;

public interface ConnectionListener2 {
    void onUdpSent(UdpConnection connection, OutgoingMessage msg);

    void onUdpError(UdpConnection connection, String message, Exception exception);

    void onUdpReceived(UdpConnection connection, OutgoingMessage msg);

    void onUdpDisconnected(UdpConnection connection);

    void onUdpConnected(UdpConnection connection);

    /**
     * Every method is empty, so a listener can extend this class and override only the callbacks
     * it needs instead of implementing all five.
     */
    class EmptyConnectionListener implements ConnectionListener2 {

        @Override
        public void onUdpSent(UdpConnection connection, OutgoingMessage msg) {

        }

        @Override
        public void onUdpError(UdpConnection connection, String message, Exception exception) {

        }

        @Override
        public void onUdpReceived(UdpConnection connection, OutgoingMessage msg) {

        }

        @Override
        public void onUdpDisconnected(UdpConnection connection) {

        }

        @Override
        public void onUdpConnected(UdpConnection connection) {

        }
    }
}
