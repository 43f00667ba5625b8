/*
 * Wraps one UDP socket bound to a free local port. open creates the socket and starts a loop that
 * receives datagrams, drops a fixed-length leading header and passes the remaining text and sender
 * address to the registered listener. send puts each packet on its own short-lived thread. close
 * clears the loop flag, closes the socket and interrupts the thread. The listener is set and
 * cleared separately from open and close.
 */
package com.elnolor.lib_iot_client.smartconfigv2.udpconnecter;

import android.content.Context;

import com.elnolor.lib_iot_client.smartconfigv2.UdpConnectionListener;
import com.elnolor.lib_iot_client.util.SLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.net.SocketException;

public class SingleUdpConnecter {
    private final String LOG_TAG = "dev-UdpConnecter";
    private Context context;
    private DatagramSocket udpSocket;
    /**
     * Only the length of this string is used, as the number of leading bytes stripped from every
     * received datagram.
     */
    private final String REVERSED_DATA = "    ";

    private UdpConnectionListener udpConnectionListener;
    private boolean reciveSwitcher;
    private Thread receivThread;

    public SingleUdpConnecter(Context context) {
        this.context = context;
    }

    //关闭udp连接
    public void close() {
        // The flag is cleared first because closing the socket makes the blocked receive throw.
        // The loop catches that, rechecks the flag and exits.
        reciveSwitcher = false;
        if (udpSocket != null) {
            udpSocket.close();
        }
        if(receivThread!=null){//退出
            receivThread.interrupt();
            receivThread = null;
        }
        SLog.i(LOG_TAG, "....UdpConnection close");
    }

    //打开udp连接
    public void open() {
        try {
            // If creating the socket fails, the error is printed and no receive thread is started.
            udpSocket = new DatagramSocket();
            reciveSwitcher = true;
            receivThread = new Thread(new ReceiveThread());
            receivThread.start();//循环接收
        } catch (SocketException e) {
            e.printStackTrace();
        }
        SLog.i(LOG_TAG, "....UdpConnection open");
    }

    //注册udp监听
    public void registerUdpConnectionListener(UdpConnectionListener udpConnectionListener) {
        this.udpConnectionListener = udpConnectionListener;
    }

    //发送数据
    public void send(final byte[] data, SocketAddress addr) {
        // The payload is decoded with the platform default charset, for logging only.
        SLog.i(LOG_TAG, "^^^^^ send data:" + (data == null ? null : new String(data)));
        if (data == null || data.length == 0) {//数据为空
            SLog.w(LOG_TAG, "^^^^^  no data to send");
            return;
        }
        // Without a socket, this call only opens one and does not send the current data; the next
        // call sends.
        if (udpSocket == null) {
            SLog.w(LOG_TAG, "^^^^^^^^ null udpSocket can not send SingleUdpConnecter");
            open();
        } else {
            final DatagramPacket packet = new DatagramPacket(data, data.length);
            packet.setSocketAddress(addr);
            // Sending on a separate thread keeps the caller, such as a timer thread, from blocking
            // on network I/O.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        udpSocket.send(packet);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    //接收数据
    class ReceiveThread implements Runnable {
        @Override
        public void run() {
            while (reciveSwitcher) {
                if (udpSocket != null) {
                    // Datagrams longer than 1024 bytes are truncated to this buffer.
                    byte[] ack = new byte[1024];
                    DatagramPacket packet = new DatagramPacket(ack, ack.length);
                    try {
                        udpSocket.receive(packet);
                        // skip datagrams too short to hold the reserved header
                        if (packet.getLength() < REVERSED_DATA.length()) {
                            continue;
                        }
                        // Example: a 10-byte datagram yields the text of bytes 4 to 9, six bytes
                        // decoded with the default charset.
                        String data = new String(ack, REVERSED_DATA.length(), packet.getLength() - REVERSED_DATA.length());
                        SLog.i(LOG_TAG, "rev data:" + data);
                        // The listener field is read for each datagram, so clearing it takes
                        // effect from the next datagram on.
                        if (udpConnectionListener != null) {
                            //反回数据
                            udpConnectionListener.onDataReceive(data, packet.getSocketAddress());//packet.getSocketAddress()返回当前设备ip
                        }
                    } catch (IOException e) {
                        // Errors are printed and the loop keeps receiving while the flag stays
                        // set.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //解绑remote监听
    public void unregisterUdpConnectionListener() {
        // The receive loop keeps running, and datagrams are still read and logged but no longer
        // delivered.
        udpConnectionListener = null;
    }
}
