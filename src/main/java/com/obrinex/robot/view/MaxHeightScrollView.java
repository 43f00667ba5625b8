/*
 * A ScrollView whose height is capped at half the window height. initAttributes computes the cap
 * in pixels once per construction, and is skipped in the layout editor. onMeasure swaps the
 * parent's height spec for AT_MOST of that cap, so shorter content wraps and longer content
 * scrolls inside the capped height.
 */
package com.obrinex.robot.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.obrinex.eco_tools.ScreenUtil;

public class MaxHeightScrollView extends ScrollView {

    private int fallbackHeight = 200;
    /**
     * Computed only in the constructor, so it does not follow later changes in window size.
     */
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
        if (!isInEditMode()) {
            initAttributes(context, null);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initAttributes(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initAttributes(context, attrs);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            initAttributes(context, attrs);
        }
    }

    /**
     * A view shown in edit mode keeps maxHeight 0. Example: a 1920 px window gives
     * (1920*1)/2 = 960.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // The multiplication runs before the integer division, so odd heights round down. Example:
        // 1921 gives 960.
        maxHeight = ScreenUtil.getWindowHeight(context) * 1/2;
    }

    /**
     * The incoming height spec is discarded, so an exact or smaller height from the parent is not
     * applied here.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Now super.onMeasure can be called with our custom spec
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
