/*
 * Shares one Handler bound to the Android main thread's looper.
 */
package com.elnolor.ngiot.util;

import android.os.Handler;
import android.os.Looper;

public class MainHandlerHolder {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

}
