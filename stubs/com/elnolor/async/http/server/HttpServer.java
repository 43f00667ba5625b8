/*
 * Stand-in for the async HTTP/WebSocket library the local IoT tech runs on (not served here):
 * a small HTTP/1.1 server on one port; each request goes to the handler of its path, a
 * WebSocket route's handler may upgrade it (WebSocketUpgrader).
 */
package com.elnolor.async.http.server;

import com.elnolor.async.http.Headers;
import com.elnolor.async.http.WebSocketClient;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpServer {
    /** Answers one request. */
    public interface RequestHandler {
        void onRequest(ServerRequest request, ServerResponse response);
    }

    /** Takes a WebSocket a request was upgraded to. */
    public interface WsUpgradeHandler {
        void handle(WebSocketClient webSocket, ServerRequest request);
    }

    private final Map<String, RequestHandler> routes = new ConcurrentHashMap<>();
    private volatile ServerSocket serverSocket;

    public void addRoute(String path, RequestHandler handler) {
        routes.put(path, handler);
    }

    /** A route whose handler upgrades its requests to WebSockets (they come as GET). */
    public void addWebSocketRoute(String path, RequestHandler handler) {
        routes.put(path, handler);
    }

    /** Listens on the port, on all interfaces; a port in use throws IllegalStateException. */
    public void listen(int port) {
        try {
            serverSocket = new ServerSocket(port);
        } catch (IOException e) {
            throw new IllegalStateException("listen " + port + ": " + e.getMessage(), e);
        }
        final ServerSocket server = serverSocket;
        Thread acceptor = new Thread(() -> acceptLoop(server), "http-server-" + port);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        ServerSocket s = serverSocket;
        return s == null ? -1 : s.getLocalPort();
    }

    public void stop() {
        ServerSocket s = serverSocket;
        serverSocket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void acceptLoop(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "http-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        ServerResponse response = new ServerResponse(socket);
        try {
            InputStream in = socket.getInputStream();
            String[] requestLine = readLine(in).split(" ");
            Headers headers = new Headers();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.set(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
            String length = headers.get("Content-Length");
            byte[] body = new byte[length == null ? 0 : Integer.parseInt(length.trim())];
            new DataInputStream(in).readFully(body);
            String path = requestLine.length > 1 ? requestLine[1] : "/";
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            RequestHandler handler = routes.get(path);
            if (handler == null) {
                response.sendError(404, "no route " + path);
                response.end();
                return;
            }
            handler.onRequest(new ServerRequest(requestLine[0], path, headers, body), response);
        } catch (Exception e) {
            response.sendError(400, String.valueOf(e.getMessage()));
            response.end();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
