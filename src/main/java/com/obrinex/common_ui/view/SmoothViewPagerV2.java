/*
 * A ViewPager variant whose scrolling is switched by its own flag. When scrollEnabled2 is false,
 * both touch callbacks return false before reaching the parent. When it is true, they defer to
 * SmoothViewpagerView, including its horizontal-drag interception.
 */
package com.obrinex.common_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SmoothViewPagerV2 extends SmoothViewpagerView{
    protected boolean scrollEnabled2 = true;
    public SmoothViewPagerV2(Context context) {
        super(context);
    }

    public SmoothViewPagerV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled2) return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled2) return false;
        return super.onTouchEvent(ev);
    }

    /**
     * This override replaces the parent's setter, so the parent's scrollEnabled is not changed
     * through it and stays at its initial true.
     */
    @Override
    public void setCanScroll(boolean scrollEnabled2){
        this.scrollEnabled2 = scrollEnabled2;
    }
}
