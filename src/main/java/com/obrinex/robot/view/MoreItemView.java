/*
 * A settings-style row inflated from moreitem_view, with a left and right label, an icon on the
 * right, a divider line, a progress bar and a red dot. The constructor inflates the children first
 * and then applies the MoreItem XML attributes to them, so initViews must run before
 * applyAttributes. Public setters change the same child views at runtime. Visibility setters take
 * View.VISIBLE, INVISIBLE or GONE.
 */
package com.obrinex.robot.view;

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

import com.obrinex.log_system.EcoLogger;
import com.obrinex.robot.R;

public class MoreItemView extends RelativeLayout {
    private static final String TAG = "MoreItemView";

    private Context context;
    private FrameLayout lineLayout;
    private TextView leftTextView;
    private TextView rightTextView;
    private View lineView;
    /**
     * Read in initViews and used as the fallback when an XML color attribute cannot be resolved.
     */
    private int defaultTextColor;
    private ProgressBar progressBar;
    private ImageView redDot;

    public MoreItemView(Context context) {
        this(context, null);
    }

    public MoreItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        applyAttributes(attrs, defStyleAttr);
    }

    private void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        // The two shorter constructors pass 0 as defStyleAttr, so only the XML and the theme
        // supply values.
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MoreItem, defStyleAttr, 0);
        // getIndexCount covers only the attributes that are present, so missing ones leave the
        // inflated layout's values in place.
        for (int i = 0; i < mTypedArray.getIndexCount(); i++) {
            int attr = mTypedArray.getIndex(i);
            if (attr == R.styleable.MoreItem_moreLeft) {
                setTextFromArray(mTypedArray, attr, leftTextView);
            } else if (attr == R.styleable.MoreItem_moreLeftSize) {
                setTextSizeFromArray(mTypedArray, attr, leftTextView);
            } else if (attr == R.styleable.MoreItem_moreRight) {
                setTextFromArray(mTypedArray, attr, rightTextView);
            } else if(attr == R.styleable.MoreItem_moreRightSize){
                setTextSizeFromArray(mTypedArray, attr, rightTextView);
            } else if (attr == R.styleable.MoreItem_moreRightPic) {
                setDrawableFromArray(mTypedArray, attr, rightTextView);
            } else if (attr == R.styleable.MoreItem_moreLineType) {
                // Only value 0 changes the line, see setLineType. Other values just make it
                // visible.
                int index = mTypedArray.getInt(attr, 0);
                setLineType(index);
            } else if (attr == R.styleable.MoreItem_moreLineVisiable) {
                boolean lineVisiable = mTypedArray.getBoolean(attr, true);
                lineLayout.setVisibility(lineVisiable ? View.VISIBLE : View.GONE);
            } else if (attr == R.styleable.MoreItem_moreRightColor) {
                setTextColorFromArray(mTypedArray, attr, rightTextView);
            } else if (attr == R.styleable.MoreItem_moreLeftColor) {
                setTextColorFromArray(mTypedArray, attr, leftTextView);
            } else if (attr == R.styleable.MoreItem_moreRightSelectable) {
                setTextSelectable(mTypedArray.getBoolean(attr, false), rightTextView);
            }
        }
        // Recycling returns the array for reuse, so it must come after the last read.
        mTypedArray.recycle();
    }

    private void initViews() {
        // attachToRoot true adds the layout's children to this RelativeLayout, and the returned
        // view is this row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.moreitem_view, this, true);
        leftTextView = view.findViewById(R.id.tv_left);
        rightTextView = view.findViewById(R.id.tv_Right);
        lineLayout = view.findViewById(R.id.fl_line);
        lineView = view.findViewById(R.id.view_line);
        defaultTextColor = getResources().getColor(R.color.color_253746);
        progressBar = view.findViewById(R.id.progress_bar);
        redDot = view.findViewById(R.id.red_dot);
    }

    private void setTextFromArray(TypedArray typedArray, int attr, TextView tv) {
        String text = typedArray.getString(attr);
        // A missing or empty string leaves the label's visibility and text as inflated.
        if (!TextUtils.isEmpty(text)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    private void setTextColorFromArray(TypedArray typedArray, int attr, TextView tv) {
        int color = typedArray.getColor(attr, defaultTextColor);
        tv.setTextColor(color);
    }

    private void setDrawableFromArray(TypedArray typedArray, int attr, TextView tv) {
        Drawable drawable = typedArray.getDrawable(attr);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setVisibility(View.VISIBLE);
        tv.setCompoundDrawables(null, null, drawable, null); //设置右图标
        // 30 px between the right text and its icon.
        tv.setCompoundDrawablePadding(30);
    }

    private void setTextSelectable(Boolean flag, TextView tv) {
        tv.setTextIsSelectable(flag);
    }

    private void setLineType(int index) {
        lineView.setVisibility(View.VISIBLE);
        // Index 0 clears the line's margins so it spans fl_line edge to edge. Other indexes keep
        // the XML margins.
        if (index == 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lineView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            lineView.setLayoutParams(layoutParams);
        }
    }

    private void setTextSizeFromArray(TypedArray typedArray, int attr, TextView tv) {
        // The pixel value of text_52 is passed to applyDimension as an sp count. Example: 52 px at
        // a scaled density of 3 gives a 156 px fallback.
        int originSpSize = getResources().getDimensionPixelOffset(R.dimen.text_52);
        EcoLogger.log(TAG, "=== setTextViewSize: spSize " + originSpSize + " ===");
        int textSize = typedArray.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, originSpSize, getResources().getDisplayMetrics()));
        // The value is already in pixels, so PX units stop a second scaling.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void clearRightDrawable(){
        // Removes every compound drawable of the right label, along with the icon set by
        // setRightDrawable.
        rightTextView.setCompoundDrawables(null, null, null, null);
    }

    public void setDotVisiable(int visiable){
        redDot.setVisibility(visiable);
    }

    public void setLeftText(String text) {
        leftTextView.setText(text);
    }

    public void setMoreLineVisiable(int visiable){
        lineLayout.setVisibility(visiable);
    }

    public void setRightDrawable(int id){
        // Same sizing and padding as the XML icon, and also makes the right label visible.
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightTextView.setVisibility(View.VISIBLE);

        rightTextView.setCompoundDrawables(null, null, drawable, null); //设置右图标
        rightTextView.setCompoundDrawablePadding(30);
    }

    public void setRightProgressVisibal(int visibal){
        progressBar.setVisibility(visibal);
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }

    public void setRightVisiable(int visiable){
        rightTextView.setVisibility(visiable);
    }

}
