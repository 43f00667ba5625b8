/*
 * Receives the gallery's image result and passes the picked image's file path to the activity's
 * uploadAvatar. A null result is ignored, so no upload starts.
 */
package com.obrinex.account.activity.mine;

import com.elnolor.rxgallery.rxbus.RxBusResultSubscriber;

import com.elnolor.rxgallery.bus.event.ImageResultEvent;

class ImageSelectSubscriber extends RxBusResultSubscriber<ImageResultEvent> {
    final EcoPersonInfoActivity activity;

    ImageSelectSubscriber(EcoPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onEvent(ImageResultEvent event) {
        if (event.getResult() == null)
            return;
        activity.uploadAvatar(event.getResult().getPath());
    }

}
