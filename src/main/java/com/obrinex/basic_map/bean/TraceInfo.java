/*
 * Builds one trace from chunks of points, writing each chunk into the list at its start index tf.
 * A new trace id discards the points gathered so far.
 */
package com.obrinex.basic_map.bean;

import com.obrinex.log_system.logging.Logger;

import java.io.Serializable;
import java.util.ArrayList;

public class TraceInfo implements Serializable {

    private static String TAG = "TraceInfo";

    public int traceID;
    public int count;
    public ArrayList<TracePoint2> points = new ArrayList<>();


    public void updateTrace(int trace_id, int tf, int tt, ArrayList<TracePoint2> tracePoint2List) {
        // A different id starts a fresh list. The same id keeps earlier chunks so later ones
        // extend or overwrite them.
        if (traceID != trace_id) {
            points = new ArrayList<>();
            count = 0;
        }
        traceID = trace_id;
        if (tracePoint2List != null && tracePoint2List.size() > 0) {
            Logger.log(TAG, "tf=" + tf + " tt=" + tt + " tracepoint size()=" + tracePoint2List.size());
            // tt is only logged; the chunk's own size sets the range. Example: with 2 stored
            // points, tf=4 and 3 new points, two nulls are added first (i-- retries index 4 each
            // time), then indices 4, 5 and 6 are filled. An index already present is removed
            // before insertion, so it is replaced.
            for (int i = tf; i < tracePoint2List.size() + tf; i++) {
                // pad with null until the list reaches the start index
                if (tf - points.size() > 0) {
                    points.add(null);
                    i--;
                } else {
                    TracePoint2 point = tracePoint2List.get(i - tf);
                    if (points.size() > i) {
                        points.remove(i);
                    }
                    points.add(i, point);
                }
            }
        }
    }
}
