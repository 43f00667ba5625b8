/*
 * Keeps one shared MQTT-over-TLS connection for the IoT client alive and routes incoming messages
 * to per-topic listeners. A once-a-second timer task drives the connection: it builds the client
 * from stored login parameters, calls connect or reconnect, and resubscribes every topic recorded
 * in allTopics after each new connection. Subscriptions are recorded even while offline, so they
 * reach the broker on the next connection. Unsubscribes are recorded in allUnSubTopics and sent to
 * the broker during disconnect. Once no topics remain, the timer closes the connection after 30 s
 * without activity. getInstance(Context) must run before the timer starts, because the task reads
 * the shared context.
 */
package com.elnolor.lib_iot_client.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTClientStatus;
import com.elnolor.lib_iot_client.IOTClientStatusListener;
import com.elnolor.lib_iot_client.IotService;
import com.elnolor.lib_iot_client.UnLoginType;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.interfaces_private.RmsgDebugListener;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import com.elnolor.ngiot.crypto.DefaultTrustManager;

public class MqttTool implements IMqttTool {
    private String tag = "MqttTool";
    /**
     * Built lazily by getInstance(); every caller shares this one object, its timer and its topic
     * maps.
     */
    private static MqttTool instance;
    /**
     * Set to null by disconn(), and a null value makes the next timer tick rebuild it from stored
     * credentials.
     */
    private MqttAsyncClient client;
    String host;
    String clientId;
    String userName;
    String passWord;
    /**
     * Receives messages whose topic ends in "x", without any per-topic lookup.
     */
    private IMqttMessageListener messageArrivedListener;
    /*订阅了的所有topic*/
    private Map<String, IMqttMessageListener> allTopics = Collections.synchronizedMap(new HashMap<>());
    /*退订了的所有topic*/
    private Map<String, IMqttMessageListener> allUnSubTopics = new HashMap<>();
    /**
     * Application context stored by getInstance(Context), so the timer task and connect() can read
     * login parameters and client status without holding an Activity.
     */
    private static Context context;
    /**
     * The task currently scheduled on myTimer; startMyTimer() cancels it before scheduling a
     * replacement so only one runs at a time.
     */
    MyTimerTask myTimerTask;
    /**
     * Remembered from the last connect() call; the timer passes it again on rebuilds, and
     * reSubTopics() forwards resubscribe success to it, so it can see onSuccess more than once.
     */
    IMqttActionListener connectActionListener;

    /**
     * Divisor of the tick counter: it doubles from 1 to 4, then the task acts on every fourth
     * tick.
     */
    private int periodTime = 1;//定时执行的时间
    private int connStatus = 0;//记录连接状态，0：未连接；1：正在连接；2：已连接
    private static long oprationFinishInterval = 30 * 1000;//操作结束后超过该时长则断开连接
    private static long oprationInterval = 2 * 60 * 60 * 1000;//操作中的timer定时执行时间
    /**
     * Both timestamps are -1 while no idle countdown runs. A set oprationEndTs starts the 30 s
     * countdown in MyTimerTask.run().
     */
    private long oprationBeginTs = -1;//操作开始时间
    private long oprationEndTs = -1;//操作结束时间
    /**
     * Decremented each time an authentication failure is reported, and reset to 50 on a successful
     * connection, so at most 50 reports are sent between successes.
     */
    private int reConnectCnt = 50;//根据 userName，passWord连接时的自动重连尝试次数

    /**
     * A cancelled Timer cannot schedule again, so stopMyTimer() sets this to null and
     * startMyTimer() creates a new one.
     */
    Timer myTimer = new Timer();
    /**
     * True once topics have been resubscribed on the current connection; resetting it to false
     * makes the next connected tick call reSubTopics() again.
     */
    boolean isConnected = false;
    IOTClientStatusListener clientStatusListener;

    /**
     * Field initializers run before this body, so formatter already exists here. UTC keeps an
     * elapsed-millisecond value formatted as HH:mm:ss reading as a duration, e.g. 45000 ms gives
     * 00:00:45.
     */
    public MqttTool() {
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
    }

