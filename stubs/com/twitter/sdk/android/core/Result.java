// Stand-in for the Twitter sign-in SDK (not served here): a call's result.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
