/*
 * Tracks one outgoing request to a target Cid: the arrays of names, resources and codes, the
 * callback to notify, the creation time, and flags for whether a connection was made and whether
 * the request was sent. The target and timestamp have no setters, so the timestamp always measures
 * age from construction.
 */
package com.elnolor.ngiot.techcloud.bean;

import com.elnolor.ngiot.callback.RequestCallback;
import com.elnolor.ngiot.techbase.bean.Cid;

public class PendingRequest {
    private Cid target;
    private String[] names;
    private String[] resources;
    private int[] codes;
    private RequestCallback callback;
    /**
     * Milliseconds since the epoch, taken once from System.currentTimeMillis in the constructor.
     */
    private long timestamp;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean connected;
    private boolean sent;

    /**
     * The arrays and callback are stored by reference, so changes the caller makes to an array
     * afterwards are visible through the getters.
     */
    public PendingRequest(Cid target, String[] names, String[] resources, int[] codes, RequestCallback callback) {
        this.target = target;
        this.names = names;
        this.resources = resources;
        this.codes = codes;
        this.callback = callback;
        this.timestamp = System.currentTimeMillis();
    }

    public Cid getTarget() {
        return target;
    }

    public String[] getResources() {
        return resources;
    }

    public int[] getCodes() {
        return codes;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String[] getNames() {
        return names;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isSent() {
        return sent;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setResources(String[] resources) {
        this.resources = resources;
    }

    public void setCodes(int[] codes) {
        this.codes = codes;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }
}
