/*
 * Serializable pair of an act string and an id string, both null until set.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class Charge implements Serializable { //充电
    private String act;
    private String id;

    public String getAct() {
        return act;
    }

    public String getId() {
        return id;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setId(String id) {
        this.id = id;
    }
}
