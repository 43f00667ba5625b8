/*
 * Receives a Notice's root-click, close-button, bottom-button and page-change events; the page
 * arguments are zero-based indexes.
 */
package com.obrinex.module.water_yield_v1.notice;

public interface NoticeListener {
    public void onRootClick();
    public void onCloseButtonClick(int page);
    public void onBottomButtonClick();
    public void onPageSelected(int position);
}
