/*
 * Order status tile showing an icon, a label and a count badge that is visible only for positive
 * counts. init inflates the layout, loads the icon and text from the OrderStateView styleable, and
 * then runs updateCount. Because count is still zero at that point, the badge starts hidden.
 * setCount and setText later update the stored values and refresh the views.
 */
package com.brironia.app.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obrinex.global.app.R;

public class OrderStateView extends ConstraintLayout {

    private CharSequence text;
    private Drawable icon;
    private int count;

    private ImageView iconView;
    private TextView countView;
    private TextView textView;

    public OrderStateView(Context context) {
        super(context);
        init(null, 0);
    }

    public OrderStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public OrderStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.order_state_view, this, true);
        iconView = findViewById(R.id.iconIv);
        countView = findViewById(R.id.countTv);
        textView = findViewById(R.id.textTv);

        // Load attributes
        final TypedArray array = getContext().obtainStyledAttributes(
                attrs, R.styleable.OrderStateView, defStyle, 0);

        if (array.hasValue(R.styleable.OrderStateView_android_src)) {
            icon = array.getDrawable(R.styleable.OrderStateView_android_src);
            icon.setCallback(this);
            iconView.setImageDrawable(icon);
        }

        // A missing text attribute gives null, which the TextView shows as an empty label.
        text = array.getString(R.styleable.OrderStateView_android_text);
        textView.setText(text);
        array.recycle();
        updateCount();
    }

    private void updateCount() {
        // Zero and negative counts both hide the badge with GONE, so it takes no layout space; for
        // example, count 3 shows "3", while count 0 or -1 shows nothing.
        if (count > 0) {
            countView.setText(String.valueOf(count));
            countView.setVisibility(VISIBLE);
        } else {
            countView.setVisibility(GONE);
        }
    }

    public void setCount(int count) {
        this.count = count;
        updateCount();
    }

    public void setText(CharSequence text) {
        this.text = text;
        textView.setText(text);
    }
}
