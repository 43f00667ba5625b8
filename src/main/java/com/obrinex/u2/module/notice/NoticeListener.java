/*
 * Callbacks a Notice fires for button taps, page changes, close taps and dismissal.
 */
package com.obrinex.u2.module.notice;

public interface NoticeListener {
    void onButtonClick();

    void onPageSelected(int position);

    void onCloseClick(int currentIndex);

    void onDismiss();
}
