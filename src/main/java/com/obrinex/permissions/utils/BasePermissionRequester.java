package com.obrinex.permissions.utils;

import android.app.Activity;

import com.obrinex.utils.permission.PermissionGroups;

/**
 * The requester of downloads: start asks for the storage they are saved to.
 */
public class BasePermissionRequester extends PermissionRequesterImpl {
    public void start(Activity activity, PermissionCallback callback) {
        request(activity, callback, PermissionGroups.STORAGE);
    }
}
