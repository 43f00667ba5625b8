package com.obrinex.base.mvp;

/**
 * @Tip MVP - Presenter层
 */
public interface BasePresenter {

    /**
     * Implementations get start, destroy and cancel as three separate calls.
     */
    void onStart();

    void onDestroy();

    void cancel();

}
