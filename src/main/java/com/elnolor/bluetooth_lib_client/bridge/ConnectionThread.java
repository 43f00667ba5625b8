/*
 * Runs one connected Bluetooth socket. run blocks reading up to 1024 bytes at a time and hands
 * each chunk to the shared listeners while the device reports connected; write sends caller data
 * in chunks of at most 1024 bytes. Failures go through the event handler: message 7 with an
 * "exception" string when reading stops, and message 11 when a write fails. cancel sets the closed
 * flag and closes the socket, which makes the pending read fail. handleDisconnect then skips a
 * second close, marks the device disconnected and posts the message.
 */
package com.elnolor.bluetooth_lib_client.bridge;

import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Message;

import com.elnolor.bluetooth_lib_client.client.DeviceLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 蓝牙数据传输
 */
class ConnectionThread extends Thread {
    private static final String TAG = "BluetoothIBridgeConnectionThread";//日志
    private static final int BUFFER_SIZE = 1024;//长度
    private final BluetoothIBridgeDevice device; //设备
    private final BluetoothSocket socket; //连接
    private final InputStream inputStream; //输入
    private final OutputStream outputStream; //输出流
    private ArrayList<BluetoothBridge.BleDeviceEventListener> listeners; //接收数据的监听器
    private final BluetoothBridge.EventHandler handler; //事件处理器
    /**
     * Only write uses this buffer; run reads into its own local array, so sending never overwrites
     * received data.
     */
    private byte[] buffer; //写操作的缓冲区
    /**
     * Set by cancel so that handleDisconnect knows the socket is already closed.
     */
    private boolean closed = false; //是否已主动关闭

    protected ConnectionThread(BluetoothSocket socket, BluetoothIBridgeDevice device, BluetoothBridge.EventHandler handler, ArrayList<BluetoothBridge.BleDeviceEventListener> listeners) {
        this.socket = socket;
        this.device = device;
        this.handler = handler;
        this.listeners = listeners;
        buffer = new byte[BUFFER_SIZE];

        InputStream in = null;
        OutputStream out = null;
        // If either getter throws, the exception is dropped and the matching stream field stays
        // null.
        try {
            //创建输入流和输出流，通过输入输出流与服务端通讯
            in = socket.getInputStream();
            out = socket.getOutputStream();
        } catch (IOException e) {
        }
        inputStream = in;
        outputStream = out;
        closed = false;
    }

    /**
     * Called on this thread from run when a read fails. It runs whether the failure came from
     * cancel or from a lost link.
     */
    private void handleDisconnect(String msg) {
        if (!closed) {
            closeSocket(socket);//断开连接
        }
        if (device != null) {
            DeviceLogger.info(TAG, "# connectionLost");
            device.setConnectStatus(BluetoothIBridgeDevice.ConnectStatus.STATUS_DISCONNECTED);
        }
        // The bundle carries the exception text under the key "exception", and message.obj is the
        // device, possibly null.
        Message message = handler.obtainMessage(7); //连接断开
        message.obj = device;
        Bundle data = new Bundle();
        data.putString("exception", msg);
        message.setData(data);
        handler.sendMessage(message);
    }


    /**
     * 连接断开
     */
    static void closeSocket(BluetoothSocket socket) {
        // Each close has its own try, so one failure does not stop the others; a null socket does
        // nothing.
        if (socket != null) {
            try {
                InputStream in = socket.getInputStream();
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                OutputStream out = socket.getOutputStream();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                socket.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 连接断开
     */
    void cancel() {
        closed = true;
        closeSocket(socket); //断开连接
    }

    BluetoothIBridgeDevice getDevice() {
        return device;
    }

    /**
     * 发送数据
     */
    void write(byte[] data, int len) {
        DeviceLogger.info(TAG, "write in...");

        int remaining = len;
        //判断剩余待发送的长度是否大于0
        while (remaining > 0) {
            try {
                //判断数据发送的长度，只能是0~1024，超过1024也只能截取1024
                int realLen = Math.min(remaining, BUFFER_SIZE);//比较，取出其中最小的一个
                // The offset is len - remaining. For example, len 2500 sends 1024 bytes from
                // offset 0, then 1024 from offset 1024, then 452 from offset 2048.
                System.arraycopy(data, len - remaining, buffer, 0, realLen); //数据的拷贝
                //通过输出流，循环写入
                outputStream.write(buffer, 0, realLen);
                outputStream.flush();
                remaining -= realLen;  //减去已经发送的数据，直到为0

            } catch (IOException ex) {
                //写入失败，发送消息通知
                Message message = handler.obtainMessage(11);
                message.obj = device;
                Bundle data2 = new Bundle();
                data2.putString("exception", ex.getMessage());
                message.setData(data2);
                handler.sendMessage(message);
                // Writing stops after the first failure, and any bytes not yet sent are not
                // retried.
                break;
            }
        }
    }

    /**
     * 按设备判断是否相同
     */
    @Override
    public boolean equals(Object o) {
        // Equality follows the device, so two threads on equal devices compare equal; the other
        // thread's device must not be null.
        if (o == null) {
            return false;
        }
        if (!(o instanceof ConnectionThread)) {
            return false;
        }
        //判断传进来的设备是否与内部的设备相同
        return ((ConnectionThread) o).device.equals(device);
    }

    @Override
    public void run() {
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytes;
        while (true) {
            try {
                // This blocks until data arrives. The IOException thrown once the socket is
                // closed, by cancel or by the remote side, is the only way out of the loop.
                bytes = inputStream.read(buffer);

                //收到数据
                device.receivedData = buffer;
                // receivedData is this thread's read buffer itself, and the next read reuses it,
                // so a listener that keeps the bytes must copy them before returning.
                device.receivedLength = bytes;
                if (listeners != null) {
                    //复制一份监听器列表再分发
                    ArrayList<BluetoothBridge.BleDeviceEventListener> list = (ArrayList<BluetoothBridge.BleDeviceEventListener>) listeners.clone();
                    // The count comes from the copy, so listeners added or removed during dispatch
                    // take effect from the next read.
                    int count = list.size();
                    for (int i = 0; i < count; i++) {
                        BluetoothBridge.BleDeviceEventListener l = list.get(i);
                        // Data that arrives while the device is not marked connected is read and
                        // dropped.
                        if (device.isConnected() && l != null) {
                            //将数据发送出去
                            l.onDataReceived(device, device.receivedData, device.receivedLength);
                        }
                    }
                }
            } catch (IOException ex) {
                handleDisconnect(ex.getMessage());
                break;
            }
        }
    }
}
