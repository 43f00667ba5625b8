/*
 * Stores Wi-Fi details in a single preference file named "netguide" shared by all users. It holds
 * two string entries, the Wi-Fi info and the most recent Wi-Fi, each with a getter and a setter.
 */
package app.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsUtils;

public class NetGuideSp {
    public static final String PREF_NAME = "netguide";
    public static final String KEY_WIFI_INFO = "WIFI_INFO";

    public static void setWifiInfo(Context context, String wifiInfo) {
        SharedPrefsUtils.getInstance(context, PREF_NAME).putString(KEY_WIFI_INFO, wifiInfo);
    }

    public static String getWifiInfo(Context context) {
        // Uses getString with no default of its own, unlike getRecentWifi, which falls back to an
        // empty string.
        return SharedPrefsUtils.getInstance(context, PREF_NAME).getString(KEY_WIFI_INFO);
    }

    public static String getRecentWifi(Context context) {
        // The "recent_wifi" key is written as a literal here and in setRecentWifi, so both must
        // change together.
        return SharedPrefsUtils.getInstance(context, PREF_NAME).getStringOrDefault("recent_wifi", "");
    }

    public static void setRecentWifi(Context context, String wifiInfo) {
        SharedPrefsUtils.getInstance(context, PREF_NAME).putString("recent_wifi", wifiInfo);
    }
}
