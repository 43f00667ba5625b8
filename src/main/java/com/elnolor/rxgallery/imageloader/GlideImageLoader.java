/*
 * Glide loads the file off the calling thread, scales it to fill exactly width by height and cuts
 * the overflow from the centre.
 */
package com.elnolor.rxgallery.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Context context, String path, ImageView imageView, int width, int height) {
        Glide.with(context).load(new File(path)).override(width, height).centerCrop().into(imageView);
    }
}
