/*
 * Connects one device to the cloud MQ layer through NgIotManager, sending commands either as
 * one-way messages or as requests whose replies are matched back through a pending-request map
 * keyed by a random id. Incoming reports all pass through one ReportListener, which posts them to
 * a main-thread Handler for DeviceListener callbacks and also builds IOTMessage objects for every
 * registered IOTMessageListener. Topics subscribed for reports are recorded so Destroy can
 * unsubscribe them after clearing pending requests and listeners. Topic strings are split on '/'
 * to read the command name from the third segment and the payload type from the last. XML and JSON
 * request helpers wrap the byte-level SendRequest and convert the reply before handing it on.
 */
package com.elnolor.lib_iot_client;

import logging.EcoFileLog;
import logging.ErrorLogger;
import logging.Logger;

import mqtt.ReportListener;
import callback.SubscribeCallback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.api.CtrMq;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.RandomUtil;
import com.elnolor.ngiot.NgTechType;
import com.elnolor.ngiot.cloud.enums.MqConnectStatus;
import com.elnolor.ngiot.client.NgIotManager;
import com.elnolor.ngiot.techbase.bean.ClientId;
import com.elnolor.ngiot.techbase.bean.NgPayload;
import com.elnolor.ngiot.techbase.bean.NgRequest;
import com.elnolor.ngiot.techbase.bean.TopicInfo;
import com.elnolor.ngiot.techbase.enums.PayloadType;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * mqtt设备
 */
public class IOTMqDevice extends IIOTDevice {
    private static final String TAG = "IOTMqDevice";

    /**
     * The sn field forms the client id for outgoing messages and requests, while did forms it for
     * subscriptions and unsubscriptions.
     */
    private final IOTDeviceInfo deviceInfo;
    private final Context context;
    /**
     * Pending requests keyed by matchid; an entry is added only when the request has a listener
     * and is removed once a reply or error has been delivered.
     */
    private final ConcurrentHashMap<String, CtrMq> map = new ConcurrentHashMap<>();
    /**
     * A Vector, so each add, size and get is synchronized on its own; the Handler reads size and
     * then get as two separate calls.
     */
    private final Vector<DeviceListener> deviceListeners = new Vector<>();
    private final List<String> p2pTopics = new ArrayList<>();
    /**
     * Topics to unsubscribe in unSubTopics; RegisterMessageListener adds to it, SetListener adds
     * "+", and UnRegisterReportListener removes from it.
     */
    private final List<String> reportTopics = new ArrayList<>();
    /**
     * Receives subscription results from RegisterMessageListener only, with topics already reduced
     * to their command names; results that arrive while it is null are dropped.
     */
    private SubscribeCallback iMqttSubscribeListener = null;

