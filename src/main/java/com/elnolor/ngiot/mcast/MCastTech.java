/*
 * Implements a report-only Tech over UDP multicast. pushMessage wraps the account's client id and
 * the message into a McastReportData, serializes it to JSON and sends it to a fixed group and
 * port. setConfig accepts only a McastConfig and then starts the receive loop. Received packets
 * are parsed back into reports and forwarded to techManager through the main handler, but only
 * when the sending client and topic are subscribed. Subscriptions live in clientSubscriptions,
 * which the subscribe and unsubscribe methods fill and empty.
 */
package com.elnolor.ngiot.mcast;

import android.content.Context;

import com.elnolor.ngiot.cloud.utils.GsonHolder;
import com.elnolor.ngiot.mcast.bean.McastConfig;
import com.elnolor.ngiot.mcast.bean.McastReportData;
import com.elnolor.ngiot.mcast.bean.McastReportPayload;
import com.elnolor.ngiot.mcast.util.McastUtils;
import com.elnolor.ngiot.techbase.Tech;
import com.elnolor.ngiot.techbase.Config;
import com.elnolor.ngiot.techbase.bean.CharsetConstants;
import com.elnolor.ngiot.techbase.bean.ClientId;
import com.elnolor.ngiot.techbase.bean.MessageBody;
import com.elnolor.ngiot.techbase.bean.TechMessage;
import com.elnolor.ngiot.techbase.bean.TopicInfo;
import com.elnolor.ngiot.techbase.bean.NgIotError;
import com.elnolor.ngiot.techbase.enums.Cap;
import com.elnolor.ngiot.techbase.enums.PayloadType;

import callback.ResponseListener;
import callback.SubscribeCallback;

import com.elnolor.ngiot.util.MainHandlerHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MCastTech extends Tech {

    private final String name = "TechMCast";
    private McastConfig config;

    // map<ClientId, map<Topic, isSubscribed>>
    private final Map<ClientId, Map<String, Boolean>> clientSubscriptions = new ConcurrentHashMap<>();

    /**
     * Sending and receiving share this group and port, so instances only hear each other when they
     * use the same pair.
     */
    private final String multicastAddress = "224.0.0.200";
    private final int port = 39090;
    /**
     * Receive buffer size in bytes, passed to McastUtils.receiveLoop.
     */
    private final int bufferSize = 8192;

    public MCastTech(Context context, String name) {
        super(context, name);
        // Only CapRpt is advertised, matching the report push and report subscription methods this
        // class fills in.
        caps = new Cap[]{Cap.CapRpt};
    }

    @Override
    public void onStart() {
    }

    @Override
    public void release() {

    }

    @Override
    public <T extends Config> void setConfig(T config) throws NgIotError {
        // Validation comes before the assignment, so a rejected config keeps the earlier one and
        // starts no listening.
        if (config == null)
            throw NgIotError.ErrTechConfigEmpty;
        if (!(config instanceof McastConfig)) {
            throw NgIotError.ErrTechConfigWrong;
        }
        this.config = (McastConfig) config;
        startListening();
    }

    @Override
    public void pushMessage(TechMessage msg) throws NgIotError {
        // Sender identity comes from the account's ClientId; onPacketReceived rebuilds a ClientId
        // from these three fields to match subscriptions.
        McastReportData reportData = new McastReportData(
                "NO",
                new McastReportPayload(
                        "p",
                        techManager.getAccount().getClientId().getIid(),
                        techManager.getAccount().getClientId().getMid(),
                        techManager.getAccount().getClientId().getRes(),
                        msg.getName(),
                        msg.getBody().getType().getTypeStr(),
                        msg.getBody().getData()
                )
        );
        // The message name, type string and data travel inside the JSON, which is encoded with
        // CharsetConstants.CHARSET before sending.
        McastUtils.sendPacket(multicastAddress, port, GsonHolder.GSON.toJson(reportData).getBytes(CharsetConstants.CHARSET));
    }

    @Override
    public void sendMessage(ClientId clientID, TechMessage msg) throws NgIotError {

    }

    @Override
    public void sendRequest(ClientId clientID, TechMessage msg, ResponseListener callback) throws NgIotError {

    }

    @Override
    public void subscribeRptWithCallback(ClientId clientID, SubscribeCallback callback, String... topics) {
        // With no topics nothing is stored, yet the callback below still reports success with an
        // empty topic list.
        for (String topic : topics) {
            if (!clientSubscriptions.containsKey(clientID)) {
                clientSubscriptions.put(clientID, new ConcurrentHashMap<>());
            }
            clientSubscriptions.get(clientID).put(topic, true);
        }
        if (callback != null) {
            // Anonymous TopicInfo subclass whose initializer block sets the topics; one success
            // call reports all the topics at once.
            callback.onSuccess(new TopicInfo() {{
                setTopics(topics);
            }});
        }
    }

    @Override
    public void subscribeRptTo(ClientId clientID, String... topics) {
        subscribeRptWithCallback(clientID, null, topics);
    }

    @Override
    public void unsubscribeRptWithCallback(ClientId clientID, SubscribeCallback callback, String... topics) {
        for (String topic : topics) {
            // Unknown clients are skipped silently, and the callback still reports success for
            // every topic.
            Map<String, Boolean> bindingTopics = clientSubscriptions.get(clientID);
            if (bindingTopics != null) {
                bindingTopics.remove(topic);
            }
        }
        if (callback != null) {
            callback.onSuccess(new TopicInfo() {{
                setTopics(topics);
            }});
        }
    }

    @Override
    public void unsubscribeRptFrom(ClientId clientID, String... topics) {
        unsubscribeRptWithCallback(clientID, null, topics);
    }

    private void startListening() {
        McastUtils.receiveLoop(multicastAddress, port, bufferSize, this::onPacketReceived);
    }

    private void onPacketReceived(byte[] data) throws NgIotError {
        // Gson returns null for empty input, and that case is dropped here.
        McastReportData reportData = GsonHolder.GSON.fromJson(new String(data), McastReportData.class);
        if (reportData != null) {
            ClientId clientID = new ClientId(reportData.getPayload().getIid(), reportData.getPayload().getMid(), reportData.getPayload().getResource());
            // Lookup uses a newly built ClientId, so a match depends on ClientId equality with the
            // id passed to subscribe.
            Map<String, Boolean> bindingTopics = clientSubscriptions.get(clientID);
            // Boolean.TRUE.equals treats an absent topic as unsubscribed instead of unboxing null.
            if (bindingTopics != null && Boolean.TRUE.equals(bindingTopics.get(reportData.getPayload().getName()))) {
                TechMessage message = new TechMessage(reportData.getPayload().getName(),
                        new MessageBody(PayloadType.getEnums(reportData.getPayload().getFormat()),
                                reportData.getPayload().getData()));
                // Posted so that techManager.onMessage runs through the main handler rather than
                // on the thread delivering packets.
                MainHandlerHolder.mainHandler.post(() -> dispatch(clientID, message));
            }
        }
    }

    private void dispatch(ClientId clientID, TechMessage msg) {
        techManager.onMessage(getTechName(), clientID, msg);
    }
}