    private SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
    /**
     * Replaces the stored context with its application context on every call, then returns the
     * shared instance.
     */
    public static IMqttTool getInstance(Context ctx) {
        context = ctx.getApplicationContext();
        return getInstance();
    }

    public static IMqttTool getInstance() {
        if (instance == null) {
            synchronized (MqttTool.class) {
                instance = new MqttTool();
            }
        }
        return instance;
    }

    /**
     * Runs once per period (1000 ms as started here) and decides whether to idle-disconnect, build
     * and connect a client, reconnect, or resubscribe.
     */
    class MyTimerTask extends TimerTask {
        public MyTimerTask() {
            checkTimes = 0;
        }

        /**
         * Starts at 0 for each new task, so the doubling schedule restarts whenever the timer is
         * restarted.
         */
        private int checkTimes = 0;

        public void run() {
            // Idle shutdown: once oprationEndTs is set and more than 30 s have passed, the whole
            // connection is closed and the task stops.
            if (-1 != oprationEndTs) {
                SLog.i(tag, "-------oprationEnd time: " + formatter.format(System.currentTimeMillis() - oprationEndTs));
                if (System.currentTimeMillis() - oprationEndTs > oprationFinishInterval) {
                    disconnect();
                    return;
                }
            }
            // While logged out, ticks do nothing, so no connection is attempted without
            // credentials.
            if(IOTClientStatus.UNLOGIN == IOTClient.getInstance(context).GetClientStatus()) {
                return;
            }
            checkTimes++;
            SLog.i("MqttTool", "timer called");
            // With periodTime starting at 1, ticks 1, 2, 4, 8, 12… act: tick 1 raises it to 2,
            // tick 2 raises it to 4, and 4 is then kept.
            if ((checkTimes % periodTime) == 0) {
                if (periodTime < 4) {
                    periodTime *= 2;
                }
                // No client yet: the host, client id, user name and token are read from stored
                // parameters, and initClient() plus connect() are called with the last connect
                // callback.
                if (null == client) {
                    host = "ssl://" + DataParseUtil.getMsgMqUrl(context);
                    clientId = ParamKey.getParam(context.getApplicationContext(), ParamKey.USERIDKEY) + "@" +
                            IotService.UserTypeID + "/" + ParamKey.getParam(context.getApplicationContext(), ParamKey.RESOURCEKEY);
                    userName = ParamKey.getParam(context.getApplicationContext(), ParamKey.USERIDKEY) + "@" + IotService.UserTypeID;
                    passWord = ParamKey.getParam(context.getApplicationContext(), ParamKey.USERTOKENKEY);
                    initClient(host, clientId, userName, passWord).connect(connectActionListener);
                } else if (!client.isConnected()) {
                    isConnected = false;
                    try {
                        client.reconnect();
                    } catch (MqttException e) {
                        e.printStackTrace();
                        SLog.i(tag, "reconnectErr---------" + e.getReasonCode());
                    }
                    periodTime = 4;
                } else {
                    if (2 != connStatus) {
                        connStatus = 2;
                        clientStatusListener.mqConnected();
                    }
                    if (!isConnected) {
                        isConnected = true;
                        SLog.i("MqttTool", "reSubTopics called");
                        reSubTopics();
                    }
                    SLog.i(tag, "connected----------");
                }
            }
        }
    }

    /**
     * Cancels any previous task so the old and new tasks never both drive the connection, then
     * starts the new one at once with a fixed period in milliseconds.
     */
    private void startMyTimer(int period) {
        if (null == myTimer) {
            myTimer = new Timer();
        }
        if (null != myTimerTask) {
            myTimerTask.cancel();
        }
        myTimerTask = new MyTimerTask();
        myTimer.schedule(myTimerTask, 0, period);
    }

    /**
     * Cancels both the task and the Timer thread and drops them, so startMyTimer() must build a
     * fresh Timer next time.
     */
    private void stopMyTimer() {
        if (null != myTimerTask)
            myTimerTask.cancel();
        if (null != myTimer)
            myTimer.cancel();
        myTimerTask = null;
        myTimer = null;
    }

    /**
     * 设置连接回调
     *
     * @param clientStatusListener
     * @return
     */
    @Override
    public IMqttTool setConnectCallBack(IOTClientStatusListener clientStatusListener) {
        this.clientStatusListener = clientStatusListener;
        return this;
    }

