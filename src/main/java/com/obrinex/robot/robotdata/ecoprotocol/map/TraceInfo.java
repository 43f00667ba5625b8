/*
 * Caches the points of one trace, merged from pages that arrive with a starting index. updateTrace
 * empties the cache when the trace id changes. It then writes each non-empty page into slots
 * timeFrom onward, padding with nulls up to timeFrom and overwriting filled slots, and logs the
 * page. points is public and edited in place.
 */
package com.obrinex.robot.robotdata.ecoprotocol.map;

import com.obrinex.log_system.logging.Logger;

import java.io.Serializable;
import java.util.ArrayList;

public class TraceInfo implements Serializable {

    private static String TAG = "TraceInfo";

    public ArrayList<TracePoint> points;

    public int count;
    public int traceID;

    public TraceInfo(){
        points = new ArrayList<TracePoint>();
    }

    public void updateTrace(int traceId, int timeFrom, int timeTo, ArrayList<TracePoint> result){
        if (traceID != traceId){
            points = new ArrayList<>();
            count = 0;
        }
        traceID = traceId;

        if ((result != null) && (result.size() > 0)){

            Logger.log(TAG,"tf="+timeFrom+" tt="+timeTo+" tracepoint size()="+result.size());
            // The range comes from result's size, and timeTo is only logged. For example, timeFrom
            // 10 with 3 points fills slots 10 to 12.
            for (int i = timeFrom; i < (timeFrom + result.size()); i++){

                if (((timeFrom) - points.size()) > 0) {  //当前增加的数量超出缓存长度的时候，用null来补齐
                    points.add(null);
                    i--;
                    continue;
                }
                //以下操作为无论缓存被填充多少页，缓存起来的点数还是增加的点数，不会出现1,1,2,2,3-----的情况

                TracePoint point = result.get(i - timeFrom);
                if (points.size() > i) {  //覆盖该位置上已缓存的点
                    points.remove(i);
                }
                points.add(i, point);
            }
        }
    }
}
