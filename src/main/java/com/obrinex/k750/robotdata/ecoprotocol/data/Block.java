/*
 * Holds a nullable Integer enable flag and start and end kept as strings; nothing here parses them
 * or checks that start comes before end.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class Block implements Serializable {
    /**
     * Boxed, so an unset value reads as null rather than 0.
     */
    private Integer enable ;
    private String end ;
    private String start ;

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
