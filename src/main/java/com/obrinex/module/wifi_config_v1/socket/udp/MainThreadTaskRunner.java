package com.obrinex.module.wifi_config_v1.socket.udp;

import android.os.Handler;
import android.os.Looper;

/**
 * Base class holding a main-thread handler and a shared lock object.
 */
public abstract class MainThreadTaskRunner {
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    protected Object lock = new Object();

    /**
     * Always queues the runnable on the main looper, even when called from the main thread.
     */
    protected void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
