/*
 * Reads or writes one boolean in a named preferences file, opening a SharedPrefsHelper on that
 * file for each call; a flag that is absent reads as false.
 */
package com.obrinex.eco_tools;

import android.content.Context;

/** One flag in a named preferences file: see SharedPrefsHelper. */
public class SharedPrefsUtil {

    public static boolean getBoolean(Context context, String name, String key) {
        return SharedPrefsHelper.getInstance(context, name).getBoolean(key);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        SharedPrefsHelper.getInstance(context, name).putBoolean(key, value);
    }
}
