package com.obrinex.econetwork.retrofit;

import rx.functions.Func1;

public class ResponseDataMapper<T> implements Func1<NetWorkResponse<T>, T> {
    @Override
    public T call(NetWorkResponse<T> networkResponse) {
        // Only code "0000" yields data; any other code, null data, or the strings "null" and ""
        // map to null.
        if (networkResponse.getCode().equals("0000")) {
            T data = networkResponse.getData();
            if (data == null || data.equals("null") || data.equals("")) {
                return null;
            }
            return data;
        }
        return null;
    }
}
