/*
 * Static front for one shared NgIotClient: it sets up a cloud tech, passes sends and subscriptions
 * through to it, and tells listeners when the connection status changes. initTech stores the
 * device info and builds the cloud tech only once, under the class lock. It copies the cloudHost
 * and mqttHost values that are set at that moment into the tech's config. Tasks given to
 * runWhenReady before setup finishes, or while disconnect is running, wait in a queue until a
 * later setup succeeds; they then run through the main handler. disconnect clears the initialized
 * flag so that the next initTech builds the tech again, and an initTech that sees destroying in
 * progress tries again 400 ms later.
 */
package com.elnolor.ngiot.client;

import app.log.LogManager;

import listener.EventReporter;
import callback.MessageHandler;
import callback.SendCallback;
import callback.SubscribeCallback;

import com.elnolor.ngiot.cloud.interfaces.MqConnectListener;

import vendor.VendorMapper;

import logging.ErrorLogger;

import android.content.Context;
import android.os.Handler;

import com.elnolor.ngiot.NgTechFactory;
import com.elnolor.ngiot.NgTechType;
import com.elnolor.ngiot.cloud.bean.CloudConfig;
import com.elnolor.ngiot.techcloud.bean.Meta;
import com.elnolor.ngiot.cloud.enums.Area;
import com.elnolor.ngiot.cloud.enums.DC;
import com.elnolor.ngiot.cloud.enums.MqConnectStatus;
import com.elnolor.ngiot.cloud.enums.Vendor;
import com.elnolor.ngiot.cloud.CloudTech;
import com.elnolor.ngiot.techbase.bean.ClientId;
import com.elnolor.ngiot.techbase.bean.TechMessage;
import com.elnolor.ngiot.techbase.bean.NgIotError;
import com.elnolor.ngiot.techbase.Tech;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通道管理对象
 */
public class NgIotManager {

    private static final String TAG = "NgIotManager";

    /**
     * Listeners are notified in the order they were added. Null entries are skipped, and a
     * listener added twice is called twice.
     */
    private static final List<MqConnectListener> listeners = new ArrayList<>();

    /**
     * The single client behind every public call; sendMessage and sendRequest always use the CLOUD
     * tech's name.
     */
    private static final NgIotClient techManager = new NgIotClient();

    /**
     * Starts as UNCONNECTED and is changed only by onConnectStatusChanged.
     */
    private static MqConnectStatus connectStatus = MqConnectStatus.UNCONNECTED;

    // 是否已初始化云通道
    private static volatile boolean initialized = false;

    // 是否正在销毁云通道
    private static volatile boolean destroying = false;

    // 缓存未执行的任务
    private static ArrayList<Runnable> pendingTasks = new ArrayList<>();

    /**
     * The no-argument Handler binds to the Looper of the thread that loads this class, so pending
     * tasks and init retries run on that thread.
     */
    private static Handler mainHandler = new Handler();

    /** The IoT cloud's host (host[:port]) when not the data centre's: a cloud on this machine. */
    private static String cloudHost;
    /**
     * Read only when initCloudTech builds the config, so a later setMqttHost changes nothing until
     * the next successful initTech.
     */
    private static String mqttHost;

    /**
     * Like setMqttHost, this takes effect only at the next initTech that builds the cloud tech.
     */
    public static void setCloudHost(String host) {
        cloudHost = host;
    }

    /** The MQTT broker's host (host[:port], the user's "jmq" host), or null for the data centre's. */
    public static void setMqttHost(String host) {
        mqttHost = host;
    }

    public static void addListener(MqConnectListener listener){
        listeners.add(listener);
    }

    /**
     * Holds the class lock so it cannot overlap initTech's setup block. destroying is true only
     * while destroy() runs, and clearing initialized afterwards lets the next initTech rebuild.
     */
    public static void disconnect() {
        LogManager.info(TAG,"NgIotManager disconnect");
        synchronized (NgIotManager.class) {
            destroying = true;
            techManager.destroy();
            destroying = false;
            initialized = false;
        }
    }

     /**
      * Locks pendingTasks rather than the class and reads the volatile flags. When the client is
      * ready, the task runs at once on the caller's thread.
      */
     public static void runWhenReady (Runnable task) {
         synchronized (pendingTasks) {
             // For example, a call made before any initTech finds initialized false, so the task
             // is queued for runPendingTasks.
             if (!initialized || destroying) {
                 LogManager.info(TAG,"ensureCloutInit get false, hasInit="
                         + initialized + " isDestroying="+ destroying);
                 pendingTasks.add(task);
                 return;
             }
         }
         task.run();
    }

    public static MqConnectStatus getConnectStatus() {
        return connectStatus;
    }


    /**
     * Registers the tech under its own name before giving it a config, and hooks status updates
     * only when the tech is a CloudTech. Any NgIotError goes up to initTech, which then leaves
     * initialized false.
     */
    private static void initCloudTech(Context context,Area area, DC dc, Vendor vendor) throws NgIotError {
        Tech tech = NgTechFactory.create(context, NgTechType.CLOUD);
        techManager.registerTech(tech.getTechName(), tech);
        if (tech instanceof CloudTech) {
            ((CloudTech) tech).setStatusListener(status -> onConnectStatusChanged(status));
        }
        CloudConfig config = new CloudConfig("",dc ,area ,vendor ,
                new Meta("1.0.0",10,new HashMap<String, String>() {{
                    put("app", "user");
                }}));
        // Both hosts stay null if their setters were never called.
        config.setHost(cloudHost);
        config.setMqttHost(mqttHost);
        tech.setConfig(config);
    }


