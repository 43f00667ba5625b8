package prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

/** Per-robot values (see PrefUtil), and flags in the app's own preferences file. */
public class PrefUtil2 extends PrefUtil {

    public static boolean getBoolean(Context context, String key) {
        return SharedPrefsHelper.getInstance(context).getBoolean(key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPrefsHelper.getInstance(context).putBoolean(key, value);
    }
}