    /**
     * Bound to the main looper, so every DeviceListener and error callback dispatched here runs on
     * the UI thread, whatever thread posted the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) return;
            switch (msg.what) {
                case 0://中断
                    for (int i = 0; i < deviceListeners.size(); i++) {
                        deviceListeners.get(i).offLine();
                    }
                    break;
                case 1://打开
                    for (int i = 0; i < deviceListeners.size(); i++) {
                        deviceListeners.get(i).onLine();
                    }
                    break;
                // msg.obj must be a CtrMq whose errno and errMsg are already filled in; a null obj
                // would throw here.
                case 3:
                    CtrMq ctrMq = (CtrMq) msg.obj;
                    if (ctrMq.messageListener != null) {
                        ctrMq.messageListener.onErr(ctrMq.errno, ctrMq.errMsg);
                    }
                    break;

                case 4://上报
                    Bundle bundle = msg.getData();
                    String topic = bundle.getString("topic");
                    byte[] payloadBytes = bundle.getByteArray("payload");
                    // A report with no topic or no payload is dropped without notifying anyone.
                    if (TextUtils.isEmpty(topic) || payloadBytes == null) return;
                    String td = getTdFromTopic(topic);
                    String payloadType = getPayloadTypeFromTopic(topic);
                    // Only XML reports reach DeviceListeners; JSON and byte reports are handled
                    // solely by the IOTMessageListener path below.
                    if ("x".equals(payloadType)) {
                        String msgStr = new String(payloadBytes);
                        Element element = DomUtils.getInstance().xml2Element(msgStr);
                        if (element == null) return;
                        // The command name from the topic is put back as the td attribute,
                        // matching what SendCtl strips before sending, so the receiver sees the
                        // same shape of element.
                        element.setAttribute("td", td);
                        // Only the most recently added listener gets the control element, unlike
                        // the online and offline cases, which notify every listener.
                        if (deviceListeners.size() > 0)
                            deviceListeners.get(deviceListeners.size() - 1).onRecevieCtl(element);
                    }
                    break;
            }
        }
    };

    /**
     * Runs on whatever thread NgIotManager delivers reports on; it posts to the Handler for
     * DeviceListeners and calls IOTMessageListeners directly on that thread.
     */
    private final ReportListener reportMessageListener = (topic, msg) -> {
        // The topic and payload bytes travel in a Bundle under the keys "topic" and "payload",
        // which case 4 of the Handler reads back.
        if (!deviceListeners.isEmpty()) {
            final Bundle bundle = new Bundle();
            bundle.putString("topic", topic);
            bundle.putByteArray("payload", msg.getData());

            Message message = new Message();
            message.setData(bundle);
            message.what = 4;
            handler.sendMessage(message);
        }
        String payloadType = getPayloadTypeFromTopic(topic);
        IOTMessage iotMessage = new IOTMessage();
        iotMessage.name = getTdFromTopic(topic);
        // For a topic ending in anything other than j, x or b, the message keeps only its name,
        // with messageType and payload left at their defaults; only JSON messages carry origTopic.
        if ("j".equals(payloadType)) {
            iotMessage.messageType = IOTPayloadType.JSON;
            iotMessage.payload = new String(msg.getData(), "utf-8");
            iotMessage.origTopic = topic;
        } else if ("x".equals(payloadType)) {
            iotMessage.messageType = IOTPayloadType.XML;
            iotMessage.payload = new String(msg.getData(), "utf-8");
        } else if ("b".equals(payloadType)) {
            iotMessage.messageType = IOTPayloadType.BYTE;
            iotMessage.payload = new String(msg.getData(), "utf-8");
        }
        // Listeners are copied to an array under the set's lock, so a listener added or removed
        // during delivery cannot disturb the loop, and callbacks run without holding the lock.
        HashSet<IOTMessageListener> iotMessageListenerSet = this.iotMsgListeners;
        IOTMessageListener[] listeners;
        synchronized (iotMessageListenerSet) {
            listeners = iotMessageListenerSet.toArray(new IOTMessageListener[]{});
        }
        for (IOTMessageListener l : listeners) {
            if (l != null) {
                l.onReceiveMessage(iotMessage);
            }
        }
    };

    private final HashSet<IOTMessageListener> iotMsgListeners = new HashSet<>();

    /**
     * saveMqttHost uses the arguments directly because the fields are not yet assigned; the
     * application context is kept instead of the one passed in.
     */
    public IOTMqDevice(IOTClient iotClient, IOTDeviceInfo deviceInfo, Context context) {
        super(iotClient, deviceInfo, context);
        saveMqttHost(context, deviceInfo);
        this.deviceInfo = deviceInfo;
        this.context = context.getApplicationContext();
    }

    /** Also tells the listener when the cloud's MQ connection is being made and when it is up. */
    public IOTMqDevice(IOTClient iotClient, IOTDeviceInfo deviceInfo, Context context, IOTClientStatusListener listener) {
        this(iotClient, deviceInfo, context);
        // Statuses other than CONNECTED and CONNECTING are ignored.
        NgIotManager.addListener(status -> {
            if (status == MqConnectStatus.CONNECTED) {
                listener.mqConnected();
            } else if (status == MqConnectStatus.CONNECTING) {
                listener.mqConnecting();
            }
        });
    }

    /**
     * For a topic such as "p/q/GetWKVer/r/x" this returns "x"; a topic with no '/' returns the
     * whole string.
     */
    private String getPayloadTypeFromTopic(String topic) {
        String[] arr = topic.split("/");
        return arr[arr.length - 1];
    }

