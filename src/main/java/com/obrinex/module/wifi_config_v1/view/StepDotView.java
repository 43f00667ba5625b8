/*
 * Draws the setup steps as centred dots: setCount changes the row's size, so it asks for a new
 * layout too, while setPosition only needs a redraw to recolour.
 */
package com.obrinex.module.wifi_config_v1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of count dots, one a setup step; the dot at position is the current step. */
public class StepDotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int position;

    public StepDotView(Context context) {
        this(context, null);
    }

    public StepDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    private float dotSize() {
        return 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = dotSize();
        // Each dot gets a square slot twice the dot size: at density 2, d is 16 px, so three dots
        // ask for 96 by 32 px.
        int w = (int) (count * d * 2);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize((int) (d * 2), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = dotSize();
        // Centres the row when the view is wider than asked.
        float start = (getWidth() - count * d * 2) / 2f;
        for (int i = 0; i < count; i++) {
            // A position outside 0 to count-1 leaves every dot grey.
            paint.setColor(i == position ? Color.parseColor("#005EB8") : Color.parseColor("#C9CDD4"));
            canvas.drawCircle(start + d + i * d * 2, getHeight() / 2f, d / 2, paint);
        }
    }
}
