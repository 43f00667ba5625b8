/*
 * Shares one broadcast-enabled DatagramSocket through a lazily created singleton. Each send runs
 * on a new thread that opens the socket if needed, starts a receiver thread if none is running,
 * and then sends. The receiver loops on receive until the socket closes or it is no longer the
 * current receiver, and it reports each datagram to the callbacks on the main thread. stopReceive
 * clears the receiver so replies stop being reported while the socket stays usable. close also
 * drops the socket, so the next send opens a new one. The lock guards socket and receiver.
 */
package com.obrinex.module.wifi_config_v1.socket.udp;

import com.obrinex.module.wifi_config_v1.socket.tcp.TargetInfo;
import com.obrinex.module.wifi_config_v1.socket.tcp.TcpMsg;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one UDP socket of the app (broadcast allowed). It opens on the first send and then receives
 * until stopReceive or close; callbacks run on the main thread.
 */
public class UdpSocket extends MainThreadTaskRunner {
    private static UdpSocket instance;

    private final List<UdpCallback> callbacks = new CopyOnWriteArrayList<>();
    private DatagramSocket socket;
    /**
     * The thread currently reporting replies. It is volatile because the receive loop compares
     * itself with it outside the lock. Null means no thread reports, and the next send starts one.
     */
    private volatile Thread receiver;

    public static synchronized UdpSocket getInstance() {
        if (instance == null) {
            instance = new UdpSocket();
        }
        return instance;
    }

    public void addCallback(UdpCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(UdpCallback callback) {
        callbacks.remove(callback);
    }

    /** Sends on a worker thread, so it may be called from the main thread. */
    public void send(UdpMsg msg) {
        new Thread(() -> {
            try {
                // Every send opens or reuses the socket and makes sure a receiver runs, so replies
                // to it can be heard.
                DatagramSocket s = open();
                // Raw bytes take precedence over the string, which is encoded as UTF-8.
                byte[] data = msg.getSourceBytes() != null ? msg.getSourceBytes()
                        : StringCodec.encode(msg.getSourceString(), StringCodec.UTF8_NAME);
                TargetInfo target = msg.getTarget();
                // The host name is resolved on this worker thread. A failure to resolve or send
                // reaches the callbacks' onError, and the message is then not stamped.
                s.send(new DatagramPacket(data, data.length, InetAddress.getByName(target.getIp()), target.getPort()));
                msg.stampTime();
                runOnMainThread(() -> {
                    for (UdpCallback c : callbacks) {
                        c.onMessageSent(this, msg);
                    }
                });
            } catch (IOException e) {
                runOnMainThread(() -> {
                    for (UdpCallback c : callbacks) {
                        c.onError(this, e.getMessage(), e);
                    }
                });
            }
        }, "UdpSocket-send").start();
    }

    private DatagramSocket open() throws SocketException {
        synchronized (lock) {
            // A socket closed elsewhere is replaced, and onConnected is reported once for each new
            // socket.
            if (socket == null || socket.isClosed()) {
                socket = new DatagramSocket();
                socket.setBroadcast(true);
                runOnMainThread(() -> {
                    for (UdpCallback c : callbacks) {
                        c.onConnected(this);
                    }
                });
            }
            // After stopReceive, a later send starts a fresh receiver on the current socket. An
            // older thread still blocked in receive sees that it has been replaced and ends after
            // at most one more packet.
            if (receiver == null) {
                DatagramSocket s = socket;
                receiver = new Thread(() -> receive(s), "UdpSocket-receive");
                receiver.start();
            }
            return socket;
        }
    }

    private void receive(DatagramSocket s) {
        byte[] buffer = new byte[4096];
        // close makes a blocked receive throw, which ends the loop through the catch below.
        while (!s.isClosed() && receiver == Thread.currentThread()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                s.receive(packet);
            } catch (IOException e) {
                break;
            }
            // A reply that arrives after stopReceive or close is dropped. One that a replaced
            // thread receives is still reported, and that thread then ends.
            if (receiver == null) {
                break;
            }
            // The bytes are copied out before the shared buffer is filled again by the next
            // receive.
            byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
            // The sender's address and port become the message's target, so a reply can go back to
            // it.
            TargetInfo from = new TargetInfo(packet.getAddress().getHostAddress(), packet.getPort());
            UdpMsg msg = new UdpMsg(data, from, TcpMsg.MsgType.Receive);
            msg.setSourceString(StringCodec.decode(data, StringCodec.UTF8_NAME));
            msg.stampTime();
            runOnMainThread(() -> {
                for (UdpCallback c : callbacks) {
                    c.onMessageReceived(this, msg);
                }
            });
        }
    }

    /** Replies that come after this are no longer reported; the socket stays open until close. */
    public void stopReceive() {
        synchronized (lock) {
            // Only the field changes. A thread blocked in receive keeps waiting and drops the next
            // packet it gets.
            receiver = null;
        }
    }

    public void close() {
        DatagramSocket s;
        // Fields are cleared under the lock and the socket is closed outside it. onDisconnected is
        // reported only when there was a socket, so a second close is silent.
        synchronized (lock) {
            receiver = null;
            s = socket;
            socket = null;
        }
        if (s != null) {
            s.close();
            runOnMainThread(() -> {
                for (UdpCallback c : callbacks) {
                    c.onDisconnected(this);
                }
            });
        }
    }
}
