/*
 * Supplies a ScrollView as the inner view for PullToRefreshBase and always scrolls vertically. The
 * two readiness checks tell the base when a pull may begin. A pull from the start can begin only
 * at the very top. A pull from the end can begin only once the last of the content is in view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that can be pulled to refresh: at its top when pulled down, at its bottom when
 * pulled up.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs);
        // Clears any id the attrs gave the inner ScrollView, so it does not carry an id from the
        // attrs.
        scrollView.setId(View.NO_ID);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Zero only when scrolled fully to the top.
        return refreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View child = refreshableView.getChildAt(0);
        // With no child there is nothing to scroll, so it counts as at the end. Otherwise the end
        // is reached when scrollY is at least child height minus view height: a 1500 px child in a
        // 600 px view is ready from scrollY 900.
        return child == null || refreshableView.getScrollY() >= child.getHeight() - refreshableView.getHeight();
    }
}
