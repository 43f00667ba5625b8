/*
 * Converts the view model's trace points into PointStatus entries in the background and delivers
 * the list to a callback on the main thread. The list travels inside the result map under the
 * "trace" key, and onPostExecute unwraps it and logs its size before calling back.
 */
package com.obrinex.robot.robot.module.map.datatask;

import android.os.AsyncTask;

import app.log.LogManager;
import logging.ErrorLogger;
import com.obrinex.robot.robot.module.map.MapGeometry;
import com.obrinex.robot.robot.module.map.bean.PointStatus;
import com.obrinex.robot.robot.module.map.tasks.ResultCallback;
import com.obrinex.robot.robot.module.map.viewmodel.TraceViewModel;
import com.obrinex.robot.robotdata.ecoprotocol.map.TracePoint;

import java.util.ArrayList;
import java.util.HashMap;

public class TraceDataTask extends AsyncTask<Void, Integer, HashMap> {
    private TraceViewModel viewModel;
    private ResultCallback<ArrayList<PointStatus>> callback;

    public TraceDataTask(final TraceViewModel viewModel, final ResultCallback<ArrayList<PointStatus>> callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    protected HashMap doInBackground(Void... params) {
        ArrayList<PointStatus> mapTraceList = new ArrayList<>();
        HashMap result = new HashMap();
        result.put("trace", mapTraceList);
        // A missing view model or trace info yields the empty list rather than null, so
        // onPostExecute still calls back.
        if (viewModel == null || viewModel.getTraceInfo() == null) {
            return result;
        }
        ArrayList<TracePoint> tracePoints = viewModel.getTraceInfo().points;
        if (tracePoints != null && tracePoints.size() > 0) {
            for (int position = 0; position < tracePoints.size(); position++) {
                TracePoint traceInfo = null;
                try {
                    traceInfo = tracePoints.get(position);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    return result;
                }
                // A null entry becomes a disabled placeholder of kind -1, so list positions stay
                // aligned with the source trace.
                if (traceInfo == null) {
                    PointStatus traceMapPoint2 = new PointStatus();
                    traceMapPoint2.setEnabled(false);
                    traceMapPoint2.setKind((byte) -1);
                    mapTraceList.add(traceMapPoint2);
                    continue;
                }
                // The constructor gets the converted y coordinate first and x second;
                // connectedWithPrevious becomes the enabled state.
                PointStatus traceMapPoint = new PointStatus(MapGeometry.toMapUnit(traceInfo.y), MapGeometry.toMapUnit(traceInfo.x));
                traceMapPoint.setKind(traceInfo.type);
                traceMapPoint.setEnabled(traceInfo.connectedWithPrevious);
                mapTraceList.add(traceMapPoint);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(HashMap result) {
        if (result == null) {
            return;
        }
        ArrayList<PointStatus> mapTraceList = (ArrayList<PointStatus>) result.get("trace");
        if (mapTraceList == null) {
            return;
        }
        LogManager.info("TraceDataTask", "trace mapList.size()=" + mapTraceList.size());
        if (callback != null) {
            callback.onResult(mapTraceList);
        }
    }
}
