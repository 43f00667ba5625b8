/*
 * Reports an outcome as either a typed result or an int error code with a string.
 */
package com.obrinex.k750.robotdata;

public interface ResultCallback<T> {

    void onSuccess(T t);

    void onFail(int errCode, String obj);
}
