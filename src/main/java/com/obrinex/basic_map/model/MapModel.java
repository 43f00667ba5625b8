package com.obrinex.basic_map.model;

import app.geometry.GeometryUtils;

import com.obrinex.basic_map.bean.MapPoint;
import com.obrinex.basic_map.bean.VirtualWall2;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A map's data as MapDataTask reads it (MapInfoData's grid and bounds, the map units a cell and the
 * lowest room value seen), and the AI wall view's walls: the robot's wall set (mapSet) as walls on
 * the map, the one being moved and the touch in progress.
 */
public class MapModel extends MapInfoData {
    public int scale = 50;                      // map units (mm) a grid cell
    public byte minRoomValue = Byte.MAX_VALUE;

    public MapSet mapSet;                       // the robot's set, as handed in
    public MapSet mapData;                      // the set the walls were built from
    public boolean flag;                        // fill the walls' areas too
    public CopyOnWriteArrayList<VirtualWall2> walls = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<VirtualWall2> subsets = walls;
    public CopyOnWriteArrayList<VirtualWall2> fillAreas = new CopyOnWriteArrayList<>();
    public VirtualWall2 currentWall;
    public List<MapPoint> originalPoints = new ArrayList<>();
    public int touchMode;                       // 0 none, 1 moving the wall, 2 dragging a corner
    public boolean editMode;
    private boolean rectMode = true;

    @Override
    public void setMapInfo(com.obrinex.basic_map.bean.MapInfo mapInfo) {
        super.setMapInfo(mapInfo);
        scale = pixelWidth;
    }

    public boolean isRectMode() {
        return rectMode;
    }

    /** Builds the walls of mapSet, each corner from robot units to the map's pixels. */
    public void bindDrawModel(MapDrawModel drawModel) {
        mapData = mapSet;
        walls.clear();
        fillAreas.clear();
        if (mapSet == null || mapSet.getSubsets() == null) {
            return;
        }
        for (MapSubSet subSet : mapSet.getSubsets()) {
            ArrayList<SinglePos> positions = subSet.getAreaPosition();
            if (positions == null) {
                continue;
            }
            VirtualWall2 wall = new VirtualWall2();
            wall.setId(subSet.getMssid());
            wall.setName(subSet.getName());
            wall.setPosList(positions);
            List<MapPoint> points = new ArrayList<>();
            for (SinglePos p : positions) {
                points.add(new MapPoint(GeometryUtils.toPixel(p.getX()), GeometryUtils.toPixel(p.getY())));
            }
            wall.setPoints(points);
            walls.add(wall);
            if (flag) {
                fillAreas.add(wall);
            }
        }
    }
}
