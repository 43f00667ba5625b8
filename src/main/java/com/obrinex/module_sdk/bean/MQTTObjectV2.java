/*
 * Extends MQTTObject with did, mid and res strings; the constructor passes only name and params
 * up, so these three stay null until their setters are called.
 */
package com.obrinex.module_sdk.bean;

public class MQTTObjectV2<T> extends MQTTObject<T>{
    private String did;
    private String mid;
    private String res;

    public MQTTObjectV2(String name, T params) {
        super(name, params);
    }

    public String getDid() {
        return did;
    }

    public String getMid() {
        return mid;
    }

    public String getRes() {
        return res;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
