package com.obrinex.account.activity.mine;

import com.elnolor.rxgallery.rxbus.RxBusResultSubscriber;

import gallery.ImageSelectedEvent;

class ImageSelectSubscriber extends RxBusResultSubscriber<ImageSelectedEvent> {
    final EcoPersonInfoActivity activity;

    ImageSelectSubscriber(EcoPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onEvent(ImageSelectedEvent event) {
        // An event with no media is ignored. Otherwise the picked file's path goes straight to
        // uploadAvatar.
        if (event.getMedia() == null)
            return;
        activity.uploadAvatar(event.getMedia().getPath());
    }

}
