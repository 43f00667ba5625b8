/*
 * Reports network state. getNetworkType is static and needs only a context; it maps the active
 * connection to a small code. isNetworkConnected works on a lazily created singleton that must
 * first be given a context through init, which keeps the application context.
 */
package com.obrinex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

public class NetworkUtils2 {
    public static NetworkUtils2 getInstance() {
        return NetworkHolder.instance;
    }

    /**
     * The JVM creates the instance on the first getInstance call, and class initialisation makes
     * that creation thread-safe.
     */
    static class NetworkHolder {
        private final static NetworkUtils2 instance = new NetworkUtils2();
    }


    private NetworkUtils2() {

    }

    private Context appContext;


    public void init(Context context) {
        // Keeping the application context avoids holding an Activity for the life of the
        // singleton.
        appContext = context.getApplicationContext();
    }

    /**
     * The kind of the active network: 0 none, 1 Wi-Fi, 2 to 5 a mobile network of that
     * generation (2G to 5G), 6 Ethernet.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return 6;
        }
        // Any transport other than Wi-Fi and Ethernet lands here. For example, LTE gives 4, NR
        // gives 5 and the five listed older subtypes give 2. Every other subtype, including
        // unknown, gives 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 3;
        }
    }

    public boolean isNetworkConnected() {
        // Until init has been called, this reports true.
        if (appContext == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Below API 29, connecting also counts as connected. From API 29 on, the check goes to
        // NetworkUtils.isNetworkAvailable and networkInfo is not used.
        if (Build.VERSION.SDK_INT < 29) {
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        } else {
            return NetworkUtils.isNetworkAvailable(appContext);
        }
    }
}
