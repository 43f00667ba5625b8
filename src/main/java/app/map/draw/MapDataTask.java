/*
 * Turns an occupancy grid held in a MapInfoData into a flat list of MapInfoPoint objects on a
 * background thread, then hands the result map to a callback on the UI thread. doInBackground
 * first runs updateBounds, which can thin weak cells and widens the model's pixel bounds to cover
 * every non-zero cell. It then walks only that bounding rectangle to build the points. The model
 * is locked for the whole pass, and its bounds, gridSize and buffer are changed in place, so any
 * caller sharing that model sees those edits.
 */
package app.map.draw;

import android.os.AsyncTask;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.bean.MapInfoPoint;
import com.obrinex.basic_map.model.MapInfoData;
import com.obrinex.log_system.logging.AppLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 将地图 buffer 转换为地图点列表，并统计有数据区域的边界
 */
public class MapDataTask extends AsyncTask<Void, Integer, HashMap> {

    /**
     * MAP_KEY is always present in the result; the four bound keys below are added only when at
     * least one non-zero cell was found.
     */
    public static final String MAP_KEY = "map";
    public static final String MIN_X_KEY = "minXTrace";
    public static final String MAX_X_KEY = "maxXTrace";
    public static final String MIN_Y_KEY = "minYTrace";
    public static final String MAX_Y_KEY = "maxYTrace";

    private final MapInfoData mapModel;
    private MapResultCallback<HashMap> callback;
    /**
     * When true, cells with too little weighted neighbour data are cleared before the bounds are
     * measured.
     */
    private boolean thinEnabled;

    public MapDataTask(MapInfoData mapModel, boolean thinEnabled, MapResultCallback<HashMap> callback) {
        this.mapModel = mapModel;
        this.callback = callback;
        this.thinEnabled = thinEnabled;
    }

    /**
     * Returns true only if some cell is still non-zero after thinning. Thinning decisions read
     * from a copy of the buffer while cells are cleared in the original, so a cell cleared earlier
     * in the scan never changes the decision for its neighbours.
     */
    private boolean updateBounds(MapInfo mapInfo, boolean thinEnabled) {
        if (mapInfo == null) {
            return false;
        }

        if (mapInfo.buffer == null || mapInfo.buffer.length == 0 || (mapInfo.buffer.length == 1 && mapInfo.buffer[0].length == 0)) {
            return false;
        }

        MapInfo mapInfoData = new MapInfo();
        mapInfoData.buffer = copyBuffer(mapInfo.buffer);
        mapInfoData.height = mapInfo.height;
        mapInfoData.width = mapInfo.width;

        // 重新查找边界
        boolean isAnyDataBit = false;
        for (int x = 0; x < mapInfo.width; x++) {
            for (int y = 0; y < mapInfo.height; y++) {
                // The buffer is indexed [x][y], with x running up to width and y up to height.
                if (mapInfo.buffer[x][y] != 0 && thinEnabled) {
                    mapInfo.buffer[x][y] = thinPixel(x, y, mapInfo.buffer[x][y], mapInfoData);
                }
                if (mapInfo.buffer[x][y] != 0) {
                    // Bounds only grow here: they are compared with whatever values the model
                    // already holds, so earlier bounds remain unless the model was reset first.
                    mapModel.minPixelX = Math.min(mapModel.minPixelX, x);
                    mapModel.minPixelY = Math.min(mapModel.minPixelY, y);

                    mapModel.maxPixelX = Math.max(mapModel.maxPixelX, x);
                    mapModel.maxPixelY = Math.max(mapModel.maxPixelY, y);
                    isAnyDataBit = true;
                }
            }
        }

        return isAnyDataBit;
    }

    /**
     * 稀疏化
     */
    private byte thinPixel(int x, int y, byte value, MapInfo mapInfoData) {
        // Cells of value 3 are never cleared.
        if (mapInfoData.buffer[x][y] == 3) {
            return value;
        }
        byte leftTopValue = x - 1 < 0 || y - 1 < 0 ? 0 : mapInfoData.buffer[x - 1][y - 1];
        byte topValue = x - 1 < 0 ? 0 : mapInfoData.buffer[x - 1][y];
        byte rightTopValue = x - 1 < 0 || y + 1 > mapInfoData.height - 1 ? 0 : mapInfoData.buffer[x - 1][y + 1];
        byte leftValue = y - 1 < 0 ? 0 : mapInfoData.buffer[x][y - 1];
        byte rightValue = y + 1 > mapInfoData.height - 1 ? 0 : mapInfoData.buffer[x][y + 1];
        byte leftBottomValue = y - 1 < 0 || x + 1 > mapInfoData.width - 1 ? 0 : mapInfoData.buffer[x + 1][y - 1];
        byte bottomValue = x + 1 > mapInfoData.width - 1 ? 0 : (byte) (mapInfoData.buffer[x + 1][y]);
        byte rightBottomValue = x + 1 > mapInfoData.width - 1 || y + 1 > mapInfoData.height - 1 ? 0 : (byte) (mapInfoData.buffer[x + 1][y + 1]);

        int[] values = new int[]{leftTopValue, topValue, rightTopValue, leftValue, rightValue, leftBottomValue, bottomValue, rightBottomValue};

        int total = 0;
        for (int i = 0; i < 8; i++) {
            int tempValue = values[i];
            if (tempValue == 0) {
                total += 0;
            } else if (tempValue == 1) {
                total++;
            } else if (tempValue == 2) {
                total += 3;
            } else if (tempValue == 3) {
                total += 5;
            }
        }
        if (total < 7) {
            return 0;
        }
        return value;
    }

