/*
 * Computes the map's outline bounds off the main thread and hands them back with a fresh point
 * list. doInBackground locks the shared MapInfoData for the whole run. It gives that model a new
 * empty list through setMapPoints, then widens the model's minX/maxX/minY/maxY with every outline
 * point. It copies the list and the four bounds into a HashMap under the key constants.
 * onPostExecute then passes that map to the callback on the main thread.
 */
package app.map.draw;

import android.os.AsyncTask;

import com.obrinex.basic_map.bean.LinePoint;
import com.obrinex.basic_map.bean.MapInfoPoint;
import com.obrinex.basic_map.bean.MapInfoV2;
import com.obrinex.basic_map.bean.Point;
import com.obrinex.basic_map.model.MapInfoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapBoundsTask extends AsyncTask<Void, Integer, HashMap> {
    // 静态常量定义
    public static final String MIN_X_KEY = "minX";
    public static final String MAX_X_KEY = "maxX";
    public static final String MIN_Y_KEY = "minY";
    public static final String MAX_Y_KEY = "maxY";
    public static final String MAP_KEY = "map";

    // 回调接口引用
    private MapResultCallback<HashMap> callback;
    /**
     * Shared with other code; doInBackground changes its bounds and map-point list while holding
     * its monitor.
     */
    private final MapInfoData mapModel;

    public MapBoundsTask(MapInfoData mapModel, MapResultCallback<HashMap> callback) {
        this.mapModel = mapModel;
        this.callback = callback;
    }

    // 异步执行方法
    @Override
    protected HashMap doInBackground(Void... params) {
        // 线程安全操作，锁定对象在此方法
        synchronized (mapModel) {
            // 地图结果缓存
            final ArrayList<MapInfoPoint> cacheMapPoints = new ArrayList<>();
            // 创建返回数据HashMap
            HashMap hashMap = new HashMap();
            // The list put in the result is the same instance passed to setMapPoints on the next
            // step, not a copy.
            hashMap.put(MAP_KEY, cacheMapPoints);
            // 更新mapModel的地图数据
            mapModel.setMapPoints(cacheMapPoints);
            // 扩展地图边界
            expandBounds(mapModel.getMapInfoV2());
            // 填充边界数值
            hashMap.put(MIN_X_KEY, mapModel.minX);
            hashMap.put(MAX_X_KEY, mapModel.maxX);
            hashMap.put(MIN_Y_KEY, mapModel.minY);
            hashMap.put(MAX_Y_KEY, mapModel.maxY);
            return hashMap;
        }
    }

    // 扩展地图边界方法
    private void expandBounds(MapInfoV2 point) {
        // Bounds are only widened, never reset, so the model's starting min/max values take part
        // in the result; with no outline set they pass through unchanged.
        if (point != null && point.getOutLineSet() != null) {
            for (int i = 0; i < point.getOutLineSet().size(); i++) {
                // Each outline element is cast to LinePoint, so an element of another type throws
                // ClassCastException here.
                List<Point> pList = ((LinePoint) point.getOutLineSet().get(i)).getPoints();
                for (Point pxy : pList) {
                    // Example: minX 0 and a point at x = -5 give minX -5; a point at x = 3 leaves
                    // it at -5.
                    mapModel.minX = Math.min(mapModel.minX, pxy.getX());
                    mapModel.minY = Math.min(mapModel.minY, pxy.getY());
                    mapModel.maxX = Math.max(mapModel.maxX, pxy.getX());
                    mapModel.maxY = Math.max(mapModel.maxY, pxy.getY());
                }
            }
        }
    }

    // 异步执行后方法
    @Override
    protected void onPostExecute(HashMap hashMap) {
        if (hashMap == null) {
            return;
        }
        // A null callback makes the result go nowhere, with no error.
        if (callback != null) {
            callback.onResult(hashMap);
        }
    }
}
