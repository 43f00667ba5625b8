package com.brironia.app.main.adview;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Glide target for the downloaded ad file. The dialog is shown only when the file is ready. A
 * failed download leaves the dialog hidden and sends onLoadFailed and then onDismiss.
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

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (positionCallback.dialog.listener != null) {
            positionCallback.dialog.listener.onLoadFailed();
            positionCallback.dialog.listener.onDismiss();
        }
    }
}
