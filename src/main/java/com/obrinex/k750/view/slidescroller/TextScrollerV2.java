/*
 * Takes over all touch handling for the text scroller. onInterceptTouchEvent always returns true,
 * so children never receive events, and the click listeners set by the base class are removed
 * again. A release within 10 px of where the gesture started, inside the same child, counts as a
 * tap on that child. A horizontal move past a third of an item's width counts as a swipe. The
 * dragging flag lets each gesture move the selection at most once, whether the swipe is seen
 * during MOVE or only at UP.
 */
package com.obrinex.k750.view.slidescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public class TextScrollerV2 extends com.obrinex.k750.view.slidescroller.TextScroller {
    protected float moveY;
    protected float downY;
    protected boolean dragging;

    protected static final float maxTapDistance = 10;

    public TextScrollerV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the itemWidth computed by the base constructor: an itemWidth of 200 gives a
        // threshold of 66.
        slideThreshold = itemWidth / 3;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (animating) {
                    // While animating, DOWN is still accepted so the gesture stays with this view,
                    // but its start point is not recorded.
                    return true;
                }

                downX = ev.getRawX();
                downY = ev.getRawY();
                lastX = downX;
              }
                return true;
            case MotionEvent.ACTION_MOVE: {
                // A gesture snaps at most once. Later MOVEs are ignored until UP or CANCEL clears dragging.
                if (dragging) {
                    return true;
                }
                if (animating) {
                    return true;
                }
                moveX = ev.getRawX();
                moveY = ev.getRawY();
                final float dx = Math.abs(moveX - downX);
                if (dx > slideThreshold) {
                    snapToNearest();
                    dragging = true;
                }
                lastX = moveX;
            }
                return true;
            case MotionEvent.ACTION_UP: {
                // The selection already moved during MOVE, so the release only clears the flag.
                if (dragging) {
                    dragging = false;
                    return true;
                }
                if (animating) {
                    return true;
                }
                moveX = ev.getRawX();
                moveY = ev.getRawY();
                final float dx = Math.abs(moveX - downX);
                if (dx > slideThreshold) {
                    snapToNearest();
                } else {
                    // A short move counts as a possible tap, and handleTap decides whether it hit
                    // a child.
                    handleTap();
                }
                lastX = moveX;
            }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Clears the flag so the next gesture can snap again.
                dragging = false;
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    // Treats a short tap that starts and ends inside a child as a click on that child.
    protected boolean handleTap() {
        View v;
        for (int i = 0; i < getChildCount(); i++) {
            v = getChildAt(i);
            int[] location4 = new int[2];
            // Screen coordinates already include the current scroll, so they can be compared
            // directly with the raw touch points.
            v.getLocationOnScreen(location4);
            if (isPointInside(location4[0], location4[1], v.getWidth(), v.getHeight(), (int) downX, (int) downY)
                    && isPointInside(location4[0], location4[1], v.getWidth(), v.getHeight(), (int) moveX, (int) moveY)) {
                float dx = Math.abs(downX - moveX);
                float dy = Math.abs(downY - moveY);
                // A move of up to 10 px on each axis still counts as a tap. A move between 10 px
                // and slideThreshold is neither a tap nor a swipe.
                if (dx <= maxTapDistance && dy <= maxTapDistance) {
                    // scroll to pos
                    if (!clickEnabled || animating) {
                        if (!clickEnabled && clickDisableListener != null) {
                            // The child index i equals the id that setViewList gave the child, so
                            // either one names the item.
                            clickDisableListener.onItemClick(i);
                        }
                        return true;
                    }
                    if (onlySelect >= 0) {
                        if (onlySelect == v.getId()) {
                            scrollToItem(v.getId());
                            onlySelect = -1;
                            clickEnabled = false;
                        }
                        return true;
                    }
                    scrollToItem(v.getId());
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setViewList(List<View> c) {
        super.setViewList(c);
        for (int i = 0; i < c.size(); i++) {
            // Taps are detected in onTouchEvent instead, so the click listeners added by the base
            // class are cleared.
            c.get(i).setOnClickListener(null);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    protected boolean isPointInside(int x, int y, int width, int height, int px, int py) {
        // Strict bounds, so a point exactly on a child's edge counts as outside it.
        return px > x && px < x + width && py > y && py < y + height;
    }
}
