/*
 * Shows text briefly as a toast, from a thread with a Looper.
 */
package com.elnolor.lib_iot_client.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
