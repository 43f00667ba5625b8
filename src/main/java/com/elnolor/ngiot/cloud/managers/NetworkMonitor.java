/*
 * Reports whether the device has a connected active network and, once registered, pushes that
 * status to a listener whenever the system broadcasts a connectivity change. register first calls
 * unregister, so the receiver field holds at most one receiver at a time. unregister clears the
 * field even if the platform call throws. The receiver calls back into getCurrentNetStatus with
 * the broadcast's context, so the listener gets a freshly read status rather than data from the
 * intent.
 */
package com.elnolor.ngiot.cloud.managers;

import app.log.LogManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.elnolor.ngiot.cloud.interfaces.NetworkStatusListener;

import logging.ErrorLogger;

/**
 * 网络状态监听器
 */
public class NetworkMonitor {
    /**
     * Receiver currently registered, or null when none is; register replaces it and unregister
     * clears it.
     */
    private NetworkChangeReceiver receiver;

    /**
     * ONLINE when an active network exists and reports connected; OFFLINE when there is no active
     * network or it is not yet connected. The network type name is logged in the online case.
     */
    public NetworkStatusListener.Status getCurrentNetStatus(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            LogManager.debug("NetworkMonitor", "getCurrentNetStatus " + activeNetInfo.getTypeName());
            return NetworkStatusListener.Status.ONLINE;
        }
        return NetworkStatusListener.Status.OFFLINE;
    }

    /**
     * Non-static so that onReceive can call the enclosing getCurrentNetStatus.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        private final NetworkStatusListener listener;

        NetworkChangeReceiver(NetworkStatusListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored, although the filter in register asks for connectivity
            // broadcasts.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkStatusListener listenerCopy = listener;
                if (listenerCopy != null) {
                    listenerCopy.onStatusChanged(getCurrentNetStatus(context));
                }
            }
        }
    }

    /**
     * 注册广播
     */
    public void register(Context context, NetworkStatusListener listener) {
        // 注册广播接收器
        unregister(context);
        receiver = new NetworkChangeReceiver(listener);
        // From API 34 the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps cannot
        // send broadcasts to it. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= 34) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * 取消注册广播
     */
    public void unregister(Context context) {
        // 取消注册广播接收器
        if (receiver != null) {
            // Unregistering a receiver the context does not hold throws, for example after a
            // different context was used in register; the exception is logged and swallowed so
            // register can still go on.
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            // Cleared even after a failure, so a second unregister call does nothing.
            receiver = null;
        }
    }
}
