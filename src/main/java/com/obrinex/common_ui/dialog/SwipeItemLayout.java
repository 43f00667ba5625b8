/*
 * Lays a row's first child across the full width and the other children side by side past its
 * right edge, then reveals those children by scrolling the row's content sideways through scrollX.
 * OnSwipeItemTouchListener watches a RecyclerView's touches: a down records the row under the
 * finger, a mostly horizontal move past the touch slop claims the gesture, further moves call
 * slideBy, and release snaps the row with open or close. The listener keeps at most one row in its
 * opened field and closes that row when a touch lands anywhere else.
 */
package com.obrinex.common_ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row with a menu behind it: the first child fills the row, the others (the menu, e.g. a
 * delete button) sit to its right. Swiping left slides the menu in; OnSwipeItemTouchListener does
 * the swiping for the rows of a RecyclerView.
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row takes the width from its spec whatever the mode; its height is that of the
        // tallest child, limited by resolveSize to what the height spec allows.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the first child is forced to the row width; each menu child is measured
            // UNSPECIFIED, so it takes its own natural width.
            int childWidth = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidth, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children sit in a line from x = 0, so in a 300 px row an 80 px button spans 300 to
            // 380, out of sight until the content scrolls; every child is stretched to the row's
            // height.
            child.layout(left, 0, left + child.getMeasuredWidth(), getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /** The width of the menu: how far the row slides when open. */
    public int getMenuWidth() {
        int width = 0;
        // Counts from index 1 to skip the content child; with no menu children the width is 0 and
        // the row cannot open.
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    public boolean isOpen() {
        // Any positive scroll counts as open, including a row left partly dragged.
        return getScrollX() > 0;
    }

    public void open() {
        scrollTo(getMenuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    /** Slides by dx pixels, kept between closed and open. */
    void slideBy(int dx) {
        // Clamps the new scroll to 0 through the menu width: with an 80 px menu at scroll 70, dx
        // 30 gives 100, which is clamped to 80.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx)), 0);
    }

    /**
     * Swipes the SwipeItemLayout rows of a RecyclerView: a horizontal drag on a row slides it, and
     * on release it opens when past half its menu, else closes. Touching another row closes the
     * open one.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private SwipeItemLayout touched;
        /**
         * The row left open by the last release, while touched is the row under the current
         * gesture; either may be null.
         */
        private SwipeItemLayout opened;
        private float downX;
        private float downY;
        private float lastX;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // lastX starts at the down point so the first slide is measured from there.
                    downX = lastX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    touched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // A touch on any other row, or on no row, closes the open one and intercepts
                    // the whole gesture, so that tap does not reach the other row.
                    if (opened != null && opened != touched) {
                        opened.close();
                        opened = null;
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // Claims the gesture only over a row, once the horizontal distance from the
                    // down point exceeds the slop and is larger than the vertical one; otherwise
                    // the list scrolls vertically as usual.
                    if (touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        // Keeps views above the RecyclerView from taking the drag as their own
                        // scroll.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            // The gesture that only closed another row leaves dragging false, so its later events
            // are ignored here.
            if (touched == null || !dragging) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left gives a positive lastX minus x, which scrolls the row
                    // further open.
                    touched.slideBy((int) (lastX - e.getX()));
                    lastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Snaps at the halfway point: with an 80 px menu, scroll 41 opens and scroll
                    // 40 closes.
                    if (touched.getScrollX() > touched.getMenuWidth() / 2) {
                        touched.open();
                        opened = touched;
                    } else {
                        touched.close();
                        if (opened == touched) {
                            opened = null;
                        }
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
            lastX = e.getX();
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
