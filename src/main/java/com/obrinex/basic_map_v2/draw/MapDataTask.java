/*
 * Runs on an AsyncTask worker to turn the holder's byte grid into MapInfoPoint cells in centred
 * map units or, when the holder has no grid, to measure its outline polylines. Both paths lock the
 * holder, install a new point list on it and widen the bounds fields it keeps. The grid path can
 * first clear isolated cells in place when smoothing was requested. The result map carries the
 * point list under MAP_KEY plus four bounds: the grid path adds them only when a non-zero cell was
 * found, the outline path always adds them. onPostExecute hands the map to the callback on the
 * main thread.
 */
package com.obrinex.basic_map_v2.draw;

import android.os.AsyncTask;

import com.obrinex.basic_map_v2.bean.LinePoint;
import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoPoint;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.bean.Point;
import com.obrinex.basic_map_v2.model.MapDataHolder;
import com.obrinex.log_system.logging.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns the map buffer into drawable points, optionally filtering out noise,
 * and reports the bounds of the non-empty area.
 */
public class MapDataTask extends AsyncTask<Void, Integer, HashMap> {
    private final MapDataHolder model;
    /**
     * When true, updateBounds passes every non-zero cell through filterPoint before measuring; the
     * two-argument constructor leaves it false.
     */
    private boolean smooth;
    private ResultCallback<HashMap> callback;
    /**
     * Result keys: MAP_KEY holds the ArrayList of MapInfoPoint, and the other four hold the
     * holder's bounds, as pixel indices on the grid path and as outline coordinates on the outline
     * path.
     */
    public static final String MAP_KEY = "map";
    public static final String MIN_X_TRACE_KEY = "minXTrace";
    public static final String MAX_X_TRACE_KEY = "maxXTrace";
    public static final String MIN_Y_TRACE_KEY = "minYTrace";
    public static final String MAX_Y_TRACE_KEY = "maxYTrace";

    public MapDataTask(MapDataHolder model, ResultCallback<HashMap> callback) {
        this.model = model;
        this.callback = callback;
    }

    public MapDataTask(MapDataHolder mapDataHolder, boolean smooth, ResultCallback<HashMap> callback) {
        model = mapDataHolder;
        this.callback = callback;
        this.smooth = smooth;
    }

    /**
     * Widens model.minX through maxY to cover every point of every outline polyline; they are
     * never shrunk, so values already in the holder act as the starting extent. A null map or null
     * outline set leaves them untouched.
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

    /**
     * 更新地图数据边界
     */
    private boolean updateBounds(MapInfo mInfo, boolean trunNoise) {
        // Returns false for a null map, a null or empty buffer, or a single empty row, and also
        // when every cell is zero after filtering. The first buffer index is treated as x and the
        // second as y.
        if (mInfo == null)
            return false;

        if (mInfo.buffer == null || mInfo.buffer.length == 0
                || (mInfo.buffer.length == 1 && mInfo.buffer[0].length == 0))
            return false;

        // Filtering reads neighbours from this snapshot, not the live buffer, so a cell cleared
        // earlier in the scan does not lower the neighbour sum of cells checked after it.
        MapInfo info = new MapInfo();
        info.buffer = copyBuffer(mInfo.buffer);
        info.height = mInfo.height;
        info.width = mInfo.width;
        boolean hasUserfulData = false;

        for (int iy = 0; iy < mInfo.width; iy++) {
            for (int ix = 0; ix < mInfo.height; ix++) {

                // The filtered value is written back into the holder's own buffer, so
                // doInBackground later reads the cleaned grid.
                if (mInfo.buffer[iy][ix] != 0 && trunNoise) {
                    mInfo.buffer[iy][ix] = filterPoint(iy, ix, mInfo.buffer[iy][ix], info);
                }

                if (mInfo.buffer[iy][ix] != 0) {
                    // Only widened here, never reset, so the bounds also include any extent
                    // already stored in the holder.
                    model.minPixelX = Math.min(model.minPixelX, iy);
                    model.minPixelY = Math.min(model.minPixelY, ix);
                    model.maxPixelX = Math.max(model.maxPixelX, iy);
                    model.maxPixelY = Math.max(model.maxPixelY, ix);
                    hasUserfulData = true;
                }
            }
        }

        return hasUserfulData;
    }

