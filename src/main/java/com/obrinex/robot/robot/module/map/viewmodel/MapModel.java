/*
 * Holds rectangle areas as PathInfo entries, plus display and edit flags. refreshRectPoints turns
 * each entry with exactly two positions into four screen corners through MapDrawModel and leaves
 * other entries alone. setPathInfos replaces the list object, so code that still holds and locks
 * the old list no longer locks the one refreshRectPoints uses.
 */
package com.obrinex.robot.robot.module.map.viewmodel;

import com.obrinex.robot.robot.module.map.bean.FloatPoint;
import com.obrinex.robot.robot.module.map.bean.PathInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;

import java.util.ArrayList;

public class MapModel {
    public ArrayList<PathInfo> pathInfos = new ArrayList<>();

    private boolean pointShown = false;
    private boolean lineShown = false;
    private boolean areaShown = false;

    public void clear() {
        pathInfos.clear();
    }

    public ArrayList<PathInfo> getPathInfos() {
        return pathInfos;
    }

    public boolean isPointShown() {
        return pointShown;
    }

    public boolean isLineShown() {
        return lineShown;
    }

    public boolean isAreaShown() {
        return areaShown;
    }

    /**
     * Rebuilds the four screen corners of every rectangle given by two opposite positions.
     */
    public void refreshRectPoints(MapDrawModel drawModel) {
        // An empty list returns before taking the lock.
        if (pathInfos.size() == 0) {
            return;
        }
        // The lock only excludes code that also synchronizes on this same list object.
        synchronized (pathInfos) {
            for (PathInfo path : pathInfos) {
                if (path == null || path.positions == null) {
                    continue;
                }
                // Entries with any other count, such as three positions, keep their segments
                // unchanged.
                if (path.positions.size() != 2) {
                    continue;
                }
                SinglePos start = path.positions.get(0);
                SinglePos end = path.positions.get(1);

                path.segments.clear();
                // Corners go start, (start x, end y), end, (end x, start y), walking the edges in
                // order: map start (0,0) and end (10,5) give (0,0), (0,5), (10,5), (10,0) before
                // the transform.
                path.segments.add(new FloatPoint((int) drawModel.toScreenX(start.getX().intValue()), (int) drawModel.toScreenY(start.getY().intValue())));
                path.segments.add(new FloatPoint((int) drawModel.toScreenX(start.getX().intValue()), (int) drawModel.toScreenY(end.getY().intValue())));
                path.segments.add(new FloatPoint((int) drawModel.toScreenX(end.getX().intValue()), (int) drawModel.toScreenY(end.getY().intValue())));
                path.segments.add(new FloatPoint((int) drawModel.toScreenX(end.getX().intValue()), (int) drawModel.toScreenY(start.getY().intValue())));

            }
        }
    }

    public void setPointShown(boolean pointShown) {
        this.pointShown = pointShown;
    }

    public void setLineShown(boolean lineShown) {
        this.lineShown = lineShown;
    }

    public void setAreaShown(boolean areaShown) {
        this.areaShown = areaShown;
    }

    public void setPathInfos(ArrayList<PathInfo> pathInfos) {
        this.pathInfos = pathInfos;
    }

    private boolean editable;

    /**
     * While editable, the custom-area layer lets its areas and vertices be dragged and deleted.
     */
    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    private boolean drawing;
    /**
     * Independent flags; both v2Style and v3Style can be true at once.
     */
    private boolean v2Style;
    private boolean v3Style;

    /**
     * While drawing, a new custom area may be drawn even when none is stored yet.
     */
    public boolean canDraw() {
        return drawing;
    }

    public void setDrawing(boolean drawing) {
        this.drawing = drawing;
    }

    public boolean isV2Style() {
        return v2Style;
    }

    public void setV2Style(boolean v2Style) {
        this.v2Style = v2Style;
    }

    public boolean isV3Style() {
        return v3Style;
    }

    public void setV3Style(boolean v3Style) {
        this.v3Style = v3Style;
    }
}
