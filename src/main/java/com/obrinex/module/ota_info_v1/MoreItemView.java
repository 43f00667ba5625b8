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

/**
 * Settings row with left and right text, an optional right icon, a progress bar, a red dot and a
 * bottom line, set from XML attributes or the setters below.
 */
public class MoreItemView extends RelativeLayout {
    private static final String TAG = "MoreItemView";
    private Context context;
    private View lineView;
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

    public MoreItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        // The children must be inflated before the attributes are applied, because every attribute
        // writes into one of them.
        initViews();
        applyAttributes(attributeSet, i);
    }

    private void applyAttributes(AttributeSet attributeSet, int i) {
        TypedArray obtainStyledAttributes = this.context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.MoreItem, i, 0);
        int indexCount = obtainStyledAttributes.getIndexCount();
        // Only attributes actually set in XML are visited, so unset ones keep the values from the
        // layout file.
        for (int i2 = 0; i2 < indexCount; i2++) {
            int index = obtainStyledAttributes.getIndex(i2);
            if (index == R.styleable.MoreItem_moreLeft) {
                setTextFromArray(obtainStyledAttributes, index, leftText);
            } else if (index == R.styleable.MoreItem_moreLeftSize) {
                setTextSizeFromArray(obtainStyledAttributes, index, leftText);
            } else if (index == R.styleable.MoreItem_moreRight) {
                setTextFromArray(obtainStyledAttributes, index, rightText);
            } else if (index == R.styleable.MoreItem_moreRightSize) {
                setTextSizeFromArray(obtainStyledAttributes, index, rightText);
            } else if (index == R.styleable.MoreItem_moreRightPic) {
                setDrawableFromArray(obtainStyledAttributes, index, rightText);
            } else if (index == R.styleable.MoreItem_moreLineType) {
                setLineType(obtainStyledAttributes.getInt(index, 0));
            } else if (index == R.styleable.MoreItem_moreLineVisiable) {
                moreLine.setVisibility(obtainStyledAttributes.getBoolean(index, true) ? View.VISIBLE : View.GONE);
            } else if (index == R.styleable.MoreItem_moreRightColor) {
                setTextColorFromArray(obtainStyledAttributes, index, rightText);
            } else if (index == R.styleable.MoreItem_moreLeftColor) {
                setTextColorFromArray(obtainStyledAttributes, index, leftText);
            } else if (index == R.styleable.MoreItem_moreRightSelectable) {
                setTextSelectable(Boolean.valueOf(obtainStyledAttributes.getBoolean(index, false)), rightText);
            }
        }
        obtainStyledAttributes.recycle();
    }

    private void initViews() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.moreitem_view_v1, this, true);
        leftText = (TextView) inflate.findViewById(R.id.tv_left);
        rightText = (TextView) inflate.findViewById(R.id.tv_Right);
        moreLine = (FrameLayout) inflate.findViewById(R.id.fl_line);
        lineView = inflate.findViewById(R.id.view_line);
        defaultTextColor = getResources().getColor(R.color.color_253746);
        progressBar = (ProgressBar) inflate.findViewById(R.id.progress_bar);
        redDot = (ImageView) inflate.findViewById(R.id.red_dot);
    }

    private void setTextFromArray(TypedArray typedArray, int i, TextView textView) {
        String string = typedArray.getString(i);
        // An empty or missing string leaves the view's text and visibility as they are.
        if (!TextUtils.isEmpty(string)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(string);
        }
    }

    private void setTextColorFromArray(TypedArray typedArray, int i, TextView textView) {
        textView.setTextColor(typedArray.getColor(i, defaultTextColor));
    }

    private void setDrawableFromArray(TypedArray typedArray, int i, TextView textView) {
        Drawable drawable = typedArray.getDrawable(i);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to its
        // minimum size. Without bounds nothing shows.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setVisibility(View.VISIBLE);
        textView.setCompoundDrawables(null, null, drawable, null);
        // The padding is 30 raw pixels, not scaled for density.
        textView.setCompoundDrawablePadding(30);
    }

    private void setTextSelectable(Boolean bool, TextView textView) {
        textView.setTextIsSelectable(bool.booleanValue());
    }

    private void setTextSizeFromArray(TypedArray typedArray, int i, TextView textView) {
        // The pixel size of text_52 is read as an sp count and scaled again for the fallback, e.g.
        // 52 px at a font scale of 3 gives 156 px. This fallback applies only when the attribute
        // has no usable size.
        int defaultSize = (int) getResources().getDimensionPixelOffset(R.dimen.text_52);
        Logger.e(TAG, "=== setTextViewSize: spSize " + defaultSize + " ===");
        int applyDimension = (int) TypedValue.applyDimension(2, (float) defaultSize, getResources().getDisplayMetrics());
        int dimensionPixelSize = typedArray.getDimensionPixelSize(i, applyDimension);

        // Unit 0 is pixels, so the size from the TypedArray is not scaled a second time.
        textView.setTextSize(0, (float) dimensionPixelSize);
    }

    private void setLineType(int i) {
        lineView.setVisibility(View.VISIBLE);
        // Any line type makes the line visible. Only type 0 clears its margins; other types keep
        // the margins from the layout.
        if (i == 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lineView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            lineView.setLayoutParams(layoutParams);
        }
    }

    public void clearRightDrawable() {
        rightText.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE, as do the other int visibility
     * setters here.
     */
    public void setDotVisiable(int i) {
        redDot.setVisibility(i);
    }

    public void setLeftText(String str) {
        leftText.setText(str);
    }

    public void setMoreLineVisiable(int i) {
        moreLine.setVisibility(i);
    }

    public void setRightDrawable(int i) {
        Drawable drawable = getResources().getDrawable(i);
        // Bounds are set to the minimum size for the same reason as in setDrawableFromArray.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightText.setVisibility(View.VISIBLE);
        rightText.setCompoundDrawables(null, null, drawable, null);
        rightText.setCompoundDrawablePadding(30);
    }

    public void setRightProgressVisibal(int i) {
        progressBar.setVisibility(i);
    }

    public void setRightText(String str) {
        rightText.setText(str);
    }

    public void setRightVisiable(int i) {
        rightText.setVisibility(i);
    }
}
