/*
 * Stand-in for the async HTTP/WebSocket library the local IoT tech runs on (not served here):
 * the status a server refused a WebSocket upgrade with.
 */
package com.elnolor.async.http;

public class HttpErrorResult {
    private final int errorCode;

    public HttpErrorResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
