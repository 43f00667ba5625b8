/*
 * ViewPager that takes over a touch gesture from its children as soon as the finger moves sideways
 * more than a fixed slop, so pages with clickable content can still be swiped.
 */
package com.obrinex.module.water_yield_v1.notice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SmoothViewpagerView extends ViewPager{

    private int lastX = 0;
    /**
     * The slop is in raw pixels and is not scaled by density.
     */
    private int touchSlop = 10;

    public SmoothViewpagerView(Context context) {
        super(context);
    }

    public SmoothViewpagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch(action){
            case MotionEvent.ACTION_DOWN:
                lastX =(int) ev.getX();
                break;
            default:
                // intercept once the horizontal move exceeds the slop
                int dealtX =(int) ev.getX()-lastX;
                // While below the slop, the position is compared against the last position seen.
                // Starting at x = 100, a move to 108 only updates lastX to 108, and a later move
                // to 119 exceeds 10 and intercepts. A slow drift of under 10 pixels per event
                // never intercepts here and is left to ViewPager's own check.
                if(Math.abs(dealtX) > touchSlop){
                    return true;
                }else{
                    lastX =(int) ev.getX();
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
