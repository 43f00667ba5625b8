package com.obrinex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtils2 {
    public static NetworkUtils2 getInstance() {
        return NetworkHolder.instance;
    }

    static class NetworkHolder {
        private final static NetworkUtils2 instance = new NetworkUtils2();
    }


    private NetworkUtils2() {

    }

    private Context appContext;


    /**
     * Only the application context is kept, so an Activity passed here is not retained.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public boolean isNetworkConnected() {
        // Until init has been called, the device is reported as connected.
        if (appContext == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Below API 29, a network that is still connecting also counts as connected.
        if (Build.VERSION.SDK_INT < 29) {
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        } else {
            return NetworkUtils.isNetworkAvailable(appContext);
        }
    }
}
