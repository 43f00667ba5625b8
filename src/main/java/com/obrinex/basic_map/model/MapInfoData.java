package com.obrinex.basic_map.model;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.bean.MapInfoPoint;
import com.obrinex.basic_map.bean.MapInfoV2;

import java.util.ArrayList;

/**
 * Map information data - stores metadata about the current map.
 * Manages MapInfo, MapInfoV2, and associated map data structures.
 */
public class MapInfoData {
    protected MapInfo mapInfo;
    protected MapInfoV2 mapInfoV2;
    private ArrayList<MapInfoPoint> mapPoints;

    /**
     * Bounds start inverted so the first real coordinate replaces them. Until then max is below
     * min, and max - min overflows int.
     */
    public int minX = Integer.MAX_VALUE;
    public int minY = Integer.MAX_VALUE;
    public int maxX = Integer.MIN_VALUE;
    public int maxY = Integer.MIN_VALUE;

    public int minPixelX = Integer.MAX_VALUE;
    public int minPixelY = Integer.MAX_VALUE;
    public int maxPixelX = Integer.MIN_VALUE;
    public int maxPixelY = Integer.MIN_VALUE;

    /**
     * Restores the same inverted sentinels, for both map and pixel bounds.
     */
    public void resetBounds() {
        minX = Integer.MAX_VALUE;
        minY = Integer.MAX_VALUE;
        maxX = Integer.MIN_VALUE;
        maxY = Integer.MIN_VALUE;

        minPixelX = Integer.MAX_VALUE;
        minPixelY = Integer.MAX_VALUE;
        maxPixelX = Integer.MIN_VALUE;
        maxPixelY = Integer.MIN_VALUE;
    }

    /**
     * Used until setMapInfo is called. setMapInfo overwrites this value.
     */
    public int pixelWidth = 100;
    public int gridSize = 60;

    /**
     * Get MapInfo metadata.
     */
    public MapInfo getMapInfo() {
        return mapInfo;
    }

    /**
     * Get MapInfoV2 metadata.
     */
    public MapInfoV2 getMapInfoV2() {
        return mapInfoV2;
    }

    /**
     * Get map points.
     */
    public ArrayList<MapInfoPoint> getMapPoints() {
        return mapPoints;
    }

    /**
     * Set pixel width.
     */
    public void setPixelWidth(int pixelWidth) {
        this.pixelWidth = pixelWidth;
    }

    /**
     * Set MapInfo data; a pixel width of 0 or 5 is replaced by 50.
     */
    public void setMapInfo(MapInfo mapInfo) {
        // mapInfo must be non-null. A pixel width of 0 or 5 is stored as 50, and any other value
        // is copied, e.g. 25 stays 25. mapInfo itself is left unchanged.
        this.mapInfo = mapInfo;
        if (mapInfo.pixelWidth == 0 || mapInfo.pixelWidth == 5) {
            this.pixelWidth = 50;
        } else {
            this.pixelWidth = mapInfo.pixelWidth;
        }
    }

    /**
     * Set MapInfoV2 data.
     */
    public void setMapInfoV2(MapInfoV2 mapInfoV2) {
        this.mapInfoV2 = mapInfoV2;
    }

    /**
     * Set map points.
     */
    public void setMapPoints(ArrayList<MapInfoPoint> mapPoints) {
        this.mapPoints = mapPoints;
    }
}
