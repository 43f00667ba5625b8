/*
 * Compound list-row view with a left label, a right label that can carry a trailing icon, a
 * progress spinner, a red dot and a divider line. Construction inflates the row layout into this
 * view, caches its children, then reads the MoreItem XML attributes onto them; the public setters
 * change the same cached children later. initViews must therefore run before applyAttributes,
 * since every attribute handler writes to a view or to defaultTextColor set there.
 */
package com.obrinex.module.deebot_voice_v1;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MoreItemView extends RelativeLayout {
    private static final String TAG = "MoreItemView";
    private Context context;
    private TextView rightTextView;
    private TextView leftTextView;
    private FrameLayout lineLayout;
    private View dividerView;
    /**
     * Fallback colour for text-colour attributes; loaded in initViews, so it is only valid after
     * that call.
     */
    private int defaultTextColor;
    private ProgressBar progressBar;
    private ImageView redDotView;

    public MoreItemView(Context context) {
        this(context, null);
    }

    public MoreItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        // Only attributes actually present in XML or the style are visited through getIndexCount,
        // so an absent one leaves the inflated layout's value untouched.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.MoreItem, defStyleAttr, 0);

        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.MoreItem_moreLeft) {//text
                setTextFromArray(a, attr, leftTextView);
            } else if (attr == R.styleable.MoreItem_moreLeftSize) {//text size
                setTextSizeFromArray(a, attr, leftTextView);
            } else if (attr == R.styleable.MoreItem_moreRight) {
                setTextFromArray(a, attr, rightTextView);
            } else if (attr == R.styleable.MoreItem_moreRightSize) {
                setTextSizeFromArray(a, attr, rightTextView);
            } else if (attr == R.styleable.MoreItem_moreRightPic) {
                setDrawableFromArray(a, attr, rightTextView);
            } else if (attr == R.styleable.MoreItem_moreLineType) {
                // 0 removes the divider's margins; any other value only shows the divider, keeping
                // the margins from the layout.
                int value = a.getInt(attr, 0);
                setLineType(value);
            } else if (attr == R.styleable.MoreItem_moreLineVisiable) {
                // Controls the whole line container; with no value the line stays shown, and false
                // collapses it with GONE so it takes no space.
                boolean visiable = a.getBoolean(attr, true);
                lineLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);
            } else if (attr == R.styleable.MoreItem_moreRightColor) {
                setTextColorFromArray(a, attr, rightTextView);
            } else if (attr == R.styleable.MoreItem_moreLeftColor) {
                setTextColorFromArray(a, attr, leftTextView);
            } else if (attr == R.styleable.MoreItem_moreRightSelectable) {
                boolean selectable = a.getBoolean(attr, false);
                setTextSelectable(selectable, rightTextView);
            }

        }
        // The TypedArray comes from a shared pool and must be recycled once all indexes are read.
        a.recycle();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.moreitem_view_v1, this, true);
        leftTextView = rootView.findViewById(R.id.tv_left);
        rightTextView = rootView.findViewById(R.id.tv_Right);
        lineLayout = rootView.findViewById(R.id.fl_line);
        dividerView = rootView.findViewById(R.id.view_line);
        defaultTextColor = getResources().getColor(R.color.color_253746);
        progressBar = rootView.findViewById(R.id.progress_bar);
        redDotView = rootView.findViewById(R.id.red_dot);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, not a boolean.
     */
    public void setDotVisiable(int visibile) {
        redDotView.setVisibility(visibile);
    }

    private void setTextFromArray(TypedArray a, int attr, TextView textView) {
        String text = a.getString(attr);
        // Null or empty text leaves the view's text and visibility as the layout set them;
        // non-empty text also forces the view visible.
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        }
    }

    private void setTextColorFromArray(TypedArray a, int attr, TextView textView) {
        int color = a.getColor(attr, defaultTextColor);
        textView.setTextColor(color);
    }

    private void setDrawableFromArray(TypedArray a, int attr, TextView textView) {
        Drawable drawable = a.getDrawable(attr);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum width and height first; the 30 is pixels between text and icon.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setVisibility(VISIBLE);
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setCompoundDrawablePadding(30);
    }

    private void setTextSelectable(Boolean isSelectable, TextView textView) {
        textView.setTextIsSelectable(isSelectable);
    }

    private void setTextSizeFromArray(TypedArray a, int attr, TextView textView) {
        int defaultSize = getResources().getDimensionPixelOffset(R.dimen.text_52);
        // The fallback is a pixel dimension then scaled again as if it were an sp number, e.g. a
        // dimension resolving to 52 px with a scaled density of 3 becomes 156 px; it is used only
        // when the attribute holds no readable dimension.
        defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                defaultSize, getResources().getDisplayMetrics());
        int textSize = a.getDimensionPixelSize(attr, defaultSize);
        // Applied in raw pixels because getDimensionPixelSize has already converted the units.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    private void setLineType(int value) {
        dividerView.setVisibility(View.VISIBLE);
        if (value == 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dividerView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            dividerView.setLayoutParams(layoutParams);
        }
    }

    public MoreItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
        applyAttributes(attrs, defStyle);
    }

    public void clearRightDrawable() {
        // Removes every compound drawable from the right text; its text and visibility stay as
        // they were.
        rightTextView.setCompoundDrawables(null, null, null, null);
    }

    public void setLeftText(String title) {
        leftTextView.setText(title);
    }

    public void setMoreLineVisiable(int visiable) {
        lineLayout.setVisibility(visiable);
    }

    /**
     * @param id R.drawable.resource_id
     */
    public void setRightDrawable(int id) {
        // Same sizing and placement as setDrawableFromArray, but from a resource id at run time;
        // the right view is made visible even if it has no text.
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightTextView.setVisibility(VISIBLE);
        rightTextView.setCompoundDrawables(null, null, drawable, null);
        rightTextView.setCompoundDrawablePadding(30);
    }

    public void setRightProgressVisibal(int visibal) {
        progressBar.setVisibility(visibal);
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }

    public void setRightVisiable(int visiable) {
        rightTextView.setVisibility(visiable);
    }

}
