/*
 * Static helpers over one private SharedPreferences file named by PREF_NAME, with a getter and a
 * putter for each value type. Each "2" getter takes an explicit default, and each "3" getter fixes
 * it: false for booleans, -1 for numbers, null for strings. Writes go through apply, so they show
 * in memory at once and reach disk asynchronously.
 */
package com.obrinex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences.Editor;

public class SharedPrefsUtils {
    private SharedPrefsUtils() {
        // Blocks instantiation, even through reflection.
        throw new AssertionError();
    }

    /**
     * Public and not final, so assigning it redirects every later call in this class to another
     * file, while values already written stay in the old one.
     */
    public static String PREF_NAME = "user";

    /**
     * Returns a fresh editor; its changes take effect only when the caller calls apply or commit
     * on it.
     */
    public static Editor getEditor(Context mActivity) {
        return mActivity.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE)
                .edit();
    }

    public static boolean getBoolean3(Context mActivity, String key) {
        return getBoolean2(mActivity, key, false);
    }

    public static boolean getBoolean2(Context mActivity, String key,
                                      boolean defaultValue) {
        return mActivity.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }

    public static float getFloat3(Context mActivity, String key) {
        return getFloat2(mActivity, key, -1f);
    }

    public static float getFloat2(Context mActivity, String key,
                                  float defaultValue) {
        return mActivity.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE)
                .getFloat(key, defaultValue);
    }

    public static int getInt3(Context mActivity, String key) {
        return getInt2(mActivity, key, -1);
    }

    public static int getInt2(Context mActivity, String key, int defaultValue) {
        return mActivity.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE)
                .getInt(key, defaultValue);
    }

    public static long getLong3(Context mActivity, String key) {
        return getLong2(mActivity, key, -1);
    }

    public static long getLong2(Context mActivity, String key,
                                long defaultValue) {
        return mActivity.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE)
                .getLong(key, defaultValue);
    }

    /**
     * Returns null for a missing key, so callers must handle null, as DeviceInfo2 does by mapping
     * it to an empty string.
     */
    public static String getString3(Context mActivity, String key) {
        return getString2(mActivity, key, null);
    }

    public static String getString2(Context mActivity, String key,
                                    String defaultValue) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type;
        // the same holds for every typed getter here.
        return mActivity.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE)
                .getString(key, defaultValue);
    }

    public static void putBoolean(Context mActivity, String key, boolean value) {
        mActivity.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();

    }

    public static void putFloat(Context mActivity, String key, float value) {
        mActivity.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE)
                .edit().putFloat(key, value).apply();

    }

    public static void putInt(Context mActivity, String key, int value) {
        mActivity.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE)
                .edit().putInt(key, value).apply();

    }

    public static void putLong(Context mActivity, String key, long value) {
        mActivity.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE)
                .edit().putLong(key, value).apply();

    }

    /**
     * SharedPreferences treats storing null under a key as removing that key.
     */
    public static void putString(Context mActivity, String key, String value) {
        mActivity.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE)
                .edit().putString(key, value).apply();

    }

    /**
     * The only writer that targets a file named by the caller instead of PREF_NAME; no getter in
     * this class reads from such a file.
     */
    public static void putStringInFile(Context mActivity, String key, String value, String file) {
        mActivity.getSharedPreferences(file, Activity.MODE_PRIVATE)
                .edit().putString(key, value).apply();

    }

    /**
     * Removing a key that is absent does nothing; the removal is written asynchronously through
     * apply.
     */
    public static void remove(Context mActivity, String key) {
        Editor mEditor = mActivity.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE).edit();
        mEditor.remove(key);
        mEditor.apply();
    }
}
