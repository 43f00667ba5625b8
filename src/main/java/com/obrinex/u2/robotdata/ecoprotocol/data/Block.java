/*
 * Holds an Integer enable flag plus start and end values, which are kept as strings and not
 * parsed. Unboxing a null enable into an int throws NullPointerException.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class Block implements Serializable {
    private Integer enable;
    private String end;
    private String start;

    public Integer getEnable() {
        return enable;
    }

    public String getEnd() {
        return end;
    }

    public String getStart() {
        return start;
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
