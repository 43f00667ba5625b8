/*
 * Reports whether the device has a connected active network and passes changes on to a
 * NetworkStatusListener. register installs one NetworkReceiver for the connectivity-change
 * broadcast and replaces any earlier one, so the monitor holds at most one receiver at a time.
 * Each broadcast recomputes the status through getCurrentStatus instead of reading it from the
 * intent. unregister needs a Context to remove the receiver.
 */
package com.elnolor.ngiot.techcloud.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obrinex.log_system.logging.Logger;
import com.elnolor.ngiot.cloud.interfaces.NetworkStatusListener;

public class NetworkMonitor {

    private NetworkReceiver receiver;


    /**
     * Gives ONLINE only when an active network exists and reports that it is connected; no active
     * network, or one that is not connected, gives OFFLINE.
     */
    public NetworkStatusListener.Status getCurrentStatus(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            Logger.log("NetworkMonitor", "getCurrentNetStatus " + activeNetwork.getTypeName());
            return NetworkStatusListener.Status.ONLINE;
        } else {
            return NetworkStatusListener.Status.OFFLINE;
        }
    }

    public void register(Context context, NetworkStatusListener listener) {
        // Drops any previous receiver first, so repeated calls do not leave several receivers
        // sending duplicate events.
        unregister(context);
        receiver = new NetworkReceiver(listener);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister(Context context) {
        if (receiver != null) {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered with that context; this is caught and the reference is still cleared.
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiver = null;
        }
    }


    class NetworkReceiver extends BroadcastReceiver {
        private final NetworkStatusListener listener;

        NetworkReceiver(NetworkStatusListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // Each matching broadcast triggers a new status query, so the listener can receive the
            // same status several times in a row.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && listener != null) {
                listener.onStatusChanged(getCurrentStatus(context));
            }

        }

    }
}
