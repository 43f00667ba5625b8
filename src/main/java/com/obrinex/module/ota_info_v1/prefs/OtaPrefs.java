/*
 * Reads and writes values in the ota_sp preferences file. The flag methods use the flag name as
 * the key and treat a missing flag as true. The string and int methods prefix the key with the
 * device sn through GuidePrefs.key, so those values are kept per device. Unlike GuidePrefs,
 * nothing here is cached.
 */
package com.obrinex.module.ota_info_v1.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

public class OtaPrefs {
    public static final String OTA_SP = "ota_sp";
    public static final String KEY_CANCEL_DIALOG = "key_cancel_dialog";
    public static final String KEY_ROBOT_VERSION = "key_robot_version";
    public static final String KEY_WF_OID = "key_wf_oid";

    public static boolean isFlagEnabled(Context ctx, String flag) {
        // A flag that was never written reads as enabled, so a caller must store false to turn it
        // off.
        return SharedPrefsHelper.getInstance(ctx, OTA_SP).getBoolean(flag, true);
    }

    public static boolean isFlagEnabledAlt(Context ctx, String flag) {
        return SharedPrefsHelper.getInstance(ctx, OTA_SP).getBoolean(flag, true);
    }

    public static String getString(Context ctx, String sn, String key, String defStr) {
        // For example sn ABC and KEY_WF_OID read the entry ABC#key_wf_oid.
        return SharedPrefsHelper.getInstance(ctx, OTA_SP).getString(GuidePrefs.key(sn, key), defStr);
    }

    public static int getInt(Context ctx, String sn, String key, int defInt) {
        return SharedPrefsHelper.getInstance(ctx, OTA_SP).getInt(GuidePrefs.key(sn, key), defInt);
    }

    public static void setFlag(Context ctx, String flag, boolean value) {
        SharedPrefsHelper.getInstance(ctx, OTA_SP).putBoolean(flag, value);
    }

    public static void saveFlag(Context ctx, String flag, boolean value) {
        SharedPrefsHelper.getInstance(ctx, OTA_SP).putBoolean(flag, value);
    }

    public static void putString(Context ctx, String sn, String key, String defStr) {
        SharedPrefsHelper.getInstance(ctx, OTA_SP).putString(GuidePrefs.key(sn, key), defStr);
    }

    public static void putInt(Context ctx, String sn, String key, int defInt) {
        SharedPrefsHelper.getInstance(ctx, OTA_SP).putInt(GuidePrefs.key(sn, key), defInt);
    }
}
