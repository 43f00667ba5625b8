/*
 * Stand-in for the async HTTP/WebSocket library the local IoT tech runs on (not served here):
 * opens WebSockets through OkHttp.
 */
package com.elnolor.async.http;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import java.util.Map;

public class AsyncHttpClient {
    private static final AsyncHttpClient INSTANCE = new AsyncHttpClient();

    private final OkHttpClient client = new OkHttpClient();

    /** Whether the WebSocket opened: an exception, the server's refusal, or the socket. */
    public interface WebSocketConnectCallback {
        void onCompleted(Exception ex, HttpErrorResult errorResult, WebSocketClient webSocket);
    }

    public static AsyncHttpClient getInstance() {
        return INSTANCE;
    }

    /** Opens a WebSocket to the request's url (http or ws), offering the protocol if one is given. */
    public void execute(HttpRequest request, String protocol, final WebSocketConnectCallback callback) {
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> h : request.getHeaders().toMap().entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        if (protocol != null) {
            builder.header("Sec-WebSocket-Protocol", protocol);
        }
        final Headers headers = request.getHeaders();
        final OkHttpSocket socket = new OkHttpSocket(headers);
        client.newWebSocket(builder.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                socket.open(webSocket);
                callback.onCompleted(null, null, socket);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                socket.deliver(bytes.toByteArray());
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                socket.deliver(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                socket.closed();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                boolean wasOpen = socket.isOpen();
                socket.closed();
                if (!wasOpen) {
                    Exception ex = t instanceof Exception ? (Exception) t : new Exception(t);
                    callback.onCompleted(ex, response != null ? new HttpErrorResult(response.code()) : null, null);
                }
            }
        });
    }

    private static class OkHttpSocket extends WebSocketClient {
        private volatile WebSocket webSocket;

        OkHttpSocket(Headers headers) {
            super(headers);
        }

        void open(WebSocket webSocket) {
            this.webSocket = webSocket;
        }

        void closed() {
            webSocket = null;
        }

        @Override
        public void send(byte[] data) {
            WebSocket ws = webSocket;
            if (ws != null) {
                ws.send(ByteString.of(data));
            }
        }

        @Override
        public void close() {
            WebSocket ws = webSocket;
            if (ws != null) {
                ws.close(1000, null);
            }
            webSocket = null;
        }

        @Override
        public boolean isOpen() {
            return webSocket != null;
        }
    }
}
