/*
 * Glide transformation that turns a bitmap into a circle inside a white ring of borderWidth
 * pixels. It crops the centered square, paints a white disc over the whole output, and then paints
 * the image as a smaller circle on top of it. borderWidth is part of the cache id, equals and
 * hashCode, so rings of different widths are cached separately.
 */
package com.obrinex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RingTransform extends BitmapTransformation {
    public RingTransform(Context context, int borderWidth){
        super();
        this.borderWidth = borderWidth;
    }

    private int borderWidth;

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(Key.CHARSET));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // Example: a 120x80 source with borderWidth 4 gives size 80, a crop offset of 20 on x and
        // 0 on y, and an 88x88 result.
        final int size = Math.min(source.getWidth(), source.getHeight());

        final int width = (source.getWidth() - size) / 2;
        final int height = (source.getHeight() - size) / 2;

        final Bitmap bitmap = Bitmap.createBitmap(source, width, height, size, size);

        // The output grows by the border on each side, so it is size + 2 * borderWidth square.
        Bitmap result = pool.get(size + borderWidth * 2, size+borderWidth * 2, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size+borderWidth*2, size+borderWidth*2, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // Half the output side, here 44, is both the center and the radius of the white disc.
        float deviation = (size + borderWidth * 2) / 2f;
        canvas.drawCircle(deviation, deviation, deviation, paint);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Moves the cropped image by borderWidth so that its center, at (40, 40), lands on the
        // disc center at (44, 44).
        matrix.setTranslate(borderWidth, borderWidth);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Radius size/2, here 40, leaves a white ring borderWidth wide around the image.
        canvas.drawCircle(deviation, deviation, size / 2f, paint);
        return result;
    }

    private static final String ID = "com.obrinex.utils.RingTransform";

    public String getId() {
        return ID + ":" + borderWidth;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RingTransform && ((RingTransform) o).borderWidth == borderWidth;
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
