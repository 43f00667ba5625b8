/*
 * Remembers a boolean per caller-supplied key in the preferences file "permissioncheck". The
 * getter returns false for a key that was never written.
 */
package com.obrinex.core.cache;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

/**
 * 权限的缓存
 */
public class PermissionStore {

    public static final String PREFIX = "permissioncheck";

    /**
     * One key callers can pass; both methods accept any key string.
     */
    public static final String LOCATION_DENY_NOT_ASK_KEY = "KEY_PERMISSION_LOCATION_DENY_NOT_ASK";

    public static boolean isLocationDenyNotAsk(Context ctx, String key){
        return SharedPrefsHelper.getInstance(ctx, PREFIX).getBoolean(key, false);
    }

    public static void setLocationDenyNotAsk(Context ctx, String key, boolean value){
        SharedPrefsHelper.getInstance(ctx, PREFIX).putBoolean(key, value);
    }
}
