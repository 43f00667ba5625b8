/*
 * A ViewFlipper that turns each list item into a single-line TextView child, ellipsized at the
 * end, and flips between them with the in and out animations. Text color and max width come from
 * XML attributes read once at construction. A click on a child hands that child's own item back to
 * the registered listener.
 */
package com.obrinex.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obrinex.base.R;

import java.util.List;

public class VerticalScrollTextView<T> extends ViewFlipper {

    public interface ItemClickListener<T> {
        void onItemClick(T item);
    }

    private int itemTextColor;
    private int itemMaxWidth;
    /**
     * While this is null, clicks on items are ignored.
     */
    ItemClickListener<T> itemClickListener;

    public VerticalScrollTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * With null attrs, as from the code constructor, the defaults apply: gray text and a max width
     * of 0. The TypedArray is recycled once both values are read.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        setInAnimation(context, R.anim.in);
        setOutAnimation(context, R.anim.out);
        Resources resources = getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalScrollTextView);
        itemTextColor = typedArray.getColor(R.styleable.VerticalScrollTextView_scrollTextColor, Color.GRAY);
        itemMaxWidth = typedArray.getDimensionPixelSize(R.styleable.VerticalScrollTextView_maxWidth, 0);
        typedArray.recycle();
    }

    /**
     * Appends one child per item, in list order, after any existing children; calling it again
     * does not clear the old ones. A null item throws on toString.
     */
    public void setItems(List<T> items) {
        for (T item : items) {
            TextView textView = new TextView(getContext());
            textView.setText(item.toString());
            textView.setTextColor(itemTextColor);
            textView.setMaxWidth(itemMaxWidth);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // Each lambda captures its own item, so a click reports that child's item.
            textView.setOnClickListener(v -> onItemClick(item, v));
            addView(textView);
        }
    }

    /**
     * The unchecked cast holds because every item reaching here came from setItems' List<T>.
     */
    private void onItemClick(Object item, View v) {
        if (itemClickListener != null) {
            @SuppressWarnings("unchecked")
            T result = (T) item;
            itemClickListener.onItemClick(result);
        }
    }

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        itemClickListener = listener;
    }
}
