package com.obrinex.permissions.utils;

import android.app.Activity;

/**
 * The permission helper of Android 12 and later, where Bluetooth has permissions of its own.
 */
public class Api31PermissionHelper extends LegacyPermissionHelper {
    public Api31PermissionHelper(Activity activity) {
        super(activity);
    }
}