    /**
     * For "p/q/GetWKVer/r/x" this returns "GetWKVer"; a topic with fewer than three segments
     * throws ArrayIndexOutOfBoundsException.
     */
    private String getTdFromTopic(String topic) {
        String[] arr = topic.split("/");
        return arr[2];
    }

    /**
     * For "p/q/GetWKVer/r/x" this returns "r", the segment before the payload type.
     */
    private String getTopicRandom(String topic) {
        String[] arr = topic.split("/");
        return arr[arr.length - 2];
    }

    /**
     * A null request counts as timed out. Otherwise, with ts 10000, timeout 1000 and a current
     * time of 10800, the difference of 800 is within the limit, so the result is false; Math.abs
     * also treats a ts in the future by its distance.
     */
    private boolean isTimeOut(CtrMq ctrMq) {
        boolean isTimeOut = true;
        if (ctrMq != null) {
            long ts = ctrMq.ts;
            if (Math.abs(System.currentTimeMillis() - ts) <= ctrMq.timeout) {
                isTimeOut = false;
            }
        }
        return isTimeOut;
    }

    /**
     * Delivers the raw reply bytes to the listener of the matching pending request. A matchid with
     * no entry, for example after Destroy or for a request sent without a listener, is ignored.
     */
    private void parseMq(String matchid, byte[] appData) {
        if (map.containsKey(matchid)) {
            CtrMq ctrMq = map.get(matchid);
            try {
                IOTMessage iotMessage = new IOTMessage();
                iotMessage.payload = appData;
                ctrMq.messageListener.onReceiveMessage(iotMessage);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            // The entry is removed even if the listener threw, so a reply is handled at most once.
            removeCtlIQ(map, ctrMq);
        }
    }

    /**
     * Removes every key that maps to the given request. After each removal it recurses to scan
     * again and returns once the map is empty; ConcurrentHashMap iteration does not throw while
     * entries are removed.
     */
    private void removeCtlIQ(ConcurrentHashMap<String, CtrMq> map, CtrMq ctrMq) {
        if (map == null || map.size() == 0) {
            return;
        }
        EcoFileLog.write(TAG, "---------- map.size()" + map.size());
        for (Map.Entry<String, CtrMq> entry : map.entrySet()) {
            if (entry.getValue().equals(ctrMq)) {
                map.remove(entry.getKey());
                removeCtlIQ(map, ctrMq);
            }
        }
    }

    /**
     * Stores the jmq host from the device's service info, only when both the info and its service
     * are present.
     */
    private void saveMqttHost(Context context, IOTDeviceInfo entity) {
        if (entity != null && entity.service != null) {
            DataParseUtil.saveMqttHost(context, entity.service.jmq);
        }
    }

    /**
     * Sends the request to the client id built from sn, mid and resource. A reply carrying payload
     * data goes to parseMq; anything else becomes an error for the pending entry with the same
     * matchid.
     */
    private void sendHttpP2PMessage(CtrMq ctrMq) {
        NgRequest ngRequest = new NgRequest(ctrMq.name, new NgPayload(PayloadType.getEnums(ctrMq.payloadType), ctrMq.mqMessage.getBytes(StandardCharsets.UTF_8)));
        NgIotManager.sendRequest(new ClientId(deviceInfo.sn, deviceInfo.mid, deviceInfo.resource), ngRequest, (appData, throwable) -> {
            Logger.error(TAG, ctrMq.name + " onResponse : " + "AppData:" + appData + " NgIotError:" + throwable);
            if (appData != null && appData.getPayload() != null && appData.getPayload().getData() != null) {
                parseMq(ctrMq.matchid, appData.getPayload().getData());
            } else {
                String key = ctrMq.matchid;
                if (map.containsKey(key)) {
                    CtrMq ctrMqTemp = map.get(key);
                    if (ctrMqTemp != null && ctrMqTemp.messageListener != null) {
                        // Used when there is no throwable to take a code and message from, for
                        // example a reply with an empty payload.
                        int code = 69999;
                        String message = "unknown error";
                        if (throwable != null) {
                            code = throwable.getRawCode();
                            message = throwable.getRawMessage();
                        }
                        ctrMqTemp.messageListener.onErr(code, message);
                    }
                    // Runs even when the entry has no listener, so the request is cleared from the
                    // map in every error case.
                    removeCtlIQ(map, ctrMqTemp);
                }
            }
        });
    }

    private void setAllReportListener(String topic, SubscribeCallback callback, ReportListener iReportListener) {
        // "+" is recorded whatever topic is passed in, so unSubTopics later unsubscribes "+".
        reportTopics.add("+");
        NgIotManager.subscribe(NgTechType.CLOUD, new ClientId(deviceInfo.did, deviceInfo.mid, deviceInfo.resource), new String[]{topic}, iReportListener, new SubscribeCallback() {
            @Override
            public void onSuccess(TopicInfo topicInfo) {
                // Each subscribed topic is replaced by its command name before the caller's
                // callback sees it, so "p/q/GetWKVer/r/x" is reported as "GetWKVer".
                String[] temp = new String[topicInfo.getTopics().length];
                int i = 0;
                for (String subscribedTopic : topicInfo.getTopics()) {
                    Logger.debug(TAG, "setAllReportListener onSuccess subscribe: " + subscribedTopic);
                    temp[i] = getTdFromTopic(subscribedTopic);
                    i++;
                }
                topicInfo.setTopics(temp);
                for (String subscribedTopic : topicInfo.getTopics()) {
                    Logger.debug(TAG, "setAllReportListener onSuccess subscribe 2: " + subscribedTopic);
                }
                if (callback != null) {
                    callback.onSuccess(topicInfo);
                }
            }

            @Override
            public void onFailure(TopicInfo topicInfo, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(topicInfo, throwable);
                }
            }
        });
    }

