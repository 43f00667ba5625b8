/*
 * A ScrollView whose height is capped at half the window height minus 200 px. The cap is computed
 * once in the constructor, and not at all in the layout editor. onMeasure replaces the parent's
 * height spec with AT_MOST of that cap, so content up to the cap wraps and taller content scrolls.
 */
package com.obrinex.robot.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.obrinex.eco_tools.ScreenUtil;

public class MaxHeightScrollView2 extends ScrollView {

    private int fallbackHeight = 200;
    /**
     * Stays 0 in edit mode, so the editor measures the view with an AT_MOST 0 height.
     */
    private int maxHeight;

    public MaxHeightScrollView2(Context context) {
        super(context);
        if (!isInEditMode()) {
            initAttributes(context, null);
        }
    }

    public MaxHeightScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initAttributes(context, attrs);
        }
    }

    public MaxHeightScrollView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initAttributes(context, attrs);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightScrollView2(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            initAttributes(context, attrs);
        }
    }

    /**
     * Reads the same styleable as MaxHeightScrollView. Example: a 1920 px window gives
     * 960 - 200 = 760.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // Half is taken in integer arithmetic before the 200 is subtracted. Example: a 1921 px
        // window gives 960 - 200 = 760.
        maxHeight = ScreenUtil.getWindowHeight(context) * 1/2 - 200 ;
    }

    /**
     * The parent's height spec is ignored, and only the cap limits the height passed to
     * ScrollView.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Now super.onMeasure can be called with our custom spec
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
