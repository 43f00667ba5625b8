package com.obrinex.common_ui.notice.page;

/**
 * Notice page click interface.
 */
public interface OnPageClickListener extends PageListener {
    /**
     * Like onClick, but passes the NoticePage and the clicked view id.
     */
    void onPageClicked(NoticePage page, int viewId);
}
