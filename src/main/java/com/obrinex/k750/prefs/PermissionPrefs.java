/*
 * Records whether a permission was already asked, as booleans in the "permissioncheck" file keyed
 * by subPrefix itself.
 */
package com.obrinex.k750.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

public class PermissionPrefs {
    public static final String PREF_PERMISSION = "permissioncheck";

    public static final String KEY_LOCATION_DENY_NOT_ASK = "KEY_PERMISSION_LOCATION_DENY_NOT_ASK";

    public static boolean isPermissionAsked(Context context, String subPrefix) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_PERMISSION);
        // False when nothing was stored, so an unseen subPrefix counts as not yet asked.
        return helper.getBoolean(subPrefix, false);
    }

    public static void setPermissionAsked(Context context, String subPrefix, boolean flag) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_PERMISSION);
        helper.putBoolean(subPrefix, flag);
    }
}
