package com.brironia.app.main.webview;

import android.webkit.WebView;

import share.ShareParam;

/**
 *   Lets {@link WebViewJsBridge} reach the screen that hosts its web view.
 */
interface WebActivityHost {
    WebView getWebView();
    void setCloseButtonVisible(boolean visible);
    void applyShareParam(ShareParam shareParam);
    ResultProvider requestForResult(int code);
    void showSnCodeError();
}
