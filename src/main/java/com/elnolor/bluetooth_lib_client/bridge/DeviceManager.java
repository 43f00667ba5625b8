/*
 * Keeps a process-wide cache of BluetoothIBridgeDevice wrappers, so repeated lookups for the same
 * Android device and mode return one object. getInstance creates the single instance under a
 * static lock. obtainDevice searches or grows the cache. getDeviceByAddress resolves a MAC address
 * through the default adapter, gives null when there is no adapter, and otherwise goes through
 * obtainDevice.
 */
package com.elnolor.bluetooth_lib_client.bridge;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备管理
 */
public class DeviceManager {
    private List<BluetoothIBridgeDevice> devices; //所有设备列表
    private static DeviceManager instance; //实例
    private static byte[] lock = new byte[0]; //锁

    private DeviceManager() {
        devices = new ArrayList<BluetoothIBridgeDevice>();
    }

    /**
     * 获取实例
     */
    public static DeviceManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new DeviceManager();
            }
        }
        return instance;
    }

    public void clear() {
        devices.clear();
    }

    /**
     * 从缓存或新建蓝牙设备
     */
    public BluetoothIBridgeDevice obtainDevice(BluetoothDevice rawDevice, int mode) {
        // A null device gives null. Otherwise the first cached entry that matches the device and
        // mode is refreshed and returned. If none matches, a new wrapper is created, given the
        // mode, refreshed and cached, so the list grows until clear is called.
        if (rawDevice != null) {
            for (BluetoothIBridgeDevice device : devices) {
                if (device != null && device.matches(rawDevice, mode)) {
                    device.refresh();
                    return device;
                }
            }
            BluetoothIBridgeDevice result = new BluetoothIBridgeDevice(rawDevice);
            result.setMode(mode);
            result.refresh();
            devices.add(result);
            return result;
        }
        return null;
    }

    /**
     * 获取蓝牙设备
     */
    public BluetoothIBridgeDevice getDeviceByAddress(String macAddress, int mode) {

        //获取蓝牙适配器,本机的蓝牙适配器
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        //获取远端设备，传入mac 获取蓝牙设备
        BluetoothDevice remoteDevice = adapter != null ? adapter.getRemoteDevice(macAddress) : null;

        //优先从内存中找，若没有，则创建新的
        return (remoteDevice != null ? obtainDevice(remoteDevice, mode) : null);
    }
}
