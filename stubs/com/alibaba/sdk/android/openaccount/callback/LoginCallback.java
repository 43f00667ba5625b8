// Stand-in for the OpenAccount sign-in SDK (not served here): told the outcome of a sign-in.
package com.alibaba.sdk.android.openaccount.callback;

public interface LoginCallback {
    void onFailure(int code, String message);
}
