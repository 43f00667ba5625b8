package com.obrinex.basic_map_v2.model;

import com.obrinex.basic_map_v2.bean.VirtualWall;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The virtual wall view's state: VirtualWallData's walls, no-go areas, type and editing flags, with
 * the drawing shape and the distance a wall keeps from the charger. The touch in progress is
 * VirtualWallData's: selectedIndex 1 drags the current wall, 2 draws or reshapes it; phonePositions
 * holds its corners as they were when the touch began.
 */
public class MapConfig extends VirtualWallData {
    /** The least distance (map units) between a wall and the charger. */
    public static float minChargeDistance = 500;

    /** A wall tapped while another was being edited, to be edited next. */
    public VirtualWall pendingWall;
    private boolean rectangleMode;
    private boolean forbidWallHidden;

    public boolean isRectangleMode() {
        return rectangleMode;
    }

    public void setRectMode(boolean rectangle) {
        rectangleMode = rectangle;
    }

    public boolean isForbidWallHidden() {
        return forbidWallHidden;
    }

    public void setForbidWallHidden(boolean hidden) {
        forbidWallHidden = hidden;
    }

    /** Drawing a new wall. */
    public boolean isCreating() {
        return isWallDrawing();
    }

    public boolean isSelecting() {
        return isWallDrawing();
    }

    public boolean isDrawing() {
        return isWallDrawing();
    }

    public void setDrawMode(boolean drawing) {
        setWallDrawing(drawing);
    }

    /** A new wall is being added; done or given up ends the drawing. */
    public void setAdding(boolean adding) {
        setWallDrawing(adding);
    }

    public boolean isEditing() {
        return isWallEditing();
    }

    public void setEditable(boolean editable) {
        setWallEditing(editable);
    }

    public void setWallEditable(boolean editable) {
        setWallEditing(editable);
    }

    public int getWallType() {
        return getCurrentType();
    }

    public void setType(int type) {
        setCurrentType(type);
    }

    /** The robot's walls (virtualMapSet) on the map as it is drawn now. */
    public void parseVWalls(MapDataConverter model) {
        buildVirtualWalls(model);
    }

    public void parseNoGoWalls(MapDataConverter model) {
        buildForbidWalls(model);
    }

    // The k750 map presenter's names (MapPresenter3)

    /** The no-go areas (forbidWalls) under the k750 map presenter's name. */
    public final CopyOnWriteArrayList<VirtualWall> mopWalls = forbidWalls;

    public boolean hasWalls() {
        return !virtualWalls.isEmpty() || !forbidWalls.isEmpty();
    }

    /** A wall is being drawn, or waits to be edited next. */
    public boolean hasPendingWall() {
        return isWallDrawing() || pendingWall != null;
    }

    public void updatePhonePoints(MapDataConverter model) {
        refreshPhonePoints(model);
    }

    public void parseVirtualWalls(MapDataConverter model) {
        buildVirtualWalls(model);
    }

    public void parseForbidAreas(MapDataConverter model) {
        buildForbidWalls(model);
    }

    /** Forgets the walls, the no-go areas and the editing state. */
    public void clear() {
        reset();
    }

    /** Ends drawing, editing and deleting. */
    public void resetState() {
        clearFlags();
    }

    public void setDrawing(boolean drawing) {
        setWallDrawing(drawing);
    }

    /** The walls are shown and take touches. */
    public void setVisible(boolean visible) {
        setEnabled(visible);
    }
}
