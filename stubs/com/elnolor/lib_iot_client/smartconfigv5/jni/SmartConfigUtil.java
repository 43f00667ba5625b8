/*
 * Stand-in for the native AP smart-config library (its .so cannot load here): it would send the
 * Wi-Fi credentials to a device's hotspot. No device is reached: a send runs for its duration and
 * then reports result 2 with err 1 (the window ran out); exiting cancels it and reports the exit.
 */
package com.elnolor.lib_iot_client.smartconfigv5.jni;

import android.os.Handler;
import android.os.Looper;

public abstract class SmartConfigUtil {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void ScpaJavaOnExit();

    public abstract void ScpaJavaOnResult(int result, int err, String data);

    public void ScpaJavaInit(String deviceHost, int port) {
    }

    public void ScpaJavaSartAPSend(String ssid, String password, int ssidLen, int passwordLen, int durationSeconds,
                                   String data) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> ScpaJavaOnResult(2, 1, null), durationSeconds * 1000L);
    }

    public void ScpaJavaExit() {
        handler.removeCallbacksAndMessages(null);
        ScpaJavaOnExit();
    }
}
