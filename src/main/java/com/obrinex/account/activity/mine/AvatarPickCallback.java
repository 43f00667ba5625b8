/*
 * Subscribes to image-picker result events and hands the chosen image's file path to the owning
 * activity's uploadAvatar method.
 */
package com.obrinex.account.activity.mine;

import com.elnolor.rxgallery.bus.ResultSubscriber;
import com.elnolor.rxgallery.bus.event.ImageResultEvent;

class AvatarPickCallback extends ResultSubscriber<ImageResultEvent> {
    final EcoPersonInfoActivity activity;

    AvatarPickCallback(EcoPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onEvent(ImageResultEvent event) {
        // A null result has no path to upload, so return before calling getPath on it.
        if (event.getResult() == null) {
            return;
        }
        activity.uploadAvatar(event.getResult().getPath());
    }
}
