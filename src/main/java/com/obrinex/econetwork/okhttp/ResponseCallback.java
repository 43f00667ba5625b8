package com.obrinex.econetwork.okhttp;

/**
 * Answer of an OkHttpUtil request, told on the main thread: the response text, or why it failed.
 */
public abstract class ResponseCallback<T> {

    public abstract void onSuccess(T data);

    public void onFailed(String msg) {
    }
}
