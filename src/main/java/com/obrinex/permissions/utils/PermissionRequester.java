/*
 * When bound to an activity, requests go through the inherited helper, which stores the
 * permissions for its settings-page recheck; per-request calls instead wrap PermissionUtils' three
 * outcomes into this package's two-way callback.
 */
package com.obrinex.permissions.utils;

import android.app.Activity;

/**
 * Asks for runtime permissions: bound to an activity, telling its grant callback once all are
 * granted; or per request, answering a PermissionCallback with a grant or a refusal.
 */
public class PermissionRequester extends LegacyPermissionHelper {

    public interface GrantCallback extends PermissionGrantCallback {
    }

    /**
     * Holds no activity, so request and checkPermissions would pass a null activity on; the
     * methods taking an Activity bring their own.
     */
    public PermissionRequester() {
        super(null);
    }

    public PermissionRequester(Activity activity) {
        super(activity);
    }

    public void request(String... permissions) {
        requestPermissions(permissions);
    }

    public void checkPermissions(String... permissions) {
        requestPermissions(permissions);
    }

    /**
     * A refusal that may be asked again and one for good both reach onDenied, and no settings page
     * opens.
     */
    public void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        PermissionUtils.requestPermissions(activity, permissions, new com.obrinex.permissions.callback.PermissionCallback() {
            @Override
            public void onGrant() {
                callback.onGrant();
            }

            @Override
            public void onDenyAsk() {
                callback.onDenied();
            }

            @Override
            public void onDenyNotAsk() {
                callback.onDenied();
            }
        });
    }

    public void requestPermission(Activity activity, PermissionCallback callback, String... permissions) {
        requestPermissions(activity, callback, permissions);
    }

    /**
     * Passes the library callback straight through, keeping both kinds of refusal apart.
     */
    public static void requestPermissions(Activity activity, String[] permissions,
                                          com.obrinex.permissions.callback.PermissionCallback callback) {
        PermissionUtils.requestPermissions(activity, permissions, callback);
    }
}
