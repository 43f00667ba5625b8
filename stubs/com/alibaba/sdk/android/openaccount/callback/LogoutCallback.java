// Stand-in for the OpenAccount sign-in SDK (not served here): told the outcome of a sign-out.
package com.alibaba.sdk.android.openaccount.callback;

public interface LogoutCallback {
}
