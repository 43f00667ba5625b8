/*
 * Turns the view model's map grid into a list of drawable points off the main thread and hands
 * them to a callback. doInBackground first runs filterAndBound, which can clear sparse cells in
 * place and widens the view model's min/max bounds over every non-zero cell. It then walks only
 * the cells inside those bounds to build points. The view model's lock is held for the whole pass,
 * and the point list is given to the view model before it is filled.
 */
package com.obrinex.robot.robot.module.map.datatask;

import android.os.AsyncTask;

import app.log.LogManager;
import com.obrinex.robot.robot.module.map.bean.MapInfoPoint;
import com.obrinex.robot.robot.module.map.tasks.ResultCallback;
import com.obrinex.robot.robot.module.map.viewmodel.MapGrid;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Takes no input, never reports progress, and returns a raw HashMap keyed by the constants below.
 */
public class MapDataTask extends AsyncTask<Void, Integer, HashMap> {
    /**
     * This task reads the map info and cell size from it and writes the bounds and the point list
     * back to it.
     */
    private final MapGrid viewModel;
    private ResultCallback<HashMap> callback;
    /**
     * When false, filterAndBound only computes bounds and leaves the grid unchanged.
     */
    private boolean filterEnabled;
    /**
     * MAP_KEY is always in the result; the four bound keys are added only when the grid has at
     * least one non-zero cell.
     */
    public static final String MAP_KEY = "map";
    public static final String MIN_X_KEY = "minX";
    public static final String MAX_X_KEY = "maxX";
    public static final String MIN_Y_KEY = "minY";
    public static final String MAX_Y_KEY = "maxY";

    public MapDataTask(final MapGrid viewModel, final boolean filter, final ResultCallback<HashMap> callback) {
        this.viewModel = viewModel;
        this.callback = callback;
        this.filterEnabled = filter;
    }

    /**
     * Returns true if at least one cell is non-zero after the optional filtering. A null map, a
     * null or empty buffer, or a single empty row returns false. The buffer is indexed [x][y],
     * with x below width and y below height. Bounds are only lowered or raised from the view
     * model's current values and are never reset here, so existing values that already lie inside
     * the grid decide the result.
     */
    private boolean filterAndBound(MapInfo mmmMapInfo, final boolean filter) {
        if (mmmMapInfo == null) {
            return false;
        }
        if (mmmMapInfo.buffer == null || mmmMapInfo.buffer.length == 0 || (mmmMapInfo.buffer.length == 1 && mmmMapInfo.buffer[0].length == 0)) {
            return false;
        }
        boolean hasUserfulData = false;
        // Neighbour checks read this unmodified copy, so cells cleared earlier in the same pass do
        // not lower their neighbours' scores and the result does not depend on scan order.
        MapInfo virMapInfo = new MapInfo();
        virMapInfo.buffer = copyBuffer(mmmMapInfo.buffer);
        virMapInfo.height = mmmMapInfo.height;
        virMapInfo.width = mmmMapInfo.width;
        for (int x = 0; x < mmmMapInfo.width; x++) {
            for (int y = 0; y < mmmMapInfo.height; y++) {
                int pixel = mmmMapInfo.buffer[x][y];
                if (pixel != 0 && filter) {
                    // Writes back into the view model's own buffer, so the point-building loop and
                    // any other reader see the filtered grid.
                    mmmMapInfo.buffer[x][y] = filterPixel(x, y, (byte) pixel, virMapInfo);
                }
                if (mmmMapInfo.buffer[x][y] != 0) {//存在地图
                    viewModel.minX = Math.min(viewModel.minX, x);
                    viewModel.minY = Math.min(viewModel.minY, y);
                    viewModel.maxX = Math.max(viewModel.maxX, x);
                    viewModel.maxY = Math.max(viewModel.maxY, y);
                    hasUserfulData = true;
                }
            }
        }
        return hasUserfulData;
    }

