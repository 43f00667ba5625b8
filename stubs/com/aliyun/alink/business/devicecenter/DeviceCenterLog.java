/*
 * Stand-in for the Aliyun device-center SDK's log (vendor code, not served): each line goes to
 * android.util.Log under the caller's tag.
 */
package com.aliyun.alink.business.devicecenter;

import android.util.Log;

public class DeviceCenterLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
