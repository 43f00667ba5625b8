/*
 * Owns the UDP socket and the packet groups to send, and runs a background ConfigTask that walks
 * every group in order, sending each packet and sleeping a few milliseconds after it. The pause
 * cycles 4, 5, 6 ms on successive passes. start() raises the running flag, reopens the socket if
 * stop() closed it, and starts the thread; stop() clears the flag and task and closes the socket.
 * Callers set the packet list through sendDivs before start().
 */
package com.elnolor.lib_iot_client.smartconfig.connect_config;

import logging.ErrorLogger;
import logging.Logger;
import LogUtil.FileLogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.ArrayList;

public class UdpConnectionImpl {
    private final String TAG = "xyz-UdpConnectionImpl";
    private String ip;
    private int port;

    private DatagramSocket udpSocket = null;
    private DatagramPacket sendingPacket;
    private SocketAddress socketAddress;
    /**
     * Checked by the task on every pass; start() only acts while it is false.
     */
    private volatile boolean smartCofigSwither = false;
    private ArrayList<DatagramPacket> sendingDiv;
    private ArrayList<ArrayList<DatagramPacket>> sendingDivs;
    /**
     * The running thread keeps looping only while it is still the thread stored here, so stop()
     * setting this to null also ends it.
     */
    volatile Thread task;
    private int byteDelay = 1;// (delayMillis)发送裸包的间隔
    private int SHORT_DELAY = 4;// (delayMillis)发送裸包的间隔
    private int MIDDLE_DELAY = 5;// (delayMillis)发送裸包的间隔
    private int LONG_DELAY = 6;// (delayMillis)发送裸包的间隔

    public UdpConnectionImpl(String ip, int port) {
        sendingDiv = new ArrayList<DatagramPacket>();
        sendingDivs = new ArrayList<ArrayList<DatagramPacket>>();
        try {
            udpSocket = new DatagramSocket();
            udpSocket.setBroadcast(true);
            socketAddress = new InetSocketAddress(ip, port);
            this.ip = ip;
            this.port = port;
        } catch (SocketException e) {
            ErrorLogger.log(e);
        }
    }

    public void send(byte[] data) {
        FileLogger.f(TAG, "send length :" + data.length);
        // Builds and stores a packet for the configured address; ConfigTask transmits only the
        // groups held in sendingDivs.
        sendingPacket = new DatagramPacket(data, data.length);
        sendingPacket.setSocketAddress(socketAddress);

    }

    public void sendDivs(ArrayList<ArrayList<DatagramPacket>> sendingDivs) {
        this.sendingDivs = sendingDivs;
    }

    public void sendDivs(ArrayList<ArrayList<DatagramPacket>> sendingDivs,
                         int delay) {
        this.sendingDivs = sendingDivs;
    }

    public void send(ArrayList<DatagramPacket> sendingDiv) {
        this.sendingDiv = sendingDiv;
    }

    public void start() {
        if (!smartCofigSwither) {
            // stop() closes the socket, so a later start() needs a new one; a socket that failed
            // to open in the constructor stays null.
            if (udpSocket != null && udpSocket.isClosed()) {
                try {
                    udpSocket = new DatagramSocket();
                    udpSocket.setBroadcast(true);
                } catch (SocketException e) {
                    ErrorLogger.log(e);
                }
            }
            smartCofigSwither = true;
            // stop() nulls task, so each start after a stop gets a new Thread.
            if (task == null) {
                ConfigTask configTask = new ConfigTask();
                task = new Thread(configTask);
            }
            task.start();
        }
    }

    public void stop() {
        smartCofigSwither = false;
        task = null;
        // The while condition is only checked between passes, so the thread finishes its current
        // pass first; its sends on the closed socket fail and are logged.
        udpSocket.close();
    }

    class ConfigTask implements Runnable {

        final int CONFIG_DELAY = 200;
        boolean isRunning = false;
        int loop = 0;

        @Override
        public void run() {
            Logger.e(TAG, "+++++++ConfigTask Start+++++++");
            // The socket is taken once, so a socket reopened by a later start() is used only by
            // the new thread.
            final DatagramSocket socket = udpSocket;
            while (smartCofigSwither && task == Thread.currentThread()) {
                isRunning = true;
                // Pass 0 waits 4 ms per packet, pass 1 5 ms, pass 2 6 ms, pass 3 4 ms again.
                int res = loop % 3;
                Logger.e(TAG, "*************loop=" + loop + "  res=" + res);
                switch (res) {
                    case 0:
                        byteDelay = SHORT_DELAY;
                        break;
                    case 1:
                        byteDelay = MIDDLE_DELAY;
                        break;
                    case 2:
                        byteDelay = LONG_DELAY;
                        break;
                }

                Logger.e(TAG, "++++++++++config start++++++++++");

                // Each pass sends every group in order; with 18 packets per full 7-unit chunk at 4
                // ms, one chunk takes at least 72 ms.
                for (ArrayList<DatagramPacket> divSend : sendingDivs) {

                    for (DatagramPacket packet : divSend) {
                        try {
                            socket.send(packet);
                            try {
                                Thread.sleep(byteDelay);
                            } catch (InterruptedException e) {
                                ErrorLogger.log(e);
                            }
                        } catch (IOException e) {
                            ErrorLogger.log(e);
                        }
                    }
                }
                loop++;
            }
            isRunning = false;
            Logger.e(TAG, "+++++++ConfigTask Stop+++++++");

        }
    }
}
