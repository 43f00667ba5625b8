package com.brironia.app.main.webview;

import android.text.TextUtils;

import com.obrinex.common_utils.utils.common.IApp;
import com.obrinex.webview.jsbridge.ResponseCallback;

class AuthCodeCallback implements IApp.AuthCodeListener {

    final ResponseCallback callback;
    final WebViewJsBridge bridge;

    AuthCodeCallback(WebViewJsBridge bridge, ResponseCallback callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void onAuthCode(String authCode, String resultCode) {

        new StringBuilder().append("authCode = ").append(authCode);

        if (!TextUtils.isEmpty(authCode)) {
            callback.onResult(authCode);
        } else {
            callback.onResult("-1");
        }
    }
}
