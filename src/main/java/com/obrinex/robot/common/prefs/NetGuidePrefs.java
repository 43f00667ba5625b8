/*
 * Keeps two Wi-Fi strings in the single shared store "netguide": the most recent SSID and a saved
 * Wi-Fi info value. Each getter reads the entry that its matching setter writes.
 */
package com.obrinex.robot.common.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

public class NetGuidePrefs {
    public static final String PREFIX = "netguide";
    public static final String WIFI_INFO_KEY = "WIFI_INFO";

    public static String getRecentWifi(Context context) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX);
        // Returns an empty string when no SSID has been saved. The literal key must match the one
        // used in setRecentWifi.
        return prefsHelper.getString("recent_wifi", "");
    }

    public static String getWifiInfo(Context context) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX);
        // Passes no default, so what comes back when nothing is stored depends on
        // SharedPrefsHelper.
        return prefsHelper.getString(WIFI_INFO_KEY);
    }

    public static void setRecentWifi(Context context, String ssid) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX);
        prefsHelper.putString("recent_wifi", ssid);
    }

    /**
     * Stores the argument under WIFI_INFO_KEY, not under the recent_wifi entry.
     */
    public static void setWifiInfo(Context context, String ssid) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX);
        prefsHelper.putString(WIFI_INFO_KEY, ssid);
    }
}
