/*
 * Builds a list of map points from the model's grid of cell bytes on a background thread and hands
 * it, with the bounding box of the non-zero cells, to a callback on the main thread.
 * doInBackground locks the model and calls updateBounds, which can thin weakly supported cells
 * with filterPixel and widens the model's min/max fields. It then walks only the cells inside
 * those bounds and turns each one into a MapInfoPoint in centred, scaled coordinates. The model
 * keeps a reference to the same point list that is returned under MAP_KEY.
 */
package com.obrinex.basic_map.datatask;

import android.os.AsyncTask;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.bean.MapInfoPoint;
import com.obrinex.basic_map.model.MapModel;

import java.util.ArrayList;
import java.util.HashMap;

import app.log.LogManager;

public class MapDataTask extends AsyncTask<Void, Integer, HashMap> {
    private final MapModel model;
    /**
     * Receives the result map in onPostExecute; when null, the result is dropped.
     */
    private ResultCallback<HashMap> callback;
    /**
     * When true, updateBounds clears cells whose weighted neighbours total less than 7, in the
     * model's own buffer, before the bounds are measured.
     */
    private boolean thinEdges;
    /**
     * Result map keys; the four bound keys are present only when at least one non-zero cell was
     * found.
     */
    public static final String MAP_KEY = "map";
    public static final String MIN_X_KEY = "minXTrace";
    public static final String MAX_X_KEY = "maxXTrace";
    public static final String MIN_Y_KEY = "minYTrace";
    public static final String MAX_Y_KEY = "maxYTrace";

    public MapDataTask(MapModel model, boolean isHideTrace, ResultCallback<HashMap> callback) {
        this.model = model;
        this.callback = callback;
        thinEdges = isHideTrace;
    }

    /**
     * Scans every cell, indexed [x][y] with x below width and y below height, and widens
     * model.minX..maxY to cover each non-zero cell. The bounds only grow here, so the result
     * depends on the values the model holds beforehand. Returns false for a null map or an empty
     * buffer, and true once any non-zero cell survives.
     */
    private boolean updateBounds(MapInfo map, boolean thinEdges) {
        boolean hasUserfulData = false;
        if (map == null) {
            return hasUserfulData;
        }
        if (map.buffer == null || map.buffer.length == 0 || (map.buffer.length == 1 && map.buffer[0].length == 0)) {
            return hasUserfulData;
        }
        // Neighbours are read from this snapshot, so cells cleared earlier in the scan do not
        // change how later cells are judged.
        MapInfo temp = new MapInfo();
        temp.buffer = copyBuffer(map.buffer);
        temp.height = map.height;
        temp.width = map.width;
        for (int x = 0; x < map.width; x++) {
            for (int y = 0; y < map.height; y++) {
                if (map.buffer[x][y] != 0) {
                    if (thinEdges) {
                        // Thinning writes into the model's buffer, so cleared cells stay cleared
                        // for the point pass in doInBackground.
                        map.buffer[x][y] = filterPixel(x, y, map.buffer[x][y], temp);
                    }
                }
                // Checked again because filterPixel may have just set the cell to 0.
                if (map.buffer[x][y] != 0) {
                    model.minX = Math.min(model.minX, x);
                    model.minY = Math.min(model.minY, y);
                    model.maxX = Math.max(model.maxX, x);

                    model.maxY = Math.max(model.maxY, y);
                    hasUserfulData = true;
                }
            }
        }
        return hasUserfulData;
    }

    /*根据周围的点，过滤无效点*/
    private byte filterPixel(int x, int y, byte orPixel, MapInfo tmpMap) {
        // Weights the eight neighbours: value 1 counts 1, 2 counts 3, 3 counts 5, and any other
        // value counts nothing. Cells outside the grid count as 0. A total under 7 clears the
        // cell; for example, two neighbours of value 2 give 6 and clear it, while one 2 and one 3
        // give 8 and keep it.
        byte rePixel = orPixel;

        // Cells whose snapshot value is 3 are never cleared.
        if (tmpMap.buffer[x][y] == 3) return rePixel;

        byte p1, p2, p3, p4, p5, p6, p7, p8;

        p1 = x - 1 < 0 || y - 1 < 0 ? 0 : tmpMap.buffer[x - 1][y - 1];
        p2 = x - 1 < 0 ? 0 : tmpMap.buffer[x - 1][y];
        p3 = x - 1 < 0 || y + 1 > tmpMap.height - 1 ? 0 : tmpMap.buffer[x - 1][y + 1];
        p4 = y - 1 < 0 ? 0 : tmpMap.buffer[x][y - 1];
        p5 = y + 1 > tmpMap.height - 1 ? 0 : tmpMap.buffer[x][y + 1];
        p6 = x + 1 > tmpMap.width - 1 || y - 1 < 0 ? 0 : tmpMap.buffer[x + 1][y - 1];
        p7 = x + 1 > tmpMap.width - 1 ? 0 : tmpMap.buffer[x + 1][y];
        p8 = x + 1 > tmpMap.width - 1 || y + 1 > tmpMap.height - 1 ? 0 : tmpMap.buffer[x + 1][y + 1];

        int[] ps = new int[]{p1, p2, p3, p4, p5, p6, p7, p8};

        int total = 0;
        for (int i = 0; i < 8; i++) {
            if (ps[i] == 0) {
                continue;
            }
            if (ps[i] == 1) {
                total += 1;
            } else if (ps[i] == 2) {
                total += 3;
            } else if (ps[i] == 3) {
                total += 5;
            }
        }
        if (total < 7) {
            rePixel = 0;
        }
        return rePixel;
    }

