/*
 * Draws one anti-aliased circle centred in the view, either as an outline only or filled, in a
 * configurable colour and stroke width. The setters only store a value and return the view so
 * calls can be chained; onDraw reads the fields the next time the view is drawn.
 */
package com.obrinex.robot.robot.module.controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CircleButton extends View {

    /**
     * Default colour, used until one of the setColor overloads replaces it.
     */
    int color = Color.parseColor("#60d1e0");

    int strokeWidth = 5;

    /**
     * Starts false, so a new button draws a filled circle until setHollow or toggleHollow changes
     * it.
     */
    boolean hollow;

    public CircleButton(Context context) {
        super(context);
    }

    public CircleButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        if (hollow) {
            paint.setStyle(Paint.Style.STROKE);
        } else {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        int w = this.getWidth();
        int h = this.getHeight();
        // The radius is half the smaller side, so the circle fits within the view either way.
        int cy = h >> 1;
        int cx = w >> 1;
        int r = Math.min(cx, cy);
        // The stroke width is taken off the radius so the stroke band stays inside the view. For a
        // 200x120 view, cx is 100, cy is 60 and r is 60, so the circle is drawn with radius 55 at
        // the default width of 5.
        canvas.drawCircle(cx, cy, r - strokeWidth, paint);
    }

    public void toggleHollow() {
        hollow = !hollow;
    }

    public boolean isHollow() {
        return hollow;
    }

    public CircleButton setHollow(boolean hollow) {
        this.hollow = hollow;
        return this;
    }

    public CircleButton setColor(int color) {
        this.color = color;
        return this;
    }

    public CircleButton setColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and the
        // stored colour is then left unchanged.
        this.color = Color.parseColor(color);
        return this;
    }

    public CircleButton setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

}
