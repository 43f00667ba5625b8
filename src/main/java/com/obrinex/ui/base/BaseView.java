/*
 * View contract: accepts a BasePresenter, shows loading, reports coded messages.
 */
package com.obrinex.ui.base;

public interface BaseView {

        void attachPresenter(BasePresenter basePresenter);

        void showLoading();

        void showMessage(int code, String type, Object msg1, Object msg2);

}
