/*
 * A settings row view that inflates a fixed layout (left and right text, a divider inside a frame,
 * a progress bar and a red dot) into itself, then applies attributes from the MoreItem styleable
 * to those children. All constructors end in the three-argument one. It must inflate before
 * reading attributes, because every attribute handler writes into a child view looked up during
 * inflation. After construction, the public setters change text, the right-side icon, the divider,
 * the progress bar and the dot at runtime.
 */
package com.obrinex.module.deebot_voice_v2;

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
    private TextView leftText;
    private TextView rightText;
    private FrameLayout lineLayout;
    private View lineView;
    /**
     * Read once from resources in initViews and passed to TypedArray.getColor as the fallback for
     * both colour attributes.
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

    private void initViews() {
        // attachToRoot is true, so the layout's children become children of this RelativeLayout
        // and findViewById on this view can reach them.
        LayoutInflater.from(context).inflate(R.layout.moreitem_view_v2, this, true);
        leftText = findViewById(R.id.tv_left);
        rightText = findViewById(R.id.tv_Right);
        lineLayout = findViewById(R.id.fl_line);
        lineView = findViewById(R.id.view_line);
        defaultTextColor = getResources().getColor(R.color.color_2D2D2D);
        progressBar = findViewById(R.id.progress_bar);
        redDot = findViewById(R.id.red_dot);
    }

    private void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        // Resolving through the theme means values coming from defStyleAttr's style are applied as
        // well as those written in XML.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MoreItem, defStyleAttr, 0);
        // Iterating getIndexCount/getIndex visits only the attributes that were actually set. Any
        // attribute left out keeps whatever the inflated layout already gives its view.
        int cnt = typedArray.getIndexCount();
        for (int i = 0; i < cnt; i++) {
            int iAttr = typedArray.getIndex(i);
            if (iAttr == R.styleable.MoreItem_moreLeft){
                applyText(typedArray, iAttr, leftText);
            } else if (iAttr == R.styleable.MoreItem_moreLeftSize){
                applyTextSize(typedArray, iAttr, leftText);
            } else if (iAttr == R.styleable.MoreItem_moreRight){
                applyText(typedArray, iAttr, rightText);
            } else if (iAttr == R.styleable.MoreItem_moreRightSize){
                applyTextSize(typedArray, iAttr, rightText);
            } else if (iAttr == R.styleable.MoreItem_moreRightPic){
                applyDrawable(typedArray, iAttr, rightText);
            } else if (iAttr == R.styleable.MoreItem_moreLineType){
                int lineType = typedArray.getInt(iAttr, 0);
                setLineType(lineType);
            } else if (iAttr == R.styleable.MoreItem_moreLineVisiable){
                boolean moreLineVisiable = typedArray.getBoolean(iAttr, true);
                lineLayout.setVisibility(moreLineVisiable ? View.VISIBLE:View.GONE);
            } else if (iAttr == R.styleable.MoreItem_moreRightColor) {
                applyTextColor(typedArray, iAttr, rightText);
            } else if (iAttr == R.styleable.MoreItem_moreLeftColor) {
                applyTextColor(typedArray, iAttr, leftText);
            } else if (iAttr == R.styleable.MoreItem_moreRightSelectable) {
                Boolean selectable = typedArray.getBoolean(iAttr, false);
                applySelectable(selectable, rightText);
            }
        }
        // Returns the array to the shared pool, so it must not be read after this point.
        typedArray.recycle();
    }

    private void applyText(TypedArray typedArray, int iAttr, TextView textView){
        String text = typedArray.getString(iAttr);
        // Null or empty text leaves the TextView unchanged, including its layout visibility. Only
        // non-empty text forces it to VISIBLE.
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    private void applyTextColor(TypedArray typedArray, int iAttr, TextView textView) {
        int colorInt = typedArray.getColor(iAttr, defaultTextColor);
        textView.setTextColor(colorInt);
    }

    private void applyDrawable(TypedArray typedArray, int iAttr, TextView textView) {
        Drawable drawable = typedArray.getDrawable(iAttr);
        // setCompoundDrawables draws nothing unless bounds are set, so the bounds are set to the
        // drawable's minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setVisibility(View.VISIBLE);
        textView.setCompoundDrawables(null ,null ,drawable ,null);
        // The 30 is in pixels, the unit setCompoundDrawablePadding takes.
        textView.setCompoundDrawablePadding(30);
    }

    private void applySelectable(Boolean selectable, TextView textView) {
        textView.setTextIsSelectable(selectable);
    }

    private void applyTextSize(TypedArray typedArray, int iAttr, TextView textView) {
        // The fallback treats the pixel value of text_52 as an sp count and scales it again. For
        // example, if text_52 resolves to 40 px and scaledDensity is 2, pxVal is 80. It applies
        // only when the attribute can't be read as a dimension.
        int pxVal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, getResources().getDimensionPixelOffset(R.dimen.text_52), getResources().getDisplayMetrics());
        int textSize = typedArray.getDimensionPixelSize(iAttr, pxVal);
        // textSize is taken as raw pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Every call shows lineView. Type 0 also clears its margins. Any other value keeps the margins
     * from the layout. The cast assumes lineView's parent is a FrameLayout.
     */
    private void setLineType(int lineType){
        lineView.setVisibility(View.VISIBLE);
        if (lineType == 0) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lineView.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            // Setting the params back makes the view request a new layout, so the cleared margins
            // take effect.
            lineView.setLayoutParams(lp);
        }
    }

    /**
     * Removes the icon added by applyDrawable or setRightDrawable, and leaves rightText's
     * visibility as it is.
     */
    public void clearRightDrawable(){
        rightText.setCompoundDrawables(null, null, null, null);
    }

    public void setDotVisiable(int visiable) {
        redDot.setVisibility(visiable);
    }

    public void setLeftText(String text){
        leftText.setText(text);
    }

    /**
     * Acts on the frame around the divider, while setLineType acts on the inner line view.
     */
    public void setMoreLineVisiable(int visiable) {
        lineLayout.setVisibility(visiable);
    }

    /**
     * Same steps as applyDrawable, but the drawable is loaded from a resource ID instead of an
     * attribute.
     */
    public void setRightDrawable(int res) {
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightText.setVisibility(View.VISIBLE);
        rightText.setCompoundDrawables(null ,null ,drawable ,null);
        rightText.setCompoundDrawablePadding(30);
    }

    public void setRightProgressVisibal(int visibal) {
        progressBar.setVisibility(visibal);
    }

    /**
     * Unlike applyText, this doesn't change visibility, so hidden text stays hidden until
     * setRightVisiable is called.
     */
    public void setRightText(String text){
        rightText.setText(text);
    }

    public void setRightVisiable(int visiable) {
        rightText.setVisibility(visiable);
    }

}
