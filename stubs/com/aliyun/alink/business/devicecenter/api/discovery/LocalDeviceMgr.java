/*
 * Part of the device-center SDK stand-in (see AddDeviceBiz): asks a newly provisioned device on
 * the local network for its bind token. No device is on the network here: each ask fails after
 * its timeout.
 */
package com.aliyun.alink.business.devicecenter.api.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocalDeviceMgr {
    private static final LocalDeviceMgr INSTANCE = new LocalDeviceMgr();

    public static LocalDeviceMgr getInstance() {
        return INSTANCE;
    }

    public void getDeviceToken(Context context, String productKey, String deviceName, int timeoutMs,
                               IOnDeviceTokenGetListener listener) {
        getDeviceToken(context, productKey, deviceName, timeoutMs, 0, listener);
    }

    public void getDeviceToken(Context context, String productKey, String deviceName, int timeoutMs, int intervalMs,
                               IOnDeviceTokenGetListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> listener.onFail("no token from " + productKey + "/" + deviceName), timeoutMs);
    }
}
