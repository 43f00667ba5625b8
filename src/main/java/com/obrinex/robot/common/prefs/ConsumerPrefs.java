/*
 * Keeps named boolean flags in a store named "consumer" plus the key, so each key gets its own set
 * of flags. The caller chooses the flag name (keyMark), and the setter and clearer write true and
 * false to that same entry.
 */
package com.obrinex.robot.common.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

public class ConsumerPrefs {
    public static final String PREFIX = "consumer";

    /**
     * Writes false rather than removing the entry, so the flag stays present afterwards.
     */
    public static void clearConsumerFlag(Context context, String key, String keyMark) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + key);
        prefsHelper.putBoolean(keyMark, false);
    }

    public static boolean isConsumerFlagSet(Context context, String key, String keyMark) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + key);
        return prefsHelper.getBoolean(keyMark);
    }

    public static void setConsumerFlag(Context context, String key, String keyMark) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + key);
        prefsHelper.putBoolean(keyMark, true);
    }
}
