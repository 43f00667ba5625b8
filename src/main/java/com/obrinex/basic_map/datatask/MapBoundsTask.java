/*
 * Computes, off the main thread, a result map holding the map cell list that the model fills and
 * the extent of the outline points. doInBackground holds the model's monitor while it does three
 * things: it fills the list, widens the model's minX/maxX/minY/maxY with every outline point, and
 * copies those four fields into the map under the KEY_ constants. onPostExecute then passes the
 * map to the callback on the main thread.
 */
package com.obrinex.basic_map.datatask;

import android.os.AsyncTask;

import com.obrinex.basic_map.bean.LinePoint;
import com.obrinex.basic_map.bean.MapInfoPoint;
import com.obrinex.basic_map.bean.MapInfoV2;
import com.obrinex.basic_map.bean.Point;
import com.obrinex.basic_map.model.MapModel2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地图边界计算任务（AsyncTask 实现）。
 * <p>
 * 在子线程中执行以下计算：
 * <ol>
 *   <li>由 {@link MapModel2} 填充地图数据列表</li>
 *   <li>遍历 OutLineSet 中所有轮廓点，计算 minX/maxX/minY/maxY</li>
 * </ol>
 * 计算结果通过 {@link ResultCallback} 回传。
 * </p>
 */
public class MapBoundsTask extends AsyncTask<Void, Integer, HashMap> {

    private final MapModel2 model;
    private ResultCallback<HashMap> callback;

    /**
     * Keys of the result map. KEY_MAP holds the ArrayList of MapInfoPoint, and the other four hold
     * the model's bound fields as boxed values.
     */
    public static final String KEY_MAP = "map";
    public static final String KEY_MIN_X = "minX";
    public static final String KEY_MAX_X = "maxX";
    public static final String KEY_MIN_Y = "minY";
    public static final String KEY_MAX_Y = "maxY";

    /**
     * 创建边界计算任务实例。
     *
     * @param model    地图数据模型，提供边界字段的读写
     * @param callback 任务完成回调
     */
    public MapBoundsTask(MapModel2 model, ResultCallback<HashMap> callback) {
        this.model = model;
        this.callback = callback;
    }

    /**
     * Only widens the bounds already stored in the model and never resets them, so the result
     * covers the earlier bounds and the outline together. For example, minX 0 and a point at x -5
     * give -5, while a point at x 3 leaves it at 0. A null map info or outline set leaves all four
     * unchanged.
     */
    private void expandBounds(MapInfoV2 mapInfo) {
        if (mapInfo != null && mapInfo.getOutLineSet() != null) {
            for (int i = 0; i < mapInfo.getOutLineSet().size(); i++)
            {
                LinePoint linePoint = mapInfo.getOutLineSet().get(i);
                for (Point point : linePoint.getPoints()) {
                    model.minX = Math.min(model.minX, point.getX());
                    model.minY = Math.min(model.minY, point.getY());
                    model.maxX = Math.max(model.maxX, point.getX());
                    model.maxY = Math.max(model.maxY, point.getY());
                }

            }
        }
    }

    /**
     * 子线程中执行边界计算。
     * <p>
     * 计算过程中对 model 加锁。
     * </p>
     */
    @Override
    protected HashMap doInBackground(Void... params) {
        // Holding the model's monitor keeps the fill and the bound updates from interleaving with
        // other code that synchronizes on the same model.
        synchronized (model) {
            ArrayList<MapInfoPoint> mapList = new ArrayList<>();
            HashMap dataHashMap = new HashMap<>();
            // The map stores the list reference, so the entries added by fillMapList afterwards
            // still show up in the result.
            dataHashMap.put(KEY_MAP, mapList);
            model.fillMapList(mapList);
            expandBounds(model.getMapInfoV2());
            // The bounds are read only after expandBounds, so they include the outline points.
            dataHashMap.put(KEY_MIN_X, model.minX);
            dataHashMap.put(KEY_MAX_X, model.maxX);
            dataHashMap.put(KEY_MIN_Y, model.minY);
            dataHashMap.put(KEY_MAX_Y, model.maxY);
            return dataHashMap;
        }
    }

    /**
     * 主线程中处理计算结果，通过回调传递给调用方。
     * <p>
     * 若 {@code map} 为 null，直接返回不回调。
     * </p>
     */
    @Override
    protected void onPostExecute(HashMap map) {
        if (map == null) {
            return;
        }
        if (callback != null) {
            callback.onResult(map);
        }
    }

}
