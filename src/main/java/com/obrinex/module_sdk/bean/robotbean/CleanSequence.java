/*
 * Serializable holder of a mid string, a sequence string and two int values, contentNum and
 * enable. contentNum is kept as a primitive int but exposed as Integer.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class CleanSequence implements Serializable {

    private String mid;
    private String sequence;
    private int contentNum;
    private int enable;

    public String getMid() {
        return mid;
    }

    public String getSequence() {
        return sequence;
    }

    /**
     * The getter boxes the int, so it never returns null; setContentNum unboxes its argument, so
     * passing null throws NullPointerException.
     */
    public Integer getContentNum() {
        return contentNum;
    }

    public int getEnable() {
        return enable;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setContentNum(Integer contentNum) {
        this.contentNum = contentNum;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

}
