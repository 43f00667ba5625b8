/*
 * Reads and writes a single string in the preferences file called name. Each call fetches the
 * SharedPrefsHelper for that name afresh, so a read finds a write only with the same name and key.
 */
package com.obrinex.utils.cache.storage.util;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

/** One text value in a named preferences file: see SharedPrefsHelper. */
public class SpHelper {

    public static void putString(Context context, String name, String key, String value) {
        SharedPrefsHelper.getInstance(context, name).putString(key, value);
    }

    public static String getString(Context context, String name, String key, String defValue) {
        return SharedPrefsHelper.getInstance(context, name).getString(key, defValue);
    }
}
