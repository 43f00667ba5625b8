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
 * The v1 wall view's model (VirtualWallManager under the names the wall view reads): the map's virtual walls and mop no-go areas, the wall being drawn or
 * edited, the touch in progress and the editing mode; with the distances a wall must keep from the
 * robot and the charger (map pixels).
 */
public class MapConstants extends VirtualWallManager {
    public static final float MIN_CHARGER_DISTANCE = 10;
    public static final float MIN_ROBOT_DISTANCE = 10;

    private static final int MODE_NONE = 0;
    private static final int MODE_ADD = 1;
    private static final int MODE_SELECT = 2;
    private static final int MODE_EDIT = 3;

    public MapSet vwallMapSet;                // the robot's virtual walls
    public MapSet wallMapSet;                 // the robot's mop no-go areas
    public CopyOnWriteArrayList<VirtualWall2> virtualWalls = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<VirtualWall2> mopForbidWalls = new CopyOnWriteArrayList<>();
    public VirtualWall2 currentWall;          // the wall being drawn or edited
    public VirtualWall2 pendingWall;          // another wall tapped while one is edited
    public List<MapPoint> dragOriginPoints = new ArrayList<>();
    public int touchMode;                     // 0 none, 1 moving the wall, 2 dragging a corner

    private int wallMode = MODE_NONE;
    private int wallType;                     // VWallMapView.TYPE_VWALL or TYPE_MOP_FORBID
    private int shapeType;                    // 1 a rectangle, else a line
    private boolean mopForbidHidden;
    private MapDrawModel drawModel;

    public boolean isAddMode() {
        return wallMode == MODE_ADD;
    }

    public boolean isSelectMode() {
        return wallMode == MODE_SELECT;
    }

    public boolean isEditMode() {
        return wallMode == MODE_EDIT;
    }

    public void setDrawing(boolean drawing) {
        wallMode = drawing ? MODE_ADD : MODE_NONE;
    }

    public void setSelecting(boolean selecting) {
        wallMode = selecting ? MODE_SELECT : MODE_NONE;
    }

    @Override
    public void setEditing(boolean editing) {
        super.setEditing(editing);
        wallMode = editing ? MODE_EDIT : MODE_NONE;
    }

    public void setRectDrawing(boolean rect) {
        shapeType = rect ? 1 : 0;
    }

    public void bindVwallDrawModel(MapDrawModel drawModel) {
        this.drawModel = drawModel;
        toWalls(vwallMapSet, virtualWalls);
    }

    public void bindWallDrawModel(MapDrawModel drawModel) {
        this.drawModel = drawModel;
        toWalls(wallMapSet, mopForbidWalls);
    }

    /** The set's areas as walls on the map, each corner from robot units to the map's pixels. */
    private static void toWalls(MapSet set, List<VirtualWall2> walls) {
        walls.clear();
        if (set == null || set.getSubsets() == null) {
            return;
        }
        for (MapSubSet subSet : set.getSubsets()) {
            if (subSet.getAreaPosition() == null) {
                continue;
            }
            VirtualWall2 wall = new VirtualWall2();
            wall.setId(subSet.getMssid());
            wall.setName(subSet.getName());
            wall.setPosList(subSet.getAreaPosition());
            List<MapPoint> points = new ArrayList<>();
            for (SinglePos p : subSet.getAreaPosition()) {
                points.add(new MapPoint(GeometryUtils.toPixel(p.getX()), GeometryUtils.toPixel(p.getY())));
            }
            wall.setPoints(points);
            walls.add(wall);
        }
    }

    public boolean isRectangleMode() {
        return shapeType == 1;
    }

    public void setVwallType(int shapeType) {
        this.shapeType = shapeType;
    }

    public int getWallType() {
        return wallType;
    }

    public void setWallType(int wallType) {
        this.wallType = wallType;
    }

    public boolean hasWalls() {
        return !virtualWalls.isEmpty() || !mopForbidWalls.isEmpty();
    }

    public boolean isMopForbidHidden() {
        return mopForbidHidden;
    }

    public void setMopForbidHidden(boolean hidden) {
        mopForbidHidden = hidden;
    }

    public MapDrawModel getDrawModel() {
        return drawModel;
    }

    public void setDrawModel(MapDrawModel drawModel) {
        this.drawModel = drawModel;
    }
}
