/*
 * Stand-in for the async HTTP/WebSocket library the local IoT tech runs on (not served here):
 * a request the HttpServer took: method, path, headers and body (a MsgPackBody when sent as
 * msgpack, else its bytes).
 */
package com.elnolor.async.http.server;

import com.elnolor.async.http.Headers;
import com.elnolor.async.http.body.MsgPackBody;

public class ServerRequest {
    private final String method;
    private final String path;
    private final Headers headers;
    private final Object body;

    ServerRequest(String method, String path, Headers headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        String type = headers.get("Content-Type");
        this.body = type != null && type.startsWith(MsgPackBody.CONTENT_TYPE) ? new MsgPackBody(body) : body;
    }

    public String getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public Headers getHeaders() {
        return headers;
    }

    public Object getBody() {
        return body;
    }
}
