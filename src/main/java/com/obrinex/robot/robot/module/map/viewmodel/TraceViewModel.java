/*
 * Holds a TraceInfo and its list of PointStatus entries; both are null until set, and each setter
 * updates only its own reference.
 */
package com.obrinex.robot.robot.module.map.viewmodel;

import com.obrinex.robot.robot.module.map.bean.PointStatus;
import com.obrinex.robot.robotdata.ecoprotocol.map.TraceInfo;

import java.util.ArrayList;

public class TraceViewModel {

    protected TraceInfo traceInfo;

    private ArrayList<PointStatus> traces;

    public ArrayList<PointStatus> getTraces() {
        return traces;
    }

    public TraceInfo getTraceInfo() {
        return traceInfo;
    }

    public void setTraces(ArrayList<PointStatus> traces) {
        this.traces = traces;
    }

    public void setTraceInfo(TraceInfo traceInfo) {
        this.traceInfo = traceInfo;
    }
}
