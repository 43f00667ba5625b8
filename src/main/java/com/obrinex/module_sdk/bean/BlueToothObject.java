/*
 * Holds a name and a payload of any type, and normalises the payload whenever it is set so that an
 * empty string is never stored.
 */
package com.obrinex.module_sdk.bean;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class BlueToothObject<T> implements Serializable {
    String name;
    T params;

    public BlueToothObject() {
    }

    public BlueToothObject(String name, T params) {
        this.name = name;
        this.params=filterParams(params);
    }

    /**
     * Null stays null, an empty string such as "" becomes a new empty Gson JsonObject, and every
     * other value is returned unchanged.
     */
    protected T filterParams(T p) {
        if(p==null)return null;
        if((p instanceof String)) {
            String curP = (String) p;
            if (TextUtils.isEmpty(curP)) {
                return (T)new JsonObject();
            }
        }
        return p;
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
        this.params=filterParams(params);
    }
}
