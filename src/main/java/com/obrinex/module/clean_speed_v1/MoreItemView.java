/*
 * A settings row that inflates a layout with a left label, a right text able to carry a trailing
 * drawable, a divider container, a progress bar and a red dot. The constructors all chain to the
 * three-argument one, which inflates the children and then applies any XML attributes to them. The
 * public setters let code change the label, the divider, the right text and the trailing drawable
 * afterwards; CleanSpeedActivity uses them to label rows, hide the last divider and show or clear
 * the selection hook.
 */
package com.obrinex.module.clean_speed_v1;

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
    private TextView rightText;
    private ImageView redDot;
    private ProgressBar progressBar;

    private FrameLayout lineLayout;

    private int defaultColor;
    private View lineView;
    private TextView leftText;

    public MoreItemView(Context context) {
        this(context, null);
    }

    public MoreItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before parseAttributes, because the attribute handlers write into the
     * inflated child views.
     */
    public MoreItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        parseAttributes(attrs, defStyleAttr);
    }

    private void parseAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.MoreItem, defStyleAttr, 0);
        int indexCount = ta.getIndexCount();
        // Only the attributes that resolved a value are visited, through getIndex, so any
        // attribute that is not set keeps the layout's default.
        for (int i = 0; i < indexCount; i++) {
            int index = ta.getIndex(i);
            if (index == R.styleable.MoreItem_moreLeft) {
                applyTextAttr(ta, index, leftText);
            } else if (index == R.styleable.MoreItem_moreLeftSize) {
                applyTextSizeAttr(ta, index, leftText);
            } else if (index == R.styleable.MoreItem_moreRight) {
                applyTextAttr(ta, index, rightText);
            } else if (index == R.styleable.MoreItem_moreRightSize) {
                applyTextSizeAttr(ta, index, rightText);
            } else if (index == R.styleable.MoreItem_moreRightPic) {
                applyDrawableAttr(ta, index, rightText);
            } else if (index == R.styleable.MoreItem_moreLineType) {
                setLineType(ta.getInt(index, 0));
            } else if (index == R.styleable.MoreItem_moreLineVisiable) {
                boolean visiable = ta.getBoolean(index, true);
                lineLayout.setVisibility(visiable ? VISIBLE : GONE);
            } else if (index == R.styleable.MoreItem_moreRightColor) {
                applyColorAttr(ta, index, rightText);
            } else if (index == R.styleable.MoreItem_moreLeftColor) {
                applyColorAttr(ta, index, leftText);
            } else if (index == R.styleable.MoreItem_moreRightSelectable) {
                setSelectableText(ta.getBoolean(index, false), rightText);
            }
        }
        // The array is recycled after the loop and must not be read afterwards.
        ta.recycle();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.moreitem_view_v1, this, true);
        leftText = rootView.findViewById(R.id.tv_left);
        rightText = rootView.findViewById(R.id.tv_Right);
        lineLayout = rootView.findViewById(R.id.fl_line);
        lineView = rootView.findViewById(R.id.view_line);
        // This color is the fallback for the color attributes when they cannot be read as a color.
        defaultColor = getResources().getColor(R.color.color_253746);
        progressBar = rootView.findViewById(R.id.progress_bar);
        redDot = rootView.findViewById(R.id.red_dot);
    }

    /**
     * Empty text leaves the view unchanged, including its visibility.
     */
    private void applyTextAttr(TypedArray ta, int index, TextView textView) {
        String text = ta.getString(index);
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        }
    }
    private void applyColorAttr(TypedArray ta, int index, TextView textView) {
        int color = ta.getColor(index, defaultColor);
        textView.setTextColor(color);
    }

    /**
     * setCompoundDrawables draws a drawable using its bounds as they stand, so the bounds are
     * first set to the drawable's minimum size. The 30 is raw padding in pixels between the text
     * and the drawable.
     */
    private void applyDrawableAttr(TypedArray ta, int index, TextView textView) {
        Drawable drawable = ta.getDrawable(index);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setVisibility(VISIBLE);
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setCompoundDrawablePadding(30);
    }

    private void setSelectableText(Boolean textSelectable, TextView textView) {
        textView.setTextIsSelectable(textSelectable);
    }

    /**
     * The fallback size comes from the text_52 dimension through applyDimension. The result is
     * applied in raw pixels, so it is not scaled again.
     */
    private void applyTextSizeAttr(TypedArray ta, int i, TextView textView) {
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, getResources().getDimensionPixelOffset(R.dimen.text_52), getResources().getDisplayMetrics());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(i, defaultSize));
    }

    // 类型为 0 时分割线去掉边距
    private void setLineType(int lineType) {
        lineView.setVisibility(VISIBLE);
        if (0 == lineType) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lineView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            lineView.setLayoutParams(params);
        }
    }

    /**
     * Only the trailing drawable is removed; the right text and its visibility stay as they were.
     */
    public void clearRightDrawable() {
        rightText.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE, as does each visibility setter
     * below.
     */
    public void setDotVisiable(int visiable) {
        redDot.setVisibility(visiable);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setMoreLineVisiable(int visibity) {
        // This hides the whole divider container, not just the line inside it.
        lineLayout.setVisibility(visibity);
    }

    /**
     * Sizes the drawable the same way as applyDrawableAttr, and also forces the right view visible
     * so the hook shows even when no right text is set.
     */
    public void setRightDrawable(int rid) {
        Drawable drawable = getResources().getDrawable(rid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightText.setVisibility(VISIBLE);
        rightText.setCompoundDrawables(null, null, drawable, null);
        rightText.setCompoundDrawablePadding(30);
    }


    public void setRightProgressVisibal(int visbial) {
        progressBar.setVisibility(visbial);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightVisiable(int visiable) {
        rightText.setVisibility(visiable);
    }
}
