/*
 * Draws a vertical column of index letters and reports which one a finger is over. onDraw lays the
 * letters out in rows of a 26th of the view height less 2px, and dispatchTouchEvent maps the touch
 * y back to a row with the same formula, so the two must change together. Each time the finger
 * enters a different row, it tells the registered listener, shows the letter in an optional
 * TextView and redraws with that row highlighted. Lifting the finger clears the background and
 * hides the TextView.
 */
package com.obrinex.globalapp.country;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母导航条
 *
 */
public class SideBar extends View {
    /**
     * Drawing and touch lookup both index this array by row; it is public and can be replaced
     * through setaZ.
     */
    public String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener touchListener;
    /**
     * -1 means no row is highlighted. It is not reset on ACTION_UP, so the last letter touched
     * stays highlighted.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private TextView textView;

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldIndex = selectedIndex;
        OnTouchingLetterChangedListener listener = touchListener;
        // rows use the same height as onDraw: a 26th of the bar height, less 2px
        int itemWidth = (int) (y / (this.getHeight() / 26 - 2));
        // With a 780px bar each row is 28px, so a touch at y=100 gives 100/28, truncated to 3,
        // which is D. ACTION_UP ends the gesture and every other action is treated as selecting.
        switch (action) {
            case android.view.MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                invalidate();
                if (null != textView)
                    textView.setVisibility(INVISIBLE);
                break;

            default:
                // Only a move into a different row acts; rows outside the array, such as a
                // negative y above the bar, are ignored and keep the old selection.
                if (oldIndex != itemWidth) {
                    if (itemWidth >= 0 && itemWidth < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[itemWidth]);
                        }
                        if (null != textView) {
                            textView.setText(letters[itemWidth]);
                            textView.setVisibility(VISIBLE);
                        }

                        selectedIndex = itemWidth;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true keeps the bar receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();
        int itemWidth = height / 26 - 2;
        for (int i = 0; i < letters.length; i++) {
            // paint.reset at the end of each pass drops the previous settings, so colour, typeface
            // and size are set again for every letter.
            paint.setColor(Color.parseColor("#8da9c0"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(32);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#212020"));
                paint.setFakeBoldText(true);
            }
            // Centres each letter horizontally using its measured width.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of row i: with 28px rows, A is drawn at y=28 and #
            // at 28*26+28=756.
            float yPos = itemWidth * i + itemWidth;
            canvas.drawText(letters[i], xPos, yPos, paint);
            paint.reset();
        }

    }

    /**
     * The index is not range checked; -1 clears the highlight.
     */
    public void setChoose(int index) {
        selectedIndex = index;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        touchListener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * Row height in both drawing and touch lookup still derives from 26 whatever the new length,
     * and no redraw is requested here.
     */
    public void setaZ(String[] az) {
        letters = az;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
