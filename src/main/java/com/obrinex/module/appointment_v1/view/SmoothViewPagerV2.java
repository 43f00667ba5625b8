/*
 * Wraps the common pager so paging can be switched off: while canScroll is false, intercept and
 * touch handling both return false without reaching the parent, so swipes are neither taken from
 * children nor used to page.
 */
package com.obrinex.module.appointment_v1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obrinex.common_ui.view.SmoothViewpagerView;

public class SmoothViewPagerV2 extends SmoothViewpagerView {
    public SmoothViewPagerV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothViewPagerV2(Context context) {
        super(context);
    }

    /**
     * Starts true, so it pages like the parent until setCanScroll(false) is called.
     */
    protected boolean canScroll = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canScroll == true)
            return super.onInterceptTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScroll)
            return super.onTouchEvent(ev);
        return false;
    }

    @Override
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
