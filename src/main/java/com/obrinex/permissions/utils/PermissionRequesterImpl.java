package com.obrinex.permissions.utils;

import android.app.Activity;

/**
 * The per-request permission requester that screens hold.
 */
public class PermissionRequesterImpl extends PermissionRequester {
    public void request(Activity activity, PermissionCallback callback, String... permissions) {
        requestPermissions(activity, callback, permissions);
    }
}
