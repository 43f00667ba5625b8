/*
 * Serializable MQTT message body with a name and typed params, plus an optional ext that holds a
 * request type. Both the constructor and setParams pass params through filterParams, so an empty
 * string is stored as an empty Gson JsonObject, while null and every other value are stored as
 * given.
 */
package com.obrinex.module_sdk.bean;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class MQTTObject <T> implements Serializable
{
    private class Ext implements Serializable{
        private String reqType;

        public void setReqType2(String reqType){
            this.reqType = reqType;
        }
    }

    String name;

    T params;

    /**
     * Stays null until setReqType is called.
     */
    private MQTTObject<T>.Ext ext;

    public MQTTObject() {
    }

    /**
     * For example, "" becomes a new JsonObject, while "abc" and null come back unchanged.
     */
    protected T filterParams(T params){
        if(params == null){
            return null;
        }

        if(params instanceof String && TextUtils.isEmpty((String) params)){
            return (T) new JsonObject();
        }

        return params;
    }

    public String getName() {
        return name;
    }

    public T getParams() {
        return params;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParams(T params) {
        this.params = filterParams(params);
    }

    /**
     * Each call replaces ext with a fresh Ext.
     */
    public void setReqType(String reqType){
        ext = new Ext();
        ext.setReqType2(reqType);
    }

    public MQTTObject(String name, T params) {
        this.name = name;
        this.params = filterParams(params);
    }
}
