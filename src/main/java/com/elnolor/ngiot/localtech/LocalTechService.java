/*
 * Runs a local-network transport for the IoT host: it advertises itself and finds peers over NSD,
 * serves authenticated /api/req, /api/msg and /api/rpt endpoints, and opens report connections to
 * peers' /api/rpt. Wi-Fi broadcasts drive startLocal and stopLocal, which bring up the HTTP server
 * on a probed port starting at 8000, register the NSD service once that port is settled, start
 * discovery and start a 2-second retry timer. Outgoing calls find the peer's address in techInfos,
 * which discovery fills, and encrypt with the host's client PSK; incoming calls are checked in
 * checkAuth against the host's server PSK. wsClients holds report connections this side opened and
 * connStore those peers opened, while pendingCallbacks matches subscribe and unsubscribe replies
 * by a random 16-character id. The public send, deliver and subscribe methods try once and queue a
 * failed attempt for the timer to retry.
 */
package com.elnolor.ngiot.localtech;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.obrinex.log_system.logging.Logger;
import com.elnolor.async.e0;
import com.elnolor.async.g0;
import com.elnolor.async.http.d0;
import com.elnolor.async.http.l0;
import com.elnolor.async.http.n0.j_2;
import com.elnolor.async.http.p_2;
import com.elnolor.async.http.server.n_2;
import com.elnolor.async.http.server.o_2;
import com.elnolor.async.http.server.q_2;
import com.elnolor.async.http.server.s;
import com.elnolor.async.http.w;
import com.elnolor.async.http.x;
import com.elnolor.logger.LogFacade;
import com.elnolor.ngiot.local.manager.IotNsdManager;
import com.elnolor.ngiot.crypto.codec.AesCipher;
import com.elnolor.ngiot.crypto.codec.AuthUtils;
import com.elnolor.ngiot.crypto.codec.BracketWrapper;
import com.elnolor.ngiot.crypto.codec.LocalPortChecker;
import com.elnolor.ngiot.crypto.codec.MsgPackMapper;
import com.elnolor.ngiot.model.BeanEncode;
import com.elnolor.ngiot.model.BeanPskAuth;
import com.elnolor.ngiot.model.ClientInfoBody;
import com.elnolor.ngiot.model.CodeBean;
import com.elnolor.ngiot.model.ConnectionItems;
import com.elnolor.ngiot.model.CountBean;
import com.elnolor.ngiot.model.EncryptedBody;
import com.elnolor.ngiot.model.GenericBody;
import com.elnolor.ngiot.model.LocalFriendInfo;
import com.elnolor.ngiot.model.P2pCtlReqBody;
import com.elnolor.ngiot.model.P2pCtlRespBody;
import com.elnolor.ngiot.model.SessionRegistry;
import com.elnolor.ngiot.model.StatusInfo;
import com.elnolor.ngiot.techbase.BaseTech;
import com.elnolor.ngiot.techbase.Config;
import com.elnolor.ngiot.callback.RequestCallback;
import com.elnolor.ngiot.callback.ResultCallback;
import com.elnolor.ngiot.callback.function.ThrowingRunnable;
import com.elnolor.ngiot.callback.function.ValueConsumer;
import com.elnolor.ngiot.util.HashUtil;
import com.elnolor.ngiot.util.MainHandlerHolder;
import com.elnolor.ngiot.techbase.bean.AppData;
import com.elnolor.ngiot.techbase.bean.AppDataPayload;
import com.elnolor.ngiot.techbase.bean.Cid;
import com.elnolor.ngiot.techbase.bean.Defaults;
import com.elnolor.ngiot.techbase.bean.FriendInfo;
import com.elnolor.ngiot.techbase.bean.Hosts;
import com.elnolor.ngiot.techbase.bean.NgIotError;
import com.elnolor.ngiot.techbase.bean.PskBean;
import com.elnolor.ngiot.techbase.bean.TechInfo;
import com.elnolor.ngiot.techbase.enums.Cap;
import com.elnolor.ngiot.techbase.enums.PayloadType;
import com.elnolor.okhttp.model.HttpHeaders;
import com.elnolor.okhttp.request.PostRequest;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class LocalTechService extends BaseTech {
    private static final String TAG = "TechLocal";

    /**
     * Used both when advertising in startNsdService and when browsing and stopping discovery, so
     * peers only see each other when this value matches on both sides.
     */
    private final String serviceType = "_ecvs-iot._tcp";
    private final String serviceName = "ELNOLOR IOT local service";



    /**
     * Static, so every instance shares one cached pool; each request on /api/req, /api/msg and
     * /api/rpt is handed to it, and so is setup of an accepted report session.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Failed first attempts from send, deliver, deliverWithCallback, subscribe and unsubscribe
     * wait here for the heartbeat timer; a copy-on-write list lets the timer remove entries while
     * it iterates over them.
     */
    private final List<CountBean<ThrowingRunnable>> pendingTasks = new CopyOnWriteArrayList<>();
    /**
     * Result callbacks of queued deliverWithCallback tasks, told of the failure when retries run out.
     */
    private final Map<CountBean<ThrowingRunnable>, ResultCallback> retryCallbacks = Collections.synchronizedMap(new IdentityHashMap<>());
    /**
     * Built in startNsdService and kept so stopLocal can unregister the same object; it is nulled
     * afterwards.
     */
    private NsdServiceInfo serviceInfo;
    /**
     * Server-side state: sessions maps each authenticated client Cid to the connection it opened
     * on /api/rpt, and topicSubscribers maps a topic name to the Cids subscribed to it.
     */
    private final SessionRegistry connStore = new SessionRegistry();
    /**
     * Reply handlers keyed by the request id sent in a subscribe or unsubscribe;
     * handleWebSocketMessage runs the handler whose key equals a reply's status.
     */
    private final Map<String, ValueConsumer<byte[]>> pendingCallbacks = new ConcurrentHashMap<>();
    //原始消息的client
    private final Map<Cid, ConnectionItems> wsClients = new ConcurrentHashMap<>();
    //原始消息的技术信息
    private final Map<Cid, FriendInfo> techInfos = new ConcurrentHashMap<>();
    private n_2 httpServer;
    private OkHttpClient okHttpClient;
    private Timer heartbeatTimer;
    private IotNsdManager.IotNsdListener nsdListener;
    /**
     * Raised by one for each bind failure in startServerWithRetry and never reset, so a later
     * startLocal probes from the last port used rather than from 8000.
     */
    private int  port = 8000;
    private StatusInfo config;
    /**
     * Read and written only inside the synchronized startLocal and stopLocal, so a repeated
     * CONNECTED or DISCONNECTED broadcast does nothing after the first.
     */
    private boolean started = false;
    /**
     * Drives the local lifecycle from Wi-Fi state: a DISCONNECTED network state stops everything
     * and a CONNECTED one starts it, while other states are ignored. It is registered in setConfig
     * and unregistered in init.
     */
    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    Logger.info(TAG, "NetworkInfo State DISCONNECTED");
                    stopLocal();
                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    Logger.info(TAG, "NetworkInfo State CONNECTED");
                    try {
                        startLocal();
                    } catch (NgIotError e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    public LocalTechService(Context context, String name) {
        super(context, name);
        // The three capabilities line up with the report, request and message routes added in
        // registerRoutes.
        capabilities = new Cap[]{Cap.CapRpt, Cap.CapReqResp, Cap.CapMsg};
    }

    private final int  connectTimeout = 2000;
    /**
     * Compared with each queued task's getCount() in the heartbeat; a task whose count is above it
     * is dropped.
     */
    private final int  maxRetry = 15;



    //检查鉴权
    private BeanPskAuth checkAuth(o_2 r, q_2 w) {
        BeanPskAuth beanPskAuth = null ;
        try {

            byte[] body = null;
            // The body is read only when r.f() is a j_2; otherwise it stays null and
            // verifyAndDecrypt receives null.
            if (r.f() instanceof j_2){
                body = ((j_2) r.f()).get().p();
            }
            d0 headers = r.getHeaders();
            String iid = headers.g("X-ECVS-IID");
            String mid = headers.g("X-ECVS-MID");
            String res = headers.g("X-ECVS-RES");
            // MID and RES may be empty, but an empty IID stops the request with a 403 before any
            // PSK lookup.
            if (TextUtils.isEmpty(iid)){
                Logger.info(TAG, "Iid is empty!");
                w.o0(403, "Iid is empty!");
                return null;
            }
            Cid cid = new Cid(iid, mid, res);
            PskBean cidPsk = host.getServerPsk(cid);
            if (cidPsk == null) {
                throw new NgIotError("get PSK == null,CId=" + cid);
            }
            // An empty key is rejected only when isFlag() is false; with the flag set,
            // verification goes ahead with the empty key.
            if (TextUtils.isEmpty(cidPsk.getPsk()) && !cidPsk.isFlag()) {
                Logger.info(TAG, "get empty PSK,CId=" + cid);
                w.o0(403,"get empty PSK,CId=" + cid);
                return null;
            }
            String cnonce = headers.g("X-ECVS-CNONCE");
            String ts = headers.g("X-ECVS-TS");
            String authorization = headers.g("Authorization");

            // The timestamp header is checked with config's enabled flag and level, the same flag
            // that decides in sendHttpRequest and subscribeRptLocal whether a timestamp is sent at
            // all.
            BeanPskAuth checkTokenResult = AuthUtils.verifyAndDecrypt(
                    cnonce,
                    cidPsk.getPsk(),
                    ts,
                    authorization,
                    cid,
                    body,
                    config.isEnabled(),
                    config.getLevel()
            );

            if(!checkTokenResult.isAuthSuccess()){
                Logger.info(TAG, "checkAuth error:"+new String(checkTokenResult.getDate()));
                w.o0(403,"checkAuth error:"+new String(checkTokenResult.getDate()));
                return null;
            }else{
                beanPskAuth=checkTokenResult;
            }
        } catch (Exception e) {
            Logger.info(TAG,"unknow exception:"+e.getMessage());
            w.o0(500,"unknow exception:"+e.getMessage());
            e.printStackTrace();
        }
        return beanPskAuth;
    }

    //取消订阅回调
    private void onUnsubscribeResponse(String[] reqIds, ConnectionItems cis, Cid cid, byte[] responsePayload) throws NgIotError {
        GenericBody<CodeBean> reps = null;
        try {
            reps = MsgPackMapper.deserialize(responsePayload, new com.fasterxml.jackson.core.type.TypeReference<GenericBody<CodeBean>>() {});
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (reps != null && reps.getBody().getCode() == 0) {
            Logger.info(TAG, "\u53d6\u6d88\u8ba2\u9605\u6210\u529f:" + Arrays.toString(reqIds));
            if(cis.getItems().size()==0){
                if (cis.getHandle() != null && cis.getHandle().isOpen()){
                    cis.getHandle().close();
                }
                wsClients.remove(cid);
            }
        }
    }

    /**
     * Gate for /api/req and /api/msg: only when r.f() is a j_2 does the request go on to
     * authentication; otherwise a 400 is written and false returned.
     */
    private boolean isMsgpackBody(o_2 r, q_2 w) {
        Object contentType = r.f();
        if (!(contentType instanceof j_2)) {
            Logger.info(TAG, "p2pCtlReqBody is not msgpack");
            w.o0(400,"p2pCtlReqBody is not msgpack");
            return false;
        }
        return true;
    }

    /**
     * Only name and type are set here; startNsdService adds the identity attributes and
     * setPortAndRun adds the port.
     */
    private NsdServiceInfo buildNsdServiceInfo() {
        NsdServiceInfo nsdServiceInfo = new NsdServiceInfo();
        nsdServiceInfo.setServiceName(this.serviceName);
        nsdServiceInfo.setServiceType(this.serviceType);
        return nsdServiceInfo;
    }

    //本地取消订阅
    private void unsubscribeRpt(Cid to, String[] names) throws NgIotError {

        if (!wsClients.containsKey(to)) {
            Logger.info(TAG,  "client has not established websocket connection to server  CID:" + to + "  names:" +
                    Arrays.toString(names));
            throw new NgIotError("client has not established websocket connection to server");
        }
        //取消订阅
        ConnectionItems cis = wsClients.get(to);
        if(cis != null && cis.getItems() != null){
            List<String> allRemoveItems = Arrays.asList(names);
            List<String> items = cis.getItems();
            try {
                // Any exception from removeAll is printed and the request is still sent.
                items.removeAll(allRemoveItems);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        l0 ws = cis.getHandle();
        if (!ws.isOpen()) {
            throw new NgIotError("unsubRpt webSocket is not open!");
        }
        // Sixteen random characters serve as the request id that the reply must echo in its
        // status.
        String randomReqId = HashUtil.randomString(16);
        // 构造消息体
        GenericBody<ClientInfoBody> reqInfo = new GenericBody<>("q", randomReqId, new ClientInfoBody("u", host.identity().getAccount().getUsername(), host.identity().getAccount().getDomain(), host.identity().getAccount().getResource(), Arrays.asList(names)));

        try {
            byte[] payload = MsgPackMapper.serialize(reqInfo);
            // 将回调添加到待处理回调列表中
            pendingCallbacks.put(randomReqId, response -> onUnsubscribeResponse(names, cis, to, response));
            // 获取客户端TechCID的PSK
            PskBean cidPsk = host.getClientPsk(to);
            if (cidPsk == null) {
                throw new NgIotError("get PSK == null,CId=" + to);
            }
            if (TextUtils.isEmpty(cidPsk.getPsk()) && !cidPsk.isFlag()) {
                throw new NgIotError("get empty PSK,CId=" + to);
            }
            // The payload is encrypted with the client PSK and the value the connection's
            // getHeaders() holds for X-ECVS-CNONCE.
            String nonce = ws.getHeaders().g("X-ECVS-CNONCE");

            BeanEncode beanEncode = AuthUtils.encryptWithNonce(payload, cidPsk.getPsk(), nonce);
            // 发送 WebSocket
            byte[] ret = beanEncode.getDate();
            ws.m(ret);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles decrypted frames on connections this side opened. The frame is first parsed
     * generically, and a status that names a pending request id hands the raw bytes to that
     * handler, which is then removed. Any other frame is parsed as an EncryptedBody and passed on
     * only when the peer is still in techInfos, the type is m and the key is p, the shape
     * publishMessage produces. The resulting AppData is posted to the main handler and reaches
     * host.onReport; everything else is dropped without a log.
     */
    private void handleWebSocketMessage(Cid key, g0 handle, byte[] message) {

        try {
            GenericBody<Object> replyBody = MsgPackMapper.deserialize(message, new com.fasterxml.jackson.core.type.TypeReference<GenericBody<Object>>() {});
            // Replies echo the request id in their status field, as handleWsConnPayload does when
            // it builds its answer.
            if (replyBody.getStatus() != null && pendingCallbacks.containsKey(replyBody.getStatus())) {
                try {
                    pendingCallbacks.get(replyBody.getStatus()).consume(message);
                    // 使用完毕后移除回调
                    pendingCallbacks.remove(replyBody.getStatus());
                } catch (NgIotError e) {
                    e.printStackTrace();
                }
            }else{
                GenericBody<EncryptedBody> replyBody1 = MsgPackMapper.deserialize(message, new com.fasterxml.jackson.core.type.TypeReference<GenericBody<EncryptedBody>>() {});
                FriendInfo friendInfo = techInfos.get(key);
                if(friendInfo != null
                        && TextUtils.equals(replyBody1.getType(), "m")
                        && TextUtils.equals(replyBody1.getBody().getKey(), "p")
                ){
                    // Name, format and data come straight from the body; PayloadType.getEnums maps
                    // the format string back to a payload type.
                    AppData appData = new AppData(replyBody1.getBody().getName(), new AppDataPayload(PayloadType.getEnums(replyBody1.getBody().getFormat()), replyBody1.getBody().getData()));
                    MainHandlerHolder.mainHandler.post(() -> {
                        deliverMessage(key, appData);
                    });
                }
            }
        }catch (IOException e) {
            Logger.info(TAG,  "handleWebSocketReceiveMessage exception:" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Report path for published topics, as opposed to deliverMsg, which reaches host.onMessage.
     */
    private void deliverMessage(Cid key, AppData appData) {
        host.onReport(getName(), key, appData);
    }

    /**
     * Starts browsing for the shared service type. Each found service that has attributes becomes
     * a Cid built from its IID, MID and RES values, with an entry that maps this tech's name to
     * the service's host and port. An existing entry for the same Cid is replaced, and the whole
     * map goes to host.updateFriends. Services without attributes are ignored.
     */
    private void startNsdDiscovery() {
        nsdListener = new IotNsdManager.IotNsdListener() {
            @Override
            public void onServiceFound2(NsdServiceInfo serviceInfo) {
                Logger.info(TAG, "onFind:" + serviceInfo);
                Map<String,byte[]> attributes = serviceInfo.getAttributes();
                if(attributes == null || attributes.size() == 0) {
                    return;
                }
                String iid = new String(attributes.get("IID"));
                String mid = new String(attributes.get("MID"));
                String res = new String(attributes.get("RES"));
                Cid key = new Cid(iid, mid, res);

                LocalFriendInfo localFriendInfo = new LocalFriendInfo(serviceInfo.getHost(), serviceInfo.getPort());
                TechInfo techInfo = new TechInfo(localFriendInfo);
                Map<String,TechInfo> techInfoMap = new ConcurrentHashMap<>();
                techInfoMap.put(getName(),techInfo);

                FriendInfo friendInfo = new FriendInfo(techInfoMap);
                techInfos.put(key,friendInfo);
                host.updateFriends(getName(),techInfos);
            }

            @Override
            public void onServiceLost2(NsdServiceInfo serviceInfo) {
                Logger.info(TAG, "onLost:" + serviceInfo);
                Map<String,byte[]> attributes = serviceInfo.getAttributes();
                if(attributes == null || attributes.size() == 0) {
                    return;
                }
                String iid = new String(attributes.get("IID"));
                String mid = new String(attributes.get("MID"));
                String res = new String(attributes.get("RES"));
                LocalFriendInfo localFriendInfo = new LocalFriendInfo(serviceInfo.getHost(), serviceInfo.getPort());
                TechInfo techInfo = new TechInfo(localFriendInfo);
                Cid key = new Cid(iid,mid,res);
                if(techInfos.get(key) == null){
                    return;
                }
                if(techInfos.get(key).getTechs().get(getName()) == null){
                    return ;
                }
                if(!techInfos.get(key).getTechs().get(getName()).getCid().isSameAs(techInfo.getCid())){
                    return ;
                }
                techInfos.remove(key);
                host.updateFriends(getName(), techInfos);
            }
        };
        IotNsdManager.getInstance().startDiscovery(serviceType,nsdListener);
    }

    /**
     * Advertises this device's identity under IID, MID and RES, the same keys startNsdDiscovery
     * reads on peers, plus a fixed ENC attribute. It runs after server.C(port) in
     * startServerWithRetry, so the port applied by setPortAndRun is the one reached after any bind
     * retries.
     */
    private void startNsdService() throws NgIotError {
        serviceInfo = buildNsdServiceInfo();
        serviceInfo.setAttribute("IID", host.identity().getAccount().getUsername());
        serviceInfo.setAttribute("MID", host.identity().getAccount().getDomain());
        serviceInfo.setAttribute("RES", host.identity().getAccount().getResource());
        serviceInfo.setAttribute("ENC", "ENC");
        setPortAndRun(serviceInfo, this::registerNsdService);
    }

    private void registerNsdService() throws NgIotError {
        IotNsdManager.getInstance().registerService(serviceInfo);
    }

    /**
     * Server side of subscribe and unsubscribe. Only type q is accepted, and only from a client
     * that has a session in connStore; key s adds the client to each named topic and key u removes
     * it, dropping a topic whose set becomes empty. Each decoded request gets exactly one reply of
     * type a that echoes the request's status, with code 0 on success and -1 for an unknown
     * client, key or type. A payload that fails to decode gets no reply.
     */
    private void handleWsConnPayload(byte[] payload, Cid clientID, ValueConsumer<GenericBody<CodeBean>> complete) throws NgIotError {
        GenericBody<ClientInfoBody> reqBody = null;
        try {
            reqBody = MsgPackMapper.deserialize(payload, new com.fasterxml.jackson.core.type.TypeReference<GenericBody<ClientInfoBody>>() {});
        } catch (IOException e) {
            Logger.info(TAG, "reqbody decode error");
            e.printStackTrace();
            return;
        }
        GenericBody<CodeBean> replyBody = null;
        if (reqBody != null) {
            if (TextUtils.equals(reqBody.getType(), "q")) {
                ClientInfoBody clientInfoBody = reqBody.getBody();
                if (connStore.getSessions().containsKey(clientID)) {
                    if (TextUtils.equals(clientInfoBody.getKey(), "s")) {
                        // Example: names [temp, ""] from client C with key s skip the empty name,
                        // create temp's set if needed, add C to it, and the reply is (a, id, 0).
                        for (String techItem : clientInfoBody.getNames()) {
                            if (TextUtils.isEmpty(techItem)) continue;
                            if (!connStore.getTopicSubscribers().containsKey(techItem)) {
                                // A concurrent set, because publishMessage may iterate a topic's
                                // subscribers while another frame changes them.
                                connStore.getTopicSubscribers().put(techItem, new CopyOnWriteArraySet<>());
                            }
                            connStore.getTopicSubscribers().get(techItem).add(clientID);
                        }
                    } else if (TextUtils.equals(clientInfoBody.getKey(), "u")) {
                        for (String techItem : clientInfoBody.getNames()) {
                            if (TextUtils.isEmpty(techItem)) continue;
                            if (connStore.getTopicSubscribers().containsKey(techItem)) {
                                connStore.getTopicSubscribers().get(techItem).remove(clientID);
                                if (connStore.getTopicSubscribers().get(techItem).isEmpty()) {
                                    connStore.getTopicSubscribers().remove(techItem);
                                }
                            }
                        }
                    } else {
                        Logger.warn(TAG,  "unsupport message type");
                        replyBody = new GenericBody<>("a", reqBody.getStatus(), new CodeBean(-1));
                    }
                } else {
                    Logger.warn(TAG,  "ClientID not found!");
                    replyBody = new GenericBody<>("a", reqBody.getStatus(), new CodeBean(-1));
                }

                if (replyBody == null) {
                    replyBody = new GenericBody<>("a", reqBody.getStatus(), new CodeBean(0));
                }
            } else {
                Logger.warn(TAG,  "unsupport wsConnpayload type");
                replyBody = new GenericBody<>("a", reqBody.getStatus(), new CodeBean(-1));
            }
            // 执行回调
            complete.consume(replyBody);
        }

    }

    //主动发消息
    private void sendHttpRequest(Cid to, AppData message, ResultCallback completion, boolean isReq) throws NgIotError {
            LocalFriendInfo localFriendInfo = (LocalFriendInfo) techInfos.get(to).getTechs().get(getName()).getCid();

            String urlPath;
            if (isReq) {
                // Example: a peer on port 8001 gives a URL ending in :8001/api/req, with the host
                // part being whatever BracketWrapper.wrapInBrackets returns for its address.
                urlPath = "http://" + BracketWrapper.wrapInBrackets(localFriendInfo.getAddress().getHostAddress()) + ":" + localFriendInfo.getPort() + "/api/req";
            } else {
                urlPath = "http://" + BracketWrapper.wrapInBrackets(localFriendInfo.getAddress().getHostAddress()) + ":" + localFriendInfo.getPort() + "/api/msg";
            }

            P2pCtlReqBody requestBody = new P2pCtlReqBody(
                    message.getName(),
                    host.identity().getAccount().getUsername(),
                    host.identity().getAccount().getDomain(),
                    host.identity().getAccount().getResource(),
                    message.getPayload().getType().getTypeStr(),
                    message.getPayload().getBody()
            );
            try {
                i.f.b.a_2.n().u(okHttpClient);
                byte[] requestData = MsgPackMapper.serialize(requestBody);

                // 获取PSK并加密
                PskBean cidPsk = host.getClientPsk(to);
                if (cidPsk == null) {
                    throw new NgIotError("get PSK == null,CId=" + to);
                }
                if (TextUtils.isEmpty(cidPsk.getPsk()) && !cidPsk.isFlag()) {
                    throw new NgIotError("get empty PSK,CId=" + to +" psk:"+cidPsk);
                }
                // A new nonce for each request; the IV and key of this BeanEncode are needed again
                // to decrypt the answer in the callback.
                BeanEncode encrypted = AuthUtils.encryptWithNewNonce(requestData, cidPsk.getPsk());
                String tsMs = "";
                // The timestamp is sent only when config.isEnabled(), the flag checkAuth passes to
                // verifyAndDecrypt on the receiving side.
                if(config.isEnabled()) {
                    tsMs = String.valueOf(System.currentTimeMillis());
                }
                if (isReq) {
                    ((PostRequest<byte[]>) ((PostRequest<byte[]>) i.f.b.a_2.r(urlPath).headers(
                            new HttpHeaders(AuthUtils.buildAuthHeaders(encrypted.getIv(), encrypted.getKey(), encrypted.getDate(), host.identity().getAccount(), tsMs, true))
                    )).upBytes(encrypted.getDate())).execute(new i.f.b.c.c<byte[]>() {
                                @Override
                                public void b(com.elnolor.okhttp.model.b<byte[]> response) {
                                    byte[] bs = response.a();
                                    byte[] data = null;
                                    try {
                                        data = AuthUtils.decrypt(bs, encrypted.getKey(), encrypted.getIv().getBytes(Defaults.CHARSET));
                                        P2pCtlRespBody respBody = MsgPackMapper.deserialize(
                                                data,
                                                P2pCtlRespBody.class
                                        );
                                        if(respBody != null){
                                            // A nonzero code becomes an error whose text carries
                                            // response.b() and a fixed message; the body's own
                                            // code is only logged.
                                            if (respBody.getCode() != 0) {
                                                Logger.warn(TAG,  "httpReq response error:" + respBody.getCode());
                                                if (completion != null) {
                                                    completion.onResult(null, new NgIotError("httpReq response error,code=" + response.b() + " msg=" + "respBody.Code is not 0"));
                                                }
                                            }else{
                                                if (completion != null) {
                                                    completion.onResult(new AppData(message.getName(), new AppDataPayload(PayloadType.getEnums(respBody.getFormat()), respBody.getData())), null);
                                                }
                                            }
                                        }else{

                                            if (completion != null) {
                                                completion.onResult(null, new NgIotError("httpReq response error,code=" + response.b() + " msg=" + "respBody is null"));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (completion != null) {
                                            Logger.warn(TAG,  "httpReq failed:" + e.getMessage());
                                            completion.onResult(null, new NgIotError("httpReq failed,code=" + response.b() + " exception=" + (e.getMessage())));
                                        }
                                        e.printStackTrace();
                                    }
                                }
                        @Override
                        public void a(com.elnolor.okhttp.model.b<byte[]> response) {
                            if(Objects.nonNull(response)&&Objects.nonNull(response.e())) {
                                LogFacade.error("HTTP_RESPONSE", "url: " + response.e().request().u().toString() + " (" + response.b() + ")", response.d());
                            }
                            if (completion != null) {
                                completion.onResult(null, new NgIotError("httpReq failed,code=" + response.b() + " exception=" + (response.d().getMessage())));
                            }
                        }
                    });
                } else {
                    ((PostRequest<byte[]>)((PostRequest<byte[]>) i.f.b.a_2.r(urlPath).headers(
                            new HttpHeaders(AuthUtils.buildAuthHeaders(encrypted.getIv(), encrypted.getKey(), encrypted.getDate(), host.identity().getAccount(), tsMs, true))
                    )).upBytes(encrypted.getDate())).execute(new i.f.b.c.e());
                }

            } catch (IOException e) {
                // A serialization failure is reported to completion. PSK failures are NgIotError
                // and propagate to the caller instead, which is what lets deliverWithCallback
                // queue the attempt.
                Logger.warn(TAG,  "httpReq msgpack.Marshal failed:" + e.getMessage());
                if (completion != null) {
                    completion.onResult(null, new NgIotError("httpReq msgpack.Marshal failed,code=" + -1 + " exception=" + (e.getMessage())));
                }
                e.printStackTrace();
            }
    }

    /**
     * The payload is serialized once and then encrypted separately for each subscriber with its
     * server PSK and the CNONCE header of its session. A subscriber with no usable PSK is skipped
     * and the others still receive the message.
     */
    private void publishMessage(AppData message) throws NgIotError {

            // Type m with key p and no status is the shape handleWebSocketMessage on the peer
            // accepts as a report; the status stays null because no reply is awaited.
            GenericBody<EncryptedBody> publishMessage = new GenericBody<>("m", null, new EncryptedBody("p", message.getName(), message.getPayload().getType().getTypeStr(), message.getPayload().getBody()));

            try {
                byte[] payload = MsgPackMapper.serialize(publishMessage);
                // A topic with no subscriber set sends nothing and raises no error, so send does
                // not queue it.
                Set<Cid> subs = connStore.getTopicSubscribers().get(message.getName());
                if (subs != null) {
                    for (Cid subClientID : subs) {
                        l0 handle = connStore.getSessions().get(subClientID);
                        if (handle != null) {
                            // 获取客户端TechCID的PSK
                            PskBean cidPsk = host.getServerPsk(subClientID);
                            if (cidPsk == null) {
                                Logger.warn(TAG, "get PSK == null,CId=" + subClientID);
                                continue;
                            }
                            if (TextUtils.isEmpty(cidPsk.getPsk()) && !cidPsk.isFlag()) {
                                Logger.warn(TAG, "get empty PSK,CId=" + subClientID);
                                continue;
                            }
                            String nonce = handle.getHeaders().g("X-ECVS-CNONCE");

                            BeanEncode beanEncode = AuthUtils.encryptWithNonce(payload, cidPsk.getPsk(), nonce);
                            // 发送 WebSocket
                            byte[] ret = beanEncode.getDate();
                            handle.m(ret);
                        } else {
                            Logger.warn(TAG,  "wsClient Message failed: webSocket is null");
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    /**
     * The current port is applied to the service info just before the runnable, so a registration
     * uses the port the server was last started on.
     */
    private void setPortAndRun(NsdServiceInfo serviceInfo, ThrowingRunnable runnable) throws NgIotError {
        serviceInfo.setPort(port);
        runnable.run();
    }

    /**
     * Probes the current port; the probe's callback passes its result into startServerWithRetry as
     * bindError, which either retries on the next port or starts the server on this one.
     */
    private void startHttpServer(n_2 httpServer, ThrowingRunnable runnable) {
        Logger.info(TAG, "HttpServerPort:" + port);
        LocalPortChecker.probeLocalPort(port, (ret) -> {
            startServerWithRetry(httpServer, runnable, ret);
        });
    }

    /**
     * Throws when the peer is unknown or has no entry for this tech, and deliver then queues the
     * attempt. The message goes to /api/msg with no completion.
     */
    private void sendMsgLocal(Cid to, AppData message) throws NgIotError {

        if (!techInfos.containsKey(to)) {
            throw new NgIotError("sendMsg to is not valid: " + to);
        }
        if (techInfos.get(to).getTechs().get(getName()) == null) {
            throw new NgIotError("sendMsg to has no local tech info: " + to);
        }
        sendHttpRequest(to, message, null, false);

    }

    /**
     * A new server object is created on each call; registerRoutes runs the given runnable, NSD
     * registration when called from startLocal, before it adds the routes.
     */
    private void setupServer(ThrowingRunnable runnable) {
        Logger.info(TAG, "setupServer");
        // 1. 定义并初始化httpServer
        httpServer = new n_2();
        //启动server，启动后注册路由
        startHttpServer(httpServer, () -> registerRoutes(runnable));
    }

    /**
     * Brings the local tech up once per stop, and the flag is set first so a repeated call returns
     * at once. The server and NSD registration start only when config.isReady() is false,
     * discovery only when config.isActive() is false, and the retry timer in every case.
     */
    private synchronized void startLocal() throws NgIotError {
        if(started){
            return ;
        }

        started = true;
        // 1. 定义ready状态
        boolean server_ready = config.isReady();

        // 2. 调用 startServe
        if (!server_ready) {
            ThrowingRunnable startServe = () -> setupServer(this::startNsd);
            startServe.run();
        }

        // 3. 定义active状态
        boolean active = config.isActive();

        // 4. 调用 startNsdDiscovery
        if (!active) {
            startNsdDiscovery();
        }
        startHeartbeat();
    }

    /**
     * Same checks as sendMsgLocal, but the request goes to /api/req and the completion receives
     * the peer's answer.
     */
    private void sendReqLocal(Cid to, AppData message, ResultCallback completion) throws NgIotError {

        if (!techInfos.containsKey(to)) {
            throw new NgIotError("sendReq to is not valid: " + to);
        }
        if(techInfos.get(to).getTechs().get(getName()) == null){
            throw new NgIotError("sendReq to has no local tech info: " + to);
        }
        sendHttpRequest(to, message, completion, true);
    }

    //定时重试发送失败的任务
    private void startHeartbeat() {

        // 1. 创建 Timer 实例
        heartbeatTimer = new Timer();

        // Runs every 2000 ms with no initial delay. Each queued task whose getCount() is at most
        // maxRetry is run through takeAndCount(); success removes the task and its callback, while
        // an NgIotError leaves it for the next tick. A task over the limit is removed, and its
        // deliverWithCallback callback, if any, receives a failure. stopLocal cancels this timer,
        // and each startLocal creates a new one.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if(pendingTasks.size() != 0){
                    for (CountBean<ThrowingRunnable> countBean : pendingTasks){
                        // Example: a task whose count is 15 still runs; one at 16 is dropped, and
                        // for deliverWithCallback its callback hears of the failure.
                        if(countBean.getCount() <= maxRetry){
                            try {
                                countBean.takeAndCount().run();
                                pendingTasks.remove(countBean);
                                retryCallbacks.remove(countBean);
                            } catch (NgIotError e) {
                                Logger.info(TAG, e.getMessage());
                            }
                        }else{
                            pendingTasks.remove(countBean);
                            ResultCallback expired = retryCallbacks.remove(countBean);
                            if (expired != null) {
                                expired.onResult(null, new NgIotError("deliverWithCallback failed after " + maxRetry + " retries"));
                            }
                        }
                    }
                }

            }
        };

        // 3. 调度定时任务：执行延迟为 0，间隔 2000 毫秒
        heartbeatTimer.schedule(timerTask, 0 ,2000);
    }

    /**
     * Reverses startLocal in this order: timer, discovery, the friend list (the host is told of an
     * empty map), NSD registration, then httpServer.L(). Open report connections in either
     * direction are left as they are; init closes them. setupServer creates a new server object on
     * the next start.
     */
    private synchronized void stopLocal() {
        if(!started){
            return ;
        }
        started = false;

        // 停止定时器
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }

        // 停止服务发现
        if (nsdListener != null) {
            IotNsdManager.getInstance().stopDiscovery(serviceType, nsdListener);
            nsdListener = null;
        }

        if(techInfos != null && host != null){
            techInfos.clear();
            host.updateFriends(getName(), new HashMap<>());
        }

        if (serviceInfo != null) {
            IotNsdManager.getInstance().unregisterService(serviceInfo);
            serviceInfo = null;
        }

        if (httpServer != null) {

            httpServer.L();
        }
    }

    /////////////////////////////////////////////////////////////////
    // socket连接类
    /////////////////////////////////////////////////////////////////

    private void startServerWithRetry(n_2 server, ThrowingRunnable handleBlock, Boolean bindError) throws NgIotError {
        // When the probe reports a bind error, a one-shot Timer waits 500 ms, raises port by one
        // and probes again; otherwise server.C(port) is called and the follow-up runs. Example:
        // with 8000 and 8001 busy, the second retry probes 8002, and if that is free the routes
        // and the NSD registration use 8002.
        try {
            if (bindError) {
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // port changes before the next probe, so the retry probes the next port
                        // up.
                        port++;
                        startHttpServer(server, handleBlock);
                    }
                };
                new Timer().schedule(task, 500);  // 延时500毫秒
            } else {
                server.C(port);
                handleBlock.run();
            }
        } catch (NgIotError e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a connection accepted on /api/rpt for the authenticated client. Any earlier
     * connection from the same Cid is closed and replaced, so the map holds one connection per
     * client. Frames arriving on it go to onWebSocketMessage.
     */
    private void onWebSocketConnected(BeanPskAuth authBean, l0 ws) {
        Logger.info(TAG, "/api/rpt onConnected");

        Cid clientId = authBean.getClientId();
        Map<Cid, l0> sessions = connStore.getSessions();
// 查看sessions中是否包含该clientId
        if (sessions.containsKey(clientId)) {
            l0 existingWs = sessions.get(clientId);
            if (existingWs != null) {
                existingWs.close();
            }
        }
//         更新sessions中的ws
        ws.A((websocket, message) -> onWebSocketMessage(authBean, ws, websocket, message));
        sessions.put(clientId, ws);
    }

    /**
     * Moves session setup onto the shared executor; request is not used.
     */
    private void submitWebSocketConnect(BeanPskAuth authBean, l0 ws, o_2 request) {
        executor.submit(() -> {
            onWebSocketConnected(authBean, ws);
        });
    }

    /**
     * Authenticates the report request, then passes request and response to s.d. A non-null result
     * is registered as the client's session and null gets a 404. A null auth result gets a 403
     * with a fixed message.
     */
    private void handleRptAuth(o_2 request, q_2 response) {

        BeanPskAuth authBean = checkAuth(request, response);
        if (authBean != null) {

            n_2.c wsCallback = (ws, newRequest) -> {

                submitWebSocketConnect(authBean, ws, newRequest);


            };
            l0 ws = s.d(null, request, response);
            if (ws != null) {
                wsCallback.a(ws, request);
            } else {
                // 如果没有返回WebSocket对象，则发送404 Not Found响应
                response.j( 404);
                response.k();
            }
        } else {
            response.o0( 403,"pskAuth is null,please check!");
            response.k();
        }
    }

    private void handleRptRequest(o_2 request, q_2 response) {

        executor.submit(() -> {
            handleRptAuth(request, response);
        });
    }

    /**
     * The runnable runs first, so NSD registration happens before any route exists, and if it
     * throws no route is added. /api/req and /api/msg go through httpServer.s, while /api/rpt goes
     * through httpServer.i.
     */
    private void registerRoutes(ThrowingRunnable runnable) throws NgIotError {
        runnable.run();

        httpServer.s("/api/req", (request, response) -> dispatchApiReq(request, response));
        httpServer.s("/api/msg", (request, response) -> dispatchApiMsg(request, response));
        httpServer.i("/api/rpt", (request, response) -> handleRptRequest(request, response));
    }

    /**
     * Serves /api/req. After the format check and checkAuth, the verified data is parsed as a
     * P2pCtlReqBody and passed to host.onRequest with the client Cid. The handler's answer becomes
     * a P2pCtlRespBody with code 0, encrypted with the client's PSK and the IV from
     * authentication, and the sender decrypts it in sendHttpRequest; a null answer gets a 400.
     * response.k() runs on every path.
     */
    private void handleApiReq(o_2 request, q_2 response) {
        boolean isMsgPackReq = isMsgpackBody(request, response);
        if (isMsgPackReq) {
            // Handle msgpack request
            BeanPskAuth authBean = checkAuth(request, response);
            if (authBean != null) {
                try {
                    // The body is parsed from authBean.getDate(), the output of verifyAndDecrypt.
                    P2pCtlReqBody p2pCtlReqBody = MsgPackMapper.deserialize(authBean.getDate(), P2pCtlReqBody.class);
                    Logger.info(TAG, "onRequest:" + p2pCtlReqBody.toString());

                    // 构建 Cid
                    Cid cid = authBean.getClientId();
                    AppData appData = new AppData(p2pCtlReqBody.getName(), new AppDataPayload(PayloadType.getEnums(p2pCtlReqBody.getFormat()), p2pCtlReqBody.getData()));
                    // 调用深层次的业务逻辑处理
                    host.onRequest(getName(), cid, appData, payload -> {

                            if (payload != null) {
                                P2pCtlRespBody respBody = new P2pCtlRespBody(
                                        0,
                                        payload.getType().getTypeStr(),
                                        payload.getBody()
                                );
                                try {
                                    byte[] responseData = MsgPackMapper.serialize(respBody);
                                    BeanEncode encrypted = AuthUtils.encryptWithNonce(responseData, authBean.getPsk(), authBean.getIv());
                                    response.j(200);
                                    response.t(j_2.b, encrypted.getDate());
                                } catch (IOException e) {
                                    // Handle exceptions such as IOExceptions during serialization
                                    response.o0( 500,e.getMessage());
                                    e.printStackTrace();
                                }
                            } else {
                                // Handle the case when payload is nil
                                response.o0( 400, "empty payload");
                            }

                    });

                } catch (IOException | NgIotError e) {
                    response.o0( 500,e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        response.k();
    }

    private void dispatchApiReq(o_2 request, q_2 response) {

        executor.submit(() -> {
            handleApiReq(request, response);
        });
    }

    /**
     * Message path for /api/msg, reaching host.onMessage rather than onReport.
     */
    private void deliverMsg(Cid key, AppData appData) {
        host.onMessage(getName(), key, appData);
    }


    /**
     * Serves /api/msg with the same checks as handleApiReq. 200 is set as soon as the body parses,
     * and delivery is posted to the main handler, so the sender's result does not depend on how
     * the host handles the message.
     */
    private void handleApiMsg(o_2 request, q_2 response) {

        boolean isMsgPackReq = isMsgpackBody(request, response);
        if (isMsgPackReq) {
            // Handle msgpack request
            BeanPskAuth authBean = checkAuth(request, response);
            if (authBean != null) {
                // authBean is verified,
                try {
                    P2pCtlReqBody p2pCtlReqBody = MsgPackMapper.deserialize(authBean.getDate(), P2pCtlReqBody.class);
                    Logger.info(TAG, "onMessage:" + p2pCtlReqBody);

                    // 构建 Cid
                    Cid cid = authBean.getClientId();
                    AppData appData = new AppData(p2pCtlReqBody.getName(), new AppDataPayload(PayloadType.getEnums(p2pCtlReqBody.getFormat()), p2pCtlReqBody.getData()));
                    response.j( 200);

                    MainHandlerHolder.mainHandler.post(() -> {
                        deliverMsg(cid, appData);
                    });
                } catch (IOException e) {
                    // Handle deserialization error

                    response.o0( 500,e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        response.k();
    }

    private void dispatchApiMsg(o_2 request, q_2 response) {

        executor.submit(() -> {
            handleApiMsg(request, response);
        });
    }

    /**
     * Server-side frame handler: decrypts with the session's PSK and IV, lets handleWsConnPayload
     * act on the result, and answers on the same connection, encrypted with the same PSK and IV.
     * If serialization fails, an empty array is encrypted and sent instead. Any exception is
     * printed and the frame dropped.
     */
    private void onWebSocketMessage(BeanPskAuth authBean, l0 ws, g0 websocket, e0 byteBuffer) {
        // 在这里处理接收到的消息

        try {
            // 解密消息
            byte[] msg = AuthUtils.decrypt(byteBuffer.p(), authBean.getPsk(), authBean.getIv().getBytes(Defaults.CHARSET));
            // 处理解密后的消息
            handleWsConnPayload(msg, authBean.getClientId(), replyBody -> {
                byte[] bytes = new byte[0];
                try {
                    bytes = MsgPackMapper.serialize(replyBody);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                byte[] ret = AuthUtils.encryptWithNonce(bytes, authBean.getPsk(), authBean.getIv()).getDate();
                // 将加密后的消息发送回WebSocket
                ws.m(ret);
            });
        } catch (Exception e) {
            // 处理异常
            e.printStackTrace();
        }
    }

    private void startNsd() throws NgIotError {
        startNsdService();
    }

    /**
     * Reply handler for sendSubscribe, which only logs. A matching status with code 0 gives the
     * first log and a missing or mismatched reply the second; a matching reply with a nonzero code
     * logs nothing.
     */
    private void handleSubscribeResult(String reqId, String[] names, byte[] responsePayload) throws NgIotError {
        GenericBody<CodeBean> reps = null;
        try {
            reps = MsgPackMapper.deserialize(responsePayload, new com.fasterxml.jackson.core.type.TypeReference<GenericBody<CodeBean>>() {});
            if (reps != null && TextUtils.equals(reqId, reps.getStatus())) {
                if (reps.getBody().getCode() == 0) {
                    Logger.info(TAG, "\u8ba2\u9605\u6210\u529f:" + Arrays.toString(names));
                }
            } else {
                Logger.info(TAG, "\u8ba2\u9605\u5931\u8d25:" + Arrays.toString(names));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Sends a subscribe request with type q and key s for the names on the peer's existing
     * outgoing connection, and returns without error when there is none or it is closed. The
     * request id goes into pendingCallbacks before sending so the reply can be matched. The
     * payload is encrypted with the client PSK and the connection's X-ECVS-CNONCE header value.
     */
    private void sendSubscribe(Cid cid, String[] names) throws NgIotError {
        ConnectionItems cis = wsClients.get(cid);
        if (cis == null) {
            // 处理 wsClients 中找不到 cid 的情况
            return;
        }
        l0 ws = cis.getHandle();
        if(!ws.isOpen()){
            return;
        }
        String reqId = HashUtil.randomString(16);
        // 构造消息体
        GenericBody<ClientInfoBody> reqInfo = new GenericBody<>("q", reqId, new ClientInfoBody("s", host.identity().getAccount().getUsername(), host.identity().getAccount().getDomain(), host.identity().getAccount().getResource(), Arrays.asList(names)));

        try {
            byte[] payload = MsgPackMapper.serialize(reqInfo);
            // 将回调添加到待处理回调列表中
            pendingCallbacks.put(reqId, response -> handleSubscribeResult(reqId, names, response));

            // 获取客户端TechCID的PSK
            PskBean cidPsk = host.getClientPsk(cid);
            if (cidPsk == null) {
                throw new NgIotError("get PSK == null,CId=" + cid);
            }
            if (TextUtils.isEmpty(cidPsk.getPsk()) && !cidPsk.isFlag()) {
                throw new NgIotError("get empty PSK,CId=" + cid);
            }
            String nonce = ws.getHeaders().g("X-ECVS-CNONCE");

            BeanEncode beanEncode = AuthUtils.encryptWithNonce(payload, cidPsk.getPsk(), nonce);
            // 发送 WebSocket
            byte[] ret = beanEncode.getDate();
            ws.m(ret);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Client-side frame handler: decrypts with the PSK and nonce captured when the connection was
     * opened, then routes the result through handleWebSocketMessage.
     */
    private void onWsMessageBytes(PskBean pskBean,String cnonce,Cid cid,g0 webSocket3, e0 byteBuffer) {

        try {
            // 解密消息
            byte[] msg = AuthUtils.decrypt(byteBuffer.p(), pskBean.getPsk(), cnonce.getBytes(Defaults.CHARSET));
            // 处理解密后的消息
            handleWebSocketMessage(cid, webSocket3, msg);
        } catch (Exception e) {
            // 处理异常
            e.printStackTrace();
        }
    }


    /**
     * Connect callback for subscribeRptLocal. On success the connection is stored with the
     * requested names as its topic list before the subscribe request runs, because sendSubscribe
     * looks the connection up in wsClients; the frame handler is installed afterwards. On failure
     * only a log is written.
     */
    private void onWsConnected(Cid cid, String[] names, ThrowingRunnable completeSubscribe, PskBean pskBean,String cnonce, Exception ex, x err, l0
            webSocket1) {
        if (webSocket1 != null) {
            Logger.info(TAG,  "websocket onCompleted:");
            // A copy-on-write list, so unsubscribeRpt can remove names from it in place.
            wsClients.put(cid, new ConnectionItems(webSocket1, new CopyOnWriteArrayList<>(Arrays.asList(names))));
            try {
                completeSubscribe.run();
            } catch (NgIotError e) {
                e.printStackTrace();
            }
            webSocket1.A((webSocket2, byteBuffer) -> {
                onWsMessageBytes(pskBean, cnonce, cid, webSocket2,byteBuffer);
            });
        } else {
            if(err != null){
                Logger.info(TAG,  "websocket connect error,errorCode = " + err.d());
            }else{
                Logger.info(TAG,  "websocket connect error");
            }
        }
    }

    private void subscribeRptLocal(Cid to, String[] names) throws NgIotError {

        // 定义completeSubscribe

        ThrowingRunnable completeSubscribe = () -> sendSubscribe(to, names);
        // 检查wsClients中是否包含该cid
        if (wsClients.containsKey(to) && wsClients.get(to) != null && wsClients.get(to).getHandle() != null && wsClients.get(to).getHandle().isOpen()) {
            completeSubscribe.run();
        } else {
            if (!techInfos.containsKey(to)) {
                throw new NgIotError("subRpt to is not valid: " + to);
            }
            if(techInfos.get(to).getTechs().get(getName()) == null){
                throw new NgIotError("subRpt to has no local tech info: " + to);
            }

            // 构建URL
            Uri.Builder urlBuilder = new Uri.Builder();
            urlBuilder.scheme("http");
            LocalFriendInfo localFriendInfo = (LocalFriendInfo) techInfos.get(to).getTechs().get(getName()).getCid();
            String urlPath = BracketWrapper.wrapInBrackets(localFriendInfo.getAddress().getHostAddress()) + ":" + localFriendInfo.getPort();
            urlBuilder.authority(urlPath);
            urlBuilder.path("/api/rpt");
            Logger.info(TAG,  urlBuilder.build().toString());
            w url = new com.elnolor.async.http.s(urlBuilder.build().toString());
            // 获取PSK
            PskBean cidPsk = host.getClientPsk(to);
            if (cidPsk == null) {
                throw new NgIotError("get PSK == null,CId=" + to);
            }
            if (TextUtils.isEmpty(cidPsk.getPsk()) && !cidPsk.isFlag()) {
                throw new NgIotError("get empty PSK,CId=" + to);
            }
            // A fresh nonce for each connection attempt; it goes into the auth headers and is kept
            // to decrypt every frame on this connection.
            String cnonce = AesCipher.generateNonce();
            String psk = cidPsk.getPsk();
            String tsMs = "";
            if(config.isEnabled()) {
                tsMs = String.valueOf(System.currentTimeMillis());
            }
            // 处理headers
            url.d(AuthUtils.buildAuthHeaders(cnonce, psk, null, host.identity().getAccount(), tsMs, false));
            // 使用WebSocket进行连接
            p_2.x()
                    .P(url, null, (ex, err, webSocket1) -> {
                        onWsConnected(to, names, completeSubscribe, cidPsk, cnonce, ex, err, webSocket1);
                    });
        }
    }

    /**
     * Tears the local tech down: it stops the local side, unregisters the Wi-Fi receiver, then
     * closes every open connection this side opened and every session peers opened. The maps
     * themselves are not cleared.
     */
    @Override
    public void init() {
        stopLocal();
        if (context != null && wifiReceiver != null){
            context.unregisterReceiver(wifiReceiver);
        }
        for (Cid cid : wsClients.keySet()) {
            ConnectionItems cis = wsClients.get(cid);

            if(cis != null ){
                l0 webSocket = cis.getHandle();
                if (webSocket != null && webSocket.isOpen()) {
                    webSocket.close();
                }
            }
        }
        // This local variable shadows the field of the same name and holds the server-side
        // sessions, not the outgoing connections.
        Map<Cid, l0> wsClients = connStore.getSessions();
        for (Cid cid : wsClients.keySet()) {
            l0 webSocket = wsClients.get(cid);
            if (webSocket != null && webSocket.isOpen()) {
                webSocket.close();
            }
        }
    }

    /**
     * Accepts only a StatusInfo and rejects null and other types with distinct errors. It switches
     * to the application context before using it, initialises the NSD manager and registers the
     * Wi-Fi receiver that starts and stops the local side. It also builds the HTTP client with at
     * most 256 concurrent requests in total and per host.
     */
    @Override
    public <T extends Config> void setConfig(T t) throws NgIotError {

        if(t == null){
            throw NgIotError.ErrTechConfigEmpty;
        }
        if (!(t instanceof StatusInfo)) {
            throw NgIotError.ErrTechConfigWrong;
        }

        context = context.getApplicationContext();
        config = (StatusInfo) t;
        IotNsdManager.getInstance().init(context);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(wifiReceiver, intentFilter);
        okHttpClient = i.f.b.a_2.l().build();
        okHttpClient.dispatcher().setMaxRequests(256);
        okHttpClient.dispatcher().setMaxRequestsPerHost(256);

    }

    /**
     * Publishes to local subscribers; if publishing throws, the same runnable is queued for the
     * heartbeat retry and nothing propagates.
     */
    @Override
    public void send(AppData appData) throws NgIotError {
        ThrowingRunnable r = () -> publishMessage(appData);
        try {
            r.run();
        } catch(Exception e){
            pendingTasks.add(new CountBean<>(r));
        }
    }

    /**
     * One message to one peer with no answer; an unknown peer or a PSK failure queues the attempt
     * for retry.
     */
    @Override
    public void deliver(Cid dst, AppData appData) throws NgIotError {
        ThrowingRunnable r = () -> sendMsgLocal(dst, appData);
        try {
            r.run();
        } catch(Exception e){
            pendingTasks.add(new CountBean<>(r));
        }
    }

    /**
     * Like deliver, but through /api/req. On a failed first attempt the callback is stored under
     * the queued CountBean by identity, so the heartbeat can report expiry to exactly this caller;
     * a later successful retry answers it through sendReqLocal.
     */
    @Override
    public void deliverWithCallback(Cid dst, AppData appData, ResultCallback callback) throws NgIotError {
        ThrowingRunnable r = () -> sendReqLocal(dst, appData, callback);
        try {
            r.run();
        } catch(Exception e){
            CountBean<ThrowingRunnable> bean = new CountBean<>(r);
            if (callback != null) {
                retryCallbacks.put(bean, callback);
            }
            pendingTasks.add(bean);
        }
    }

    /**
     * The callback receives the topics as Hosts only when the first attempt returns normally; a
     * queued attempt never calls it, even when a retry succeeds.
     */
    @Override
    public void subscribe(Cid to, RequestCallback callback, String... topics) {
        ThrowingRunnable r = () -> subscribeRptLocal(to, topics);
        try {
            r.run();
            if(callback != null){
                callback.onSuccess(new Hosts() {{
                    setHosts(topics);
                }});
            }
        } catch(Exception e){
            pendingTasks.add(new CountBean<>(r));
        }
    }

    @Override
    public void subscribe(Cid to, String... topics) {
        this.subscribe(to, null, topics);
    }

    /**
     * Same pattern as subscribe: the callback runs only on a successful first attempt, and a
     * failure is queued without notice.
     */
    @Override
    public void unsubscribe(Cid to, RequestCallback callback, String... topics) {
        ThrowingRunnable r = () -> unsubscribeRpt(to , topics);
        try {
            r.run();
            if(callback != null){
                callback.onSuccess(new Hosts() {{
                    setHosts(topics);
                }});
            }
        } catch(Exception e){
            pendingTasks.add(new CountBean<>(r));
        }
    }

    @Override
    public void unsubscribe(Cid to, String... topics) {
        this.unsubscribe(to,null, topics);
    }

    /**
     * Does nothing; stopping the server, NSD and connections is done in init.
     */
    @Override
    public void release() {

    }

}
