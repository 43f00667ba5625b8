/*
 * Keeps one wrapper per SharedPreferences file name in a static map, so repeated getInstance calls
 * with the same resolved name share one object. A blank name resolves to the "spUtils" file. Every
 * write opens a fresh editor and uses commit when sync is true, otherwise apply. Overloads without
 * sync use apply. Reads delegate to the prefs with fixed defaults: false, -1, an empty string or
 * an empty set.
 */
package com.obrinex.module.wifi_config_v1.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class SpUtils {
    /**
     * Keyed by the resolved file name; entries are never removed, so each wrapper lives as long as
     * the class.
     */
    private static SimpleArrayMap<String, SpUtils> INSTANCES = new SimpleArrayMap<>();

    private SharedPreferences prefs;

    /**
     * The application context is used so a cached instance never holds onto the caller's Activity;
     * MODE_PRIVATE limits the file to this app.
     */
    private SpUtils(Context context, String spFileName) {
        prefs = context.getApplicationContext()
                .getSharedPreferences(spFileName, Context.MODE_PRIVATE);
    }

    /**
     * 获取一个工具类实例，参数是应用的Context对象
     */
    public static SpUtils getDefault(Context context) {
        // An empty name counts as blank, so this returns the same instance as getInstance(context,
        // null) or getInstance(context, "spUtils").
        return getInstance(context, "");
    }

    /**
     * 获取一个工具类实例，参数是sp文件的名字
     */
    public static SpUtils getInstance(Context context, String spFileName) {
        // null, "" and "  " all select "spUtils"; "a " is not blank, so it stays a different file
        // from "a".
        if (isBlank(spFileName)) {
            spFileName = "spUtils";
        }
        // Once a name is cached, the context passed by later calls is ignored.
        SpUtils spUtils = INSTANCES.get(spFileName);
        if (spUtils == null) {
            spUtils = new SpUtils(context, spFileName);
            INSTANCES.put(spFileName, spUtils);
        }
        return spUtils;
    }

    /**
     * 字符串是否为null或长度为0或由空白符(whitespace) 构成
     */
    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        // Returns false at the first non-whitespace character; an empty string skips the loop and
        // counts as blank.
        for (int i = 0, len = str.length(); i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * commit writes to disk on the calling thread and its success flag is discarded here; apply
     * updates memory at once and writes in the background.
     */
    public void putString(@NonNull String key, @NonNull String value, boolean sync) {
        if (sync) {
            prefs.edit().putString(key, value).commit();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    /**
     * Like the other overloads without sync, this uses apply.
     */
    public void putStringSet(@NonNull String key, @NonNull Set<String> value) {
        putStringSet(key, value, false);
    }

    public void putStringSet(@NonNull String key, @NonNull Set<String> value, boolean sync) {
        if (sync) {
            prefs.edit().putStringSet(key, value).commit();
        } else {
            prefs.edit().putStringSet(key, value).apply();
        }
    }

    public void putBoolean(@NonNull String key, boolean value) {
        putBoolean(key, value, false);
    }

    public void putBoolean(@NonNull String key, boolean value, boolean sync) {
        if (sync) {
            prefs.edit().putBoolean(key, value).commit();
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public void remove(@NonNull String key) {
        remove(key, false);
    }

    public void remove(@NonNull String key, boolean sync) {
        if (sync) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().remove(key).apply();
        }
    }

    public void clear() {
        clear(false);
    }

    /**
     * Removes every key in this file only; other files cached in INSTANCES are untouched.
     */
    public void clear(boolean sync) {
        if (sync) {
            prefs.edit().clear().commit();
        } else {
            prefs.edit().clear().apply();
        }
    }

    public boolean contains(@NonNull String key) {
        return prefs.contains(key);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public float getFloat(@NonNull String key) {
        // With the -1 default, a stored -1 cannot be told apart from a missing key; use contains
        // to tell them apart.
        return getFloat(key, -1);
    }

    public float getFloat(@NonNull String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public int getInt(@NonNull String key) {
        return getInt(key, -1);
    }

    public int getInt(@NonNull String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(@NonNull String key) {
        return getLong(key, -1);
    }

    public long getLong(@NonNull String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getString(@NonNull String key) {
        // A missing key reads as "", the same as a stored empty string.
        return getString(key, "");
    }

    public String getString(@NonNull String key, @NonNull String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public Set<String> getStringSet(@NonNull String key) {
        // The shared immutable empty set is returned when the key is absent.
        return getStringSet(key, Collections.<String>emptySet());
    }

    public Set<String> getStringSet(@NonNull String key, @NonNull Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public void putFloat(@NonNull String key, float value) {
        putFloat(key, value, false);
    }

    public void putFloat(@NonNull String key, float value, boolean sync) {
        if (sync) {
            prefs.edit().putFloat(key, value).commit();
        } else {
            prefs.edit().putFloat(key, value).apply();
        }
    }

    public void putInt(@NonNull String key, int value) {
        putInt(key, value, false);
    }

    public void putInt(@NonNull String key, int value, boolean sync) {
        if (sync) {
            prefs.edit().putInt(key, value).commit();
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public void putLong(@NonNull String key, long value) {
        putLong(key, value, false);
    }

    public void putLong(@NonNull String key, long value, boolean sync) {
        if (sync) {
            prefs.edit().putLong(key, value).commit();
        } else {
            prefs.edit().putLong(key, value).apply();
        }
    }

    /**
     * Uses apply, so the write may not be on disk when this returns.
     */
    public void putString(@NonNull String key, @NonNull String value) {
        putString(key, value, false);
    }
}
