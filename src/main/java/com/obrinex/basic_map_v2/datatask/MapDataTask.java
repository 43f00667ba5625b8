/*
 * Turns the model's grid map into a list of drawable points off the main thread and reports them,
 * with the map's bounds, through a callback. doInBackground locks the model and calls
 * hasUsefulData, which scans the cell buffer and widens the model's minX/minY/maxX/maxY. When
 * smoothing is on, it also clears sparse cells via filterPoint, compared against a copyBuffer
 * snapshot. doInBackground then walks that box, turning each cell into a MapInfoPoint centred on
 * the map middle. onPostExecute hands the resulting HashMap to the callback.
 */
package com.obrinex.basic_map_v2.datatask;

import android.os.AsyncTask;

import app.log.LogManager;
import com.obrinex.basic_map_v2.draw.ResultCallback;
import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoPoint;
import com.obrinex.basic_map_v2.model.MapDataModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @ClassName MapDataTask
 * @Description:地图数据处理任务类
 */
public class MapDataTask extends AsyncTask<Void, Integer, HashMap> {

    /**
     * Shared state: doInBackground locks on it and writes its bounds, point list and
     * minWifiSignal.
     */
    private final MapDataModel model;
    //地图key
    public static final String MAP_KEY = "map";
    //最左边的坐标
    public static final String MIN_X_TRACE_KEY = "minXTrace";
    //最右边的坐标
    public static final String MAX_X_TRACE_KEY = "maxXTrace";
    //最上边的坐标
    public static final String MIN_Y_TRACE_KEY = "minYTrace";
    //最下边的坐标
    public static final String MAX_Y_TRACE_KEY = "maxYTrace";

    /**
     * When true, every non-empty cell goes through filterPoint and the model's buffer is
     * overwritten in place.
     */
    private boolean smoothing = false;
    private ResultCallback<HashMap> callback;

    public MapDataTask(MapDataModel model,
                       boolean smoothing,
                       ResultCallback<HashMap> callback) {
        this.model = model;
        this.callback = callback;
        this.smoothing = smoothing;
    }


