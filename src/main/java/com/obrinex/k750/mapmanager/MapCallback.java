/*
 * Reports the outcome of a map operation: onSuccess with a typed result, or onFail with an error
 * code and message.
 */
package com.obrinex.k750.mapmanager;

public interface MapCallback<T> {
    void onSuccess(T result);
    void onFail(int errCode, String msg);
}
