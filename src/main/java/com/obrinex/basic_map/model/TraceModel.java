package com.obrinex.basic_map.model;

import com.obrinex.basic_map.bean.TraceInfo;
import com.obrinex.basic_map.bean.TraceItem;

import java.util.ArrayList;

/** The robot's trace as received (TraceData) and the points TraceDataTask decoded from it. */
public class TraceModel extends TraceData {
    private ArrayList<TraceItem> traceList;

    public TraceInfo getTrace() {
        return getTraceInfo();
    }

    public ArrayList<TraceItem> getTraceList() {
        return traceList;
    }

    public void setTracePoints(ArrayList<TraceItem> points) {
        traceList = points;
    }
}
