/*
 * Builds a settings-style row inside a RelativeLayout: a left label, a right label that can carry
 * a trailing icon, a divider line, a progress bar and a red dot, all inflated from
 * moreitem_view_v1. Every constructor funnels into the three-argument one. That constructor
 * inflates the children first and only then applies the MoreItem XML attributes, because each
 * attribute handler writes into those children. After construction, the public setters change the
 * same child views directly.
 */
package com.obrinex.module.ota_info_v1;

import logging.Logger;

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
    private View lineView;
    /**
     * Fallback colour for the colour attributes; it is read in initViews, before any attribute is
     * applied.
     */
    private int defaultTextColor;
    private TextView rightText;
    private FrameLayout moreLine;
    private TextView leftText;
    private ProgressBar progressBar;
    private ImageView redDot;

    public MoreItemView(Context context) {
        this(context, null);
    }

    public MoreItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MoreItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        initViews();
        applyAttributes(attributeSet, defStyleAttr);
    }

    private void applyAttributes(AttributeSet attributeSet, int defStyleAttr) {
        // Walks only the attributes actually present in the XML, so missing ones keep the inflated
        // layout's defaults; the TypedArray is recycled after the loop.
        TypedArray typedArray = this.context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.MoreItem, defStyleAttr, 0);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.MoreItem_moreLeft) {
                setTextFromArray(typedArray, index, leftText);
            } else if (index == R.styleable.MoreItem_moreLeftSize) {
                setTextSizeFromArray(typedArray, index, leftText);
            } else if (index == R.styleable.MoreItem_moreRight) {
                setTextFromArray(typedArray, index, rightText);
            } else if (index == R.styleable.MoreItem_moreRightSize) {
                setTextSizeFromArray(typedArray, index, rightText);
            } else if (index == R.styleable.MoreItem_moreRightPic) {
                setDrawableFromArray(typedArray, index, rightText);
            } else if (index == R.styleable.MoreItem_moreLineType) {
                setLineType(typedArray.getInt(index, 0));
            } else if (index == R.styleable.MoreItem_moreLineVisiable) {
                moreLine.setVisibility(typedArray.getBoolean(index, true) ? View.VISIBLE : View.GONE);
            } else if (index == R.styleable.MoreItem_moreRightColor) {
                setTextColorFromArray(typedArray, index, rightText);
            } else if (index == R.styleable.MoreItem_moreLeftColor) {
                setTextColorFromArray(typedArray, index, leftText);
            } else if (index == R.styleable.MoreItem_moreRightSelectable) {
                setTextSelectable(Boolean.valueOf(typedArray.getBoolean(index, false)), rightText);
            }
        }
        typedArray.recycle();
    }

    private void initViews() {
        View root = LayoutInflater.from(context).inflate(R.layout.moreitem_view_v1, this, true);
        leftText = root.findViewById(R.id.tv_left);
        rightText = root.findViewById(R.id.tv_Right);
        moreLine = root.findViewById(R.id.fl_line);
        lineView = root.findViewById(R.id.view_line);
        defaultTextColor = getResources().getColor(R.color.color_253746);
        progressBar = root.findViewById(R.id.progress_bar);
        redDot = root.findViewById(R.id.red_dot);
    }

    /**
     * Null or empty text leaves the label as it was inflated, including its visibility; non-empty
     * text also makes the label visible.
     */
    private void setTextFromArray(TypedArray typedArray, int index, TextView textView) {
        String text = typedArray.getString(index);
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    private void setTextColorFromArray(TypedArray typedArray, int index, TextView textView) {
        textView.setTextColor(typedArray.getColor(index, defaultTextColor));
    }

    /**
     * setCompoundDrawables uses the drawable's bounds as they are, so they are first set to its
     * minimum size. The icon goes at the end with 30 px padding and makes the label visible.
     */
    private void setDrawableFromArray(TypedArray typedArray, int index, TextView textView) {
        Drawable drawable = typedArray.getDrawable(index);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setVisibility(View.VISIBLE);
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setCompoundDrawablePadding(30);
    }

    private void setTextSelectable(Boolean selectable, TextView textView) {
        textView.setTextIsSelectable(selectable.booleanValue());
    }

    /**
     * The fallback is used only when the attribute has no value: the text_52 pixel offset is read
     * as an sp count and scaled again, so 52 at a scaled density of 2 gives 104 px.
     */
    private void setTextSizeFromArray(TypedArray typedArray, int index, TextView textView) {
        int defaultSize = (int) getResources().getDimensionPixelOffset(R.dimen.text_52);
        Logger.e(TAG, "=== setTextViewSize: spSize " + defaultSize + " ===");
        int fallbackSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) defaultSize, getResources().getDisplayMetrics());
        int textSizePx = typedArray.getDimensionPixelSize(index, fallbackSize);

        // The size from the TypedArray is in pixels, so it is not scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSizePx);
    }

    /**
     * Any line type makes the divider visible; type 0 also removes its margins, while other types
     * keep the margins from the layout.
     */
    private void setLineType(int lineType) {
        lineView.setVisibility(View.VISIBLE);
        if (lineType == 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lineView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            lineView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Removes the icon added by setRightDrawable or moreRightPic; the right label's visibility is
     * left as it is.
     */
    public void clearRightDrawable() {
        rightText.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, like the other
     * visibility setters here.
     */
    public void setDotVisiable(int visibility) {
        redDot.setVisibility(visibility);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setMoreLineVisiable(int visibility) {
        moreLine.setVisibility(visibility);
    }

    /**
     * Same bounds handling as setDrawableFromArray, but for a drawable resource id; it also makes
     * the right label visible.
     */
    public void setRightDrawable(int drawableRes) {
        Drawable drawable = getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightText.setVisibility(View.VISIBLE);
        rightText.setCompoundDrawables(null, null, drawable, null);
        rightText.setCompoundDrawablePadding(30);
    }

    public void setRightProgressVisibal(int visibility) {
        progressBar.setVisibility(visibility);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightVisiable(int visibility) {
        rightText.setVisibility(visibility);
    }
}
