/*
 * Draws a TextView's text tight against the glyph bounds, ignoring font padding, view padding and
 * gravity. measureText reads the text's bounds with a private Paint at the view's text size.
 * onMeasure sizes the view to those bounds, and onDraw shifts the text so the top-left corner of
 * the bounds lands at 0,0.
 */
package com.obrinex.k750.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@SuppressLint("AppCompatCustomView")
public class NoPaddingTextView extends TextView {
    /**
     * Separate from TextView's own paint; only text size, colour and anti-aliasing are copied onto
     * it, so typeface and other styling set on the view are not applied.
     */
    private final Paint paint = new Paint();
    private final Rect textBounds = new Rect();

    /**
     * 去除上下左右边距的TextView
     *
     * @param context
     */
    public NoPaddingTextView(Context context) {
        super(context);
    }

    public NoPaddingTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoPaddingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NoPaddingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    private String measureText() {
        // The whole text is measured and drawn as a single run; line breaks are not laid out.
        String text = getText().toString();
        int length = text.length();
        paint.setTextSize(getTextSize());//初始化paint
        paint.getTextBounds(text, 0, length, textBounds);
        if (length == 0) {
            // Forces zero width for empty text.
            textBounds.right = textBounds.left;
        }
        return text;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        String text = measureText();
        int x = textBounds.left;
        int y = textBounds.bottom;
        // Example: bounds left 2, top -30, bottom 8; x 2 and y 8 are saved, the offset makes top 0
        // and bottom 38, and the text is drawn at x -2 with baseline 38 - 8 = 30, so the highest
        // ink is at row 0.
        textBounds.offset(-x, -textBounds.top);
        paint.setAntiAlias(true);
        paint.setColor(this.getCurrentTextColor());
        // super.onDraw is not called, so none of TextView's own drawing happens.
        canvas.drawText(text, -x, textBounds.bottom - y, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Bounds are refreshed here and taken as the measured size, within what the parent
        // allows; the padding is left out.
        measureText();
        setMeasuredDimension(resolveSize(textBounds.width(), widthMeasureSpec), resolveSize(textBounds.height(), heightMeasureSpec));
    }

}