    /**
     * Deep copies each row using that row's own length, so jagged rows survive. It returns null on
     * the same empty shapes that updateBounds rejects, so updateBounds never receives null from
     * it.
     */
    public byte[][] copyBuffer(byte[][] buffer) {
        if (buffer == null || buffer.length == 0 || (buffer.length == 1 && buffer[0].length == 0)) {
            return null;
        }

        byte[][] newArray = new byte[buffer.length][];
        for (int i = 0; i < buffer.length; i++) {
            newArray[i] = new byte[buffer[i].length];
            System.arraycopy(buffer[i], 0, newArray[i], 0, newArray[i].length);
        }
        return newArray;
    }

    @Override
    protected HashMap doInBackground(Void... voids) {
        // Holding the model lock keeps the bounds, the point list and gridSize consistent while
        // they are rewritten.
        synchronized (mapModel) {
            ArrayList<MapInfoPoint> mapPositionInfos = new ArrayList<>();
            HashMap stringArrayListHashMap = new HashMap<>();
            stringArrayListHashMap.put(MAP_KEY, mapPositionInfos);

            // The list is registered on the model before it is filled, so the model and the result
            // map share the same list object.
            mapModel.setMapPoints(mapPositionInfos);

            boolean hasUsefulData = updateBounds(mapModel.getMapInfo(), thinEnabled);
            AppLog.log("MapDataTask","hasUserfulData="+hasUsefulData);
            /**从表中更新用户可用的数据*/
            if (hasUsefulData) {
	            // Walks the whole bounding rectangle, so zero cells inside it still yield points
	            // with no type set.
	            for (int x = mapModel.minPixelX; x <= mapModel.maxPixelX; x++) {
	                for (int y = mapModel.minPixelY; y <= mapModel.maxPixelY; y++) {
	
	                    /**累计中心点偏移和x轴和y轴分别起点偏移（即最前端到中心点偏移）*/
	                    int offsetX = (x - mapModel.getMapInfo().width / 2) * mapModel.pixelWidth;
	                    int offsetY = (y - mapModel.getMapInfo().height / 2) * mapModel.pixelWidth;

	                    /**如果二维数组图不存在，或者二维数组没有数组，或者数组集合的第1个元素大小为0，则跳过本次循环*/
	                    if (mapModel.getMapInfo().buffer == null || mapModel.getMapInfo().buffer.length == 0 || (mapModel.getMapInfo().buffer.length == 1 && mapModel.getMapInfo().buffer[0].length == 0)) {
	                        continue;
	                    }
	                    //设置地图的每一个点的坐标
	                    MapInfoPoint mapPositionInfo = new MapInfoPoint(offsetX, offsetY);
	                    //二维数组里本身不为0时，才设置点的类型
	                    if (mapModel.getMapInfo().buffer[x][y] == 1) {
	                        mapPositionInfo.setMapX(1);
	                    } else if (mapModel.getMapInfo().buffer[x][y] == 2) {
	                        mapPositionInfo.setMapX(2);
	                    } else if (mapModel.getMapInfo().buffer[x][y] == 3) {
	                        mapPositionInfo.setMapX(3);
	                    } else if (mapModel.getMapInfo().buffer[x][y] > 3) {
	                        mapPositionInfo.setMapX(4);
	                        mapPositionInfo.setMapY(mapModel.getMapInfo().buffer[x][y]);
	                        //如果出现小于gridSize且不为4的数据，则设置网格大小为该值
	                        if ((mapModel.getMapInfo().buffer[x][y] < mapModel.gridSize) && (mapModel.getMapInfo().buffer[x][y] != 4)) {
	                            mapModel.gridSize = mapModel.getMapInfo().buffer[x][y];
	                        }
	                    }
	                    mapPositionInfos.add(mapPositionInfo);
	                }
	            }

	            stringArrayListHashMap.put(MIN_X_KEY, mapModel.minPixelX);
	            stringArrayListHashMap.put(MAX_X_KEY, mapModel.maxPixelX);
	            stringArrayListHashMap.put(MIN_Y_KEY, mapModel.minPixelY);
	            stringArrayListHashMap.put(MAX_Y_KEY, mapModel.maxPixelY);
            }
            
            return stringArrayListHashMap;
        }
    }

    @Override
    protected void onPostExecute(HashMap hashMap) {
        if (hashMap == null) {
            return;
        }

        if (callback != null) {
            callback.onResult(hashMap);
        }
    }
}
