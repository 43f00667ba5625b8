/*
 * Runs on a background thread to turn the byte grid held by a MapGrid into a list of MapInfoPoint
 * cells plus the index bounds of the occupied area. doInBackground locks the MapGrid and calls
 * fillBoundsAndFilter. That step can clear weakly supported cells in place through filterCell, and
 * it widens the grid's minX..maxY to cover every non-zero cell. doInBackground then emits one
 * point per cell of that box, in centred map units. The point list is installed into the MapGrid
 * before it is filled, and the HashMap result reaches the callback on the UI thread.
 */
package com.obrinex.robot.robot.module.map.tasks;

import android.os.AsyncTask;

import com.obrinex.log_system.logging.AppLog;
import com.obrinex.robot.robot.module.map.bean.MapInfoPoint;
import com.obrinex.robot.robot.module.map.viewmodel.MapGrid;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description : 地图数据转换
 * 1、过滤地图数据，将数据范围的最小和最大X，Y值保存
 * 2、将地图结构体数据转换成地图格子坐标数据(如：x=1,y=2),放入返回数据的"map"键中
 */

public class MapDataTask extends AsyncTask<Void, Integer, HashMap> {
    public static final String KEY_MAP = "map";
    public static final String KEY_MIN_X = "minX";
    public static final String KEY_MAX_X = "maxX";
    public static final String KEY_MIN_Y = "minY";
    public static final String KEY_MAX_Y = "maxY";
    /**
     * May be null; onPostExecute then drops the result.
     */
    private ResultCallback<HashMap> callback;
    private boolean smoothEdges;
    /**
     * Shared with other holders: its bounds and point list are written here while it is locked.
     */
    private final MapGrid mapState;

    public MapDataTask(MapGrid mapState, boolean smoothEdges, ResultCallback<HashMap> callback) {
        this.mapState = mapState;
        this.callback = callback;
        this.smoothEdges = smoothEdges;
    }

    /**
     * Returns false for a null or empty buffer, or when no cell is non-zero. Otherwise it returns
     * true, and the caller's buffer may have been changed in place.
     */
    private boolean fillBoundsAndFilter(MapInfo mapInfoTemp, boolean smoothEdges) {
        if (mapInfoTemp == null ||
                mapInfoTemp.buffer == null ||
                mapInfoTemp.buffer.length == 0 ||
                (mapInfoTemp.buffer.length == 1 && mapInfoTemp.buffer[0].length == 0)) {
            return false;
        }
        // Neighbour counts read this untouched snapshot, so a cell cleared earlier in the scan
        // does not lower the counts of cells visited after it.
        MapInfo f = new MapInfo();
        f.buffer = copyBuffer(mapInfoTemp.buffer);
        f.height = mapInfoTemp.height;
        f.width = mapInfoTemp.width;
        boolean hasData = false;
        // The first index runs over width and the second over height, so the buffer is laid out as
        // [x][y].
        for (int i = 0; i < mapInfoTemp.width; i++) {
            for (int j = 0; j < mapInfoTemp.height; j++) {
                if (mapInfoTemp.buffer[i][j] != 0 && smoothEdges) {
                    mapInfoTemp.buffer[i][j] = filterCell(i, j, mapInfoTemp.buffer[i][j], f);
                }
                if (mapInfoTemp.buffer[i][j] != 0) {
                    // Bounds are folded with min/max into whatever the MapGrid already holds, so
                    // they only ever widen here.
                    mapState.minX = Math.min(mapState.minX, i);
                    mapState.minY = Math.min(mapState.minY, j);
                    mapState.maxX = Math.max(mapState.maxX, i);
                    mapState.maxY = Math.max(mapState.maxY, j);
                    hasData = true;
                }

            }
        }
        return hasData;
    }

