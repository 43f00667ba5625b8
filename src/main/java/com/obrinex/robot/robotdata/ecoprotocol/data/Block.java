/*
 * Holds a time-block setting: an enable flag and start and end strings. No format or ordering
 * between start and end is checked.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class Block implements Serializable {
    private Integer enable;
    private String end;
    private String start;

    /**
     * Can return null, so check before unboxing.
     */
    public Integer getEnable() {
        return this.enable;
    }

    public String getEnd() {
        return this.end;
    }

    public String getStart() {
        return this.start;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setStart(String start) {
        this.start = start;
    }
}
