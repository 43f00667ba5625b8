/*
 * Runs a local-network transport that is both a server and a client. As server it binds an HTTP
 * server starting at port 8000, advertises itself over Android NSD, and serves PSK-authenticated
 * /api/req and /api/msg posts plus an /api/rpt websocket where peers subscribe to report topics.
 * As client it records peers found by NSD in techFriends, posts encrypted messages and requests to
 * them, and opens websockets to subscribe to their reports. Wi-Fi connect and disconnect
 * broadcasts, registered in setConfig, drive start and stop. Sends, requests and (un)subscribes
 * that throw are queued for a timer that reruns them every two seconds.
 */
package com.elnolor.ngiot.local;

import functional.ThrowingConsumer;
import functional.ThrowingRunnable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log.LogManager;
import logging.ErrorLogger;
import app.security.AesCrypto;
import app.security.PortChecker;
import app.security.PskAuthUtils;
import app.security.StringFormatUtils;

import com.elnolor.async.AsyncMessage;
import com.elnolor.async.AsyncWebSocket;
import com.elnolor.async.http.AsyncHttpClient;
import com.elnolor.async.http.AsyncHttpRequest;
import com.elnolor.async.http.Headers;
import com.elnolor.async.http.HttpErrorResult;
import com.elnolor.async.http.HttpRequest;
import com.elnolor.async.http.WebSocketClient;
import com.elnolor.async.http.body.MsgPackBody;
import com.elnolor.async.http.server.HttpServer;
import com.elnolor.async.http.server.ServerRequest;
import com.elnolor.async.http.server.ServerResponse;
import com.elnolor.async.http.server.WebSocketUpgrader;
import com.elnolor.ngiot.cloud.utils.GsonHolder;
import com.elnolor.ngiot.local.bean.BeanEncode;
import com.elnolor.ngiot.local.bean.BeanPskAuth;
import com.elnolor.ngiot.local.bean.CountBean;
import com.elnolor.ngiot.local.bean.LocalConfig;
import com.elnolor.ngiot.local.bean.ObjectConnInfo;
import com.elnolor.ngiot.local.bean.P2pCtlReqBody;
import com.elnolor.ngiot.local.bean.P2pCtlRespBody;
import com.elnolor.ngiot.local.bean.RptReqBody;
import com.elnolor.ngiot.local.bean.RptRespBody;
import com.elnolor.ngiot.local.bean.RptWSBody;
import com.elnolor.ngiot.local.bean.SubjectConnInfo;
import com.elnolor.ngiot.local.bean.TechFriendInfo;
import com.elnolor.ngiot.local.bean.WSConnPayload;
import com.elnolor.ngiot.local.manager.IotNsdManager;
import com.elnolor.ngiot.techbase.Tech;
import com.elnolor.ngiot.techbase.Config;
import com.elnolor.ngiot.techbase.bean.ClientId;
import com.elnolor.ngiot.techbase.bean.CharsetConstants;
import com.elnolor.ngiot.techbase.bean.MessagePayload;
import com.elnolor.ngiot.techbase.bean.NgIotError;
import com.elnolor.ngiot.techbase.bean.PskInfo;
import com.elnolor.ngiot.techbase.bean.TechFriendGroup;
import com.elnolor.ngiot.techbase.bean.TechFriendRef;
import com.elnolor.ngiot.techbase.bean.TopicInfo;
import com.elnolor.ngiot.techbase.bean.NgIotMessage;
import com.elnolor.ngiot.techbase.bean.TechMessage;
import com.elnolor.ngiot.techbase.enums.Cap;
import com.elnolor.ngiot.techbase.enums.PayloadType;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.elnolor.ngiot.util.HashUtil;
import com.elnolor.ngiot.util.MainHandlerHolder;
import net.HttpUtil;
import callback.ResponseListener;
import callback.SubscribeCallback;

/**
 * Local tech 实现
 */
public class LocalTech extends Tech {
    /**
     * Static, so one pool serves every instance; the server route handlers and the websocket auth
     * step submit their work here rather than running it inside the server callback.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private static final String TAG = "TechLocal";
    /**
     * Used both to register this device's service and to discover peers, so instances find each
     * other under the same type.
     */
    private static final String serviceType = "_ecvs-iot._tcp";
    private static final String serviceName = "ELNOLOR IOT local service";
    /**
     * Holds failed push, send, request, subscribe and unsubscribe attempts for the timer started
     * in startRetryTimer; the copy-on-write list lets that timer remove entries while it iterates.
     */
    private final List<CountBean<ThrowingRunnable>> retryQueue = new CopyOnWriteArrayList<>();
    /**
     * Listeners for queued requests, keyed by the same CountBean that sits in retryQueue, so the
     * timer can drop the listener on success or fail it once the entry is given up.
     */
    private final Map<CountBean<ThrowingRunnable>, ResponseListener> retryCallbacks = new ConcurrentHashMap<>();
    /**
     * Pending websocket replies keyed by the 16-character serial ID sent in subscribe and
     * unsubscribe frames; dispatchWsPayload runs the matching handler and then removes it.
     */
    private final Map<String, ThrowingConsumer<byte[]>> responseHandlers = new ConcurrentHashMap<>();
    /**
     * Posts results of the asynchronous HTTP client back to the main looper before listeners are
     * called.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Guards start and stop, both synchronized, so repeated Wi-Fi broadcasts do not start or stop
     * twice.
     */
    private boolean started = false;
    private Timer timer;
    /**
     * Period of the retry timer in milliseconds.
     */
    private final int retryPeriod = 2000;//ms
    /**
     * An entry whose CountBean count is above this is removed from the queue and its listener, if
     * any, is failed.
     */
    private final int maxRetryCount = 15;

    /**
     * Package-private because DelayedServerStart increments it; the value at the moment NSD is
     * registered is the port peers are told to use.
     */
    int httpPort = 8000;
    private HttpServer httpServer;
    private LocalConfig config;
    private NsdServiceInfo serviceInfo;
    private IotNsdManager.NsdDiscoveryCallback nsdListener;
    /**
     * Server-side state: the websocket for each authenticated subscriber and, per topic, the set
     * of subscriber client IDs.
     */
    private final ObjectConnInfo connInfo = new ObjectConnInfo();

    /**
     * Client-side state: the websocket this device opened to each peer it subscribes to, together
     * with the topic names still subscribed there.
     */
    private final Map<ClientId, SubjectConnInfo> subjectConnInfos = new ConcurrentHashMap<>();

    //存放cid和host
    private final Map<ClientId, TechFriendGroup> techFriends = new ConcurrentHashMap<>();

    /**
     * Declares report, request/response and plain message support for the tech layer.
     */
    public LocalTech(Context context, String lastKey) {
        super(context, lastKey);
        caps = new Cap[]{Cap.CapRpt, Cap.CapReqResp, Cap.CapMsg};
    }

    /**
     * Does nothing while already started. The server side binds the HTTP server and registers NSD
     * only after the bind; the client side starts discovery; the retry timer starts in every case.
     * config must be set by setConfig before this runs.
     */
    private synchronized void start() throws NgIotError {
        if (started) return;
        started = true;
        //Object is Server
        if (!config.isDisableObject()) {
            // NSD registration is passed as the success step, so it runs only after listen
            // succeeded and the advertised port is the bound one.
            setupServer(this::startNsd);
        }
        //Subject is Client
        if (!config.isDisableSubject()) {
            startNsdDiscovery();
        }
        startRetryTimer();
    }