    /**
     * Copies row by row, so writes to the copy leave the source untouched, and rows of different
     * lengths keep their own length. A null buffer, an empty buffer, or a buffer with one empty
     * row gives null.
     */
    public byte[][] copyBuffer(byte[][] map) {
        if (map == null || map.length == 0
                || (map.length == 1 && map[0].length == 0)) {
            return null;
        }

        byte[][] temp = new byte[map.length][];
        for (int i = 0; i < map.length; i++) {
            temp[i] = new byte[map[i].length];
            System.arraycopy(map[i], 0, temp[i], 0, temp[i].length);
        }
        return temp;
    }

    @Override
    protected HashMap doInBackground(Void... params) {
        HashMap<String, Object> hashMap;
        // Holds the model's monitor while its bounds, buffer, point list and minRoomValue are read
        // and written.
        synchronized (model) {
            hashMap = new HashMap<>();
            ArrayList<MapInfoPoint> mapList = new ArrayList<>();

            hashMap.put(MAP_KEY, mapList);
            // The model gets the list before it is filled; points are added to this same list in
            // place.
            model.setMapPoints(mapList);

            boolean hasUserfulData = updateBounds(model.getMapInfo(), thinEdges);
            LogManager.info(MapDataTask.class.getSimpleName(), "hasUserfulData=" + hasUserfulData);
            if (hasUserfulData) {
                // The bounds are inclusive, so every cell of the bounding box, zero cells
                // included, becomes a point; zero cells keep the point's default type.
                for (int x = model.minX; x <= model.maxX; x++) {
                    for (int y = model.minY; y <= model.maxY; y++) {
                        // Shifts the origin to the grid centre and scales it; with width 100, x 60
                        // and scale 5, xTrace is (60 - 50) * 5 = 50.
                        int xTrace = (x - model.getMapInfo().width / 2) * model.scale;
                        int yTrace = (y - model.getMapInfo().height / 2) * model.scale;
                        if (model.getMapInfo().buffer == null ||
                                model.getMapInfo().buffer.length == 0 ||
                                model.getMapInfo().buffer.length == 1 && model.getMapInfo().buffer[0].length == 0) {
                            continue;
                        }
                        MapInfoPoint mapInfoPoint = new MapInfoPoint(xTrace, yTrace);
                        if (model.getMapInfo().buffer[x][y] != 0) {
                            if (model.getMapInfo().buffer[x][y] == 1) {
                                mapInfoPoint.setPointType(1);
                            } else if (model.getMapInfo().buffer[x][y] == 2) {
                                mapInfoPoint.setPointType(2);
                            } else if (model.getMapInfo().buffer[x][y] == 3) {
                                mapInfoPoint.setPointType(3);
                            } else if (model.getMapInfo().buffer[x][y] > 3) {
                                mapInfoPoint.setPointType(4);
                                mapInfoPoint.setRawValue(model.getMapInfo().buffer[x][y]);
                                if (model.getMapInfo().buffer[x][y] < model.minRoomValue
                                        && model.getMapInfo().buffer[x][y] != 4) {
                                    model.minRoomValue = model.getMapInfo().buffer[x][y];
                                }
                            }
                        }
                        mapList.add(mapInfoPoint);
                    }
                }
                // Without useful data these keys are absent and only the empty point list is
                // returned.
                hashMap.put(MIN_X_KEY, model.minX);
                hashMap.put(MAX_X_KEY, model.maxX);
                hashMap.put(MIN_Y_KEY, model.minY);
                hashMap.put(MAX_Y_KEY, model.maxY);
            }
        }
        return hashMap;
    }

    @Override
    protected void onPostExecute(HashMap hashMap) {
        // Runs on the main thread after doInBackground returns.
        if (hashMap == null) {
            return;
        }
        if (callback != null) {
            callback.onResult(hashMap);
        }
    }
}
