/*
 * Glide BitmapTransformation that scales images narrower than 1600 pixels up to that width,
 * keeping the aspect ratio, and copies wider ones into a mutable ARGB_8888 bitmap. It then draws
 * the watermark 30 pixels in from the bottom-right corner. transform ignores the requested output
 * size.
 */
package com.elnolor.h5_bridge_v2.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class WatermarkTransformation extends BitmapTransformation {
    private Bitmap watermark;
    public WatermarkTransformation(Bitmap waterMark){
        watermark = waterMark;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    /**
     * 添加水印
     *
     * @param bitmap 原图
     * @return 添加水印以后的图片
     */
    private Bitmap drawWatermark(Bitmap bitmap) {
        int origWidth = bitmap.getWidth();
        int origHeight = bitmap.getHeight();
        int newWidth = origWidth;
        int newHeight = origHeight;
        // E.g. an 800×600 image gets scale 2.0 and becomes 1600×1200, while a 2000×1500 image
        // keeps its size.
        if (origWidth < 1600) {
            float scale = 1600f / origWidth;
            newWidth = 1600;
            newHeight = (int)(origHeight * scale);
            bitmap = scaleBitmap(bitmap, scale);
        } else {
            // Canvas needs a mutable bitmap, which this copy provides.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        // E.g. a 200×50 watermark on a 1600×1200 result is drawn at (1600−200−30, 1200−50−30) =
        // (1370, 1120).
        int wordWidth = watermark.getWidth();
        int wordHeight = watermark.getHeight();

        //将该图片作为画布
        Canvas mCanvas = new Canvas(bitmap);
        //在画布 0，0坐标上开始绘制原始图片
        mCanvas.drawBitmap(bitmap, 0, 0, null);
        //右下角-30
        mCanvas.drawBitmap(watermark, newWidth - wordWidth - 30, newHeight - wordHeight - 30, null);
        return bitmap;
    }

    /**
     * Builds a filtered, uniformly scaled copy through a scale Matrix.
     */
    private static Bitmap scaleBitmap(Bitmap sourceBitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
        return scaledBitmap;
    }


    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap source, int outWidth, int outHeight) {
        return drawWatermark(source);
    }
}
