/*
 * Holds a mid string, a sequence string and two int values, contentNum and enable, each with plain
 * accessors.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class CleanSequence implements Serializable {
    private String mid;
    private int contentNum;
    private int enable;
    private String sequence;

    /**
     * contentNum is a primitive int exposed as Integer. The getter boxes it, and
     * setContentNum(null) throws NullPointerException when the value is unboxed, so the getter
     * never returns null.
     */
    public Integer getContentNum() {
        return contentNum;
    }

    public int getEnable() {
        return enable;
    }

    public String getMid() {
        return mid;
    }

    public String getSequence() {
        return sequence;
    }

    public void setContentNum(Integer contentNum) {
        this.contentNum = contentNum;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }
}
