/*
 * Connects an app to a cloud IoT service over MQTT and HTTP, and plugs into the Tech framework as
 * one transport. setConfig starts a private handler thread and posts initMqttClient, which uses a
 * configured data-centre string or first looks one up by area over HTTP, then builds the client,
 * API hosts and TLS options in initWithDc and connects. Subscribes, connects, reconnects and
 * subscribe timeouts run on that handler thread, so subscribe calls need setConfig to have run
 * first; requests made while the client cannot subscribe are queued in pendingRequests and
 * replayed after the next successful connect. Incoming messages are parsed by topic segments on a
 * thread pool and handed to techManager on the main thread. Small reports go out as MQTT
 * publishes; large reports, control messages and requests go out as HTTP POSTs that are authorised
 * with account tokens.
 */
package com.elnolor.ngiot.cloud;

import app.log.LogManager;

import com.elnolor.ngiot.cloud.interfaces.MqConnectListener;
import listener.DcCallback;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import callback.ResponseListener;
import callback.SubscribeCallback;
import com.elnolor.mqtt.MqttActionListener;
import com.elnolor.mqtt.MqttAsyncClient;
import com.elnolor.mqtt.MqttCallbackListener;
import com.elnolor.mqtt.MqttConnectOptions;
import com.elnolor.mqtt.MqttDeliveryToken;
import com.elnolor.mqtt.MqttException;
import com.elnolor.mqtt.MqttMessage;
import com.elnolor.mqtt.MqttToken;
import com.elnolor.ngiot.cloud.bean.CloudConfig;
import com.elnolor.ngiot.cloud.bean.FindFriendReqBody;
import com.elnolor.ngiot.cloud.bean.FindFriendReqBodyAuth;
import com.elnolor.ngiot.cloud.bean.FindFriendRespBody;
import com.elnolor.ngiot.techcloud.bean.FindFriendRespBodyDevice;
import com.elnolor.ngiot.cloud.bean.MqttReserved;
import com.elnolor.ngiot.cloud.bean.SubscribeReq;
import com.elnolor.ngiot.cloud.bean.TechFriendInfo;
import com.elnolor.ngiot.cloud.enums.Area;
import com.elnolor.ngiot.cloud.enums.DC;
import com.elnolor.ngiot.cloud.enums.MqConnectStatus;
import com.elnolor.ngiot.cloud.enums.P2pType;
import com.elnolor.ngiot.cloud.enums.Vendor;
import com.elnolor.ngiot.cloud.interfaces.NetworkStatusListener;
import com.elnolor.ngiot.cloud.managers.NetworkMonitor;
import com.elnolor.ngiot.cloud.utils.DelegatingTrustManager;
import com.elnolor.ngiot.cloud.utils.EncodeUtils;
import com.elnolor.ngiot.cloud.utils.GsonHolder;
import com.elnolor.ngiot.cloud.utils.SSTTokenManager;
import com.elnolor.ngiot.tech.AppResources;
import com.elnolor.ngiot.techbase.Tech;
import com.elnolor.ngiot.techbase.Config;
import com.elnolor.ngiot.techbase.bean.MessagePayload;
import com.elnolor.ngiot.techbase.bean.NgIotMessage;
import com.elnolor.ngiot.techbase.bean.TechMessage;
import com.elnolor.ngiot.techbase.bean.CharsetConstants;
import com.elnolor.ngiot.techbase.bean.ClientId;
import com.elnolor.ngiot.techbase.bean.TechFriendGroup;
import com.elnolor.ngiot.techbase.bean.NgIotError;
import com.elnolor.ngiot.techbase.bean.TechFriendRef;
import com.elnolor.ngiot.techbase.bean.TopicInfo;
import com.elnolor.ngiot.techbase.enums.Cap;
import com.elnolor.ngiot.techbase.enums.PayloadType;

import logging.ErrorLogger;
import http.HttpUtils;
import com.obrinex.utils.StringUtils;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import com.elnolor.ngiot.util.HashUtil;
import com.elnolor.ngiot.util.MainHandlerHolder;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

import org.json.JSONObject;

public class CloudTech extends Tech implements NetworkStatusListener {
    private static final String TAG = "TechCloud";
    /**
     * Message codes for the handler thread. A timeout message carries its SubscribeReq as obj, so
     * each request's timer can be removed on its own. doReconnect removes queued reconnect
     * messages before it connects or schedules a new one.
     */
    private static final int MSG_SUBSCRIBE_TIMEOUT = 1;
    private static final int MSG_RECONNECT = 2;
    /**
     * If neither subscribe callback arrives within this window, handleTimeoutMessage takes the
     * request through the normal failure path.
     */
    private static final int SUBSCRIBE_TIMEOUT_MS = 11000;// 11s 超时
    /**
     * Both values are in seconds and are passed unchanged to MqttConnectOptions in initWithDc.
     */
    private static final int MQTT_CONNECT_TIMEOUT_S = 15;
    private static final int MQTT_KEEP_ALIVE_S = 60;
    /**
     * Upper bound for the reconnect backoff. scheduleReconnect adds 1000 ms per attempt starting
     * from 1000, so successive delays are 1000, 2000, 3000, 4000, 5000, 5000 ms until a connect
     * succeeds and resets it.
     */
    private static final int MAX_RECONNECT_DELAY_MS = 5000;
    /**
     * Shared by every instance and only used to parse incoming MQTT messages, so slow parsing
     * never blocks the client's callback thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Results of sendRequest are posted here so ResponseListener always runs on the main thread,
     * whichever OkHttp thread finished the call.
     */
    private static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Created in setConfig. Client setup, connects, subscribes, reconnect timers and subscribe
     * timeouts all run on this thread's looper, which keeps those steps in order.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Written by setStatusListener and release, and read in setConnectStatus from whichever thread
     * reports a status change. volatile makes the latest write visible there.
     */
    private volatile MqConnectListener statusListener;
    /**
     * Last status handed to the listener. setConnectStatus compares against it so repeated states
     * are not reported twice.
     */
    private MqConnectStatus connectStatus;
    /**
     * Set while a client is being built or is connecting, and cleared only by the connect listener
     * or release. While it is set, initMqttClient returns at once, so overlapping triggers cannot
     * build a second client.
     */
    private boolean mqttInitializing = false;
    /**
     * Time the current client build started. handleSubscribeFail compares a request's creation
     * time against it.
     */
    private long mqttCreatedTimeMs = 0;
    /**
     * Full MQTT filters whose subscribe was acknowledged. subscribeOldTopics sends them again
     * after every connect, and unsubscribe removes them. Guarded by topicsLock, because
     * unsubscribe runs on the caller's thread.
     */
    private final HashSet<String> subscribedTopics = new HashSet<>();
    private final Object topicsLock = new Object();
    /**
     * Subscribe requests waiting for a connect. They are drained either by
     * subscribePendingRequests on success or by failPendingSubscribes on failure. Guarded by
     * pendingLock.
     */
    private final ArrayList<SubscribeReq> pendingRequests = new ArrayList<>();
    private final Object pendingLock = new Object();
    /**
     * Delay before the next scheduled reconnect. It grows in scheduleReconnect and is reset to
     * 1000 on a successful connect.
     */
    private int reconnectDelayMs = 1000;
    private final NetworkMonitor networkMonitor = new NetworkMonitor();
    /**
     * UNKNOWN means not yet asked. doReconnect queries the monitor on demand, and onForeground and
     * release reset the value so the next reconnect asks again.
     */
    private Status networkStatus = Status.UNKNOWN;
    private CloudConfig config;
    private MqttAsyncClient mqttClient;
    private MqttConnectOptions connectOptions;
    /**
     * Set in subscribeOldTopics from HashUtil.crc32Mod over the account did with 250. Incoming
     * dtcfg topics must carry this value in segment 3 to be dispatched.
     */
    private String subTopicSuffix;
    /**
     * Both hosts stay null until initWithDc runs. Until then onStart, sendMessage, sendRequest and
     * the large-data branch of pushMessage throw ErrHostError.
     */
    private String apiHost;
    private String baseApiHost;

    public CloudTech(Context context, String tech) {
        super(context, tech);
        // Capabilities this transport offers to the framework: reports, request/response, messages
        // and friend discovery.
        caps = new Cap[]{Cap.CapRpt, Cap.CapReqResp, Cap.CapMsg, Cap.CapFindFriends};
    }

    /**
     * Passed to the handler built in setConfig, so every delayed message on the handler thread
     * lands in handleTimeoutMessage.
     */
    private final Handler.Callback messageCallback = this::handleTimeoutMessage;