    /**
     * Both lists are unsubscribed with the same report listener, and both are cleared afterwards
     * even if one is empty.
     */
    private void unSubTopics() {
        if (!reportTopics.isEmpty()) {
            NgIotManager.unsubscribe(NgTechType.CLOUD, new ClientId(this.deviceInfo.did, deviceInfo.mid, deviceInfo.resource), reportTopics.toArray(new String[0]), reportMessageListener, null);
        }
        if (!p2pTopics.isEmpty()) {
            NgIotManager.unsubscribe(NgTechType.CLOUD, new ClientId(this.deviceInfo.did, deviceInfo.mid, deviceInfo.resource), p2pTopics.toArray(new String[0]), reportMessageListener, null);
        }
        reportTopics.clear();
        p2pTopics.clear();
    }

    @Override
    public void CheckConnection(final int timeout_seconds, final int quality, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("td", "GetWKVer");
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        if (timeout_seconds > 0) {
            // Each probe is a separate request with timeout 1000 and maxRetry 0, stored on its
            // pending entry, and the next probe starts only from inside this one's callback.
            SendRequestWithCb("GetWKVer", jsonObject, 1000, 0, new IOTMessageListener<JSONObject>() {
                @Override
                public void onReceiveMessage(IOTMessage<JSONObject> iotMessage) {
                    if (quality <= 0) {
                        if (ecoRobotResponseListener != null)
                            ecoRobotResponseListener.onResult("");
                        return;
                    }
                    CheckConnection(timeout_seconds, quality - 1, ecoRobotResponseListener);
                }

                @Override
                public void onErr(int err, String errMsg) {
                    CheckConnection(timeout_seconds - 1, quality, ecoRobotResponseListener);
                }
            });
        } else {
            // Reached once the error budget is used up, or at once if timeout_seconds starts at
            // zero or below.
            if (ecoRobotResponseListener != null)
                ecoRobotResponseListener.onErr(ErrCode.comErr, "checkconnect timeout");
        }
    }

    @Override
    public void Destroy() {
        // Pending requests are dropped first, so replies that arrive later find no entry and their
        // listeners are never called.
        map.clear();
        deviceListeners.clear();
        synchronized (iotMsgListeners) {
            iotMsgListeners.clear();
        }
        unSubTopics();
    }

