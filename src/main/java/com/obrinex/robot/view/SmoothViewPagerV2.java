package com.obrinex.robot.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The robot screens' name for the common smooth-scrolling view pager.
 */
public class SmoothViewPagerV2 extends com.obrinex.common_ui.view.SmoothViewPagerV2 {

    public SmoothViewPagerV2(Context context) {
        super(context);
    }

    public SmoothViewPagerV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
