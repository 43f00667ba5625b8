/*
 * Draws a TextView's text turned a quarter turn. onMeasure measures with the width and height
 * specs swapped and reports the result swapped back. setFrame gives the parent class a frame with
 * its sides exchanged, and draw rotates the canvas to fit that frame. Bottom gravity makes the
 * text read bottom to top; any other gravity reads top to bottom.
 */
package com.obrinex.u2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 竖排英文文字
 */
public class VerticalEnglishTextView extends AppCompatTextView {
    final boolean rotated90;

    public VerticalEnglishTextView(final Context context) {
        this(context, null);
    }


    @Override
    public void draw(final Canvas canvas) {
        if (rotated90) {
            canvas.translate(getHeight(), 0);
            canvas.rotate(90);

        } else {
            canvas.translate(0, getWidth());
            canvas.rotate(-90);
        }
        // Region.Op.REPLACE throws on newer platform targets, so the catch clips with INTERSECT
        // instead.
        try {
            canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);
        } catch (Exception e) {
            canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.INTERSECT);
        }
        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        this.setMeasuredDimension(this.getMeasuredHeight(), this.getMeasuredWidth());
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        return super.setFrame(l, t, b - t + l, r - l + t);
    }


    public VerticalEnglishTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int vgravity = getGravity();
        // Bottom gravity selects the bottom-to-top turn and is replaced by top, keeping the
        // horizontal bits.
        if (Gravity.isVertical(vgravity) && (vgravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((vgravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            rotated90 = false;
        } else {
            rotated90 = true;
        }
    }
}