    /**
     * 地图数据过滤
     */
    private byte filterPoint(int x, int y, byte value, MapInfo info) {
        // Keeps or clears a cell from the weighted sum of its eight neighbours in the snapshot;
        // neighbours past an edge count as 0. Here x is the first buffer index, limited by
        // info.width, and y the second, limited by info.height.
        int sides;
        // obstacle cells are always kept
        if (info.buffer[x][y] == 3)
            return value;

        byte left_up = x - 1 < 0 || y - 1 < 0 ? 0 : info.buffer[x - 1][y - 1];
        byte left = x - 1 < 0 ? 0 : info.buffer[x - 1][y];
        byte left_down = x - 1 < 0 || y + 1 > info.height - 1 ? 0 : info.buffer[x - 1][y + 1];
        byte up = y - 1 < 0 ? 0 : info.buffer[x][y - 1];
        byte down = y + 1 > info.height - 1 ? 0 : info.buffer[x][y + 1];
        byte right_up = x + 1 > info.width - 1 || y - 1 < 0 ? 0 : info.buffer[x + 1][y - 1];
        byte right = x + 1 > info.width - 1 ? 0 : info.buffer[x + 1][y];
        byte right_down = x + 1 > info.width - 1 || y + 1 > info.height - 1 ? 0 : info.buffer[x + 1][y + 1];

        int[] s = new int[8];
        s[0] = left_up;
        s[1] = left;
        s[2] = left_down;
        s[3] = up;
        s[4] = down;
        s[5] = right_up;
        s[6] = right;
        s[7] = right_down;

        // weighted sum of the neighbours; isolated points are treated as noise
        sides = 0;
        // Weights are 0, 1, 3 and 5 for values 0 to 3; values above 3 and negative bytes add
        // nothing.
        for (int i = 0; i < s.length; i++) {
            if (s[i] == 0) {
                sides += 0;
            } else if (s[i] == 1) {
                sides += 1;
            } else if (s[i] == 2) {
                sides += 3;
            } else if (s[i] == 3) {
                sides += 5;
            }
        }

        // Example: two neighbours of value 2 sum to 6 and the cell is cleared, while one 3 and two
        // 1s sum to 7 and it stays.
        if (sides < 7) {
            value = 0;
        }

        return value;
    }

    /**
     * Copies a possibly ragged array row by row so later writes to the source do not reach the
     * copy; returns null for the same empty shapes updateBounds rejects.
     */
    public byte[][] copyBuffer(byte[][] src) {
        if (src == null || src.length == 0 || (src.length == 1 && src[0].length == 0)) {
            return null;
        }

        byte[][] cpyBuffer = new byte[src.length][];

        for (int i = 0; i < src.length; i++) {
            cpyBuffer[i] = new byte[src[i].length];
            System.arraycopy(src[i], 0, cpyBuffer[i], 0, cpyBuffer[i].length);
        }
        return cpyBuffer;
    }

    /**
     * Runs off the main thread. The new list is installed on the holder before it is filled, but
     * under the holder's lock, so readers that also lock the holder only see it once complete.
     */
    @Override
    protected HashMap doInBackground(Void... voids) {
        // A holder with only the outline map (MapInfoV2) has no cells to scan.
        if (model.getMapInfo() == null) {
            return computeOutlineData();
        }

        synchronized (model) {
            ArrayList<MapInfoPoint> mapList = new ArrayList<>();
            HashMap params = new HashMap();
            params.put(MAP_KEY, mapList);
            model.setMapInfoPoints(mapList);
            boolean hasUserfulData = updateBounds(model.getMapInfo(), smooth);
            AppLog.debug("MapDataTask", "hasUserfulData=" + hasUserfulData);
            if (hasUserfulData) {
                // Walks the whole bounding box of non-zero cells, so zero cells inside the box
                // also become points, left with their default type.
                for (int x = model.minPixelX; x <= model.maxPixelX; ++x) {
                    for (int y = model.minPixelY; y <= model.maxPixelY; ++y) {
                        // Grid index to map units centred on the grid middle: width 100,
                        // pixelScale 50 and x 60 give (60 - 50) * 50 = 500, while x 40 gives -500.
                        int px = (x - model.getMapInfo().width / 2) * model.pixelScale;
                        int py = (y - model.getMapInfo().height / 2) * model.pixelScale;

                        if (model.getMapInfo().buffer == null ||
                                model.getMapInfo().buffer.length == 0 ||
                                (model.getMapInfo().buffer.length == 1 && model.getMapInfo().buffer[0].length == 0)) {
                            continue;
                        }

                        MapInfoPoint point = new MapInfoPoint(px, py);

                        if (model.getMapInfo().buffer[x][y] != 0) {
                            if (model.getMapInfo().buffer[x][y] == 1) {
                                point.setType(1);
                            } else if (model.getMapInfo().buffer[x][y] == 2) {
                                point.setType(2);
                            } else if (model.getMapInfo().buffer[x][y] == 3) {
                                point.setType(3);
                            } else if (model.getMapInfo().buffer[x][y] > 3) {
                                point.setType(4);
                                point.setWifiSignal(model.getMapInfo().buffer[x][y]);
                                if (model.getMapInfo().buffer[x][y] < model.gridSize
                                        && model.getMapInfo().buffer[x][y] != 0x04) {
                                    model.gridSize = model.getMapInfo().buffer[x][y];
                                }
                            }
                        }

                        mapList.add(point);
                    }
                }
                // Added only when some cell was non-zero; otherwise the map carries just the empty
                // point list.
                params.put(MIN_X_TRACE_KEY, model.minPixelX);
                params.put(MAX_X_TRACE_KEY, model.maxPixelX);
                params.put(MIN_Y_TRACE_KEY, model.minPixelY);
                params.put(MAX_Y_TRACE_KEY, model.maxPixelY);
            }
            return params;
        }

    }

    /**
     * The holder gets an empty point list, so no grid cells are drawn, and the result always
     * carries the outline bounds, even when no outline exists and they stay as they were.
     */
    private HashMap computeOutlineData() {
        synchronized (model) {
            ArrayList<MapInfoPoint> mapList = new ArrayList<>();

            HashMap<String, Object> data = new HashMap<>();
            data.put(MAP_KEY, mapList);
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
        // Runs on the main thread; the result reaches the callback only when one was given.
        if (dataMap == null) {
            return;
        }
        if (callback != null) {
            callback.onResult(dataMap);
        }
    }
}
