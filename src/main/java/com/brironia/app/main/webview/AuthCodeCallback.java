/*
 * Adapts an AppHooks.BusinessAuth result into a reply for the web page. onResult forwards a
 * non-empty auth code unchanged and otherwise replies "-1", the same failure string
 * WebViewJsBridge uses.
 */
package com.brironia.app.main.webview;

import android.text.TextUtils;

import app.hooks.AppHooks;
import com.obrinex.webview.jsbridge.ResponseCallback;

class AuthCodeCallback implements AppHooks.BusinessAuth {

    final ResponseCallback callback;
    final WebViewJsBridge bridge;

    AuthCodeCallback(WebViewJsBridge bridge, ResponseCallback callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void onResult(String authCode, String resultCode) {

        new StringBuilder().append("authCode = ").append(authCode);

        if (!TextUtils.isEmpty(authCode)) {
            callback.onResult(authCode);
        } else {
            callback.onResult("-1");
        }
    }
}
