/*
 * Static helpers that read and write string settings by key in one private preferences file.
 */
package com.elnolor.lib_iot_client.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The IoT client's own settings, kept in one private preferences file.
 */
public class SharedConfiger {
    /**
     * Renaming this file would leave values saved under the old name unread.
     */
    private static final String FILE = "iot_client_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk in the background, while the new value is visible at once to later
        // reads.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as the empty string, never as null.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }
}
