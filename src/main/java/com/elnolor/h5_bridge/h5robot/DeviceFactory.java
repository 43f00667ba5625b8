/*
 * Process-wide singleton that builds device objects from connection info and also holds one device
 * key string, set through a synchronized setter.
 */
package com.elnolor.h5_bridge.h5robot;

import android.content.Context;

import com.elnolor.lib_iot_client.IOTDeviceInfo;

import logging.Logger;

public class DeviceFactory {

    private static final String TAG = "DeviceFactory";
    private String deviceKey;
    private static DeviceFactory instance = null;

    private DeviceFactory() {
        //不实例化类
    }

    //使用同步锁定义单例结构
    public static DeviceFactory getInstance() {
        if (instance == null) {
            synchronized (DeviceFactory.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new DeviceFactory();
                }
                return instance;
            }
        }
        return instance;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public BaseDevice createDevice(Context context, IOTDeviceInfo iotDeviceInfo, String deviceKey) {
        // Null info is logged and yields null, so callers must check the result; any non-null info
        // gives a new IotDeviceController.
        if (iotDeviceInfo == null) {
            Logger.error(TAG, "iotDeviceInfo == null");
            return null;
        }
        return new IotDeviceController(context, iotDeviceInfo);
    }

    public synchronized void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }
}
