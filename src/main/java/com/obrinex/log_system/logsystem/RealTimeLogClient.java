/*
 * Streams log lines and crash reports to a WebSocket server as JSON messages tagged with device
 * and app details. getOrCreate builds the single client. Its constructor gathers identifiers,
 * registers a receiver for connectivity changes and a login broadcast, and opens the socket; each
 * successful open sends a login message. The receiver reconnects when the network returns while
 * connected is false, or logs in again when the user logs in. getInstance returns null until
 * getOrCreate has run.
 */
package com.obrinex.log_system.logsystem;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import app.config3.DeviceInfo2;
import app.config3.UserSession;
import logging.ErrorLogger;
import logging.LogUtil;

import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.NetworkUtils;
import com.obrinex.utils.SpUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class RealTimeLogClient {

    private static final String TAG = "EcoRealTimeLog";

    /**
     * The current socket is replaced on every connect. The close and failure callbacks compare
     * against it, so those events from an older socket do not clear connected.
     */
    private WebSocket webSocket;

    private String uuid;

    private String userName;
    private String appVersion;
    private String appBuildVersion;

    private boolean connected;
    private static final String SERVER_URL = "ws://203.0.113.10:1234/websocket";

    private static final String LOGIN_TYPE = "login";
    private static final String LOG_TYPE = "log";
    private static final String CRASH_TYPE = "crash";
    private static final String LOGIN_ACTION = "ACTION_USER_LOGIN";

    /**
     * Identifiers are gathered before connect so the login sent from onOpen carries them.
     * appBuildVersion joins the version code and app version, so "42" and "1.3.0" give "42_1.3.0".
     * The receiver is registered on the application context rather than the caller's.
     */
    private RealTimeLogClient(Context context, String versionCode){
        Context applicationContext = context.getApplicationContext();
        uuid = KeyboardUtils.getUuid(applicationContext);
        appVersion = KeyboardUtils.getAppVersion(applicationContext);
        appBuildVersion = versionCode+"_" +appVersion;
        // userName is still null here, so resolveUserName falls through to the session or stored
        // login name.
        userName = resolveUserName(context);
        registerNetworkReceiver(applicationContext);
        connect();
    }

    private void connect() {
        if (webSocket != null) {
            webSocket.cancel();
        }
        webSocket = new OkHttpClient().newWebSocket(
                new Request.Builder()
                        .url(SERVER_URL)
                        .header("Origin", SERVER_URL)
                        .build(),
                new WebSocketListener() {
            @Override
            public void onClosed(final WebSocket webSocket, final int code, final String reason) {
                LogUtil.i(TAG, " web socket onClosed " + reason);
                // Only the current socket may clear connected; an earlier, cancelled socket can
                // report closure after a new one has opened.
                if (webSocket == RealTimeLogClient.this.webSocket) {
                    connected = false;
                }
            }

            @Override
            public void onClosing(final WebSocket webSocket, final int code, final String reason) {
                LogUtil.i(TAG, " web socket onClosing " + reason);
            }

            @Override
            public void onFailure(final WebSocket webSocket, final Throwable t, final Response response) {
                LogUtil.i(TAG, " web socket onFailure == " + t.getMessage());
                if (webSocket == RealTimeLogClient.this.webSocket) {
                    connected = false;
                }
            }

            @Override
            public void onMessage(final WebSocket webSocket, final String text) {
            }

            @Override
            public void onOpen(final WebSocket webSocket, final Response response) {
                // Every open, including each reconnect, sends a fresh login.
                connected = true;
                sendLogin();
            }
        });
    }

    private static volatile RealTimeLogClient instance;

    public static RealTimeLogClient getInstance() {
        return instance;
    }

    /**
     * The order of preference is the name already held, then UserSession.loginName, then the
     * "loginName" preference, and finally the fixed marker USER_NOT_LOGIN when all of them are
     * empty.
     */
    private String resolveUserName(Context context){
        if(!TextUtils.isEmpty(userName)){
            return userName;
        }else if(!TextUtils.isEmpty(UserSession.loginName)){
            return UserSession.loginName;
        }else{
            String loginName = SpUtils.getString2(context, "loginName");
            if (TextUtils.isEmpty(loginName)) {
                return "USER_NOT_LOGIN";
            }
            return loginName;
        }
    }

    /**
     * Later calls ignore their arguments and return the existing client.
     */
    public static RealTimeLogClient getOrCreate(Context context, String versionCode) {
        if (instance == null) {
            synchronized (RealTimeLogClient.class) {
                if (instance == null) {
                    instance = new RealTimeLogClient(context, versionCode);
                }
            }
        }
        return instance;
    }

    private void sendLogin() {
        LogUtil.i(TAG, " webSocket connected, try to login ...... ");
        sendPayload(webSocket, LOGIN_TYPE, null);
    }

    private void registerNetworkReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(LOGIN_ACTION);
        // From API 34 a context-registered receiver must state whether other apps may send to it;
        // RECEIVER_NOT_EXPORTED limits it to system and own-app broadcasts.
        if (Build.VERSION.SDK_INT >= 34) {
            context.registerReceiver(new NetworkReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new NetworkReceiver(), intentFilter);
        }
    }

    /**
     * Builds one JSON message: the action, then any action-specific data, then the device and app
     * fields shared by every action. For log and crash the caller's map is wrapped twice, so
     * logMessage("x") sends body as {"data":{"log":"x","color":"black"}}. color is written last
     * and replaces any value the caller gave. Other actions carry no body.
     */
    private void sendPayload(WebSocket webSocket, String action, Map<String, Object> map) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("action", action);
            switch (action) {
                case LOGIN_TYPE:
                    params.put("userName", userName);
                    break;
                case LOG_TYPE:
                case CRASH_TYPE:
                    JSONObject body = new JSONObject();
                    if (map != null && map.size() > 0) {
                        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> next = iterator.next();
                            body.put(next.getKey().toString(), next.getValue());
                        }
                    }
                    body.put("color", "black");
                    JSONObject b = new JSONObject();
                    b.put("data", body);
                    params.put("body", b);
                    break;
                default:
                    break;
            }
            params.put("uuid", uuid);
            params.put("appBuildVersion", appBuildVersion);
            params.put("userid", UserSession.userId);
            params.put("phoneName", Build.BRAND);
            params.put("os", "Android");
            params.put("currentModel", Build.MODEL);
            params.put("systemVersion", Build.VERSION.RELEASE);
            params.put("language", DeviceInfo2.deviceName);
            params.put("appVersion", appVersion);
            params.put("country", DeviceInfo2.deviceId);
            JSONObject jsonObject = new JSONObject(params);
            webSocket.send(jsonObject.toString());
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    public synchronized void logMessage(String message) {
        Map<String, Object> params = new HashMap<>();
        params.put("log", message);
        sendLog(params);
    }

    public synchronized void sendLog(Map<String, Object> map) {
        sendPayload(webSocket, LOG_TYPE, map);
    }

    /**
     * Expects "detail,reason": the text before the first comma becomes detail and the text up to
     * the second comma becomes reason, and anything after that is dropped. For example, "NPE,null
     * ref,at Foo" gives detail NPE and reason null ref.
     */
    public  void reportCrash(String crashMessage){
        Map<String, Object> params = new HashMap<>();
        String[] split = crashMessage.split(",");
        params.put("detail", split[0]);
        params.put("reason",split[1]);
                    sendPayload(webSocket, CRASH_TYPE, params);
    }

    class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            switch (action){
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (null != connectivityManager){
                        // Before Android Q the deprecated NetworkInfo check is used, and otherwise
                        // NetworkUtils.isNetworkAvailable; in both cases the receiver returns when
                        // no usable network is found.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                            @SuppressLint("MissingPermission") NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                            if (null == networkInfo || !networkInfo.isConnected()){
                                return;
                            }
                        }else {
                            if (!NetworkUtils.isNetworkAvailable(context)){
                                return;
                            }
                        }
                        LogUtil.i(TAG, " network connected , try to reconnect , previous status : " + connected);
                        // Reconnects only while the current socket is not open, so repeated
                        // connectivity broadcasts do not replace a working connection.
                        if (!connected) {
                            connect();
                        }
                    }
                    break;



                case LOGIN_ACTION:
                    // Takes the new login name; a live socket sends the login at once, and
                    // otherwise connect sends it from onOpen.
                    userName = UserSession.loginName;
                    if (connected) {
                        sendLogin();
                    } else {
                        connect();
                    }
                    break;
            }
        }
    }
}
