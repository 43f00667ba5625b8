/*
 * Shows a countdown as a horizontal row of text views: a day value and a day label, then hour,
 * minute and second values separated by colon labels. The constructors build all children once
 * through initViews. setCountdown then fills each value cell, zero-padded to two digits, and shows
 * or hides the day pair depending on whether any days remain. hideDay and showDay switch only the
 * day value and day label.
 */
package com.obrinex.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obrinex.base.R;

public class BorderDateTime extends LinearLayout {

    public static final String SEPARATOR = ":";
    private TextView dayValue;
    private TextView dayLabel;
    private TextView hourValue;
    private TextView minuteValue;
    private TextView secondValue;

    public BorderDateTime(Context context) {
        this(context, null);
    }

    public BorderDateTime(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderDateTime(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Children are added in display order, so the add sequence is the on-screen sequence. Only the
     * cells that change later are kept in fields; the two colon labels are anonymous because
     * nothing updates them.
     */
    private void initViews(final Context context) {
        dayValue = createValueView(context);
        addView(dayValue);
        dayLabel = createLabel(context, context.getString(R.string.day));
        addView(dayLabel);
        hourValue = createValueView(context);
        addView(hourValue);
        addView(createLabel(context, SEPARATOR));
        minuteValue = createValueView(context);
        addView(minuteValue);
        addView(createLabel(context, SEPARATOR));
        secondValue = createValueView(context);
        addView(secondValue);
    }

    /**
     * Plain label style with no background and the default text colour; the padding of 6 is in raw
     * pixels, not dp.
     */
    private TextView createLabel(final Context context, final String label) {
        final TextView textView = new TextView(context);
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPadding(6, 6, 6, 6);
        textView.setText(label);
        return textView;
    }

    /**
     * Value cells get the countdown background and white text; their text stays empty until
     * setCountdown fills it.
     */
    private TextView createValueView(final Context context) {
        final TextView textView = new TextView(context);
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.shape_bg_countdown);
        textView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPadding(6, 6, 6, 6);
        return textView;
    }

    public void hideDay() {
        dayValue.setVisibility(View.GONE);
        dayLabel.setVisibility(View.GONE);
    }

    /**
     * Example: (0, 5, 3, 9) hides the day pair and shows 05 : 03 : 09, while (2, 5, 3, 9) shows
     * 02, the day label, then 05 : 03 : 09. Values are not clamped, and %02d only pads, so 100
     * hours prints as 100.
     */
    public void setCountdown(final int day, final int hour, final int minute, final int second) {
        if (day <= 0) {
            hideDay();
        } else {
            showDay();
            dayValue.setText(String.format("%02d", day));
        }
        hourValue.setText(String.format("%02d", hour));
        minuteValue.setText(String.format("%02d", minute));
        secondValue.setText(String.format("%02d", second));
    }

    public void showDay() {
        dayValue.setVisibility(View.VISIBLE);
        dayLabel.setVisibility(View.VISIBLE);
    }
}