    /**
     * Uses double-checked locking on the volatile flag: after a success, callers skip the lock. If
     * setup fails, the error is only logged, initialized stays false, and the next call tries
     * again.
     */
    public static void initTech(Context context,String clientId,Platform platform,String devModel,
                                String devClass ,Area area, DC dc, Vendor vendor) {
        LogManager.info(TAG,"NgIotManager initTech hasInit="+ initialized);
        if (!initialized) {
            synchronized (NgIotManager.class) {
                if (!initialized) {
                    LogManager.debug(TAG,"initTech");
                    techManager.setDeviceInfo(clientId, VendorMapper.resolve(platform,vendor), devModel, devClass);
                    try {
                        initCloudTech(context, area, dc, vendor);
                        initialized = true;
                        // Posting, rather than running the tasks here, makes the queued tasks run
                        // on the handler's thread after this lock is released.
                        mainHandler.post(() -> runPendingTasks());
                    } catch (NgIotError e) {
                        LogManager.error(TAG,"initCloudTech catch exception, " + e);
                        ErrorLogger.log(e);
                    }
                }
            }
        }
        // Checked outside the lock. Each retry goes back through initTech, so it schedules itself
        // again every 400 ms while destroying stays true.
        if (destroying) {
            LogManager.warn(TAG,"NgIotManager initTech when ngiot is destroying");
            mainHandler.postDelayed(() -> retryInitTech(context,clientId ,platform, devModel, devClass,
                    area,dc, vendor), 400);
        }
    }

    /**
     * Stores the status before notifying, so a listener that calls getConnectStatus sees the new
     * value.
     */
    private static void onConnectStatusChanged(MqConnectStatus status) {
        connectStatus = status;
        for(MqConnectListener listener : listeners) {
            if(listener != null) {
                listener.onMqStatus(status);
            }
        }
    }

    /**
     * Takes a snapshot and clears the queue under the lock, then runs the tasks outside it so they
     * can call runWhenReady freely; null entries are skipped.
     */
    private static void runPendingTasks() {
        Runnable[] tmp;
        synchronized (pendingTasks) {
            tmp = pendingTasks.toArray(new Runnable[]{});
            pendingTasks.clear();
        }
        for(Runnable r : tmp) {
            if(r != null) {
                r.run();
            }
        }
    }

    private static void retryInitTech(Context context,String clientId, Platform platform, String devModel, String devClass,
                                      Area area,DC dc,Vendor vendor) {
        LogManager.warn(TAG,"NgIotManager try to initTech again");
        initTech(context,clientId, platform, devModel, devClass, area,dc,vendor);
    }

    /**
     * Calls the client's init directly, apart from the initTech state.
     */
    public static void bindContext(Context context) {
        techManager.init(context);
    }

    public static void removeListener(MqConnectListener listener){
        listeners.remove(listener);
    }

    /**
     * A failure is only logged; the caller gets no signal.
     */
    public static void sendMessage(ClientId clientId, TechMessage message) {
        try {
            techManager.sendMessage(NgTechType.CLOUD.name(), clientId, message);
        } catch (NgIotError e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * On an NgIotError, the callback's onFailure gets null as its first argument along with the
     * error.
     */
    public static void sendRequest(ClientId clientId, TechMessage message, SendCallback listener) {
        try {
            techManager.sendRequest(NgTechType.CLOUD.name(), clientId, message, listener);
        } catch (NgIotError e) {
            ErrorLogger.log(e);
            if (listener != null) {
                listener.onFailure(null, e);
            }
        }
    }

    /**
     * Goes to the client, apart from the MqConnectListener list kept here.
     */
    public static void setConnectListener(EventReporter listener){
        techManager.setListener(listener);
    }


    /**
     * A null clientId is logged and the call returns without notifying listener. type.name() picks
     * the tech registered under that name.
     */
    public static void subscribe(NgTechType type, ClientId clientId, String[] topics, MessageHandler callback, SubscribeCallback listener) {
        if (clientId == null) {
            LogManager.info(TAG,"clientID is null");
            return;
        }
        try {
            techManager.subscribe(type.name(), clientId, topics, callback, listener);
        } catch (NgIotError e) {
            ErrorLogger.log(e);
            if (listener != null) {
                listener.onFailure(null, e);
            }
        }
    }

    /**
     * Needs no clientId, and unlike the five-argument overload it passes NgIotError on to the
     * caller.
     */
    public static void unsubscribe(NgTechType type, String[] topics, MessageHandler callback) throws NgIotError {
        techManager.removeLocalSubscription(type.name(), topics, callback);
    }

    /**
     * Has the same null-clientId guard and failure callback as subscribe.
     */
    public static void unsubscribe(NgTechType type, ClientId clientId, String[] topics, MessageHandler callback, SubscribeCallback listener){
        if (clientId == null) {
            LogManager.info(TAG,"clientID is null");
            return;
        }
        try {
            techManager.unsubscribe(type.name(), clientId, topics,callback, listener);
        } catch (NgIotError e) {
            ErrorLogger.log(e);
            if (listener != null) {
                listener.onFailure(null, e);
            }
        }
    }

    /**
     * Makes the same removeLocalSubscription call as the three-argument unsubscribe.
     */
    public static void unsubscribeShared(NgTechType type, String[] topics, MessageHandler callback) throws NgIotError {
        techManager.removeLocalSubscription(type.name(), topics, callback);
    }
}
