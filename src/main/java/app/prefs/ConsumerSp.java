/*
 * Keeps per-user boolean flags in a preference file named "consumer" followed by the userId, with
 * the caller's type string used directly as the key. markConsumed writes true, clearConsumed
 * writes false and isConsumed reads the flag back.
 */
package app.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsUtils;

public class ConsumerSp {

    public static final String PREF_NAME = "consumer";

    public static boolean isConsumed(Context context, String userId, String type) {
        return SharedPrefsUtils.getInstance(context, PREF_NAME + userId).getBoolean(type);
    }

    public static void clearConsumed(Context context, String userId, String type) {
        SharedPrefsUtils.getInstance(context, PREF_NAME + userId).putBoolean(type, false);
    }

    public static void markConsumed(Context context, String userId, String type) {
        SharedPrefsUtils.getInstance(context, PREF_NAME + userId).putBoolean(type, true);
    }
}
