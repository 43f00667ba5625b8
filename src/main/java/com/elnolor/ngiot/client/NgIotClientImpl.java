/*
 * Keeps a name-keyed registry of BaseTech instances and routes report, message, request and
 * subscription calls to the named one after checking that it supports the needed Cap. A name with
 * no registered tech is reported to the error listener as NGIOT_UNKNOWN_INSTANCE, with the current
 * activity path, and then raises ErrUnknowTech; a missing capability raises ErrUnsupportTech.
 * Subscriptions are also recorded locally by instance, then listener, then filtered topic set,
 * under subscribeLock. Every registered tech gets the single TechHook as its host, and that hook
 * passes incoming reports to the listeners whose recorded topics match. setErrorListener should
 * run before registerInstance, which copies the listener at registration time.
 */
package com.elnolor.ngiot.client;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.log_system.logsystem.LogDaoManager;
import com.elnolor.ngiot.NgTechType;
import com.elnolor.ngiot.client.lifecycle.ActivityTracker;
import com.elnolor.ngiot.techbase.BaseTech;
import com.elnolor.ngiot.techbase.ChannelListener;
import com.elnolor.ngiot.callback.DataCallback;
import com.elnolor.ngiot.callback.RequestCallback;
import com.elnolor.ngiot.callback.ResultCallback;
import com.elnolor.ngiot.callback.ThrowingCallback;
import com.elnolor.ngiot.callback.function.ValueConsumer;
import com.elnolor.ngiot.techbase.bean.AppData;
import com.elnolor.ngiot.techbase.bean.AppDataPayload;
import com.elnolor.ngiot.techbase.bean.Cid;
import com.elnolor.ngiot.techbase.bean.FriendInfo;
import com.elnolor.ngiot.techbase.bean.IdentityInfo;
import com.elnolor.ngiot.techbase.bean.MqttMessage;
import com.elnolor.ngiot.techbase.bean.NgIotError;
import com.elnolor.ngiot.techbase.bean.PskBean;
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

class NgIotClientImpl implements ActivityTracker.ActivityStateListener {
    private final static String TAG = "NgIotClient";
    /**
     * Receives NGIOT_UNKNOWN_INSTANCE events and is handed to each tech in registerInstance, so
     * replacing it later does not reach techs that are already registered.
     */
    private DataCallback errorListener;
    /**
     * Plain HashMap from instance name to tech; registerInstance never stores a null tech or an
     * empty name.
     */
    private final Map<String, BaseTech> instances = new HashMap<>();
    /**
     * One host shared by all techs, so its callbacks rely on the instanceName argument to tell the
     * techs apart.
     */
    private final TechHook techHook = new TechHook();
    /**
     * Guards subscriptions: every read or write of that map and of its inner sets below happens
     * while holding this lock.
     */
    private final Object subscribeLock = new Object();
    /**
     * Instance name to listener to the set of topics as returned by the tech's filterTopics, not
     * the caller's raw filters.
     */
    private final Map<String, Map<ThrowingCallback, HashSet<String>>> subscriptions = new HashMap<>();
    /**
     * Marks a stored topic as an attribute wildcard in isWildcardSubscription.
     */
    private static final String ATTR_TOPIC_PREFIX = "iot/atr/+/";

    private BaseTech getInstance(String instanceName) {
        return instances.get(instanceName);
    }

    /**
     * Called by ActivityTracker once init has made this object its listener; onForeground below is
     * the paired callback.
     */
    @Override
    public void onBackground() {
        for (String name : instances.keySet()) {
            BaseTech tech = instances.get(name);
            tech.enable();
        }
    }

    @Override
    public void onForeground() {
        for (String name : instances.keySet()) {
            BaseTech tech = instances.get(name);
            tech.disable();
        }
    }

    /**
     * Local listener records are cleared first, under the lock, so onReport finds no listeners
     * while and after each tech is re-initialised with init.
     */
    public void reset() {
        synchronized (subscribeLock) {
            subscriptions.clear();
        }
        for (String name : instances.keySet()) {
            BaseTech tech = instances.get(name);
            if (null != tech) {
                tech.init();
            }
        }
    }

