package com.obrinex.permissions.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Asks an activity's runtime permissions and tells the grant callback once all are granted. A
 * refusal with "don't ask again" opens the app's settings page; coming back from it (request code
 * 1001, handed in through onActivityResult) checks the permissions again.
 */
public class LegacyPermissionHelper {
    public static final int REQUEST_SETTINGS = 1001;

    public interface PermissionGrantCallback {
        void onGranted();
    }

    protected final Activity activity;
    private PermissionGrantCallback callback;
    private String[] permissions;

    public LegacyPermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(PermissionGrantCallback callback) {
        this.callback = callback;
    }

    public void setGrantCallback(PermissionGrantCallback callback) {
        setCallback(callback);
    }

    public void requestPermissions(String... permissions) {
        this.permissions = permissions;
        PermissionUtils.requestPermissions(activity, permissions, new com.obrinex.permissions.callback.PermissionCallback() {
            @Override
            public void onGrant() {
                granted();
            }

            @Override
            public void onDenyAsk() {
                onDenied(false);
            }

            @Override
            public void onDenyNotAsk() {
                onDenied(true);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SETTINGS && permissions != null
                && PermissionUtils.hasPermissions(activity, permissions)) {
            granted();
        }
    }

    private void granted() {
        if (callback != null) {
            callback.onGranted();
        }
    }

    /** Called on a refusal; forGood when the user chose not to be asked again. */
    protected void onDenied(boolean forGood) {
        if (forGood) {
            activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)), REQUEST_SETTINGS);
        }
    }
}