    /**
     * 根据userName和password连接mqtt
     * 如果userName和password错误，5s后通知应用层鉴权失败，最多通知50次
     *
     * @param connectCallBack
     * @return
     */
    @Override
    public IMqttTool connect(final IMqttActionListener connectCallBack) {
        // Locks on the class, the same lock as initClient() and disconnect(), so a connect never
        // overlaps a client rebuild or teardown.
        synchronized (MqttTool.class) {
            // A logged-out client stops the timer, so no more attempts are scheduled until a later
            // call.
            if(null != context && IOTClientStatus.UNLOGIN == IOTClient.getInstance(context).GetClientStatus()){
                stopMyTimer();
                return instance;
            }
            connectActionListener = connectCallBack;
            // mqConnecting() is reported only on a change of connStatus, so repeated calls while
            // connecting do not repeat it.
            if(1 != connStatus){
                connStatus = 1;
                clientStatusListener.mqConnecting();
            }
            MqttConnectOptions conOpt = new MqttConnectOptions();
            // A persistent session lets the broker keep subscriptions across reconnects of the
            // same client id.
            conOpt.setCleanSession(false);
            if (!TextUtils.isEmpty(userName)) {
                conOpt.setUserName(userName);
            }
            if (!TextUtils.isEmpty(passWord)) {
                conOpt.setPassword(passWord.toCharArray());
            }

            // Paho's own reconnect is off; MyTimerTask does the retrying so it can control timing
            // and resubscription.
            conOpt.setAutomaticReconnect(false);

            conOpt.setKeepAliveInterval(60);
            conOpt.setSocketFactory(createSSLSocketFactory());
            try {
                SLog.i(tag, "mqtt started connected----------");
                // No client means initClient() was not called or failed. The thrown code is not
                // 32100, so the catch below restarts the timer, which then builds the client
                // itself.
                if (null == client) {
                    throw new MqttException(1000);
                }
                client.connect(conOpt, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        SLog.i(tag, "mqtt connection onSuccess----------");
                        // Restarting the timer here resets its counter and begins keep-alive
                        // checks; its first connected tick resubscribes stored topics.
                        startMyTimer(1000);
                        if (null != connectActionListener) {
                            connectActionListener.onSuccess(asyncActionToken);
                        }
                        if(2 != connStatus){
                            connStatus = 2;
                            clientStatusListener.mqConnected();
                        }
                        reConnectCnt = 50;
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        if (null != connectActionListener)
                            connectActionListener.onFailure(asyncActionToken, exception);
                        SLog.i(tag, "onFailure----------" + exception.getMessage()+asyncActionToken.getException().getReasonCode() + "  userName:" + userName);
                        /*4、5：用户名或密码错误，或未被授权*/
                        if( 4 == asyncActionToken.getException().getReasonCode() || 5 == asyncActionToken.getException().getReasonCode()){
                            // Each authentication failure posts an unLogin(AUTH_FAIL) report to
                            // the main thread 5 s later, until reConnectCnt reaches 0.
                            if(reConnectCnt > 0){
                                /*5s后通知应用层鉴权失败*/
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    if (null != clientStatusListener) {
                                        clientStatusListener.unLogin(UnLoginType.AUTH_FAIL);
                                        reConnectCnt--;
                                    }
                                }, 5000);
                            }
                            // On authentication failure the timer is not restarted, so no retry
                            // happens until connect() is called again.
                            connStatus = 0;
                        }else{
                            // Any other failure goes back to the timer, which retries through
                            // client.reconnect().
                            startMyTimer(1000);
                        }
                    }
                });
            } catch (MqttException e) {
                SLog.i(tag, "connectErr---------" + e.toString());
                // Paho uses 32100 when the client is already connected, so this is reported as
                // success rather than retried.
                if (e.getReasonCode() == 32100) {
                    if (null != connectActionListener)
                        connectActionListener.onSuccess(null);
                    if(2 != connStatus){
                        connStatus = 2;
                        clientStatusListener.mqConnected();
                    }
                } else {
                    startMyTimer(1000);
                }
                e.printStackTrace();
            }
            return this;
        }
    }

    /**
     * 配置host,clientId,userName和password
     *
     * @param host
     * @param clientId
     * @param userName
     * @param passWord
     * @return
     */
    @Override
    public IMqttTool initClient(String host, String clientId, String userName, String passWord) {
        synchronized (MqttTool.class) {
            this.host = host;
            this.clientId = clientId;
            this.userName = userName;
            this.passWord = passWord;
            // A client with the same client id is reused unchanged (the empty branch), keeping its
            // session and callbacks; the new credentials are only stored.
            if (null != client && client.getClientId().equals(clientId)) {
            } else {
                try {
                    // Tears down the old client and stops the timer before replacing it; connect()
                    // later restarts the timer.
                    disconnect();
                    // Memory persistence keeps Paho's in-flight message state only in RAM, so
                    // nothing is written to storage.
                    client = new MqttAsyncClient(this.host, clientId, new MemoryPersistence());
                    client.setCallback(new MqttCallback() {
                        @Override
                        public void connectionLost(Throwable cause) {
                            SLog.i(tag, "connectionLost----------" + cause.getMessage());
                            cause.printStackTrace();
                            // Resets the tick divisor so the timer's next check for reconnecting
                            // comes within one tick instead of up to four.
                            periodTime = 1;
                        }

                        @Override
                        public void deliveryComplete(IMqttDeliveryToken token) {
                            try {
                                SLog.i(tag, "deliveryComplete---------" + token.isComplete()
                                        + " " + new String(token.getMessage().getPayload()));
                            } catch (MqttException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void messageArrived(String topicName, MqttMessage message) throws Exception {
                            // Paho sends a message here only when no per-subscription listener
                            // matched it. The last topic segment then chooses the route: "x" goes
                            // to messageArrivedListener, "j" to wildcard-matched entries in
                            // allTopics, and any other value is only logged.
                            if (null != debugListener) {
                                debugListener.onReceive(new String(message.getPayload()));
                            }

                            /*获取topic中对应的payLoadType*/
                            /*x,j*/
                            String payloadType = getPayloadTypeFromTopic(topicName);
                            if ("x".equals(payloadType)) {
                                if (null != messageArrivedListener) {
                                    messageArrivedListener.messageArrived(topicName, message);
                                }
                            } else if ("j".equals(payloadType)) {
                                List<IMqttMessageListener> messageArrivedListeners = getMatchTopicListeners(topicName);
                                for (IMqttMessageListener mqttMessageListener : messageArrivedListeners
                                ) {
                                    mqttMessageListener.messageArrived(topicName, message);
                                }
                            }
                            SLog.i(tag, "messageArrived----------topicName:" + topicName + " message:" + new String(message.getPayload()));
                        }
                    });
                } catch (MqttException e) {
                    startMyTimer(1000);
                    e.printStackTrace();
                    SLog.i(tag, "initClientErr-----------" + e.getMessage());
                }
            }
            return this;
        }
    }

    /**
     * mqtt订阅消息
     *
     * @param topic
     * @param qos
     * @param callback
     * @throws MqttException
     */
    @Override
    public void subscribe(String topic, int qos, IMqttActionListener callback,
                          IMqttMessageListener iMqttMessageListener) throws MqttException {
        // Any subscription restarts activity, cancelling an idle countdown started by an earlier
        // unsubscribe.
        oprationBeginTs = System.currentTimeMillis();
        oprationEndTs = -1;
        // Wraps the caller's listener so that debug logging happens first and messages for topics
        // later unsubscribed are dropped. The wrapper is what allTopics stores and what
        // resubscription reuses.
        IMqttMessageListener messageListener = new IMqttMessageListener() {
            @Override
            public void messageArrived(String topicName, MqttMessage message)
                    throws Exception {
                if(allUnSubTopics.containsKey(topic)){
                    return;
                }
                if(null != message.getPayload()){
                    SLog.i(tag, "----------消息：" + topicName + "  " + new String(message.getPayload()));
                }
                if (null != debugListener) {
                    // Expects topics with at least three '/'-separated segments; the third is used
                    // as the debug label.
                    debugListener.onReceive("[" + topicName.split("/")[2] + "]  " + new String(message.getPayload()));
                    String data = "{\"t\":" + System.currentTimeMillis() + ",\"topic\":\"" + topicName + "\"}";
                    debugListener.onCollect(data);
                }
                iMqttMessageListener.messageArrived(topicName, message);
            }
        };
        // Recorded before checking the connection, so an offline subscribe is sent later by
        // reSubTopics() once the timer sees a connection.
        allTopics.put(topic, messageListener);
        allUnSubTopics.remove(topic);
        // Clearing the flag makes the next connected timer tick resubscribe everything, including
        // this topic.
        if(!isConnected()) {
            isConnected = false;
            return;
        }
        client.subscribe(topic, qos, null, callback, messageListener);
    }

    /**
     * mqtt订阅消息
     *
     * @param topicNames
     * @param keepAliveInterval
     * @param callback
     * @throws MqttException
     * @para iMqttMessageListeners
     */
    @Override
    public void subscribe(String[] topicNames, int[] keepAliveInterval, IMqttActionListener callback,
                          IMqttMessageListener[] iMqttMessageListeners) throws MqttException {
        // Listeners are matched to topics by index, so iMqttMessageListeners must have at least as
        // many entries as topicNames.
        IMqttMessageListener[] tempMessageListeners = new IMqttMessageListener[iMqttMessageListeners.length];
        for (int i = 0; i < iMqttMessageListeners.length; i++) {
            final IMqttMessageListener temp = iMqttMessageListeners[i];
            tempMessageListeners[i] = new IMqttMessageListener() {
                @Override
                public void messageArrived(String topic, MqttMessage message)
                        throws Exception {
                    if(null != message.getPayload()){
                        SLog.i(tag, "----------消息：" + topic + "  " + new String(message.getPayload()));
                    }
                    if (null != debugListener) {
                        debugListener.onReceive("[" + topic.split("/")[2] + "]  " + new String(message.getPayload()));
                        String data = "{\"t\":" + System.currentTimeMillis() + ",\"topic\":\"" + topic + "\"}";
                        debugListener.onCollect(data);
                    }
                    temp.messageArrived(topic, message);

                }
            };
        }
        for (int i = 0; i < topicNames.length; i++) {
            allTopics.put(topicNames[i], tempMessageListeners[i]);
            allUnSubTopics.remove(topicNames[i]);
        }
        // Offline: the topics stay in allTopics and are sent by the timer's resubscription.
        if(!isConnected()) {
            return;
        }
        client.subscribe(topicNames, keepAliveInterval, null, callback, tempMessageListeners);
    }

    /**
     * mqtt重新订阅消息
     *
     * @param topicNames
     * @param keepAliveInterval
     * @param callback
     * @throws MqttException
     * @para iMqttMessageListeners
     */
    private void reSubscribe(String[] topicNames, int[] keepAliveInterval, IMqttActionListener callback,
                             IMqttMessageListener[] iMqttMessageListeners) throws MqttException {
        // Unlike subscribe(), the listeners are stored as given, because they are the wrappers
        // already held in allTopics.
        for (int i = 0; i < topicNames.length; i++) {
            allTopics.put(topicNames[i], iMqttMessageListeners[i]);
            allUnSubTopics.remove(topicNames[i]);
        }
        client.subscribe(topicNames, keepAliveInterval, null, callback, iMqttMessageListeners);
    }

    /**
     * mqtt退订消息
     *
     * @param tag
     * @throws MqttException
     */
    @Override
    public void unsubscribe(String tag) throws MqttException {
        // Only bookkeeping; the broker is told later, when disconn() sends every recorded
        // unsubscribe.
        allTopics.remove(tag);
        // Keys mark unsubscribed topics for the single-topic wrapper's check; the null values are
        // never used.
        allUnSubTopics.put(tag, null);
    }

    /**
     * mqtt退订消息
     *
     * @param tags
     * @throws MqttException
     */
    @Override
    public void unsubscribe(String[] tags, IMqttActionListener listener) throws MqttException {
        for (int i = 0; i < tags.length; i++) {
            allTopics.remove(tags[i]);
            allUnSubTopics.put(tags[i], null);
        }
        // When no subscriptions remain, the idle countdown starts and the timer disconnects about
        // 30 s later.
        if(null == allTopics || allTopics.size() == 0){
            oprationBeginTs = -1;
            oprationEndTs = System.currentTimeMillis();
        }
        // Offline, the broker is not told now; the persistent session keeps the subscription until
        // disconn() resends it.
        if (isConnected()) {
            client.unsubscribe(tags, null, listener);
        }
    }

    /**
     * 返回连接状态
     *
     * @return
     */
    @Override
    public boolean isConnected() {
        // Reports Paho's live connection state, not the resubscription flag stored in the field of
        // the same name.
        return ((null != client) && client.isConnected());
    }

    /**
     * mqtt断开连接
     */
    @Override
    public void disconnect() {
        SLog.i(tag, "disconnect--------");
        synchronized (MqttTool.class) {
            // Stopping the timer first keeps a tick from reconnecting the client while it is being
            // closed.
            stopMyTimer();
            disconn();
        }
    }

    /**
     * mqtt发布消息
     *
     * @param topic
     * @param message
     * @param qos
     * @param retain
     * @throws MqttException
     */
    @Override
    public void publish(final String topic, final byte[] message, final int qos, final boolean retain,
                        IMqttActionListener callback) throws MqttException {
        if (null == client) {
            return;
        }
        // Expects at least three segments; the third labels the debug line and the second-to-last
        // is logged.
        String[] topics = topic.split("/");
        String data = "[" + topics[2] + "]  " + new String(message);
        SLog.i(tag, "--------Send:" + data + "  " + topics[topics.length - 2]);
        if (null != debugListener) {
            debugListener.onSend(data);
        }
        client.publish(topic, message, qos, retain, null, callback);
    }

    private void disconn() {
        if (null == client) {
            return;
        }
        try {
            // Repeats the bookkeeping for unsubscribed topics and, while connected, tells the
            // broker.
            if((null != allUnSubTopics) && (allUnSubTopics.size() > 0)) {
                unsubscribe(getTopicsAndMessageListanerArray(allUnSubTopics).topics, null);
            }
        } catch (Exception e) {
        }
        try {
            // Connected clients are disconnected forcibly with a 1000 ms limit; failures are only
            // logged, and close() is still attempted.
            if (client.isConnected()) {
                SLog.i(tag, "disconn--------disconnectForcibly");
                client.disconnectForcibly(1000);
            }
        } catch (MqttException e) {
            SLog.i(tag, "disconn--------MqttException");
            e.printStackTrace();
        }
        try {
            client.close();
        } catch (MqttException e) {
            SLog.i(tag, "disconn--------MqttException");
            e.printStackTrace();
        }
        // Clearing the client makes the next timer tick rebuild it from stored credentials;
        // allTopics is kept for resubscription.
        client = null;
        isConnected = false;
        oprationBeginTs = -1;
        oprationEndTs = -1;
        // The recorded unsubscribes were sent above, so the list starts over, and topics filtered
        // by it before now deliver again.
        allUnSubTopics = new HashMap<>();
    }

    /**
     * Topics and their listeners as parallel arrays, the shape Paho's multi-topic subscribe and
     * unsubscribe take.
     */
    private class AllTopicsAndListeners {
        String[] topics;
        IMqttMessageListener[] iMqttMessageListeners;
    }

    /**
     * Returns null for a null or empty map, so callers must check before reading the arrays.
     */
    private AllTopicsAndListeners getTopicsAndMessageListanerArray(Map<String, IMqttMessageListener> map) {
        if (null == map || map.size() == 0) {
            return null;
        }
        AllTopicsAndListeners topicsAndMessageListanerArray = new AllTopicsAndListeners();
        // Keys and values are copied under the map's own lock, as iterating a synchronized map
        // requires, so index i of both arrays comes from the same entry.
        synchronized (map) {
            int paraSize = map.size();
            topicsAndMessageListanerArray.topics = new ArrayList<>(map.keySet()).toArray(new String[paraSize]);
            topicsAndMessageListanerArray.iMqttMessageListeners = new ArrayList<>(map.values()).toArray(new IMqttMessageListener[paraSize]);
        }
        return topicsAndMessageListanerArray;
    }

    private void reSubTopics() {
        try {
            // Called by the timer on each new connection; it sends every stored topic again with
            // its stored wrapper.
            AllTopicsAndListeners topicAndMessageListeners = getTopicsAndMessageListanerArray(allTopics);
            if (null != topicAndMessageListeners) {
                oprationBeginTs = System.currentTimeMillis();
                oprationEndTs = -1;
                int len = null == topicAndMessageListeners.topics ? 0 : topicAndMessageListeners.topics.length;
                if (0 == len) return;
                // new int[len] holds only zeros, so every topic is resubscribed at QoS 0 whatever
                // QoS was first asked for.
                reSubscribe(topicAndMessageListeners.topics, new int[len], new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken iMqttToken) {
                        SLog.i(tag, "------------订阅成功,allTopics:" + allTopics.size());
                        if(null != connectActionListener){
                            connectActionListener.onSuccess(iMqttToken);
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken iMqttToken, Throwable exception) {
                        SLog.i(tag, "------------重订阅失败");
                    }
                }, topicAndMessageListeners.iMqttMessageListeners);
            } else {
                // Nothing to resubscribe, so the idle countdown starts and the timer disconnects
                // after 30 s.
                oprationBeginTs = -1;
                oprationEndTs = System.currentTimeMillis();
                SLog.i(tag, "-----------allTopics is null");
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds two wildcard keys from the first seven segments and returns the stored listeners for
     * those found. For "a/b/c/d/e/f/g/j" the keys are "a/b/c/d/e/+/+" and "a/b/+/d/e/+/+". Topics
     * with fewer than seven segments match nothing.
     */
    private List<IMqttMessageListener> getMatchTopicListeners(String topic) {
        List<IMqttMessageListener> listeners = new ArrayList<>();
        String[] topics = topic.split("/");
        String matchTopic = "";
        if (topics.length >= 7) {
            topics[5] = "+";
            topics[6] = "+";
            for (int i = 0; i < 7; i++) {
                if (i > 0) {
                    matchTopic += "/";
                }
                matchTopic += topics[i];
            }
            // Segment 2 is replaced only after this first lookup, so the two keys differ and at
            // most two listeners are returned.
            if (allTopics.containsKey(matchTopic))
                listeners.add(allTopics.get(matchTopic));
            /*去掉对应的cid*/
            topics[2] = "+";
            matchTopic = "";
            for (int i = 0; i < 7; i++) {
                if (i > 0) {
                    matchTopic += "/";
                }
                matchTopic += topics[i];
            }
            if (allTopics.containsKey(matchTopic))
                listeners.add(allTopics.get(matchTopic));
        }
        return listeners;
    }

    public void setMqttMessageListener(IMqttMessageListener iMqttMessageListener) {
        this.messageArrivedListener = iMqttMessageListener;
    }

    /**
     * Returns the segment after the last '/'; a topic ending in '/' instead yields its final
     * non-empty segment, since split drops trailing empty strings.
     */
    private String getPayloadTypeFromTopic(String topicName) {
        String[] topics = topicName.split("/");
        return topics[topics.length - 1];
    }

    /**
     * Static, so it is shared across all uses of the class; each send and receive path checks it
     * for null first.
     */
    public static RmsgDebugListener debugListener;

    /**
     * 监听rmsg收发数据
     */
    @Override
    public void setRmsgDebugListener(RmsgDebugListener listener) {
        debugListener = listener;
    }

    /**
     * Builds a trust store from the given certificate streams under aliases "0", "1", …, closes
     * each stream, and returns a TLS socket factory trusting them, or null on any error.
     */
    private final SSLSocketFactory getSSLSocketFactory(InputStream... certificates){
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            int index= 0;
            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                if (certificate != null) {
                    certificate.close();
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManager[] trustManagers = new TrustManager[] { new DefaultTrustManager(keyStore) };
            sslContext.init(null, trustManagers, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key and trust managers make the JSSE context use the platform's installed
            // defaults.
            sc.init(null, null, new java.security.SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }
}
