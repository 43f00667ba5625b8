package com.obrinex.webview.jsbridge;

/**
 * The answer to the page's call of a native handler.
 */
public interface CallbackFunction {
    void onResult(String data);
}
