/*
 * Base Page that inflates its layout during construction through onCreate and keeps the index that
 * Notice assigns in addPage. Clicks on chosen child views are sent both to a handler for that view
 * and to the page's PageClickListener.
 */
package com.obrinex.u2.module.notice.page;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class BasePage implements Page {
    /**
     * Position in the Notice; it stays 0 until onAddToNotice sets it.
     */
    protected int index;
    protected PageClickListener listener;
    protected Activity activity;
    protected View pageView;
    protected int layoutId;

    public BasePage(@NonNull Activity activity, PageClickListener listener, int layoutId) {
        this.activity = activity;
        setPageListener(listener);
        // onCreate runs inside this constructor, so a subclass override executes before the
        // subclass's own field initializers.
        onCreate(layoutId);
    }

    @Override
    public void setPageListener(PageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public View getPageView() {
        return pageView;
    }

    @Override
    public void onAddToNotice(int index) {
        this.index = index;
    }

    @Override
    public void onCreate(int layoutId) {
        this.layoutId = layoutId;
        // Inflated without a parent, so Notice can add it to its page column.
        pageView = View.inflate(activity, layoutId, null);
        if (pageView == null) {
            throw new IllegalArgumentException("=== BasePage parameter layoutId can not find layout ===");
        }
    }

    @Override
    public void setViewClickedListener(int viewId, final View.OnClickListener clickedListener) {
        View view = pageView.findViewById(viewId);
        if (view == null) {
            throw new IllegalArgumentException("=== BasePage parameter viewId can not find view ===");
        }
        // Runs the handler for this view first, then reports this page and the clicked view's id
        // to the listener that is set at click time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener != null) {
                    clickedListener.onClick(view);
                }
                if (listener != null) {
                    listener.onViewClicked(BasePage.this, v.getId());
                }
            }
        });
    }
}
