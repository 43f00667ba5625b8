/*
 * Holds a tid string and a traceValue string with the Integers pointCount, totalCount and
 * traceStart, all null until set.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class MapTrace implements Serializable {
    /**
     * The three counts are independent Integers. Nothing here checks them against each other or
     * against the length of traceValue, and unboxing an unset one throws NullPointerException.
     */
    private Integer pointCount;
    private String tid;
    private Integer totalCount;
    private Integer traceStart;
    private String traceValue;


    public Integer getPointCount() {
        return pointCount;
    }

    public String getTid() {
        return tid;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Integer getTraceStart() {
        return traceStart;
    }

    public String getTraceValue() {
        return traceValue;
    }

    public void setPointCount(Integer pointCount) {
        this.pointCount = pointCount;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setTraceStart(Integer traceStart) {
        this.traceStart = traceStart;
    }

    public void setTraceValue(String traceValue) {
        this.traceValue = traceValue;
    }
}
