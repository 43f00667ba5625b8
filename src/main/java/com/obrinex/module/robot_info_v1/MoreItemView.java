/*
 * A settings-style row with a left label, right value text, an optional right icon, a progress
 * bar, a red dot and a bottom divider. The constructors chain down to the three-argument one. That
 * constructor inflates the row layout into itself and then applies the MoreItem XML attributes to
 * the inflated children. After that, activities change the row only through the public setters,
 * several of which take a View visibility constant.
 */
package com.obrinex.module.robot_info_v1;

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

import logging.Logger;

public class MoreItemView extends RelativeLayout {

    private static final String TAG = "MoreItemView";

    private TextView leftText;
    private TextView rightText;
    private FrameLayout lineLayout;
    private View lineView;
    private int defaultTextColor;
    private ProgressBar progressBar;
    private Context context;
    private ImageView redDot;

    public MoreItemView(Context context) {
        this(context, null);
    }

    /**
     * Walks only the attributes actually set in XML or style, so an unset attribute leaves the
     * layout default untouched. The TypedArray is recycled at the end and must not be read after
     * that.
     */
    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MoreItem, defStyleAttr, 0);
        int m = a.getIndexCount();
        for (int i = 0; i < m; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.MoreItem_moreLeft) {
                setTextFromAttr(a, attr, leftText);
            } else if (attr == R.styleable.MoreItem_moreLeftSize) {
                setTextSizeFromAttr(a, attr, leftText);
            } else if (attr == R.styleable.MoreItem_moreRight) {
                setTextFromAttr(a, attr, rightText);
            } else if (attr == R.styleable.MoreItem_moreRightSize) {
                setTextSizeFromAttr(a, attr, rightText);
            } else if (attr == R.styleable.MoreItem_moreRightPic) {
                setRightIconFromAttr(a, attr, rightText);
            } else if (attr == R.styleable.MoreItem_moreLineType) {
                // Any value other than 0 still shows the line, but keeps its layout margins.
                int lineType = a.getInt(attr, 0);
                setLineType(lineType);
            } else if (attr == R.styleable.MoreItem_moreLineVisiable) {
                // Defaults to true, so the divider container stays visible unless the attribute
                // says false.
                boolean visiable = a.getBoolean(attr, true);
                lineLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);
            } else if (attr == R.styleable.MoreItem_moreRightColor) {
                setTextColorFromAttr(a, attr, rightText);
            } else if (attr == R.styleable.MoreItem_moreLeftColor) {
                setTextColorFromAttr(a, attr, leftText);
            } else if (attr == R.styleable.MoreItem_moreRightSelectable) {
                boolean b = a.getBoolean(attr, false);
                setTextSelectable(b, rightText);
            }
        }
        a.recycle();
    }

    private void initViews() {
        // With attachToRoot true, the returned view is this row itself, so the lookups below
        // search its inflated children.
        View v = LayoutInflater.from(context).inflate(R.layout.moreitem_view_v1, this, true);
        leftText = v.findViewById(R.id.tv_left);
        rightText = v.findViewById(R.id.tv_Right);
        lineLayout = v.findViewById(R.id.fl_line);
        lineView = v.findViewById(R.id.view_line);
        defaultTextColor = getResources().getColor(R.color.color_253746);
        progressBar = v.findViewById(R.id.progress_bar);
        redDot = v.findViewById(R.id.red_dot);
    }

    private void setTextFromAttr(TypedArray a, int attr, TextView textView) {
        String text = a.getString(attr);
        // Null or empty text leaves both the text and the visibility as the layout set them.
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    private void setTextColorFromAttr(TypedArray a, int attr, TextView textView) {
        int color = a.getColor(attr, defaultTextColor);
        textView.setTextColor(color);
    }

    /**
     * Puts the attribute's drawable at the end of the text with a fixed 30-pixel gap. It makes the
     * text view visible even if it holds no words.
     */
    private void setRightIconFromAttr(TypedArray a, int attr, TextView textView) {
        Drawable d = a.getDrawable(attr);
        //*注意* 这里设置图片的大小，必须要，否则无法显示图标
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        textView.setVisibility(View.VISIBLE);
        //设置右侧位置图标
        textView.setCompoundDrawables(null, null, d, null);
        //设置图片离文字的距离
        textView.setCompoundDrawablePadding(30);
    }

    private void setTextSelectable(Boolean b, TextView textView) {
        textView.setTextIsSelectable(b);
    }

    private void setTextSizeFromAttr(TypedArray a, int attr, TextView textView) {
        // The fallback size treats the pixel value of text_52 as an sp number and converts it
        // again. For example, 40 px at a scaled density of 2 gives a default of 80 px. The
        // fallback is only used when the attribute gives no dimension. Each call also logs at
        // error level.
        int spSize = getResources().getDimensionPixelOffset(R.dimen.text_52);
        Logger.e(TAG, "=== setTextViewSize: spSize " + spSize + " ===");

        //Set size of text by sp;
        int spSize2 = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spSize, getResources().getDisplayMetrics()));
        // The size is already in pixels here, so the PX unit stops setTextSize from scaling it a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spSize2);
    }

    private void setLineType(int i) {
        // The type only controls margins. The line itself is made visible for every type,
        // separately from the moreLineVisiable container flag.
        lineView.setVisibility(View.VISIBLE);
        if (i == 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lineView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            lineView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Removes every compound drawable from the right text, not just the end one, and leaves its
     * visibility unchanged.
     */
    public void clearRightDrawable() {
        rightText.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, like the other visibility setters below.
     */
    public void setDotVisiable(int visiable) {
        redDot.setVisibility(visiable);
    }

    public void setLeftText(String str) {
        leftText.setText(str);
    }

    public void setMoreLineVisiable(int visibility) {
        lineLayout.setVisibility(visibility);
    }

    /**
     * Same steps as the XML icon path, but for a drawable resource id given at run time. It also
     * forces the right text visible.
     */
    public void setRightDrawable(int imgId) {
        Drawable d = getResources().getDrawable(imgId);
        //*注意* 这里设置图片的大小，必须要，否则无法显示图标
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        rightText.setVisibility(View.VISIBLE);
        //设置右侧位置图标
        rightText.setCompoundDrawables(null, null, d, null);
        //设置图片离文字的距离
        rightText.setCompoundDrawablePadding(30);
    }

    public void setRightProgressVisibal(int visibal) {
        progressBar.setVisibility(visibal);
    }

    public void setRightText(String str) {
        rightText.setText(str);
    }

    public void setRightVisiable(int visiable) {
        rightText.setVisibility(visiable);
    }

    public MoreItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before initAttributes, because applying attributes writes into the child
     * views it looks up. The context is stored first because both methods use it.
     */
    public MoreItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initAttributes(attrs, defStyleAttr);
    }
}
