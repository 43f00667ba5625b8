/*
 * Singleton that loads the "iotcommon" native library when the class initializes and forwards
 * setup and log-level calls into it. initialize first gives the context to the BLE local device
 * singleton and only then passes the context and app key to native_init.
 */
package com.aliyun.iotx.iot.common;

import android.content.Context;

import ble.BleLocalDevice;

public class IoTCommon {
    public native void native_init(Context ctx, String appKey);

    public static native void native_set_log_level(int logLevel);

    public void initialize(Context ctx, final String appKey) {
        BleLocalDevice.getInstance().init(ctx);
        native_init(ctx, appKey);
    }

    public void setLogLevel(int logLevel) {
        native_set_log_level(logLevel);
    }

    private IoTCommon() {}

    public static IoTCommon getInstance() {
        return IoTCommon.InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, which happens on the first getInstance call.
         */
        public static IoTCommon INSTANCE = new IoTCommon();
    }

    static {
        System.loadLibrary("iotcommon");
    }
}
