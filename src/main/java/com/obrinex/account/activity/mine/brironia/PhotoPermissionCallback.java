/*
 * Reacts to the photo permission request made from an avatar-row click: a grant opens the gallery
 * picker on the activity, and a denial marked not-to-ask-again shows the photo permission dialog.
 */
package com.obrinex.account.activity.mine.brironia;

import com.obrinex.permissions.dialog.PermissionDialogs;
import listener.PermissionCallback;
import permission.PermissionOption;

class PhotoPermissionCallback extends PermissionCallback {
    final BrironiaPersonInfoActivity activity;

    PhotoPermissionCallback(BrironiaPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGrant() {
        this.activity.openGalleryPicker();
    }

    @Override
    public void onDenyNotAsk() {
        PermissionDialogs.showPermissions(this.activity, PermissionOption.PHOTO);
    }
}
