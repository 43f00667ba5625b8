/*
 * Keeps one TCP link to a robot address. getSocket returns the registered socket for an address,
 * or creates and registers one. connect starts a thread that connects and then reads, while a
 * second thread drains the send queue and writes. The state moves from Disconnected to Connecting
 * to Connected, then back to Disconnected through close, and the lock guards each change so that
 * one connect runs at a time and close acts once per link. sendMsg works in any state: messages
 * wait in the queue until the writer takes them, and close discards any left unsent. Every
 * listener call is posted to the main thread.
 */
package com.obrinex.module.wifi_config_v1.socket.tcp;

import com.obrinex.module.wifi_config_v1.socket.udp.MainThreadTaskRunner;
import com.obrinex.module.wifi_config_v1.socket.udp.StringCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * One TCP link to a robot, one per address (TcpConnectionRegistry). Messages sent before the link
 * is up wait in a queue; listeners hear of every event on the main thread.
 */
public class TcpSocket extends MainThreadTaskRunner {
    private final TargetInfo address;
    private final List<TcpListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Filled by sendMsg and drained by the writer thread. A message whose target is null acts as a
     * stop marker, like the one close offers.
     */
    private final LinkedBlockingQueue<TcpMsg> queue = new LinkedBlockingQueue<>();
    private TcpConfig config = new TcpConfig.TcpConfigBuilder().build();
    /**
     * Volatile because the writer loop reads it without taking the lock.
     */
    private volatile ClientState state = ClientState.Disconnected;
    private Socket socket;

    private TcpSocket(TargetInfo address) {
        this.address = address;
    }

    public static TcpSocket getSocket(TargetInfo address) {
        // Callers that share an address get the same registered socket, and with it the same queue
        // and listeners.
        TcpSocket socket = TcpConnectionRegistry.findConnection(address);
        if (socket == null) {
            socket = new TcpSocket(address);
            TcpConnectionRegistry.register(socket);
        }
        return socket;
    }

    public TargetInfo getAddress() {
        return address;
    }

    public void setConfig(TcpConfig config) {
        this.config = config;
    }

    public void addListener(TcpListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TcpListener listener) {
        listeners.remove(listener);
    }

    public boolean isConnected() {
        return state == ClientState.Connected;
    }

    public boolean isDisconnected() {
        return state == ClientState.Disconnected;
    }

    public void connect() {
        synchronized (lock) {
            // Only a Disconnected socket connects; calls made while connecting or connected return
            // at once. The state becomes Connecting under the lock before the thread starts, so
            // two calls cannot both start one.
            if (state != ClientState.Disconnected) {
                return;
            }
            state = ClientState.Connecting;
        }
        new Thread(this::run, "TcpSocket-" + address.getIp()).start();
    }

    public void disconnect() {
        close("disconnect", null);
    }

    public void sendMsg(String text) {
        TcpMsg msg = new TcpMsg(text, address, TcpMsg.MsgType.Send);
        // Queued whatever the state. It is written only once a writer runs on a connected link.
        queue.offer(msg);
        runOnMainThread(() -> {
            for (TcpListener l : listeners) {
                l.onMessageQueued(this, msg);
            }
        });
    }

    private void run() {
        Socket s = new Socket();
        try {
            s.setKeepAlive(config.isKeepAlive());
            s.connect(new InetSocketAddress(address.getIp(), address.getPort()), (int) config.getTimeoutMillis());
            synchronized (lock) {
                // If close ran while connect was blocking, the state is no longer Connecting. The
                // new socket is then closed and nothing is reported.
                if (state != ClientState.Connecting) {
                    s.close();
                    return;
                }
                socket = s;
                // Drops wake-up markers left from an earlier close.
                for (Iterator<TcpMsg> it = queue.iterator(); it.hasNext(); ) {
                    if (it.next().getTarget() == null) {
                        it.remove();
                    }
                }
                state = ClientState.Connected;
            }
            runOnMainThread(() -> {
                for (TcpListener l : listeners) {
                    l.onConnected(this);
                }
            });
            // Writing runs on its own thread so that this thread can block in read. When read
            // returns at end of stream, close ends the link and wakes the writer.
            Thread writer = new Thread(() -> write(s), "TcpSocket-send");
            writer.start();
            read(s);
            close("closed by peer", null);
        } catch (IOException e) {
            close(e.getMessage(), e);
        }
    }

    private void write(Socket s) {
        try {
            OutputStream out = s.getOutputStream();
            while (state == ClientState.Connected) {
                TcpMsg msg = queue.take();
                // This is the stop marker from close. It ends the writer even after the state
                // check has already passed.
                if (msg.getTarget() == null) {
                    return;
                }
                // Raw bytes take precedence over the string, which is encoded with the configured
                // charset.
                byte[] bytes = msg.getSourceBytes() != null ? msg.getSourceBytes()
                        : StringCodec.encode(msg.getSourceString(), config.getCharset());
                out.write(bytes);
                out.flush();
                msg.stampTime();
                runOnMainThread(() -> {
                    for (TcpListener l : listeners) {
                        l.onMessageSent(this, msg);
                    }
                });
            }
        } catch (IOException e) {
            // A write failure closes the link. If the reader has already closed it, close returns
            // without doing anything.
            close(e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void read(Socket s) throws IOException {
        InputStream in = s.getInputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Each chunk of up to 4096 bytes becomes one message, copied out of the buffer so the
        // buffer can be reused. TCP may split one reply across several reads, and each read
        // arrives as its own message.
        while ((n = in.read(buffer)) != -1) {
            byte[] data = Arrays.copyOf(buffer, n);
            TcpMsg msg = new TcpMsg(data, address, TcpMsg.MsgType.Receive);
            msg.setSourceString(StringCodec.decode(data, config.getCharset()));
            msg.stampTime();
            runOnMainThread(() -> {
                for (TcpListener l : listeners) {
                    l.onReceive(this, msg);
                }
            });
        }
    }

    private void close(String reason, Exception e) {
        Socket s;
        synchronized (lock) {
            // Acts once per link. The first caller switches the state, and later calls from the
            // reader, the writer or disconnect return here.
            if (state == ClientState.Disconnected) {
                return;
            }
            state = ClientState.Disconnected;
            s = socket;
            socket = null;
        }
        // Unsent messages are dropped along with the link. The marker is offered after the clear
        // so that the clear cannot remove it.
        queue.clear();
        // Wakes the writer so it ends.
        queue.offer(new TcpMsg(-1));
        // socket is null when the link never reached Connected, as on a failed connect.
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        runOnMainThread(() -> {
            for (TcpListener l : listeners) {
                // Listeners get the reason and the exception; the exception is null for disconnect
                // and for a peer close.
                l.onDisconnected(this, reason, e);
            }
        });
    }
}
