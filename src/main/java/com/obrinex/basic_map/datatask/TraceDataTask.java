/*
 * Converts the model's trace points into TraceItems on a background thread and passes the list to
 * a callback on the main thread. doInBackground stores the list under "trace" in a result map, and
 * onPostExecute reads it back under that key. One item is produced per source point, in source
 * order.
 */
package com.obrinex.basic_map.datatask;

import android.os.AsyncTask;

import com.obrinex.basic_map.bean.TraceItem;
import com.obrinex.basic_map.bean.TracePoint2;
import com.obrinex.basic_map.model.TraceModel;

import java.util.ArrayList;
import java.util.HashMap;

import app.geometry.GeometryUtils;
import app.log.LogManager;

/**
 * Turns the model's trace points into TraceItems through GeometryUtils.toMapValue. The
 * "trace" list is empty, not null, when the model, trace or points are missing.
 */
public class TraceDataTask extends AsyncTask<Void, Integer, HashMap> {
    private TraceModel model;
    /**
     * Receives the item list in onPostExecute; when null, the result is dropped.
     */
    private ResultCallback<ArrayList<TraceItem>> callback;

    public TraceDataTask(TraceModel model, ResultCallback<ArrayList<TraceItem>> callback) {
        this.model = model;
        this.callback = callback;
    }


    @Override
    protected HashMap doInBackground(Void... params) {
        ArrayList<TraceItem> mapList = new ArrayList<>();
        HashMap<String, Object> hashMap = new HashMap<>();
        // The list goes into the map before any checks, so every early return still delivers an
        // empty list.
        hashMap.put("trace", mapList);
        if (model == null || model.getTrace() == null) {
            return hashMap;
        }
        ArrayList<TracePoint2> tracePoints = model.getTrace().points;
        if (tracePoints == null || tracePoints.size() <= 0) {
            return hashMap;
        }
        for (int i = 0; i < tracePoints.size(); i++) {
            TracePoint2 tracePoint = tracePoints.get(i);
            if (tracePoint != null) {
                TraceItem traceItem = new TraceItem(GeometryUtils.toMapValue(tracePoint.x), GeometryUtils.toMapValue(tracePoint.y));
                traceItem.setType(tracePoint.kind);
                traceItem.setConnected(tracePoint.enabled);
                mapList.add(traceItem);
            } else {
                LogManager.info(TraceDataTask.class.getSimpleName(), "tracePoint==null i=" + i);
                // A null point still yields a placeholder item (type -1, not connected), so item
                // indexes stay aligned with point indexes.
                TraceItem traceItem = new TraceItem();
                //赋予默认值
                traceItem.setConnected(false);
                traceItem.setType((byte) -1);
                mapList.add(traceItem);
            }
        }
        return hashMap;
    }

    @Override
    protected void onPostExecute(HashMap hashMap) {
        if (hashMap == null) {
            return;
        }
        // The key must match the one used in doInBackground.
        ArrayList<TraceItem> mapList = (ArrayList<TraceItem>) hashMap.get("trace");
        if (mapList == null) {
            return;
        }
        LogManager.info(TraceDataTask.class.getSimpleName(), "trace mapList.size()=" + mapList.size());
        if (callback != null) {
            callback.onResult(mapList);
        }
    }
}
