package com.obrinex.basic_map.model;

import com.obrinex.basic_map.bean.PositionInfo;
import com.obrinex.basic_map.bean.TraceInfo;

import java.util.ArrayList;

/**
 * Trace data model - stores trace information and its position list.
 */
public class TraceData {
    protected TraceInfo traceInfo;
    /**
     * Both fields stay null until set. The setters store the references as given, so later edits
     * to a caller's list show through the getters.
     */
    private ArrayList<PositionInfo> traces;

    /**
     * Get position traces.
     */
    public ArrayList<PositionInfo> getTraces() {
        return traces;
    }

    /**
     * Get trace information.
     */
    public TraceInfo getTraceInfo() {
        return traceInfo;
    }

    /**
     * Set position traces.
     */
    public void setTraces(ArrayList<PositionInfo> traces) {
        this.traces = traces;
    }

    /**
     * Set trace information.
     */
    public void setTraceInfo(TraceInfo traceInfo) {
        this.traceInfo = traceInfo;
    }
}
