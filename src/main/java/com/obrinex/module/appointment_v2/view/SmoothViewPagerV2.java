/*
 * A ViewPager whose swiping can be switched off with setCanScroll, defaulting to on. While off,
 * touches are neither intercepted nor consumed, so child views and parents still receive them.
 */
package com.obrinex.module.appointment_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obrinex.common_ui.view.SmoothViewpagerView;

public class SmoothViewPagerV2 extends SmoothViewpagerView {
    public SmoothViewPagerV2(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public SmoothViewPagerV2(Context paramContext) {
        super(paramContext);
    }

    protected boolean canScroll = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) return false;
        return super.onTouchEvent(ev);
    }

    @Override
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
