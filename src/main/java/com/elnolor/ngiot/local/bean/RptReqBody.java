/*
 * A JSON body with k for the message type, i, m and r for iid, mid and res, and n for a list of
 * names. getClientID assembles a ClientId from the three identity fields.
 */
package com.elnolor.ngiot.local.bean;

import com.elnolor.ngiot.techbase.bean.ClientId;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RptReqBody {
    @SerializedName("k")
    private String messageType;
    @SerializedName("i")
    private String iid;
    @SerializedName("m")
    private String mid;
    @SerializedName("r")
    private String res;
    @SerializedName("n")
    private List<String> names;

    public RptReqBody() {
    }

    /**
     * Builds a new ClientId on every call, so later setIid, setMid or setRes calls do not affect
     * ids fetched earlier. The argument order is iid, mid, res.
     */
    public ClientId getClientID() {
        return new ClientId(iid, mid, res);
    }

    public String getIid() {
        return iid;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMid() {
        return mid;
    }

    public List<String> getNames() {
        return names;
    }

    public String getRes() {
        return res;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public RptReqBody(String messageType, String iid, String mid, String res, List<String> names) {
        this.messageType = messageType;
        this.iid = iid;
        this.mid = mid;
        this.res = res;
        this.names = names;
    }
}
