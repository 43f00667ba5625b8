/*
 * Connects the host device to a cloud backend through the MQTT client in mqttClient and through
 * HTTPS, behind the BaseTech interface. Small reports are published on topics, while large bodies,
 * commands and the bound-device query go to HTTP endpoints; incoming topic messages are parsed and
 * handed to the host. setConfig must run first: it starts the ng_tech_cloud handler thread, builds
 * the HTTP client and posts the first client build, which uses the configured DC or looks one up
 * by area. Connecting, backoff reconnects and subscriptions all run on that handler thread, while
 * received messages are parsed on a shared pool. Subscriptions that cannot run yet wait in
 * pendingSubscribes; successful ones are kept in subscribedTopics and subscribed again after every
 * connect.
 */
package com.elnolor.ngiot.techcloud;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.log_system.logsystem.LogDaoManager;
import com.elnolor.logger.LogFacade;
import com.elnolor.logger.format.LogFormatter;
import com.elnolor.mqtt.MqttException;
import com.elnolor.mqtt.d;
import com.elnolor.mqtt.g_2;
import com.elnolor.mqtt.i_2;
import com.elnolor.mqtt.j_2;
import com.elnolor.mqtt.o_2;
import com.elnolor.mqtt.q_2;
import com.elnolor.ngiot.cloud.enums.Area;
import com.elnolor.ngiot.cloud.enums.DC;
import com.elnolor.ngiot.cloud.enums.MqConnectStatus;
import com.elnolor.ngiot.cloud.enums.P2pType;
import com.elnolor.ngiot.cloud.enums.Vendor;
import com.elnolor.ngiot.cloud.interfaces.MqConnectListener;
import com.elnolor.ngiot.cloud.interfaces.NetworkStatusListener;
import com.elnolor.ngiot.cloud.interfaces.SuccessListener;
import com.elnolor.ngiot.techbase.BaseTech;
import com.elnolor.ngiot.techbase.Config;
import com.elnolor.ngiot.callback.RequestCallback;
import com.elnolor.ngiot.core.callback.ResultCallback;
import com.elnolor.ngiot.util.HashUtil;
import com.elnolor.ngiot.util.MainHandlerHolder;
import com.elnolor.ngiot.tech.R;
import com.elnolor.ngiot.techbase.bean.AppData;
import com.elnolor.ngiot.techbase.bean.AppDataPayload;
import com.elnolor.ngiot.techbase.bean.Cid;
import com.elnolor.ngiot.techbase.bean.Defaults;
import com.elnolor.ngiot.techbase.bean.FriendInfo;
import com.elnolor.ngiot.techbase.bean.Hosts;
import com.elnolor.ngiot.techbase.bean.NgIotError;
import com.elnolor.ngiot.techbase.bean.TechInfo;
import com.elnolor.ngiot.techbase.enums.Cap;
import com.elnolor.ngiot.techbase.enums.PayloadType;
import com.elnolor.ngiot.techcloud.bean.CloudCfg;
import com.elnolor.ngiot.techcloud.bean.CloudNgTech;
import com.elnolor.ngiot.techcloud.bean.FindFriendReqBody;
import com.elnolor.ngiot.techcloud.bean.FindFriendReqBodyAuth;
import com.elnolor.ngiot.techcloud.bean.FindFriendRespBody;
import com.elnolor.ngiot.techcloud.bean.FindFriendRespBodyDevice;
import com.elnolor.ngiot.techcloud.bean.MqttReserved;
import com.elnolor.ngiot.techcloud.bean.P2pCtlAuth;
import com.elnolor.ngiot.techcloud.bean.P2pCtlReqBody;
import com.elnolor.ngiot.techcloud.bean.PendingRequest;
import com.elnolor.ngiot.techcloud.network.NetworkMonitor;
import com.elnolor.ngiot.crypto.DefaultTrustManager;
import com.elnolor.ngiot.crypto.GsonHolder;
import com.elnolor.ngiot.crypto.JsonBase64Encoder;
import com.elnolor.okhttp.request.GetRequest;
import com.elnolor.okhttp.request.PostRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import i.f.b.f.HttpsUtils;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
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

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * Implements NetworkStatusListener so the NetworkMonitor, registered in setConfig and unregistered
 * in init, can drive reconnects through onStatusChanged.
 */
public class TechCloudClient extends BaseTech implements NetworkStatusListener {
    private static final String LOG_TAG = "TechCloud";
    /**
     * What codes for the two message kinds handled by handleHandlerMessage; MSG_SUBSCRIBE_TIMEOUT
     * messages carry their PendingRequest in obj, so they can be removed for one request at a
     * time.
     */
    private static final int MSG_SUBSCRIBE_TIMEOUT = 1;
    private static final int MSG_RECONNECT = 2;

    /**
     * Delay after which a sent subscribe with no answer counts as failed; doSubscribe arms it just
     * before the call, and every result path removes it for that request.
     */
    private static final int SUBSCRIBE_TIMEOUT_MS = 11_000;
    /**
     * Seconds handed to mqttOptions.v and mqttOptions.z in connectMqtt.
     */
    private static final int KEEP_ALIVE_SECONDS = 15;
    private static final int CONNECT_TIMEOUT_SECONDS = 60;
    /**
     * Cap of the reconnect backoff: starting from 1000, scheduleReconnect adds 1000 ms per
     * attempt, so the waits run 1000, 2000, 3000, 4000, 5000 and then stay at 5000 ms until a
     * connect success resets them.
     */
    private static final int MAX_RECONNECT_DELAY_MS = 5_000;

    /**
     * Static, so all instances share one cached pool; received messages are parsed there, away
     * from the thread that delivered them and away from handlerThread.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private OkHttpClient httpClient;
    private j_2 mqttClient;
    private o_2 mqttOptions;
    /**
     * Built once per instance and used only to configure httpClient in setConfig; the topic
     * connection uses createSslSocketFactory instead.
     */
    private final HttpsUtils.SSLParams sslConfig = HttpsUtils.getSslSocketFactory();

    /**
     * Set by connectMqtt from the DC and vendor; until then it is null, and release, deliver and
     * deliverWithCallback throw ErrHostError.
     */
    private String apiHost;
    private CloudCfg config;
    /**
     * Result of HashUtil.crc32Mod on the own username, computed in subscribeOldTopics after each
     * successful connect and compared with the short-id segment of incoming dtcfg topics; while it
     * is null every dtcfg message is dropped.
     */
    private String shortId;

    private HandlerThread handlerThread;
    /**
     * Bound to handlerThread's looper; connect, reconnect, subscribe and timeout work all run
     * through it, so setConfig must have created it before subscribe, init or any reconnect is
     * called.
     */
    private Handler handler;
    /**
     * Last status passed to statusListener; setMqConnectStatus compares against it so each change
     * is reported once.
     */
    private MqConnectStatus mqConnectStatus;
    private MqConnectListener statusListener;

    /**
     * Keeps initMqttClient2 from starting a second build while one runs; set there and cleared by
     * either method of connectListener or by init. A DC lookup that keeps failing over HTTP leaves
     * it set, so no other build starts while those retries continue.
     */
    private boolean mqttClientIniting = false;
    /**
     * Written by onStatusChanged and reset to UNKNOWN by init; doReconnect asks the monitor only
     * when it is UNKNOWN and stops reconnecting while it is OFFLINE.
     */
    private Status networkStatus;
    /**
     * Wall-clock time of the latest initMqttClient2; handleSubscribeFail compares request
     * timestamps with it to drop failures that belong to a replaced client.
     */
    private long lastClientCreateTime = 0L;

    /**
     * Topics whose subscription succeeded; subscribeOldTopics subscribes all of them again after
     * each connect, and unsubscribe removes them. Guarded by subscribedTopicsLock because
     * subscribe callbacks, unsubscribe callers and the handler thread all touch it.
     */
    private final HashSet<String> subscribedTopics = new HashSet<>();
    private final Object subscribedTopicsLock = new Object();

    /**
     * Requests waiting for a connection; filled only through addPendingSubscribe, drained by
     * subscribePendingRequests on connect success and by failAllPendingSubscribes on failure, and
     * pruned by unsubscribe.
     */
    private final ArrayList<PendingRequest> pendingSubscribes = new ArrayList<>();
    private final Object pendingSubscribesLock = new Object();

    /**
     * Current backoff in ms: reset to 1000 on connect success and grown by scheduleReconnect.
     */
    private int reconnectDelayMs = 1_000;
    private final NetworkMonitor networkMonitor = new NetworkMonitor();

    /**
     * handleHandlerMessage returns false, so Handler falls through to its own handleMessage, which
     * does nothing for the plain Handler built in setConfig.
     */
    private final Handler.Callback handlerCallback = this::handleHandlerMessage;

