/*
 * Holds one subscription request: the client id, two topic arrays, one QoS array and the callback,
 * all stored by reference, plus the creation time. The retry and already-called flags start false
 * and change only through their setters.
 */
package com.elnolor.ngiot.cloud.bean;

import com.elnolor.ngiot.techbase.bean.ClientId;

import callback.SubscribeCallback;

public class SubscribeReq {
    private boolean isRetry;
    private boolean alreadyCalledListener;
    private long reqTimeMs;
    private ClientId clientID;
    private String[] shortTopics;
    private String[] longTopics;
    private int[] qoss;
    private SubscribeCallback subscribeListener;

    public SubscribeReq(ClientId clientID, String[] shortTopics, String[] longTopics, int[] qoss, SubscribeCallback subscribeListener) {
        this.clientID = clientID;
        this.shortTopics = shortTopics;
        this.longTopics = longTopics;
        this.qoss = qoss;
        this.subscribeListener = subscribeListener;
        // Stamped from the wall clock once, at construction. There is no setter, so marking a
        // request as a retry or replacing its topics keeps the original time.
        reqTimeMs = System.currentTimeMillis();
    }

    public ClientId getClientID() {
        return clientID;
    }

    public String[] getLongTopics() {
        return longTopics;
    }

    public int[] getQoss() {
        return qoss;
    }

    public long getReqTimeMs() {
        return reqTimeMs;
    }

    public String[] getShortTopics() {
        return shortTopics;
    }

    public SubscribeCallback getSubscribeListener() {
        return subscribeListener;
    }

    /**
     * Only the setter changes this flag; nothing in this class reads it before the callback is
     * used.
     */
    public boolean isAlreadyCalledListener() {
        return alreadyCalledListener;
    }

    public boolean isRetry() {
        return isRetry;
    }

    public void setAlreadyCalledListener(boolean alreadyCalledListener) {
        this.alreadyCalledListener = alreadyCalledListener;
    }

    /**
     * Replaces the array reference without checking that its length still matches shortTopics or
     * qoss.
     */
    public void setLongTopics(String[] longTopics) {
        this.longTopics = longTopics;
    }

    public void setQoss(int[] qoss) {
        this.qoss = qoss;
    }

    public void setRetry(boolean retry) {
        isRetry = retry;
    }

    public void setShortTopics(String[] shortTopics) {
        this.shortTopics = shortTopics;
    }

    public void setSubscribeListener(SubscribeCallback subscribeListener) {
        this.subscribeListener = subscribeListener;
    }
}
