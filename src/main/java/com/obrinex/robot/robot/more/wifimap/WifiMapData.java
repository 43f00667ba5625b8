/*
 * Turns a robot map grid into a list of typed points for drawing, and tells registered MapCallback
 * observers when the map first gets content and when the point list is rebuilt. setMapInfo stores
 * the grid and starts BuildMapTask. Its background step widens the stored bounding box of non-zero
 * cells, which may flip the dirty flag and fire onMapLoaded, then converts every cell in that box
 * to a MapInfoPoint. onPostExecute swaps the new list into mapPoints and fires onMapUpdated on the
 * main thread. Observer access is synchronized on the observers map; the bounds, dirty flag and
 * minZoneLevel are plain fields shared with the background task.
 */
package com.obrinex.robot.robot.more.wifimap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.map.MapCallback;
import com.obrinex.robot.robot.module.map.bean.MapInfoPoint;
import com.obrinex.robot.robot.module.map.bean.Point;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;
import logging.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WifiMapData {
    public static String TAG = "WifiMapData";
    /**
     * Keyed by a caller-chosen string; addObserver keeps the first callback for a key and ignores
     * later ones.
     */
    public HashMap<String, MapCallback> observers = new HashMap<>();
    /**
     * Bounding box of non-zero grid cells, in cell indices. It starts inverted so the first
     * non-zero cell sets all four values, and updateBounds only ever widens it and never resets
     * it.
     */
    public int minX = Integer.MAX_VALUE;
    public int minY = Integer.MAX_VALUE;
    public int maxX = Integer.MIN_VALUE;
    public int maxY = Integer.MIN_VALUE;
    /**
     * Lowest zone value above 4 seen in any built map. BuildMapTask only lowers it, so a later map
     * with higher zone values leaves it unchanged.
     */
    public int minZoneLevel = 60;
    public String mapId;
    public float screenWidth;
    public float screenHeight;
    protected Bitmap chargeBitmap;
    protected Bitmap deleteWallBitmap;
    protected Bitmap robotBitmap;
    protected Bitmap robotBitmapAlt;
    protected Bitmap selectPointBitmap;
    protected Bitmap virtualWallBitmap;
    protected Bitmap workNodeBitmap;
    /**
     * Set true once any non-zero cell has been found; setDirty notifies observers only when the
     * value actually changes.
     */
    private boolean dirty = false;
    private ArrayList<MapInfoPoint> mapPoints;
    private Point robotPoint;
    private MapInfo mapInfo;
    private int updateCount = 0;

    /**
     * Decodes all marker bitmaps up front and records the window size; robotBitmap and
     * robotBitmapAlt come from the same drawable.
     */
    public WifiMapData(Context context) {
        this.robotBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.deebot_machine);
        this.robotBitmapAlt = BitmapFactory.decodeResource(context.getResources(), R.drawable.deebot_machine);
        this.chargeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.charge_location);
        this.workNodeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.select_work_node);
        this.selectPointBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.select_point);
        this.deleteWallBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.delete_wall_node);
        this.virtualWallBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vtrual_wall_ok_default);
        this.screenWidth = ScreenUtil.getWindowWidth(context);
        this.screenHeight = ScreenUtil.getWindowHeight(context);
    }

    /**
     * The grid is indexed as buffer[x][y] with x below width and y below height, so the first
     * dimension needs at least width rows, each holding at least height cells. A null, zero-length
     * or single-empty-row buffer leaves the bounds and dirty flag untouched. Example: non-zero
     * cells only at (3, 10) and (7, 2) give minX 3, maxX 7, minY 2 and maxY 10.
     */
    private void updateBounds(MapInfo mapInfo) {
        if (mapInfo == null) {
            return;
        }
        byte[][] buffer = mapInfo.buffer;
        if (buffer != null && buffer.length != 0 && (buffer.length != 1 || buffer[0].length != 0)) {
            MapInfo copy = new MapInfo();
            copy.buffer = copyBuffer(mapInfo.buffer);
            copy.height = mapInfo.height;
            copy.width = mapInfo.width;
            for (int i = 0; i < mapInfo.width; i++) {
                for (int j = 0; j < mapInfo.height; j++) {
                    if (mapInfo.buffer[i][j] != 0) {
                        this.minX = Math.min(this.minX, i);
                        this.minY = Math.min(this.minY, j);
                        this.maxX = Math.max(this.maxX, i);
                        this.maxY = Math.max(this.maxY, j);
                        // This runs on the task's background thread, so a false-to-true change
                        // delivers onMapLoaded off the main thread.
                        setDirty(true);
                    }
                }
            }
        }
    }

    /**
     * Holds the observers lock for the whole loop, so addObserver and removeObserver calls from
     * other threads wait until every callback returns.
     */
    private void notifyObservers() {
        synchronized (this.observers) {
            for (Map.Entry<String, MapCallback> next : this.observers.entrySet()) {
                next.getValue().onMapLoaded();
            }
        }
    }

    private void notifyObserversRefresh() {
        synchronized (this.observers) {
            Logger.debug(TAG, "observers.size=" + this.observers.size());
            for (Map.Entry<String, MapCallback> next : this.observers.entrySet()) {
                next.getValue().onMapUpdated();
            }
        }
    }

    /**
     * Locks on this instance, unlike the observer methods, which lock the map.
     */
    public void resetUpdateCount() {
        synchronized (this) {
            this.updateCount = 0;
        }
    }

    /**
     * Deep copy: each row gets its own array of the same length, so rows may differ in length.
     * Returns null for null, zero-length or single-empty-row input, which is the same emptiness
     * test updateBounds uses.
     */
    public byte[][] copyBuffer(byte[][] buffer) {
        if (buffer != null && buffer.length != 0 && (buffer.length != 1 || buffer[0].length != 0)) {
            byte[][] copy = new byte[buffer.length][];
            for (int i = 0; i < buffer.length; i++) {
                copy[i] = new byte[buffer[i].length];
                System.arraycopy(buffer[i], 0, copy[i], 0, copy[i].length);
            }
            return copy;
        }
        return null;
    }

    public MapInfo getMapInfo() {
        return this.mapInfo;
    }

    public ArrayList<MapInfoPoint> getMapPoints() {
        return this.mapPoints;
    }

    public Point getRobotPoint() {
        return this.robotPoint;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void addObserver(String key, MapCallback mapCallback) {
        synchronized (this.observers) {
            if (!this.observers.containsKey(key)) {
                this.observers.put(key, mapCallback);
            }
        }
    }

    public void removeObserver(String key) {
        synchronized (this.observers) {
            if (this.observers.containsKey(key)) {
                this.observers.remove(key);
            }
        }
    }

    /**
     * Does nothing when the flag already has that value; a change in either direction calls
     * onMapLoaded on every observer.
     */
    public void setDirty(boolean dirty) {
        if (dirty != this.dirty) {
            this.dirty = dirty;
            notifyObservers();
        }
    }

    /**
     * Each call starts a new task. The task reads the mapInfo field once when it runs, not the
     * value passed here.
     */
    public void setMapInfo(MapInfo mapInfo2) {
        this.mapInfo = mapInfo2;
        new BuildMapTask().execute(new Void[0]);
    }

    public void setRobotPoint(Point point) {
        this.robotPoint = point;
    }

    /**
     * Runs doInBackground on an AsyncTask worker and onPostExecute on the main thread; the result
     * map carries the point list under the key "map".
     */
    private class BuildMapTask extends AsyncTask<Void, Integer, HashMap> {

        @Override
        protected HashMap doInBackground(Void... params) {
            WifiMapData.this.resetUpdateCount();
            MapInfo info = WifiMapData.this.mapInfo;
            ArrayList points = new ArrayList();
            HashMap result = new HashMap();
            result.put("map", points);
            WifiMapData.this.updateBounds(info);
            // Until some map has had a non-zero cell, observers get an empty list.
            if (!WifiMapData.this.isDirty()) {
                return result;
            }
            // Walks every cell of the bounding box inclusively, so zero cells inside it still
            // become points with no row or column set.
            for (int i = WifiMapData.this.minX; i <= WifiMapData.this.maxX; i++) {
                for (int j = WifiMapData.this.minY; j <= WifiMapData.this.maxY; j++) {
                    // Grid cell index to map coordinates: origin at cell 400, 50 units per cell
                    int pointX = (i - 400) * 50;
                    // Example: cell (401, 398) maps to (50, -100).
                    int pointY = (j - 400) * 50;
                    if (!(info == null || info.buffer == null || info.buffer.length == 0 || (info.buffer.length == 1 && info.buffer[0].length == 0))) {
                        LogUtil.debug("tracemapbuffer", "sUpdateCount=" + WifiMapData.this.updateCount + " mapInfo.buffer[i][j] " + info.buffer[i][j]);
                        MapInfoPoint mapInfoPoint = new MapInfoPoint(pointX, pointY);
                        // The row holds the cell type: values 1, 2 and 3 keep their number, and
                        // anything above 3 becomes row 4 with the raw value in col. Bytes are
                        // signed, so stored values above 127 read as negative and fall through
                        // every branch, which leaves the point untyped.
                        if (info.buffer[i][j] != 0) {
                            if (info.buffer[i][j] == 1) {
                                mapInfoPoint.setRow(1);
                                LogUtil.debug("tracemapbuffer", "sUpdateCount=" + WifiMapData.this.updateCount + " mapInfo.type=1");
                            } else if (info.buffer[i][j] == 2) {
                                mapInfoPoint.setRow(2);
                            } else if (info.buffer[i][j] == 3) {
                                mapInfoPoint.setRow(3);
                            } else if (info.buffer[i][j] > 3) {
                                mapInfoPoint.setRow(4);
                                mapInfoPoint.setCol(info.buffer[i][j]);
                                // A value of 4 never lowers minZoneLevel. Example: a cell of 7
                                // while the level is 60 sets it to 7, and a later 65 leaves it at
                                // 7.
                                if (info.buffer[i][j] < WifiMapData.this.minZoneLevel && info.buffer[i][j] != 4) {
                                    WifiMapData.this.minZoneLevel = info.buffer[i][j];
                                }
                            }
                        }
                        points.add(mapInfoPoint);
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(HashMap result) {
            if (result == null) {
                return;
            }
            // The list is replaced before observers are told, so onMapUpdated sees the new
            // points.
            WifiMapData.this.mapPoints = (ArrayList) result.get("map");
            WifiMapData.this.notifyObserversRefresh();
        }
    }
}
