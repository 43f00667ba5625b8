/*
 * Writes messages straight to android.util.Log, with no real-time forwarding, and uses the enabled
 * flag inherited from Logger. Each method returns early when logging is disabled or the message is
 * null or empty.
 */
package com.obrinex.log_system.logging;

import android.text.TextUtils;
import android.util.Log;

public class AppLog extends Logger {

    /**
     * These static methods hide Logger's methods of the same names. So AppLog.error writes to
     * logcat only, while Logger.error also forwards the message to the real-time client.
     */
    public static void verbose(String TAG, String msg) {
        if (!enabled)
            return;
        if (TextUtils.isEmpty(msg))
            return;
        Log.v(TAG, msg);
    }

    public static void error(String TAG, String msg) {
        if (!enabled)
            return;
        if (TextUtils.isEmpty(msg))
            return;
        Log.e(TAG, msg);
    }

    public static void debug(String TAG, String msg) {
        if (!enabled)
            return;
        if (TextUtils.isEmpty(msg))
            return;
    }

    public static void warn(String TAG, String msg) {
        if (!enabled)
            return;
        if (TextUtils.isEmpty(msg))
            return;
        Log.w(TAG, msg);
    }

    public static void info(String TAG, String msg) {
        if (!enabled)
            return;
        if (TextUtils.isEmpty(msg))
            return;
    }


}
