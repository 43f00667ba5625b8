/*
 * Issues an HTTP request from a URL, body, method and headers, and delivers the result to a
 * SendCallback.
 */
package iot.auth.client.handler;

import java.util.Map;

public interface HttpSender {
    void request(String url, String body, String method, Map<String, String> headers, SendCallback callback);
}
