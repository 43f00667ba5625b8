/*
 * Paints a filled, optionally rounded rectangle behind only the area the laid-out text occupies,
 * not the whole view. Colour, radius and padding come from the FitBkgTextView styleable attributes
 * or from the setters. After every layout, onLayout calls updateBkgRect, which measures the lines,
 * places a box of that size by the view's gravity and widens it by radius plus padding. onDraw
 * then paints that box before TextView draws the text over it.
 */
package com.obrinex.libs.guide.guide.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.libs.guide.R;

@SuppressLint("AppCompatCustomView")
public class FitBkgTextView extends TextView {

    private static final String TAG = FitBkgTextView.class.getSimpleName();

    protected int bkgColor = Color.WHITE;
    protected float bkgRadius = 0.0f;
    protected float bkgPadding = 0.0f;

    protected RectF bkgRect;

    /**
     * Views created in code read no attributes, so the background is white with no radius or
     * padding.
     */
    public FitBkgTextView(Context context) {
        super(context);
    }

    /**
     * Rebuilds bkgRect from the current Layout, so it must run after the text has been laid out;
     * onLayout ensures this by calling it after super.onLayout. Height is lineHeight × lineCount
     * plus the spacing between lines: 3 lines of height 40 with spacing extra 4 and multiplier 1
     * give 120 + 4 × 2 = 128. Width is that of the widest single line.
     */
    protected void updateBkgRect(){
        // 计算出相对于 TextView 的内容的位置、宽高
        // - 暂不考虑轮廓宽度、阴影
        float lineHeight = getLineHeight();
        float lineSpacingMultiplier = getLineSpacingMultiplier();
        float lineSpacingAdd = getLineSpacingExtra();
        float lineSpacing = lineSpacingAdd * lineSpacingMultiplier;

        int lineCount = getLayout().getLineCount();
        float textWidth = 0.0f, textHeight = lineHeight * lineCount + lineSpacing * (lineCount - 1);
        // 最大宽度
        for(int index = 0; index < lineCount; index++){
            float lineWidth = getLayout().getLineWidth(index);
            if(lineWidth > textWidth){
                textWidth = lineWidth;
            }
        }
        float measureWidth = textWidth;
        float measureHeight = textHeight;

        float rectLeft = 0.0f;
        float rectRight = 0.0f;
        float rectTop = 0.0f;
        float rectBottom = 0.0f;

        // 水平方向取低4位，垂直方向取4~7位
        int horizontalGravity = getGravity() & 0x0f;
        int verticalGravity = getGravity() & 0xf0;
        switch (horizontalGravity){
            case Gravity.LEFT:
                rectLeft = getPaddingLeft();
                rectRight = rectLeft + measureWidth;
                break;
            case Gravity.RIGHT:
                rectRight = getWidth() - getPaddingRight();
                rectLeft = rectRight - measureWidth;
                break;
            case Gravity.CENTER_HORIZONTAL:
                // Centred boxes ignore the view's own padding and centre in the full width; width
                // 300 and text width 100 give left 100.
                rectLeft = (getWidth() - measureWidth) / 2.0f;
                rectRight = rectLeft + measureWidth;
                break;
        }
        switch (verticalGravity){
            case Gravity.TOP:
                rectTop = getPaddingTop();
                rectBottom = rectTop + measureHeight;
                break;
            case Gravity.BOTTOM:
                rectBottom = getHeight() - getPaddingBottom();
                rectTop = rectBottom - measureHeight;
                break;
            case Gravity.CENTER_VERTICAL:
                rectTop = (getHeight() - measureHeight) / 2.0f;
                rectBottom = rectTop + measureHeight;
                break;
        }
        // 添加背景矩形区域的补白
        rectLeft -= getContentPadding();
        rectRight += getContentPadding();
        rectTop -= getContentPadding();
        rectBottom += getContentPadding();

        // A new RectF is made on each layout; onDraw reads this reference, which stays null until
        // the first layout.
        bkgRect = new RectF(rectLeft, rectTop, rectRight, rectBottom);
    }

    /**
     * getIndexCount covers only the attributes actually set, so unset ones keep the field defaults
     * of white, 0 and 0. A null AttributeSet leaves every default.
     */
    protected void initAttributes(Context context, AttributeSet attributeSet, int defStyle){
        if(attributeSet != null){
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                    attributeSet,
                    R.styleable.FitBkgTextView,
                    defStyle,
                    0
            );
            for(int index = 0; index < typedArray.getIndexCount(); index++){
                int attr = typedArray.getIndex(index);
                if(attr == R.styleable.FitBkgTextView_bkgColor){
                    bkgColor = typedArray.getColor(attr, Color.WHITE);
                } else if(attr == R.styleable.FitBkgTextView_bkgRadius){
                    bkgRadius = typedArray.getDimension(attr, 0.0f);
                } else if(attr == R.styleable.FitBkgTextView_bkgPadding){
                    bkgPadding = typedArray.getDimension(attr, 0.0f);
                }
            }
            typedArray.recycle();
        }
    }

    public float getContentPadding(){
        return bkgRadius + bkgPadding;
    }

    /**
     * The background goes first so that super.onDraw paints the text on top; a radius of 0 uses a
     * plain rectangle. Nothing is drawn before the first layout.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if(bkgRect != null){
            Paint paint = new Paint();
            paint.setColor(bkgColor);
            if(bkgRadius > 0.0f){
                canvas.drawRoundRect(bkgRect, bkgRadius, bkgRadius, paint);
            } else {
                canvas.drawRect(bkgRect, paint);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBkgRect();
    }

    /**
     * The setters only store values and request no redraw. Colour and radius are used at the next
     * draw, while padding and radius change the box size only at the next layout.
     */
    public void setBkgColor(int bkgColor) {
        this.bkgColor = bkgColor;
    }

    public void setBkgPadding(float bkgPadding) {
        this.bkgPadding = bkgPadding;
    }

    public void setBkgRadius(float bkgRadius) {
        this.bkgRadius = bkgRadius;
    }

    public FitBkgTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public FitBkgTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

}
