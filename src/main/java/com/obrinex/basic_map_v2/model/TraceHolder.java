/*
 * Stores a trace description and its point list for other code to fill and read; the setters keep
 * the given references without copying, and both fields are null until set.
 */
package com.obrinex.basic_map_v2.model;

import com.obrinex.basic_map_v2.bean.TraceInfo;
import com.obrinex.basic_map_v2.bean.TraceInfoPoint;

import java.util.ArrayList;

public class TraceHolder {
    protected TraceInfo traceInfo;
    private ArrayList<TraceInfoPoint> tracePoints;

    public ArrayList<TraceInfoPoint> getTracePoints() {
        return tracePoints;
    }

    public TraceInfo getTraceInfo() {
        return traceInfo;
    }

    public void setTracePoints(ArrayList<TraceInfoPoint> tracePoints) {
        this.tracePoints = tracePoints;
    }

    public void setTraceInfo(TraceInfo traceInfo) {
        this.traceInfo = traceInfo;
    }
}
