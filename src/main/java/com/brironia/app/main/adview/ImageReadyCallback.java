package com.brironia.app.main.adview;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Shows the dialog only once the image file has been downloaded, so it opens with the image
 * available. If the download fails, the dialog is never shown and the listener gets onLoadFailed
 * and then onDismiss.
 */
class ImageReadyCallback extends SimpleTarget<File> {
  final AdPositionCallback positionCallback;

  ImageReadyCallback(AdPositionCallback positionCallback) {
    this.positionCallback = positionCallback;
  }

  @Override public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
    positionCallback.dialog.show(positionCallback.activity.getSupportFragmentManager(),
        "AdviewDialog");
  }

  @Override public void onLoadFailed(@Nullable Drawable errorDrawable) {
    if (positionCallback.dialog.listener != null) {
      positionCallback.dialog.listener.onLoadFailed();
      positionCallback.dialog.listener.onDismiss();
    }
  }
}