    @Override
    public void RegisterMessageListener(String[] topics, IOTDeviceInfo deviceInfo, IOTMessageListener<String> listener) {
        // Topics are recorded before subscribing, so unSubTopics includes them even if the
        // subscription then fails.
        reportTopics.addAll(Arrays.asList(topics));
        synchronized (iotMsgListeners) {
            iotMsgListeners.add(listener);
        }
        // The client id comes from the deviceInfo argument rather than the field, while
        // UnRegisterReportListener and unSubTopics use the field.
        NgIotManager.subscribe(NgTechType.CLOUD, new ClientId(deviceInfo.did, deviceInfo.mid, deviceInfo.resource), topics, reportMessageListener, new SubscribeCallback() {
            @Override
            public void onSuccess(TopicInfo topicInfo) {
                String[] temp = new String[topicInfo.getTopics().length];
                int i = 0;
                for (String topic : topicInfo.getTopics()) {
                    Logger.debug(TAG, "onSuccess subscribe: " + topic);
                    temp[i] = getTdFromTopic(topic);
                    i++;
                }
                topicInfo.setTopics(temp);
                for (String topic : topicInfo.getTopics()) {
                    Logger.debug(TAG, "onSuccess subscribe 2: " + topic);
                }
                if (iMqttSubscribeListener != null) {
                    iMqttSubscribeListener.onSuccess(topicInfo);
                }
            }

            @Override
            public void onFailure(TopicInfo topicInfo, Throwable throwable) {
                if (iMqttSubscribeListener != null) {
                    iMqttSubscribeListener.onFailure(topicInfo, throwable);
                }
            }
        });
    }

    @Override
    public void SendCtl(Element element) {
        // The td attribute names the command, and both td and id are removed from the caller's
        // element itself before it is serialised.
        if (element == null) return;
        String td = DomUtils.getInstance().getNodeAttribute(element, "td");
        element.removeAttribute("td");
        element.removeAttribute("id");
        SendMessage(td, DomUtils.getInstance().element2Str(element), IOTPayloadType.XML);
    }

    @Override
    public void SendCtlWithCb(Element element, String key, String f, long timeout, int maxRetry, SendCtlListener sendCtlListener) {
        String td = DomUtils.getInstance().getNodeAttribute(element, "td");
        element.removeAttribute("td");
        element.removeAttribute("id");
        SendRequestWithCb(td, element, timeout, maxRetry, new IOTMessageListener<Element>() {

            @Override
            public void onErr(int err, String errMsg) {
                sendCtlListener.onErr(err, errMsg);
            }

            @Override
            public void onReceiveMessage(IOTMessage<Element> iotMessage) {
                sendCtlListener.onReceiveCtl(iotMessage.payload);
            }
        });
    }

    @Override
    public void SendMessage(String name, String payload, IOTPayloadType iotPayloadType) {
        if (payload == null) return;
        PayloadType type = iotPayloadType == IOTPayloadType.JSON ? PayloadType.PayloadTypeJson :
                iotPayloadType == IOTPayloadType.BYTE ? PayloadType.PayloadTypeRaw : PayloadType.PayloadTypeXML;
        NgRequest ngRequest = new NgRequest(name, new NgPayload(type, payload.getBytes(StandardCharsets.UTF_8)));
        NgIotManager.sendMessage(new ClientId(this.deviceInfo.sn, this.deviceInfo.mid, this.deviceInfo.resource), ngRequest);
    }

    @Override
    public void SendRequest(String name, String message, String payloadType, long timeout, int maxRetry, IOTMessageListener<byte[]> listener) {
        CtrMq ctrMq = new CtrMq();
        ctrMq.channel = 1;
        ctrMq.matchid = RandomUtil.getRandomStr(4);
        ctrMq.mqMessage = message;
        ctrMq.name = name;
        ctrMq.payloadType = payloadType;
        ctrMq.timeout = timeout;
        ctrMq.maxRetry = maxRetry;
        ctrMq.messageListener = listener;
        ctrMq.ts = System.currentTimeMillis();
        if (listener != null) {
            map.put(ctrMq.matchid, ctrMq);
        }
        sendHttpP2PMessage(ctrMq);
    }

