/*
 * Stand-in for the Aliyun link SDK's log (vendor code, not served), under the name its callers use:
 * j and b write debug lines, t a warning, to android.util.Log under the caller's tag.
 */
package com.aliyun.alink.linksdk.tools;

import android.util.Log;

public class b {
    public static void j(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void t(String tag, String msg) {
        Log.w(tag, msg);
    }
}
