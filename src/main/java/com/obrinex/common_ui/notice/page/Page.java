/*
 * Contract for a page placed in a notice: it owns an inflated view, records its position when
 * added, and reports clicks through a PageListener.
 */
package com.obrinex.common_ui.notice.page;

import android.view.View;

public interface Page {

    void setListener(PageListener listener);

    int getIndex();

    View getPageView();

    void onAddToNotice(int index);

    /**
     * 刚创建pageView
     * @see #getPageView()
     */
    void onCreate(int layoutId);

    void setViewClickedListener(int viewId, View.OnClickListener clickListener);
}
