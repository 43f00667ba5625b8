package app.prefs2;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsUtils;

/**
 * The store is "consumer" + str, and str2 is used directly as the key.
 */
public class ConsumerPrefs {
    public static final String PREFIX = "consumer";

    public static boolean isConsumed(Context context, String str, String str2) {
        return SharedPrefsUtils.getInstance(context, PREFIX + str).getBoolean(str2);
    }

    public static void resetConsumed(Context context, String str, String str2) {
        // Writes false rather than removing the entry.
        SharedPrefsUtils.getInstance(context, PREFIX + str).putBoolean(str2, false);
    }

    public static void setConsumed(Context context, String str, String str2) {
        SharedPrefsUtils.getInstance(context, PREFIX + str).putBoolean(str2, true);
    }
}
