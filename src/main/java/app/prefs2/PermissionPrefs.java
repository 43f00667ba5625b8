/*
 * Remembers per-key permission denial flags in one "permissioncheck" store shared across devices.
 */
package app.prefs2;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsUtils;

public class PermissionPrefs {
    public static final String KEY_PERMISSION_LOCATION_DENY_NOT_ASK = "KEY_PERMISSION_LOCATION_DENY_NOT_ASK";
    public static final String PREFS_NAME = "permissioncheck";

    public static boolean isPermissionDenied(Context context, String key) {
        // Reads false when unset, the opposite of the true default used in OtaPrefs and
        // MultimapPrefs.
        return SharedPrefsUtils.getInstance(context, PREFS_NAME).getBooleanOrDefault(key, false);
    }

    public static void setPermissionDenied(Context context, String key, boolean denied) {
        SharedPrefsUtils.getInstance(context, PREFS_NAME).putBoolean(key, denied);
    }
}
