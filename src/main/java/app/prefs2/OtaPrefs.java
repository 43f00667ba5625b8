/*
 * Stores boolean flags and per-device strings and ints in one "ota_sp" store. Flags use the
 * caller's key as given and read true when unset. Strings and ints are keyed by
 * GuidePrefs.key(deviceId, name), but they live in this store, apart from the "guide" store and
 * the GuidePrefs cache.
 */
package app.prefs2;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsUtils;

public class OtaPrefs {
    public static final String KEY_CANCEL_DIALOG = "key_cancel_dialog";
    public static final String KEY_ROBOT_VERSION = "key_robot_version";
    public static final String KEY_WF_OID = "key_wf_oid";
    public static final String PREFS_NAME = "ota_sp";

    public static boolean isEnabled(Context context, String key) {
        return SharedPrefsUtils.getInstance(context, PREFS_NAME).getBooleanOrDefault(key, true);
    }

    /**
     * Reads the same store and key as isEnabled, so the two return the same value for a given key.
     */
    public static boolean isFlagEnabled(Context context, String key) {
        return SharedPrefsUtils.getInstance(context, PREFS_NAME).getBooleanOrDefault(key, true);
    }

    public static String getKeyedString(Context context, String deviceId, String name, String defaultValue) {
        // The key is deviceId + "#" + name, built with GuidePrefs.key. defaultValue is returned when nothing is
        // stored.
        return SharedPrefsUtils.getInstance(context, PREFS_NAME).getStringOrDefault(GuidePrefs.key(deviceId, name), defaultValue);
    }

    public static int getKeyedInt(Context context, String deviceId, String name, int defaultValue) {
        // defaultValue is returned when no int is stored under deviceId + "#" + name.
        return SharedPrefsUtils.getInstance(context, PREFS_NAME).getInt(GuidePrefs.key(deviceId, name), defaultValue);
    }

    public static void setEnabled(Context context, String key, boolean enabled) {
        SharedPrefsUtils.getInstance(context, PREFS_NAME).putBoolean(key, enabled);
    }

    /**
     * Makes the same write as setEnabled, so a flag set by either one is seen by both getters.
     */
    public static void setFlagEnabled(Context context, String key, boolean enabled) {
        SharedPrefsUtils.getInstance(context, PREFS_NAME).putBoolean(key, enabled);
    }

    public static void setKeyedString(Context context, String deviceId, String name, String value) {
        SharedPrefsUtils.getInstance(context, PREFS_NAME).putString(GuidePrefs.key(deviceId, name), value);
    }

    public static void setKeyedInt(Context context, String deviceId, String name, int value) {
        SharedPrefsUtils.getInstance(context, PREFS_NAME).putInt(GuidePrefs.key(deviceId, name), value);
    }
}
