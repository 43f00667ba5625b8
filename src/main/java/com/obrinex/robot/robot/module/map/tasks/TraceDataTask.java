/*
 * Converts the raw TracePoint list of a TraceViewModel into PointStatus entries on a background
 * thread, then passes the list to the callback on the UI thread. Each point is scaled to map units
 * through MapGeometry and keeps its type and connected-with-previous flag. Null entries become
 * disabled kind -1 placeholders, which MapPathRenderer uses to break the drawn line.
 */
package com.obrinex.robot.robot.module.map.tasks;

import android.os.AsyncTask;

import com.obrinex.log_system.logging.AppLog;
import com.obrinex.robot.robot.module.map.MapGeometry;
import com.obrinex.robot.robot.module.map.bean.PointStatus;
import com.obrinex.robot.robot.module.map.viewmodel.TraceViewModel;
import com.obrinex.robot.robotdata.ecoprotocol.map.TracePoint;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description : 轨迹数据转换，将原始轨迹点转换成轨迹坐标数据
 */

public class TraceDataTask extends AsyncTask<Void, Integer, HashMap> {
    private TraceViewModel traceSource;
    private ResultCallback<ArrayList<PointStatus>> callback;

    public TraceDataTask(TraceViewModel traceSource, ResultCallback<ArrayList<PointStatus>> callback) {
        this.traceSource = traceSource;
        this.callback = callback;
    }

    @Override
    protected HashMap doInBackground(Void... params) {
        ArrayList<PointStatus> list = new ArrayList<>();
        HashMap result = new HashMap();
        // The list is stored under "trace", the key onPostExecute reads back.
        result.put("trace", list);
        if (traceSource != null && traceSource.getTraceInfo() != null) {
            ArrayList<TracePoint> rawTraceList = traceSource.getTraceInfo().points;
            if (rawTraceList != null && rawTraceList.size() > 0) {
                for (int i = 0; ; i++) {
                    // Size is read again on each pass, and a failing get ends the loop, so the
                    // output stops at the first unreadable index.
                    if (i > rawTraceList.size() - 1) break;
                    Object obj;
                    try {
                        obj = rawTraceList.get(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    // A null entry becomes a disabled point of kind -1, so the next real point
                    // does not join to the one before it.
                    if (obj == null) {
                        PointStatus status = new PointStatus();
                        status.setEnabled(false);
                        status.setKind((byte) -1);
                        list.add(status);
                        continue;
                    }
                    // The converted y is passed as the first argument and the converted x as the
                    // second.
                    PointStatus status = new PointStatus(MapGeometry.toMapUnit(((TracePoint) obj).y), MapGeometry.toMapUnit(((TracePoint) obj).x));
                    status.setKind(((TracePoint) obj).type);
                    status.setEnabled(((TracePoint) obj).connectedWithPrevious);
                    list.add(status);
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(HashMap result) {
        if (result == null) {
            return;
        }
        // A missing "trace" entry or a null result means no callback.
        ArrayList<PointStatus> list = (ArrayList<PointStatus>) result.get("trace");
        if (list == null) {
            return;
        }
        AppLog.info("TraceDataTask", "trace mapList.size()=" + list.size());
        if (callback != null) {
            callback.onResult(list);
        }
    }
}