    public void findFriends(String instanceName) throws NgIotError {
        BaseTech tech = getInstance(instanceName);
        // Unknown name: the error listener, if set, is told before the exception is thrown; every
        // routing method below repeats this pattern.
        if (null == tech) {
            if (null != errorListener) {
                Map<String, String> params = new HashMap<>();
                params.put("instance_name", instanceName);    // instance_name
                params.put("method_name", "findFriends");
                String pageStackStr = ActivityTracker.getInstance().getActivityPath();
                params.put("page_stack", pageStackStr);
                errorListener.onData("NGIOT_UNKNOWN_INSTANCE", params);
            }
            throw NgIotError.ErrUnknowTech;
        } else if (tech.supports(Cap.CapFindFriends)) {
            tech.release();
        } else {
            // Techs without CapFindFriends fail with the fixed code 60003 rather than the
            // ErrUnsupportTech used by the other methods.
            throw new NgIotError(60003, "FindFriends， not support tech:" + instanceName);
        }
    }

    public void publishReport(String instanceName, AppData msg) throws NgIotError {
        BaseTech tech = getInstance(instanceName);
        if (null == tech) {
            if (null != errorListener) {
                Map<String, String> params = new HashMap<>();
                params.put("instance_name", instanceName);    // instance_name
                params.put("method_name", "publishReport");
                String pageStackStr = ActivityTracker.getInstance().getActivityPath();
                params.put("page_stack", pageStackStr);
                errorListener.onData("NGIOT_UNKNOWN_INSTANCE", params);
            }
            throw NgIotError.ErrUnknowTech;
        }
        if (tech.supports(Cap.CapRpt)) {
            tech.send(msg);
        } else {
            throw NgIotError.ErrUnsupportTech;
        }
    }

    /**
     * Sends msg to every registered tech; a NgIotError from one instance, such as one lacking
     * CapRpt, is swallowed so the remaining instances are still tried.
     */
    public void broadcastReport(AppData msg) {
        for (String name : instances.keySet()) {
            try {
                publishReport(name, msg);
            } catch (NgIotError error) {
            }
        }
    }

    /**
     * A null tech or empty name is ignored without error, and a repeated name replaces the earlier
     * tech. The tech is wired to the shared hook and to the current error listener.
     */
    public void registerInstance(String instanceName, BaseTech tech) {
        if (tech != null && !TextUtils.isEmpty(instanceName)) {
            tech.setHost(techHook);
            tech.setListener(errorListener);
            instances.put(instanceName, tech);
        }
    }

    /**
     * The context's application context must be an Application, or the cast fails. Hooks the
     * ActivityTracker singleton into activity lifecycle callbacks and sets this object as its
     * listener, which is what drives onBackground and onForeground.
     */
    public void init(Context context) {
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        ActivityTracker.getInstance().setListener(this);
    }

    public void sendMessage(String instanceName, Cid to, AppData msg)
            throws NgIotError {
        BaseTech tech = getInstance(instanceName);
        if (null == tech) {
            LogDaoManager.getInstance().logDebug("NgIotClient#sendMessage with unknown instance:" + instanceName);
            if (null != errorListener) {
                Map<String, String> params = new HashMap<>();
                // The Cid is read here for the error report, so it must be non-null even on the
                // unknown-instance path; the same holds in sendRequest, subscribe and unsubscribe.
                params.put("did", to.getUsername());    // did
                params.put("robot_code", to.getDomain());   // robot_code
                params.put("instance_name", instanceName);    // instance_name
                params.put("method_name", "sendMessage");
                String pageStackStr = ActivityTracker.getInstance().getActivityPath();
                params.put("page_stack", pageStackStr);
                errorListener.onData("NGIOT_UNKNOWN_INSTANCE", params);
            }
            throw NgIotError.ErrUnknowTech;
        }
        if (tech.supports(Cap.CapMsg)) {
            tech.deliver(to, msg);
        } else {
            throw NgIotError.ErrUnsupportTech;
        }
    }

