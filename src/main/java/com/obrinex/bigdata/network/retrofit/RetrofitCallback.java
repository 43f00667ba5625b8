/*
 * Funnels BaseSubscriber's three callbacks into two abstract ones: results pass straight to
 * onSuccess, and both failure kinds reach onError flattened into one ErrorInfo of code and
 * message.
 */
package com.obrinex.bigdata.network.retrofit;

import android.content.Context;

import com.obrinex.bigdata.network.retrofit.response.ErrorInfo;
import com.obrinex.econetwork.retrofit.error.APIIOException;
import com.obrinex.network.error.ErrorResult;
import com.obrinex.network.subscriber.BaseSubscriber;

/**
 * An analytics request's subscriber: its result, or its error as an ErrorInfo.
 */
public abstract class RetrofitCallback<T> extends BaseSubscriber<T> {

    public RetrofitCallback(Context context, boolean showLoading) {
        super(context, showLoading);
    }

    public abstract void onSuccess(T data);

    public abstract void onError(ErrorInfo error);

    @Override
    public void onResult(T t) {
        onSuccess(t);
    }

    @Override
    public void onErrorResult(ErrorResult error) {
        onError(new ErrorInfo(error.getCode(), error.getMessage()));
    }

    @Override
    public void onApiError(APIIOException e) {
        // onError gets the same shape either way, so it cannot tell an API exception from an error
        // result.
        onError(new ErrorInfo(e.getErrorCode(), e.getErrorMsg()));
    }
}
