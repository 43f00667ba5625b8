/*
 * A ViewPager that setCanScroll can lock against swiping and that takes touch events away from its
 * children once a finger moves sideways. When locked, both touch callbacks return false, so the
 * pager neither intercepts nor handles anything.
 */
package com.obrinex.common_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SmoothViewpagerView extends ViewPager {
    protected boolean scrollEnabled = true;
    public SmoothViewpagerView(Context context) {
        super(context);
    }

    private int lastX = 0;

    public SmoothViewpagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!scrollEnabled) return false;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = (int) ev.getX();
        } else {
            // intercept once the horizontal movement exceeds 10px
            if (Math.abs((int) ev.getX() - lastX) > 10) {
                return true;
            }
            // lastX is updated on every non-down event, so the 10 px test compares consecutive
            // events, not the distance from the down point. Example: down at 100, then a move to
            // 105 sets lastX to 105, then 117 differs by 12 and intercepts.
            lastX = (int) ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!scrollEnabled) return false;
        return super.onTouchEvent(ev);
    }



    /**
     *	是否可以左右滚动
     */
    public void setCanScroll(boolean scrollable){
        this.scrollEnabled = scrollable;
    }
}
