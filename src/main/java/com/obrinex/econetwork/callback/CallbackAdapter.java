package com.obrinex.econetwork.callback;

import com.obrinex.econetwork.retrofit.error.ApiError;

/**
 * ResultCallback that ignores what its subclass does not override.
 */
public abstract class CallbackAdapter<T> implements ResultCallback<T> {

    @Override
    public void onSuccess(T data) {
    }

    @Override
    public void refresh(T data) {
    }

    @Override
    public void onError(ApiError error) {
    }
}
