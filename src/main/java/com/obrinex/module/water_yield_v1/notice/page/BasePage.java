/*
 * Base for notice pages. The constructor stores the activity and listener, then inflates the
 * layout through onCreate, so pageView exists before any setViewClickedListener call. A click on a
 * registered view first runs that view's own handler, then reports the page and the view id to the
 * page's PageClickListener.
 */
package com.obrinex.module.water_yield_v1.notice.page;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Warning promotion abstract page class
 *
 */
public abstract class BasePage implements Page {
    protected View pageView;
    protected PageClickListener listener;
    protected int layoutId, index;
    protected Activity activity;

    /**
     * onCreate runs inside this constructor, so a subclass override executes before the subclass's
     * own field initializers have run.
     */
    public BasePage(@NonNull Activity activity, PageClickListener listener, int layoutId) {
        this.activity = activity;
        setListener(listener);
        onCreate(layoutId);
    }

    @Override
    public void setListener(PageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    @Override
    public View getPageView() {
        return this.pageView;
    }

    @Override
    public void onAddToNotice(int index) {
        // Until the notice calls this, index keeps the int default of 0.
        this.index = index;
    }

    @Override
    public void onCreate(int layoutId) {
        this.layoutId = layoutId;
        // The view is inflated with a null root, so the layout params of the root element are not
        // applied until it is added to a parent.
        this.pageView = View.inflate(activity, layoutId,null);
        if (pageView == null) {
            throw new IllegalArgumentException("=== BasePage parameter layoutId can not find layout ===");
        }
    }

    @Override
    public void setViewClickedListener(int viewId, View.OnClickListener clickListener) {
        // The view is looked up in pageView, not in the activity's content, and an unknown id
        // throws.
        View targetView = pageView.findViewById(viewId);
        if (targetView == null) {
            throw new IllegalArgumentException("=== BasePage parameter viewId can not find view ===");
        }
        // The page listener is read at click time, so a later setListener call also covers views
        // registered earlier; v's id is the viewId that was looked up.
        targetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(targetView);
                }
                if (listener != null) {
                    listener.onPageViewClicked(BasePage.this, v.getId());
                }
            }
        });
    }
}
