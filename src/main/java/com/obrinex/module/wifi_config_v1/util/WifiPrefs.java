/*
 * Stores Wi-Fi details in the cache store named by PREF_FILE_NAME through CacheManager. The
 * getters and setters work in pairs on two keys: the last SSID and a Wi-Fi info JSON string.
 */
package com.obrinex.module.wifi_config_v1.util;

import android.content.Context;

public class WifiPrefs {
    public static final String KEY_WIFI_INFO = "WIFI_INFO";
    public static final String PREF_FILE_NAME = "netguide";

    // 获取最近 WiFi
    public static String getRecentWifi(Context context) {
        // Returns an empty string when no SSID has been saved.
        return CacheManager.getInstance(context, PREF_FILE_NAME).getString("recent_wifi", "");
    }

    public static String getWifiInfo(Context context) {
        // Reads through readString, unlike getRecentWifi, so it supplies no default of its own.
        return CacheManager.getInstance(context, PREF_FILE_NAME).readString(KEY_WIFI_INFO);
    }

    // 保存当前 WiFi SSID
    public static void setRecentWifi(Context context, String ssid) {
        CacheManager.getInstance(context, PREF_FILE_NAME).putString("recent_wifi", ssid);
    }

    public static void setWifiInfo(Context context, String json) {
        CacheManager.getInstance(context, PREF_FILE_NAME).putString(KEY_WIFI_INFO, json);
    }
}
