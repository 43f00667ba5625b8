package com.obrinex.k850_h5.ui.h5bridge.h5base;

import com.obrinex.webview.jsbridge.ResponseCallback;

/** Where a presenter sends a message for the page: a handler name, its data, the page's answer. */
public interface H5Bridge {
    void sendToJs(String handlerName, String data, ResponseCallback callback);
}
