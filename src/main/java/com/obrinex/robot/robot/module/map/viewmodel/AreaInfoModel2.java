package com.obrinex.robot.robot.module.map.viewmodel;

import android.graphics.Path;

import com.obrinex.robot.robot.module.map.bean.FloatPoint;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Per-map area state: the MapSet, the selected subset, keys, cached screen paths and centres, and
 * display flags.
 */
public class AreaInfoModel2 {

    public ArrayList<String> keys = new ArrayList<>();
    public MapSet mapSet;
    public MapSubSet subSet;

    private ArrayList<String> pendingKeys = new ArrayList<>();

    private MapMode mapMode;
    private String[] labels = null;

    private boolean hasData = false;
    private boolean showLabels = false;
    /**
     * Boundary is the only element shown by default.
     */
    private boolean showBoundary = true;
    private boolean showArea = false;
    private boolean showLine = false;
    private boolean showPoints = false;
    private boolean showCenter = false;
    private boolean showText = false;
    private boolean showSelected = false;

    private ArrayList<SinglePos> points;

    private HashMap<String, List<FloatPoint>> centerMap = new HashMap<>();
    private HashMap<String, Path> pathMap = new HashMap<>();

    /**
     * Leaves pathMap, mapSet, labels and all flags as they are.
     */
    public void clear() {
        keys.clear();
        centerMap.clear();
        subSet = null;
    }

    /**
     * Returns the live map, so callers' changes go into this cache.
     */
    public HashMap<String, Path> getPathMap() {
        return pathMap;
    }


    public String[] getLabels() {
        return labels;
    }

    public MapMode getMapMode() {
        return mapMode;
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, List<FloatPoint>> getCenterMap() {
        return centerMap;
    }

    public boolean isHasData() {
        return hasData;
    }

    public boolean isShowPoints() {
        return showPoints;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public boolean isShowBoundary() {
        return showBoundary;
    }

    public boolean isShowArea() {
        return showArea;
    }

    public boolean isShowSelected() {
        return showSelected;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public boolean isShowCenter() {
        return showCenter;
    }

    public boolean isShowText() {
        return showText;
    }

    /**
     * Both caches are derived from the map set, so they are dropped whenever it changes.
     */
    public void setMapSet(MapSet mapSet) {
        this.mapSet = mapSet;
        centerMap.clear();
        pathMap.clear();
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public void setShowPoints(boolean showPoints) {
        this.showPoints = showPoints;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setShowBoundary(boolean showBoundary) {
        this.showBoundary = showBoundary;
    }

    public void setShowArea(boolean showArea) {
        this.showArea = showArea;
    }

    public void setShowSelected(boolean showSelected) {
        this.showSelected = showSelected;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public void setShowCenter(boolean showCenter) {
        this.showCenter = showCenter;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void setMapMode(MapMode mapMode) {
        this.mapMode = mapMode;
    }
}
