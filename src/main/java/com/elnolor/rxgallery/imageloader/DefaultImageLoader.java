/*
 * Decodes in two passes: the first reads only the bounds, and the second decodes with the sample
 * size chosen from them.
 */
package com.elnolor.rxgallery.imageloader;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Decodes the file on the calling thread, sampled down to the asked size.
 */
public class DefaultImageLoader implements ImageLoader {
    @Override
    public void displayImage(Context context, String path, ImageView imageView, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while half the sampled image still covers both asked sides, so
        // 4000x3000 for 500x500 stops at 4, about 1000x750; a size of 0 or less keeps full size.
        while (width > 0 && height > 0
                && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
