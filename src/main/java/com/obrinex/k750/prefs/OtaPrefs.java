/*
 * Stores OTA state and robot versions in the single "ota_sp" file. The check and cancel flags use
 * subPrefix itself as the key. Robot versions are keyed by subPrefix#type through
 * GuidePrefs.buildGuideKey.
 */
package com.obrinex.k750.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

public class OtaPrefs {
    public static final String PREF_OTA = "ota_sp";

    public static final String KEY_CANCEL_DIALOG = "key_cancel_dialog";

    public static boolean isOtaChecked(Context context, String subPrefix) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_OTA);
        // isOtaChecked and isOtaCancelled read the same entry, the key subPrefix, and both setters
        // write it. Whichever of setOtaChecked or setOtaCancelled ran last decides both results;
        // an unset entry reads true.
        return helper.getBoolean(subPrefix, true);
    }

    public static boolean isOtaCancelled(Context context, String subPrefix) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_OTA);
        return helper.getBoolean(subPrefix, true);
    }

    public static String getRobotVersion(Context context, String subPrefix, String type, String defaultValue) {
        // Example: subPrefix "d1" and type "main" give the key "d1#main"; defaultValue is returned
        // when no version is stored.
        subPrefix = GuidePrefs.buildGuideKey(subPrefix, type);
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_OTA);
        return helper.getString(subPrefix, defaultValue);
    }

    public static void setOtaCancelled(Context context, String subPrefix, boolean isCanceled) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_OTA);
        helper.putBoolean(subPrefix, isCanceled);
    }

    public static void setOtaChecked(Context context, String subPrefix, boolean isChecked) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_OTA);
        helper.putBoolean(subPrefix, isChecked);
    }

    public static void setRobotVersion(Context context, String subPrefix, String type, String ota) {
        subPrefix = GuidePrefs.buildGuideKey(subPrefix, type);
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_OTA);
        helper.putString(subPrefix, ota);
    }

    public static final String KEY_ROBOT_VERSION = "key_robot_version";
}
