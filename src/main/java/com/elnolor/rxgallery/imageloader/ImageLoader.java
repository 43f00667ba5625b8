package com.elnolor.rxgallery.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Draws the image file at path into imageView, scaled down to about width x height.
 */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView, int width, int height);
}
