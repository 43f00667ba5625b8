/*
 * Saves and reads two Wi-Fi strings through SpUtils instances opened under the NETGUIDE_PREF name.
 * One value is stored under WIFI_INFO_KEY and the other under the literal key "recent_wifi". Each
 * call fetches the SpUtils instance again, so no state is held in this class.
 */
package com.obrinex.module.wifi_config_v1.util;

import android.content.Context;

public class RecentWifiStore {

    public static final String NETGUIDE_PREF = "netguide";

    public static final String WIFI_INFO_KEY = "WIFI_INFO";

    public static void setWifiInfo(Context context, String string) {
        SpUtils.getInstance(context, RecentWifiStore.NETGUIDE_PREF).putString(WIFI_INFO_KEY, string);
    }

    public static String getWifiInfo(Context context) {
        return SpUtils.getInstance(context, RecentWifiStore.NETGUIDE_PREF).getString(WIFI_INFO_KEY);
    }

    public static void setRecentWifi(Context context, String value) {
        SpUtils.getInstance(context, RecentWifiStore.NETGUIDE_PREF).putString("recent_wifi", value);
    }

    public static String getRecentWifi(Context context) {
        // Unlike getWifiInfo, this read passes an empty-string default for when no value has been
        // stored.
        return SpUtils.getInstance(context, RecentWifiStore.NETGUIDE_PREF).getString("recent_wifi", "");
    }
}
