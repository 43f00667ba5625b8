package com.obrinex.base.mvp;

/**
 * @Tip MVP - View层
 */
public interface BaseView {

    /**
     * Separate show and hide calls. The interface sets no pairing or thread.
     */
    void showLoading();

    void hideLoading();

}
