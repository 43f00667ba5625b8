/*
 * Keeps one reading thread per connected Bluetooth device and routes connect, disconnect and write
 * requests to it. addConnection starts a ConnectionThread for a socket, stores it in the inner
 * pool, marks the device connected and posts message 6 to the shared event handler.
 * removeConnection and disconnectAll cancel threads, and write looks up the device's thread and
 * hands it the bytes. The pool guards its thread list with a private lock object. Every thread is
 * given the same listener list, so listeners added later also reach threads that are already
 * running.
 */
package com.elnolor.bluetooth_lib_client.bridge;

import android.bluetooth.BluetoothSocket;
import android.os.Message;

import com.elnolor.bluetooth_lib_client.client.DeviceLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙连接池管理
 */
final class ConnectionManager {
    /**
     * Receives the messages posted here, and is also handed to each ConnectionThread for its own
     * reports.
     */
    private BluetoothBridge.EventHandler handler;
    private ConnectionPool connections; //连接池
    /**
     * Created lazily by addListener or addConnection. Each ConnectionThread keeps the reference it
     * was handed when it was created.
     */
    private ArrayList<BluetoothBridge.BleDeviceEventListener> listeners;//监听者列表

    protected ConnectionManager(BluetoothBridge.EventHandler handler) {
        this.handler = handler;
        connections = new ConnectionPool();
        connections.clear();
    }

    /**
     * 添加连接
     */
    void addConnection(BluetoothSocket socket, BluetoothIBridgeDevice device) {
        // The list is also created here, so the thread below never gets null. It is only assigned
        // while null and is never replaced, which is why later addListener calls reach this
        // thread.
        if (listeners == null) {
            listeners = new ArrayList<BluetoothBridge.BleDeviceEventListener>();
        }
        // The thread is started before it enters the pool. add drops any pooled thread for an
        // equal device from the list without cancelling it.
        ConnectionThread thread = new ConnectionThread(socket, device, handler, listeners);
        thread.start();
        connections.add(thread);
        if (device != null) {
            DeviceLogger.info("BluetoothIBridgeConnections", "# connected");
            device.setConnectStatus(BluetoothIBridgeDevice.ConnectStatus.STATUS_CONNECTED);
        }
        // This is posted even when device is null, with the null device as the message object.
        Message message = handler.obtainMessage(6);//获取Message对象，已连接
        message.obj = device;//消息内容
        handler.sendMessage(message);

    }

    /**
     * 移除连接
     */
    void removeConnection(BluetoothIBridgeDevice device) {
        // Marks the device disconnecting, closes the socket and removes the thread from the pool.
        ConnectionThread thread = connections.findConnection(device);
        if (thread != null) {
            if (device != null) {
                DeviceLogger.info("BluetoothIBridgeConnections", "# disconnect");
                device.setConnectStatus(BluetoothIBridgeDevice.ConnectStatus.STATUS_DISCONNECTTING);
            }
            // cancel sets the thread's closed flag and closes the socket. The blocked read then
            // fails, and that thread itself moves the status on to DISCONNECTED and posts message
            // 7.
            thread.cancel();
            // ConnectionPool is an inner class, so its private list and lock are reachable here;
            // removal takes the same lock the pool uses.
            synchronized (connections.lock) {
                connections.threads.remove(thread);
            }
        }
    }

    /**
     * 关闭所有连接
     */
    void disconnectAll() {
        // Unlike removeConnection, this sets no device to disconnecting. Each cancelled thread
        // reports the loss itself when its read fails.
        connections.closeAll();
    }

    /**
     * 获取设备的连接列表
     */
    List<BluetoothIBridgeDevice> getConnectedDevices() {
        // A new list is returned, so callers may change it without affecting the pool.
        return connections.getDevices();
    }

    /**
     * 添加监听器
     */
    void addListener(BluetoothBridge.BleDeviceEventListener l) {
        if (listeners == null) {
            listeners = new ArrayList<BluetoothBridge.BleDeviceEventListener>();
        }
        // contains uses equals, so an equal listener is stored only once; calling removeListener
        // before any add does nothing.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }

    }

    /**
     * 移除监听器
     */
    void removeListener(BluetoothBridge.BleDeviceEventListener l) {
        if (listeners != null) {
            listeners.remove(l);
        }
    }

    /**
     * 传输数据
     */
    void write(BluetoothIBridgeDevice device, byte[] data, int len) {
        connections.write(device, data, len);
    }

    /**
     * 内部类，连接池
     */
    private class ConnectionPool {
        /**
         * This zero-length array serves only as the monitor for every access to threads.
         */
        private byte[] lock = new byte[0];  //锁
        private List<ConnectionThread> threads = new ArrayList<ConnectionThread>(); //连接的线程

        /**
         * 寻找连接点
         */
        private ConnectionThread findConnection(BluetoothIBridgeDevice device) {
            // Returns the first thread whose device equals the given one. The argument must not be
            // null, because equals is called on it.
            synchronized (lock) {
                for (ConnectionThread thread : threads) {
                    if (device.equals(thread.getDevice())) {
                        return thread;
                    }
                }
            }
            return null;
        }

        /**
         * 添加连接点
         */
        public void add(ConnectionThread thread) {
            // At most one thread per device is kept: an earlier thread for an equal device is
            // taken out of the list before the new one is appended.
            ConnectionThread previous = findConnection(thread.getDevice());
            if (previous != null) {
                synchronized (lock) {
                    threads.remove(previous);
                }
            }
            synchronized (lock) {
                threads.add(thread);
            }
        }

        /**
         * 清空连接点
         */
        void clear() {
            synchronized (lock) {
                threads.clear();
            }
        }

        /**
         * 获取蓝牙设备列表
         */
        List<BluetoothIBridgeDevice> getDevices() {
            // Threads without a device are skipped, and a device shared by several threads is
            // listed once.
            List<BluetoothIBridgeDevice> result = new ArrayList<BluetoothIBridgeDevice>();
            synchronized (lock) {
                for (ConnectionThread conn : threads) {
                    BluetoothIBridgeDevice device = conn.getDevice();
                    if (device != null && !result.contains(device)) {
                        result.add(device);
                    }
                }
            }
            return result;
        }

        /**
         * 全部关闭
         */
        void closeAll() {
            // Every thread is cancelled while the lock is held, and then the list is emptied.
            synchronized (lock) {
                for (ConnectionThread connection : threads) {
                    if (connection != null) {
                        connection.cancel();
                    }
                }
                threads.clear();
            }
        }

        /**
         * 写操作
         */
        public void write(BluetoothIBridgeDevice device, byte[] data, int len) {
            // Requests with a null device, null data or a non-positive length, or for a device
            // with no pooled thread, are dropped silently. len is not checked against data.length
            // here.
            if (device != null && (data != null && len > 0)) {
                ConnectionThread connection = findConnection(device);
                if (connection != null) {
                    connection.write(data, len);
                }
            }
        }
    }
}
