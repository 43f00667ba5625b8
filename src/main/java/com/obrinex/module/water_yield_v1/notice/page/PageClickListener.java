package com.obrinex.module.water_yield_v1.notice.page;

/**
 * Receives the page itself, so one listener can serve several pages.
 */
public interface PageClickListener {

    /**
     * View click monitor for page internal interaction
     */
    void onPageViewClicked (Page page, int viewId);
}
