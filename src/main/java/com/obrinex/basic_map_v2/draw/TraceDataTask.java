/*
 * Converts the trace points held by a TraceHolder into TraceInfoPoint objects on a background
 * thread, then hands the finished list to a callback in onPostExecute. doInBackground wraps the
 * list in a map under the key "trace" and onPostExecute reads it back by that key, so both must
 * use the same key. Null source entries become placeholder points instead of being skipped,
 * keeping one output entry per source point.
 */
package com.obrinex.basic_map_v2.draw;

import android.os.AsyncTask;

import com.obrinex.basic_map_v2.bean.TraceInfoPoint;
import com.obrinex.basic_map_v2.bean.TracePoint;
import com.obrinex.basic_map_v2.model.TraceHolder;
import com.obrinex.basic_map_v2.util.PolygonGeometry;
import com.obrinex.log_system.logging.AppLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Converts the trace points of the model into drawable points.
 */
public class TraceDataTask extends AsyncTask<Void, Integer, HashMap> {

    private TraceHolder model;
    private ResultCallback<ArrayList<TraceInfoPoint>> callback;

    public TraceDataTask(TraceHolder model, ResultCallback<ArrayList<TraceInfoPoint>> callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    protected HashMap doInBackground(Void... voids) {
        ArrayList<TraceInfoPoint> mapList = new ArrayList<>();
        HashMap params = new HashMap();
        // The list is stored before it is filled, so the early returns still deliver an empty list
        // to the callback.
        params.put("trace", mapList);

        if (model == null || model.getTraceInfo() == null) return params;
        ArrayList<TracePoint> tracePoints = model.getTraceInfo().points;
        if (tracePoints == null || tracePoints.size() <= 0) return params;

        TraceInfoPoint infoPoint;

        for (int index = 0; index < tracePoints.size(); index++) {

            TracePoint tracePoint = tracePoints.get(index);
            if (tracePoint != null) {
                // Coordinates are converted from map units, with y passed as the first constructor
                // argument and x as the second.
                infoPoint = new TraceInfoPoint(PolygonGeometry.fromMapUnit(tracePoint.y), PolygonGeometry.fromMapUnit(tracePoint.x));
                infoPoint.setType(tracePoint.type);
                infoPoint.setConnectedWithPrevious(tracePoint.connectedWithPrevious);
                mapList.add(infoPoint);
            } else {
                AppLog.debug("TraceDataTask", "tracePoint==null i=" + index);
                // Placeholder with type -1 and not connected to its predecessor, keeping indices
                // aligned with the source list.
                infoPoint = new TraceInfoPoint();
                infoPoint.setConnectedWithPrevious(false);
                infoPoint.setType((byte) -1);
                mapList.add(infoPoint);
            }
        }
        return params;
    }

    @Override
    protected void onPostExecute(HashMap params) {
        // A null result or a missing list skips the callback entirely.
        if (params == null) {
            return;
        }

        ArrayList<TraceInfoPoint> mapList = (ArrayList<TraceInfoPoint>) params.get("trace");

        if (mapList == null) {
            return;
        }

        AppLog.debug("TraceDataTask", "trace mapList.size()=" + mapList.size());

        if (callback != null) {
            callback.onResult(mapList);
        }
    }
}
