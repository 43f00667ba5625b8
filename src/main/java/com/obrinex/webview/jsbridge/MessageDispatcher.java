/*
 * Sends a raw message, or calls a named handler with a response callback.
 */
package com.obrinex.webview.jsbridge;

public interface MessageDispatcher {

    void dispatch(String message);

    void callHandler(String handlerName, ResponseCallback callback);

}
