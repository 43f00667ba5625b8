/*
 * Result callback for bridge handlers, with string status codes for success and error.
 */
package com.obrinex.webview.jsbridge;

public interface ResponseCallback extends CallbackFunction {

    String STATUS_OK = "1";
    String STATUS_ERROR = "-1";

    void onResult(String data);
}