    /**
     * Shared result handler for connect attempts; connectMqttByDc, initMqttClient2, connectionLost
     * and getDcByArea also call its b method directly with a null token, so b is the one path
     * every connect failure takes.
     */
    private final d connectListener = new d() {
        @Override
        public void a(i_2 asyncActionToken) {
            Logger.info(LOG_TAG, "mqtt connectListener onSuccess");
            // Order matters: the backoff restarts, remembered topics are subscribed again before
            // queued requests are replayed, and only then is the build marked finished and
            // CONNECTED reported.
            reconnectDelayMs = 1_000;
            subscribeOldTopics();
            subscribePendingRequests();
            mqttClientIniting = false;
            setMqConnectStatus(MqConnectStatus.CONNECTED);
        }

        @Override
        public void b(i_2 asyncActionToken, Throwable exception) {
            if (exception != null) {
                exception.printStackTrace();
            }
            Logger.info(LOG_TAG, "mqtt connectListener onFailure");
            // Queued requests are failed with ErrMqttNotConnected instead of kept, so the
            // reconnect scheduled below starts with an empty queue.
            failAllPendingSubscribes();
            mqttClientIniting = false;

            setMqConnectStatus(MqConnectStatus.UNCONNECTED);
            // false makes the next attempt wait reconnectDelayMs through scheduleReconnect, unless
            // doReconnect stops early for the enabled flag or an offline network.
            doReconnect(false);
        }
    };

    public TechCloudClient(Context context, String techName) {
        super(context, techName);
        // Capability list for this transport; mqttPubRpt builds topics only for CapRpt, CapReqResp
        // and CapMsg.
        this.capabilities = new Cap[]{
                Cap.CapRpt,
                Cap.CapReqResp,
                Cap.CapMsg,
                Cap.CapFindFriends,
        };
    }

    /**
     * Success target of getDcByArea: once a DC string arrives it connects, and a build error gets
     * the same failure handling as a lost connection.
     */
    private void connectMqttByDc(Vendor vendor, String dc) throws NgIotError {
        try {
            connectMqtt(dc, vendor);
        } catch (NgIotError e) {
            connectListener.b(null, e);
        }
    }

    /**
     * Runs on handlerThread. A subscribe timeout goes through handleSubscribeFail and then raises
     * an event; MSG_RECONNECT is the delayed attempt posted by scheduleReconnect and connects
     * without further delay.
     */
    private boolean handleHandlerMessage(Message msg) {
        if (msg.what == MSG_SUBSCRIBE_TIMEOUT) {
            Logger.error(LOG_TAG, "subscribe timeout");
            PendingRequest pendingRequest = (PendingRequest) msg.obj;
            handleSubscribeFail(pendingRequest);
            // 上报订阅失败事件
            if (listener != null) {
                // The event carries the target's username and domain and the code 60010, the same
                // code used on the DC-lookup and command-request error events.
                HashMap<String, String> data = new HashMap<>();
                data.put("did", pendingRequest.getTarget().getUsername());
                data.put("robot_code", pendingRequest.getTarget().getDomain());
                data.put("error_code_info", String.valueOf(60010));
                data.put("reason", "超时");
                listener.onEvent("NGIOT_SUBSCRIBE_FAIL", data);
            }
        } else if (msg.what == MSG_RECONNECT) {
            doReconnect(true);
        }
        return false;
    }

    /**
     * Target posted by subscribe, so the first attempt for each request runs on handlerThread.
     */
    private void runSubscribe(PendingRequest req) {
        doSubscribe(req);
    }

