/*
 * Holds what a recommendation does when clicked: an action name, a target URL and extra named
 * parameters of any type. It is Serializable, like the Resource that holds it, and all three
 * fields stay null until set.
 */
package com.elnolor.recommend.bean;

import androidx.collection.ArrayMap;

import java.io.Serializable;

/**
 * 推荐系统《动作》实体
 */
public class Action implements Serializable {
    private String clickAction;
    private String clickURL;
    private ArrayMap<String, Object> params;

    public String getClickAction() {
        return clickAction;
    }

    public String getClickURL() {
        return clickURL;
    }

    public ArrayMap<String, Object> getParams() {
        return params;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }

    public void setClickURL(String clickURL) {
        this.clickURL = clickURL;
    }

    public void setParams(ArrayMap<String, Object> params) {
        this.params = params;
    }
}
