package com.obrinex.eco_tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/** Scales bitmaps, rounds their corners and blurs them. */
public class BitmapUtils {

    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        return Bitmap.createScaledBitmap(src, Math.max(1, width), Math.max(1, height), true);
    }

    public static Bitmap scale(Bitmap src, int width, int height) {
        return scaleBitmap(src, width, height);
    }

    /** A copy of the bitmap with corners of the given radius in pixels, transparent outside. */
    public static Bitmap roundCorners(Bitmap src, float radius) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        return out;
    }

    public static Bitmap roundCorner(Bitmap src, float radius) {
        return roundCorners(src, radius);
    }

    public static Bitmap toRoundCorner(Bitmap src, float radius) {
        return roundCorners(src, radius);
    }

    /**
     * A blurred copy: the bitmap is shrunk by the radius and scaled back up with filtering, so a
     * larger radius blurs more.
     */
    public static Bitmap blurBitmap(Bitmap src, float radius) {
        int factor = Math.max(1, Math.round(radius));
        Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / factor),
                Math.max(1, src.getHeight() / factor), true);
        return Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), true);
    }
}
