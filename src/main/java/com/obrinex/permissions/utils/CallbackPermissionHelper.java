package com.obrinex.permissions.utils;

import android.app.Activity;

import com.obrinex.permissions.dialog.PermissionDialogs;

import permissioncallback.PermissionCallback;

/**
 * Asks an activity for permissions and runs its dismiss action once they are all granted; when
 * they are refused, the list of what is missing is shown and the caller hears how that dialog is
 * answered.
 */
public class CallbackPermissionHelper {
    private final Activity activity;
    private Runnable onDismiss;

    public CallbackPermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void setOnDismiss(Runnable onDismiss) {
        this.onDismiss = onDismiss;
    }

    public void requestPermissions(String[] permissions, PermissionCallback listener) {
        if (PermissionUtils.hasPermissions(activity, permissions)) {
            granted();
            return;
        }
        PermissionUtils.requestPermissions(activity, permissions, new com.obrinex.permissions.callback.PermissionCallback() {
            @Override
            public void onGrant() {
                granted();
            }

            @Override
            public void onDenyAsk() {
                refused(permissions, listener);
            }

            @Override
            public void onDenyNotAsk() {
                refused(permissions, listener);
            }
        });
    }

    private void granted() {
        if (onDismiss != null) {
            onDismiss.run();
        }
    }

    private void refused(String[] permissions, PermissionCallback listener) {
        PermissionDialogs.showPermissionsWithCallbacks(activity, permissions,
                dialog -> listener.onDialogCancel(), listener::onDialogConfirm);
    }
}
