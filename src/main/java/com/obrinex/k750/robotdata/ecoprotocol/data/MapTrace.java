/*
 * Serializable bean holding one trace record: three boxed counters, an id String and the trace
 * data as a String, all null until set.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class MapTrace implements Serializable {
    /**
     * Nothing here ties pointCount, traceStart and totalCount together, so keeping them
     * consistent, and handling one that is null, is left to callers.
     */
    private Integer pointCount;
    private String tid;
    private Integer totalCount;
    private Integer traceStart;
    private String traceValue;

    public Integer getPointCount() {
        return this.pointCount;
    }

    public String getTid() {
        return this.tid;
    }

    public Integer getTotalCount() {
        return this.totalCount;
    }

    public Integer getTraceStart() {
        return this.traceStart;
    }

    public String getTraceValue() {
        return this.traceValue;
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

    /**
     * The parameter is named value but it is stored in traceValue.
     */
    public void setTraceValue(String value) {
        this.traceValue = value;
    }
}
