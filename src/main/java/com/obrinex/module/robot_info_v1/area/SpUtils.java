/*
 * Keeps one wrapper per preferences file name and exposes typed reads and writes over
 * SharedPreferences in private mode. A null or blank name resolves to "spUtils". Each write opens
 * its own editor and applies it asynchronously by default, or commits it synchronously when commit
 * is true; the commit result is discarded. Getters without a default return false, -1, "" or an
 * empty set.
 */
package com.obrinex.module.robot_info_v1.area;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class SpUtils {
    /**
     * Keyed by the resolved file name; entries are only ever added, so each wrapper stays cached
     * for the life of the process.
     */
    private static SimpleArrayMap<String, SpUtils> instances = new SimpleArrayMap<>();

    public static SpUtils getInstance(Context context) {
        return getInstance(context, "");
    }

    /**
     * True for null, empty or whitespace-only names: "  " gives true, while " a" gives false.
     */
    private static boolean isBlank(String name) {
        if (name == null) {
            return true;
        }
        int length = name.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(name.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The context is used only the first time a name is seen; later calls return the cached
     * wrapper whatever context they pass.
     */
    public static SpUtils getInstance(Context context, String name) {
        SpUtils utils;
        if (isBlank(name)) {
            name = "spUtils";
        }
        utils = instances.get(name);
        if (utils == null) {
            utils = new SpUtils(context, name);
            instances.put(name, utils);
        }
        return utils;
    }

    private SharedPreferences prefs;

    private SpUtils(Context context, String name) {
        // The application context is used, so the wrapper does not hold on to the caller's
        // activity.
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(@NonNull String key, @NonNull String value) {
        putString(key, value, false);
    }

    /**
     * commit writes synchronously and returns success, which is ignored here; apply updates memory
     * at once and writes to disk in the background.
     */
    public void putString(@NonNull String key, @NonNull String value, boolean commit) {
        if (commit) {
            prefs.edit().putString(key, value).commit();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public void putStringSet(@NonNull String key, @NonNull Set<String> values) {
        putStringSet(key, values, false);
    }

    public void putStringSet(@NonNull String key, @NonNull Set<String> values, boolean commit) {
        if (commit) {
            prefs.edit().putStringSet(key, values).commit();
        } else {
            prefs.edit().putStringSet(key, values).apply();
        }
    }

    public void putBoolean(@NonNull String key, boolean value) {
        putBoolean(key, value, false);
    }

    public void putBoolean(@NonNull String key, boolean value, boolean commit) {
        if (commit) {
            prefs.edit().putBoolean(key, value).commit();
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public void remove(@NonNull String key) {
        remove(key, false);
    }

    public void remove(@NonNull String key, boolean commit) {
        if (commit) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().remove(key).apply();
        }
    }

    public void clear() {
        clear(false);
    }

    /**
     * Removes every key in this file, not just keys written through this wrapper.
     */
    public void clear(boolean commit) {
        if (commit) {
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

    /**
     * A default of -1 cannot be told apart from a stored -1; use contains to check whether the key
     * exists.
     */
    public float getFloat(@NonNull String key) {
        return getFloat(key, -1);
    }

    public float getFloat(@NonNull String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public int getInt(@NonNull String key) {
        return getInt(key, -1);
    }

    /**
     * As with any SharedPreferences getter, reading a key stored under another type throws
     * ClassCastException.
     */
    public int getInt(@NonNull String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(@NonNull String key) {
        return getLong(key, -1);
    }

    public long getLong(@NonNull String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * An absent key yields an empty string, not null.
     */
    public String getString(@NonNull String key) {
        return getString(key, "");
    }

    public String getString(@NonNull String key, @NonNull String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * An absent key yields an immutable empty set.
     */
    public Set<String> getStringSet(@NonNull String key) {
        return getStringSet(key, Collections.<String>emptySet());
    }

    public Set<String> getStringSet(@NonNull String key, @NonNull Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public void putFloat(@NonNull String key, float value) {
        putFloat(key, value, false);
    }

    public void putFloat(@NonNull String key, float value, boolean commit) {
        if (commit) {
            prefs.edit().putFloat(key, value).commit();
        } else {
            prefs.edit().putFloat(key, value).apply();
        }
    }

    public void putInt(@NonNull String key, int value) {
        putInt(key, value, false);
    }

    public void putInt(@NonNull String key, int value, boolean commit) {
        if (commit) {
            prefs.edit().putInt(key, value).commit();
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public void putLong(@NonNull String key, long value) {
        putLong(key, value, false);
    }

    public void putLong(@NonNull String key, long value, boolean commit) {
        if (commit) {
            prefs.edit().putLong(key, value).commit();
        } else {
            prefs.edit().putLong(key, value).apply();
        }
    }
}
