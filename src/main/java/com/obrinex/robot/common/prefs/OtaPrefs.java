/*
 * Keeps OTA booleans and version strings in the single store "ota_sp". Booleans are stored under
 * keys the caller passes in. Versions are stored under GuidePrefs-style "key#mark" names, so one
 * key can hold a separate version for each mark.
 */
package com.obrinex.robot.common.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

public class OtaPrefs {
    public static final String PREFIX = "ota_sp";
    public static final String ROBOT_VERSION_KEY = "key_robot_version"; //相当于扫地机器人的本地版本号
    public static final String CANCEL_DIALOG_KEY = "key_cancel_dialog";

    /**
     * Reads the caller's key directly and returns true when the key is absent.
     */
    public static boolean getOtaFlag(Context context, String key) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX);
        return prefsHelper.getBoolean(key, true);
    }

    /**
     * Does exactly what getOtaFlag does: same store, same key and same default, so the two are
     * interchangeable.
     */
    public static boolean getOtaStatus(Context context, String key) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX);
        return prefsHelper.getBoolean(key, true);
    }

    public static String getVersion(Context context, String key, String mark, String def) {
        // For example, ROBOT_VERSION_KEY with mark "dev1" gives "key_robot_version#dev1". Because
        // this store differs from GuidePrefs' store, the two never collide.
        String keyMark = GuidePrefs.buildKey(key, mark);
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX);
        return prefsHelper.getString(keyMark, def);
    }


    public static void setOtaFlag(Context context, String key, boolean value) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX);
        prefsHelper.putBoolean(key, value);
    }

    public static void setOtaStatus(Context context, String key, boolean value) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX);
        prefsHelper.putBoolean(key, value);
    }

    /**
     * Must use the same key and mark as getVersion, or the read returns its def value.
     */
    public static void setVersion(Context context, String key, String mark, String version) {
        String keyMark = GuidePrefs.buildKey(key, mark);
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX);
        prefsHelper.putString(keyMark, version);
    }
}
