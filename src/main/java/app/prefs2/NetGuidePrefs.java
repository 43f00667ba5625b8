/*
 * Keeps two Wi-Fi strings, each with a getter and a setter, in one "netguide" store that all
 * devices share.
 */
package app.prefs2;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsUtils;

public class NetGuidePrefs {
    public static final String KEY_WIFI_INFO = "WIFI_INFO";
    public static final String PREFS_NAME = "netguide";

    public static String getRecentWifi(Context context) {
        // The key "recent_wifi" is a literal with no constant, so setRecentWifi must spell it the
        // same way.
        return SharedPrefsUtils.getInstance(context, PREFS_NAME).getStringOrDefault("recent_wifi", "");
    }

    public static String getWifiInfo(Context context) {
        // Passes no default, unlike getRecentWifi, so an unset value is whatever
        // SharedPrefsUtils.getString returns.
        return SharedPrefsUtils.getInstance(context, PREFS_NAME).getString(KEY_WIFI_INFO);
    }

    public static void setRecentWifi(Context context, String str) {
        SharedPrefsUtils.getInstance(context, PREFS_NAME).putString("recent_wifi", str);
    }

    public static void setWifiInfo(Context context, String str) {
        SharedPrefsUtils.getInstance(context, PREFS_NAME).putString(KEY_WIFI_INFO, str);
    }
}
