/*
 * Stand-in for the Aliyun link SDK's second log (vendor code, not served), under the name its
 * callers use: c writes an error line to android.util.Log.
 */
package com.aliyun.alink.linksdk.tools;

import android.util.Log;

public class b_2 {
    public static void c(String tag, String msg) {
        Log.e(tag, msg);
    }
}
