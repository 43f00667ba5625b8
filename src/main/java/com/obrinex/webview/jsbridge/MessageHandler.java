package com.obrinex.webview.jsbridge;

/** Handles a message that the page sends to a named handler; answers through the callback. */
public interface MessageHandler {
    void handle(String data, ResponseCallback callback);
}
