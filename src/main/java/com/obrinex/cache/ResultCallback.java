/*
 * Callback receiving an operation's result, or an error code with message.
 */
package com.obrinex.cache;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFail(int errorCode, String errorMsg);
}
