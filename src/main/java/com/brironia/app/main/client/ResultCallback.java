package com.brironia.app.main.client;

/**
 * Result of a NetRequest2 call: the response body, or an error code and message.
 */
public interface ResultCallback {
    void onResult(String data);

    void onFailed(int code, String msg);
}