    /**
     * Sends the element as XML and parses the reply bytes, decoded with the platform default
     * charset, back into an Element; a null result from xml2Element is passed on as the payload.
     */
    public void SendRequestWithCb(String name, Element element, long timeout, int maxRetry, IOTMessageListener<Element> messageListener) {
        SendRequest(name, DomUtils.getInstance().element2Str(element), "x", timeout, maxRetry, new IOTMessageListener<byte[]>() {
            @Override
            public void onErr(int err, String errMsg) {
                messageListener.onErr(err, errMsg);
            }

            @Override
            public void onReceiveMessage(IOTMessage<byte[]> iotMessage) {
                String result;
                try {
                    result = new String(iotMessage.payload);
                    IOTMessage<Element> iotRetMessage = new IOTMessage<>();
                    iotRetMessage.payload = DomUtils.getInstance().xml2Element(result);
                    messageListener.onReceiveMessage(iotRetMessage);
                } catch (Exception e) {
                    // Any exception while converting or in the caller's onReceiveMessage is
                    // reported as comErr with the exception's message.
                    messageListener.onErr(ErrCode.comErr, e.getMessage());
                    ErrorLogger.log(e);
                }
            }
        });
    }

    @Override
    public void SetListener(DeviceListener deviceListener) {
        // Each call also subscribes "+" with the shared report listener and logs the result only.
        deviceListeners.add(deviceListener);
        setAllReportListener("+", new SubscribeCallback() {
            @Override
            public void onSuccess(TopicInfo topicInfo) {
                EcoFileLog.write(TAG, "----------setAllReportListener ok");
            }

            @Override
            public void onFailure(TopicInfo topicInfo, Throwable throwable) {
                EcoFileLog.write(TAG, "----------setAllReportListener fail");
            }
        }, reportMessageListener);
    }

    @Override
    public void UnRegisterReportListener(String[] topics) {
        reportTopics.removeAll(Arrays.asList(topics));
        NgIotManager.unsubscribe(NgTechType.CLOUD, new ClientId(this.deviceInfo.did, deviceInfo.mid, deviceInfo.resource), topics, reportMessageListener, null);
    }

    @Override
    public String getDeviceId() {
        String deviceId = "";
        if (deviceInfo != null) {
            String cls = deviceInfo.mid;
            if (deviceInfo.iotDeviceType != null) {
                cls = deviceInfo.iotDeviceType.getCls();
            }
            deviceId = deviceInfo.sn + "@" + cls + "/" + deviceInfo.resource;
        }
        return deviceId;
    }

    @Override
    public IOTDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Applies only to subscriptions made through RegisterMessageListener after this call.
     */
    public void setTopicSubscribeLister(SubscribeCallback listener) {
        iMqttSubscribeListener = listener;
    }

    @Override
    public void SendRequestWithCb(String name, JSONObject jsonObject, long timeout, int maxRetry, IOTMessageListener<JSONObject> messageListener) {
        SendRequest(name, jsonObject.toString(), "j", timeout, maxRetry, new IOTMessageListener<byte[]>() {
            @Override
            public void onErr(int err, String errMsg) {
                messageListener.onErr(err, errMsg);
            }

            @Override
            public void onReceiveMessage(IOTMessage<byte[]> iotMessage) {
                String result;
                try {
                    result = new String(iotMessage.payload);
                    IOTMessage<JSONObject> iotRetMessage = new IOTMessage<>();
                    iotRetMessage.payload = new JSONObject(result);
                    messageListener.onReceiveMessage(iotRetMessage);
                } catch (JSONException e) {
                    // Only a JSONException is turned into jsonDataErr; other exceptions thrown by
                    // the caller's listener propagate to parseMq, which logs them.
                    messageListener.onErr(ErrCode.jsonDataErr, "数据格式错误");
                    ErrorLogger.log(e);
                }
            }
        });
    }

}
