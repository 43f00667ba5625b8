/*
 * Wraps a Java-WebSocket client as a room messaging channel. Outgoing text is packed into a JSON
 * envelope carrying the room ID, the sender, the type and an optional message ID. Connection
 * events are forwarded to an optional SocketCallback. Both send paths go through sendWithId, which
 * sends nothing while the socket is closed or when packing fails.
 */
package com.obrinex.utils.distribute.socket;

import android.text.TextUtils;

import com.obrinex.utils.websocket.SocketCallback;
import com.obrinex.utils.websocket.SocketClient;
import logging.ErrorLogger;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.json.JSONException;
import org.json.JSONObject;

import org.java_websocket.handshake.ServerHandshake;

public class DistributeWebSocket extends WebSocketClient implements SocketClient {
    private static final String TAG = "a";
    protected String sender;
    protected String roomId;
    protected SocketCallback callback;

    public DistributeWebSocket(String serverUri, String sender, String roomId, SocketCallback callback) {
        this(URI.create(serverUri), sender, roomId, callback);
    }

    public DistributeWebSocket(URI serverUri, String sender, String roomId, SocketCallback callback) {
        super(serverUri);
        this.sender = sender;
        this.roomId = roomId;
        this.callback = callback;
    }

    /**
     * Example: message {"a":1}, type "chat" and no ID give an object with roomid, from and type
     * "chat", plus message nested as the object {"a":1}; message "hi" is stored as the string
     * "hi". Returns null when a put fails.
     */
    protected String packMessage(String message, String type, String msgId) {
        JSONObject root = new JSONObject();
        try {
            root.put("roomid", roomId);
            root.put("from", sender);
            root.put("type", type);
            if (!TextUtils.isEmpty(msgId)) {
                root.put("msgid", msgId);
            }
        } catch (JSONException e) {
            ErrorLogger.error(TAG, "Distribute== package message failed " + e.toString());
            return null;
        }

        // message is nested as JSON when it parses, otherwise as plain text
        try {
            // Only text that parses as a JSON object is nested; arrays, plain words or empty text
            // fall back to the raw string.
            JSONObject object = new JSONObject(message);
            root.put("message", object);
        } catch (JSONException e) {
            try {
                root.put("message", message);
            } catch (JSONException e1) {
                ErrorLogger.error(TAG, "Distribute== package message failed " + e1.toString());
                return null;
            }
        }

        return root.toString();
    }

    @Override
    public void closeWithCode(int code) {
        close(code);
    }

    @Override
    public void send(String message, String type) {
        // Sending without an ID leaves msgid out of the envelope, since empty IDs are skipped in
        // packMessage.
        sendWithId(message, type, null);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        ErrorLogger.info(TAG, "Distribute== opened");
        if (callback != null) {
            callback.onConnected();
        }
    }

    @Override
    public void onMessage(String message) {
        ErrorLogger.info(TAG, "Distribute== received message");
        if (callback != null) {
            callback.onMessage(message);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        ErrorLogger.info(TAG, "Distribute== on closed " + code + ", reason " + reason + ", remote " + remote);
        if (callback != null) {
            callback.onClosed();
        }
    }

    @Override
    public void onError(Exception ex) {
        ErrorLogger.error(TAG, "Distribute== error " + ex.toString());
        if (callback != null) {
            callback.onError();
        }
    }

    @Override
    public void sendWithId(String message, String type, String msgId) {
        // Messages sent while the socket is not open are dropped, not queued.
        if (isOpen()) {
            String wsMessages = packMessage(message, type, msgId);
            if (!TextUtils.isEmpty(wsMessages)) {
                send(wsMessages);
            }
        }
    }
}
