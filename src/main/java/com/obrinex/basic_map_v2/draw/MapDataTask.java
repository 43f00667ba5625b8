package com.obrinex.basic_map_v2.draw;

import android.os.AsyncTask;

import com.obrinex.basic_map_v2.bean.LinePoint;
import com.obrinex.basic_map_v2.bean.MapInfoPoint;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.bean.Point;
import com.obrinex.basic_map_v2.model.MapDataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Gives the holder a new MapInfoPoint list and returns it with the outline bounds, stored under
 * the key constants below.
 */
public class MapDataTask extends AsyncTask<Void, Integer, HashMap> {
    public final static String MAP_KEY = "map";
    public final static String MIN_X_TRACE_KEY = "minX";
    public final static String MAX_X_TRACE_KEY = "maxX";
    public final static String MIN_Y_TRACE_KEY = "minY";
    public final static String MAX_Y_TRACE_KEY = "maxY";
    private final MapDataHolder model;
    private ResultCallback<HashMap> callback;

    public MapDataTask(MapDataHolder model, ResultCallback<HashMap> callback) {
        this.model = model;
        this.callback = callback;
    }

    /**
     * Only widens the holder's min/max to take in every outline point, so values from earlier runs
     * persist. Returns without change on null info or a null outline set.
     */
    private void computeOutlineBounds(MapInfoV2 mapInfo) {
        if (mapInfo == null || mapInfo.getOutLineSet() == null) {
            return;
        }
        for (int i = 0; i < mapInfo.getOutLineSet().size(); i++) {
            List<Point> points = mapInfo.getOutLineSet().get(i).getPoints();
            for (Point point : points) {
                model.minX = Math.min(model.minX, point.getX());
                model.minY = Math.min(model.minY, point.getY());
                model.maxX = Math.max(model.maxX, point.getX());
                model.maxY = Math.max(model.maxY, point.getY());
            }
        }
    }

    @Override
    protected HashMap doInBackground(Void... params) {
        // Holds the holder's monitor while the list is swapped and the bounds are read, so code
        // locking on the holder sees both together.
        synchronized (model) {
            ArrayList<MapInfoPoint> mapList = new ArrayList<>();

            HashMap<String, Object> data = new HashMap<>();
            data.put(MAP_KEY, mapList);
            // The same list object is stored on the holder and returned under MAP_KEY.
            model.setMapInfoPoints(mapList);
            computeOutlineBounds(model.getMapInfoV2());
            data.put(MIN_X_TRACE_KEY, model.minX);
            data.put(MAX_X_TRACE_KEY, model.maxX);
            data.put(MIN_Y_TRACE_KEY, model.minY);
            data.put(MAX_Y_TRACE_KEY, model.maxY);

            return data;
        }
    }

    @Override
    protected void onPostExecute(HashMap dataMap) {
        if (dataMap == null) {
            return;
        }
        if (callback != null) {
            callback.onResult(dataMap);
        }
    }
}
