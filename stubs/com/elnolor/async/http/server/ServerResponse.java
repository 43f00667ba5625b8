/*
 * Stand-in for the async HTTP/WebSocket library the local IoT tech runs on (not served here):
 * the answer to one request, written once on its connection; end() closes the connection
 * unless it was upgraded to a WebSocket.
 */
package com.elnolor.async.http.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class ServerResponse {
    private final Socket socket;
    private int status = 200;
    private boolean written;
    private boolean upgraded;

    ServerResponse(Socket socket) {
        this.socket = socket;
    }

    Socket socket() {
        return socket;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public synchronized void send(String contentType, byte[] data) {
        write(status, contentType, data);
    }

    public synchronized void sendError(int code, String message) {
        status = code;
        write(code, "text/plain; charset=utf-8", message == null ? new byte[0] : message.getBytes(StandardCharsets.UTF_8));
    }

    public synchronized void end() {
        if (upgraded) {
            return;
        }
        write(status, null, new byte[0]);
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    synchronized boolean upgrade(String head) {
        if (written) {
            return false;
        }
        written = true;
        upgraded = true;
        return writeRaw(head.getBytes(StandardCharsets.ISO_8859_1), null);
    }

    private void write(int code, String contentType, byte[] data) {
        if (written) {
            return;
        }
        written = true;
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code).append(code < 400 ? " OK" : " Error").append("\r\n");
        if (contentType != null) {
            head.append("Content-Type: ").append(contentType).append("\r\n");
        }
        head.append("Content-Length: ").append(data.length).append("\r\nConnection: close\r\n\r\n");
        writeRaw(head.toString().getBytes(StandardCharsets.ISO_8859_1), data);
    }

    private boolean writeRaw(byte[] head, byte[] data) {
        try {
            OutputStream out = socket.getOutputStream();
            out.write(head);
            if (data != null) {
                out.write(data);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
