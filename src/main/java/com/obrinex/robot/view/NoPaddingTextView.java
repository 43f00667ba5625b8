/*
 * A TextView that measures and draws its text to the glyphs' tight bounds, leaving out the font's
 * ascent and descent space. measureText fills textBounds from the current text and text size.
 * onMeasure uses that rectangle as its size, and onDraw shifts the text so the rectangle's
 * top-left lands at 0,0. onDraw never calls super, so TextView's own drawing of padding, gravity,
 * spans and compound drawables does not take place.
 */
package com.obrinex.robot.view;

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
     * Only size, color and anti-aliasing are set on this Paint, so it uses the default typeface
     * rather than the view's.
     */
    private final Paint textPaint = new Paint();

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

    private String measureText() {
        final String text = getText().toString();
        final int textLength = text.length();
        textPaint.setTextSize(getTextSize());
        textPaint.getTextBounds(text, 0, textLength, textBounds);
        // An empty string gives a zero width, which the measured size then takes.
        if (textLength == 0) {
            // force text width to be 0
            textBounds.right = textBounds.left;
        }
        return text;
    }
    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        String text = measureText();

        int left = textBounds.left;
        int bottom = textBounds.bottom;
        // Example: bounds left 2, top -40, bottom 10. The offset makes top 0 and bottom 50, and
        // the text is drawn at x -2 with baseline 50 - 10 = 40, so the glyph top lands at 0.
        textBounds.offset(-left, -textBounds.top);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getCurrentTextColor());
        canvas.drawText(text, -left, textBounds.bottom - bottom, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // Refreshes the glyph bounds and takes them as the measured size, within what the parent
        // allows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureText();
        // resolveSize keeps the glyph size unless the spec forces or limits it.
        setMeasuredDimension(resolveSize(textBounds.width(), widthMeasureSpec), resolveSize(textBounds.height(), heightMeasureSpec));
    }
}
