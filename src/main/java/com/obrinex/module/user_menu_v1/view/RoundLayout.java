/*
 * LinearLayout that draws a white background clipped to a rounded rectangle covering the whole
 * view. onLayout sizes the rectangle to the measured bounds and adds it to the path;
 * setRoundLayoutRadius changes the corner radius and does the same. onDraw clips the canvas to
 * that path before drawing the white fill and whatever super.onDraw draws.
 */
package com.obrinex.module.user_menu_v1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class RoundLayout extends LinearLayout {
    /**
     * The path uses radius minus 5, so the default of 35 gives corners of 30.
     */
    private float radius = 35;

    private Paint paint;
    private RectF rect;
    private Path clipPath;

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RoundLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        clipPath = new Path();
        rect = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

    }

    private void updateClipPath() {
        clipPath.addRoundRect(rect, radius - 5, radius - 5, Path.Direction.CW);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or less skips clipping and leaves a square white fill.
        if(radius > 0) {
            int i = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.drawPath(clipPath, paint);
            canvas.restoreToCount(i);
            paint.setXfermode(null);
            canvas.clipPath(clipPath);
        }
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The origin is 0,0 because the path is in the view's own coordinates.
        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        updateClipPath();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRoundLayoutRadius(float radius) {
        this.radius = radius;
        updateClipPath();
        postInvalidate();
    }
}
