package com.elnolor.lib_iot_client.robot;

import java.io.Serializable;
import java.util.ArrayList;

/** The robot's cleaning trace: its points by index, for one trace id. */
public class TraceInfo implements Serializable {
    public ArrayList<TracePoint> points = new ArrayList<>();
    public int count;
    public int traceID;

    /**
     * Puts the points of a reported piece at their indexes from timeFrom on. A new trace id
     * starts a new trace; a gap before timeFrom is held by nulls until its points come.
     */
    public void updateTrace(int traceId, int timeFrom, int timeTo, ArrayList<TracePoint> piece) {
        if (traceID != traceId) {
            points = new ArrayList<>();
            count = 0;
        }
        traceID = traceId;
        if (piece == null) {
            return;
        }
        while (points.size() < timeFrom) {
            points.add(null);
        }
        for (int i = 0; i < piece.size(); i++) {
            int at = timeFrom + i;
            if (at < points.size()) {
                points.set(at, piece.get(i));
            } else {
                points.add(piece.get(i));
            }
        }
        count = points.size();
    }
}