    /**
     * Builds the topic from the message name, the own Cid and the payload type string, then
     * publishes the body. For CapRpt with name battery, own Cid (u, d, r) and type string T the
     * topic is iot/atr/battery/u/d/r/T; the p2p form adds the target Cid, the p2p type and
     * reqRespID. An MqttException from publish is only printed, so callers see no error.
     */
    private void mqttPubRpt(
            Cap atrMessageSType,
            AppData abstrctMessage,
            Cid toClientId,
            P2pType p2pType,
            String reqRespID
    ) throws NgIotError {
        LogFacade.info(LOG_TAG,
                "mqttPubRpt===========>>\n" +
                        "cap: " + atrMessageSType + "\n" +
                        "toClientId: " + toClientId + "\n" +
                        "p2pType: " + p2pType + "\n" +
                        "reqRespID: " + reqRespID + "\n" +
                        "data: " + abstrctMessage
        );
        // Checked before any topic is built, because every topic embeds the own username; a
        // missing identity or empty username throws 60002.
        if (host.identity() == null || TextUtils.isEmpty(host.identity().getCid().getUsername())) {
            throw new NgIotError(60002, "mqttPub: empty currentID");
        }
        String topic;
        // The CapRpt branch reads only the message and the own Cid; the two p2p capabilities also
        // read toClientId and p2pType, which publishReport leaves null because it always passes
        // CapRpt.
        switch (atrMessageSType) {
            case CapRpt:
                topic = String.format("iot/atr/%s/%s/%s/%s/%s",
                        abstrctMessage.getName(),
                        host.identity().getCid().getUsername(),
                        host.identity().getCid().getDomain(),
                        host.identity().getCid().getResource(),
                        abstrctMessage.getPayload().getType().getTypeStr());
                break;
            case CapReqResp:
            case CapMsg:
                // iot/p2p/${sendingDataName}/${fromDID}/${fromDomain}/${fromResource}/${toDID}/${toDomain}/${toResource}/${p2pType}/${reqRespID}/${payloadType}
                topic = String.format("iot/p2p/%s/%s/%s/%s/%s/%s/%s/%s/%s/%s",
                        abstrctMessage.getName(),
                        host.identity().getCid().getUsername(),
                        host.identity().getCid().getDomain(),
                        host.identity().getCid().getResource(),
                        toClientId.getUsername(),
                        toClientId.getDomain(),
                        toClientId.getResource(),
                        p2pType.getStr(),
                        reqRespID,
                        abstrctMessage.getPayload().getType().getTypeStr());
                break;
            default:
                Logger.error(LOG_TAG, "wrong cap type:" + atrMessageSType);
                throw new NgIotError(60001, "mqttPub: wrong abstrctMessageSType");
        }

        try {
            // The body array goes to publish as is; the log converts it to a String with the
            // platform default charset only for display.
            mqttClient.publish(topic, abstrctMessage.getPayload().getBody(), 0, false);
            LogFacade.info("MQTT_PUBLISH",
                    "topic: " + topic + "\n" +
                            LogFormatter.toJsonString(new String(abstrctMessage.getPayload().getBody()))
            );
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Report path used by send for bodies of at most 4096 bytes; the null target, null type and
     * empty id are not read by the CapRpt branch.
     */
    private void publishReport(AppData msg) throws NgIotError {
        mqttPubRpt(Cap.CapRpt, msg, null, null, "");
    }

    /**
     * Creates a fresh client and options for the given DC and vendor and then starts the connect;
     * any exception on the way, from the constructor or any option setter, is rethrown as
     * NgIotError 60015 so the caller can route it to connectListener.b.
     */
    private void connectMqtt(String dc, Vendor vendor) throws NgIotError {
        // apiHost is set before the client is built, so the HTTP operations become usable even if
        // this connect later fails.
        apiHost = String.format("https://api-ngiot.dc-%s.%s.cloudhost.example", dc, vendor.getStr());

        String server = String.format("ssl://jmq%s-ngiot-%s.dc.robot%s.cloudhost.example", config.getCluster(), dc, vendor.getStr());

        try {
            // The client id is username@domain/resource of the own Cid, for example u1@d1/r1.
            String mqttClientID = String.format("%s@%s/%s", host.identity().getCid().getUsername(), host.identity().getCid().getDomain(), host.identity().getCid().getResource());
            mqttClient = new j_2(server, mqttClientID, new com.elnolor.mqtt.a0.a_2());

            // Every received message goes straight to dispatchMqttMessage; connectionLost reuses
            // connectListener.b, so a dropped link fails queued requests and schedules a backoff
            // reconnect.
            mqttClient.t(new com.elnolor.mqtt.k_2() {

                @Override
                public void a(String topic, q_2 message) throws Exception {
                    String data = new String(message.d());
                    Logger.verbose(LOG_TAG, "messageArrived----------" +
                            "topicName:" + topic + " message:" + data);
                    LogFacade.info("MQTT_RECEIVE",
                            "topic: " + topic + "\n" +
                                    LogFormatter.toJsonString(data)
                    );
                    dispatchMqttMessage(topic, message);
                }

                @Override
                public void b(g_2 iMqttDeliveryToken) {
                    Logger.verbose(LOG_TAG, "deliveryComplete----------");
                }

                @Override
                public void connectionLost(Throwable cause) {
                    Logger.verbose(LOG_TAG, "connectionLost----------" + (cause == null ? "" : cause.getMessage()));
                    connectListener.b(null, cause);
                }
            });

            mqttOptions = new o_2();
            mqttOptions.u(true);

            // The topic connection trusts the CA bundled for createSslSocketFactory, not the
            // sslConfig used for HTTP.
            mqttOptions.H(createSslSocketFactory());
            mqttOptions.t(false);
            mqttOptions.v(KEEP_ALIVE_SECONDS);
            mqttOptions.z(CONNECT_TIMEOUT_SECONDS);

            // The reserved value and a meta map holding st plus every extra are each encoded by
            // JsonBase64Encoder and joined with the host name as name`reserved`meta, the string
            // then handed to mqttOptions.I.
            MqttReserved reserved = new MqttReserved(config.getMeta().getReserved(), "v2.1.0");
            Map<String, String> meta = new HashMap<>();
            meta.put("st", config.getMeta().getSt());
            meta.putAll(config.getMeta().getExtras());
            String reservedStr = JsonBase64Encoder.encode(reserved);
            String metaStr = JsonBase64Encoder.encode(meta);
            String willMessage = String.format("%s`%s`%s", host.name(), reservedStr, metaStr);

            // The token is preferred with the secret as fallback, the same choice the HTTP
            // requests make; an empty result leaves mqttOptions.D unset.
            String password = host.identity().getToken();
            if (TextUtils.isEmpty(password)) {
                password = host.identity().getSecret();
            }

            if (!TextUtils.isEmpty(willMessage)) {
                mqttOptions.I(willMessage);
            }

            if (!TextUtils.isEmpty(password)) {
                mqttOptions.D(password.toCharArray());
            }

            // doConnect reports CONNECTING and makes sure the attempt runs on handlerThread.
            doConnect();
        } catch (Exception e) {
            // Any failure in the build, including bad config fields, becomes error 60015 with the
            // original message.
            e.printStackTrace();
            throw new NgIotError(60015, e.getMessage());
        }
    }

    /**
     * Repeated statuses are skipped, so two CONNECTING reports in a row notify the listener once.
     */
    private void setMqConnectStatus(MqConnectStatus status) {
        if (mqConnectStatus == status) {
            return;
        }
        mqConnectStatus = status;
        if (statusListener != null) {
            statusListener.onMqStatus(status);
        }
    }

    /**
     * Posts MSG_RECONNECT after the current delay and only then grows the delay; after three
     * failures in a row the waits were 1000, 2000 and 3000 ms, and the next one will be 4000.
     */
    private void scheduleReconnect() {
        handler.sendEmptyMessageDelayed(MSG_RECONNECT, reconnectDelayMs);
        reconnectDelayMs = Math.min(MAX_RECONNECT_DELAY_MS, reconnectDelayMs + 1_000);
    }

    /**
     * Runs from connectListener success and recomputes shortId first, so dtcfg filtering uses the
     * value for the current identity.
     */
    private void subscribeOldTopics() {
        shortId = HashUtil.crc32Mod(host.identity().getCid().getUsername(), 250);

        // One subscribe call covers the own p2p topic, whose seventh to ninth segments hold the
        // own username, domain and resource with wildcards everywhere else, plus every topic in
        // subscribedTopics.
        List<String> topics = new ArrayList<>();
        // 接受 道有人p2p的的请求
        topics.add(String.format("iot/p2p/+/+/+/+/%s/%s/%s/+/+/+", host.identity().getCid().getUsername(), host.identity().getCid().getDomain(), host.identity().getCid().getResource()));
        // The set is copied under its lock so the call below works on a fixed list.
        synchronized (subscribedTopicsLock) {
            topics.addAll(subscribedTopics);
        }

        // Each topic gets the value 1, the same value subscribe uses for each name.
        int[] qoss = new int[topics.size()];
        Arrays.fill(qoss, 1);

        try {
            // The outcome is only logged: a failed call is not retried, and its topics stay in
            // subscribedTopics for the next connect.
            mqttClient.t0(topics.toArray(new String[0]), qoss, null, new d() {
                @Override
                public void a(i_2 asyncActionToken) {
                    Logger.debug(LOG_TAG, "subscribeOldTopics success:" + Arrays.toString(topics.toArray(new String[0])));
                    Logger.debug(LOG_TAG, "subscribeOldTopics success:" + Arrays.toString(asyncActionToken.b()));
                }

                @Override
                public void b(i_2 token, Throwable exception) {
                    Logger.debug(LOG_TAG, "subscribeOldTopics failure:" + Arrays.toString(token.b()));
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes all queued requests under the lock and clears the queue before subscribing, so
     * anything queued while doSubscribe runs is not processed in this same loop.
     */
    private void subscribePendingRequests() {
        Logger.debug(LOG_TAG, "subscribePendingReq size=" + pendingSubscribes.size());
        LogDaoManager.getInstance().logDebug(LOG_TAG + " subscribePendingReq size=" + pendingSubscribes.size());
        PendingRequest[] snapshot;
        synchronized (pendingSubscribesLock) {
            snapshot = pendingSubscribes.toArray(new PendingRequest[0]);
            pendingSubscribes.clear();
        }
        for (PendingRequest req : snapshot) {
            // Requests whose topics were all removed by unsubscribe are dropped here without their
            // callback being called.
            if (req.getResources().length > 0) {
                doSubscribe(req);
            }
        }
    }

    /**
     * Marks the request as sent before queuing; that flag keeps doSubscribe from queuing it twice
     * and makes its next failure in handleSubscribeFail final.
     */
    private void addPendingSubscribe(PendingRequest req) {
        req.setSent(true);
        synchronized (pendingSubscribesLock) {
            pendingSubscribes.add(req);
        }
    }

    /**
     * connectMqttClient runs directly when already on handlerThread and is posted otherwise, so
     * the attempt executes on that thread either way.
     */
    private void doConnect() {
        Logger.debug(LOG_TAG, "doConnect");
        setMqConnectStatus(MqConnectStatus.CONNECTING);
        Runnable connectTask = this::connectMqttClient;
        if (Looper.myLooper() == handlerThread.getLooper()) {
            connectTask.run();
        } else {
            handler.post(connectTask);
        }
    }

    /**
     * Reconnect gate reached after failures, timeouts, network changes and disable. Unless stopped
     * by the enabled flag or an offline network, it cancels any queued MSG_RECONNECT and either
     * connects now or schedules an attempt at the current backoff.
     */
    private void doReconnect(boolean immediate) {
        Logger.debug(LOG_TAG, "doReconnect immediately=" + immediate + " reconnectDelayMs=" + reconnectDelayMs);
        LogDaoManager.getInstance().logDebug(LOG_TAG + " doReconnect immediately=" + immediate + " reconnectDelayMs=" + reconnectDelayMs);
        // When enabled is true no attempt is made: status drops to UNCONNECTED, every queued
        // request fails, and nothing is rescheduled.
        if (enabled) {
            Logger.error(LOG_TAG, "doReconnect but app is in background");
            setMqConnectStatus(MqConnectStatus.UNCONNECTED);
            Logger.error(LOG_TAG, "callback subscribe onFailure because app is in background");
            LogDaoManager.getInstance().logDebug(LOG_TAG + " callback subscribe onFailure because app is in background");
            failAllPendingSubscribes();
            return;
        }
        // The monitor is asked only when no status is known; a status from onStatusChanged is used
        // as is.
        if (networkStatus == Status.UNKNOWN) {
            networkStatus = networkMonitor.getCurrentStatus(context);
        }
        if (networkStatus == Status.OFFLINE) {
            Logger.error(LOG_TAG, "doReconnect but device network is offline");
            setMqConnectStatus(MqConnectStatus.UNCONNECTED);
            Logger.error(LOG_TAG, "callback subscribe onFailure because no network connection");
            LogDaoManager.getInstance().logDebug(LOG_TAG + " callback subscribe onFailure because no network connection");
            failAllPendingSubscribes();
            return;
        }

        // Removing earlier MSG_RECONNECT keeps at most one delayed attempt queued, so a burst of
        // failures does not stack reconnects.
        handler.removeMessages(MSG_RECONNECT);
        if (immediate) {
            doConnect();
        } else {
            scheduleReconnect();
        }
    }

    /**
     * Sends one PendingRequest or defers it, depending on the value client.K0() returns. The same
     * request object travels through the retry, queue and timeout paths, so its sent and connected
     * flags carry over between them.
     */
    private void doSubscribe(PendingRequest req) {
        j_2 client = mqttClient;
        // With no client the request fails at once instead of being queued.
        if (client == null) {
            LogDaoManager.getInstance().logFatal(LOG_TAG + " doSubscribe but mqttClient is null");
            Logger.error(LOG_TAG, "doSubscribe but mqttClient is null");
            LogFacade.error("MQTT_SUBSCRIBE_REQ", "doSubscribe but mqttClient is null");
            // Within this class each callback call first checks isConnected and then sets it, so a
            // request's callback runs at most once across success, timeout and failure.
            if (req.getCallback() != null && !req.isConnected()) {
                Hosts hosts = new Hosts();
                hosts.setHosts(req.getNames());
                req.setConnected(true);
                req.getCallback().onFailure(hosts, NgIotError.ErrMqttNotConnected);
            }
            return;
        }
        int mqStatus = client.K0();
        LogDaoManager.getInstance().logDebug(LOG_TAG + " subscribeReport mqStatus is " + mqStatus + " isRetry=" + req.isSent());
        Logger.debug(LOG_TAG, "subscribeReport mqStatus is " + mqStatus + " isRetry=" + req.isSent() + " topics:" + Arrays.toString(req.getNames()));
        // status 1 and 2 retry after 200 ms, 3 reconnects, 4 recreates the client, any other subscribes now
        switch (mqStatus) {
            case 1:
            case 2:
                // No timeout is armed and nothing is queued, so these values keep the request
                // looping for as long as K0 keeps returning them.
                handler.postDelayed(() -> retrySubscribe(req), 200);
                return;
            case 3:
                // Queued only once; for a request already sent this branch just triggers the
                // connect again.
                if (!req.isSent()) {
                    addPendingSubscribe(req);
                }
                doConnect();
                return;
            case 4:
                if (!req.isSent()) {
                    addPendingSubscribe(req);
                }
                // The rebuilt client replays the queue after its connect succeeds.
                initMqttClient2();
                return;
            default:
                // Armed before the call, so a call that never answers still fails after 11 s; obj
                // lets every result path remove only this request's timeout.
                Message timeoutMsg = Message.obtain(handler);
                timeoutMsg.what = MSG_SUBSCRIBE_TIMEOUT;
                timeoutMsg.obj = req;
                handler.sendMessageDelayed(timeoutMsg, SUBSCRIBE_TIMEOUT_MS);
                try {
                    LogFacade.info("MQTT_SUBSCRIBE_REQ",
                            "topics: \n" +
                                    TextUtils.join("\n", req.getResources())
                    );
                    mqttClient.t0(req.getResources(), req.getCodes(), null, new d() {
                        @Override
                        public void a(i_2 asyncActionToken) {
                            LogFacade.info("MQTT_SUBSCRIBE_RESP",
                                    "success: \n" +
                                            TextUtils.join("\n", asyncActionToken.b())
                            );
                            Logger.debug(LOG_TAG, "subscribeReport onSuccess");
                            LogDaoManager.getInstance().logDebug(LOG_TAG + " subscribeReport onSuccess");
                            // Handler.removeMessages matches obj by identity, so only this
                            // request's timeout is cancelled.
                            handler.removeMessages(MSG_SUBSCRIBE_TIMEOUT, req);
                            // Successful topics are remembered so subscribeOldTopics restores them
                            // after each reconnect.
                            synchronized (subscribedTopicsLock) {
                                subscribedTopics.addAll(Arrays.asList(req.getResources()));
                            }
                            if (req.getCallback() != null && !req.isConnected()) {
                                Hosts hosts = new Hosts();
                                // Hosts carries the topics and the value of l() from the result
                                // token.
                                hosts.setHosts(asyncActionToken.b());
                                hosts.setPort(asyncActionToken.l());
                                req.setConnected(true);
                                req.getCallback().onSuccess(hosts);
                                if (listener != null) {
                                    HashMap<String, String> data = new HashMap<>();
                                    data.put("did", req.getTarget().getUsername());
                                    data.put("robot_code", req.getTarget().getDomain());
                                    // Elapsed ms from the request's timestamp to this callback; a
                                    // timestamp 850 ms earlier gives 850.
                                    data.put("sub_duration", String.valueOf(System.currentTimeMillis() - req.getTimestamp()));
                                    data.put("topic_count", String.valueOf(req.getNames().length));
                                    listener.onEvent("NGIOT_SUBSCRIBE_SUCCESS", data);
                                }
                            }
                        }

                        @Override
                        public void b(i_2 asyncActionToken, Throwable exception) {
                            LogFacade.error("MQTT_SUBSCRIBE_RESP",
                                    "failure: \n" +
                                            TextUtils.join("\n", asyncActionToken.b()),
                                    exception
                            );
                            Logger.debug(LOG_TAG, "subscribeReport onFailure");
                            LogDaoManager.getInstance().logDebug(LOG_TAG + " subscribeReport onFailure");
                            handler.removeMessages(MSG_SUBSCRIBE_TIMEOUT, req);
                            handleSubscribeFail(req);
                            // 上报订阅失败事件
                            if (listener != null) {
                                HashMap<String, String> data = new HashMap<>();
                                data.put("did", req.getTarget().getUsername());
                                data.put("robot_code", req.getTarget().getDomain());
                                data.put("error_code_info", String.valueOf(60018));
                                data.put("reason", "接口回调失败");
                                listener.onEvent("NGIOT_SUBSCRIBE_FAIL", data);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogFacade.error("MQTT_SUBSCRIBE_REQ", "error: ", e);
                    Logger.error(LOG_TAG, "subscribeReport Exception:" + e.getMessage());
                    // A call that throws synchronously is handled like a callback failure, with
                    // code 60017 instead of 60018 in the event.
                    handler.removeMessages(MSG_SUBSCRIBE_TIMEOUT, req);
                    handleSubscribeFail(req);
                    // 上报订阅失败事件
                    if (listener != null) {
                        HashMap<String, String> data = new HashMap<>();
                        data.put("did", req.getTarget().getUsername());
                        data.put("robot_code", req.getTarget().getDomain());
                        data.put("error_code_info", String.valueOf(60017));
                        data.put("reason", "接口抛异常");
                        listener.onEvent("NGIOT_SUBSCRIBE_FAIL", data);
                    }
                }
        }
    }

    /**
     * Empties the queue and reports ErrMqttNotConnected to each request whose callback has not run
     * yet, raising an NGIOT_SUBSCRIBE_FAIL event with code 60017 for each one.
     */
    private void failAllPendingSubscribes() {
        PendingRequest[] snapshot = pendingSubscribes.toArray(new PendingRequest[0]);
        synchronized (pendingSubscribesLock) {
            pendingSubscribes.clear();
        }
        for (PendingRequest req : snapshot) {
            // null entries and requests without a callback are skipped; the isConnected check
            // stops a second report for requests already answered.
            if (req != null && req.getCallback() != null && !req.isConnected()) {
                Hosts hosts = new Hosts();
                hosts.setHosts(req.getNames());
                req.setConnected(true);
                req.getCallback().onFailure(hosts, NgIotError.ErrMqttNotConnected);
                // 上报订阅失败事件
                if (listener != null) {
                    HashMap<String, String> data = new HashMap<>();
                    data.put("did", req.getTarget().getUsername());
                    data.put("robot_code", req.getTarget().getDomain());
                    data.put("error_code_info", String.valueOf(60017));
                    data.put("reason", "接口抛异常");
                    listener.onEvent("NGIOT_SUBSCRIBE_FAIL", data);
                }
            }
        }
    }

    /**
     * A null area returns without calling successListener. A transport failure retries every 5 s
     * with no limit. A response with a nonzero error_code_info, or without a data object, raises
     * an event and goes through connectListener's failure path.
     */
    private void getDcByArea(Area area, Vendor vendor, SuccessListener successListener) {
        if (area == null) {
            Logger.error(LOG_TAG, "getDCByArea but area is null");
            LogDaoManager.getInstance().logDebug(LOG_TAG + " getDCByArea but area is null");
            return;
        }
        // The area is lowercased with Locale.ROOT so device locale rules, such as the Turkish
        // dotted I, cannot change the query value.
        String url = String.format("https://api-base.robot%s.cloudhost.example/api/basis/dc/get-by-area?area=%s", vendor.getStr(), area.getStr().toLowerCase(Locale.ROOT));
        i.f.b.a_2.n().u(httpClient);
        GetRequest<String> getRequest = i.f.b.a_2.e(url);
        getRequest.headers("content-type", "application/json")
                .execute(new i.f.b.c.g_2() {
                    private void retry(Area area, Vendor vendor, SuccessListener successListener) {
                        getDcByArea(area, vendor, successListener);
                    }

                    @Override
                    public void b(com.elnolor.okhttp.model.b<String> response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response.a());
                            int errorCode = jsonObj.optInt("error_code_info", 0);
                            String errorMsg = jsonObj.optString("msg");
                            // A missing error_code_info counts as 0, so a response with data but
                            // no code succeeds; a nonzero code ignores data even when it is
                            // present.
                            JSONObject dataObj = errorCode == 0 ? jsonObj.optJSONObject("data") : null;
                            if (dataObj != null) {
                                String dc = dataObj.optString("dc", "");
                                successListener.onSuccess(dc);
                            } else {
                                // The failure path clears mqttClientIniting and schedules a
                                // reconnect, which looks the DC up again.
                                connectListener.b(null, new NgIotError(errorCode, errorMsg));
                            }
                            // Sent for both outcomes with the parsed code, so 0 marks a successful
                            // lookup.
                            if (listener != null) {
                                HashMap<String, String> data = new HashMap<>();
                                data.put("url", url);
                                data.put("error_code_info", String.valueOf(errorCode));
                                data.put("reason", errorMsg);
                                listener.onEvent("NGIOT_REQ_DC", data);
                            }
                        } catch (Exception e) {
                            // A body that is not JSON, or a listener that throws, is only printed;
                            // neither a retry nor the failure path follows.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void a(com.elnolor.okhttp.model.b<String> response) {
                        super.a(response);
                        if (response != null && response.e() != null) {
                            LogFacade.error("HTTP_RESPONSE",
                                    "url: " + response.e().request().u().toString() + " (" + response.b() + ")",
                                    response.d()
                            );
                        }
                        // The retry is posted to handler, so it runs on handlerThread and reuses
                        // the same successListener.
                        handler.postDelayed(() -> retry(area, vendor, successListener), 5_000);
                        // 上报事件
                        if (listener != null) {
                            HashMap<String, String> data = new HashMap<>();
                            data.put("url", url);
                            data.put("error_code_info", String.valueOf(60010));
                            data.put("reason", "超时");
                            listener.onEvent("NGIOT_REQ_DC", data);
                        }
                    }
                });
    }

    /**
     * Builds a TLS socket factory whose trust store holds only the CA read from the raw resource,
     * wrapped in DefaultTrustManager; any exception is printed and null is returned.
     */
    private SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty key store before the single CA entry is added.
            ks.load(null);
            InputStream caInput = context.getResources().openRawResource(R.raw.ca);
            Certificate ca = certificateFactory.generateCertificate(caInput);
            ks.setCertificateEntry("aliasInTechCloud", ca);

            if (null != caInput) {
                caInput.close();
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManager[] tmf = new TrustManager[]{new DefaultTrustManager(ks)};
            sslContext.init(null, tmf, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sslSocketFactory;
    }

    /**
     * The cached pool may run each task on a different thread, so two messages can be handled out
     * of their arrival order.
     */
    private void dispatchMqttMessage(String topic, q_2 message) {
        EXECUTOR.submit(() -> handleMqttReceiveMessage(message, topic));
    }

    /**
     * A failure for a request that was never queued and whose timestamp is older than
     * lastClientCreateTime is ignored, because initMqttClient2 has since replaced the client.
     * Otherwise a first failure queues the
     * request for replay after connect, and a request already queued once fails its callback. Both
     * cases then reconnect at once.
     */
    private void handleSubscribeFail(PendingRequest req) {
        Logger.debug(LOG_TAG, "handleSubscribeFail isRetry=" + req.isSent());
        if (req.getTimestamp() < lastClientCreateTime && !req.isSent()) {
            Logger.warn(LOG_TAG, "handleSubscribeFail called, but it is from an old mqttClient");
            LogDaoManager.getInstance().logDebug(LOG_TAG + " handleSubscribeFail called, but it is from an old mqttClient");
            return;
        }
        if (req.isSent()) {
            if (req.getCallback() != null && !req.isConnected()) {
                Logger.error(LOG_TAG, "callback subscribe onFailure");
                Hosts hosts = new Hosts();
                hosts.setHosts(req.getNames());
                req.setConnected(true);
                req.getCallback().onFailure(hosts, NgIotError.ErrMqttNotConnected);
            }
        } else {
            addPendingSubscribe(req);
        }
        doReconnect(true);
    }

    /**
     * Sends a body larger than 4096 bytes by HTTP POST instead of on a topic: parameters name the
     * sender, the target Cid, the time, the resource name and the format, and the raw bytes form
     * the request body. The result is only logged and never reaches the caller.
     */
    private void uploadLargeMessage(String from, AppData data, Cid toClientID) {
        String url = apiHost + "/api/idi/data_collect/upload/generalData";
        long now = System.currentTimeMillis();
        // The signature is md5 of a fixed prefix followed by md5(username + now + secret), and the
        // same now is sent as auth.ts, so both must come from this one value.
        String md5 = HashUtil.md5("COMPANY" + HashUtil.md5(host.identity().getCid().getUsername() + now + host.identity().getSecret()));
        try {
            PostRequest<String> postRequest = i.f.b.a_2.r(url);
            postRequest
                    .headers("content-type", "application/octet-stream")
                    .headers("content-length", String.valueOf(data.getPayload().getBody().length))
                    .params("auth.with", "device")
                    .params("auth.name", from)
                    .params("auth.did", toClientID.getUsername())
                    .params("auth.mid", toClientID.getDomain())
                    .params("auth.res", toClientID.getResource())
                    .params("auth.ts", now)
                    .params("auth.sign", md5)
                    .params("rn", data.getName())
                    .params("fmt", data.getPayload().getType().getTypeStr())
                    .params("meta", "{}")
                    .upBytes(data.getPayload().getBody())
                    .execute(new i.f.b.c.g_2() {
                        @Override
                        public void a(com.elnolor.okhttp.model.b<String> response) {
                            if (response != null && response.e() != null) {
                                LogFacade.error("HTTP_RESPONSE",
                                        "url: " + response.e().request().u().toString() + " (" + response.b() + ")",
                                        response.d()
                                );
                            }
                            Logger.error(LOG_TAG, "httpRpt onError:" + response.d().getMessage());
                        }

                        @Override
                        public void b(com.elnolor.okhttp.model.b<String> response) {
                            Logger.debug(LOG_TAG, "httpRpt onSuccess:" + response.a());
                        }
                    });
        } catch (Exception e) {
            Logger.error(LOG_TAG, "httpRpt failed:" + e.getMessage());
        }
    }

    /**
     * Replaces the client: marks a build in progress and records lastClientCreateTime, tears down
     * any old client, then connects with the configured DC or first looks one up by area.
     */
    private void initMqttClient2() {
        Logger.debug(LOG_TAG, "initMqttClient");
        LogDaoManager.getInstance().logDebug(LOG_TAG + " initMqttClient");
        if (mqttClientIniting || config == null) {
            Logger.error(LOG_TAG, "initMqttClient abort because isMqttClientIniting=" + mqttClientIniting + " cfg=" + config);
            return;
        }
        mqttClientIniting = true;
        // Recorded before the old client goes away, so failures of requests created before this
        // point that were never queued are ignored by handleSubscribeFail.
        lastClientCreateTime = System.currentTimeMillis();
        j_2 old = mqttClient;
        if (old != null) {
            try {
                old.t(null);
                // If disconnect or close throws, a forced disconnect with a 1000 ms limit and a
                // second close follow; mqttClient then keeps the old reference until connectMqtt
                // assigns the new one.
                old.disconnect();
                old.close();
                mqttClient = null;
            } catch (MqttException e) {
                Logger.error(LOG_TAG, "destroy exist mqtt client exception in initMqttClient(), ex msg: " + e.getMessage());
                LogDaoManager.getInstance().logDebug(LOG_TAG + " destroy exist mqtt client exception in initMqttClient(), ex msg: " + e.getMessage());
                try {
                    old.disconnectForcibly(1_000L);
                    old.close();
                } catch (MqttException ex) {
                    ex.printStackTrace();
                }
            }
        }
        DC dc = config.getDc();
        Area area = config.getArea();
        Vendor vendor = config.getVendor();
        // A configured DC wins over the area; setConfig ensures at least one of them is set.
        if (dc != null) {
            try {
                connectMqtt(dc.getStr(), vendor);
            } catch (NgIotError e) {
                connectListener.b(null, e);
            }
        } else {
            // The lookup is asynchronous; connectMqttByDc runs later from the HTTP success
            // callback.
            getDcByArea(area, vendor, dcStr -> connectMqttByDc(vendor, dcStr));
        }
    }

    /**
     * Connect step run on handlerThread by doConnect. The existing client is connected with the
     * stored options only when K0 returns 3 for it; any other value, or no client, leads to
     * initMqttClient2 instead.
     */
    private void connectMqttClient() {
        j_2 client = mqttClient;
        if (client == null || client.K0() != 3) {
            initMqttClient2();
            return;
        }
        try {
            Logger.debug(LOG_TAG, "mqttClient.connect()");
            LogDaoManager.getInstance().logDebug(LOG_TAG + " mqttClient.connect()");
            mqttClient.C(mqttOptions, null, connectListener);
        } catch (MqttException e) {
            e.printStackTrace();
            // A synchronous connect failure goes straight to the backoff without failing queued
            // requests.
            scheduleReconnect();
        }
    }

    private void retrySubscribe(PendingRequest req) {
        doSubscribe(req);
    }

    /**
     * Turns a parsed atr topic into an AppData report for the host; handleMqttReceiveMessage posts
     * it to the main thread.
     */
    private void dispatchAtrMessage(Cid cid, String cmdName, String type, byte[] data) {
        host.onReport(getName(), cid, new AppData(cmdName, new AppDataPayload(PayloadType.getEnums(type), data)));
    }

    /**
     * Responder given to host.onRequest: a payload from the host is published back to the sender
     * on a p2p topic with p2pDataResp and the original reqId. It throws ErrMqttNotConnected to the
     * host when no client is connected, only logs publish errors, and sends nothing for a null
     * payload.
     */
    private void handleP2pRequest(String resourceType, Cid cid, String reqId, AppDataPayload payload) throws NgIotError {
        if (payload != null) {
            j_2 client = mqttClient;
            if (client == null || !client.isConnected()) {
                Logger.debug(LOG_TAG, "mqtt client is not connected ");
                throw NgIotError.ErrMqttNotConnected;
            }
            try {
                mqttPubRpt(Cap.CapReqResp, new AppData(resourceType, payload), cid, P2pType.p2pDataResp, reqId);
            } catch (NgIotError e) {
                Logger.error(LOG_TAG, "techCloud mqttPubRpt:" + e.getMessage());
                e.printStackTrace();
            }
        } else {
            Logger.debug(LOG_TAG, "onRequest appDataPayload is null");
        }
    }

    /**
     * Hands a p2p message to the host; posted to the main thread.
     */
    private void handleP2pMessage(Cid cid, String cmdName, String type, byte[] data) {
        host.onMessage(getName(), cid, new AppData(cmdName, new AppDataPayload(PayloadType.getEnums(type), data)));
    }

    /**
     * Hands a cfg message to the host through onConfig.
     */
    private void handleCfgMessage(String cmdName, String type, byte[] data) {
        host.onConfig(getName(), new AppData(cmdName, new AppDataPayload(PayloadType.getEnums(type), data)));
    }

    /**
     * dtgcfg and dtcfg messages both end in host.onDeviceConfig; they differ only in how their
     * topics are checked.
     */
    private void handleDtgcfgMessage(String cmdName, String type, byte[] data) {
        host.onDeviceConfig(getName(), new AppData(cmdName, new AppDataPayload(PayloadType.getEnums(type), data)));
    }

    private void handleDtcfgMessage(String cmdName, String type, byte[] data) {
        host.onDeviceConfig(getName(), new AppData(cmdName, new AppDataPayload(PayloadType.getEnums(type), data)));
    }

    /**
     * Parses the topic by splitting on slashes and routes on the second segment with fixed indexes
     * per kind. For example iot/p2p/n/fu/fd/fr/tu/td/tr/P/42/T splits into 12 parts: the sender at
     * indexes 3 to 5, the p2p type at 9, the id 42 at 10 and the payload type at 11. A topic with
     * too few segments throws ArrayIndexOutOfBoundsException, which the outer catch logs.
     */
    private void handleMqttReceiveMessage(q_2 message, String topic) {
        try {
            byte[] data = message.d();
            String[] topics = topic.split("/");
            Logger.debug(LOG_TAG, "mqtt received message topics:" + Arrays.toString(topics) + " msg:" + message);
            if (topics.length >= 2 && TextUtils.equals(topics[0], "iot")) {
                if ("atr".equals(topics[1])) {
                    // atr segments 2 to 6 are name, sender username, domain, resource and payload
                    // type.
                    String cmdName = topics[2];
                    String username = topics[3];
                    String domain = topics[4];
                    String resource = topics[5];
                    String type = topics[6];
                    Cid cid = new Cid(username, domain, resource);
                    MainHandlerHolder.mainHandler.post(() -> dispatchAtrMessage(cid, cmdName, type, data));
                } else if ("p2p".equals(topics[1])) {
                    String resourceType = topics[2];
                    String username = topics[3];
                    String domain = topics[4];
                    String resource = topics[5];
                    String p2pTypeStr = topics[9];
                    String reqId = topics[10];
                    String type = topics[11];
                    Cid cid = new Cid(username, domain, resource);
                    // Only requests and plain messages are acted on; any other p2p type, responses
                    // included, is dropped without a log.
                    if (TextUtils.equals(P2pType.p2pReq.getStr(), p2pTypeStr)) {
                        try {
                            // onRequest runs on the pool thread, unlike the other dispatches; the
                            // responder lambda captures the sender Cid and reqId so the answer
                            // goes back to that same sender and id.
                            host.onRequest(getName(), cid, new AppData(resourceType, new AppDataPayload(PayloadType.getEnums(type), data)), appDataPayload -> handleP2pRequest(resourceType, cid, reqId, appDataPayload));
                        } catch (NgIotError err) {
                            err.printStackTrace();
                        }
                    } else if (TextUtils.equals(P2pType.p2pMsg.getStr(), p2pTypeStr)) {
                        MainHandlerHolder.mainHandler.post(() -> handleP2pMessage(cid, resourceType, type, data));
                    }
                } else if ("cfg".equals(topics[1])) {
                    // cfg and dtgcfg both carry a full Cid, in different orders (dtgcfg puts the
                    // domain first), and are accepted only when it equals the own Cid.
                    String username = topics[2];
                    String domain = topics[3];
                    String resource = topics[4];
                    String type = topics[5];
                    String cmdName = topics[6];
                    Cid cid = new Cid(username, domain, resource);
                    if (!Objects.equals(host.identity().getCid(), cid)) {
                        Logger.error(LOG_TAG, "handleMqttReceiveMessage---unsupported topic" + topic);
                        return;
                    }
                    MainHandlerHolder.mainHandler.post(() -> handleCfgMessage(cmdName, type, data));
                } else if ("dtgcfg".equals(topics[1])) {
                    String domain = topics[2];
                    String username = topics[3];
                    String resource = topics[4];
                    String type = topics[5];
                    String cmdName = topics[6];
                    Cid cid = new Cid(username, domain, resource);
                    if (!Objects.equals(host.identity().getCid(), cid)) {
                        Logger.error(LOG_TAG, "handleMqttReceiveMessage---unsupported topic" + topic);
                        return;
                    }
                    MainHandlerHolder.mainHandler.post(() -> handleDtgcfgMessage(cmdName, type, data));
                } else if ("dtcfg".equals(topics[1])) {
                    // dtcfg carries a domain and a short id instead of a full Cid; both must match
                    // the own domain and shortId.
                    String domain = topics[2];
                    String receivedShortId = topics[3];
                    String type = topics[4];
                    String cmdName = topics[5];
                    if (!TextUtils.equals(host.identity().getCid().getDomain(), domain) || !TextUtils.equals(shortId, receivedShortId)) {
                        Logger.error(LOG_TAG, "handleMqttReceiveMessage---unsupported topic:" + topic);
                        return;
                    }
                    MainHandlerHolder.mainHandler.post(() -> handleDtcfgMessage(cmdName, type, data));
                } else {
                    Logger.error(LOG_TAG, "handleMqttReceiveMessage---unsupported topic:" + topic);
                }
            } else {
                Logger.error(LOG_TAG, "handleMqttReceiveMessage wrong topic : " + topic);
                LogDaoManager.getInstance().logDebug(LOG_TAG + " handleMqttReceiveMessage wrong topic : " + topic);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(LOG_TAG, "handleMqttReceiveMessage---topic error:" + topic);
        }
    }

    /**
     * Only later changes are reported, since setMqConnectStatus does not replay the current value
     * to a new listener.
     */
    public void setStatusListener(MqConnectListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Reconnects at once only on an OFFLINE to ONLINE change; a first ONLINE report, when the old
     * value is UNKNOWN or unset, does nothing.
     */
    @Override
    public void onStatusChanged(Status status) {
        Logger.debug(LOG_TAG, "onNetworkStatusChanged to " + status);
        Status old = networkStatus;
        networkStatus = status;
        if (status == Status.ONLINE && old == Status.OFFLINE) {
            doReconnect(true);
        }
    }

    /**
     * Tears everything down: pending handler work and the thread, network monitoring, remembered
     * and queued subscriptions, and the client. Queued requests are dropped without their
     * callbacks. handler must already exist, so setConfig has to run first; afterwards setConfig
     * can start again, because mqttClient is null.
     */
    @Override
    public void init() {
        Logger.error(LOG_TAG, "destroy");
        LogDaoManager.getInstance().logDebug(LOG_TAG + " destroy");
        // Clearing the handler first keeps queued reconnects and subscribe timeouts from running
        // while the rest is torn down.
        handler.removeCallbacksAndMessages(null);
        handlerThread.quitSafely();
        // UNKNOWN makes the next doReconnect ask the monitor again.
        networkStatus = Status.UNKNOWN;
        networkMonitor.unregister(context);

        setMqConnectStatus(MqConnectStatus.UNCONNECTED);

        if (!subscribedTopics.isEmpty()) {
            synchronized (subscribedTopicsLock) {
                subscribedTopics.clear();
            }
        }
        if (!pendingSubscribes.isEmpty()) {
            synchronized (pendingSubscribesLock) {
                pendingSubscribes.clear();
            }
        }

        j_2 client = mqttClient;
        if (client != null) {
            try {
                // The forced disconnect, limited to 1000 ms, runs only while connected; close runs
                // either way.
                if (client.isConnected()) {
                    mqttClient.disconnectForcibly(1_000L);
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
            try {
                mqttClient.close();
            } catch (MqttException e) {
                e.printStackTrace();
            }
            mqttClient = null;
            // Clearing the flag lets a later initMqttClient2 go ahead.
            mqttClientIniting = false;
        }
    }

    /**
     * Asks the HTTP device manager for the devices bound to the own user and reports them through
     * host.onFriendsFound, each with one TechInfo for this transport. Throws ErrHostError until
     * connectMqtt has set apiHost. An HTTP error or a non-ok ret reports an empty map; an ok reply
     * with no devices, or a body that fails to parse, reports nothing.
     */
    @Override
    public void release() throws NgIotError {
        if (TextUtils.isEmpty(apiHost)) {
            throw NgIotError.ErrHostError;
        }
        // /api/dim/devmanager.do // body: FindFriendReqBody // 返回 FindFriendRespBody
        String url = apiHost + "/api/dim/devmanager.do";
        String token = TextUtils.isEmpty(host.identity().getToken()) ? host.identity().getSecret() : host.identity().getToken();

        FindFriendReqBody body = new FindFriendReqBody("GetBindedDevices", new FindFriendReqBodyAuth("users", token, host.identity().getCid().getUsername()), host.identity().getCid().getUsername());
        String bodyStr = GsonHolder.GSON.toJson(body);

        i.f.b.a_2.n().u(httpClient);
        PostRequest<String> postRequest = i.f.b.a_2.r(url);
        postRequest
                .headers("content-type", "application/json")
                .upJson(bodyStr)
                .execute(new i.f.b.c.g_2() {
                    @Override
                    public void a(com.elnolor.okhttp.model.b<String> response) {
                        if (response != null && response.e() != null) {
                            LogFacade.error("HTTP_RESPONSE",
                                    "url: " + response.e().request().u().toString() + " (" + response.b() + ")",
                                    response.d()
                            );
                        }
                        Logger.debug(LOG_TAG, "findFriends onError " + response);

                        Map<Cid, FriendInfo> friendSnapshot = new HashMap<>();
                        host.onFriendsFound(getName(), friendSnapshot);
                    }

                    @Override
                    public void b(com.elnolor.okhttp.model.b<String> response) {
                        try {
                            FindFriendRespBody resp = GsonHolder.GSON.fromJson(response.a(), FindFriendRespBody.class);
                            if (TextUtils.equals(resp.getRet(), "ok")) {
                                // An empty device list returns without calling the host, unlike
                                // the error paths, which report an empty map.
                                if (resp.getDevices() == null || resp.getDevices().size() == 0) {
                                    return;
                                }
                                Map<Cid, FriendInfo> techInfo = new HashMap<>();
                                for (FindFriendRespBodyDevice device : resp.getDevices()) {
                                    Map<String, TechInfo> info = new HashMap<>();
                                    // Each device is keyed by the Cid from toBean and gets a map
                                    // with a single entry named after this transport.
                                    info.put(getName(), new TechInfo(new CloudNgTech()));
                                    techInfo.put(device.toBean(), new FriendInfo(info));
                                }
                                Logger.debug(LOG_TAG, "findFriends onSuccess " + resp.getDevices());
                                host.onFriendsFound(getName(), techInfo);
                            } else {
                                Logger.debug(LOG_TAG, "findFriends " + response.a());
                                Map<Cid, FriendInfo> friendSnapshot = new HashMap<>();
                                host.onFriendsFound(getName(), friendSnapshot);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Validates the config and starts the transport: a new handler thread, the HTTP client with
     * sslConfig, the first client build posted to that thread, and network monitoring. A null or
     * non-CloudCfg config, a null vendor, or both DC and area null throw; if a client already
     * exists the call returns early and the new config is not applied.
     */
    @Override
    public <T extends Config> void setConfig(T config) throws NgIotError {
        Logger.debug(LOG_TAG, "init");
        LogDaoManager.getInstance().logDebug(LOG_TAG + " init");
        if (config == null) {
            throw NgIotError.ErrTechConfigEmpty;
        }
        if (!(config instanceof CloudCfg)) {
            throw NgIotError.ErrTechConfigWrong;
        }
        // Returning here keeps the current config, thread and client.
        if (mqttClient != null) {
            return;
        }
        // A thread from an earlier run is stopped before a new one replaces it.
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
        // The thread and handler are created before the vendor and DC checks, so they exist even
        // when those checks throw.
        handlerThread = new HandlerThread("ng_tech_cloud");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), handlerCallback);

        this.config = (CloudCfg) config;
        if (this.config.getVendor() == null) {
            Logger.info(LOG_TAG, "techCloud config vendor is empty");
            throw NgIotError.ErrTechConfigWrong;
        }
        if (this.config.getDc() == null && this.config.getArea() == null) {
            Logger.info(LOG_TAG, "techCloud config DC and Area are both empty");
            throw NgIotError.ErrTechConfigWrong;
        }

        OkHttpClient.Builder okBuilder = i.f.b.a_2.l();
        okBuilder.sslSocketFactory(sslConfig.sslSocketFactory, sslConfig.trustManager);
        httpClient = okBuilder.build();
        // Allows 64 concurrent requests in total and 64 per host.
        httpClient.dispatcher().setMaxRequests(64);
        httpClient.dispatcher().setMaxRequestsPerHost(64);

        // The first build is posted, so setConfig returns before any network work, and subscribe
        // calls made now are queued behind it on the same thread.
        handler.post(this::initMqttClient2);

        networkMonitor.register(context, this);
    }

    /**
     * Turns names into report topics: names battery and temp for Cid (u, d, r) give
     * iot/atr/battery/u/d/r/+ and iot/atr/temp/u/d/r/+, where the trailing + matches any payload
     * type. An empty names array gives an empty array.
     */
    @Override
    public String[] filterTopics(Cid cid, String[] names) {
        String[] topics = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            topics[i] = String.format("iot/atr/%s/%s/%s/%s/+", name, cid.getUsername(), cid.getDomain(), cid.getResource());
        }
        return topics;
    }

    /**
     * After the base class handling, a client for which K0 returns 3 triggers an immediate
     * doReconnect, which still stops when enabled is true or the network is offline.
     */
    @Override
    public void disable() {
        super.disable();
        j_2 client = mqttClient;
        if (client != null && client.K0() == 3) {
            Logger.debug(LOG_TAG, "will doReconnect onBackToForeground");
            LogDaoManager.getInstance().logDebug(LOG_TAG + " will doReconnect onBackToForeground");
            doReconnect(true);
        }
    }

    /**
     * Bodies of at most 4096 bytes are published as a report and need a connected client; larger
     * ones go to uploadLargeMessage for the own Cid, whose errors never reach the caller. A
     * 4096-byte body is published, a 4097-byte one is uploaded.
     */
    @Override
    public void send(AppData data) throws NgIotError {
        int length = data.getPayload().getBody().length;
        if (length <= 4_096) {
            j_2 client = mqttClient;
            if (client == null || !client.isConnected()) {
                Logger.debug(LOG_TAG, "publishReport but mqtt client is not connected");
                throw NgIotError.ErrMqttNotConnected;
            }
            publishReport(data);
        } else {
            uploadLargeMessage(host.name(), data, host.identity().getCid());
        }
    }

    /**
     * Sends a command to cid through the HTTP device manager with request type m and reports no
     * result; errors and replies are only logged. The body is decoded with Defaults.CHARSET, so it
     * must be text in that charset.
     */
    @Override
    public void deliver(Cid cid, AppData data) throws NgIotError {
        if (TextUtils.isEmpty(apiHost)) {
            throw NgIotError.ErrHostError;
        }
        String url = apiHost + "/api/iot/devmanager.do";
        String token = TextUtils.isEmpty(host.identity().getToken()) ? host.identity().getSecret() : host.identity().getToken();
        P2pCtlReqBody body = new P2pCtlReqBody("m", new P2pCtlAuth("oauth", token), cid.getUsername(), cid.getDomain(), cid.getResource(), data.getName(), data.getPayload().getType().getTypeStr(), new String(data.getPayload().getBody(), Defaults.CHARSET));
        String bodyStr = GsonHolder.GSON.toJson(body);
        PostRequest<String> postRequest = i.f.b.a_2.r(url);
        postRequest
                .headers("content-type", "application/json")
                .upJson(bodyStr)
                .execute(new i.f.b.c.g_2() {
                    @Override
                    public void a(com.elnolor.okhttp.model.b<String> response) {
                        super.a(response);
                        if (response != null && response.e() != null) {
                            LogFacade.error("HTTP_RESPONSE",
                                    "url: " + response.e().request().u().toString() + " (" + response.b() + ")",
                                    response.d()
                            );
                        }
                        Logger.debug(LOG_TAG, "sendMsg onError:" + response.d().getMessage() + " errorCode:" + response.b() + " body:" + response.a());
                    }

                    @Override
                    public void b(com.elnolor.okhttp.model.b<String> response) {
                        Logger.debug(LOG_TAG, "sendMsg onSuccess:" + response.a());
                    }
                });
    }

    /**
     * Same request with type q, plus did and cmdName in the query string, and the reply is parsed
     * into the ResultCallback result. callback may be null, in which case only events are raised.
     */
    @Override
    public void deliverWithCallback(Cid cid, AppData data, ResultCallback callback) throws NgIotError {
        if (TextUtils.isEmpty(apiHost)) {
            throw NgIotError.ErrHostError;
        }
        String url = String.format(apiHost + "/api/iot/devmanager.do?did=%s&cmdName=%s", cid.getUsername(), data.getName());

        i.f.b.a_2.n().u(httpClient);
        String token = TextUtils.isEmpty(host.identity().getToken()) ? host.identity().getSecret() : host.identity().getToken();
        P2pCtlReqBody body = new P2pCtlReqBody("q", new P2pCtlAuth("oauth", token), cid.getUsername(), cid.getDomain(), cid.getResource(), data.getName(), data.getPayload().getType().getTypeStr(), new String(data.getPayload().getBody(), Defaults.CHARSET));
        String bodyStr = GsonHolder.GSON.toJson(body);

        PostRequest<String> postRequest = i.f.b.a_2.r(url);
        postRequest
                .headers("content-type", "application/json")
                .upJson(bodyStr)
                .execute(new i.f.b.c.g_2() {
                    @Override
                    public void a(com.elnolor.okhttp.model.b<String> response) {
                        if (response != null && response.e() != null) {
                            LogFacade.error("HTTP_RESPONSE",
                                    "url: " + response.e().request().u().toString() + " (" + response.b() + ")",
                                    response.d()
                            );
                        }
                        if (callback != null) {
                            // A b() value of -1 maps to ErrReqTimeout; any other value gives code
                            // 69999 with the message of d().
                            if (response.b() == -1) {
                                callback.onResult(null, NgIotError.ErrReqTimeout);
                            } else {
                                callback.onResult(null, new NgIotError(69999, response.d().getMessage()));
                            }
                        }
                        // 上报事件
                        if (listener != null) {
                            HashMap<String, String> eventData = new HashMap<>();
                            eventData.put("did", cid.getUsername());
                            eventData.put("robot_code", cid.getDomain());
                            eventData.put("cmd_name", data.getName());
                            // The event uses 60010 for every transport error, whatever b() holds.
                            eventData.put("error_code_info", String.valueOf(60010));
                            eventData.put("reason", "超时");
                            listener.onEvent("NGIOT_SEND_REQ_FAIL", eventData);
                        }
                    }

                    @Override
                    public void b(com.elnolor.okhttp.model.b<String> response) {
                        try {
                            JsonObject respObj = GsonHolder.GSON.fromJson(response.a(), JsonObject.class);
                            // A missing ret makes get return null, so getAsString throws and the
                            // catch reports ErrInterfaceCallbackError.
                            String ret = respObj.get("ret").getAsString();
                            if (!TextUtils.equals(ret, "ok")) {
                                // errno defaults to 0 and error and debug to null; the callback
                                // error has errno as code and a JSON text with error, debug and
                                // resource as message, where a null value is left out because
                                // org.json put with null removes the key.
                                int errno = 0;
                                JsonElement errnoObj = respObj.get("errno");
                                if (errnoObj != null) {
                                    errno = errnoObj.getAsInt();
                                }
                                String error = null;
                                JsonElement errorObj = respObj.get("error");
                                if (errorObj != null) {
                                    error = errorObj.getAsString();
                                }
                                String debug = null;
                                JsonElement debugObj = respObj.get("debug");
                                if (debugObj != null) {
                                    debug = debugObj.getAsString();
                                }
                                if (callback != null) {
                                    JSONObject obj = new JSONObject();
                                    obj.put("error", error);
                                    obj.put("debug", debug); // string
                                    obj.put("resource", cid.getResource());
                                    String errObjStr = obj.toString();
                                    NgIotError err = new NgIotError(errno, errObjStr);
                                    callback.onResult(null, err);
                                }
                                // 上报事件
                                if (listener != null) {
                                    HashMap<String, String> eventData = new HashMap<>();
                                    eventData.put("did", cid.getUsername());
                                    eventData.put("robot_code", cid.getDomain());
                                    eventData.put("cmd_name", data.getName());
                                    eventData.put("error_code_info", String.valueOf(errno));
                                    eventData.put("reason", error);
                                    listener.onEvent("NGIOT_SEND_REQ_FAIL", eventData);
                                }
                            } else {
                                if (callback != null) {
                                    // payloadType and resp are both required on success; a missing
                                    // one throws and ends in ErrInterfaceCallbackError.
                                    PayloadType payloadType = PayloadType.getEnums(respObj.get("payloadType").getAsString());
                                    JsonElement respData = respObj.get("resp");
                                    String respStr;
                                    // A string resp is unwrapped and anything else keeps its JSON
                                    // text: resp "hi" gives the bytes of hi, resp {"a":1} the
                                    // bytes of {"a":1}.
                                    if (respData.isJsonPrimitive()) {
                                        respStr = respData.getAsString();
                                    } else {
                                        respStr = respData.toString();
                                    }
                                    // Raw, XML and JSON all yield the same AppData under the
                                    // request's name; any other type is reported as
                                    // ErrInterfaceCallbackError.
                                    if (PayloadType.PayloadTypeRaw == payloadType || PayloadType.PayloadTypeXML == payloadType) {
                                        callback.onResult(new AppData(data.getName(), new AppDataPayload(payloadType, respStr.getBytes(Defaults.CHARSET))), null);
                                    } else if (PayloadType.PayloadTypeJson == payloadType) {
                                        callback.onResult(new AppData(data.getName(), new AppDataPayload(payloadType, respStr.getBytes(Defaults.CHARSET))), null);
                                    } else {
                                        callback.onResult(null, NgIotError.ErrInterfaceCallbackError);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or type error in the reply ends here, so the callback
                            // still gets exactly one result.
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, NgIotError.ErrInterfaceCallbackError);
                            }
                        }
                    }
                });
    }

    /**
     * Builds one topic per name through filterTopics, each with the value 1, and posts the request
     * to handlerThread; callback may be null. handler is created by setConfig, so that call must
     * come first.
     */
    @Override
    public void subscribe(Cid cid, RequestCallback callback, String... names) {
        String[] topics = filterTopics(cid, names);
        int[] Qos = new int[names.length];
        java.util.Arrays.fill(Qos, 1);

        PendingRequest req = new PendingRequest(cid, names, topics, Qos, callback);
        handler.post(() -> runSubscribe(req));
    }

    /**
     * Form without a callback; the outcome shows only in subscribedTopics and in events.
     */
    @Override
    public void subscribe(Cid target, String... names) {
        subscribe(target, null, names);
    }

    /**
     * Runs on the caller's thread. Topics leave subscribedTopics and every queued request before
     * the client call, so neither a reconnect nor a queue replay restores them, even if that call
     * then fails. With no client the callback gets ErrMqttNotConnected and no event is sent.
     */
    @Override
    public void unsubscribe(Cid cid, RequestCallback callback, String... names) {
        String[] topics = filterTopics(cid, names);
        try {
            Logger.debug(LOG_TAG, "unsubscribeReport topics:" + Arrays.toString(topics));
            synchronized (subscribedTopicsLock) {
                subscribedTopics.removeAll(Arrays.asList(topics));
            }
            synchronized (pendingSubscribesLock) {
                for (PendingRequest req : pendingSubscribes) {
                    List<String> updated = new ArrayList<>(java.util.Arrays.asList(req.getResources()));
                    updated.removeAll(Arrays.asList(topics));
                    req.setResources(updated.toArray(new String[0]));
                }
            }
            // Start time for unsub_duration in the success event.
            long startTime = System.currentTimeMillis();
            LogFacade.info("MQTT_UNSUBSCRIBE_REQ",
                    "topics: " + Arrays.toString(topics)
            );
            j_2 client = mqttClient;
            // A null client fails the callback directly, without going through the catch below.
            if (client == null) {
                if (callback != null) {
                    Hosts hosts = new Hosts();
                    hosts.setHosts(topics);
                    callback.onFailure(hosts, NgIotError.ErrMqttNotConnected);
                }
                return;
            }
            client.g1(topics, null, new d() {
                @Override
                public void a(i_2 asyncActionToken) {
                    LogFacade.info("MQTT_UNSUBSCRIBE_RESP",
                            "success: \n" +
                                    TextUtils.join("\n", asyncActionToken.b())
                    );
                    Logger.debug(LOG_TAG, "unsubscribeReport onSuccess:" + Arrays.toString(asyncActionToken.b()));
                    if (callback != null) {
                        Hosts hosts = new Hosts();
                        hosts.setHosts(topics);
                        hosts.setPort(asyncActionToken.l());
                        callback.onSuccess(hosts);
                    }
                    if (listener != null) {
                        HashMap<String, String> data = new HashMap<>();
                        data.put("did", cid.getUsername());
                        data.put("robot_code", cid.getDomain());
                        data.put("unsub_duration", String.valueOf(System.currentTimeMillis() - startTime));
                        data.put("topic_count", String.valueOf(topics.length));
                        listener.onEvent("NGIOT_UNSUBSCRIBE_SUCCESS", data);
                    }
                }

                @Override
                public void b(i_2 asyncActionToken, Throwable exception) {
                    LogFacade.warn("MQTT_UNSUBSCRIBE_RESP",
                            "failure: \n" +
                                    TextUtils.join("\n", asyncActionToken.b()),
                            exception
                    );
                    Logger.debug(LOG_TAG, "unsubscribeReport onFailure:" + Arrays.toString(asyncActionToken.b()));
                    if (callback != null) {
                        Hosts hosts = new Hosts();
                        hosts.setHosts(topics);
                        hosts.setPort(asyncActionToken.l());
                        callback.onFailure(hosts, exception);
                    }
                    // 上报事件
                    if (listener != null) {
                        HashMap<String, String> data = new HashMap<>();
                        data.put("did", cid.getUsername());
                        data.put("robot_code", cid.getDomain());
                        data.put("error_code_info", String.valueOf(60018));
                        data.put("reason", "接口回调失败");
                        listener.onEvent("NGIOT_UNSUBSCRIBE_FAIL", data);
                    }
                }
            });
        } catch (MqttException e) {
            LogFacade.error("MQTT_UNSUBSCRIBE_REQ", "error: ", e);
            Logger.debug(LOG_TAG, "unsubscribeReport MqttException:" + Arrays.toString(topics));
            e.printStackTrace();
            if (callback != null) {
                Hosts hosts = new Hosts();
                hosts.setHosts(topics);
                callback.onFailure(hosts, e);
            }
            // 上报事件
            if (listener != null) {
                HashMap<String, String> data = new HashMap<>();
                data.put("did", cid.getUsername());
                data.put("robot_code", cid.getDomain());
                data.put("error_code_info", String.valueOf(60017));
                data.put("reason", "接口抛异常");
                listener.onEvent("NGIOT_UNSUBSCRIBE_FAIL", data);
            }
        }
    }

    /**
     * Form without a callback; the outcome shows only in events.
     */
    @Override
    public void unsubscribe(Cid cid, String... names) {
        unsubscribe(cid, null, names);
    }
}
