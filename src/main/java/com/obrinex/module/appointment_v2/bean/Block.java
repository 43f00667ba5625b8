/*
 * Serializable record with an Integer enable flag and start and end values stored as strings. All
 * three start null, and none is parsed or checked here.
 */
package com.obrinex.module.appointment_v2.bean;

import java.io.Serializable;

public class Block implements Serializable {
    private Integer enable;
    private String start;
    private String end;

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
