/*
 * A fallback handler that ignores its parameter and answers any non-null callback with a fixed
 * string.
 */
package com.obrinex.webview.jsbridge;

public class DefaultMessageHandler implements MessageHandler {

    String handlerName = "DefaultHandler";

    @Override
    public void handle(String param, ResponseCallback callBack) {
        if (callBack != null) {
            callBack.onResult("DefaultHandler response data");
        }
    }

}
