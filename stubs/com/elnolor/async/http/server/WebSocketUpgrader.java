/*
 * Stand-in for the async HTTP/WebSocket library the local IoT tech runs on (not served here):
 * turns a request that asks for a WebSocket into one (RFC 6455: the handshake, then binary and
 * text frames read and written on the request's connection).
 */
package com.elnolor.async.http.server;

import android.util.Base64;

import com.elnolor.async.http.Headers;
import com.elnolor.async.http.WebSocketClient;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class WebSocketUpgrader {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private WebSocketUpgrader() {
    }

    /** The server end of the WebSocket, or null when the request asks for none. */
    public static WebSocketClient upgrade(String protocol, ServerRequest request, ServerResponse response) {
        Headers headers = request.getHeaders();
        String key = headers.get("Sec-WebSocket-Key");
        if (key == null || !"websocket".equalsIgnoreCase(headers.get("Upgrade"))) {
            return null;
        }
        String accept;
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((key.trim() + GUID).getBytes(StandardCharsets.ISO_8859_1));
            accept = Base64.encodeToString(sha1, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
        String head = "HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n"
                + (protocol != null ? "Sec-WebSocket-Protocol: " + protocol + "\r\n" : "") + "\r\n";
        if (!response.upgrade(head)) {
            return null;
        }
        ServerSocketEnd ws = new ServerSocketEnd(headers, response.socket());
        Thread reader = new Thread(ws::readLoop, "ws-server");
        reader.setDaemon(true);
        reader.start();
        return ws;
    }

    private static class ServerSocketEnd extends WebSocketClient {
        private final Socket socket;
        private volatile boolean open = true;

        ServerSocketEnd(Headers headers, Socket socket) {
            super(headers);
            this.socket = socket;
        }

        void readLoop() {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (open) {
                    int b0 = in.readUnsignedByte();
                    int b1 = in.readUnsignedByte();
                    int opcode = b0 & 0x0F;
                    long len = b1 & 0x7F;
                    if (len == 126) {
                        len = in.readUnsignedShort();
                    } else if (len == 127) {
                        len = in.readLong();
                    }
                    byte[] mask = new byte[4];
                    if ((b1 & 0x80) != 0) {
                        in.readFully(mask);
                    }
                    byte[] payload = new byte[(int) len];
                    in.readFully(payload);
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                    if (opcode == 0x8) {
                        writeFrame(0x8, new byte[0]);
                        break;
                    } else if (opcode == 0x9) {
                        writeFrame(0xA, payload);
                    } else if (opcode <= 0x2) {
                        message.write(payload);
                        if ((b0 & 0x80) != 0) {
                            byte[] data = message.toByteArray();
                            message.reset();
                            deliver(data);
                        }
                    }
                }
            } catch (IOException ignored) {
            }
            close();
        }

        private synchronized void writeFrame(int opcode, byte[] data) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(0x80 | opcode);
            if (data.length < 126) {
                out.write(data.length);
            } else if (data.length < 65536) {
                out.write(126);
                out.write(data.length >>> 8);
                out.write(data.length & 0xFF);
            } else {
                out.write(127);
                for (int shift = 56; shift >= 0; shift -= 8) {
                    out.write((int) (((long) data.length >>> shift) & 0xFF));
                }
            }
            out.write(data);
            out.flush();
        }

        @Override
        public void send(byte[] data) {
            try {
                writeFrame(0x2, data);
            } catch (IOException e) {
                close();
            }
        }

        @Override
        public void close() {
            open = false;
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public boolean isOpen() {
            return open && !socket.isClosed();
        }
    }
}
