package com.obrinex.basic_map.model;

import com.obrinex.basic_map.bean.MapInfoPoint;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The presenter's map: MapModel's grid with the cells MapDataTask parsed, the grid bounds they
 * span (minXTrace..maxYTrace) and the room to mark (targetId).
 */
public class MapModel2 extends MapModel {
    public int cellWidth = 50;
    public int minXTrace, maxXTrace, minYTrace, maxYTrace;
    public HashMap processedData;
    public int targetId = -1;

    public ArrayList<MapInfoPoint> getMapList() {
        return getMapPoints();
    }

    /** Copies the parsed cells into list. */
    public void fillMapList(ArrayList<MapInfoPoint> list) {
        if (getMapPoints() != null) {
            list.addAll(getMapPoints());
        }
    }

    /** The grid's size in cells (its MapInfo's width and height). */
    public com.obrinex.basic_map.bean.MapInfo getGridSize() {
        return getMapInfo();
    }

    @Override
    public void setMapInfo(com.obrinex.basic_map.bean.MapInfo mapInfo) {
        super.setMapInfo(mapInfo);
        cellWidth = pixelWidth;
    }

    public void clear() {
        resetBounds();
        processedData = null;
        if (getMapPoints() != null) {
            getMapPoints().clear();
        }
        minXTrace = maxXTrace = minYTrace = maxYTrace = 0;
    }
}
