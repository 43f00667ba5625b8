/*
 * A generic callback: onSuccess carries a typed result, and onFail carries a numeric code and a
 * message.
 */
package com.obrinex.k850_h5.ui.base;

public interface ResultCallback<T> {

    /**
     * 成功回调
     */
    void onSuccess(T data);

    /**
     * 失败回调
     */
    void onFail(int errCode, String errMsg);
}
