/*
 * Glide transformation that crops a bitmap to its centered square and paints that square as an
 * anti-aliased circle. Every instance counts as equal, which lets Glide share cache entries among
 * them.
 */
package com.obrinex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideCircleTransform extends BitmapTransformation {
    /**
     * Both constructors ignore their argument; the transformation has no settings.
     */
    public GlideCircleTransform(Context context) {
        super();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(Key.CHARSET));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // Crops the center square: a 200x100 source gives size 100 with a horizontal offset of 50
        // and a vertical offset of 0. outWidth and outHeight are not used.
        final int size = Math.min(source.getWidth(), source.getHeight());

        final int width = (source.getWidth() - size) / 2;
        final int height = (source.getHeight() - size) / 2;

        final Bitmap bitmap = Bitmap.createBitmap(source, width, height, size, size);

        // Reuses a pooled bitmap of the square size when one is available and allocates one
        // otherwise.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        // Only pixels inside the circle of radius size/2 are drawn through the shader; the corners
        // stay as they were in the result bitmap.
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    private static final String ID = "com.obrinex.utils.GlideCircleTransform";

    public String getId() {
        return ID;
    }

    /**
     * Every GlideCircleTransform is equal to every other, which matches the single cache-key id
     * and the constant hashCode.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform;
    }

    public GlideCircleTransform(BitmapPool pool) {
        super();
    }

    @Override
    public int hashCode() {
        return 1666615774;
    }
}
