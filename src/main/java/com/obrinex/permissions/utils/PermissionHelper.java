package com.obrinex.permissions.utils;

import android.app.Activity;

import com.obrinex.permissions.callback.PermissionCallback;

/**
 * The permission helper of an activity, and the one-off requests that answer a PermissionCallback.
 */
public class PermissionHelper extends LegacyPermissionHelper {
    public PermissionHelper(Activity activity) {
        super(activity);
    }

    public static void request(Activity activity, String[] permissions, PermissionCallback callback) {
        PermissionUtils.requestPermissions(activity, permissions, callback);
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        PermissionUtils.requestPermissions(activity, permissions, callback);
    }
}