    /**
     * Weights the eight neighbours from the snapshot: value 1 counts 1, 2 counts 3, 3 counts 5,
     * and anything else counts 0. A cell whose total is below 7 becomes 0.
     */
    private byte filterCell(int x, int y, byte cell, MapInfo f) {
        // A cell whose snapshot value is 3 is kept whatever its neighbours are.
        if (f.buffer[x][y] == 3) {
            return cell;
        }
        // Neighbours that fall outside the grid keep their initial 0 and add nothing to the count.
        byte sL = 0, sLB = 0, sLF = 0, sF = 0, sB = 0, sR = 0, sRF = 0, sRB = 0;
        int left = x - 1;
        int right = x + 1;
        int front = y - 1;
        int back = y + 1;
        int row_ = f.height - 1;
        int col_ = f.width - 1;
        if (left >= 0 && front >= 0) {
            sLF = f.buffer[left][front];
        }
        if (left >= 0) {
            sL = f.buffer[left][y];
        }
        if (left >= 0 && back <= row_) {
            sLB = f.buffer[left][back];
        }
        if (front >= 0) {
            sF = f.buffer[x][front];
        }
        if (back <= row_) {
            sB = f.buffer[x][back];
        }
        if (right <= col_ && front >= 0) {
            sR = f.buffer[right][front];
        }
        if (right <= col_) {
            sRF = f.buffer[right][y];
        }
        if (right <= col_ && back <= row_) {
            sRB = f.buffer[right][back];
        }

        int[] around = {sLF, sL, sLB, sF, sB, sR, sRF, sRB};
        int count = 0;
        for (int i = 0; i < 8; i++) {
            if (around[i] == 0) {
                count += 0;
            } else if (around[i] == 1) {
                count += 1;
            } else if (around[i] == 2) {
                count += 3;
            } else if (around[i] == 3) {
                count += 5;
            }
        }
        // For example, two neighbours of value 2 give 3+3=6 and the cell is cleared, while one 3
        // and one 2 give 8 and it stays.
        if (count < 7) {
            return 0;
        }
        return cell;
    }

    /**
     * Copies each row separately, so row lengths are kept. Returns null for the same empty shapes
     * that fillBoundsAndFilter rejects.
     */
    public byte[][] copyBuffer(byte[][] buffer) {
        if (buffer == null || buffer.length == 0 || (buffer.length == 1 && buffer[0].length == 0)) {
            return null;
        }
        byte[][] b = new byte[buffer.length][];
        for (int i = 0; i < buffer.length; i++) {
            b[i] = new byte[buffer[i].length];
            System.arraycopy(buffer[i], 0, b[i], 0, b[i].length);
        }
        return b;
    }


    @Override
    protected HashMap doInBackground(Void... params) {
        // The lock covers both the bounds update and the point building, so they are consistent
        // for code that also syncs on the MapGrid.
        synchronized (mapState) {
            ArrayList<MapInfoPoint> mapList = new ArrayList<>();
            HashMap map = new HashMap();
            map.put(KEY_MAP, mapList);
            // The MapGrid gets this list before it is filled, so its getter returns the same list
            // that is populated below.
            mapState.setPoints(mapList);

            boolean hasUserfulData = fillBoundsAndFilter(mapState.getMapInfo(), smoothEdges);
            AppLog.info("MapDataTask", "hasUserfulData=" + (hasUserfulData ? "true" : "false"));
            if (!hasUserfulData) {
                // With no data the result holds only KEY_MAP, mapped to an empty list, and no
                // bound keys.
                return map;
            }
            for (int m = mapState.minX; m <= mapState.maxX; m++) {
                for (int n = mapState.minY; n <= mapState.maxY; n++) {
                    // Converts a grid index to centred map units. For example, width 100, cellSize
                    // 50 and m=60 give (60-50)*50=500.
                    int x_ = (m - mapState.getMapInfo().width / 2) * mapState.cellSize;
                    int y_ = (n - mapState.getMapInfo().height / 2) * mapState.cellSize;

                    if (mapState.getMapInfo().buffer == null ||
                            mapState.getMapInfo().buffer.length == 0 ||
                            (mapState.getMapInfo().buffer.length == 1 && mapState.getMapInfo().buffer[0].length == 0)) {
                        continue;
                    }
                    MapInfoPoint point = new MapInfoPoint(x_, y_);
                    // Cells that are 0 still produce a point, but its row is left unset, so the
                    // renderer draws nothing for it.
                    if (mapState.getMapInfo().buffer[m][n] != 0) {
                        if (mapState.getMapInfo().buffer[m][n] == 1) {
                            point.setRow(1);
                        } else if (mapState.getMapInfo().buffer[m][n] == 2) {
                            point.setRow(2);
                        } else if (mapState.getMapInfo().buffer[m][n] == 3) {
                            point.setRow(3);
                        }
                    }
                    mapList.add(point);
                }
            }

            // Bound keys are added only when some cell held data.
            map.put(KEY_MIN_X, mapState.minX);
            map.put(KEY_MAX_X, mapState.maxX);
            map.put(KEY_MIN_Y, mapState.minY);
            map.put(KEY_MAX_Y, mapState.maxY);
            return map;
        }
    }

    @Override
    protected void onPostExecute(HashMap result) {
        // Runs on the UI thread, and a null result skips the callback.
        if (result == null) {
            return;
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
