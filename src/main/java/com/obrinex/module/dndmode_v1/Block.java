/*
 * Gson model passed between the presenter and the activity: enable is 1 for on and 0 for off, and
 * start and end are "H:m" time text. A null field means the value was not set.
 */
package com.obrinex.module.dndmode_v1;

import java.io.Serializable;

public class Block implements Serializable {
    private Integer enable;
    private String end;
    private String start;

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
