/*
 * A settings row with a left label, a right label that can carry a trailing icon, a bottom divider
 * and a progress bar, all inflated into this RelativeLayout. The three-argument constructor
 * inflates the children first and then applies the MoreItem XML attributes, because each attribute
 * handler writes into those children. After construction, the public setters change the same child
 * views from code.
 */
package com.obrinex.module.water_yield_v1;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MoreItemView extends RelativeLayout {

    private TextView  leftText, rightText;
    private FrameLayout lineLayout;
    private View lineView;
    private static final String TAG = "MoreItemView";
    private ProgressBar progressBar;

    private Context mContext;

    private int defaultTextColor;

    public MoreItemView(Context context) {
        this(context, null);
    }

    public MoreItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: applyAttributes uses the child fields that initViews fills in, and they are
     * null before it runs.
     */
    public MoreItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initViews();
        applyAttributes(attrs, defStyle);

    }

    /**
     * Iterates only the attributes actually set in XML, so any attribute left out keeps what the
     * inflated layout defines.
     */
    private void applyAttributes(AttributeSet attrs, int defStyle) {
        TypedArray ta = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.MoreItem,defStyle,0);

        int cnt = ta.getIndexCount();

        for (int i = 0; i < cnt; i++) {
            int attrIndex = ta.getIndex(i);
            if (attrIndex == R.styleable.MoreItem_moreLeft){
                setTextFromAttr(ta, attrIndex, leftText);
            }else if (attrIndex == R.styleable.MoreItem_moreLeftSize){
                setTextSizeFromAttr(ta, attrIndex, leftText);
            }else if (attrIndex == R.styleable.MoreItem_moreRight){
                setTextFromAttr(ta, attrIndex, rightText);
            }else if (attrIndex == R.styleable.MoreItem_moreRightSize){
                setTextSizeFromAttr(ta,attrIndex,rightText);
            }else if (attrIndex == R.styleable.MoreItem_moreRightPic) {
                setDrawableFromAttr(ta, attrIndex,rightText);
            }else if (attrIndex == R.styleable.MoreItem_moreLineType){
                setLineType(ta.getInt(attrIndex, 0));
            }else if (attrIndex == R.styleable.MoreItem_moreLineVisiable){
                // Hides the whole divider container with GONE, so it takes no space, rather than
                // hiding only the inner line.
                boolean moreLineVisiable = ta.getBoolean(attrIndex,true);
                if (moreLineVisiable){
                    lineLayout.setVisibility(VISIBLE);
                }else{
                    lineLayout.setVisibility(GONE);
                }
            }else if (attrIndex == R.styleable.MoreItem_moreRightColor) {
                setTextColorFromAttr(ta, attrIndex, rightText);
            }else if (attrIndex == R.styleable.MoreItem_moreLeftColor) {
                setTextColorFromAttr(ta, attrIndex, leftText);
            }else if (attrIndex == R.styleable.MoreItem_moreRightSelectable){
                boolean selectAble = ta.getBoolean(attrIndex,false);
                setTextSelectable(selectAble,rightText);
            }
        }
        // The TypedArray must be recycled after the last read and not touched afterwards.
        ta.recycle();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        // With attachToRoot true the call returns this view, so the lookups search the newly
        // attached children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.moreitem_view_v1, this, true);
        leftText = view.findViewById(R.id.tv_left);
        rightText = view.findViewById(R.id.tv_Right);
        lineLayout = view.findViewById(R.id.fl_line);
        lineView = view.findViewById(R.id.view_line);
        // Fallback used when a color attribute has no usable value.
        defaultTextColor = getResources().getColor(R.color.color_253746);
        progressBar = view.findViewById(R.id.progress_bar);
    }

    /**
     * A missing or empty string leaves the text and its visibility untouched; otherwise the view
     * is also made visible.
     */
    private void setTextFromAttr(TypedArray ta, int attrIndex, TextView textView) {
        String textChars  = ta.getString(attrIndex);
        if (!TextUtils.isEmpty(textChars)){
            textView.setVisibility(VISIBLE);
            textView.setText(textChars);
        }
    }

    private void setTextColorFromAttr(TypedArray ta, int attrIndex, TextView textView) {
        textView.setTextColor(ta.getColor(attrIndex,defaultTextColor));
    }

    /**
     * Bounds are set to the minimum size because setCompoundDrawables, unlike the
     * WithIntrinsicBounds variant, draws with whatever bounds the drawable already has.
     */
    private void setDrawableFromAttr(TypedArray ta, int attrIndex, TextView textView) {
        Drawable drawable = ta.getDrawable(attrIndex);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setVisibility(VISIBLE);
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setCompoundDrawablePadding(30);
    }

    private void setTextSelectable(Boolean selAble, TextView rightText) {
        rightText.setTextIsSelectable(selAble);
    }

    /**
     * The size is applied in raw pixels, so the attribute's dimension is used exactly as
     * getDimensionPixelSize converted it.
     */
    private void setTextSizeFromAttr(TypedArray ta, int attrIndex, TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ta.getDimensionPixelSize(attrIndex,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        getResources().getDimensionPixelOffset(R.dimen.text_52),
                        getResources().getDisplayMetrics())));
    }

    /**
     * 设置分割线类型
     */
    private void setLineType(int lineType) {
        // Always shows the line. Type 0 removes all of its margins, and other values keep the
        // margins from the layout.
        lineView.setVisibility(VISIBLE);
        if(lineType == 0){
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) lineView.getLayoutParams();
            param.setMargins(0,0,0,0);
            lineView.setLayoutParams(param);
        }
    }

    /**
     * Removes only the icon; the right text and its visibility stay as they are.
     */
    public void clearRightDrawable(){
        rightText.setCompoundDrawables(null,null,null,null);
    }

    public void setLeftText(String leftText) {
        this.leftText.setText(leftText);
    }

    /***
     * 这里只能在代码中调用,不能在布局文件中调用
     */
    public void setMoreLineVisiable(int visible){
        // Takes a View visibility constant and applies it to the divider container.
        this.lineLayout.setVisibility(visible);
    }

    /**
     * Same bounds rule as setDrawableFromAttr. Forcing the right text visible undoes an earlier
     * setRightVisiable(INVISIBLE).
     */
    public void setRightDrawable(int resId){
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.rightText.setVisibility(VISIBLE);
        this.rightText.setCompoundDrawables(null, null, drawable, null);
        this.rightText.setCompoundDrawablePadding(30);
    }

    public void setRightProgressVisibal(int visibal) {
        this.progressBar.setVisibility(visibal);
    }

    public void setRightText(String rightText) {
        this.rightText.setText(rightText);
    }

    public void setRightVisiable(int visiable) {
        this.rightText.setVisibility(visiable);
    }

}
