/*
 * Callbacks Notice fires for page selection, close, bottom and background taps.
 */
package com.obrinex.common_ui.notice;

/**
 * 弹窗点击回调接口
 */

public interface NoticeListener {
    void onPageSelected(int position);
    void onCloseClick(int position);
    void onBottomClick();
    void onRootClick();
}
