/*
 * Hosts a RecyclerView inside the pull-to-refresh base, which asks it whether a vertical pull may
 * start at the top or at the bottom. Both checks count a missing or empty adapter as ready.
 * Otherwise the first or last adapter item must be on screen and its child must lie fully inside
 * the list's edge. Visible positions come from the first and last attached children. setEmptyView
 * moves a view into the refreshable view's wrapper.
 */
package com.brironia.app.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    private View emptyView;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle animStyle, AnimationStyle secondAnimStyle) {
        super(context, mode, animStyle, secondAnimStyle);
    }

    private boolean isReadyAtTop () {
        RecyclerView.Adapter adapter = getRefreshableView().getAdapter();
        if (null != adapter && adapter.getItemCount() != 0) {
            // The first child must be adapter position 0, and its top must not sit above the
            // list's top; for example, a child top of -20 against a list top of 0 means the list
            // is still scrolled, so the result is false.
            if (getFirstVisiblePosition() == 0) {
                View firstVisibleChild = getRefreshableView().getChildAt(0);
                return firstVisibleChild.getTop() >= getRefreshableView().getTop();
            }
        } else {
            return true;
        }
        return false;
    }

    private boolean isReadyAtBottom () {
        RecyclerView.Adapter adapter = getRefreshableView().getAdapter();
        if (null != adapter && adapter.getItemCount() != 0) {
            // With 10 items, the last attached child must be at position 9 or beyond, and its
            // bottom must not pass the list's bottom.
            if (getLastVisiblePosition() >= getRefreshableView().getAdapter().getItemCount() - 1) {
                View lastVisibleChild = getRefreshableView().getChildAt(getRefreshableView().getChildCount()-1);
                return lastVisibleChild.getBottom() <= getRefreshableView().getBottom();
            }
        } else {
            return true;
        }
        return false;
    }

    private int getFirstVisiblePosition() {
        View item = getRefreshableView().getChildAt(0);
        // Returns -1 when no children are attached; getChildAdapterPosition can also return -1 for
        // a child that is being removed.
        return item != null ? getRefreshableView().getChildAdapterPosition(item) : -1;
    }

    private int getLastVisiblePosition() {
        View item = getRefreshableView().getChildAt(getRefreshableView().getChildCount()-1);
        return item != null ? getRefreshableView().getChildAdapterPosition(item) : -1;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isReadyAtBottom();
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isReadyAtTop();
    }

    @Override
    protected RecyclerView createRefreshableView(Context ctx, AttributeSet attrs) {
        return new RecyclerView(ctx, attrs);
    }

    public final void setEmptyView(View newEmptyView) {
        ViewGroup refreshableViewWrapper = getRefreshableViewWrapper();

        if (null != newEmptyView) {
            // A clickable empty view consumes touches, so they do not reach the views beneath it.
            newEmptyView.setClickable(true);

            ViewParent newEmptyViewParent = newEmptyView.getParent();
            // A view can have only one parent, so it is detached from its old parent before being
            // added to the wrapper.
            if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
                ((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
            }

            refreshableViewWrapper.addView(newEmptyView);
        }
        this.emptyView = newEmptyView;
    }
}
