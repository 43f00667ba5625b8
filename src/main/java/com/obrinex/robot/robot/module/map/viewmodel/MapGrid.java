/*
 * Holds a map's info, its points, a bounding box in integer coordinates and the cell size. The
 * bounds start inverted so the first point compared sets both ends, and reset restores that state.
 * setMapInfo derives cellSize from the info's pixel width.
 */
package com.obrinex.robot.robot.module.map.viewmodel;

import com.obrinex.robot.robot.module.map.bean.MapInfoPoint;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;

import java.util.ArrayList;

public class MapGrid {

    /**
     * Inverted on purpose: min starts at Integer.MAX_VALUE and max at Integer.MIN_VALUE, so one
     * point at (3, 7) sets minX and maxX to 3 and minY and maxY to 7.
     */
    public int minX = Integer.MAX_VALUE;
    public int minY = Integer.MAX_VALUE;
    public int maxX = Integer.MIN_VALUE;
    public int maxY = Integer.MIN_VALUE;

    protected MapInfo mapInfo;
    private ArrayList<MapInfoPoint> points;

    public int cellSize = 50;

    public void reset() {
        minX = Integer.MAX_VALUE;
        minY = Integer.MAX_VALUE;
        maxX = Integer.MIN_VALUE;
        maxY = Integer.MIN_VALUE;
    }

    public MapInfo getMapInfo() {
        return mapInfo;
    }

    public ArrayList<MapInfoPoint> getPoints() {
        return points;
    }

    public void setMapInfo(MapInfo mapInfo) {
        this.mapInfo = mapInfo;
        // Any other width, such as 20, becomes the cell size unchanged.
        int ps = mapInfo.pixelWidth;
        // a pixel width of 0 or 5 falls back to the default cell size
        if (ps == 0 || ps == 5) {
            ps = 50;
        }
        cellSize = ps;
    }

    public void setPoints(ArrayList<MapInfoPoint> points) {
        this.points = points;
    }
}
