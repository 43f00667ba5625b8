/*
 * Serializable holder of an act string and two boxed Integer values, enable and status. All three
 * start null, so a caller must check enable or status for null before unboxing them into an int.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class AutoEmpty implements Serializable {

    private String act;
    private Integer enable;
    private Integer status;

    public String getAct() {
        return act;
    }

    public Integer getEnable() {
        return enable;
    }

    public Integer getStatus() {
        return status;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