    /**
     * A fresh HttpServer is created on each start; the one from a previous start is left as
     * stopped by stop.
     */
    private void setupServer(ThrowingRunnable onSuccess) {
        LogManager.debug(TAG, "setupServer");
        httpServer = new HttpServer();
        // Route registration wraps onSuccess, so the order after a successful bind is: onSuccess
        // first, then the routes.
        startHttpServer(httpServer, () -> registerRoutes(onSuccess));
    }

    /**
     * Checks the current httpPort asynchronously and continues in onServerReady;
     * DelayedServerStart re-enters here after raising the port.
     */
    final void startHttpServer(HttpServer server, ThrowingRunnable onSuccess) {
        LogManager.debug(TAG, "HttpServerPort:" + httpPort);
        PortChecker.checkPortAsync(httpPort, isUsed -> onServerReady(server, onSuccess, isUsed));
    }

    /**
     * Free port: listen and run onSuccess. Busy port: retry after 500 ms on the next port, e.g.
     * 8000 busy leads to a try on 8001, then 8002, until one is free. An NgIotError from listen or
     * onSuccess is logged and not retried.
     */
    private void onServerReady(HttpServer server, ThrowingRunnable onSuccess, Boolean portInUse) throws NgIotError {
        try {
            if (!portInUse) {
                server.listen(httpPort);
                //注册抛异常
                onSuccess.run();
            } else {
                DelayedServerStart task = new DelayedServerStart(this, server, onSuccess);
                // Each retry uses its own new Timer for a single delayed run.
                new Timer().schedule(task, 500);
            }
        } catch (NgIotError e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Runs onSuccess, which registers NSD, before the three routes are added to the server.
     */
    private void registerRoutes(ThrowingRunnable onSuccess) throws NgIotError {
        onSuccess.run();
        // Request/response posts; the handler replies with an encrypted body.
        httpServer.addRoute("/api/req", this::submitApiReq);
        // One-way message posts; the handler replies with a status only.
        httpServer.addRoute("/api/msg", this::submitApiMsg);
        // Websocket endpoint where peers subscribe to this device's report topics.
        httpServer.addWebSocketRoute("/api/rpt", this::submitRptRequest);
    }


    /**
     * Hands the request to the executor; handleApiMsg is responsible for ending the response.
     */
    private void submitApiMsg(ServerRequest request, ServerResponse response) {
        executor.submit(() -> handleApiMsg(request, response));
    }

    /**
     * Rejects non-msgpack bodies with 400, then authenticates; checkAuth has already sent the
     * error when it returns null. The decrypted body from the auth result is parsed as JSON and
     * delivered on the main thread.
     */
    private void handleApiMsg(ServerRequest request, ServerResponse response) {
        if (isMsgpackBody(request, response)) {
            BeanPskAuth pskAuthUser = checkAuth(request, response);
            if (pskAuthUser != null) {
                // getDate holds the decrypted JSON here; it is turned into a String with the
                // platform default charset.
                String requestJson = new String(pskAuthUser.getDate());
                P2pCtlReqBody p2pCtlReqBody = GsonHolder.GSON.fromJson(requestJson, P2pCtlReqBody.class);
                LogManager.debug(TAG, "onMessage:" + p2pCtlReqBody);
                // The sender's client ID is taken from the decrypted body fields, not from the
                // identity headers used for auth.
                ClientId clientId1 = new ClientId(p2pCtlReqBody.getIid(), p2pCtlReqBody.getMid(), p2pCtlReqBody.getRes());
                TechMessage peerMessage = new TechMessage(p2pCtlReqBody.getName(),
                        new MessagePayload(PayloadType.getEnums(p2pCtlReqBody.getFormat()), p2pCtlReqBody.getData()));
                // Status 200 is set before the message is handed on, so the sender gets success
                // whatever the tech manager does with it.
                response.setStatus(200);
                MainHandlerHolder.mainHandler.post(() -> onMessageReceived(clientId1, peerMessage));
            }
        }
        // Reached on every path, including after sendError from the checks above.
        response.end();
    }


    /**
     * Runs on the main thread, posted from handleApiMsg.
     */
    private void onMessageReceived(ClientId clientId, TechMessage techMessage) {
        techManager.onMessage(getTechName(), clientId, techMessage);
    }

    /**
     * Hands the request to the executor; handleApiReq ends the response.
     */
    private void submitApiReq(ServerRequest request, ServerResponse response) {
        executor.submit(() -> handleApiReq(request, response));
    }

    /**
     * Same validation and auth as handleApiMsg, then the request goes to the tech manager, whose
     * callback writes the encrypted reply; an NgIotError becomes a 500 with its message.
     */
    private void handleApiReq(ServerRequest request, ServerResponse response) {
        if (isMsgpackBody(request, response)) {
            BeanPskAuth pskAuthUser = checkAuth(request, response);
            if (pskAuthUser != null) {
                try {
                    String requestJson = new String(pskAuthUser.getDate());
                    P2pCtlReqBody p2pCtlReqBody = GsonHolder.GSON.fromJson(requestJson, P2pCtlReqBody.class);
                    LogManager.debug(TAG, "onRequest:" + p2pCtlReqBody.toString());
                    ClientId clientIdReq = new ClientId(p2pCtlReqBody.getIid(), p2pCtlReqBody.getMid(), p2pCtlReqBody.getRes());
                    TechMessage req = new TechMessage(p2pCtlReqBody.getName(),
                            new MessagePayload(PayloadType.getEnums(p2pCtlReqBody.getFormat()), p2pCtlReqBody.getData()));
                    // The reply callback writes the response through sendP2pResponse using the PSK
                    // and IV from this request's auth.
                    techManager.onRequest(getTechName(), clientIdReq, req, (MessagePayload resp) -> {
                        sendP2pResponse(pskAuthUser, response, resp);
                    });
                } catch (NgIotError e) {
                    response.sendError(500, e.getMessage());
                    ErrorLogger.log(e);
                }
            }
        }
        // Called after onRequest returns, on every path.
        response.end();
    }

    /**
     * Encrypts the JSON reply with the PSK and IV taken from the request's auth, which is the key
     * and IV the caller kept to decrypt it in postHttpMessage. A null payload gives 400.
     */
    private static void sendP2pResponse(BeanPskAuth pskAuthUser, ServerResponse response, MessagePayload resp) throws NgIotError {
        if (resp != null) {
            // Code 0 is what the caller's notifyResponse treats as success; any other code becomes
            // an error there.
            P2pCtlRespBody p2pCtlRespBody = new P2pCtlRespBody(0, resp.getType().getTypeStr(), resp.getData());
            String responseJson = GsonHolder.GSON.toJson(p2pCtlRespBody);
            BeanEncode beanEncode = PskAuthUtils.encodeWithIv(responseJson.getBytes(CharsetConstants.UTF_8),
                    pskAuthUser.getPsk(), pskAuthUser.getIv());
            //返回响应体
            response.setStatus(200);
            response.send(MsgPackBody.CONTENT_TYPE, beanEncode.getDate());
        } else {
            response.sendError(400, "empty payload");
        }
    }

    /**
     * Hands the websocket request to the executor.
     */
    private void submitRptRequest(ServerRequest request, ServerResponse response) {
        executor.submit(() -> handleRptRequest(request, response));
    }

    /**
     * Authenticates first; unlike the other routes it does not require a msgpack body, so
     * checkAuth then verifies with a null body. A failed upgrade answers 404; on success the
     * connection is registered straight away.
     */
    private void handleRptRequest(ServerRequest request, ServerResponse response) {
        BeanPskAuth pskAuthUser = checkAuth(request, response);
        if (pskAuthUser != null) {
            // The handler is built and then invoked directly below instead of being handed to the
            // server.
            HttpServer.WsUpgradeHandler wsEvent = (websocket, wsRequest) -> onAuthenticated(pskAuthUser, websocket, wsRequest);
            WebSocketClient websocket = WebSocketUpgrader.upgrade(null, request, response);
            if (websocket == null) {
                response.setStatus(404);
                response.end();
                return;
            }
            wsEvent.handle(websocket, request);
        } else {
            response.end();
        }
    }

    /**
     * Verifies the caller using the identity headers and this device's publication PSK for that
     * client. It returns null with 403 for an empty iid, an empty PSK that is not allowed, or
     * failed verification, and with 500 for any exception; on success the result carries the
     * decrypted body, the PSK and the IV.
     */
    private BeanPskAuth checkAuth(ServerRequest request, ServerResponse response) {
        try {
            byte[] reqBody = null;
            if (request.getBody() instanceof MsgPackBody) {
                // Body bytes are fed to verification only for msgpack bodies; otherwise null is
                // passed.
                reqBody = ((MsgPackBody) request.getBody()).get().getBytes();
            }
            Headers headers = request.getHeaders();
            //X-ECVS-IID
            String iid = headers.get("X-ECVS-IID");
            //X-ECVS-MID
            String mid = headers.get("X-ECVS-MID");
            //X-ECVS-RES
            String res = headers.get("X-ECVS-RES");
            if (TextUtils.isEmpty(iid)) {
                String errorMsg = "Iid is empty!";
                LogManager.debug(TAG, errorMsg);
                response.sendError(403, errorMsg);
                return null;
            }
            // mid and res may be null here; only iid is required.
            ClientId clientId = new ClientId(iid, mid, res);
            // The server side uses publication PSKs; the client side uses subscription PSKs for
            // the same peer.
            PskInfo pskInfo = techManager.getPublication(clientId);
            if (pskInfo == null) {
                // Caught by the handler below, so a missing PSK answers 500, not 403.
                throw new NgIotError("get PSK == null," + "CId=" + clientId);
            }

            // An empty PSK passes only when the PskInfo allows it.
            if (TextUtils.isEmpty(pskInfo.getPsk()) && !pskInfo.isEmptyAllowed()) {
                String errorMsg = "get empty PSK," + "CId=" + clientId;
                LogManager.debug(TAG, errorMsg);
                response.sendError(403, errorMsg);
                return null;
            }
            //X-ECVS-CNONCE
            String cnonce = headers.get("X-ECVS-CNONCE");
            //X-ECVS-TS
            String ts = headers.get("X-ECVS-TS");
            //Authorization
            String authorization = headers.get("Authorization");
            // Timestamp checking and its allowed interval come from LocalConfig.
            BeanPskAuth beanPskAuth = PskAuthUtils.verifyPsk(cnonce, pskInfo.getPsk(), ts, authorization, clientId,
                    reqBody, config.isAuthTimestampEnable(), config.getAuthTimestampIntervalSecond());
            if (beanPskAuth.isAuthSuccess()) {
                return beanPskAuth;
            } else {
                // On failure the result's data is used as the error text.
                String errorMsg = "checkAuth error:" + new String(beanPskAuth.getDate());
                LogManager.debug(TAG, errorMsg);
                response.sendError(403, errorMsg);
                return null;
            }
        } catch (Exception e) {
            String errorMsg = "unknow exception:" + e.getMessage();
            LogManager.debug(TAG, errorMsg);
            response.sendError(500, errorMsg);
            ErrorLogger.log(e);
            return null;
        }
    }

    /**
     * Sends 400 and returns false when the body is not msgpack; the caller still ends the
     * response.
     */
    private boolean isMsgpackBody(ServerRequest request, ServerResponse response) {
        if (!(request.getBody() instanceof MsgPackBody)) {
            String errorMsg = "p2pCtlReqBody is not msgpack";
            LogManager.debug(TAG, errorMsg);
            response.sendError(400, errorMsg);
            return false;
        }
        return true;
    }

    //Websocket connected
    private void onAuthenticated(BeanPskAuth pskAuthUser, WebSocketClient websocket, ServerRequest wsRequest) {
        // Registration work moves off the upgrade path onto the executor.
        executor.submit(() -> onPskAuthenticated(pskAuthUser, websocket));
    }

    /**
     * Keeps one websocket per client ID: an existing socket for the same ID is closed and
     * replaced. Incoming frames are decrypted with the PSK and IV from this connection's auth.
     */
    private void onPskAuthenticated(BeanPskAuth pskAuthUser, WebSocketClient websocket) {
        LogManager.debug(TAG, "/api/rpt onConnected");
        //存储cid和websocket
        Map<ClientId, WebSocketClient> wsClients = connInfo.getWsClients();
        if (wsClients.containsKey(pskAuthUser.getClientID())) {
            WebSocketClient wsOld = wsClients.get(pskAuthUser.getClientID());
            if (wsOld != null) {
                wsOld.close();
            }
        }
        // The data callback is installed before the socket is published in wsClients.
        websocket.setDataCallback((emitter, message) -> onWsPayload(pskAuthUser, websocket, emitter, message));
        wsClients.put(pskAuthUser.getClientID(), websocket);
    }

    /**
     * Decrypts with the PSK and the IV (as UTF-8 bytes) from the websocket's auth, handles the
     * frame, and answers on the same socket. Any exception is logged and the frame dropped without
     * a reply.
     */
    private void onWsPayload(BeanPskAuth pskAuthUser, WebSocketClient ws, AsyncWebSocket webSocket, AsyncMessage wbMessage) {
        try {
            byte[] decrypt = PskAuthUtils.decryptPayload(wbMessage.getBytes(), pskAuthUser.getPsk(),
                    pskAuthUser.getIv().getBytes(CharsetConstants.UTF_8));
            handleWsRequest(decrypt, pskAuthUser.getClientID(), payload -> sendWsPayload(pskAuthUser, ws, payload));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Handles subscribe protocol frames. Type q with message type s adds the client to each named
     * topic, u removes it, and each is answered with type a, the same serial ID and code 0.
     * Unknown types, unknown message types, or a client not in wsClients get code -1. Example: s
     * with names [t1, ""] adds the client to t1, skips the empty name and replies code 0. A frame
     * that parses to null gets no reply.
     */
    private void handleWsRequest(byte[] decrypt, ClientId clientId, ThrowingConsumer<WSConnPayload<RptRespBody>> consumer) throws NgIotError {
        String wsConnPayloadStr = new String(decrypt);
        WSConnPayload<RptReqBody> requestWSConnPayload = GsonHolder.GSON.fromJson(wsConnPayloadStr,
                new TypeToken<WSConnPayload<RptReqBody>>() {
                }.getType());

        WSConnPayload<RptRespBody> responseWSConnPayload = null;
        if (requestWSConnPayload != null) {
            if (TextUtils.equals(requestWSConnPayload.getType(), "q")) {
                RptReqBody body = requestWSConnPayload.getBody();
                // Only clients whose websocket is registered in wsClients may change
                // subscriptions.
                if (connInfo.getWsClients().containsKey(clientId)) {
                    if (TextUtils.equals(body.getMessageType(), "s")) {//订阅
                        List<String> names = body.getNames();
                        for (String topic : names) {
                            if (!TextUtils.isEmpty(topic)) {
                                // Locking connInfo makes create-if-absent plus add atomic against
                                // unsubscribe removing an emptied topic; the sets are
                                // copy-on-write, so pushToSubscribers reads them without the lock.
                                synchronized (connInfo) {
                                    if (!connInfo.getCids().containsKey(topic)) {
                                        connInfo.getCids().put(topic, new CopyOnWriteArraySet<>());
                                    }
                                    connInfo.getCids().get(topic).add(clientId);
                                }
                            }
                        }
                    } else if (TextUtils.equals(body.getMessageType(), "u")) {//取消订阅
                        List<String> names = body.getNames();
                        for (String topic : names) {
                            if (!TextUtils.isEmpty(topic)) {
                                synchronized (connInfo) {
                                    if (connInfo.getCids().containsKey(topic)) {
                                        connInfo.getCids().get(topic).remove(clientId);
                                        // A topic is dropped once its last subscriber leaves, so
                                        // cids only holds topics with subscribers.
                                        if (connInfo.getCids().get(topic).isEmpty()) {
                                            connInfo.getCids().remove(topic);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        String errorMsg = "unsupport message type";
                        LogManager.error(TAG, errorMsg);
                        responseWSConnPayload = new WSConnPayload<>("a", requestWSConnPayload.getSerialID(),
                                new RptRespBody(-1));
                    }
                } else {
                    String errorMsg = "ClientID not found!";
                    LogManager.error(TAG, errorMsg);
                    responseWSConnPayload = new WSConnPayload<>("a", requestWSConnPayload.getSerialID(),
                            new RptRespBody(-1));
                }
            } else {
                String errorMsg = "unsupport wsConnpayload type";
                LogManager.error(TAG, errorMsg);
                responseWSConnPayload = new WSConnPayload<>("a", requestWSConnPayload.getSerialID(),
                        new RptRespBody(-1));
            }
            // No error response was chosen, so the frame succeeded.
            if (responseWSConnPayload == null) {
                responseWSConnPayload = new WSConnPayload<>("a", requestWSConnPayload.getSerialID(), new RptRespBody(0));
            }
            consumer.accept(responseWSConnPayload);
        }
    }

    //加密
    private static void sendWsPayload(BeanPskAuth pskAuthUser, WebSocketClient ws, WSConnPayload wsConnPayload) throws NgIotError {
        // Encrypts with the same PSK and IV onWsPayload decrypts with, so both directions of a
        // server-side socket share one key pair.
        String newJson = GsonHolder.GSON.toJson(wsConnPayload);
        BeanEncode beanEncode = PskAuthUtils.encodeWithIv(newJson.getBytes(CharsetConstants.UTF_8), pskAuthUser.getPsk(), pskAuthUser.getIv());
        ws.send(beanEncode.getDate());
    }

    /**
     * Matches a subscribe reply to its serial ID and logs success only for code 0. A missing or
     * mismatched payload is logged as a failure; a matched reply with a nonzero code logs nothing.
     */
    private void handleRPTResponse(String serialID, String[] names, byte[] data) throws NgIotError {
        String wsConnPayloadStr = new String(data);
        // ReportRespTypeTokenAlt captures the same WSConnPayload<RptRespBody> type as
        // ReportRespTypeToken.
        WSConnPayload<RptRespBody> wsConnPayload = GsonHolder.GSON.fromJson(wsConnPayloadStr, new ReportRespTypeTokenAlt().getType());
        if (wsConnPayload != null && TextUtils.equals(serialID, wsConnPayload.getSerialID())) {
            RptRespBody body = wsConnPayload.getBody();
            if (body.getCode() == 0) {
                LogManager.debug(TAG, "订阅成功:" + Arrays.toString(names));
            }
        } else {
            //响应解析错误
            LogManager.debug(TAG, "订阅失败:" + Arrays.toString(names));
        }
    }

    //向websocket发送订阅
    private void sendSubscribe(ClientId cid, String[] names) throws NgIotError {

        // Needs an existing connection record and returns quietly if its socket is closed. The
        // reply handler is stored before sending, keyed by a fresh serial ID, and the frame is
        // encrypted with the subscription PSK and the socket's cnonce header as IV.
        SubjectConnInfo subjectConnInfo = subjectConnInfos.get(cid);
        if (subjectConnInfo != null) {
            WebSocketClient wsClient = subjectConnInfo.getWsClient();

            if (!wsClient.isOpen()) {
                return;
            }
            // The serial ID ties the reply frame to the handler stored below.
            String serialID = HashUtil.randomString(16);
            //订阅
            WSConnPayload<RptReqBody> wsConnPayload = new WSConnPayload<>("q", serialID,
                    new RptReqBody("s", techManager.getAccount().getClientId().getIid(), techManager.getAccount().getClientId().getMid(),
                            techManager.getAccount().getClientId().getRes(), Arrays.asList(names)));
            // The frame carries this device's own client ID and the requested topic names.
            byte[] bytes = GsonHolder.GSON.toJson(wsConnPayload).getBytes(CharsetConstants.UTF_8);
            //回调
            responseHandlers.put(serialID, val -> handleRPTResponse(serialID, names, val));
            PskInfo pskInfo = techManager.getSubscription(cid);
            if (pskInfo == null) {
                throw new NgIotError("get PSK == null," + "CId=" + cid);
            }
            if (TextUtils.isEmpty(pskInfo.getPsk()) && !pskInfo.isEmptyAllowed()) {
                throw new NgIotError("get empty PSK," + "CId=" + cid);
            }
            // The cnonce header of the socket is reused as IV, matching the cnonce
            // decryptAndDispatch uses on the same connection.
            String cnonce = wsClient.getHeaders().get("X-ECVS-CNONCE");
            BeanEncode beanEncode = PskAuthUtils.encodeWithIv(bytes, pskInfo.getPsk(), cnonce);
            wsClient.send(beanEncode.getDate());
        }
    }

    /**
     * Without an open socket to the peer, it connects first and sends the subscribe frame from the
     * connect callback; otherwise it sends at once.
     */
    private void subscribeRpt(ClientId clientId, String[] names) throws NgIotError {
        ThrowingRunnable subscribe = () -> sendSubscribe(clientId, names);
        if (!subjectConnInfos.containsKey(clientId)
                || subjectConnInfos.get(clientId) == null || subjectConnInfos.get(clientId).getWsClient() == null
                || !subjectConnInfos.get(clientId).getWsClient().isOpen()) {
            //建立ws连接
            subscribeInternal(clientId, names, subscribe);
        } else {
            subscribe.run();
        }
    }

    //向cid的服务器建立ws长连接
    private void subscribeInternal(ClientId clientId, String[] names, ThrowingRunnable regCallback) throws NgIotError {
        //subscriber
        if (!techFriends.containsKey(clientId)) {
            // The peer must have been found by NSD; its techFriends entry holds the host and port
            // under this tech's name.
            throw new NgIotError("subRpt to is not valid: " + clientId);
        }
        if (techFriends.get(clientId).getRefs().get(getTechName()) == null) {
            throw new NgIotError("subRpt to has no local tech info: " + clientId);
        }

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        TechFriendInfo techFriendInfo = (TechFriendInfo) techFriends.get(clientId).getRefs().get(getTechName()).getInfo();
        String host = StringFormatUtils.bracketIfValid(techFriendInfo.getHost().getHostAddress());
        builder.authority(String.format("%s:%s", host, techFriendInfo.getPort()));
        builder.path("/api/rpt");
        LogManager.debug(TAG, builder.build().toString());
        HttpRequest httpRequest = new AsyncHttpRequest(builder.build().toString());

        //获取PSK
        PskInfo pskInfo = techManager.getSubscription(clientId);
        if (pskInfo == null) {
            throw new NgIotError("get PSK == null," + "CId=" + clientId);
        }

        if (TextUtils.isEmpty(pskInfo.getPsk()) && !pskInfo.isEmptyAllowed()) {
            throw new NgIotError("get empty PSK," + "CId=" + clientId);
        }

        //根据规则计算X-ECVS-CNONCE的值并且加上
        String cnonce = AesCrypto.randomString();
        // An empty timestamp is sent when timestamp auth is disabled.
        String tsFormat = config.isAuthTimestampEnable() ? String.valueOf(System.currentTimeMillis()) : "";
        // Built with a null body, since the upgrade request has none.
        Map<String, String> header = PskAuthUtils.buildAuthHeaders(cnonce, pskInfo.getPsk(), null,
                techManager.getAccount().getClientId(), tsFormat, false);
        // The auth header map is attached to the request through setBody.
        httpRequest.setBody(header);

        // The callback receives either the websocket or an exception or error result.
        AsyncHttpClient
                .getInstance()
                .execute(httpRequest, null, (ex, errorResult, ws) -> onWsConnected(clientId, names, regCallback, pskInfo, cnonce, ex, errorResult, ws));
    }

    //websocket连接建立之后
    private void onWsConnected(ClientId clientId, String[] names, ThrowingRunnable regCallback, PskInfo pskInfo, String cnonce, Exception ex, HttpErrorResult errorResult, WebSocketClient ws) {
        // On a completed handshake it stores the connection with its topic names, sends the
        // pending subscribe frame, then installs the decrypting data callback. A failed handshake
        // is only logged here; nothing is queued for retry.
        if (ws != null) {//握手成功
            LogManager.debug(TAG, "websocket onCompleted:");
            //存储客户端ID和websocket
            subjectConnInfos.put(clientId, new SubjectConnInfo(ws, new CopyOnWriteArrayList<>(Arrays.asList(names))));

            try {
                // An error from the subscribe frame is logged; the connection record stays.
                regCallback.run();
            } catch (NgIotError e) {
                ErrorLogger.log(e);
            }

            ws.setDataCallback((emitter, bb) -> decryptAndDispatch(pskInfo, cnonce, clientId, emitter, bb));
        } else if (errorResult != null) {
            LogManager.debug(TAG, "websocket connect error,errorCode = " + errorResult.getErrorCode());
        } else {
            LogManager.debug(TAG, "websocket connect error");
        }
    }

    /**
     * Decrypts each frame from the peer with the subscription PSK and this connection's cnonce as
     * IV; any failure is logged and the frame dropped.
     */
    private void decryptAndDispatch(PskInfo pskInfo, String cnonce, ClientId clientId, AsyncWebSocket emitter, AsyncMessage bb) {
        try {
            byte[] decryptPayload = bb.getBytes();
            byte[] decryptData = PskAuthUtils.decryptPayload(
                    decryptPayload, pskInfo.getPsk(), cnonce.getBytes(CharsetConstants.UTF_8));
            dispatchWsPayload(clientId, emitter, decryptData);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    //其他数据map存储与分发
    private void dispatchWsPayload(ClientId clientId, AsyncWebSocket emitter, byte[] decryptData) {

        // The payload is parsed once generically, only to read its serial ID and choose between a
        // reply and a report.
        WSConnPayload<Object> objectWSConnPayload = GsonHolder.GSON.fromJson(new String(decryptData),
                new TypeToken<WSConnPayload<Object>>() {
                }.getType());

        // A frame whose serial ID has a pending handler is treated as a reply to our subscribe or
        // unsubscribe frame; other frames fall through as reports.
        if (objectWSConnPayload.getSerialID() != null && responseHandlers.containsKey(objectWSConnPayload.getSerialID())) {
            try {
                responseHandlers.get(objectWSConnPayload.getSerialID()).accept(decryptData);
                responseHandlers.remove(objectWSConnPayload.getSerialID());
            } catch (NgIotError e) {
                ErrorLogger.log(e);
            }
        } else {
            // Reports are parsed again with the concrete body type.
            WSConnPayload<RptWSBody> techMessagePayload = GsonHolder.GSON.fromJson(new String(decryptData),
                    new TypeToken<WSConnPayload<RptWSBody>>() {
                    }.getType());

            // Reports from peers no longer in techFriends, for example after onLost or stop, are
            // ignored.
            TechFriendGroup techFriendGroup = techFriends.get(clientId);
            if (techFriendGroup != null) {
                // Only type m frames with message type p, the shape pushToSubscribers sends, are
                // forwarded.
                if (TextUtils.equals(techMessagePayload.getType(), "m")) {
                    if (TextUtils.equals(techMessagePayload.getBody().getMessageType(), "p")) {
                        TechMessage writePayload = new TechMessage(techMessagePayload.getBody().getName(),
                                new MessagePayload(PayloadType.getEnums(techMessagePayload.getBody().getFormat()),
                                        techMessagePayload.getBody().getData()));
                        //直接推送
                        MainHandlerHolder.mainHandler.post(() -> deliverPayload(clientId, writePayload));
                    }
                }
            }
        }
    }

    //直接交给OT处理
    private void deliverPayload(ClientId clientId, TechMessage string) {
        // Runs on the main thread, posted from dispatchWsPayload.
        techManager.onReport(getTechName(), clientId, string);
    }

    /**
     * Throws unless a connection record exists. It removes the names from the stored list before
     * sending the u frame, and throws if the socket is closed. When a later successful reply finds
     * the list empty, onUnsubscribeReply closes the socket. Example: stored [a, b], unsubscribing
     * a leaves [b] and the socket open; unsubscribing b then closes it.
     */
    private void unsubscribeRpt(ClientId clientId, String[] names) throws NgIotError {
        if (!subjectConnInfos.containsKey(clientId)) {
            LogManager.debug(TAG, "client has not established websocket connection to server" + "  CID:" + clientId + "  names:" + Arrays.toString(names));
            throw new NgIotError("client has not established websocket connection to server");
        }
        SubjectConnInfo connInfo = subjectConnInfos.get(clientId);
        if (connInfo != null && connInfo.getNames() != null) {
            List<String> oldNames = Arrays.asList(names);
            List<String> name = connInfo.getNames();
            try {
                // A failure removing names is logged and the unsubscribe still goes ahead.
                name.removeAll(oldNames);
            } catch (Throwable t) {
                ErrorLogger.log(t);
            }
        }
        WebSocketClient wsClient = connInfo.getWsClient();
        if (!wsClient.isOpen()) {
            throw new NgIotError("unsubRpt webSocket is not open!");
        }

        // Fresh serial ID used to route the reply to onUnsubscribeReply.
        String serialID = HashUtil.randomString(16);

        //取消订阅
        WSConnPayload<RptReqBody> wsConnPayload = new WSConnPayload<>("q", serialID,
                new RptReqBody("u", techManager.getAccount().getClientId().getIid(), techManager.getAccount().getClientId().getMid(),
                        techManager.getAccount().getClientId().getRes(), Arrays.asList(names)));
        byte[] bytes = GsonHolder.GSON.toJson(wsConnPayload).getBytes(CharsetConstants.UTF_8);
        //回调
        responseHandlers.put(serialID, val -> onUnsubscribeReply(names, connInfo, clientId, val));

        PskInfo pskInfo = techManager.getSubscription(clientId);
        if (pskInfo == null) {
            throw new NgIotError("get PSK == null," + "CId=" + clientId);
        }
        if (TextUtils.isEmpty(pskInfo.getPsk()) && !pskInfo.isEmptyAllowed()) {
            throw new NgIotError("get empty PSK," + "CId=" + clientId);
        }
        // Same IV choice as sendSubscribe: the socket's cnonce header.
        String cnonce = wsClient.getHeaders().get("X-ECVS-CNONCE");
        BeanEncode beanEncode = PskAuthUtils.encodeWithIv(bytes, pskInfo.getPsk(), cnonce);
        wsClient.send(beanEncode.getDate());
    }

    /**
     * Ignores a null payload or a nonzero code. On success, if no subscribed names remain, the
     * socket is closed and the connection record removed, so a later subscribe opens a new one.
     */
    private void onUnsubscribeReply(String[] names, SubjectConnInfo connInfo, ClientId clientId, byte[] respBytes) throws NgIotError {
        WSConnPayload<RptRespBody> rptRespBodyWSConnPayload = GsonHolder.GSON.fromJson(new String(respBytes), new ReportRespTypeToken().getType());
        if (rptRespBodyWSConnPayload == null || rptRespBodyWSConnPayload.getBody().getCode() != 0) {
            return;
        }
        LogManager.debug(TAG, "取消订阅成功:" + Arrays.toString(names));
        if (connInfo.getNames().size() == 0) {
            if (connInfo.getWsClient() != null && connInfo.getWsClient().isOpen()) {
                connInfo.getWsClient().close();
            }
            subjectConnInfos.remove(clientId);
        }
    }

    /**
     * Discovery keeps techFriends in step with the network; the tech manager gets the whole map
     * after each change.
     */
    private void startNsdDiscovery() {
        nsdListener = new IotNsdManager.NsdDiscoveryCallback() {

            @Override
            public void onFound(NsdServiceInfo nsdServiceInfo) {
                // A peer needs IID, MID and RES attributes; services lacking any of them, or with
                // no attributes, are ignored. Each find replaces that client's group with a fresh
                // one holding only this tech's host and port.
                LogManager.debug(TAG, "onFind:" + nsdServiceInfo);
                Map<String, byte[]> attributes = nsdServiceInfo.getAttributes();
                byte[] iBytes;
                byte[] mBytes;
                byte[] rBytes;
                if (attributes != null && attributes.size() != 0) {
                    iBytes = attributes.get("IID");
                    mBytes = attributes.get("MID");
                    rBytes = attributes.get("RES");
                    if (iBytes == null || mBytes == null || rBytes == null) {
                        return;
                    }

                    // Attribute bytes are decoded with the platform default charset, like the
                    // values registerNsdService publishes.
                    String iid = new String(iBytes);
                    String mid = new String(mBytes);
                    String res = new String(rBytes);

                    ClientId clientId = new ClientId(iid, mid, res);
                    //根据ClientID存host
                    TechFriendRef techFriendRef = new TechFriendRef(new TechFriendInfo(nsdServiceInfo.getHost(), nsdServiceInfo.getPort()));
                    Map<String, TechFriendRef> techFriendRefHashMap = new ConcurrentHashMap<>();
                    techFriendRefHashMap.put(getTechName(), techFriendRef);
                    // The group is keyed by tech name so other code can read the local entry by
                    // getTechName().
                    TechFriendGroup techFriendGroup = new TechFriendGroup(techFriendRefHashMap);
                    //存数据结构
                    techFriends.put(clientId, techFriendGroup);
                    //存OT的map
                    techManager.onDevicesChanged(LocalTech.this.getTechName(), techFriends);
                }
            }

            @Override
            public void onLost(NsdServiceInfo nsdServiceInfo) {
                // Removes a peer only when its stored host and port compare equal to the lost
                // service, so a loss reported for a different address does not drop a peer known
                // at its current one.
                LogManager.debug(TAG, "onLost:" + nsdServiceInfo);

                Map<String, byte[]> attributes = nsdServiceInfo.getAttributes();
                byte[] iBytes;
                byte[] mBytes;
                byte[] rBytes;
                if (attributes != null && attributes.size() != 0) {
                    iBytes = attributes.get("IID");
                    mBytes = attributes.get("MID");
                    rBytes = attributes.get("RES");
                    if (iBytes == null || mBytes == null || rBytes == null) {
                        return;
                    }

                    String iid = new String(iBytes);
                    String mid = new String(mBytes);
                    String res = new String(rBytes);

                    TechFriendRef techFriendRef = new TechFriendRef(new TechFriendInfo(nsdServiceInfo.getHost(), nsdServiceInfo.getPort()));
                    ClientId clientId = new ClientId(iid, mid, res);

                    TechFriendGroup techFriendGroup = techFriends.get(clientId);
                    if (techFriendGroup != null) {//判断非空

                        TechFriendRef techFriendRef1 = techFriends.get(clientId).getRefs().get(getTechName());
                        if (techFriendRef1 == null) {
                            return;
                        }
                        // compare decides whether the lost service is the one stored for this
                        // client.
                        if (!techFriendRef1.getInfo().compare(techFriendRef.getInfo())) {
                            return;
                        }
                        techFriends.remove(clientId);
                        //最后，删掉OT里的map
                        techManager.onDevicesChanged(LocalTech.this.getTechName(), techFriends);
                    }
                }
            }
        };
        // Discovery uses the same service type that registerNsdService advertises.
        IotNsdManager.getInstance().startDiscovery(serviceType, nsdListener);
    }

    /**
     * Run as the server's success step, after the port is bound.
     */
    private void startNsd() throws NgIotError {
        registerNsdService();
    }

    /**
     * Starts a timer that fires at once and then every 2000 ms. Each entry whose count is at most
     * maxRetryCount is rerun; success removes it and its listener, an NgIotError leaves it queued,
     * and entries over the limit are removed with their listener failed.
     */
    private void startRetryTimer() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (retryQueue.size() == 0) return;
                // Iterates a snapshot of the copy-on-write list, so removing entries inside the
                // loop is allowed.
                for (CountBean<ThrowingRunnable> countBean : retryQueue) {
                    if (countBean.getCount() <= maxRetryCount) {
                        try {
                            // Only NgIotError is caught; it is logged and the entry stays queued.
                            countBean.getT().run();
                            retryQueue.remove(countBean);
                            retryCallbacks.remove(countBean);
                        } catch (NgIotError e) {
                            LogManager.debug(TAG, e.getMessage());
                        }
                    } else {
                        retryQueue.remove(countBean);
                        ResponseListener expired = retryCallbacks.remove(countBean);
                        if (expired != null) {
                            // Queued requests end with a null message and an error naming the
                            // retry limit.
                            expired.onResponse(null, new NgIotError("sendRequest failed after " + maxRetryCount + " retries"));
                        }
                    }
                }
            }
        };
        // Runs on the timer's own thread, not the main thread.
        timer.schedule(timerTask, 0, retryPeriod);
    }

    /**
     * Reverses start: cancels the retry timer (queued entries stay in the list), stops discovery,
     * clears peers and tells the tech manager there are none, unregisters NSD and stops the
     * server. Open websockets are left to release.
     */
    private synchronized void stop() {
        if (!started) return;
        started = false;

        // stop timer
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (nsdListener != null) {
            IotNsdManager.getInstance().stopDiscovery(serviceType, nsdListener);
            nsdListener = null;
        }

        //删除techFriends
        if (techFriends != null) {
            // The peers are cleared and reported only when a tech manager is present.
            if (techManager != null) {
                techFriends.clear();
                techManager.onDevicesChanged(getTechName(), new HashMap<>());
            }
        }

        if (serviceInfo != null) {
            IotNsdManager.getInstance().unregisterService(serviceInfo);
            serviceInfo = null;
        }
        // httpServer keeps its reference; the next start builds a new server in setupServer.
        if (httpServer != null) {
            httpServer.stop();
        }
    }

    /**
     * Fixed name and type; identity is added as attributes in registerNsdService.
     */
    private NsdServiceInfo createServiceInfo() {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(serviceName);
        info.setServiceType(serviceType);
        return info;
    }

    /**
     * Publishes IID, MID and RES, the attributes onFound reads on other devices, plus ENC, then
     * sets the port and registers.
     */
    private void registerNsdService() throws NgIotError {
        serviceInfo = createServiceInfo();
        serviceInfo.setAttribute("IID", techManager.getAccount().getClientId().getIid());
        serviceInfo.setAttribute("MID", techManager.getAccount().getClientId().getMid());
        serviceInfo.setAttribute("RES", techManager.getAccount().getClientId().getRes());
        serviceInfo.setAttribute("ENC", "ENC");
        applyPortAndRun(serviceInfo, this::publishNsdService);
    }

    //注册服务
    private void applyPortAndRun(NsdServiceInfo serviceInfo, ThrowingRunnable onSuccess) throws NgIotError {
        // The port is the current httpPort, which includes any increments made while looking for a
        // free port.
        serviceInfo.setPort(httpPort);
        onSuccess.run();
    }

    private void publishNsdService() throws NgIotError {
        IotNsdManager.getInstance().registerService(serviceInfo);
    }

    /**
     * Left empty; starting is driven by the Wi-Fi receiver.
     */
    @Override
    public void onStart() {
    }

    @Override
    public <T extends Config> void setConfig(T techConfig) throws NgIotError {
        // Rejects a null or non-LocalConfig config, then initialises NSD and registers the Wi-Fi
        // receiver; once that receiver sees a connected state it calls start.
        if (techConfig == null) {
            throw NgIotError.ErrTechConfigEmpty;
        }
        if (!(techConfig instanceof LocalConfig)) {
            throw NgIotError.ErrTechConfigWrong;
        }

        // The application context is used for NSD and the receiver, and release unregisters the
        // receiver from it.
        context = context.getApplicationContext();

        this.config = (LocalConfig) techConfig;

        IotNsdManager.getInstance().init(context);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // On Android 14 and later the receiver is registered with RECEIVER_NOT_EXPORTED; older
        // versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.registerReceiver(wifiReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(wifiReceiver, intentFilter);
        }
    }

    /**
     * Disconnected calls stop and connected calls start; other states are ignored. The started
     * flag makes repeated broadcasts harmless.
     */
    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // 找到连接状态为 disconnected 情况即为无网络状态了
                NetworkInfo.State state = info.getState();
                if (state.equals(NetworkInfo.State.DISCONNECTED)) {
                    LogManager.debug(TAG, "NetworkInfo State DISCONNECTED");
                    LocalTech.this.stop();
                } else if (state.equals(NetworkInfo.State.CONNECTED)) {
                    LogManager.debug(TAG, "NetworkInfo State CONNECTED");
                    try {
                        start();
                    } catch (NgIotError e) {
                        ErrorLogger.log(e);
                    }
                }
            }
        }
    };

    @Override
    public void release() {
        // Stops first, then unregisters the receiver and closes every open websocket in both
        // roles; the maps themselves are not cleared.
        stop();
        if (context != null && wifiReceiver != null) {
            context.unregisterReceiver(wifiReceiver);
        }

        //遍历断开websocket连接
        Set<ClientId> cidSubjectSet = subjectConnInfos.keySet();
        // Closes the client-side sockets this device opened to peers.
        for (ClientId cid : cidSubjectSet) {
            SubjectConnInfo subjectConnInfo = subjectConnInfos.get(cid);
            if (subjectConnInfo != null) {
                WebSocketClient wsClient = subjectConnInfo.getWsClient();
                if (wsClient != null && wsClient.isOpen()) {
                    wsClient.close();
                }
            }
        }

        // Closes the server-side sockets peers opened to this device.
        Map<ClientId, WebSocketClient> wsClients = connInfo.getWsClients();
        Set<ClientId> cidObjectSet = wsClients.keySet();
        for (ClientId cid : cidObjectSet) {
            WebSocketClient webSocket = wsClients.get(cid);
            if (webSocket != null && webSocket.isOpen()) {
                webSocket.close();
            }
        }
    }

    @Override
    public void pushMessage(TechMessage payload) throws NgIotError {
        // Tries the push at once; any exception queues it for the retry timer.
        ThrowingRunnable doPushMessage = () -> pushToSubscribers(payload);
        try {
            doPushMessage.run();
        } catch (Exception e) {
            retryQueue.add(new CountBean<>(doPushMessage));
        }
    }

    /**
     * Builds one type m frame with message type p and sends it to each client subscribed to the
     * message's name, encrypting per subscriber with its publication PSK and its socket's cnonce
     * header. Subscribers with no socket or an unusable PSK are logged and skipped without an
     * exception, so they are not retried.
     */
    private void pushToSubscribers(TechMessage techMessage) throws NgIotError {
        String objectTopic = techMessage.getName();

        // The serial ID is null so the receiver's dispatchWsPayload treats it as a report, not a
        // reply.
        WSConnPayload<RptWSBody> techMessagePayload = new WSConnPayload<>("m", null,
                new RptWSBody("p", techMessage.getName(),
                        techMessage.getPayload().getType().getTypeStr(), techMessage.getPayload().getData()));
        String newJson = GsonHolder.GSON.toJson(techMessagePayload);
        // The plaintext is built once and encrypted separately for each subscriber.
        byte[] bytes = newJson.getBytes(CharsetConstants.UTF_8);
        //向订阅该topic的主题发送通知
        Map<String, Set<ClientId>> cids = connInfo.getCids();
        //属于同一个topic的websocket set集合
        Set<ClientId> subscriberSet = cids.get(objectTopic);
        if (subscriberSet != null) {
            //遍历所有订阅该topic的WebSocket客户端
            for (ClientId subscriber : subscriberSet) {
                WebSocketClient webSocket = connInfo.getWsClients().get(subscriber);
                PskInfo pskInfo;
                if (webSocket != null) {
                    pskInfo = techManager.getPublication(subscriber);
                    if (pskInfo == null) {
                        LogManager.warn(TAG, "get PSK == null," + "CId=" + subscriber);
                    } else {
                        if (TextUtils.isEmpty(pskInfo.getPsk()) && !pskInfo.isEmptyAllowed()) {
                            LogManager.warn(TAG, "get empty PSK," + "CId=" + subscriber);
                        } else {
                            //根据规则计算X-ECVS-CNONCE的值并且加上
                            String cnonce = webSocket.getHeaders().get("X-ECVS-CNONCE");
                            BeanEncode beanEncode = PskAuthUtils.encodeWithIv(bytes, pskInfo.getPsk(), cnonce);
                            webSocket.send(beanEncode.getDate());
                        }
                    }
                } else {
                    LogManager.error(TAG, "wsClient Message failed: webSocket is null");
                }
            }
        }
    }

    @Override
    public void sendMessage(ClientId cid, TechMessage message) throws NgIotError {
        // Tries at once; any exception queues the send for the retry timer.
        ThrowingRunnable doSendMessage = () -> sendMessageTo(cid, message);
        try {
            doSendMessage.run();
        } catch (Exception e) {
            retryQueue.add(new CountBean<>(doSendMessage));
        }
    }

    /**
     * The peer must be known with a local entry before posting; otherwise the NgIotError sends it
     * to the retry queue.
     */
    private void sendMessageTo(ClientId cid, TechMessage message) throws NgIotError {
        //这里获取服务的两个参数
        if (!techFriends.containsKey(cid)) {
            throw new NgIotError("sendMsg to is not valid: " + cid);
        }
        if (techFriends.get(cid).getRefs().get(getTechName()) == null) {
            throw new NgIotError("sendMsg to has no local tech info: " + cid);
        }
        postHttpMessage(cid, message, null, false);
    }

    @Override
    public void sendRequest(ClientId cid, TechMessage message, ResponseListener callback) throws NgIotError {
        // On failure the listener is stored under the same CountBean, so the timer can drop it on
        // success or fail it after the limit.
        ThrowingRunnable doSendRequest = () -> sendRequestTo(cid, message, callback);
        try {
            doSendRequest.run();
        } catch (Exception e) {
            CountBean<ThrowingRunnable> bean = new CountBean<>(doSendRequest);
            if (callback != null) {
                retryCallbacks.put(bean, callback);
            }
            retryQueue.add(bean);
        }
    }

    /**
     * Same peer checks as sendMessageTo, then the post with the listener.
     */
    private void sendRequestTo(ClientId cid, TechMessage message, ResponseListener callback) throws NgIotError {
        if (!techFriends.containsKey(cid)) {
            throw new NgIotError("sendReq to is not valid: " + cid);
        }
        if (techFriends.get(cid).getRefs().get(getTechName()) == null) {
            throw new NgIotError("sendReq to has no local tech info: " + cid);
        }
        postHttpMessage(cid, message, callback, true);
    }

    private void postHttpMessage(ClientId clientId, TechMessage message, ResponseListener callback, boolean isReq) throws NgIotError {
        TechFriendInfo techFriendInfo = (TechFriendInfo) techFriends.get(clientId).getRefs().get(getTechName()).getInfo();
        //HTTP链接的建立
        String url = (isReq ? "http://" + StringFormatUtils.bracketIfValid(techFriendInfo.getHost().getHostAddress()) + ":" + techFriendInfo.getPort() + "/api/req" :
                "http://" + StringFormatUtils.bracketIfValid(techFriendInfo.getHost().getHostAddress()) + ":" + techFriendInfo.getPort() + "/api/msg");
        //请求参数的组成
        P2pCtlReqBody p2pCtlReqBody = new P2pCtlReqBody(message.getName(), this.techManager.getAccount().getClientId().getIid(),
                this.techManager.getAccount().getClientId().getMid(), this.techManager.getAccount().getClientId().getRes(),
                message.getPayload().getType().getTypeStr(), message.getPayload().getData());

        byte[] bytes = GsonHolder.GSON.toJson(p2pCtlReqBody).getBytes(CharsetConstants.UTF_8);
        //获取PSK
        PskInfo pskInfo = this.techManager.getSubscription(clientId);
        if (pskInfo == null) {
            throw new NgIotError("get PSK == null," + "CId=" + clientId);
        } else {
            if (TextUtils.isEmpty(pskInfo.getPsk()) && !pskInfo.isEmptyAllowed()) {
                throw new NgIotError("get empty PSK," + "CId=" + clientId + " psk:" + pskInfo);
            }
            //对body进行加密
            BeanEncode beanEncode = PskAuthUtils.encodeWithRandomIv(bytes, pskInfo.getPsk());
            //根据规则计算X-ECVS-CNONCE的值并且加上
            //存放TS这个属性
            String tsFormat = config.isAuthTimestampEnable() ? String.valueOf(System.currentTimeMillis()) : "";
            // The auth headers are built from the IV, key and encrypted body of this exact
            // request.
            Map<String, String> header = PskAuthUtils.buildAuthHeaders(beanEncode.getIv(),
                    beanEncode.getKey(), beanEncode.getDate(), techManager.getAccount().getClientId(),
                    tsFormat, true);
            //发送http请求
            String requestUrl = url;
            HttpUtil.post(url, header, beanEncode.getDate(), new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // Transport failure; the listener, if any, gets code -1 on the main thread.
                    LogManager.error("HTTP_RESPONSE", "url: " + requestUrl + " (-1)", e);
                    if (callback != null) {
                        mainHandler.post(() -> notifyFailure(callback, e));
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (callback != null) {
                        try {
                            //解密响应体
                            byte[] respEnc = response.body().bytes();
                            // The HTTP status is not checked before decrypting; an error reply
                            // fails here and reaches the listener through notifyException.
                            byte[] respBody = PskAuthUtils.decryptPayload(respEnc, beanEncode.getKey(), beanEncode.getIv().getBytes(CharsetConstants.UTF_8));

                            String respJson = new String(respBody);

                            P2pCtlRespBody respBodyJson = GsonHolder.GSON.fromJson(respJson, P2pCtlRespBody.class);
                            mainHandler.post(() -> notifyResponse(respBodyJson, callback, response, message));
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                            LogManager.error(TAG, "httpReq failed:" + e.getMessage());
                            mainHandler.post(() -> notifyException(callback, response, e));
                        }
                    }
                    // Closed on every path once the body has been read.
                    response.close();
                }
            });
        }
    }

    /**
     * Used for transport failures, so the error reports code -1.
     */
    private static void notifyFailure(ResponseListener callback, IOException e) {
        callback.onResponse(null, new NgIotError("httpReq failed,code=-1 exception=" + e.getMessage()));
    }

    /**
     * Body code 0 yields a message named after the request, with the reply's format and data; a
     * nonzero code or a null body yields an error that quotes the HTTP status.
     */
    private static void notifyResponse(P2pCtlRespBody respBodyJson, ResponseListener callback, Response response, TechMessage message) {
        if (respBodyJson != null) {
            if (respBodyJson.getCode() != 0) {
                LogManager.error(TAG, "httpReq response error:" + respBodyJson.getCode());
                callback.onResponse(null, new NgIotError("httpReq response error,code=" + response.code() + " msg=respBody.Code is not 0"));
            } else {
                callback.onResponse(new NgIotMessage(message.getName(), new MessagePayload(PayloadType.getEnums(respBodyJson.getFormat()), respBodyJson.getData())), null);
            }
        } else {
            callback.onResponse(null, new NgIotError("httpReq response error,code=" + response.code() + " msg=respBody is null"));
        }
    }

    /**
     * Used when reading, decrypting or parsing the reply failed; the error quotes the HTTP status.
     */
    private static void notifyException(ResponseListener callback, Response response, Exception e) {
        callback.onResponse(null, new NgIotError("httpReq failed,code=" + response.code() + " exception=" + e.getMessage()));
    }

    @Override
    public void subscribeRptTo(ClientId clientId, String... names) {
        // Same as the callback variant with no success listener.
        subscribeRptWithCallback(clientId, null, names);
    }

    @Override
    public void subscribeRptWithCallback(ClientId clientId, SubscribeCallback successCallback, String... names) {
        // Runs the subscribe at once and reports the names to the listener if it returns normally.
        // Any exception queues the subscribe for the retry timer, and a later success there does
        // not call the listener.
        ThrowingRunnable subscribe = () -> subscribeRpt(clientId, names);
        try {
            subscribe.run();
            if (successCallback != null) {
                successCallback.onSuccess(new TopicInfo() {
                    {
                        setTopics(names);
                    }
                });
            }
        } catch (Exception e) {
            retryQueue.add(new CountBean<>(subscribe));
        }
    }

    @Override
    public void unsubscribeRptFrom(ClientId clientId, String... names) {
        // Same as the callback variant with no success listener.
        unsubscribeRptWithCallback(clientId, null, names);
    }

    @Override
    public void unsubscribeRptWithCallback(ClientId clientId, SubscribeCallback successCallback, String... names) {
        // Same flow as subscribeRptWithCallback: immediate attempt, listener on success, retry
        // queue on any exception.
        ThrowingRunnable unsubscribe = () -> unsubscribeRpt(clientId, names);
        try {
            unsubscribe.run();
            if (successCallback != null) {
                successCallback.onSuccess(new TopicInfo() {
                    {
                        setTopics(names);
                    }
                });
            }
        } catch (Exception e) {
            retryQueue.add(new CountBean<>(unsubscribe));
        }
    }

}
