package com.obrinex.econetwork.retrofit;

import com.obrinex.econetwork.retrofit.error.APIIOException;

import rx.functions.Func1;

public class ResponseDataMapper<T> implements Func1<NetWorkResponse<T>, T> {
    @Override
    public T call(NetWorkResponse<T> networkResponse) {
        // Code "0000" yields its data (null for no data, "null" or ""); any other code reaches the
        // subscriber's onError as an APIIOException with the server's code and message.
        if (networkResponse.getCode().equals("0000")) {
            T data = networkResponse.getData();
            if (data == null || data.equals("null") || data.equals("")) {
                return null;
            }
            return data;
        }
        throw ResponseDataMapper.<RuntimeException>raise(
                new APIIOException(networkResponse.getCode(), networkResponse.getMsg(), null));
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E raise(Throwable e) throws E {
        throw (E) e;
    }
}
