package com.brironia.app.main.adview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Glide target for the downloaded ad file. The dialog is shown only when the file is ready. A
 * failed download runs nothing here, so the dialog stays hidden.
 */
class AdImageLoadCallback extends SimpleTarget<File> {
    final AdPositionCallback positionCallback;

    AdImageLoadCallback(AdPositionCallback callback) {
        positionCallback = callback;
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        positionCallback.dialog.show(positionCallback.activity.getSupportFragmentManager(), "AdviewDialog");
    }
}
