/*
 * Keeps network-setup state in the single "netguide" file, with no per-device prefix: a recent
 * Wi-Fi entry, a Wi-Fi info string and a network status flag.
 */
package com.obrinex.k750.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

public class NetGuidePrefs {
    public static final String PREF_NETGUIDE = "netguide";

    public static final String KEY_NET_STATUS = "NET_STATUS";

    public static final String KEY_WIFI_INFO = "WIFI_INFO";

    public static String getRecentWifi(Context context) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_NETGUIDE);
        // The "recent_wifi" key is a literal with no constant; the getter returns an empty string
        // when nothing is set.
        return helper.getString("recent_wifi", "");
    }

    public static boolean isNetStatusOk(Context context) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_NETGUIDE);
        // Defaults to true, so the status counts as ok until setNetStatus(false) is called.
        return helper.getBoolean(KEY_NET_STATUS, true);
    }

    public static String getWifiInfo(Context context) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_NETGUIDE);
        // Uses the one-argument getString, so the unset default comes from SharedPrefsHelper.
        return helper.getString(KEY_WIFI_INFO);
    }

    public static void setRecentWifi(Context context, String wifiJson) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_NETGUIDE);
        helper.putString("recent_wifi", wifiJson);
    }

    public static void setNetStatus(Context context, boolean isOk) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_NETGUIDE);
        helper.putBoolean(KEY_NET_STATUS, isOk);
    }

    public static void setWifiInfo(Context context, String wifiJson) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_NETGUIDE);
        helper.putString(KEY_WIFI_INFO, wifiJson);
    }
}
