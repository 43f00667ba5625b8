/*
 * Scroll view whose measured height is capped by maxHeight. The code-only constructor uses a 200
 * fallback, while constructors given a non-null attribute set use half the screen height, except
 * in the layout editor. Shorter content keeps its own height.
 */
package com.obrinex.k850_h5.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.k850_h5.AppResources;

public class MaxHeightScrollView extends ScrollView {
    /**
     * This value is in pixels, since it goes straight into a measure spec, and only the
     * single-argument constructor uses it.
     */
    private int fallbackHeight = 200;

    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
        this.maxHeight = fallbackHeight;
    }


    /**
     * With a null attribute set, maxHeight keeps its current value. For example, a 1920 px tall
     * screen gives a cap of 960.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AppResources.styleable.MaxHeightScrollView);

            // Limited to half of the screen height
            this.maxHeight = ScreenUtils.getScreenHeight(context) / 2;

            // The TypedArray has to be recycled after obtainStyledAttributes so the framework can
            // reuse it.
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST lets shorter content keep its own height. If attributes were given but the screen
        // lookup was skipped, maxHeight stays 0 and that becomes the limit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                maxHeight, MeasureSpec.AT_MOST));
    }

    public MaxHeightScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (!isInEditMode()) {
            initAttributes(context, attributeSet);
        }

    }

    public MaxHeightScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (!isInEditMode()) {
            initAttributes(context, attributeSet);
        }
    }

    /**
     * TargetApi(21) is needed because the four-argument ScrollView constructor exists only from
     * API level 21.
     */
    @TargetApi(21)
    public MaxHeightScrollView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            initAttributes(context, attributeSet);
        }
    }
}
