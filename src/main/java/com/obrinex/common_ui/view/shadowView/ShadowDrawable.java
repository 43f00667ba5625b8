/*
 * Builds a background drawable that paints a blurred drop shadow beneath a rounded rectangle or
 * circle, filled with a solid color or a horizontal gradient. The static apply helpers configure
 * ShadowDrawableBuilder, switch the view to a software layer and set the result as its background.
 * setBounds shrinks the drawing rect by the shadow radius and shifts it against the offset, so the
 * shadow fits inside the view's bounds. draw then paints the shadow shape first and the fill over
 * it.
 */
package com.obrinex.common_ui.view.shadowView;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class ShadowDrawable extends Drawable {

    /**
     * These are the shape codes read by draw. SHAPE_RECT gives a rounded rectangle; any other
     * value, not only SHAPE_OVAL, gives a circle.
     */
    public final static int SHAPE_RECT = 1;
    public final static int SHAPE_OVAL = 2;

    private Paint shadowPaint;

    /**
     * These are the fill colors: one entry gives a solid fill, two or more give a left-to-right
     * gradient.
     */
    private int[] colors;
    private int cornerRadius;

    /**
     * This is the inset drawing rect computed by setBounds. draw reads it, so setBounds must have
     * run before the first draw.
     */
    private RectF bounds;

    private int offsetX;
    private int offsetY;
    private int shadowRadius;

    private int shape;


    /**
     * 给控件添加阴影
     *
     * @param radius 圆角
     */
    public static void applyShadow(View v, int radius, int shadowColor,
                                   int shadowRadius, int offsetX, int offsetY) {
        // Without setColor the builder's fill is 0x000000, whose alpha byte is zero, so only the
        // shadow shows.
        Drawable drawable = new ShadowDrawableBuilder()
                .setShadowRadius(shadowRadius)
                .setShadowColor(shadowColor)
                .setCornerRadius(radius)
                .setOffsetX(offsetX)
                .setOffsetY(offsetY)
                .build();
        // Paint shadow layers on shapes are drawn by the software pipeline, so the view is put on
        // a software layer before the drawable is attached.
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
        ViewCompat.setBackground(v, drawable);
    }

    /**
     * 给控件添加阴影和背景色
     *
     * @param radius 圆角
     */
    public static void applySolidShadow(View v, int bgColor, int radius, int shadowColor,
                                        int shadowRadius, int offsetX, int offsetY) {
        Drawable drawable = new ShadowDrawableBuilder()
                .setColor(bgColor)
                .setShadowRadius(shadowRadius)
                .setShadowColor(shadowColor)
                .setCornerRadius(radius)
                .setOffsetX(offsetX)
                .setOffsetY(offsetY)
                .build();
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
        ViewCompat.setBackground(v, drawable);
    }

    /**
     * 给控件添加阴影和纯色背景形状
     *
     * @param radius 圆角
     */
    public static void applyShapeShadow(View v, int shape, int bgColor, int radius, int shadowColor,
                                        int shadowRadius, int offsetX, int offsetY) {
        Drawable drawable = new ShadowDrawableBuilder()
                .setShape(shape)
                .setColor(bgColor)
                .setShadowRadius(shadowRadius)
                .setShadowColor(shadowColor)
                .setCornerRadius(radius)
                .setOffsetX(offsetX)
                .setOffsetY(offsetY)
                .build();
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
        ViewCompat.setBackground(v, drawable);
    }

    /**
     * Attaches an already built drawable, with the same software-layer step as the other helpers.
     */
    public static void applyDrawable(View v, Drawable drawable) {
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
        ViewCompat.setBackground(v, drawable);
    }

    /**
     * 给控件添加阴影和渐变背景
     *
     * @param radius 圆角
     */
    public static void applyGradientShadow(View v, int[] colors, int radius, int shadowColor,
                                           int shadowRadius, int offsetX, int offsetY) {
        // A single-entry array gives a solid fill instead of a gradient.
        Drawable drawable = new ShadowDrawableBuilder()
                .setColors(colors)
                .setShadowRadius(shadowRadius)
                .setShadowColor(shadowColor)
                .setCornerRadius(radius)
                .setOffsetX(offsetX)
                .setOffsetY(offsetY)
                .build();
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
        ViewCompat.setBackground(v, drawable);
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        // A new fill paint is built from colors on each draw; only shadowPaint persists between
        // draws.
        Paint paint = new Paint();
        if (colors != null) {
            if (colors.length == 1) {
                paint.setColor(colors[0]);
            } else {
                // The gradient runs horizontally across the drawing rect. No positions are passed,
                // so the colors are spread evenly, and they are clamped past the ends.
                paint.setShader(
                        new LinearGradient(bounds.left, bounds.height() / 2, bounds.right, bounds.height() / 2,
                                colors, null, Shader.TileMode.CLAMP));
            }
        }
        paint.setAntiAlias(true);

        // The shadow paint's own color is transparent, so this first pass leaves only its shadow
        // layer; the fill is then painted over the same shape.
        if (shape == SHAPE_RECT) {
            canvas.drawRoundRect(
                    bounds, cornerRadius, cornerRadius, shadowPaint);
            canvas.drawRoundRect(
                    bounds, cornerRadius, cornerRadius, paint);
        } else {
            // The circle is centered in the rect, and its diameter is the rect's shorter side. For
            // a 164 by 64 rect, the radius is 32.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, shadowPaint);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, paint);
        }
    }

    // PixelFormat.TRANSLUCENT
    @Override
    public int getOpacity() {
        return -3;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha applies to the shadow only, because the fill paint is recreated in draw.
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Example: bounds 0,0,200,100 with shadowRadius 18 and offset (0,4) give the rect
        // (18,14,182,78). The shadow, drawn 4 px lower with an 18 px blur, then extends back
        // toward the view's edges.
        bounds = new RectF(
                left + shadowRadius - offsetX,
                top + shadowRadius - offsetY,
                right - shadowRadius - offsetX,
                bottom - shadowRadius - offsetY
        );
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    private ShadowDrawable(int shape, int[] colors, int cornerRadius, int shadowColor,
                           int shadowRadius, int offsetX, int offsetY) {
        this.shape = shape;
        this.colors = colors;
        this.cornerRadius = cornerRadius;
        this.shadowRadius = shadowRadius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;

        // A transparent color plus a shadow layer makes this paint draw only the blurred shadow,
        // offset by offsetX and offsetY, with no visible body.
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
    }

    /**
     * The defaults are a rectangle, corner radius 12, shadow radius 18, no offset and a
     * semi-transparent black shadow.
     */
    public static class ShadowDrawableBuilder {
        private int[] colors;
        private int offsetX = 0;
        private int offsetY = 0;

        private int shape = SHAPE_RECT;
        private int cornerRadius = 12;
        private int shadowColor = Color.parseColor("#4d000000");
        private int shadowRadius = 18;

        public ShadowDrawableBuilder() {
            // Starts with a single-entry array so that setColor can write slot 0.
            colors = new int[1];
            colors[0] = 0x000000;
        }

        public ShadowDrawable build() {
            return new ShadowDrawable(shape, colors, cornerRadius, shadowColor, shadowRadius, offsetX, offsetY);
        }

        public ShadowDrawableBuilder setColor(int color) {
            // Writes only the first entry of whatever array colors holds, including one passed
            // earlier to setColors.
            this.colors[0] = color;
            return this;
        }

        public ShadowDrawableBuilder setColors(int[] colors) {
            // Replaces the array. With null, draw sets no fill color or shader.
            this.colors = colors;
            return this;
        }

        public ShadowDrawableBuilder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public ShadowDrawableBuilder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public ShadowDrawableBuilder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public ShadowDrawableBuilder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public ShadowDrawableBuilder setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public ShadowDrawableBuilder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }
    }
}
