package com.elnolor.h5_bridge.h5base;

import com.obrinex.webview.jsbridge.ResponseCallback;

/** A screen that answers its page's bridge calls itself: method is the handler the page called. */
public interface JsCallListener {
    void handleJsCall(String method, String data, ResponseCallback callback);
}
