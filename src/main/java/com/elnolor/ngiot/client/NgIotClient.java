/*
 * Routes app calls to named transport instances and fans their incoming traffic back out to
 * registered listeners. Each Tech registered under an instance name gets the shared TechHook and
 * the current EventReporter. The public methods look the instance up, report and throw when it is
 * missing, check the needed capability, then delegate. Device report subscriptions are kept per
 * instance and per listener under deviceTopicLock, so the tech is told to unsubscribe a topic only
 * once no other listener still holds it. Local subscriptions are kept the same way under
 * localTopicLock and serve requests and messages, while init wires app foreground and background
 * changes to every tech.
 */
package com.elnolor.ngiot.client;

import app.log.LogManager;

import com.elnolor.ngiot.client.lifecycle.ActivityTracker;

import listener.EventReporter;
import listener.MessageListener;
import listener.ResponseCallback;
import callback.SubscribeCallback;

import com.elnolor.ngiot.callback.function.ValueConsumer;

import logging.ErrorLogger;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.elnolor.ngiot.NgTechType;
import com.elnolor.ngiot.cloud.utils.SSTTokenManager;
import com.elnolor.ngiot.techbase.BackClosure;
import com.elnolor.ngiot.techbase.Tech;
import com.elnolor.ngiot.techbase.bean.ClientId;
import com.elnolor.ngiot.techbase.bean.Message;
import com.elnolor.ngiot.techbase.bean.MessagePayload;
import com.elnolor.ngiot.techbase.bean.NgIotError;
import com.elnolor.ngiot.techbase.bean.Packet;
import com.elnolor.ngiot.techbase.bean.PskInfo;
import com.elnolor.ngiot.techbase.bean.TechFriendGroup;
import com.elnolor.ngiot.techbase.bean.TechMessage;
import com.elnolor.ngiot.techbase.bean.TechInfo;
import com.elnolor.ngiot.techbase.enums.Cap;
import com.elnolor.ngiot.techbase.enums.PayloadType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class NgIotClient implements ActivityTracker.ActivityStateListener {

    private static final String TAG = "NgIotClient";

    private static final String ATTR_TOPIC_PREFIX = "iot/atr/+/";

    /**
     * Maps instance name to transport; registering the same name again replaces the earlier tech.
     */
    private final Map<String, Tech> techs = new HashMap<>();
    /**
     * Receives NGIOT_UNKNOWN_INSTANCE reports; while it is null, failed lookups only throw. Techs
     * keep the value they were given at registerTech time.
     */
    private EventReporter listener;

    /**
     * One callback object shared by every registered tech; it reads the two subscription maps
     * below to dispatch incoming traffic.
     */
    private final TechHook hook = new TechHook();

    private final Object deviceTopicLock = new Object();
    private final Object localTopicLock = new Object();
    /**
     * Instance name to listener to topics in the form returned by the tech's resolveTopics, so
     * they compare directly with what onReport resolves; guarded by deviceTopicLock.
     */
    private final Map<String, Map<MessageListener, HashSet<String>>> deviceTopics = new HashMap<>();
    /**
     * Same shape, but topics are stored exactly as given and matched against raw message commands,
     * with "+" matching any command; guarded by localTopicLock.
     */
    private final Map<String, Map<MessageListener, HashSet<String>>> localTopics = new HashMap<>();


    private Tech getTech(String instanceName) {
        return techs.get(instanceName);
    }

    /**
     * Elements that are not present are ignored, so repeated or unknown topics are harmless.
     */
    private <T> void removeAll(HashSet<T> collection, T[] toRemove) {
        for (T item : toRemove) {
            collection.remove(item);
        }
    }

    @Override
    public void onBackground() {
        // ActivityTracker calls this only after init has made this client its listener.
        for (Tech tech : techs.values()) {
            tech.onBackground();
        }
    }

    @Override
    public void onForeground() {
        for (Tech tech : techs.values()) {
            tech.onForeground();
        }
    }

    /**
     * Clears both subscription maps before releasing the techs, so hook dispatch that starts after
     * this point finds no listeners; the techs map itself keeps its entries.
     */
    public void destroy() {
        LogManager.info(TAG, "destroy begin");
        synchronized (deviceTopicLock) {
            deviceTopics.clear();
        }
        synchronized (localTopicLock) {
            localTopics.clear();
        }

        Set<String> treeNames = techs.keySet();
        for (String treeName : treeNames) {
            Tech tech = techs.get(treeName);
            if (tech != null) {
                tech.release();
            }
        }
        LogManager.info(TAG, "destroy end");
    }

    /**
     * Unknown names are reported with the current activity path when a listener is set, then
     * rejected with ErrUnknowTech. Techs without the find-friends capability are rejected with
     * code 60003; otherwise the tech is started.
     */
    public void findFriends(String instanceName) throws NgIotError {
        Tech tech = getTech(instanceName);
        if (null == tech) {
            if (listener != null) {
                Map<String, String> event = new HashMap<>();
                event.put("instance_name", instanceName);
                event.put("method_name", "findFriends");
                event.put("page_stack", ActivityTracker.getInstance().getActivityPath());
                listener.report("NGIOT_UNKNOWN_INSTANCE", event);
            }
            throw NgIotError.ErrUnknowTech;
        }
        if (!tech.supports(Cap.CapFindFriends)) {
            throw new NgIotError(60003, "FindFriends， not support tech:" + instanceName);
        }
        tech.onStart();
    }

    /**
     * Needs the report capability, otherwise throws ErrUnsupportTech before anything is pushed.
     */
    public void publishReport(String instanceName, TechMessage message) throws NgIotError {
        Tech tech = getTech(instanceName);
        if (null == tech) {
            if (listener != null) {
                Map<String, String> event = new HashMap<>();
                event.put("instance_name", instanceName);
                event.put("method_name", "publishReport");
                event.put("page_stack", ActivityTracker.getInstance().getActivityPath());
                listener.report("NGIOT_UNKNOWN_INSTANCE", event);
            }
            throw NgIotError.ErrUnknowTech;
        }
        if (!tech.supports(Cap.CapRpt)){
            throw NgIotError.ErrUnsupportTech;
        }
        tech.pushMessage(message);
    }

    /**
     * Walks every registered name, so the lookup cannot fail; the NgIotError from a tech lacking
     * the report capability is swallowed so the remaining techs still get the message.
     */
    public void publishToAll(TechMessage message) {
        for (String instance : techs.keySet()) {
            try {
                publishReport(instance, message);
            }catch (NgIotError ignore){}
        }
    }

    /**
     * A null tech or empty name is silently ignored. The tech is bound to the shared hook and to
     * the listener set at this moment, so setListener must run first for the reporter to reach the
     * tech.
     */
    public void registerTech(String instanceName, Tech tech) {
        if (tech == null || TextUtils.isEmpty(instanceName)) {
            return;
        }

        tech.setHook(hook);
        tech.setListener(listener);
        techs.put(instanceName, tech);
    }

    /**
     * Only the application context is used, and it is cast to Application. After this,
     * ActivityTracker sees every activity and calls onForeground and onBackground here.
     */
    public void init(Context context) {
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        ActivityTracker.getInstance().setListener(this);
    }

    /**
     * One-way send that needs the message capability. clientId is dereferenced in the
     * unknown-instance report whenever a listener is set, so it must be non-null there.
     */
    public void sendMessage(String instanceName, ClientId clientId, TechMessage message) throws NgIotError {
        Tech tech = getTech(instanceName);
        if (null == tech) {
            LogManager.error(TAG, "NgIotClient#sendMessage with unknown instance:" + instanceName);
            if (listener != null) {
                Map<String, String> event = new HashMap<>();
                event.put("did", clientId.getDid());
                event.put("robot_code", clientId.getRobotCode());
                event.put("instance_name", instanceName);
                event.put("method_name", "sendMessage");
                event.put("page_stack", ActivityTracker.getInstance().getActivityPath());
                listener.report("NGIOT_UNKNOWN_INSTANCE", event);
            }
            throw NgIotError.ErrUnknowTech;
        }
        if (!tech.supports(Cap.CapMsg)) {
            throw NgIotError.ErrUnsupportTech;
        }
        tech.sendMessage(clientId, message);
    }

    /**
     * Same lookup and reporting as sendMessage, but it needs request-response support and hands
     * the callback to the tech for the reply.
     */
    public void sendRequest(String instanceName, ClientId clientId, TechMessage message, ResponseCallback callback) throws NgIotError {
        Tech tech = getTech(instanceName);
        if (null == tech) {
            LogManager.error(TAG, "NgIotClient#sendRequest with unknown instance:" + instanceName);
            if (listener != null) {
                Map<String, String> event = new HashMap<>();
                event.put("did", clientId.getDid());
                event.put("robot_code", clientId.getRobotCode());
                event.put("instance_name", instanceName);
                event.put("method_name", "sendRequest");
                event.put("page_stack", ActivityTracker.getInstance().getActivityPath());
                listener.report("NGIOT_UNKNOWN_INSTANCE", event);
            }
            throw NgIotError.ErrUnknowTech;
        }

        if (!tech.supports(Cap.CapReqResp)) {
            throw NgIotError.ErrUnsupportTech;
        }
        tech.sendRequest(clientId, message, callback);
    }

    /**
     * Takes effect at once for unknown-instance reports; already registered techs keep the
     * reporter they got at registration.
     */
    public void setListener(EventReporter eventListener) {
        this.listener = eventListener;
    }

    /**
     * Arguments reach TechHook.setInfo by position: productId fills its first parameter and
     * bizType its second, and these become the first two ClientId arguments of the account that
     * getAccount returns.
     */
    public void setDeviceInfo(String productId, String bizType, String version, String unique) {
        hook.setInfo(productId, bizType, version, unique);
    }

    /**
     * Records the listener's interest and then asks the tech to subscribe the raw topics.
     * Bookkeeping happens before the tech call, so a report arriving right after the subscription
     * already finds this listener.
     */
    public void subscribe(String instanceName, ClientId aim, String[] topics, MessageListener messageListener, SubscribeCallback callback) throws NgIotError {
        Tech tech = getTech(instanceName);
        if (null == tech) {
            LogManager.error(TAG, "NgIotClient#subscribe device topics with unknown instance:" + instanceName);
            if (listener != null) {
                Map<String, String> event = new HashMap<>();
                event.put("did", aim.getDid());
                event.put("robot_code", aim.getRobotCode());
                event.put("instance_name", instanceName);
                event.put("method_name", "subscribeDeviceReportForMsgListener");
                event.put("page_stack", ActivityTracker.getInstance().getActivityPath());
                listener.report("NGIOT_UNKNOWN_INSTANCE", event);
            }
            throw NgIotError.ErrUnknowTech;
        }
        if (!tech.supports(Cap.CapRpt)) {
            throw NgIotError.ErrUnsupportTech;
        }

        synchronized (deviceTopicLock) {
            Map<MessageListener, HashSet<String>> mls = deviceTopics.get(instanceName);
            if (mls == null) {
                mls = new HashMap<>();
                deviceTopics.put(instanceName, mls);
            }
            HashSet<String> cares = mls.get(messageListener);
            if (cares == null) {
                cares = new HashSet<>();
                mls.put(messageListener, cares);
            }

            // A lone "+" stands for all topics, so the listener's earlier topics are dropped
            // first; for example, cares holding resolved "temp" followed by subscribe(["+"]) ends
            // up holding only whatever resolveTopics gives for "+".
            if (topics.length == 1 && "+".equals(topics[0])) {
                cares.clear();
            }
            //装换存储
            cares.addAll(Arrays.asList(tech.resolveTopics(aim,topics)));
        }

        //原监听，转化topic
        tech.subscribeRptWithCallback(aim, callback, topics);
    }

    /**
     * Records local-dispatch interest without contacting any tech or checking that the instance is
     * registered. Topics are stored as given, and a lone "+" replaces earlier topics and matches
     * every command in dispatchToLocal.
     */
    public void addLocalSubscription(String instanceName, String[] topics, MessageListener messageListener) throws NgIotError {
        synchronized (localTopicLock) {
            Map<MessageListener, HashSet<String>> mls = localTopics.get(instanceName);
            if (mls == null) {
                mls = new HashMap<>();
                localTopics.put(instanceName, mls);
            }
            HashSet<String> cares = mls.get(messageListener);
            if (cares == null) {
                cares = new HashSet<>();
                mls.put(messageListener, cares);
            }

            if (topics.length == 1 && "+".equals(topics[0])) {
                cares.clear();
            }
            cares.addAll(Arrays.asList(topics));
        }
    }

    /**
     * Removes topics from the bookkeeping and tells the tech to unsubscribe only the ones no other
     * listener of this instance still holds. With a null messageListener, the topics are stripped
     * from every listener and all of them are forwarded.
     */
    public void unsubscribe(String instanceName, ClientId aim, String[] topics, MessageListener messageListener, SubscribeCallback callback) throws NgIotError {
        Tech tech = getTech(instanceName);
        if (null == tech) {
            LogManager.error(TAG, "NgIotClient#unsubscribe device topics with unknown instance:" + instanceName);
            if (listener != null) {
                Map<String, String> event = new HashMap<>();
                event.put("did", aim.getDid());
                event.put("robot_code", aim.getRobotCode());
                event.put("instance_name", instanceName);
                event.put("method_name", "unsubscribeDeviceReportForMsgListener");
                event.put("page_stack", ActivityTracker.getInstance().getActivityPath());
                listener.report("NGIOT_UNKNOWN_INSTANCE", event);
            }
            throw NgIotError.ErrUnknowTech;
        }
        if (!tech.supports(Cap.CapRpt)) {
            throw NgIotError.ErrUnsupportTech;
        }

        // resolveTopics must return one entry per input topic, in the same order, because topicx,
        // flag and topics are indexed together below.
        String[] topicx = tech.resolveTopics(aim,topics);
        // flag[i] becomes 1 when topics[i] must stay subscribed at the tech. Every entry starts at
        // 0, so when nothing was recorded for the instance, every topic is forwarded.
        byte[] flag = new byte[topics.length];

        synchronized (deviceTopicLock) {
            Map<MessageListener, HashSet<String>> mls = deviceTopics.get(instanceName);
            if (mls != null) {
                if (messageListener != null) {
                    HashSet<String> cares = mls.get(messageListener);
                    if (cares != null) {
                        removeAll(cares, topicx);
                        if (cares.isEmpty()) {
                            mls.remove(messageListener);
                        }
                    }
                    //检查上面删除后，是否导致有监听者所有主题已经没有被其它成员覆盖。
                    for (int i = 0; i < topicx.length; i++) {
                        String topic = topicx[i];
                        // Example: A and B both hold resolved "x". When A unsubscribes "x", B
                        // still holds it, so the flag is set and the tech is not told; when B
                        // later unsubscribes "x", no one else holds it and it is forwarded.
                        Set<MessageListener> removedAfters = mls.keySet();
                        for (MessageListener removedAfter : removedAfters) {
                            // Skips the caller, whose entry may still exist if it kept other
                            // topics.
                            if (removedAfter == messageListener) {
                                continue;
                            }

                            HashSet<String> cs = mls.get(removedAfter);
                            if (cs != null && cs.contains(topic)) {
                                //有，忽略，此主题还有其它监听者
                                flag[i] = 1;
                                // One other holder is enough to keep the topic.
                                break;
                            }
                        }
                    }
                } else {
                    //移除当前都不关注的监听者，及涉及topic.
                    Iterator<Map.Entry<MessageListener, HashSet<String>>> iterator = mls.entrySet().iterator();
                    // No flags are set on this path, so every requested topic is also forwarded to
                    // the tech.
                    while (iterator.hasNext()) {
                        Map.Entry<MessageListener, HashSet<String>> entry = iterator.next();
                        HashSet<String> cs = entry.getValue();
                        if (cs != null) {
                            removeAll(cs, topicx);
                            if (cs.isEmpty()) {
                                // Removing through the iterator avoids
                                // ConcurrentModificationException while the map is being walked.
                                iterator.remove();
                            }
                        }
                    }
                }

                // Drops the instance entry once no listener remains, so the outer map holds only
                // instances with live subscriptions.
                if (mls.isEmpty()) {
                    deviceTopics.remove(instanceName);
                }
            }
        }

        //原取消监听，除去重复主题成员
        ArrayList<String> news = new ArrayList<>();
        // Forwards the original unresolved strings, the same form subscribe passed to the tech.
        for (int i = 0; i < topicx.length; i++) {
            if (flag[i] == 1) {
                continue;
            }
            news.add(topics[i]);
        }
        // When every topic is still held by another listener, the tech call is skipped and this
        // method never passes the callback on.
        if (!news.isEmpty()) {
            tech.unsubscribeRptWithCallback(aim, callback, news.toArray(new String[0]));
        }
    }

    /**
     * Local counterpart of unsubscribe with no tech call. An unknown instance is a no-op, a null
     * listener strips the topics from every listener, and listeners or instances left with no
     * topics are dropped. Removing "+" removes only that literal entry.
     */
    public void removeLocalSubscription(String instanceName, String[] topics, MessageListener messageListener) throws NgIotError {
        synchronized (localTopicLock) {
            Map<MessageListener, HashSet<String>> mls = localTopics.get(instanceName);
            if (mls == null) {
                return;
            }

            if (messageListener != null) {
                HashSet<String> cares = mls.get(messageListener);
                if (cares != null) {
                    removeAll(cares, topics);
                    if (cares.isEmpty()) {
                        mls.remove(messageListener);
                    }
                }
            } else {
                //移除当前都不关注的监听者，及涉及topic.
                Iterator<Map.Entry<MessageListener, HashSet<String>>> iterator = mls.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<MessageListener, HashSet<String>> entry = iterator.next();
                    HashSet<String> cs = entry.getValue();
                    if (cs != null) {
                        removeAll(cs, topics);
                        if (cs.isEmpty()) {
                            iterator.remove();
                        }
                    }
                }
            }

            if (mls.isEmpty()) {
                localTopics.remove(instanceName);
            }
        }
    }

    /**
     * Callback handed to every tech; it turns requests, messages and reports into listener calls
     * using the enclosing client's subscription maps.
     */
    class TechHook implements BackClosure {

        private TechInfo info;

        /**
         * Returned unchanged by name().
         */
        private static final String PRODUCT_ID = "A01AG11560A09HB3V0205";

        /**
         * getAccount returns null until this is first called.
         */
        public void setInfo(String bizType, String deviceId, String version, String unique) {
            info = new TechInfo(new ClientId(bizType, deviceId, version), "", unique);
        }

        /**
         * Delivers a request or message to local listeners whose topics contain its command or
         * "+", passing the command as the topic and the payload bytes as a Packet. Nothing is
         * delivered when the instance has no registered tech, and the payload must be non-null.
         */
        private void dispatchToLocal(String instanceName,Message message) {
            String command = message.getCommand();
            Packet packet = new Packet(message.getPayload().getBytes());

            Tech tech = getTech(instanceName);
            if (tech != null) {
                //将本地内消息通知到local视窗订阅的监听者上去，转发.
                try {
                    Map<MessageListener, HashSet<String>> mls;
                    // Listener keys are copied under the lock and each match is rechecked under
                    // it, while onMessage runs outside it. Subscriptions can therefore change
                    // during delivery without breaking the loop, and slow listeners do not block
                    // other threads.
                    MessageListener[] listeners = new MessageListener[0];
                    synchronized (localTopicLock) {
                        mls = localTopics.get(instanceName);
                        if (mls != null) {
                            listeners = mls.keySet().toArray(new MessageListener[0]);
                        }
                    }
                    for (MessageListener ml : listeners) {
                        boolean hit;
                        synchronized (localTopicLock) {
                            HashSet<String> cares = mls.get(ml);
                            // A listener removed after the snapshot gets null cares and is
                            // skipped.
                            hit = cares != null && (cares.contains(command) || cares.contains("+"));
                        }
                        if (hit) {
                            ml.onMessage(command, packet);
                        }
                    }
                } catch (Exception e) {
                    // An exception from any listener is logged here and ends delivery of this
                    // message to the listeners after it.
                    ErrorLogger.log(e);
                }
            }
        }

        /**
         * True only for a set of exactly one topic starting with ATTR_TOPIC_PREFIX. For example, a
         * single "iot/atr/+/x" entry matches every report, but adding any second topic makes this
         * false and leaves only exact matches.
         */
        private boolean matchesAttrWildcard(HashSet<String> care) {
            return care.size() == 1 && care.iterator().next().startsWith(ATTR_TOPIC_PREFIX);
        }

        @Override
        public String name() {
            return PRODUCT_ID;
        }

        @Override
        public TechInfo getAccount() {
            return info;
        }

        /**
         * Handles the cloud SetTime command first; every request, SetTime included, is then passed
         * to the local listeners.
         */
        @Override
        public void onRequest(String instanceName, ClientId from, Message cmd, ValueConsumer<MessagePayload> reply) {
            LogManager.debug(TAG, "TechHook onRequest " + instanceName + " from=" + from + " data=" + cmd);
            // The cloud pushes its clock with a SetTime request
            if (NgTechType.CLOUD.name().equals(instanceName) && "SetTime".equals(cmd.getCommand())) {
                MessagePayload payload = cmd.getPayload();
                // Only JSON payloads are parsed. optLong yields 0 when "ts" is absent or not a
                // number, and that 0 is still passed to syncServerTime.
                if (payload != null && PayloadType.PayloadTypeJson == payload.getType()) {
                    String json = new String(payload.getBytes());
                    try {
                        long ts = new JSONObject(json).optLong("ts");
                        LogManager.info(TAG, "receive server req:SetTime ts:" + ts);
                        SSTTokenManager.getInstance().syncServerTime(ts);
                    } catch (JSONException e) {
                        // Malformed JSON is only logged; the request still reaches the local
                        // listeners below.
                        ErrorLogger.log(e);
                    }
                }
            }
            dispatchToLocal(instanceName, cmd);
        }

        /**
         * Delivers a device report to device listeners under a built topic; for example, command
         * "temp", did "d1", robot code "r1", channel "c1" and type string "t" give
         * "iot/atr/temp/d1/r1/c1/t".
         */
        @Override
        public void onReport(String instanceName, ClientId from, Message event) {
            LogManager.debug(TAG, "TechHook onReport " + instanceName + " from=" + from +" data=" + event);

            String did = from.getDid();
            String robotCode = from.getRobotCode();
            String channel = from.getChannel();

            String command = event.getCommand();
            String prefix = event.getPayload().getType().getTypeStr();

            String topic = String.format("iot/atr/%s/%s/%s/%s/%s", command, did, robotCode, channel, prefix);
            Packet packet = new Packet(event.getPayload().getBytes());

            Tech tech = getTech(instanceName);
            if (tech != null) {
                // Resolves the command the same way subscribe resolved the stored topics, so the
                // match compares like with like; one topic goes in, so the first entry is used.
                String[] topicx = tech.resolveTopics(from,new String[]{command});
                String care = topicx[0];
                try {
                    Map<MessageListener, HashSet<String>> mls;
                    MessageListener[] listeners = new MessageListener[0];
                    synchronized (deviceTopicLock) {
                        mls = deviceTopics.get(instanceName);
                        if (mls != null) {
                            listeners = mls.keySet().toArray(new MessageListener[0]);
                        }
                    }
                    for (MessageListener ml : listeners) {
                        boolean hit;
                        synchronized (deviceTopicLock) {
                            HashSet<String> cares = mls.get(ml);
                            // A listener hits on the exact resolved topic, or when its only topic
                            // is an attribute wildcard.
                            hit = cares != null && (cares.contains(care) || matchesAttrWildcard(cares));
                        }
                        if (hit) {
                            ml.onMessage(topic, packet);
                        }
                    }
                } catch (Exception e) {
                   // As in dispatchToLocal, one throwing listener stops delivery to the rest.
                   ErrorLogger.log(e);
                }
            }
        }

        @Override
        public PskInfo getSubscription(ClientId from) {
            return null;
        }

        @Override
        public void onClientConfig(String instanceName, Message cmd) {
            LogManager.info(TAG, "TechHook onClientConfig " + instanceName + " data=" + cmd);
        }

        @Override
        public void onModelConfig(String instanceName, Message cmd) {
            LogManager.info(TAG, "TechHook onModelConfig " + instanceName + " data=" + cmd);
        }

        @Override
        public void onDevicesChanged(String instanceName, Map<ClientId, TechFriendGroup> map) {
        }

        @Override
        public PskInfo getPublication(ClientId from) {
            return null;
        }

        @Override
        public void onMessage(String instanceName, ClientId from, Message cmd) {
            // Plain messages reach only local listeners; device listeners are reached only through
            // onReport.
            LogManager.debug(TAG, "TechHook onMessage " + instanceName + " from=" + from + " data=" + cmd);
            //将本地内消息通知到local视窗订阅的监听者上去。
            dispatchToLocal(instanceName, cmd);
        }
    }
}
