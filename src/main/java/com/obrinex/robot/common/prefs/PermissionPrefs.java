/*
 * Keeps boolean permission flags in the single store "permissioncheck", under keys the caller
 * passes in, such as LOCATION_DENY_NOT_ASK_KEY.
 */
package com.obrinex.robot.common.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

/**
 * 权限操作时，存放数据的prefs.
 */
public class PermissionPrefs {
    public static final String PREFIX = "permissioncheck";

    public static final String LOCATION_DENY_NOT_ASK_KEY = "KEY_PERMISSION_LOCATION_DENY_NOT_ASK";

    public static boolean getPermissionFlag(Context context, String key) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX);
        // Returns false when the flag has never been set.
        return prefsHelper.getBoolean(key, false);
    }

    public static void setPermissionFlag(Context context, String key, boolean value) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX);
        prefsHelper.putBoolean(key, value);
    }
}
