// Stand-in for the OpenAccount sign-in SDK (not served here): the SDK's logger, writing to the Android log.
package com.alibaba.sdk.android.openaccount.trace;

import android.util.Log;

public class AliSDKLogger {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
