/*
 * Stores permission-prompt choices as booleans in one preference file named "permissioncheck",
 * under keys chosen by the caller.
 */
package app.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsUtils;

public class PermissionSp {
    public static final String PREF_NAME = "permissioncheck";
    public static final String KEY_LOCATION_DENY_NOT_ASK = "KEY_PERMISSION_LOCATION_DENY_NOT_ASK";

    public static boolean isLocationDenyNotAsk(Context context, String key) {
        // A key that has never been written reads as false.
        return SharedPrefsUtils.getInstance(context, PREF_NAME).getBooleanOrDefault(key, false);
    }

    public static void setLocationDenyNotAsk(Context context, String key, boolean denyNotAsk) {
        SharedPrefsUtils.getInstance(context, PREF_NAME).putBoolean(key, denyNotAsk);
    }
}
