/*
 * Converts the trace model's points into TraceInfoPoint objects off the main thread and hands the
 * finished list to a callback. doInBackground builds the list under the "trace" key of a HashMap,
 * and onPostExecute takes it back out and passes it on. A missing model, trace info or point list
 * gives an empty list rather than null.
 */
package com.obrinex.basic_map_v2.datatask;

import android.os.AsyncTask;

import app.log.LogManager;
import com.obrinex.basic_map_v2.draw.ResultCallback;
import com.obrinex.basic_map_v2.bean.TraceInfoPoint;
import com.obrinex.basic_map_v2.bean.TracePoint;
import com.obrinex.basic_map_v2.model.TraceModel;

import java.util.ArrayList;
import java.util.HashMap;

import app.geometry.GeometryUtils;

/**
 * @ClassName TraceDataTask
 * @Description: 清扫轨迹数据类
 */
public class TraceDataTask extends AsyncTask<Void, Integer, HashMap> {

    private TraceModel model;
    private ResultCallback<ArrayList<TraceInfoPoint>> callback;

    public TraceDataTask(TraceModel model,
                         ResultCallback<ArrayList<TraceInfoPoint>> callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    protected HashMap doInBackground(Void... params) {
        ArrayList<TraceInfoPoint> mapList = new ArrayList<>();
        HashMap dataMap = new HashMap();
        dataMap.put("trace", mapList);
        if (model != null && model.getTraceInfo() != null) {
            ArrayList<TracePoint> points = model.getTraceInfo().points;
            if (points != null && points.size() > 0) {
                for (int i = 0; i < points.size(); i++) {
                    TracePoint tracePoint = points.get(i);
                    TraceInfoPoint infoPoint;
                    if (tracePoint != null) {
                        // The converted y is passed first and the converted x second, each through
                        // GeometryUtils.toMapCoordinate.
                        infoPoint = new TraceInfoPoint(GeometryUtils.toMapValue(tracePoint.y), GeometryUtils.toMapValue(tracePoint.x));
                        infoPoint.setType(tracePoint.type);
                        infoPoint.setConnectedWithPrevious(tracePoint.connectedWithPrevious);
                        mapList.add(infoPoint);
                    } else {
                        // A null source point still gets an entry, typed -1 and not connected to
                        // the previous point, so the output keeps one entry per source point in
                        // the same order.
                        LogManager.info("TraceDataTask", "tracePoint==null i=" + i);
                        infoPoint = new TraceInfoPoint();
                        infoPoint.setConnectedWithPrevious(false);
                        infoPoint.setType((byte) -1);
                        mapList.add(infoPoint);
                    }
                }
            }
        }
        return dataMap;
    }

    @Override
    protected void onPostExecute(HashMap map) {
        if (map == null) {
            return;
        }
        // Reads back the list stored under the same "trace" key in doInBackground.
        ArrayList<TraceInfoPoint> mapList = (ArrayList<TraceInfoPoint>) map.get("trace");
        if (mapList == null)
            return;
        LogManager.info("TraceDataTask", "trace mapList.size()=" + mapList.size());
        if (callback != null) {
            // Runs on the main thread as AsyncTask's result step; without a callback the result is
            // only logged.
            callback.onResult(mapList);
        }
    }

}
