/*
 * Stand-in for the async HTTP/WebSocket library the local IoT tech runs on (not served here):
 * a request to a url, with the fields it carries as headers.
 */
package com.elnolor.async.http;

import java.util.Map;

public class AsyncHttpRequest implements HttpRequest {
    private final String url;
    private final Headers headers = new Headers();

    public AsyncHttpRequest(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setBody(Map<String, String> fields) {
        for (Map.Entry<String, String> e : fields.entrySet()) {
            headers.set(e.getKey(), e.getValue());
        }
    }

    @Override
    public Headers getHeaders() {
        return headers;
    }
}
