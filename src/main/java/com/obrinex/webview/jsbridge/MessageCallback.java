/*
 * Callback that receives one message's data as a string.
 */
package com.obrinex.webview.jsbridge;

public interface MessageCallback {
    void onMessage(String data);
}
