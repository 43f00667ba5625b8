/*
 * TextView that draws a rounded rectangle outline behind its text on every draw pass. Color and
 * stroke width default to opaque black and 1 pixel, and the setters change the next draw.
 */
package com.obrinex.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class BorderTextView extends TextView {
    private int borderColor = 0xFF000000;
    private float borderWidth = 1f;

    public BorderTextView(Context context) {
        super(context);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A fresh Paint is built on every draw, so the latest color and width are always used.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        RectF rec = new RectF();
        // A stroke is centered on its path, so a half-width inset keeps the whole line inside the
        // view. With width 4 the edges sit at 2 and getWidth() minus 2, and the stroke fills 0 to
        // the full width.
        rec.left = borderWidth / 2;
        rec.top = borderWidth / 2;
        rec.right = getWidth() - (borderWidth / 2);
        rec.bottom = getHeight() - (borderWidth / 2);
        // Corner radius is 10 pixels on both axes, regardless of the stroke width.
        canvas.drawRoundRect(rec, 10, 10, paint);//画边框
        // Called after the border so the text is painted on top of it.
        super.onDraw(canvas);
    }

    /**
     * Does not invalidate the view, so the new width shows only after the next redraw.
     */
    public void setBorder(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }
}
