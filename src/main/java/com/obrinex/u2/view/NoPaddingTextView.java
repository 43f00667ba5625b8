/*
 * Text view that draws its text at the exact pixel bounds of the glyphs rather than at the font's
 * line box, so no ascent, descent or padding space surrounds it. measureTextBounds refreshes the
 * shared textBounds from the current text and text size; onMeasure uses those bounds as the size
 * and onDraw shifts the text so its inked top-left corner lands at (0, 0).
 */
package com.obrinex.u2.view;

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
    private final Paint paint = new Paint();
    private final Rect textBounds = new Rect();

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

    /**
     * Fills textBounds for the current text using only the text size, and returns the text it
     * measured so onDraw draws the same string.
     */
    private String measureTextBounds() {
        String text = getText().toString();
        int textLength = text.length();
        paint.setTextSize(getTextSize());
        paint.getTextBounds(text, 0, textLength, textBounds);
        // Makes width() 0 for empty text, so onMeasure asks for zero width.
        if (textLength == 0) {
            // For empty text, the width should be 0.
            textBounds.right = textBounds.left;
        }
        return text;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        String text = measureTextBounds();

        // The text bounds may not start at 0.
        int textLeft = textBounds.left;
        int textBottom = textBounds.bottom;
        // Moves the bounds to start at (0, 0); afterwards bottom equals the glyph height.
        textBounds.offset(-textLeft, -textBounds.top);

        paint.setAntiAlias(true);
        paint.setColor(getCurrentTextColor());
        // With bounds left 2, top -30 and bottom 8, the offset bounds end at 38, so x = -2 and the
        // baseline is at 38 - 8 = 30, which puts the glyph top at y = 0.
        canvas.drawText(text, -textLeft, textBounds.bottom - textBottom, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Refreshes the bounds and takes them as the measured size, within what the parent allows.
        measureTextBounds();
        // resolveSize keeps the glyph size unless the parent's spec is EXACTLY or smaller under
        // AT_MOST.
        setMeasuredDimension(resolveSize(textBounds.width(), widthMeasureSpec), resolveSize(textBounds.height(), heightMeasureSpec));
    }
}
