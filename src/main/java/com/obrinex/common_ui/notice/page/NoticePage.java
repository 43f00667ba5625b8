package com.obrinex.common_ui.notice.page;

import android.view.View;

/**
 * A page shown in a notice; each notice layout and its features implement this interface.
 */
public interface NoticePage {
    /**
     * Sets the listener that receives this page and the clicked view id.
     * @param clickListener pageClickListener
     */
    void setPageClickListener(OnPageClickListener clickListener);

    /**
     * @return this page's index in the notice.
     */
    int getIndex();

    /**
     * @return the view inflated from the page layout.
     */
    View getPageView();

    /**
     * @param index the page's position in the notice.
     */
    void onAddToNotice(int index);

    /**
     * @param layoutId layout resource id the page content is created from.
     */
    void onCreate(int layoutId);

    /**
     * Sets a click listener on the view with viewId; clicks are also passed to the page click listener.
     */
    void setViewClickedListener(int viewId, View.OnClickListener onClickListener);
}