    /**
     * Returning false lets Handler fall through to its own handleMessage, which is empty for a
     * plain Handler, so the return value has no effect here.
     */
    private boolean handleTimeoutMessage(Message msg) {
        switch (msg.what) {
            case MSG_SUBSCRIBE_TIMEOUT:
                LogManager.warn(TAG, "subscribe timeout");
                // The timed-out request is the one doSubscribe attached as obj.
                // handleSubscribeFail decides whether it is queued for another try or reported to
                // its listener.
                SubscribeReq req = (SubscribeReq) msg.obj;
                handleSubscribeFail(req);
                if (eventTracker != null) {
                    // Analytics only: the tracker gets the target did and mid with code 60010
                    // under the subscribe-fail event.
                    HashMap params = new HashMap<>();
                    params.put("did", req.getClientID().getDid());
                    params.put("robot_code", req.getClientID().getMid());
                    params.put("error_code_info", String.valueOf(60010));
                    params.put("reason", "超时");
                    eventTracker.report("NGIOT_SUBSCRIBE_FAIL", params);
                }
                break;
            case MSG_RECONNECT:
                // A reconnect timer that fires connects straight away; the delay was already spent
                // in the queue.
                doReconnect(true);
                break;
        }
        return false;
    }

    /**
     * Besides real connect results, this listener also receives initialisation errors, an empty
     * data-centre lookup and connectionLost, in each case with a null token, so both methods must
     * not rely on the token.
     */
    private final MqttActionListener mqttConnectListener = new MqttActionListener() {
        @Override
        public void onSuccess(MqttToken mqttToken) {
            LogManager.info(TAG, "mqtt connectListener onSuccess");
            // A successful connect resets the backoff, so the next outage starts again at a 1000
            // ms delay.
            reconnectDelayMs = 1000;
            // Topics are restored before the queued requests are replayed. The replayed requests
            // go through doSubscribe, which checks the client state again. mqttInitializing is
            // cleared and CONNECTED reported only after both.
            subscribeOldTopics();
            subscribePendingRequests();
            mqttInitializing = false;
            setConnectStatus(MqConnectStatus.CONNECTED);
        }

        @Override
        public void onFailure(MqttToken mqttToken, Throwable throwable) {
            // throwable is null when the data-centre lookup returned an empty string or
            // connectionLost had no cause.
            if (throwable != null) {
                ErrorLogger.log(throwable);
            }
            LogManager.warn(TAG, "mqtt connectListener onFailure");
            // Queued subscribers get ErrMqttNotConnected now rather than waiting for a reconnect.
            // The reconnect is delayed by the current backoff, not run immediately.
            failPendingSubscribes();
            mqttInitializing = false;
            setConnectStatus(MqConnectStatus.UNCONNECTED);
            doReconnect(false);
        }
    };

