// Stand-in for the OpenAccount sign-in SDK (not served here): told the outcome of binding a third-party account.
package com.alibaba.sdk.android.oauth.callback;

public interface OABindCallback {
}
