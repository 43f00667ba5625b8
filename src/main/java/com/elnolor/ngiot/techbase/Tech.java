package com.elnolor.ngiot.techbase;

import android.content.Context;

import com.elnolor.ngiot.techbase.bean.ClientId;
import com.elnolor.ngiot.techbase.bean.NgIotError;
import com.elnolor.ngiot.techbase.bean.TechMessage;
import com.elnolor.ngiot.techbase.enums.Cap;

import callback.ResponseListener;
import callback.SubscribeCallback;
import listener.EventReporter;

/**
 * One way of reaching devices (the cloud, the local network, multicast), registered with the
 * client under its name. The client hands it the hook it calls back into with what arrives, and
 * the reporter it tells of its events; it asks it only for what its caps hold.
 */
public abstract class Tech {

    protected Context context;
    private final String techName;
    protected Cap[] caps = new Cap[0];
    /** The client: who we are, and where requests, reports and messages that arrive go. */
    protected BackClosure techManager;
    protected EventReporter eventTracker;
    protected boolean inBackground = false;

    protected Tech(Context context, String techName) {
        this.context = context;
        this.techName = techName;
    }

    public String getTechName() {
        return techName;
    }

    public boolean supports(Cap cap) {
        for (Cap c : caps) {
            if (c == cap) {
                return true;
            }
        }
        return false;
    }

    public void setHook(BackClosure hook) {
        this.techManager = hook;
    }

    public void setListener(EventReporter listener) {
        this.eventTracker = listener;
    }

    public void onBackground() {
        inBackground = true;
    }

    public void onForeground() {
        inBackground = false;
    }

    /** Report topics as this tech names them, for the given device; by default as given. */
    public String[] resolveTopics(ClientId clientId, String[] topics) {
        return topics;
    }

    /** Starts looking for the devices this tech reaches (friends). */
    public abstract void onStart() throws NgIotError;

    public abstract <T extends Config> void setConfig(T config) throws NgIotError;

    public abstract void release();

    /** Publishes a report of this client to whoever subscribed to it. */
    public abstract void pushMessage(TechMessage message) throws NgIotError;

    public abstract void sendMessage(ClientId clientId, TechMessage message) throws NgIotError;

    public abstract void sendRequest(ClientId clientId, TechMessage message, ResponseListener callback) throws NgIotError;

    public abstract void subscribeRptTo(ClientId clientId, String... topics);

    public abstract void subscribeRptWithCallback(ClientId clientId, SubscribeCallback callback, String... topics);

    public abstract void unsubscribeRptFrom(ClientId clientId, String... topics);

    public abstract void unsubscribeRptWithCallback(ClientId clientId, SubscribeCallback callback, String... topics);
}
