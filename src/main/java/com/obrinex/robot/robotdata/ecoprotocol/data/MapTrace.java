/*
 * Serializable holder for one trace record: a tid, three nullable Integer counters (pointCount,
 * totalCount, traceStart) and a traceValue string, each stored and returned unchanged. The class
 * does not parse traceValue or check that the counters agree, so any such work falls to the
 * caller.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class MapTrace implements Serializable {
    private String tid;
    private Integer pointCount;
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
