/*
 * Wraps the app's single UdpSocket in a lazily created singleton that registers itself as the
 * socket's callback. It relays every socket event to its ConnectionListener2 list, converting
 * between OutgoingMessage and UdpMsg in both directions. release unregisters the instance and
 * clears the singleton, so the next getInstance builds and registers a fresh one.
 */
package i.d.c.a.robot.base;

import com.obrinex.module.wifi_config_v1.socket.udp.UdpCallback;
import com.obrinex.module.wifi_config_v1.socket.udp.UdpMsg;
import com.obrinex.module.wifi_config_v1.socket.udp.UdpSocket;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The shared UDP connection under the names this package's listeners use: it sends and receives
 * through the app's one UdpSocket and tells each ConnectionListener2 of its events.
 */
public class UdpConnection implements UdpCallback {
    private static UdpConnection instance;

    /**
     * Copy-on-write, so a listener may add or remove listeners from inside a callback without
     * disturbing the loop already in progress.
     */
    private final List<ConnectionListener2> listeners = new CopyOnWriteArrayList<>();

    public static synchronized UdpConnection getInstance() {
        if (instance == null) {
            instance = new UdpConnection();
            // The instance registers with the socket only at creation, inside the class lock.
            UdpSocket.getInstance().addCallback(instance);
        }
        return instance;
    }

    public void addListener(ConnectionListener2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConnectionListener2 listener) {
        listeners.remove(listener);
    }

    public void sendMessage(OutgoingMessage msg) {
        // Bytes take precedence when the message carries both; the string form is sent only when
        // the bytes are null.
        UdpMsg udpMsg = msg.getSourceBytes() != null
            ? new UdpMsg(msg.getSourceBytes(), msg.getTarget(), msg.getMsgType())
            : new UdpMsg(msg.getSourceString(), msg.getTarget(), msg.getMsgType());
        UdpSocket.getInstance().send(udpMsg);
    }

    public void close() {
        // Closes the shared socket, but this object stays registered as its callback and remains
        // the singleton.
        UdpSocket.getInstance().close();
    }

    /**
     * Lets go of the socket; the next getInstance makes a new connection.
     */
    public void release() {
        // Takes the same class monitor as the static synchronized getInstance, so a release cannot
        // interleave with creating an instance.
        synchronized (UdpConnection.class) {
            UdpSocket.getInstance().removeCallback(this);
            if (instance == this) {
                instance = null;
            }
        }
    }

    private static OutgoingMessage outgoing(UdpMsg msg) {
        OutgoingMessage out = msg.getSourceBytes() != null
            ? new OutgoingMessage(msg.getSourceBytes(), msg.getTarget(), msg.getMsgType())
            : new OutgoingMessage(msg.getSourceString(), msg.getTarget(), msg.getMsgType());
        // The source string is copied as well, so a listener sees both forms when the message
        // arrived with bytes.
        out.setSourceString(msg.getSourceString());
        return out;
    }

    @Override
    public void onMessageSent(UdpSocket socket, UdpMsg msg) {
        for (ConnectionListener2 l : listeners) {
            l.onUdpSent(this, outgoing(msg));
        }
    }

    @Override
    public void onError(UdpSocket socket, String msg, Exception exception) {
        for (ConnectionListener2 l : listeners) {
            l.onUdpError(this, msg, exception);
        }
    }

    @Override
    public void onMessageReceived(UdpSocket socket, UdpMsg msg) {
        for (ConnectionListener2 l : listeners) {
            l.onUdpReceived(this, outgoing(msg));
        }
    }

    @Override
    public void onConnected(UdpSocket socket) {
        for (ConnectionListener2 l : listeners) {
            l.onUdpConnected(this);
        }
    }

    @Override
    public void onDisconnected(UdpSocket socket) {
        for (ConnectionListener2 l : listeners) {
            l.onUdpDisconnected(this);
        }
    }
}
