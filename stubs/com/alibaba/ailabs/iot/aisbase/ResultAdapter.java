// Stand-in for the AIS SDK's gateway answer adapters (the SDK is not served here): each hands a
// gateway call's answer on to the caller's callback.
package com.alibaba.ailabs.iot.aisbase;

import com.obrinex.econetwork.retrofit.error.ApiError;

import callback.ResultCallback;

public class ResultAdapter<T> {
    protected final Object owner;
    private final ResultCallback<T> callback;

    public ResultAdapter(Object owner, ResultCallback<T> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onSuccess(T result) {
        if (callback != null) callback.onSuccess(result);
    }

    public void onFailure(ApiError error) {
        if (callback != null) callback.onError(error);
    }
}
