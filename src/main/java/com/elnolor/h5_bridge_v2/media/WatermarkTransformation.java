/*
 * A Glide transformation that returns a mutable copy of the image, at least 1600 pixels wide, with
 * the watermark bitmap drawn 30 pixels in from the bottom-right corner. Narrower images are scaled
 * up with their aspect ratio kept, for example 800x600 with factor 2.0 becomes 1600x1200. Wider
 * images are copied as ARGB_8888, because a Canvas can only draw on a mutable bitmap.
 */
package com.elnolor.h5_bridge_v2.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class WatermarkTransformation extends BitmapTransformation {
    private Bitmap watermark;

    public WatermarkTransformation(Bitmap w) {
        watermark = w;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return applyWatermark(toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    private Bitmap applyWatermark(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width < 1600) {
            float scaleFactor = 1600f / width;
            width = 1600;
            // Height follows the same factor, so the watermark offsets match the size scaleBitmap
            // produces, apart from rounding.
            height = (int) (height * scaleFactor);
            bitmap = scaleBitmap(bitmap, scaleFactor);
        } else {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        int waterMarkWidth = watermark.getWidth();
        int waterMarkHeight = watermark.getHeight();
        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(watermark, width - waterMarkWidth - 30, height - waterMarkHeight - 30, null);
        return bitmap;
    }

    private static Bitmap scaleBitmap(Bitmap bitmap, float scaleFactor) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactor, scaleFactor);
        // Passing the full source rectangle with a scale matrix and filtering on gives a smoothly
        // resized new bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