    public void sendRequest(String instanceName, Cid to, AppData msg, ResultCallback callback)
            throws NgIotError {
        BaseTech tech = getInstance(instanceName);
        if (null == tech) {
            LogDaoManager.getInstance().logDebug("NgIotClient#sendRequest with unknown instance:" + instanceName);
            if (null != errorListener) {
                Map<String, String> params = new HashMap<>();
                params.put("did", to.getUsername());    // did
                params.put("robot_code", to.getDomain());   // robot_code
                params.put("instance_name", instanceName);    // instance_name
                params.put("method_name", "sendRequest");
                String pageStackStr = ActivityTracker.getInstance().getActivityPath();
                params.put("page_stack", pageStackStr);
                errorListener.onData("NGIOT_UNKNOWN_INSTANCE", params);
            }
            throw NgIotError.ErrUnknowTech;
        }
        // Requests need CapReqResp; the result callback goes to the tech unchanged, so any reply
        // arrives through it.
        if (tech.supports(Cap.CapReqResp)) {
            tech.deliverWithCallback(to, msg, callback);
        } else {
            throw NgIotError.ErrUnsupportTech;
        }
    }

    public void setErrorListener(DataCallback callback) {
        errorListener = callback;
    }

    /**
     * Until this runs, TechHook.identity returns null to every tech that asks.
     */
    public void configureHookIdentity(String iid, String mid, String rid, String cred) {
        techHook.setIdentity(iid, mid, rid, cred);
    }

    public void subscribe(String instanceName, Cid cid, String[] topicFilters, ThrowingCallback msgListener,
                          RequestCallback cb) throws NgIotError {
        BaseTech tech = getInstance(instanceName);
        if (null == tech) {
            LogDaoManager.getInstance().logDebug("NgIotClient#subscribe with unknown instance:" + instanceName);
            if (null != errorListener) {
                Map<String, String> params = new HashMap<>();
                params.put("did", cid.getUsername());    // did
                params.put("robot_code", cid.getDomain());   // robot_code
                params.put("instance_name", instanceName);    // instance_name
                params.put("method_name", "subscribeDeviceReportForMsgListener");    // subscribeDeviceReportForMsgListener
                String pageStackStr = ActivityTracker.getInstance().getActivityPath();
                params.put("page_stack", pageStackStr);
                errorListener.onData("NGIOT_UNKNOWN_INSTANCE", params);
            }
            throw NgIotError.ErrUnknowTech;
        }
        // Subscriptions need CapRpt because onReport is the path that feeds the recorded
        // listeners.
        if (tech.supports(Cap.CapRpt)) {
            // The local record is written before tech.subscribe is called outside the lock, so it
            // stays in place even if that call throws.
            synchronized (subscribeLock) {
                Map<ThrowingCallback, HashSet<String>> techSubscriptions = subscriptions.get(instanceName);
                if (techSubscriptions == null) {
                    techSubscriptions = new HashMap<>();
                    subscriptions.put(instanceName, techSubscriptions);
                }
                HashSet<String> th = techSubscriptions.get(msgListener);
                if (null == th) {
                    th = new HashSet<>();
                    techSubscriptions.put(msgListener, th);
                }
                // A lone "+" filter replaces whatever this listener had recorded with the topics
                // filterTopics yields for "+"; any other list adds to the existing set.
                if (topicFilters.length == 1 && "+".equals(topicFilters[0])) {
                    th.clear();
                }
                // Stored topics go through filterTopics so they can match the filtered topic that
                // onReport computes; the tech itself still receives the raw filters.
                String[] final_topics = tech.filterTopics(cid, topicFilters);
                th.addAll(Arrays.asList(final_topics));
            }
            tech.subscribe(cid, cb, topicFilters);
        } else {
            throw NgIotError.ErrUnsupportTech;
        }
    }


    /**
     * Host callbacks shared by all registered techs: it supplies the configured identity, returns
     * no PSK, logs requests, messages and config events, and turns reports into listener calls.
     */
    class TechHook implements ChannelListener {
        private IdentityInfo identityInfo;
        private final static String MODEL_ID = "A01AG11560A09HB3V0205";

        @Override
        public String name() {
            return MODEL_ID;
        }

