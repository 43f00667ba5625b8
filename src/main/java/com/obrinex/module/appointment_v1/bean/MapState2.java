/*
 * Holds the map mode, boolean view flags, the current map set and subset, area names, selected
 * names and per-name caches of point lists and Path objects. BasePresenter sets it per mode and
 * the area views get the same instance, so it is shared mutable state, and its getters return the
 * live maps. reset and setMapSet clear different parts, as noted on each.
 */
package com.obrinex.module.appointment_v1.bean;

import android.graphics.Path;

import com.obrinex.basic_map.bean.MapPoint;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Map state shared by the presenter and the area views
 */
public class MapState2 {
    private MapMode mapMode;
    public MapSubSet mapSubSet;
    public MapSet mapSet;
    private ArrayList<SinglePos> positions;
    /**
     * Stays null until setNames, so readers must handle having no names;
     * BasePresenter.setAreaNames fills it from a list.
     */
    private String[] names = null;
    private boolean editable = false;
    private boolean drawing = false;
    /**
     * visible is the only flag that starts true; every other flag starts false.
     */
    private boolean visible = true;
    private boolean selecting = false;
    private boolean merging = false;
    private boolean divideMode = false;
    private boolean cleanable = false;
    private boolean typeSelect = false;
    private boolean areaCleaning = false;
    public ArrayList<String> selectedNames = new ArrayList<String>();
    private ArrayList<String> pendingNames = new ArrayList<>();
    private HashMap<String, List<MapPoint>> areaInfos = new HashMap<>();
    private HashMap<String, Path> pathMap = new HashMap<>();

    /**
     * Leaves names, mapSet, pathMap, the mode and every flag as they were, so a caller that needs
     * flags reset must set them afterward, as the setMapMode branches that call this do for the
     * flags they use.
     */
    public void reset() {
        selectedNames.clear();
        areaInfos.clear();
        mapSubSet = null;
    }

    public HashMap<String, Path> getPathMap() {
        return pathMap;
    }

    public String[] getNames() {
        return names;
    }

    public MapMode getMapMode() {
        return mapMode;
    }

    public HashMap<String, List<MapPoint>> getAreaInfos() {
        return areaInfos;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isDivideMode() {
        return divideMode;
    }

    public boolean isDrawing() {
        return drawing;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isSelecting() {
        return selecting;
    }

    public boolean isAreaCleaning() {
        return areaCleaning;
    }

    public boolean isCleanable() {
        return cleanable;
    }

    public boolean isMerging() {
        return merging;
    }

    public boolean isTypeSelect() {
        return typeSelect;
    }

    /**
     * Clearing both caches means point lists and paths built for the previous map set are not
     * reused for the new one; selectedNames is kept.
     */
    public void setMapSet(MapSet mapSet) {
        this.mapSet = mapSet;
        areaInfos.clear();
        pathMap.clear();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setDivideMode(boolean divideMode) {
        this.divideMode = divideMode;
    }

    public void setDrawing(boolean drawing) {
        this.drawing = drawing;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public void setMapMode(MapMode mapMode) {
        this.mapMode = mapMode;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    public void setAreaCleaning(boolean areaCleaning) {
        this.areaCleaning = areaCleaning;
    }

    public void setCleanable(boolean cleanable) {
        this.cleanable = cleanable;
    }

    public void setMerging(boolean merging) {
        this.merging = merging;
    }

    public void setTypeSelect(boolean typeSelect) {
        this.typeSelect = typeSelect;
    }
}
