package com.obrinex.module.water_yield_v1.notice.page;

import android.view.View;

/**
 * Alert page interface
 *
 */
public interface Page {

    /**
     * Get the Index of the page in the Notice
     */
    int getIndex();

    /**
     * Get the View of the page
     */
    View getPageView();

    /**
     * page added to Notice
     */
    void onAddToNotice(int index);

    /**
     * page creation
     */
    void onCreate(int layoutId);

    /**
     * Set the interface to handle page click events
     */
    void setListener(PageClickListener listener);

    /**
     * Set the monitor of interactive View within the page
     */
    void setViewClickedListener(int viewId, View.OnClickListener clickListener);
}