        /**
         * True only when the set holds exactly one topic and that topic starts with
         * ATTR_TOPIC_PREFIX; for example {"iot/atr/+/x"} matches, while a set of two such topics
         * does not and must then match by exact topic.
         */
        private boolean isWildcardSubscription(HashSet<String> subs) {
            if (subs.size() == 1) {
                for (String sub : subs) {
                    if (sub.startsWith(ATTR_TOPIC_PREFIX)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }

        @Override
        public void onRequest(String instanceName, Cid from, AppData request, ValueConsumer<AppDataPayload> callback) {
            Logger.info(TAG, "TechHook onRequest " + instanceName + " from=" + from + " data=" + request);
            // Only a SetTime request on the CLOUD instance with a JSON payload is examined; its ts
            // value is logged, optLong gives 0 when the key is absent, and malformed JSON is only
            // printed.
            if (NgTechType.CLOUD.name().equals(instanceName) &&
                    "SetTime".equals(request.getName())) {
                AppDataPayload appDataPayload = request.getPayload();
                if (appDataPayload != null && PayloadType.PayloadTypeJson == appDataPayload.getType()) {
                    String contentStr = new String(appDataPayload.getBody());
                    try {
                        JSONObject json = new JSONObject(contentStr);
                        String ts = json.optLong("ts") + "";
                        Logger.info(TAG, "receive server req:SetTime ts:" + ts);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onReport(String instanceName, Cid from, AppData report) {
            Logger.info(TAG, "TechHook onReport " + instanceName + " from=" + from + " data=" + report);
            final String iid = from.getUsername();
            final String mid = from.getDomain();
            final String rid = from.getResource();
            final String attrName = report.getName();
            final String payloadTypeStr = report.getPayload().getType().getTypeStr();
            // Topic handed to listeners: attribute power from iid u1, mid m1 and rid r1 with type
            // string T gives iot/atr/power/u1/m1/r1/T.
            final String realTopicName = String.format("iot/atr/%s/%s/%s/%s/%s", attrName, iid, mid, rid, payloadTypeStr);
            MqttMessage mqttMessage = new MqttMessage(report.getPayload().getBody());
            // Reports from an instance name that has no registered tech are dropped.
            BaseTech baseTech = getInstance(instanceName);
            if (null != baseTech) {
                // Applies the same filterTopics transform as subscribe, so this filtered attribute
                // is compared with stored topics like for like.
                String tmp_filter_topic = baseTech.filterTopics(from, new String[]{attrName})[0];
                try {
                    Map<ThrowingCallback, HashSet<String>> callbackMap;
                    ThrowingCallback[] callbacks = new ThrowingCallback[0];
                    // Listeners are copied under the lock and each is called outside it, so a
                    // callback can subscribe or unsubscribe without changing the collection being
                    // iterated.
                    synchronized (subscribeLock) {
                        callbackMap = subscriptions.get(instanceName);
                        if (callbackMap != null) {
                            callbacks = callbackMap.keySet().toArray(new ThrowingCallback[0]);
                        }
                    }
                    for (ThrowingCallback callback : callbacks) {
                        boolean hit;
                        synchronized (subscribeLock) {
                            // Rechecked for each listener: one removed since the snapshot has no
                            // set and is skipped.
                            HashSet<String> th = callbackMap.get(callback);
                            hit = th != null && (th.contains(tmp_filter_topic) || isWildcardSubscription(th));
                        }
                        if (hit) {
                            callback.onCallback(realTopicName, mqttMessage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onClientConfig(String instanceName, AppData data) {
            Logger.info(TAG, "TechHook onClientConfig " + instanceName + " data=" + data);
        }

        @Override
        public void onFriendsFound(String instanceName, Map<Cid, FriendInfo> friendInfos) {

        }

        @Override
        public void onMessage(String instanceName, Cid from, AppData msg) {
            Logger.info(TAG, "TechHook onMessage " + instanceName + " from=" + from + " data=" + msg);
        }

        @Override
        public IdentityInfo identity() {
            return identityInfo;
        }

        /**
         * Builds the IdentityInfo that identity() returns; the second IdentityInfo argument is
         * always an empty string here.
         */
        public void setIdentity(String username, String domain, String resource, String credential) {
            identityInfo = new IdentityInfo(new Cid(username, domain, resource), "", credential);
        }

        /**
         * This host supplies no PSK for any Cid through either lookup.
         */
        @Override
        public PskBean getPsk(Cid cid) {
            return null;
        }

        @Override
        public PskBean getPskByCid(Cid cid) {
            return null;
        }

        @Override
        public void onModelConfig(String instanceName, AppData data) {
            Logger.info(TAG, "TechHook onModelConfig " + instanceName + " data=" + data);
        }
    }

    /**
     * Removes each array element from the set; elements that are not present are ignored.
     */
    private <T> void removeAll(HashSet<T> hashSet, T[] arrays) {
        for (T i : arrays) {
            hashSet.remove(i);
        }
    }

    public void unsubscribe(String instanceName, Cid cid, String[] topicFilters, ThrowingCallback msgListener,
                            RequestCallback callback) throws NgIotError {
        BaseTech baseTech = getInstance(instanceName);
        if (null == baseTech) {
            LogDaoManager.getInstance().logDebug("NgIotClient#unsubscribe with unknown instance:" + instanceName);
            if (null != errorListener) {
                Map<String, String> params = new HashMap<>();
                params.put("did", cid.getUsername());    // did
                params.put("robot_code", cid.getDomain());   // robot_code
                params.put("instance_name", instanceName);    // instance_name
                params.put("method_name", "unsubscribeDeviceReportForMsgListener");
                String pageStackStr = ActivityTracker.getInstance().getActivityPath();
                params.put("page_stack", pageStackStr);
                errorListener.onData("NGIOT_UNKNOWN_INSTANCE", params);
            }
            throw NgIotError.ErrUnknowTech;
        }
        if (baseTech.supports(Cap.CapRpt)) {
            // Marks, by index, topics still held by another listener; a 1 keeps that filter
            // subscribed on the tech.
            byte[] needReport = new byte[topicFilters.length];
            // Indexes of filter_topic are used against topicFilters below, so this relies on
            // filterTopics returning one entry per input, in the same order.
            String[] filter_topic = baseTech.filterTopics(cid, topicFilters);
            synchronized (subscribeLock) {
                Map<ThrowingCallback, HashSet<String>> techSubscriptions = subscriptions.get(instanceName);
                if (techSubscriptions != null) {
                    // With a listener given, only its own topics are removed, and the listener is
                    // dropped once its set is empty.
                    if (msgListener != null) {
                        HashSet<String> th = techSubscriptions.get(msgListener);
                        if (null != th) {
                            removeAll(th, filter_topic);
                            if (th.isEmpty()) {
                                techSubscriptions.remove(msgListener);
                            }
                        }

                        // Example: A holds {t1, t2} and B holds {t2}; unsubscribing A from both
                        // marks index 1, so only the first raw filter is sent to the tech.
                        for (int ii = 0; ii < filter_topic.length; ii++) {
                            String topic = filter_topic[ii];
                            Set<ThrowingCallback> tmps = techSubscriptions.keySet();
                            for (ThrowingCallback tmp : tmps) {
                                if (tmp == msgListener) {
                                    continue;
                                }
                                HashSet<String> merge = techSubscriptions.get(tmp);
                                if (merge != null && merge.contains(topic)) {
                                    needReport[ii] = 1;
                                    break;
                                }
                            }
                        }
                    } else {
                        // With no listener given, the topics are removed from every listener and
                        // nothing is marked, so all filters go to the tech.
                        Iterator<Map.Entry<ThrowingCallback, HashSet<String>>> iterator = techSubscriptions.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<ThrowingCallback, HashSet<String>> entry = iterator.next();
                            HashSet<String> th = entry.getValue();
                            if (th != null) {
                                removeAll(th, filter_topic);
                                if (th.isEmpty()) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    // An instance with no listeners left loses its entry.
                    if (techSubscriptions.isEmpty()) {
                        subscriptions.remove(instanceName);
                    }
                }
            }
            ArrayList<String> realUnSubList = new ArrayList<>();
            for (int ii = 0; ii < filter_topic.length; ii++) {
                if (needReport[ii] != 1) {
                    realUnSubList.add(topicFilters[ii]);
                }
            }

            // When every topic is still held by some other listener, tech.unsubscribe is skipped
            // and the RequestCallback is not called.
            if (!realUnSubList.isEmpty()) {
                baseTech.unsubscribe(cid, callback, realUnSubList.toArray(new String[0]));
            }
        } else {
            throw NgIotError.ErrUnsupportTech;
        }
    }
}
