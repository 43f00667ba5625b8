/*
 * Records per-device consumed flags under caller-chosen keys: setConsumed writes true,
 * resetConsumed writes false and isConsumed reads the flag back.
 */
package app.prefs2;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsUtils;

/**
 * The store is "consumer" + deviceId, and the key is used as given.
 */
public class ConsumerPrefs {
    public static final String PREFIX = "consumer";

    public static boolean isConsumed(Context context, String deviceId, String key) {
        return SharedPrefsUtils.getInstance(context, PREFIX + deviceId).getBoolean(key);
    }

    public static void resetConsumed(Context context, String deviceId, String key) {
        // Writes false instead of removing the key, so the entry stays in the store after a reset.
        SharedPrefsUtils.getInstance(context, PREFIX + deviceId).putBoolean(key, false);
    }

    public static void setConsumed(Context context, String deviceId, String key) {
        SharedPrefsUtils.getInstance(context, PREFIX + deviceId).putBoolean(key, true);
    }
}
