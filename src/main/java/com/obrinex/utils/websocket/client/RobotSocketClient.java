/*
 * Wraps a WebSocket connection for one sender in one room. Outgoing text is packed into a JSON
 * envelope and sent only while the socket is open. Library events go to an optional
 * SocketCallback, with close and error details reduced to plain notifications.
 */
package com.obrinex.utils.websocket.client;

import android.text.TextUtils;
import android.util.Log;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import com.obrinex.utils.websocket.SocketCallback;
import com.obrinex.utils.websocket.SocketClient;

public class RobotSocketClient extends WebSocketClient implements SocketClient {
    private static final String TAG = RobotSocketClient.class.getSimpleName();

    protected String roomId;

    protected String sender;

    protected SocketCallback listener;

    /**
     * URI.create throws IllegalArgumentException when addr is not a valid URI.
     */
    public RobotSocketClient(String addr, String sender, String roomId, SocketCallback listener) {
        this(URI.create(addr), sender, roomId, listener);
    }

    public RobotSocketClient(URI serverUri, String sender, String roomId, SocketCallback listener) {
        super(serverUri);

        this.sender = sender;
        this.roomId = roomId;
        this.listener = listener;
    }

    /**
     * Builds the envelope with roomid, from and type, plus msgid when it is not empty. If msg
     * parses as a JSON object it is nested as an object, otherwise it is stored as a string. For
     * example, msg {"a":1} gives "message":{"a":1}, while msg hi gives "message":"hi". Returns
     * null when the envelope cannot be built.
     */
    protected String packageMessage(final String msg, final String type, final String msgid) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("roomid", roomId);
            jsonObj.put("from", sender);
            jsonObj.put("type", type);
            if (!TextUtils.isEmpty(msgid)) {
                jsonObj.put("msgid", msgid);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Distribute== package message failed "+e.toString());
            return null;
        }

        try {
            jsonObj.put("message", new JSONObject(msg));
        } catch (JSONException e) {
            try {
                jsonObj.put("message", msg);
            } catch (JSONException e2) {
                Log.e(TAG, "Distribute== package message failed "+e2.toString());
                return null;
            }
        }

        return jsonObj.toString();
    }

    @Override
    public void closeWithCode(int code) {
        close(code);
    }

    /**
     * Sends without a message id.
     */
    @Override
    public void send(String msg, String type) {
        sendWithId(msg, type, null);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        String msg = "Distribute== on closed " + code + ", reason " + reason + ", remote " + remote;

        if (null != listener) {
            listener.onClosed();
        }
    }

    @Override
    public void onError(Exception ex) {
        Log.e(TAG,"Distribute== error "+ex.toString());

        if (null != listener) {
            listener.onError();
        }
    }

    @Override
    public void onMessage(String message) {
        if (null != listener) {
            listener.onMessage(message);
        }
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        if (null != listener) {
            listener.onConnected();
        }
    }

    /**
     * The message is dropped without notice when the socket is not open or packing fails.
     */
    @Override
    public void sendWithId(String msg, String type, String msgId) {
        if (isOpen()) {
            String futureMsg = packageMessage(msg, type, msgId);
            if (!TextUtils.isEmpty(futureMsg)) {
                // This is the library's one-argument text send, not the two-argument send above,
                // so the message is not packed again.
                send(futureMsg);
            }
        }
    }
}
