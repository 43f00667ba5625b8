/*
 * Singleton that answers whether a network connection is available. It uses the application
 * context set by init: older platforms query the active NetworkInfo, and API 29 and later delegate
 * to NetworkUtils.
 */
package com.obrinex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtils3 {
    private static class SingletonHolder {
        private static final NetworkUtils3 INSTANCE = new NetworkUtils3();
    }

    public static NetworkUtils3 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Must run before isNetworkAvailable for a real check; only the application context is kept.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private NetworkUtils3() {
    }

    private Context context;

    @SuppressWarnings("deprecation")
    public boolean isNetworkAvailable() {
        // Without init, the method assumes the device is online and returns true.
        if (context == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (Build.VERSION.SDK_INT < 29) {
            // Counts a network that is still connecting as available.
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        } else {
            return NetworkUtils.isNetworkAvailable(context);
        }
    }
}
