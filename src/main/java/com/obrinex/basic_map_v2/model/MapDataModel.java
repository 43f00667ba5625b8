package com.obrinex.basic_map_v2.model;

import com.obrinex.basic_map_v2.bean.MapInfoPoint;

import java.util.ArrayList;

/**
 * The map data of a drawing model: MapDataHolder's map, bounds and cells, with the cell size, the
 * parsed rows and the bounds the trace is drawn in.
 */
public class MapDataModel extends MapDataHolder {
    public int resolution = 50;                 // map units (mm) a grid cell, as the presenter's isPositionBlocked reads the grid
    public int minWifiSignal = Integer.MAX_VALUE;
    public ArrayList parsedData;
    public int minXTrace, maxXTrace, minYTrace, maxYTrace;

    public ArrayList<MapInfoPoint> getMapPoints() {
        return getMapInfoPoints();
    }

    public void setMapPoints(ArrayList<MapInfoPoint> points) {
        setMapInfoPoints(points);
    }

    /** The cells that MapDataTask parsed (its "map" list). */
    public void setMapLines(ArrayList lines) {
        setMapInfoPoints(lines);
    }

    public void setPixelWidth(int pixelWidth) {
        setPixelScale(pixelWidth);
    }

    public void clear() {
        reset();
        parsedData = null;
        minWifiSignal = Integer.MAX_VALUE;
        if (getMapInfoPoints() != null) {
            getMapInfoPoints().clear();
        }
    }
}
