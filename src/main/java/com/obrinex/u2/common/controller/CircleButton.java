/*
 * Draws a circle centred in the view, either filled or outlined only, in a set colour and stroke
 * width. The setters return the view so calls can be chained. onDraw builds a new Paint on each
 * pass from the three fields, so it always uses their current values.
 */
package com.obrinex.u2.common.controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CircleButton extends View {

    /**
     * When true the Paint uses STROKE and only the ring is drawn; otherwise it uses
     * FILL_AND_STROKE.
     */
    boolean outlineOnly;
    int color = Color.parseColor("#60d1e0");
    int strokeWidth = 5;

    public CircleButton(Context context) {
        super(context);
    }

    public void toggleOutlineOnly() {
        outlineOnly = !outlineOnly;
    }

    public boolean isOutlineOnly() {
        return outlineOnly;
    }

    public CircleButton setOutlineOnly(boolean outlineOnly) {
        this.outlineOnly = outlineOnly;
        return this;
    }

    public CircleButton setColor(int color) {
        this.color = color;
        return this;
    }
    /**
     * Color.parseColor throws IllegalArgumentException for a name or hex string it cannot parse,
     * and the colour then stays as it was.
     */
    public CircleButton setColorName(String colorName) {
        this.color = Color.parseColor(colorName);
        return this;
    }
    public CircleButton setStrokeWidth(int width) {
        strokeWidth = width;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        if (outlineOnly) {
            paint.setStyle(Paint.Style.STROKE);
        } else {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        int width = getWidth();
        int height = getHeight();

        // The radius is half the smaller side less the stroke, so the circle fits within the view
        // either way.
        int centerX = width >> 1;
        int centerY = height >> 1;
        // For a 200 by 120 view with stroke 5: centre (100, 60), radius min(100, 60) - 5 = 55. An
        // odd width such as 201 also gives a centre at 100, because the shift drops the remainder.
        int radius = Math.min(centerX, centerY) - strokeWidth;

        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public CircleButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
