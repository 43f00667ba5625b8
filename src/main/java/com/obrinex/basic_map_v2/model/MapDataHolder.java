/*
 * Keeps the parsed map descriptions (MapInfo, MapInfoV2 and a point list) together with coordinate
 * bounds and the pixel scale taken from MapInfo. The bound fields start at opposite extremes so
 * the first value compared replaces them, and reset returns them there while dropping both map
 * objects.
 */
package com.obrinex.basic_map_v2.model;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoPoint;
import com.obrinex.basic_map_v2.bean.MapInfoV2;

import java.util.ArrayList;

public class MapDataHolder {
    protected MapInfo mapInfo;
    protected MapInfoV2 mapInfoV2;
    private ArrayList<MapInfoPoint> mapInfoPoints;

    /**
     * Min fields start at Integer.MAX_VALUE and max fields at MIN_VALUE, so any first point, even
     * (0, 0), becomes both minimum and maximum.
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
     * Used as is until setMapInfo replaces it.
     */
    public int pixelScale = 100;
    public int gridSize = 60;

    public void reset() {
        minX = Integer.MAX_VALUE;
        minY = Integer.MAX_VALUE;
        maxX = Integer.MIN_VALUE;
        maxY = Integer.MIN_VALUE;
        minPixelX = Integer.MAX_VALUE;
        minPixelY = Integer.MAX_VALUE;
        maxPixelX = Integer.MIN_VALUE;
        maxPixelY = Integer.MIN_VALUE;
        // The area map and line sets are nulled on the object itself, so any other holder of this
        // MapInfoV2 sees them cleared too.
        if (mapInfoV2 != null) {
            mapInfoV2.setAreaPointMap(null);
            mapInfoV2.setBlockLineSet(null);
            mapInfoV2.setOutLineSet(null);
            mapInfoV2 = null;
        }
        if (mapInfo != null) {
            mapInfo = null;
        }
    }

    public MapInfo getMapInfo() {
        return mapInfo;
    }

    public MapInfoV2 getMapInfoV2() {
        return mapInfoV2;
    }

    public ArrayList<MapInfoPoint> getMapInfoPoints() {
        return mapInfoPoints;
    }

    /**
     * mapInfo must not be null. A pixelWidth of 0 or 5 gives pixelScale 50; any other value, such
     * as 20, is used directly.
     */
    public void setMapInfo(MapInfo mapInfo) {
        this.mapInfo = mapInfo;
        if (mapInfo.pixelWidth == 0 || mapInfo.pixelWidth == 5) {
            pixelScale = 50;
        } else {
            pixelScale = mapInfo.pixelWidth;
        }
    }

    public void setMapInfoV2(MapInfoV2 mapInfoV2) {
        this.mapInfoV2 = mapInfoV2;
    }

    public void setMapInfoPoints(ArrayList<MapInfoPoint> mapInfoPoints) {
        this.mapInfoPoints = mapInfoPoints;
    }

    public void setPixelScale(int pixelScale) {
        this.pixelScale = pixelScale;
    }
}
