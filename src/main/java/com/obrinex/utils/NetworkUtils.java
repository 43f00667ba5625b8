package com.obrinex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/** The state of the phone's network: connected or not, Wi-Fi or mobile, and the Wi-Fi's name. */
public class NetworkUtils {

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkReady(Context context) {
        return isNetworkAvailable(context);
    }

    /** ConnectivityManager's type of the active network (0 mobile, 1 Wi-Fi), or -1 without one. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = active(context);
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    /** "WIFI", "MOBILE" and the like, or "NONE" without a network. */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = active(context);
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }

    private static WifiInfo wifiInfo(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    /** The connected Wi-Fi's name without quotes, or "" when there is none. */
    public static String getWifiSsid(Context context) {
        WifiInfo info = wifiInfo(context);
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        return ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    public static String getSsid(Context context) {
        return getWifiSsid(context);
    }

    public static boolean is5GHzWifi(Context context) {
        WifiInfo info = wifiInfo(context);
        return info != null && info.getFrequency() > 4900 && info.getFrequency() < 5900;
    }
}
