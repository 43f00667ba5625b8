/*
 * Draws its text tightly fitted to the glyph bounds, with no font ascent, descent or padding space
 * around it. Each measure and draw pass re-measures the current text into textBounds with a
 * private Paint that copies only the text size and colour. onDraw replaces the TextView drawing
 * entirely and places the glyphs so that their ink starts at the view's top-left corner.
 */
package com.obrinex.module.consumables_v2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;

@SuppressLint("AppCompatCustomView")
public class NoPaddingTextView extends TextView {
    private final Paint textPaint = new Paint();
    private final Rect textBounds = new Rect();

    public NoPaddingTextView(Context context) {
        super(context);}

    public NoPaddingTextView(Context context, @NonNull AttributeSet attrs) {
        super(context,attrs);
    }

    public NoPaddingTextView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NoPaddingTextView(Context context, @NonNull AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs,defStyleAttr,defStyleRes);
    }


    /**
     * Fills textBounds with the ink bounds of the whole text relative to the baseline origin, so
     * top is usually negative.
     */
    private String measureText() {
        String text = getText().toString();
        int length = text.length();

        textPaint.setTextSize(getTextSize());
        textPaint.getTextBounds(text, 0, length, textBounds);

        // An empty string is forced to zero width so the view measures as zero wide.
        if (length == 0) {
            textBounds.right = textBounds.left;
        }

        return text;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        String text = measureText();

        // The original left and bottom are saved before the offset moves the rectangle to the
        // origin. They are needed afterwards to shift the drawing by the same amounts.
        int left = textBounds.left;
        int bottom = textBounds.bottom;
        textBounds.offset(-left, -textBounds.top);

        textPaint.setAntiAlias(true);
        textPaint.setColor(getCurrentTextColor());

        // Draws with the baseline at the former -top. For example, bounds (left 2, top -30, bottom
        // 8) become (0, 0, w, 38), and drawing at x -2, y 38-8=30 puts the glyph top at y 0 and
        // its bottom at 38.
        canvas.drawText(text, -left, textBounds.bottom - bottom, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Refreshes textBounds on each measure pass and takes the tight glyph bounds as the
        // measured size, within what the parent allows.
        measureText();
        setMeasuredDimension(resolveSize(textBounds.width(), widthMeasureSpec), resolveSize(textBounds.height(), heightMeasureSpec));
    }

}
