package com.obrinex.permissions.utils;

import android.app.Activity;

/**
 * A permission helper for screens that cannot work without their permissions: any refusal closes
 * the screen.
 */
public class PermissionExitHelper extends LegacyPermissionHelper {
    public PermissionExitHelper(Activity activity) {
        super(activity);
    }

    @Override
    protected void onDenied(boolean forGood) {
        activity.finish();
    }
}
