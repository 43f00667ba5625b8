/*
 * Holds virtual-wall state for one map: the MapSet, the walls built from it with matching backup
 * copies, the selection, and the visibility and editing flags. buildWalls turns each subset of
 * mapSet into a VirtualWall with view-space corner points through a MapDataConverter, and it must
 * be called after mapSet is set. Both wall lists are copy-on-write, so they can be iterated while
 * they change.
 */
package com.obrinex.basic_map_v2.model;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.bean.VirtualWall;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VirtualWallState {

    /**
     * Mode constants; nothing in this class reads or stores them.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAW = 1;
    public static final int STATE_EDIT = 2;
    // 核心数据
    public MapSet mapSet;
    public CopyOnWriteArrayList<VirtualWall> walls = new CopyOnWriteArrayList<>();

    // UI 相关
    public boolean showWalls = true;
    public int selectedIndex;
    public VirtualWall selectedWall;

    // 编辑/绘制中间态
    public static int defaultDistance = 300;
    public List<PhonePosition> phonePositions = new ArrayList<>();
    public CopyOnWriteArrayList<VirtualWall> backupWalls = new CopyOnWriteArrayList<>();

    private boolean visible = true;
    private boolean editing = false;

    public void clearWalls() {
        walls.clear();
    }


    public boolean isVisible() {
        return visible;
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * Does nothing while mapSet is null. Otherwise it rebuilds both lists from scratch, and each
     * wall's vid is its subset's mssid. A wall with exactly two map points, start and end, gets
     * the four corners (startX,startY), (startX,endY), (endX,endY) and (endX,startY) of the
     * axis-aligned rectangle they span, in view coordinates. Any other point count leaves the
     * corner list empty. backupWalls holds a clone of each wall, in the same order.
     */
    public void buildWalls(MapDataConverter converter) {
        if (mapSet!=null){
            walls.clear();
            backupWalls.clear();
            ArrayList<MapSubSet> arrayList = mapSet.getSubsets();
            for (MapSubSet it : arrayList) {
                ArrayList<SinglePos> pos = it.getVWallPosition();
                VirtualWall vw = new VirtualWall();
                vw.setVid((it.getMssid()));
                vw.setSinglePosList(pos);
                vw.setEditMode(true);
                List<PhonePosition> phonePoints = new ArrayList<>();
                if (pos.size() == 2) {
                    SinglePos start = pos.get(0);
                    SinglePos end = pos.get(1);
                    phonePoints.add(new PhonePosition((int) converter.mapXToView(start.getX().intValue()), (int) converter.mapYToView(start.getY().intValue())));
                    phonePoints.add(new PhonePosition((int) converter.mapXToView(start.getX().intValue()), (int) converter.mapYToView(end.getY().intValue())));
                    phonePoints.add(new PhonePosition((int) converter.mapXToView(end.getX().intValue()), (int) converter.mapYToView(end.getY().intValue())));
                    phonePoints.add(new PhonePosition((int) converter.mapXToView(end.getX().intValue()), (int) converter.mapYToView(start.getY().intValue())));
                }
                vw.setPhonePoints(phonePoints);
                walls.add(vw);
                backupWalls.add(vw.clone());
            }
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }
}
