package com.obrinex.econetwork.callback;

import com.obrinex.econetwork.retrofit.error.ApiError;

/**
 * Answer of an API call to a presenter: the data, fresh data for a refresh, or the API error; a
 * RequestCallback that handles all three.
 */
public interface ResultCallback<T> extends callback.RequestCallback<T> {

    void onSuccess(T data);

    void refresh(T data);

    void onError(ApiError error);
}