    /**
     * Returns true if any cell stays non-zero after optional smoothing, widening the model's
     * bounds to cover each such cell; bounds grow from whatever the model already holds and are
     * not reset here. The buffer is indexed [x][y], so its first dimension runs over width.
     * Neighbours are read from the snapshot, so a cell cleared earlier in the loop still counts
     * for later cells.
     */
    private boolean hasUsefulData(MapInfo mapInfo, boolean smoothing) {
        if (mapInfo == null) {
            return false;
        }
        if (mapInfo.buffer == null || mapInfo.buffer.length == 0 || (mapInfo.buffer.length == 1 && mapInfo.buffer[0].length == 0)) {
            return false;
        }

        boolean result = false;
        MapInfo mapInfoTemp = new MapInfo();
        mapInfoTemp.buffer = copyBuffer(mapInfo.buffer);
        mapInfoTemp.height = mapInfo.height;
        mapInfoTemp.width = mapInfo.width;
        for (int x = 0; x < mapInfo.width; x++) {
            for (int y = 0; y < mapInfo.height; y++) {
                // drop points with too few non-empty neighbours to smooth the map edge
                if (mapInfo.buffer[x][y] != 0) {
                    if (smoothing) {
                        mapInfo.buffer[x][y] = filterPoint(x, y, mapInfo.buffer[x][y], mapInfoTemp);
                    }
                }
                // Rechecked because smoothing may have just cleared this cell, and a cleared cell
                // must not extend the bounds.
                if (mapInfo.buffer[x][y] != 0) {
                    model.minX = Math.min(model.minX, x);
                    model.minY = Math.min(model.minY, y);
                    model.maxX = Math.max(model.maxX, x);
                    model.maxY = Math.max(model.maxY, y);
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 用来筛选最后的的一些有用数据
     */
    private byte filterPoint(int x, int y, byte pointValue, MapInfo mapInfoTemp) {
        // Cells holding 3 in the snapshot are kept as they are. Otherwise the eight neighbours are
        // read from the snapshot, and any neighbour outside the grid counts as 0.
        if (mapInfoTemp.buffer[x][y] == 3) {
            return pointValue;
        }
        byte topLeftRobotState = (byte) 0x00;
        if (x - 1 >= 0 && y - 1 >= 0) {
            topLeftRobotState = mapInfoTemp.buffer[x - 1][y - 1];
        }
        byte leftRobotState = (byte) 0x00;
        if (x - 1 >= 0) {
            leftRobotState = mapInfoTemp.buffer[x - 1][y];
        }
        byte leftBottomRobotState = (byte) 0x00;
        if (x - 1 >= 0 && y + 1 <= mapInfoTemp.height - 1) {
            leftBottomRobotState = mapInfoTemp.buffer[x - 1][y + 1];
        }
        byte bottomRobotState = (byte) 0x00;
        if (y - 1 >= 0) {
            bottomRobotState = mapInfoTemp.buffer[x][y - 1];
        }
        byte topRobotState = (byte) 0x00;
        if (y + 1 > mapInfoTemp.height - 1) {
            topRobotState = (byte) 0x00;
        } else {
            topRobotState = mapInfoTemp.buffer[x][y + 1];
        }
        byte rightBottomRobotState = (byte) 0x00;
        if (y - 1 >= 0 && x + 1 <= mapInfoTemp.width - 1) {
            rightBottomRobotState = mapInfoTemp.buffer[x + 1][y - 1];
        }
        byte rightRobotState = (byte) 0x00;
        if (x + 1 > mapInfoTemp.width - 1) {
            rightRobotState = (byte) 0x00;
        } else {
            rightRobotState = mapInfoTemp.buffer[x + 1][y];
        }
        byte rightTopRobotState = (byte) 0x00;
        if (x + 1 <= mapInfoTemp.width - 1 && y + 1 <= mapInfoTemp.height - 1) {
            rightTopRobotState = mapInfoTemp.buffer[x + 1][y + 1];
        }
        int robotState[] = new int[]{topLeftRobotState, leftRobotState,
                leftBottomRobotState, bottomRobotState, topRobotState,
                rightBottomRobotState, rightRobotState, rightTopRobotState};
        // weigh the neighbours: 1 counts 1, 2 counts 3, 3 counts 5
        int point = 0;
        for (int i = 0; i < 8; i++) {
            if (robotState[i] == 0) {
                continue;
            } else if (robotState[i] == 1) {
                point++;
            } else if (robotState[i] == 2) {
                point += 3;
            } else if (robotState[i] == 3) {
                point += 5;
            }
        }
        // Seven is the cut-off. Seven neighbours of 1 (score 7) or one 3 with one 2 (score 8) keep
        // the cell. Two neighbours of 2 (score 6) clear it to 0. Neighbour values above 3 add
        // nothing.
        if (point < 7) {
            return (byte) 0x00;
        }
        return pointValue;
    }

    /**
     * 数组的复制
     */
    public byte[][] copyBuffer(byte[][] array) {
        // Null, empty and single-empty-row input gives null, but hasUsefulData rejects those cases
        // first, so its snapshot is a real array. Each row is copied into a new array of its own
        // length, so writes to the original leave the copy unchanged.
        if (array == null || array.length == 0 || (array.length == 1 && array[0].length == 0)) {
            return null;
        }
        byte[][] copy = new byte[array.length][];
        for (int i = 0; i < array.length; i++) {
            copy[i] = new byte[array[i].length];
            System.arraycopy(array[i], 0, copy[i], 0, copy[i].length);
        }
        return copy;
    }

    @Override
    protected HashMap doInBackground(Void... params) {
        // Serialises this work with any other code that synchronises on the same model while its
        // buffer and bounds change.
        synchronized (model) {
            ArrayList<MapInfoPoint> map = new ArrayList<MapInfoPoint>();
            HashMap dataMap = new HashMap();
            dataMap.put(MAP_KEY, map);
            model.setMapPoints(map);
            boolean hasUsefulData = hasUsefulData(model.getMapInfo(), smoothing);
            LogManager.info("MapDataTask", "hasUserfulData=" + hasUsefulData);
            if (hasUsefulData) {
                int type;
                // The box is inclusive at both ends, so cells inside it that hold 0 still produce
                // a point, one with no type set.
                for (int x = model.minX; x <= model.maxX; x++) {
                    for (int y = model.minY; y <= model.maxY; y++) {
                        // Indices become coordinates relative to the map centre. With width 100, x
                        // 60 and resolution 5, xPoint is (60 - 50) * 5 = 50.
                        int xPoint = (x - model.getMapInfo().width / 2) * model.resolution;
                        int yPoint = (y - model.getMapInfo().height / 2) * model.resolution;
                        MapInfoPoint point;
                        if (model.getMapInfo().buffer == null || model.getMapInfo().buffer.length == 0 || (model.getMapInfo().buffer.length == 1 && model.getMapInfo().buffer[0].length == 0)) {
                            continue;
                        }
                        point = new MapInfoPoint(xPoint, yPoint);
                        if (model.getMapInfo().buffer[x][y] == 1) {
                            type = 1;
                            point.setType(type);
                        } else if (model.getMapInfo().buffer[x][y] == 2) {
                            type = 2;
                            point.setType(type);
                        } else if (model.getMapInfo().buffer[x][y] == 3) {
                            type = 3;
                            point.setType(type);
                        } else if (model.getMapInfo().buffer[x][y] > 3) { // values above 3 carry a wifi signal; keep the lowest one other than 4
                            type = 4;
                            point.setType(type);
                            point.setWifiSignal(model.getMapInfo().buffer[x][y]);
                            // For example, with minWifiSignal at 10, a cell of 6 lowers it to 6,
                            // while a cell of 4 leaves it unchanged.
                            if (model.getMapInfo().buffer[x][y] < model.minWifiSignal && model.getMapInfo().buffer[x][y] != 4) {
                                model.minWifiSignal = model.getMapInfo().buffer[x][y];
                            }
                        }
                        map.add(point);
                    }
                }
                // Bounds are stored only when some cell was non-zero; otherwise the map holds just
                // the empty point list.
                dataMap.put(MIN_X_TRACE_KEY, model.minX);
                dataMap.put(MAX_X_TRACE_KEY, model.maxX);
                dataMap.put(MIN_Y_TRACE_KEY, model.minY);
                dataMap.put(MAX_Y_TRACE_KEY, model.maxY);
            }
            return dataMap;
        }
    }

    @Override
    protected void onPostExecute(HashMap object) {
        if (object == null) {
            return;
        }
        if (callback != null) {
            callback.onResult(object);
        }
    }

}
