/*
 * Stores on/off consumer options as booleans in the file "consumer" + subPrefix, keyed by the
 * caller's key; enable writes true and disable writes false.
 */
package com.obrinex.k750.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

public class ConsumerPrefs {
    public static final String PREF_CONSUMER = "consumer";

    public static boolean isConsumerEnabled(Context context, String subPrefix, String key) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_CONSUMER + subPrefix);
        // A key that was never set gets the default of SharedPrefsHelper's one-argument
        // getBoolean.
        return helper.getBoolean(key);
    }

    public static void disableConsumerOption(Context context, String subPrefix, String key) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_CONSUMER + subPrefix);
        helper.putBoolean(key, false);
    }

    public static void enableConsumerOption(Context context, String subPrefix, String key) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_CONSUMER + subPrefix);
        helper.putBoolean(key, true);
    }
}
