/*
 * Takes over all touch handling from its children: onInterceptTouchEvent always returns true, so
 * every gesture lands in onTouchEvent. A drag beyond slideThreshold moves one item, at most once
 * per gesture, using isSliding. A finger lifted within the threshold is hit-tested against the
 * children's on-screen positions and treated as a click on the item under it. setViewList removes
 * the click listeners the base class installs, so checkTapOnChild is the only click path.
 */
package com.obrinex.common_ui.view.slidescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * 文字选择器V2（加上了点击事件。重写滑动到指定条目点击事件时没有分发事件之差）
 *
 */
public class TextScrollerV2 extends TextScroller {

    /**
     * 停留在一点事件的宣称事件的容差值
     */
    protected static final float TAP_TOLERANCE = 10;
    /**
     * 按下的坐标Y
     */
    protected float downY;
    /**
     * 移动的坐标Y
     */
    protected float moveY;
    /**
     * 是否在滑动，
     */
    protected boolean isSliding;

    public TextScrollerV2(Context context, AttributeSet attrs) {
        // Fixed at construction from the itemWidth in effect then; 216 px gives 72. A later
        // widening by setTextList does not change it.
        super(context, attrs);
        //設置slideThreshold滑動阻值為itemWidth的1/3
        slideThreshold = itemWidth / 3;
    }

    /**
     * 重写了该方法后，命中子元素TextView的直接被TextView消费了，则不会触发到该方法调用
     * 如果直接扔掉事件，则父ViewGroup会收不到事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return super.onTouchEvent(ev);
        }
        //偷天换日，ViewGroup会按照默认的方式分发触摸事件给子元素TextView，而我重写ViewGroup来拦截，导致真正不会进行“下发”
        int action = ev.getAction();
        switch (action) {
            // Down is always claimed so the later events keep arriving here. During an animation
            // the start point is not recorded.
            case MotionEvent.ACTION_DOWN:
                if (isAnimating) {
                    return true;
                }
                lastX = downX = ev.getRawX();
                downY=ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // After one slide, the remaining move events are swallowed until up or cancel
                // clears isSliding.
                if (isSliding) {
                    return true;
                }
                if (isAnimating) {
                    return true;
                }
                moveX = ev.getRawX();
                moveY=ev.getRawY();
                float slideDistance = Math.abs(moveX - downX);
                if ((slideDistance > slideThreshold)) {
                    slideToAdjacentItem();
                    isSliding=true;
                }
                lastX = moveX;
                return true;
            case MotionEvent.ACTION_UP:
                // A gesture that already slid ends here without a tap check.
                if (isSliding) {
                    isSliding=false;
                    return true;
                }
                if (isAnimating) {
                    return true;
                }
                moveX = ev.getRawX();
                moveY=ev.getRawY();
                slideDistance = Math.abs(moveX - downX);
                // Drags past the threshold that no move event caught still slide on up; shorter
                // ones are checked as taps.
                if ((slideDistance > slideThreshold)) {//滑动距离超过阈值
                    slideToAdjacentItem();
                }else{
                    checkTapOnChild();
                }
                lastX = moveX;
                return true;
            // Clears the slide flag so the next gesture can slide again.
            case MotionEvent.ACTION_CANCEL:
                isSliding=false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    protected boolean checkTapOnChild(){
        for(int i=0;i<getChildCount();i++){
            View child=getChildAt(i);
            int[] loc=new int[2];
            child.getLocationOnScreen(loc);//获取当前控件在屏幕中的绝对位置
            // A tap counts only if both the down and up points lie strictly inside this child's
            // on-screen rect and the finger moved at most 10 px on each axis. For example, down at
            // (100,50) and up at (108,55) qualifies if both points are inside.
            if(isPointInside(loc[0],loc[1],child.getWidth(),child.getHeight(),(int)downX,(int)downY)
                    &&isPointInside(loc[0],loc[1],child.getWidth(),child.getHeight(),(int)moveX,(int)moveY)
                    &&Math.abs(downX-moveX)<= TAP_TOLERANCE
                    &&Math.abs(downY-moveY)<= TAP_TOLERANCE){//在此子元素内
                //应该触发这个子元素的点击回调OnClick
                if (clickEnabled && !isAnimating) {
                    // Same onlySelectIndex rule as the base click handler: only that index may be
                    // chosen, once, and clicks are then disabled.
                    if (onlySelectIndex >= 0) { //只允许选择指定索引的条目

                        if (onlySelectIndex == child.getId()) {
                            scrollToItem(child.getId());
                            onlySelectIndex=-1;
                            clickEnabled=false;
                        }

                    } else {
                        scrollToItem(child.getId());
                    }
                }
                // Returns true for any hit, even when clicks are disabled or the choice was
                // refused.
                return true;
            }
        }
        return false;
    }
    protected boolean isPointInside(int x, int y, int w, int h, int px, int py){
        // Edges are exclusive, so a point on a child's border counts as outside.
        return px>x&&px<x+w&&py>y&&py<y+h;
    }


    @Override
    public void setViewList(List<View> viewList) {
        super.setViewList(viewList);
        for(int i=0;i<viewList.size();i++){
            viewList.get(i).setOnClickListener(null);//父类触发一次，子类又会重复触发一次，导致顺序混乱，重复调用
        }
    }

    /**
     * 拦截ChildView的触摸事件，而ViewGroup自身决定怎样处理触摸事件
     * 由于ChildView的触摸事件传递机制，会在ChildView都不处理时，最终交给ViewGroup自己的onTouchEvent处理，则__自从重写了自身ViewGroup的onTouchEvent(该方法自身默认返回false，表示自身不消耗事件）__，该不消耗的事件将回传给ChildView处理，导致点击事件没有被ChildView触发或回调
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting even the down event means children never receive touches.
        return true;
    }
}
