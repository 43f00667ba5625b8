/*
 * Serializable state for one feature: an act string, a remaining time, a maximum time, an enable
 * flag and a status, all read and written through plain accessors. enable starts at 1 and status
 * at 0 on a new instance, while leftTime and maxTime start at 0.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class AirDring implements Serializable {
    private String act;
    private int leftTime;
    private int maxTime;
    /**
     * Starts at 1, so a newly built instance reports enabled until setEnable is called.
     */
    private int enable = 1;

    public int getStatus() {
        return status;
    }

    /**
     * Declared below its getter but still a plain int that reads 0 until setStatus runs.
     */
    private int status = 0;

    public String getAct() {
        return act;
    }

    public int getEnable() {
        return enable;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public int getMaxTime() {
        return maxTime;
    }


    public void setAct(String act) {
        this.act = act;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
