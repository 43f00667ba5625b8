/*
 * Holds the mutable display settings of a map view, together with the current map set and subset.
 * The settings are visibility flags for areas, paths, charger, robot, track, labels and zones,
 * plus edit, scroll, zoom, readiness and load flags. It also keeps two caches: per-key point lists
 * and Android Path objects. setMapSet empties both caches, while reset empties the pending keys
 * and point lists and drops the subset. getPaths, getPointLists and getTextMap return the held
 * maps themselves, so changes made through them write straight into this state.
 */
package com.obrinex.basic_map.model;

import android.graphics.Path;

import com.obrinex.basic_map.bean.MapPoint;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Display state model - tracks map rendering state and visibility flags.
 * Holds all state related to what is currently displayed/visible on the map.
 */
public class MapDisplayState {
    // Display state flags
    public MapSet mapSet;
    /**
     * Stays null until setNames is called, and getNames hands back this same array, so callers
     * must handle null.
     */
    private String[] names = null;
    private boolean ready = false;
    private HashMap<String, String> textMap = new HashMap<>();
    private boolean areaVisible = false;
    /**
     * Only pathVisible and scrollable start true; every other visibility flag starts false, and
     * zoomLevel starts at 1.
     */
    private boolean pathVisible = true;
    private boolean chargerVisible = false;
    private boolean robotVisible = false;
    private boolean trackVisible = false;
    private boolean labelVisible = false;
    private boolean zoneVisible = false;
    private boolean allowEdit = false;
    private boolean scrollable = true;
    private int zoomLevel = 1;
    private boolean mapLoaded = false;

    /**
     * Public and emptied in place by reset rather than replaced, so references held elsewhere keep
     * pointing at the live list.
     */
    public ArrayList<String> pendingKeys = new ArrayList<>();
    public MapSubSet subSet;

    private ArrayList<SinglePos> positions;  // Raw position coordinates
    private ArrayList<String> history = new ArrayList<>();

    // Cached point lists and paths, cleared when the map set changes
    private HashMap<String, List<MapPoint>> pointLists = new HashMap<>();
    /**
     * Emptied by setMapSet but left alone by reset, unlike pointLists, which both of them clear.
     */
    private HashMap<String, Path> paths = new HashMap<>();
    private boolean routeReady = false;

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public void setPathVisible(boolean pathVisible) {
        this.pathVisible = pathVisible;
    }

    public void setChargerVisible(boolean chargerVisible) {
        this.chargerVisible = chargerVisible;
    }

    // ===== Getters and Setters =====

    public void setRobotVisible(boolean robotVisible) {
        this.robotVisible = robotVisible;
    }

    public void setZoneVisible(boolean zoneVisible) {
        this.zoneVisible = zoneVisible;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Leaves mapSet, the paths cache and every flag unchanged; only pending keys, cached point
     * lists and the subset are dropped.
     */
    public void reset() {
        this.pendingKeys.clear();
        this.pointLists.clear();
        this.subSet = null;
    }

    public void setLabelVisible(boolean labelVisible) {
        this.labelVisible = labelVisible;
    }

    public void setAllowEdit(boolean allowEdit) {
        // Edit permission can only change while scrolling is on. With scrollable false,
        // setAllowEdit(true) leaves allowEdit false and setAllowEdit(false) leaves a true value in
        // place, so setScrollable(true) must come first.
        if (scrollable) {
            this.allowEdit = allowEdit;
        }
    }

    /**
     * Returns the cache map itself, so entries a caller puts here are what later readers see, and
     * what setMapSet's clear removes.
     */
    public HashMap<String, Path> getPaths() {
        return paths;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isTrackVisible() {
        return trackVisible;
    }

    public boolean isAreaVisible() {
        return areaVisible;
    }

    public String[] getNames() {
        return names;
    }

    public HashMap<String, String> getTextMap() {
        return textMap;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setTrackVisible(boolean trackVisible) {
        this.trackVisible = trackVisible;
    }

    public void setAreaVisible(boolean areaVisible) {
        this.areaVisible = areaVisible;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public void setTextMap(HashMap<String, String> textMap) {
        this.textMap = textMap;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public HashMap<String, List<MapPoint>> getPointLists() {
        return pointLists;
    }

    public boolean isMapLoaded() {
        return mapLoaded;
    }

    public boolean isRouteReady() {
        return this.routeReady;
    }

    public void setMapLoaded(boolean mapLoaded) {
        this.mapLoaded = mapLoaded;
    }

    public void setRouteReady(boolean routeReady) {
        this.routeReady = routeReady;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public boolean isPathVisible() {
        return pathVisible;
    }

    public boolean isChargerVisible() {
        return chargerVisible;
    }

    public boolean isAllowEdit() {
        return allowEdit;
    }

    public boolean isLabelVisible() {
        return labelVisible;
    }

    public boolean isRobotVisible() {
        return robotVisible;
    }

    public boolean isZoneVisible() {
        return zoneVisible;
    }

    public void setMapSet(MapSet mapSet) {
        this.mapSet = mapSet;
        // Clearing both caches means nothing built for the previous set survives; callers must
        // rebuild point lists and paths after assigning any set, null included.
        this.pointLists.clear();
        this.paths.clear();
    }
}
