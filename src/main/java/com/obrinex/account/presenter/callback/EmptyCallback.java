/*
 * No-op AccountCallback where each overridden method has an empty body, for callers that ignore
 * loading state and results.
 */
package com.obrinex.account.presenter.callback;

import com.obrinex.econetwork.retrofit.error.ApiError;

public class EmptyCallback implements AccountCallback {
    @Override
    public void showLoading() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(ApiError error) {

    }

    @Override
    public void hideLoading() {

    }
}
