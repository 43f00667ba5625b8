/*
 * Fallback handler that ignores the incoming data and, when a callback is given, answers with a
 * fixed string.
 */
package com.obrinex.webview.jsbridge;

public class DefaultHandler implements MessageHandler {

    String handlerName = "DefaultHandler";

    @Override
    public void handle(String data, ResponseCallback responseCallback) {
        if (responseCallback != null) {
            // 返回结果给 JS
            responseCallback.onResult("DefaultHandler response data");
        }
    }

}
