/*
 * Sends and receives UDP multicast datagrams on a shared cached thread pool, so neither call
 * blocks its caller. Each receiveLoop call occupies one pool thread indefinitely and hands each
 * datagram's bytes to a callback. Each sendPacket call runs as a short task that opens, uses and
 * closes its own socket.
 */
package com.elnolor.ngiot.mcast.util;

import com.elnolor.ngiot.callback.function.ValueConsumer;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class McastUtils {

    public McastUtils() {
    }

    private static final String TAG = "UtilsMcast";
    /**
     * The cached pool creates a new thread whenever all existing ones are busy, and every
     * receiveLoop task keeps one thread for good.
     */
    private static final ExecutorService executor= Executors.newCachedThreadPool();

    /**
     * 建立一个 UDP组播套接字，持续接收指定地址和端口的数据包，并将结果回调。
     */
    public static void receiveLoop(final String multicastAddress, final int multicastPort,
                                   final int bufferSize, final ValueConsumer<byte[]> callback) {
        executor.submit(new Runnable() {
            byte[] buffer;

            @Override
            public void run() {
                // The outer loop rebuilds the socket and rejoins the group after any Exception,
                // including one thrown by the callback, so a failure restarts reception instead of
                // ending the task.
                while (true) {
                    try {
                        try (MulticastSocket mss = new MulticastSocket(multicastPort)) {
                            mss.joinGroup(InetAddress.getByName(multicastAddress));
                            while (true) {
                                buffer = new byte[bufferSize];
                                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                                mss.receive(packet);
                                // The copy is trimmed to the received length: a 10-byte datagram
                                // in a 1024-byte buffer yields a 10-byte array.
                                callback.consume(Arrays.copyOf(buffer,packet.getLength()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 通过 UDP组播 发送数据包
     */
    public static void sendPacket(String multicastAddress, int multicastPort, byte[] message) {
        executor.submit(() -> {
            try (MulticastSocket mss = new MulticastSocket(multicastPort)) {
                InetAddress inetAddress = InetAddress.getByName(multicastAddress);
                mss.joinGroup(inetAddress);
                // A time-to-live of 4 limits how many router hops the datagram may cross.
                mss.setTimeToLive(4);
                DatagramPacket packet = new DatagramPacket(message, message.length, inetAddress, multicastPort);
                mss.send(packet);
                mss.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

}