    @Override
    public <T extends Config> void setConfig(T config) throws NgIotError {
        LogManager.info(TAG, "init");
        if (config == null) {
            throw NgIotError.ErrTechConfigEmpty;
        }
        if (!(config instanceof CloudConfig)) {
            throw NgIotError.ErrTechConfigWrong;
        }
        if (mqttClient != null) {
            return;
        }
        // Repeated calls before a client exists replace the handler thread, and the previous one
        // is quit so its looper does not linger.
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
        handlerThread = new HandlerThread("ng_tech_cloud");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), messageCallback);
        this.config = (CloudConfig) config;
        // The config is stored and the thread started before these checks, so a rejected config
        // leaves the thread quit and the fields assigned.
        if (this.config.getVendor() == null) {
            LogManager.warn(TAG, "techCloud config vendor is empty");
            handlerThread.quitSafely();
            throw NgIotError.ErrTechConfigWrong;
        }
        if (this.config.getDc() == null && this.config.getArea() == null) {
            LogManager.warn(TAG, "techCloud config DC and Area are both empty");
            handlerThread.quitSafely();
            throw NgIotError.ErrTechConfigWrong;
        }
        // Client creation is posted rather than run inline, so setConfig returns before any
        // network work. The monitor registration lets onStatusChanged react to connectivity
        // changes from now on.
        handler.post(this::initMqttClient);
        networkMonitor.register(context, this);
    }

    public void setStatusListener(MqConnectListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Runs on the handler thread, either posted from setConfig or called from connectMqtt and
     * doSubscribe. A new build starts only when no other build is in progress and a config exists.
     */
    private void initMqttClient() {
        LogManager.info(TAG, "initMqttClient");
        if (mqttInitializing || config == null) {
            LogManager.error(TAG, "initMqttClient abort because isMqttClientIniting=" + mqttInitializing + " cfg=" + config);
            return;
        }
        mqttInitializing = true;
        // Stamped before the old client is torn down, so any subscribe request created before this
        // moment counts as belonging to an older client in handleSubscribeFail.
        mqttCreatedTimeMs = System.currentTimeMillis();
        // An existing client is disconnected with a 1000 ms limit and then closed. Each step
        // catches its own exception so a failing disconnect does not skip the close, and the field
        // is dropped afterwards.
        if (mqttClient != null) {
            try {
                //不接受回调
                mqttClient.setCallback(null);
                mqttClient.disconnectForcibly(1000L);
            } catch (MqttException e) {
                LogManager.error(TAG, "destroy exist mqtt client exception in initMqttClient(), ex msg: " + e.getMessage());
            }
            try {
                mqttClient.close();
            } catch (MqttException e) {
                LogManager.error(TAG, "destroy exist mqtt client exception in initMqttClient(), ex msg: " + e.getMessage());
            }
            mqttClient = null;
        }
        DC dc = config.getDc();
        Area area = config.getArea();
        Vendor vendor = config.getVendor();
        // A configured data centre builds the client synchronously, and its errors go through the
        // connect failure path, which schedules a retry. Otherwise the data centre is fetched by
        // area and the build continues in onDcFetched.
        if (dc != null) {
            try {
                initWithDc(dc.getStr(), vendor);
            } catch (NgIotError e) {
                mqttConnectListener.onFailure(null, e);
            }
        } else {
            fetchDcByArea(area, vendor, dc1 -> onDcFetched(vendor, dc1));
        }
    }

    /**
     * The listener hears only real transitions; setting the same status twice, for example
     * UNCONNECTED from both failure and background paths, reports once.
     */
    private void setConnectStatus(MqConnectStatus connectStatus) {
        if (this.connectStatus != connectStatus) {
            this.connectStatus = connectStatus;
            if (statusListener != null) {
                statusListener.onMqStatus(connectStatus);
            }
        }
    }

    @Override
    public void onStatusChanged(Status status) {
        LogManager.info(TAG, "onNetworkStatusChanged to " + status);
        Status oldStatus = networkStatus;
        networkStatus = status;
        if (status == Status.ONLINE && oldStatus == Status.OFFLINE) {
            doReconnect(true);
        }
    }

    @Override
    public void release() {
        LogManager.error(TAG, "destroy");
        handler.removeCallbacksAndMessages(null);
        handlerThread.quitSafely();
        networkStatus = Status.UNKNOWN;
        networkMonitor.unregister(context);
        setConnectStatus(MqConnectStatus.UNCONNECTED);
        // A released tech reports no more: a connect still in flight, or one that a subscribe
        // already running on the handler thread starts, would set the status of its successor.
        statusListener = null;
        // The emptiness checks outside the locks only skip locking when nothing is stored; the
        // clearing itself happens under the same lock the other paths use.
        if (!subscribedTopics.isEmpty()) {
            synchronized (topicsLock) {
                subscribedTopics.clear();
            }
        }
        if (!pendingRequests.isEmpty()) {
            synchronized (pendingLock) {
                pendingRequests.clear();
            }
        }
        // The client is disconnected only if connected, then closed, with each step logging its
        // own exception. Clearing mqttInitializing lets a later setConfig, which finds no client,
        // build a fresh one.
        if (mqttClient != null) {
            try {
                if (mqttClient.isConnected()) {
                    mqttClient.disconnectForcibly(1000L);
                }
            } catch (MqttException e) {
                ErrorLogger.log(e);
            }
            try {
                mqttClient.close();
            } catch (MqttException e) {
                ErrorLogger.log(e);
            }
            mqttClient = null;
            mqttInitializing = false;
        }
    }

    @Override
    public void onStart() throws NgIotError {
        if (TextUtils.isEmpty(apiHost)) {
            throw NgIotError.ErrHostError;
        }
        final String url = apiHost + "/api/dim/devmanager.do";
        // The request authenticates with the account's auth token when it has one, and otherwise
        // with its plain token.
        String users = TextUtils.isEmpty(techManager.getAccount().getAuthToken())
                ? techManager.getAccount().getToken() : techManager.getAccount().getAuthToken();
        FindFriendReqBody reqBody = new FindFriendReqBody("GetBindedDevices",
                new FindFriendReqBodyAuth("users", users, techManager.getAccount().getClientId().getDid()),
                techManager.getAccount().getClientId().getDid());
        String body = GsonHolder.GSON.toJson(reqBody);
        HttpUtils.postJson(url, null, body, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogManager.error("HTTP_RESPONSE", "url: " + url + " (-1)", e);
                LogManager.debug(TAG, "findFriends onError " + e);
                techManager.onDevicesChanged(getTechName(), new HashMap<>());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String bodyStr = response.body().string();
                    FindFriendRespBody body = GsonHolder.GSON.fromJson(bodyStr, FindFriendRespBody.class);
                    if (TextUtils.equals(body.getRet(), "ok")) {
                        if (body.getDevices() != null && body.getDevices().size() != 0) {
                            // Each returned device becomes a ClientId of id, type and resource.
                            // Its value is a group with a single entry under this tech's name that
                            // holds an empty TechFriendInfo.
                            Map<ClientId, TechFriendGroup> devInfo = new HashMap<>();
                            for (FindFriendRespBodyDevice device : body.getDevices()) {
                                Map<String, TechFriendRef> techFriendInfo = new HashMap<>();
                                techFriendInfo.put(getTechName(), new TechFriendRef(new TechFriendInfo()));
                                devInfo.put(new ClientId(device.getId(), device.getType(), device.getResource()), new TechFriendGroup(techFriendInfo));
                            }
                            LogManager.debug(TAG, "findFriends onSuccess " + body.getDevices());
                            techManager.onDevicesChanged(getTechName(), devInfo);
                        } else {
                            techManager.onDevicesChanged(getTechName(), new HashMap<>());
                        }
                    } else {
                        LogManager.debug(TAG, "findFriends " + response.body());
                        techManager.onDevicesChanged(getTechName(), new HashMap<>());
                    }
                } else {
                    LogManager.debug(TAG, "findFriends fail");
                    techManager.onDevicesChanged(getTechName(), new HashMap<>());
                }
                // Closed after the body was read. This runs only when the branches above complete
                // without throwing.
                response.close();
            }
        });
    }

    /**
     * Runs on each successful connect. The connect options ask for a clean session, so
     * subscriptions have to be sent again every time. Result callbacks only log; a failure here is
     * neither retried nor reported.
     */
    private void subscribeOldTopics() {
        subTopicSuffix = HashUtil.crc32Mod(techManager.getAccount().getClientId().getDid(), 250);
        List<String> topics = new ArrayList<>();
        // The account's own p2p filter: for did d1, mid m1 and res r1 it is
        // iot/p2p/+/+/+/+/d1/m1/r1/+/+/+, matching any sender, topic name, p2p type, id and format
        // addressed to this client.
        topics.add(String.format("iot/p2p/+/+/+/+/%s/%s/%s/+/+/+",
                techManager.getAccount().getClientId().getDid(), techManager.getAccount().getClientId().getMid(),
                techManager.getAccount().getClientId().getRes()));
        synchronized (topicsLock) {
            topics.addAll(subscribedTopics);
        }
        // Every filter is requested at QoS 1, including the restored ones, whatever QoS they were
        // first subscribed with.
        int[] qos = new int[topics.size()];
        Arrays.fill(qos, 1);
        try {
            mqttClient.subscribe(topics.toArray(new String[0]), qos, null, new MqttActionListener() {
                @Override
                public void onSuccess(MqttToken mqttToken) {
                    LogManager.info(TAG, "subscribeOldTopics success:" + Arrays.toString(mqttToken.getTopics()));
                }

                @Override
                public void onFailure(MqttToken mqttToken, Throwable throwable) {
                    LogManager.warn(TAG, "subscribeOldTopics failure:" + Arrays.toString(mqttToken.getTopics()));
                }
            });
        } catch (MqttException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The queue is copied and cleared under the lock, and the subscribes run outside it, so
     * doSubscribe can queue a request again without deadlocking.
     */
    private void subscribePendingRequests() {
        LogManager.info(TAG, "subscribePendingReq size=" + pendingRequests.size());
        SubscribeReq[] reqs;
        synchronized (pendingLock) {
            reqs = pendingRequests.toArray(new SubscribeReq[0]);
            pendingRequests.clear();
        }
        for (SubscribeReq req : reqs) {
            // A request whose filters were all removed by unsubscribe is dropped here, and its
            // listener gets no callback from this path.
            if (req.getLongTopics().length > 0) {
                doSubscribe(req);
            }
        }
    }

    private void addPendingRequest(SubscribeReq req) {
        // Marking retry means a later failure is reported to the listener instead of queued again,
        // and doSubscribe does not add the request a second time.
        req.setRetry(true);
        synchronized (pendingLock) {
            pendingRequests.add(req);
        }
    }

    /**
     * The message is sent with the current delay before it grows. From 3000 ms, this reconnect
     * waits 3000 ms and the next one waits 4000 ms.
     */
    private void scheduleReconnect() {
        handler.sendEmptyMessageDelayed(MSG_RECONNECT, reconnectDelayMs);
        reconnectDelayMs = Math.min(MAX_RECONNECT_DELAY_MS, reconnectDelayMs + 1000);
    }

    /**
     * Reports CONNECTING before anything else. When already on the handler thread the connect runs
     * inline, so the new status and the connect call happen in one step without a queued gap.
     */
    private void doConnect() {
        LogManager.info(TAG, "doConnect");
        setConnectStatus(MqConnectStatus.CONNECTING);
        Runnable runnable = this::connectMqtt;
        if (Looper.myLooper() == handlerThread.getLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Only a client in state 3 is connected directly. A missing client, or any other state, is
     * rebuilt through initMqttClient, which itself returns early while another build is in
     * progress.
     */
    private void connectMqtt() {
        if (mqttClient == null || mqttClient.getState() != 3) {
            initMqttClient();
            return;
        }
        try {
            LogManager.info(TAG, "mqttClient.connect()");
            mqttClient.connect(connectOptions, null, mqttConnectListener);
        } catch (MqttException e) {
            ErrorLogger.log(e);
            // A synchronous connect exception is retried after the backoff delay. Unlike
            // doReconnect, this path does not remove reconnect messages that are already queued.
            scheduleReconnect();
        }
    }

    /**
     * Central gate for reconnects. In the background or when offline it reports UNCONNECTED and
     * fails every queued subscribe instead of connecting. Otherwise it clears queued reconnects
     * and either connects now or waits for the backoff delay.
     */
    private void doReconnect(boolean immediately) {
        LogManager.info(TAG, "doReconnect immediately=" + immediately + " reconnectDelayMs=" + reconnectDelayMs);
        if (inBackground) {
            LogManager.error(TAG, "doReconnect but app is in background");
            setConnectStatus(MqConnectStatus.UNCONNECTED);
            LogManager.error(TAG, "callback subscribe onFailure because app is in background");
            failPendingSubscribes();
            return;
        }
        // Only an unknown status is queried; a known ONLINE or OFFLINE value from the monitor
        // callback is trusted as it stands.
        if (networkStatus == Status.UNKNOWN) {
            networkStatus = networkMonitor.getCurrentNetStatus(context);
        }
        if (networkStatus == Status.OFFLINE) {
            LogManager.error(TAG, "doReconnect but device network is offline");
            setConnectStatus(MqConnectStatus.UNCONNECTED);
            LogManager.error(TAG, "callback subscribe onFailure because no network connection");
            failPendingSubscribes();
            return;
        }
        handler.removeMessages(MSG_RECONNECT);
        if (immediately) {
            doConnect();
        } else {
            scheduleReconnect();
        }
    }

    /**
     * Runs on the handler thread and chooses a path from the client's numeric state. States 1 and
     * 2 poll, 3 and 4 queue the request and connect or rebuild, and any other state sends the
     * subscribe. Each listener is called at most once, guarded by alreadyCalledListener.
     */
    private void doSubscribe(SubscribeReq req) {
        if (mqttClient == null) {
            LogManager.error(TAG, "doSubscribe but mqttClient is null");
            LogManager.error("MQTT_SUBSCRIBE_REQ", "doSubscribe but mqttClient is null");
            if (req.getSubscribeListener() != null && !req.isAlreadyCalledListener()) {
                TopicInfo ti = new TopicInfo();
                ti.setTopics(req.getShortTopics());
                req.setAlreadyCalledListener(true);
                req.getSubscribeListener().onFailure(ti, NgIotError.ErrMqttNotConnected);
            }
            return;
        }
        int mqStatus = mqttClient.getState();
        LogManager.info(TAG, "subscribeReport mqStatus is " + mqStatus
                + " isRetry=" + req.isRetry() + " topics:" + Arrays.toString(req.getShortTopics()));
        switch (mqStatus) {
            case 1:
            case 2:
                // Polls again every 200 ms while the state stays 1 or 2. The request is neither
                // queued nor timed while it waits.
                handler.postDelayed(() -> retrySubscribe(req), 200);
                return;
            case 3:
                // A request that is already a retry is not queued again on these branches.
                if (!req.isRetry()) {
                    addPendingRequest(req);
                }
                doConnect();
                return;
            case 4:
                if (!req.isRetry()) {
                    addPendingRequest(req);
                }
                initMqttClient();
                return;
            default:
                break;
        }
        // The timeout is armed before the subscribe call, and every outcome path removes it by
        // matching this exact request object.
        Message msg = Message.obtain(handler);
        msg.what = MSG_SUBSCRIBE_TIMEOUT;
        msg.obj = req;
        handler.sendMessageDelayed(msg, SUBSCRIBE_TIMEOUT_MS);

        try {
            LogManager.info("MQTT_SUBSCRIBE_REQ", "topics: \n"
                    + TextUtils.join("\n", req.getLongTopics()));
            mqttClient.subscribe(req.getLongTopics(), req.getQoss(), null,
                    new MqttActionListener() {
                        @Override
                        public void onSuccess(MqttToken mqttToken) {
                            LogManager.info("MQTT_SUBSCRIBE_RESP", "success: \n"
                                    + describeGrantedQos(mqttToken.getTopics(), mqttToken.getGrantedQos()));
                            // removeMessages with an object matches by identity, so only this
                            // request's timer is cancelled and other requests' timers keep
                            // running.
                            handler.removeMessages(MSG_SUBSCRIBE_TIMEOUT, req);

                            synchronized (topicsLock) {
                                // Recorded only after the broker acknowledged them, so
                                // subscribeOldTopics restores them after a reconnect.
                                subscribedTopics.addAll(Arrays.asList(req.getLongTopics()));
                            }
                            // The timer may already have fired and failed this request. The
                            // alreadyCalledListener check stops a late success from reaching a
                            // listener that was already told about the failure.
                            if (req.getSubscribeListener() != null && !req.isAlreadyCalledListener()) {
                                TopicInfo ti = new TopicInfo();
                                ti.setTopics(mqttToken.getTopics());
                                ti.setMessageId(mqttToken.getMessageId());
                                req.setAlreadyCalledListener(true);
                                req.getSubscribeListener().onSuccess(ti);
                                if (eventTracker != null) {
                                    HashMap params = new HashMap<>();
                                    params.put("did", req.getClientID().getDid());
                                    params.put("robot_code", req.getClientID().getMid());
                                    // Measured from the request's own creation time, so time spent
                                    // queued, polling or reconnecting counts toward the reported
                                    // duration.
                                    params.put("sub_duration", String.valueOf(System.currentTimeMillis() - req.getReqTimeMs()));
                                    params.put("topic_count", String.valueOf(req.getShortTopics().length));
                                    eventTracker.report("NGIOT_SUBSCRIBE_SUCCESS", params);
                                }
                            }
                        }

                        @Override
                        public void onFailure(MqttToken mqttToken, Throwable throwable) {
                            LogManager.error(
                                    "MQTT_SUBSCRIBE_RESP",
                                    "failure: \n" + TextUtils.join("\n",
                                            mqttToken.getTopics()), throwable);
                            handler.removeMessages(MSG_SUBSCRIBE_TIMEOUT, req);
                            handleSubscribeFail(req);
                            if (eventTracker != null) {
                                HashMap params = new HashMap<>();
                                params.put("did", req.getClientID().getDid());
                                params.put("robot_code", req.getClientID().getMid());
                                params.put("error_code_info", String.valueOf(60018));
                                params.put("reason", "接口回调失败");
                                eventTracker.report("NGIOT_SUBSCRIBE_FAIL", params);
                            }
                        }
                    });
        } catch (Exception e) {
            ErrorLogger.log(e);
            LogManager.error("MQTT_SUBSCRIBE_REQ", "error: ", e);
            LogManager.error(TAG, "subscribeReport Exception:" + e.getMessage());
            handler.removeMessages(MSG_SUBSCRIBE_TIMEOUT, req);
            handleSubscribeFail(req);
            if (eventTracker != null) {
                HashMap params = new HashMap<>();
                params.put("did", req.getClientID().getDid());
                params.put("robot_code", req.getClientID().getMid());
                params.put("error_code_info", String.valueOf(60017));
                params.put("reason", "接口抛异常");
                eventTracker.report("NGIOT_SUBSCRIBE_FAIL", params);
            }
        }
    }

    private void retrySubscribe(SubscribeReq req) {
        doSubscribe(req);
    }

    /**
     * Unless the early return below applies, a first failure queues the request and a retry
     * failure reports ErrMqttNotConnected. Either way an immediate reconnect follows, so the
     * queued request is replayed once that connect succeeds.
     */
    private void handleSubscribeFail(SubscribeReq req) {
        LogManager.info(TAG, "handleSubscribeFail isRetry=" + req.isRetry());
        // mqttCreatedTimeMs is reset each time initMqttClient builds a client. A first try issued
        // before the current client existed is therefore ignored here: it is neither requeued nor
        // reported, and no reconnect is started. A replayed request still reaches its listener.
        if (req.getReqTimeMs() < mqttCreatedTimeMs && !req.isRetry()) {
            LogManager.warn(TAG, "handleSubscribeFail called, but it is from an old mqttClient");
            return;
        }
        if (req.isRetry()) {
            if (req.getSubscribeListener() != null && !req.isAlreadyCalledListener()) {
                LogManager.error(TAG, "callback subscribe onFailure");
                TopicInfo ti = new TopicInfo();
                ti.setTopics(req.getShortTopics());
                req.setAlreadyCalledListener(true);
                req.getSubscribeListener().onFailure(ti, NgIotError.ErrMqttNotConnected);
            }
        } else {
            addPendingRequest(req);
        }
        // doReconnect can itself fail everything queued, including the request just added, when
        // the app is in the background or the network is offline.
        doReconnect(true);
    }

    /**
     * Drains the queue under the lock and notifies outside it. Each listener not yet called gets
     * ErrMqttNotConnected once, and the tracker records code 60017 for it.
     */
    private void failPendingSubscribes() {
        SubscribeReq[] reqs;
        synchronized (pendingLock) {
            reqs = pendingRequests.toArray(new SubscribeReq[0]);
            pendingRequests.clear();
        }
        for (SubscribeReq req : reqs) {
            if (req != null && req.getSubscribeListener() != null && !req.isAlreadyCalledListener()) {
                TopicInfo ti = new TopicInfo();
                ti.setTopics(req.getShortTopics());
                req.setAlreadyCalledListener(true);
                req.getSubscribeListener().onFailure(ti, NgIotError.ErrMqttNotConnected);
                if (eventTracker != null) {
                    HashMap params = new HashMap<>();
                    params.put("did", req.getClientID().getDid());
                    params.put("robot_code", req.getClientID().getMid());
                    params.put("error_code_info", String.valueOf(60017));
                    params.put("reason", "接口抛异常");
                    eventTracker.report("NGIOT_SUBSCRIBE_FAIL", params);
                }
            }
        }
    }


    @Override
    public String[] resolveTopics(ClientId clientId, String[] topics) {
        String[] mqttTopics = new String[topics.length];
        for (int i = 0; i < topics.length; i++) {
            String topic = topics[i];
            String mqttTopic = String.format("iot/atr/%s/%s/%s/%s/+",
                    topic, clientId.getDid(), clientId.getMid(), clientId.getRes());
            mqttTopics[i] = mqttTopic;
        }
        return mqttTopics;
    }

    @Override
    public void subscribeRptWithCallback(ClientId clientId, SubscribeCallback subscribeListener, String... topics) {
        String[] shortTopics = resolveTopics(clientId, topics);
        // Every filter is subscribed at QoS 1. The raw names and their resolved filters both
        // travel inside the request.
        int[] qos = new int[topics.length];
        Arrays.fill(qos, 1);
        SubscribeReq req = new SubscribeReq(clientId, topics, shortTopics, qos, subscribeListener);
        // Posted to the handler thread so the subscribe is ordered with connects and timers. This
        // needs setConfig to have created the handler first.
        handler.post(() -> doSubscribeDeferred(req));
    }

    private void doSubscribeDeferred(SubscribeReq req) {
        doSubscribe(req);
    }

    @Override
    public void subscribeRptTo(ClientId clientId, String... topics) {
        subscribeRptWithCallback(clientId, null, topics);
    }

    @Override
    public void unsubscribeRptWithCallback(ClientId clientId, SubscribeCallback unsubscribeListener,
                  String... topics) {
        if (mqttClient == null) {
            LogManager.error(TAG, "unsubscribeReport but mqttClient is null");
            LogManager.error("MQTT_UNSUBSCRIBE_REQ", "unsubscribeReport but mqttClient is null");
            if (unsubscribeListener != null) {
                TopicInfo ti = new TopicInfo();
                // This early failure reports the raw names the caller passed, while the paths
                // below report the resolved filters.
                ti.setTopics(topics);
                unsubscribeListener.onFailure(ti, NgIotError.ErrMqttNotConnected);
            }
            return;
        }
        String[] shortTopics = resolveTopics(clientId, topics);
        try {
            LogManager.debug(TAG, "unsubscribeReport topics:" + Arrays.toString(shortTopics));
            synchronized (topicsLock) {
                subscribedTopics.removeAll(Arrays.asList(shortTopics));
            }
            synchronized (pendingLock) {
                for (SubscribeReq req : pendingRequests) {
                    ArrayList<String> list = new ArrayList<>(Arrays.asList(req.getLongTopics()));
                    list.removeAll(Arrays.asList(shortTopics));
                    req.setLongTopics(list.toArray(new String[0]));
                }
            }
            // Taken before the request so the success event can report how long the unsubscribe
            // took.
            long now = System.currentTimeMillis();
            LogManager.info("MQTT_UNSUBSCRIBE_REQ", "topics: " + Arrays.toString(shortTopics));
            mqttClient.unsubscribe(shortTopics,
                    null, new MqttActionListener() {
                        @Override
                        public void onSuccess(MqttToken mqttToken) {
                            LogManager.info("MQTT_UNSUBSCRIBE_RESP", "success: \n"
                                    + describeGrantedQos(mqttToken.getTopics(), mqttToken.getGrantedQos()));
                            if (unsubscribeListener != null) {
                                TopicInfo ti = new TopicInfo();
                                ti.setTopics(shortTopics);
                                ti.setMessageId(mqttToken.getMessageId());
                                unsubscribeListener.onSuccess(ti);
                            }
                            if (eventTracker != null) {
                                HashMap params = new HashMap<>();
                                params.put("did", clientId.getDid());
                                params.put("robot_code", clientId.getMid());
                                params.put("unsub_duration", String.valueOf(System.currentTimeMillis() - now));
                                params.put("topic_count", String.valueOf(shortTopics.length));
                                eventTracker.report("NGIOT_UNSUBSCRIBE_SUCCESS", params);
                            }
                        }

                        @Override
                        public void onFailure(MqttToken mqttToken, Throwable throwable) {
                            LogManager.info(
                                    "MQTT_UNSUBSCRIBE_RESP",
                                    "failure: \n"
                                            + TextUtils.join(
                                            "\n", mqttToken.getTopics()), throwable);
                            if (unsubscribeListener != null) {
                                TopicInfo ti = new TopicInfo();
                                ti.setTopics(shortTopics);
                                ti.setMessageId(mqttToken.getMessageId());
                                unsubscribeListener.onFailure(ti, throwable);
                            }
                            if (eventTracker != null) {
                                HashMap params = new HashMap<>();
                                params.put("did", clientId.getDid());
                                params.put("robot_code", clientId.getMid());
                                params.put("error_code_info", String.valueOf(60018));
                                params.put("reason", "接口回调失败");
                                eventTracker.report("NGIOT_UNSUBSCRIBE_FAIL", params);
                            }
                        }
                    });
        } catch (MqttException e) {
            LogManager.error("MQTT_UNSUBSCRIBE_REQ", "error: ", e);
            ErrorLogger.log(e);
            if (unsubscribeListener != null) {
                TopicInfo ti = new TopicInfo();
                ti.setTopics(shortTopics);
                unsubscribeListener.onFailure(ti, e);
            }
            if (eventTracker != null) {
                HashMap params = new HashMap<>();
                params.put("did", clientId.getDid());
                params.put("robot_code", clientId.getMid());
                params.put("error_code_info", String.valueOf(60017));
                params.put("reason", "接口抛异常");
                eventTracker.report("NGIOT_UNSUBSCRIBE_FAIL", params);
            }
        }
    }

    @Override
    public void unsubscribeRptFrom(ClientId clientId, String... topics) {
        unsubscribeRptWithCallback(clientId, null, topics);
    }

    /**
     * Pairs each topic with its granted QoS, one per line, and leaves the value blank when qos is
     * shorter. For topics a and b with qos [1] it returns a   GrantedQos:1, a newline, then b
     * GrantedQos: with no value. An empty topic array returns an empty string.
     */
    private String describeGrantedQos(String[] topics, int[] qos) {
        int size = topics.length;
        if (size == 0) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        b.append(topics[0]);
        b.append("   GrantedQos:");
        if (qos.length > 0) {
            b.append(qos[0]);
        }
        for (int i = 1; i < size; i++) {
            b.append("\n");
            b.append(topics[i]);
            b.append("   GrantedQos:");
            if (i < qos.length) {
                b.append(qos[i]);
            }
        }
        return b.toString();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        networkStatus = Status.UNKNOWN;
        if (mqttClient != null && mqttClient.getState() == 3) {
            LogManager.info(TAG, "will doReconnect onBackToForeground");
            doReconnect(true);
        }
    }

    @Override
    public void pushMessage(TechMessage abstractor) throws NgIotError {
        // The limit is inclusive on the MQTT side: 4096 bytes are published over MQTT, 4097 bytes
        // go to the HTTP upload. The HTTP branch needs apiHost; the MQTT branch needs a connected
        // client.
        if (abstractor.getPayload().getData().length > 4096) {
            if (TextUtils.isEmpty(apiHost)) {
                throw NgIotError.ErrHostError;
            }
            reportLargeData(techManager.name(), abstractor,
                    techManager.getAccount().getClientId());
        } else {
            if (mqttClient == null || !mqttClient.isConnected()) {
                LogManager.error(TAG, "publishReport but mqtt client is not connected");
                throw NgIotError.ErrMqttNotConnected;
            }
            publishReport(abstractor);
        }
    }

    /**
     * Reports go to the account's own atr topic with no target client and an empty request id.
     */
    private void publishReport(TechMessage abstractor) throws
            NgIotError {
        publishMqttMessage(Cap.CapRpt, abstractor, null, null, "");
    }

    /**
     * Called back by techManager with the reply to an incoming p2p request. The reply is published
     * to the requester with type p2pDataResp and the same request id. A null payload sends
     * nothing, and publish errors are logged instead of thrown.
     */
    private void onP2pRequest(String topic, ClientId fromId, String reqRespId, MessagePayload appDataPayload)
            throws NgIotError {
        if (appDataPayload == null) {
            LogManager.debug(TAG, "onRequest appDataPayload is null");
            return;
        }
        if (mqttClient == null || !mqttClient.isConnected()) {
            LogManager.debug(TAG, "mqtt client is not connected ");
            throw NgIotError.ErrMqttNotConnected;
        }
        try {
            publishMqttMessage(Cap.CapReqResp,
                    new NgIotMessage(topic, appDataPayload), fromId, P2pType.p2pDataResp, reqRespId);
        } catch (NgIotError e) {
            LogManager.error(TAG, "techCloud mqttPubRpt:" + e.getMessage());
            ErrorLogger.log(e);
        }
    }

    /**
     * Builds the topic from the capability and publishes at QoS 0 without retain. For name status
     * and own ids d, m and r, a report goes to iot/atr/status/d/m/r followed by the payload type
     * string. A publish exception is only logged, so the caller sees success.
     */
    private void publishMqttMessage(Cap cap, TechMessage abstractMessageSType, ClientId toClientID,
                                    P2pType p2pType, String reqRespID) throws NgIotError {
        LogManager.info(TAG, "mqttPubRpt===========>>\ncap: " + cap + "\ntoClientId: " + toClientID
                + "\np2pType: " + p2pType + "\nreqRespID: " + reqRespID + "\ndata: " + abstractMessageSType);
        if (techManager.getAccount() == null || TextUtils.isEmpty(techManager.getAccount().getClientId().getDid())) {
            throw new NgIotError(60002, "mqttPub: empty currentID");
        }
        String topic;
        switch (cap) {
            case CapRpt:
                topic = String.format("iot/atr/%s/%s/%s/%s/%s",
                        abstractMessageSType.getName(), techManager.getAccount().getClientId().getDid(),
                        techManager.getAccount().getClientId().getMid(), techManager.getAccount().getClientId().getRes(),
                        abstractMessageSType.getPayload().getType().getTypeStr());
                break;
            case CapReqResp:
            case CapMsg:
                // Ten segments follow iot/p2p: name, sender did, mid and res, target did, mid and
                // res, p2p type, request id and payload format. handleMqttReceiveMessage reads
                // segments 9 to 11 in this same order.
                topic = String.format("iot/p2p/%s/%s/%s/%s/%s/%s/%s/%s/%s/%s",
                        abstractMessageSType.getName(), techManager.getAccount().getClientId().getDid(),
                        techManager.getAccount().getClientId().getMid(), techManager.getAccount().getClientId().getRes(),
                        toClientID.getDid(), toClientID.getMid(), toClientID.getRes(),
                        p2pType.getStr(), reqRespID, abstractMessageSType.getPayload().getType().getTypeStr());
                break;
            default:
                LogManager.error(TAG, "wrong cap type:" + cap);
                throw new NgIotError(60001, "mqttPub: wrong abstrctMessageSType");
        }
        try {
            mqttClient.publish(topic, abstractMessageSType.getPayload().getData(), 0, false);
            LogManager.info("MQTT_PUBLISH", "topic: " + topic + "\n"
                    + StringUtils.format(new String(abstractMessageSType.getPayload().getData())));
        } catch (
                MqttException e) {
            ErrorLogger.log(e);
        }
    }

    // Messages are parsed off the MQTT callback thread
    private void onMqttMessage(String topicName, MqttMessage message) {
        // Returns at once, so parsing and dispatch never run on the client's callback thread.
        EXECUTOR.submit(() -> handleMqttReceiveMessage(message, topicName));
    }

    /**
     * Splits the topic on slashes and routes on segment 1. A topic with too few segments throws an
     * index exception, which the outer catch logs. Incoming data is delivered on the main thread,
     * except p2p requests, which go to techManager from the pool thread.
     */
    private void handleMqttReceiveMessage(MqttMessage message, String topicName) {
        try {
            byte[] data = message.getPayload();
            String[] topics = topicName.split("/");
            LogManager.info(TAG, "mqtt received message topics:" + Arrays.toString(topics) + " msg:" + message);
            if ((topics.length < 2) || !TextUtils.equals(topics[0], "iot")) {
                LogManager.error(TAG, "handleMqttReceiveMessage wrong topic : " + topicName);
                return;
            }
            if ("atr".equals(topics[1])) {
                // An atr topic iot/atr/battery/d/m/r/fmt yields name battery, sender (d, m, r) and
                // payload type fmt, the same layout publishMqttMessage writes.
                final String topic = topics[2];
                ClientId fromId = new ClientId(topics[3], topics[4], topics[5]);
                String payloadType = topics[6];
                MainHandlerHolder.mainHandler.post(() -> dispatchRpt(fromId, topic, payloadType, data));
            } else if ("p2p".equals(topics[1])) {
                final String topic = topics[2];
                ClientId fromId = new ClientId(topics[3], topics[4], topics[5]);
                String p2pTypeStr = topics[9];
                String reqRespId = topics[10];
                String payloadType = topics[11];
                // Only p2pReq and p2pMsg are handled. Any other p2p type, such as a response, is
                // dropped without a log.
                if (TextUtils.equals(P2pType.p2pReq.getStr(), p2pTypeStr)) {
                    try {
                        techManager.onRequest(getTechName(), fromId,
                                new NgIotMessage(topic, new MessagePayload(PayloadType.getEnums(payloadType), data)),
                                (payload) -> onP2pRequest(topic, fromId, reqRespId, payload));
                    } catch (NgIotError e) {
                        ErrorLogger.log(e);
                    }
                } else if (TextUtils.equals(P2pType.p2pMsg.getStr(), p2pTypeStr)) {
                    MainHandlerHolder.mainHandler.post(() -> dispatchP2pMsg(fromId, topic, payloadType, data));
                }
            } else if ("cfg".equals(topics[1])) {
                // A cfg topic is accepted only when segments 2 to 4 equal the account's own
                // ClientId.
                ClientId toId = new ClientId(topics[2], topics[3], topics[4]);
                String payloadType = topics[5];
                final String topic = topics[6];
                if (!Objects.equals(techManager.getAccount().getClientId(), toId)) {
                    LogManager.error(TAG, "handleMqttReceiveMessage---unsupported topic" + topicName);
                    return;
                }
                MainHandlerHolder.mainHandler.post(() -> dispatchCfg(topic, payloadType, data));
            } else if ("dtgcfg".equals(topics[1])) {
                // The ClientId is built from segments 3, 2 and 4, in that order, so the first two
                // id segments are swapped compared with cfg.
                ClientId toId = new ClientId(topics[3], topics[2], topics[4]);
                String payloadType = topics[5];
                final String topic = topics[6];
                if (!Objects.equals(techManager.getAccount().getClientId(), toId)) {
                    LogManager.error(TAG, "handleMqttReceiveMessage---unsupported topic" + topicName);
                    return;
                }
                MainHandlerHolder.mainHandler.post(() -> dispatchDtgCfg(topic, payloadType, data));
            } else if ("dtcfg".equals(topics[1])) {
                // A dtcfg topic needs segment 2 to equal the account's mid and segment 3 to equal
                // subTopicSuffix. It goes to onModelConfig, the same handler as dtgcfg.
                String mobileCommandId = topics[2];
                String robotInstanceId = topics[3];
                String payloadType = topics[4];
                final String topic = topics[5];
                if (!TextUtils.equals(techManager.getAccount().getClientId().getMid(), mobileCommandId)
                        || !TextUtils.equals(subTopicSuffix, robotInstanceId)) {
                    LogManager.error(TAG, "handleMqttReceiveMessage---unsupported topic:" + topicName);
                    return;
                }
                MainHandlerHolder.mainHandler.post(() -> dispatchDtCfg(topic, payloadType, data));
            } else {
                LogManager.error(TAG, "handleMqttReceiveMessage---unsupported topic:" + topicName);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            LogManager.error(TAG, "handleMqttReceiveMessage---topic error:" + topicName);
        }
    }

    /**
     * These dispatchers run on the main thread and rebuild the payload from the type string taken
     * from the topic.
     */
    private void dispatchRpt(ClientId fromId, String topic, String payloadType, byte[] data) {
        techManager.onReport(getTechName(), fromId,
                new NgIotMessage(topic, new MessagePayload(PayloadType.getEnums(payloadType), data)));
    }

    private void dispatchP2pMsg(ClientId fromId, String topic, String payloadType, byte[] data) {
        techManager.onMessage(getTechName(), fromId,
                new NgIotMessage(topic, new MessagePayload(PayloadType.getEnums(payloadType), data)));
    }

    private void dispatchCfg(String topic, String payloadType, byte[] data) {
        techManager.onClientConfig(getTechName(),
                new NgIotMessage(topic, new MessagePayload(PayloadType.getEnums(payloadType), data)));
    }

    private void dispatchDtgCfg(String topic, String payloadType, byte[] data) {
        techManager.onModelConfig(getTechName(),
                new NgIotMessage(topic, new MessagePayload(PayloadType.getEnums(payloadType), data)));
    }

    private void dispatchDtCfg(String topic, String payloadType, byte[] data) {
        techManager.onModelConfig(getTechName(),
                new NgIotMessage(topic, new MessagePayload(PayloadType.getEnums(payloadType), data)));
    }

    @Override
    public void sendMessage(ClientId clientId, TechMessage abstractMessageCType) throws NgIotError {
        if (TextUtils.isEmpty(apiHost)) {
            throw NgIotError.ErrHostError;
        }
        String si = abstractMessageCType.getRequestId();
        if (TextUtils.isEmpty(si)) {
            si = EncodeUtils.randomString(16);
        }
        String reqUrl = String.format(apiHost + "/api/iot/endpoint/control?si=%s&ct=m&eid=%s&et=%s&er=%s&apn=%s&fmt=%s",
                si,
                clientId.getDid(),
                clientId.getMid(),
                clientId.getRes(),
                abstractMessageCType.getName(),
                abstractMessageCType.getPayload().getType().getTypeStr()
        );
        LogManager.debug(TAG, "sendMessage reqUrl= " + reqUrl);
        String zToken = techManager.getAccount().getAuthToken();
        String userId = techManager.getAccount().getClientId().getDid();
        String sstToken;
        String authToken;
        // With an auth token, a per-device SST token from SSTTokenManager is preferred and the
        // auth token is the fallback. Without an auth token, the plain account token is used and
        // no SST token exists.
        if (!TextUtils.isEmpty(zToken)) {
            sstToken = SSTTokenManager.getInstance().getToken(baseApiHost, zToken, userId, clientId.getMid(), clientId.getDid());
            authToken = !TextUtils.isEmpty(sstToken) ? sstToken : zToken;
        } else {
            authToken = techManager.getAccount().getToken();
            sstToken = null;
        }
        final String finalZToken = zToken;
        boolean hasSSTToken = !TextUtils.isEmpty(sstToken);
        final String finalReqUrl = reqUrl;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + authToken);
        headers.put("X-ECO-REQUEST-ID", si);
        HttpUtils.postBytes(reqUrl, headers,
                abstractMessageCType.getPayload().getData(), new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        LogManager.error("HTTP_RESPONSE", "url: " + finalReqUrl + " (-1)", e);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response)
                            throws IOException {
                        LogManager.debug(TAG, "sendMsg onResponse:" + response);
                        Headers headers = response.headers();
                        String ret = headers.get("X-NGIOT-RET");
                        String bodyErrorNo = headers.get("X-NGIOT-ERRNO");
                        if (!TextUtils.equals(ret, "ok")) {
                            // Only when an SST token was used and the service answered errno 3000
                            // or 3001 is that token removed, using the same key arguments as
                            // getToken.
                            if (hasSSTToken) {
                                LogManager.error(TAG, "使用SST token发送机器控制Msg失败 errorNo=" + bodyErrorNo);
                                if (TextUtils.equals(bodyErrorNo, "3000") || TextUtils.equals(bodyErrorNo, "3001")) {
                                    SSTTokenManager.getInstance().removeToken(baseApiHost, finalZToken, userId, clientId.getMid(), clientId.getDid());
                                }
                            }
                        }
                        response.close();
                    }
                });
    }

    @Override
    public void sendRequest(ClientId clientId, TechMessage abstractMessageCType, ResponseListener responseListener) throws NgIotError {
        if (TextUtils.isEmpty(apiHost)) {
            throw NgIotError.ErrHostError;
        }
        String si = abstractMessageCType.getRequestId();
        if (TextUtils.isEmpty(si)) {
            si = EncodeUtils.randomString(16);
        }
        String reqUrl = String.format(apiHost + "/api/iot/endpoint/control?si=%s&ct=q&eid=%s&et=%s&er=%s&apn=%s&fmt=%s",
                si,
                clientId.getDid(),
                clientId.getMid(),
                clientId.getRes(),
                abstractMessageCType.getName(),
                abstractMessageCType.getPayload().getType().getTypeStr()
        );
        LogManager.debug(TAG, "sendRequest reqUrl= " + reqUrl);
        String zToken = techManager.getAccount().getAuthToken();
        String userId = techManager.getAccount().getClientId().getDid();
        String sstToken;
        String authToken;
        if (!TextUtils.isEmpty(zToken)) {
            sstToken = SSTTokenManager.getInstance().getToken(baseApiHost, zToken, userId, clientId.getMid(), clientId.getDid());
            authToken = !TextUtils.isEmpty(sstToken) ? sstToken : zToken;
        } else {
            authToken = techManager.getAccount().getToken();
            sstToken = null;
        }
        final String finalZToken = zToken;
        boolean hasSSTToken = !TextUtils.isEmpty(sstToken);
        final String finalReqUrl = reqUrl;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + authToken);
        headers.put("X-ECO-REQUEST-ID", si);
        HttpUtils.postBytes(reqUrl, headers,
                abstractMessageCType.getPayload().getData(), new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        LogManager.error("HTTP_RESPONSE", "url: " + finalReqUrl + " (-1)", e);
                        if (responseListener != null) {
                            MAIN_HANDLER.post(() -> {
                                responseListener.onResponse(null, NgIotError.ErrReqTimeout);
                            });
                        }
                        if (eventTracker != null) {
                            HashMap params = new HashMap<>();
                            params.put("did", clientId.getDid());
                            params.put("robot_code", clientId.getMid());
                            params.put("cmd_name", abstractMessageCType.getName());
                            params.put("error_code_info", String.valueOf(60010));
                            params.put("reason", "超时");
                            eventTracker.report("NGIOT_SEND_REQ_FAIL", params);
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response)
                            throws IOException {
                        LogManager.debug(TAG, "sendRequest onResponse:" + response);
                        if (response.isSuccessful()) {
                            Headers headers = response.headers();
                            String ret = headers.get("X-NGIOT-RET");
                            String bodyErrorNo = headers.get("X-NGIOT-ERRNO");
                            String bodyError = headers.get("X-NGIOT-ERROR");
                            String fmt = headers.get("X-NGIOT-FMT");
                            int httpCode = response.code();
                            if (!TextUtils.equals(ret, "ok")) {
                                if (responseListener != null) {
                                    // The error code comes from X-NGIOT-ERRNO when present,
                                    // otherwise from the HTTP code. A 200 answer with ret fail and
                                    // no errno header becomes an NgIotError with code 200 and the
                                    // X-NGIOT-ERROR text.
                                    NgIotError ee = new NgIotError(
                                            bodyErrorNo == null ? httpCode
                                                    : Integer.parseInt(bodyErrorNo), bodyError);
                                    MAIN_HANDLER.post(() -> {
                                        responseListener.onResponse(null, ee);
                                    });
                                }
                                if (eventTracker != null) {
                                    HashMap params = new HashMap<>();
                                    params.put("did", clientId.getDid());
                                    params.put("robot_code", clientId.getMid());
                                    params.put("cmd_name", abstractMessageCType.getName());
                                    params.put("error_code_info", String.valueOf(bodyErrorNo));
                                    params.put("reason", bodyError);
                                    eventTracker.report("NGIOT_SEND_REQ_FAIL", params);
                                }
                                if (hasSSTToken) {
                                    LogManager.error(TAG, "使用SST token发送机器控制Req失败 errorNo=" + bodyErrorNo);
                                    if (TextUtils.equals(bodyErrorNo, "3000") || TextUtils.equals(bodyErrorNo, "3001")) {
                                        SSTTokenManager.getInstance().removeToken(baseApiHost, finalZToken, userId, clientId.getMid(), clientId.getDid());
                                    }
                                }
                            } else {
                                // The body is read on the OkHttp thread, before the post and
                                // before close, because the response is closed at the end of this
                                // method.
                                String body = response.body().string();
                                if (responseListener != null) {
                                    MAIN_HANDLER.post(() -> {
                                        // The X-NGIOT-FMT header picks the payload type. Raw, XML
                                        // and JSON all return the body bytes under the request's
                                        // name; any other or missing format is reported as
                                        // ErrInterfaceCallbackError.
                                        PayloadType payloadType = PayloadType.getEnums(fmt);
                                        if (PayloadType.PayloadTypeRaw == payloadType || PayloadType.PayloadTypeXML == payloadType) {
                                            responseListener.onResponse(new NgIotMessage(abstractMessageCType.getName(), new MessagePayload(payloadType, body.getBytes(CharsetConstants.CHARSET))), null);
                                        } else if (PayloadType.PayloadTypeJson == payloadType) {
                                            responseListener.onResponse(new NgIotMessage(abstractMessageCType.getName(), new MessagePayload(payloadType, body.getBytes(CharsetConstants.CHARSET))), null);
                                        } else {
                                            NgIotError ee = NgIotError.ErrInterfaceCallbackError;
                                            responseListener.onResponse(null, ee);
                                        }
                                    });
                                }
                            }
                        } else {
                            if (responseListener != null) {
                                MAIN_HANDLER.post(() -> {
                                    responseListener.onResponse(null, NgIotError.ErrInterfaceCallbackError);
                                });
                            }
                        }
                        response.close();
                    }
                });
    }

    /**
     * Continuation of fetchDcByArea. A non-empty data centre builds the client through initWithDc,
     * and an NgIotError from it reaches the connect failure path together with that error.
     */
    private void onDcFetched(Vendor vendor, String dc1) {
        try {
            // An empty DC from the server is logged and treated as a failed connect, so the lookup
            // runs again on the next reconnect.
            if (TextUtils.isEmpty(dc1)) {
                LogManager.warn(TAG, "getDCByArea got empty dc from server");
                mqttConnectListener.onFailure(null, null);
            } else {
                initWithDc(dc1, vendor);
            }
        } catch (NgIotError e) {
            mqttConnectListener.onFailure(null, e);
        }
    }

    /**
     * Looks up the data-centre string for an area. The host is the configured host, or a default
     * built from the vendor, and the area is lower-cased, so an area string ABC is sent as
     * area=abc. A null area returns without calling the listener.
     */
    private void fetchDcByArea(Area area, Vendor vendor, DcCallback listener) {
        if (area == null) {
            LogManager.error(TAG, "getDCByArea but area is null");
            return;
        }
        final String url = String.format(
                "https://%s/api/basis/dc/get-by-area?area=%s", config.getHost() != null ? config.getHost()
                        : String.format("api-base.robot%s.cloudhost.example", vendor.getStr()), area.getStr().toLowerCase(Locale.ROOT));
        HttpUtils.get(url, null, null, new Callback() {
            private void retry(Area area0, Vendor vendor0, DcCallback listener1) {
                fetchDcByArea(area0, vendor0, listener1);
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogManager.error("HTTP_RESPONSE", "url: " + url + " (-1)", e);
                // A network failure tries again after 5000 ms on the handler thread, with no limit
                // on attempts. A non-2xx response or a parse exception calls no listener.
                handler.postDelayed(() -> {
                    retry(area, vendor, listener);
                }, 5000);
                if (eventTracker != null) {
                    HashMap params = new HashMap<>();
                    params.put("url", url);
                    params.put("error_code_info", String.valueOf(60010));
                    params.put("reason", "超时");
                    eventTracker.report("NGIOT_REQ_DC", params);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response)
                    throws IOException {
                if (response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                        JSONObject json = new JSONObject(body);
                        int errorNo = json.optInt("error_code_info", 0);
                        String errorMsg = json.optString("msg");
                        // The listener gets the dc when error_code_info is 0 or absent, and null
                        // otherwise; a nonzero value is also tracked. A missing data object
                        // passes null as the dc.
                        if (errorNo == 0) {
                            JSONObject data = json.optJSONObject("data");
                            String dc = data != null ? data.optString("dc", "") : null;
                            listener.onSuccess(dc);
                        } else {
                            listener.onSuccess(null);
                        }
                        if (eventTracker != null) {
                            HashMap params = new HashMap<>();
                            params.put("url", url);
                            params.put("error_code_info", String.valueOf(errorNo));
                            params.put("reason", errorMsg);
                            eventTracker.report("NGIOT_REQ_DC", params);
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
                response.close();
            }
        });
    }

    /**
     * Derives the API, base and MQTT hosts, then builds the client, callbacks and options, and
     * starts the connect. For MQTT a configured mqttHost wins over host, which wins over the
     * default. Any exception becomes NgIotError 60015.
     */
    private void initWithDc(String dc, Vendor vendor) throws NgIotError {
        apiHost = config.getHost() != null ? "https://" + config.getHost() : String.format("https://api-ngiot.dc-%s.%s.cloudhost.example",
                dc,
                vendor.getStr());
        baseApiHost = config.getHost() != null ? "https://" + config.getHost() : String.format("https://api-base.dc-%s.%s.cloudhost.example",
                dc,
                vendor.getStr());
        String mqttHost = config.getMqttHost() != null ? "ssl://" + config.getMqttHost() : config.getHost() != null ? "ssl://" + config.getHost() : String.format("ssl://jmq%s-ngiot-%s.dc.robot%s.cloudhost.example",
                config.getCluster(), dc, vendor.getStr());
        try {
            // The MQTT client id is did@mid/res; for did d, mid m and res r it is d@m/r.
            String clientId = String.format("%s@%s/%s", techManager.getAccount().getClientId().getDid(),
                    techManager.getAccount().getClientId().getMid(), techManager.getAccount().getClientId().getRes());
            // MemoryPersistence keeps in-flight message state only in memory, so nothing carries
            // over once the client is rebuilt.
            mqttClient = new MqttAsyncClient(mqttHost, clientId, new MemoryPersistence());
            mqttClient.setCallback(new MqttCallbackListener() {
                @Override
                public void messageArrived(String topic, MqttMessage mqttMessage)
                        throws Exception {
                    // The payload is decoded only for the logs; the untouched MqttMessage is what
                    // gets passed on.
                    String payload = new String(mqttMessage.getPayload());
                    LogManager.info(TAG, "messageArrived----------topicName:" + topic + " message:" + payload);
                    LogManager.info("MQTT_RECEIVE", "topic: " + topic + "\n" + StringUtils.format(payload));
                    onMqttMessage(topic, mqttMessage);
                }

                @Override
                public void deliveryComplete(MqttDeliveryToken token) {
                    LogManager.info(TAG, "deliveryComplete----------");
                }

                @Override
                public void connectionLost(Throwable cause) {
                    LogManager.info(TAG, "connectionLost----------" + (cause == null ? "" : cause.getMessage()));
                    // A lost connection takes the same path as a failed connect: queued subscribes
                    // fail, the status becomes UNCONNECTED and a reconnect is scheduled after the
                    // backoff delay.
                    mqttConnectListener.onFailure(null, cause);
                }
            });

            connectOptions = new MqttConnectOptions();
            // A clean session makes subscriptions end with the connection, which is why
            // subscribeOldTopics restores them. Automatic reconnect is off because reconnects are
            // driven by doReconnect and the handler timers.
            connectOptions.setCleanSession(true);
            connectOptions.setSocketFactory(createSslSocketFactory());
            connectOptions.setAutomaticReconnect(false);
            connectOptions.setConnectionTimeout(MQTT_CONNECT_TIMEOUT_S);
            connectOptions.setKeepAliveInterval(MQTT_KEEP_ALIVE_S);

            MqttReserved reserved = new MqttReserved(config.getMeta().getFirmwareVersion(), "v2.1.0");
            Map<String, Object> cfgParams = new HashMap<>();
            // The custom entries are added after st, so a custom key named st replaces the
            // sync-time value.
            cfgParams.put("st", config.getMeta().getSyncTimeInterval());
            cfgParams.putAll(config.getMeta().getCustom());

            String reservedStr = EncodeUtils.toBase64Json(reserved);
            String cfgParamsStr = EncodeUtils.toBase64Json(cfgParams);
            // The user name joins the tech manager's name and two Base64 JSON blocks with
            // backticks, for example n`block1`block2. The password is the auth token when present,
            // otherwise the plain token.
            String userName = String.format("%s`%s`%s", techManager.name(), reservedStr, cfgParamsStr);
            String pwd = techManager.getAccount().getAuthToken();
            if (TextUtils.isEmpty(pwd)) {
                pwd = techManager.getAccount().getToken();
            }
            if (!TextUtils.isEmpty(userName)) {
                connectOptions.setUserName(userName);
            }
            if (!TextUtils.isEmpty(pwd)) {
                connectOptions.setPassword(pwd.toCharArray());
            }
            // The connect runs inline because initWithDc is reached on the handler thread through
            // initMqttClient.
            doConnect();
        } catch (Exception e) {
            ErrorLogger.log(e);
            throw new NgIotError(60015, e.getMessage());
        }
    }

    /**
     * Builds a TLS socket factory whose trust store holds only the bundled CA from the raw
     * resources, wrapped in DelegatingTrustManager. Any exception is logged and null is returned,
     * and that null is what initWithDc passes to the connect options.
     */
    private SSLSocketFactory createSslSocketFactory() {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            InputStream certificateInputStream = context.getResources().openRawResource(AppResources.raw.ca);
            keyStore.setCertificateEntry("aliasInTechCloud", cf.generateCertificate(certificateInputStream));
            if (certificateInputStream != null) {
                certificateInputStream.close();
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new DelegatingTrustManager(keyStore)}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    /**
     * Uploads a report over HTTP with signed device-style query parameters. Only the response
     * status is logged; failures do not reach the caller.
     */
    private void reportLargeData(String iotId, TechMessage abstractor, ClientId clientId) {
        final String url = apiHost + "/api/idi/data_collect/upload/generalData?auth.with=device" +
                "&auth.name=%s&auth.did=%s&auth.mid=%s&auth.res=%s&auth.ts=%s&auth.sign=%s&rn=%s&fmt=%s&meta={}";
        long ts = System.currentTimeMillis();
        // The signature is the MD5 of a fixed prefix joined with the MD5 of did, the millisecond
        // timestamp and the account token. The same ts goes into the URL, so the server can
        // compute it again.
        String sign = HashUtil.md5("COMPANY" + HashUtil.md5(
                techManager.getAccount().getClientId().getDid() + ts + techManager.getAccount().getToken()));
        // The arguments fill the nine %s slots in order: tech manager name, did, mid, res,
        // timestamp, signature, report name and payload format.
        String fmt = String.format(url,
                iotId,
                clientId.getDid(),
                clientId.getMid(),
                clientId.getRes(),
                ts,
                sign,
                abstractor.getName(),
                abstractor.getPayload().getType().getTypeStr());
        HttpUtils.postBytes(fmt, null, abstractor.getPayload().getData(), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogManager.error(TAG, "httpRpt onError:" + e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response)
                    throws IOException {
                LogManager.debug(TAG, "httpRpt onResponse:" + response);
                response.close();
            }
        });
    }
}
