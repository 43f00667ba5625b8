/*
 * Wraps one private SharedPreferences file. getInstance builds a new helper on each call, but
 * Android hands back the same SharedPreferences object for a file name, so helpers on one name
 * share their data. Reads fall back to false, "" or 0 when a key is absent, and writes go through
 * apply unless a commit flag asks for commit.
 */
package com.obrinex.eco_tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** Reads and writes one SharedPreferences file, named when it is got. */
public class SharedPrefsHelper {
    protected final Context context;
    private final SharedPreferences prefs;

    protected SharedPrefsHelper(Context context, String name) {
        // Holds the application context when there is one, so a helper that is kept around does
        // not hold on to an Activity; otherwise it holds the given context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPrefsHelper getInstance(Context context) {
        // This opens the same file as SharedPrefsUtils.getInstance(context).
        return new SharedPrefsHelper(context, "eco_prefs");
    }

    public static SharedPrefsHelper getInstance(Context context, String name) {
        return new SharedPrefsHelper(context, name);
    }

    public Context getApplicationContext() {
        return context;
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean getBooleanOrDefault(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public String getStringOrDefault(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /** The value under key as text, or "" when there is none. */
    public String get(String key) {
        // Reads through getAll, so a value of any stored type turns into text: an int 3 gives "3"
        // and true gives "true". The typed getters instead throw ClassCastException when a key
        // holds another type.
        Object value = prefs.getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** With commit true the value is written before this returns. */
    public void putBoolean(String key, boolean value, boolean commit) {
        save(prefs.edit().putBoolean(key, value), commit);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putString(String key, String value, boolean commit) {
        save(prefs.edit().putString(key, value), commit);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putInt(String key, int value, boolean commit) {
        save(prefs.edit().putInt(key, value), commit);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    private static void save(SharedPreferences.Editor editor, boolean commit) {
        // commit writes to disk on this thread and blocks until it is done; apply updates memory
        // at once and writes to disk in the background.
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
