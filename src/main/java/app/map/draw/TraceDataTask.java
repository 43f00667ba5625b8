/*
 * Converts the trace points of a TraceData into PositionInfo objects on a background thread and
 * delivers the list on the UI thread through the callback. doInBackground always returns a map
 * whose "trace" entry is a list, which is empty when there is no trace. onPostExecute unwraps that
 * entry and passes it on.
 */
package app.map.draw;

import android.os.AsyncTask;

import app.geometry.GeometryUtils;

import com.obrinex.basic_map.bean.PositionInfo;
import com.obrinex.basic_map.bean.TracePoint2;
import com.obrinex.basic_map.model.TraceData;
import com.obrinex.log_system.logging.AppLog;

import java.util.ArrayList;
import java.util.HashMap;

public class TraceDataTask extends AsyncTask<Void, Integer, HashMap> {

    private MapResultCallback<ArrayList<PositionInfo>> callback;

    private TraceData traceModel;

    public TraceDataTask(TraceData traceModel, MapResultCallback<ArrayList<PositionInfo>> callback) {
        this.traceModel = traceModel;
        this.callback = callback;
    }

    @Override
    protected HashMap doInBackground(Void... voids) {
        ArrayList<PositionInfo> mapPositionInfos = new ArrayList<>();
        HashMap<String, ArrayList<PositionInfo>> stringArrayListHashMap = new HashMap<>();
        stringArrayListHashMap.put("trace", mapPositionInfos);

        // Returning the empty list rather than null means onPostExecute still fires the callback,
        // with an empty list.
        if (traceModel == null || traceModel.getTraceInfo() == null) {
            return stringArrayListHashMap;
        }

        ArrayList<TracePoint2> tracePointArrayList = traceModel.getTraceInfo().points;
        if (tracePointArrayList == null || tracePointArrayList.size() <= 0) {
            return stringArrayListHashMap;
        }

        for (int i = 0; i < tracePointArrayList.size(); i++) {
            TracePoint2 tracePoint = tracePointArrayList.get(i);
            if (tracePoint != null) {
                // The point's y becomes the first constructor argument and x the second, both
                // passed through GeometryUtils.toMapValue.
                PositionInfo positionInfo = new PositionInfo(GeometryUtils.toMapValue(tracePoint.y), GeometryUtils.toMapValue(tracePoint.x));
                positionInfo.setType(tracePoint.kind);
                positionInfo.setEnabled(tracePoint.enabled);
                mapPositionInfos.add(positionInfo);
            } else {
                AppLog.log("TraceDataTask", "tracePoint==null i=" + i);
                PositionInfo positionInfo = new PositionInfo();
                positionInfo.setEnabled(false);
                positionInfo.setType((byte) 0xff);
                mapPositionInfos.add(positionInfo);
            }
        }

        return stringArrayListHashMap;
    }

    @Override
    protected void onPostExecute(HashMap hashMap) {
        if (hashMap == null) {
            return;
        }

        ArrayList<PositionInfo> mapList = (ArrayList<PositionInfo>) hashMap.get("trace");
        if (mapList == null) {
            return;
        }

        AppLog.log("TraceDataTask", "trace mapList.size()=" + mapList.size());

        if (callback != null) {
            callback.onResult(mapList);
        }
    }
}
