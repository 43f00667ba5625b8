package com.obrinex.basic_map_v2.model;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.bean.VirtualWall;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The AI wall view's state: VirtualWallState's suggested walls (walls, the one picked is
 * selectedWall) with their saved copies, and the drag in progress.
 */
public class VWallState extends VirtualWallState {
    /** 0: no drag, 1: the wall is moved, 2: a corner is moved. */
    public int dragMode;
    public boolean showOutline = true;
    /** The wall's corners as they were when the drag began. */
    public final List<PhonePosition> startPoints = phonePositions;
    /** The walls as the robot suggested them, filled under the walls being moved. */
    public final CopyOnWriteArrayList<VirtualWall> fillWalls = backupWalls;

    /** AI walls are rectangles: buildWalls gives each four corners. */
    public boolean isRectangleMode() {
        return true;
    }

    /** The walls again on the map as it is drawn now. */
    public void updatePhonePoints(MapDrawModel drawModel) {
        buildWalls(drawModel);
    }
}
