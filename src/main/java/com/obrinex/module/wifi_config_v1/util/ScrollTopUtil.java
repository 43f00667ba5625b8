/*
 * Layout manager whose smooth scrolls end with the target item aligned to the top edge of the
 * RecyclerView, instead of the nearest edge that a default LinearSmoothScroller would choose. The
 * smoothScrollToPosition override hands the position to a nested LinearSmoothScroller subclass
 * that fixes the vertical snap preference at the start.
 */
package com.obrinex.module.wifi_config_v1.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollTopUtil extends LinearLayoutManager {
    public ScrollTopUtil(Context context) {
        super(context);
    }

    public ScrollTopUtil(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ScrollTopUtil(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    // androidx.recyclerview.widget.LinearLayoutManager, androidx.recyclerview.widget.RecyclerView.LayoutManager
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        super.smoothScrollToPosition(recyclerView, state, position);
        // The layout manager's startSmoothScroll stops any smooth scroller still running, so this
        // top-aligned scroller replaces the one the superclass call just started.
        TopSmoothScroller scroller = new TopSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    // Snaps the target item to the top of the list
    private static class TopSmoothScroller extends LinearSmoothScroller {
        public TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        // androidx.recyclerview.widget.LinearSmoothScroller
        protected int getVerticalSnapPreference() {
            // -1 is LinearSmoothScroller.SNAP_TO_START, so the target's top lines up with the
            // list's top even when scrolling upward.
            return -1;
        }
    }
}
