/*
 * Accumulates the points of one trace ID. updateTrace discards them when the ID changes and
 * splices each batch in, starting at index tf.
 */
package com.obrinex.basic_map_v2.bean;

import com.obrinex.log_system.logging.Logger;

import java.io.Serializable;
import java.util.ArrayList;

public class TraceInfo implements Serializable {
    public int traceID;
    public int count;
    public ArrayList<TracePoint> points=new ArrayList<>();
    private static String TAG=TraceInfo.class.getSimpleName();
    public void updateTrace(int traceID, int tf, int tt, ArrayList<TracePoint> tracePoints) {
        if (this.traceID != traceID) {
            points = new ArrayList<TracePoint>();
            count = 0;
        }
        this.traceID = traceID;

        if (tf >= 0 && tracePoints != null && tracePoints.size() > 0) {
            Logger.f(TAG,(("tf=" + tf) + " tt=") + tt + " tracepoint size()=" + tracePoints.size());
            for (int i = tf; i < tracePoints.size() + tf; i++) {
                // Pads with nulls until the list reaches index tf, and i-- retries the same index;
                // e.g. with 2 points stored and tf=4, nulls go at 2 and 3.
                if(tf-points.size()>0){
                    points.add(null);
                    i--;
                    continue;
                }
                TracePoint tn = tracePoints.get(i - tf);
                // An existing slot is overwritten; otherwise the point is appended.
                if (points.size() > i) {
                    points.remove(i);
                }
                points.add(i, tn);
            }
        }

    }
}