    /**
     * Scores the eight neighbours of a cell in the copy; neighbours outside the grid count as 0.
     * Values 1, 2 and 3 add 1, 3 and 5, and any other value adds nothing. A score under 7 clears
     * the cell. Example: neighbours 3 and 1 with the rest 0 score 6, so the cell becomes 0;
     * neighbours 3 and 2 score 8, so it keeps its value.
     */
    private byte filterPixel(int x, int y, byte pixel, MapInfo mmmMapInfo) {
        int xBottomLeft = 0;

        // A cell whose value is 3 is kept whatever its neighbours are.
        if (mmmMapInfo.buffer[x][y] == 3) {
            return pixel;
        }
        if (x - 1 >= 0 && y - 1 >= 0) {
            xBottomLeft = mmmMapInfo.buffer[x - 1][y - 1];
        }

        int xValue = 0;
        if (x - 1 >= 0) {
            xValue = mmmMapInfo.buffer[x - 1][y];
        }

        int xUpperLeft = 0;
        if (x - 1 >= 0 && y + 1 <= mmmMapInfo.height - 1) {
            xUpperLeft = mmmMapInfo.buffer[x - 1][y + 1];
        }

        int yValue = 0;
        if (y - 1 >= 0) {
            yValue = mmmMapInfo.buffer[x][y - 1];
        }

        int yValueUp = 0;
        if (y + 1 > mmmMapInfo.height - 1) {
            yValueUp = 0;
        } else {
            yValueUp = mmmMapInfo.buffer[x][y + 1];
        }


        int xBottomRight = 0;
        if (y - 1 >= 0 && x + 1 <= mmmMapInfo.width - 1) {
            xBottomRight = mmmMapInfo.buffer[x + 1][y - 1];
        }

        int xBottomRight2 = 0;
        if (x + 1 > mmmMapInfo.width - 1) {
            xBottomRight2 = 0;
        } else {
            xBottomRight2 = mmmMapInfo.buffer[x + 1][y];
        }

        int xUpperRight = 0;
        if (x + 1 <= mmmMapInfo.width - 1 && y + 1 <= mmmMapInfo.height - 1) {
            xUpperRight = mmmMapInfo.buffer[x + 1][y + 1];
        }

        int[] values = {xBottomLeft, xValue, xUpperLeft, yValue, yValueUp, xBottomRight, xBottomRight2, xUpperRight};
        int weight = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i] == 0) {
                continue;
            }
            if (values[i] == 1) {
                weight++;
            } else if (values[i] == 2) {
                weight = weight + 3;
            } else if (values[i] == 3) {
                weight = weight + 5;
            }
        }

        if (weight < 7) {
            return 0;
        } else {
            return pixel;
        }
    }

    /**
     * Deep copy: each row gets its own array, so later writes to the source do not show in the
     * copy, and rows may differ in length. Returns null for null, zero-length, or a single empty
     * row.
     */
    public byte[][] copyBuffer(byte[][] source) {
        if (source == null || source.length == 0 || (source.length == 1 && source[0].length == 0)) {
            return null;
        }
        int len1 = source.length;
        byte[][] cp = new byte[len1][];

        //循环部分
        for (int i = 0; i < source.length; i++) {
            int len2 = source[i].length;
            cp[i] = new byte[len2];
            System.arraycopy(source[i], 0, cp[i], 0, cp[i].length);
        }
        return cp;
    }

    @Override
    protected HashMap doInBackground(Void... params) {
        // Other code that synchronizes on the same view model never sees half-updated bounds or a
        // partly filled point list.
        synchronized (viewModel) {
            ArrayList<MapInfoPoint> mapInfoPoints = new ArrayList<>();
            HashMap result = new HashMap();
            result.put(MAP_KEY, mapInfoPoints);
            // The list is still empty here and is filled in place below.
            viewModel.setPoints(mapInfoPoints);
            boolean hasUserfulData = filterAndBound(viewModel.getMapInfo(), filterEnabled);
            LogManager.info("MapDataTask", "hasUserfulData=" + hasUserfulData);
            // With no data the result holds only the empty list under MAP_KEY.
            if (!hasUserfulData) {
                return result;
            }

            for (int xIndex = viewModel.minX; xIndex <= viewModel.maxX; xIndex++) {
                for (int yIndex = viewModel.minY; yIndex <= viewModel.maxY; yIndex++) {
                    //得到绘制坐标
                    int realX = (xIndex - viewModel.getMapInfo().width / 2) * viewModel.cellSize;
                    int realY = (yIndex - viewModel.getMapInfo().height / 2) * viewModel.cellSize;
                    if (viewModel.getMapInfo().buffer == null || viewModel.getMapInfo().buffer.length == 0 || (viewModel.getMapInfo().buffer.length == 1 && viewModel.getMapInfo().buffer[0].length == 0)) {
                        continue;
                    }
                    // A point is added for every cell inside the bounds, zero cells included; zero
                    // cells and any non-zero value other than 1, 2 or 3 leave the row unset.
                    MapInfoPoint mapInfoPoint = new MapInfoPoint(realX, realY);
                    if (viewModel.getMapInfo().buffer[xIndex][yIndex] != 0) {
                        if (viewModel.getMapInfo().buffer[xIndex][yIndex] == 1) {
                            mapInfoPoint.setRow(1);
                        } else if (viewModel.getMapInfo().buffer[xIndex][yIndex] == 2) {
                            mapInfoPoint.setRow(2);
                        } else if (viewModel.getMapInfo().buffer[xIndex][yIndex] == 3) {
                            mapInfoPoint.setRow(3);
                        }
                    }
                    mapInfoPoints.add(mapInfoPoint);
                }
            }

            result.put(MIN_X_KEY, viewModel.minX);
            result.put(MAX_X_KEY, viewModel.maxX);
            result.put(MIN_Y_KEY, viewModel.minY);
            result.put(MAX_Y_KEY, viewModel.maxY);
            return result;
        }
    }

    @Override
    protected void onPostExecute(HashMap result) {
        if (result == null) {
            return;
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }


}
