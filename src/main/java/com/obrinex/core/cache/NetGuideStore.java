/*
 * Keeps two network-setup strings, recent Wi-Fi and Wi-Fi info, in one preferences file named
 * "netguide". The file is not split by wfOid, so every caller shares both values.
 */
package com.obrinex.core.cache;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

/**
 * 配网信息缓存
 *
 */
public class NetGuideStore {
    public static final String PREFIX = "netguide";

    public static final String WIFI_INFO_KEY = "WIFI_INFO";
    private static final String RECENT_WIFI_KEY = "recent_wifi";

    public static String getRecentWifi(Context ctx){
        // Returns an empty string when nothing has been stored.
        return SharedPrefsHelper.getInstance(ctx, PREFIX).getString(RECENT_WIFI_KEY, "");
    }

    public static String getWifiInfo(Context ctx){
        // Passes no default, unlike getRecentWifi, so a missing value falls to SharedPrefsHelper's
        // own getString behaviour.
        return SharedPrefsHelper.getInstance(ctx, PREFIX).getString(WIFI_INFO_KEY);
    }

    public static void setRecentWifi(Context ctx, String value){
        SharedPrefsHelper.getInstance(ctx, PREFIX).putString(RECENT_WIFI_KEY, value);
    }

    public static void setWifiInfo(Context ctx, String value){
        SharedPrefsHelper.getInstance(ctx, PREFIX).putString(WIFI_INFO_KEY, value);
    }

}
