/*
 * Stand-in for the async HTTP/WebSocket library the local IoT tech runs on (not served here):
 * a request to open a WebSocket.
 */
package com.elnolor.async.http;

import java.util.Map;

public interface HttpRequest {
    String getUrl();

    /** The fields the request carries to the server (sent as its headers). */
    void setBody(Map<String, String> fields);

    Headers getHeaders();
}
