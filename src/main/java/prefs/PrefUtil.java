/*
 * Reads and writes preference values, where the name argument picks the file and the key picks the
 * entry. Each call looks up SharedPrefsHelper for that file afresh, and the class keeps no state.
 * Several methods are second names for the same call: get, putStringValue and putIntValue. Longs
 * take a different route: they are read from the file's full map and written straight to the
 * platform SharedPreferences.
 */
package prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

/** Values kept per robot: each call names the preferences file (the robot) and the key. */
public class PrefUtil {

    static SharedPrefsHelper file(Context context, String name) {
        return SharedPrefsHelper.getInstance(context, name);
    }

    public static boolean getBoolean(Context context, String name, String key) {
        return file(context, name).getBoolean(key);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        file(context, name).putBoolean(key, value);
    }

    public static String getString(Context context, String name, String key) {
        return file(context, name).getString(key);
    }

    public static String getString(Context context, String name, String key, String defValue) {
        return file(context, name).getString(key, defValue);
    }

    public static String get(Context context, String name, String key) {
        return file(context, name).getString(key);
    }

    public static void putString(Context context, String name, String key, String value) {
        file(context, name).putString(key, value);
    }

    public static void putStringValue(Context context, String name, String key, String value) {
        file(context, name).putString(key, value);
    }

    public static int getInt(Context context, String name, String key, int defValue) {
        return file(context, name).getInt(key, defValue);
    }

    /**
     * Like getInt with a default of 0.
     */
    public static int getIntValue(Context context, String name, String key) {
        return file(context, name).getInt(key, 0);
    }

    public static void putInt(Context context, String name, String key, int value) {
        file(context, name).putInt(key, value);
    }

    public static void putIntValue(Context context, String name, String key, int value) {
        file(context, name).putInt(key, value);
    }

    public static long getLongValue(Context context, String name, String key) {
        // Any stored Number converts; for example, an Integer 5 reads as 5L. A missing key or a
        // non-number reads as 0.
        Object value = file(context, name).getAll().get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public static void putLongValue(Context context, String name, String key, long value) {
        // apply updates the values in memory at once and writes them to disk in the background, so
        // the call returns without waiting.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
