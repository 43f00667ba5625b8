/*
 * The body type T is erased at runtime. Parsing therefore needs a Gson TypeToken for the concrete
 * body, otherwise body comes back in Gson's generic map or list form.
 */
package com.elnolor.ngiot.local.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 本地连接消息的Json结构，t 为类型，s 为序列号，b 为消息体
 */
public class WSConnPayload<T> {
    @SerializedName("t")
    private String type;
    /**
     * Carried in JSON as a string, not a number.
     */
    @SerializedName("s")
    private String serialID;
    @SerializedName("b")
    private T body;

    public WSConnPayload() {
    }

    public T getBody() {
        return body;
    }

    public String getSerialID() {
        return serialID;
    }

    public String getType() {
        return type;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public void setSerialID(String serialID) {
        this.serialID = serialID;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The argument order matches the JSON keys t, s and b.
     */
    public WSConnPayload(String type, String serialID, T body) {
        this.type = type;
        this.serialID = serialID;
        this.body = body;
    }
}
