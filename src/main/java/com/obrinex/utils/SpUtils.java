/*
 * Static helpers over the SharedPreferences file named by PREF_NAME for strings, numbers, booleans
 * and string sets. Writes go through apply, so they are asynchronous. A pair of helpers stores
 * strings as Base64 text of their UTF-8 bytes and reads them back.
 */
package com.obrinex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.Set;

import crypto.Base64Utils;

public class SpUtils {
    /**
     * Public and not final: changing it redirects every later read and write in this class to
     * another file.
     */
    public static String PREF_NAME = "user";

    private SpUtils() {
        // Throwing here blocks creation even through reflection; the class is used only through
        // its static methods.
        throw new AssertionError();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns a bare editor; nothing is saved until the caller calls apply or commit on it.
     */
    public static SharedPreferences.Editor edit2(Context context) {
        return getPrefs(context).edit();
    }

    public static String getString4(Context context, String key) {
        return getString3(context, key, null);
    }

    /**
     * The third parameter is the default returned when name is missing; this reads the same file
     * as getPrefs.
     */
    public static String getString3(Context context, String name, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getString(name, key);
    }

    public static void putStringValue(Context context, String key, String value, String key2) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns -1 when the key is missing, so -1 cannot be told apart from a missing value;
     * getLong3 and getFloat3 follow the same rule.
     */
    public static int getInt3(Context context, String key) {
        return getInt2(context, key, -1);
    }

    public static int getInt2(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.remove(key);
        editor.apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Returns false when the key is missing.
     */
    public static boolean getBoolean3(Context context, String key) {
        return getBoolean2(context, key, false);
    }

    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong3(Context context, String key) {
        return getLong2(context, key, -1);
    }

    public static long getLong2(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    public static void putFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static float getFloat3(Context context, String key) {
        return getFloat2(context, key, -1);
    }

    public static float getFloat2(Context context, String key, float defaultValue) {
        return getPrefs(context).getFloat(key, defaultValue);
    }


    /**
     * 加密后保存
     */
    public static void putEncryptedString(Context context, String key, String value) {
        // A null value throws NullPointerException in getBytes before anything is written.
        SharedPreferences.Editor editor = getPrefs(context).edit();
        byte[] data = value.getBytes(StandardCharsets.UTF_8);
        String base64Data = Base64Utils.encode(data);
        editor.putString(key, base64Data);
        editor.apply();
    }

    /**
     * 获取解密字符串
     */
    public static String getDecryptedString(Context context, String key) {
        return getDecryptedString(context, key, null);
    }

    /**
     * 获取解密字符串
     */
    public static String getDecryptedString(Context context, String key, String defaultValue) {
        // If the key is missing, defaultValue is itself Base64-decoded below, so a non-empty
        // default must already be in encoded form.
        String value = getPrefs(context).getString(key, defaultValue);
        // Null or "" is returned unchanged without decoding.
        if (TextUtils.isEmpty(value)) return value;

        byte[] data = Base64Utils.decode(value);
        // An input that decodes to nothing gives null, not "".
        if (data == null || data.length == 0) {
            return null;
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString2(Context context, String key) {
        return getString2(context, key, null);
    }

    public static String getString2(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    /**
     * Returns null when the key is missing.
     */
    public static Set<String> getStringSet2(Context context, String key) {
        Set<String> defValues = null;
        return getPrefs(context).getStringSet(key, defValues);
    }
}
