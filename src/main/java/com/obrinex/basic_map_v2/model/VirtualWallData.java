/*
 * Holds the virtual walls and forbidden-zone walls drawn on the map, together with the flags of
 * the wall editing UI. Outside code sets virtualMapSet and forbidMapSet. buildVirtualWalls and
 * buildForbidWalls turn the subsets of those sets into VirtualWall objects whose points are
 * already converted to view pixels through a MapDataConverter, so that converter's centre, scale
 * and view size must be in place first. After the view changes, refreshPhonePoints recomputes the
 * pixel points from each wall's stored map positions. reset drops the sets, the walls, the current
 * wall and the drawing flags.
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

public class VirtualWallData {
    private boolean enabled = true;       // 虚拟墙(预约) 是否启用
    private boolean ready;                 //准备就绪
    /**
     * Static fields are shared by every instance. currentType copies defaultType only when an
     * instance is created, so later changes to defaultType do not reach existing objects.
     */
    public static int wallLimit = 300;             // 虚拟墙(预约) 最大数量
    public MapSet virtualMapSet;                  //虚拟墙集合
    public MapSet forbidMapSet;                    //禁区墙集合


    public final static int MODE_NONE = 0;
    public final static int MODE_ADD = 1;
    public final static int MODE_EDIT = 2;
    public static int defaultType = 0;                //默认虚拟墙类型
    public static int defaultMode = MODE_ADD;
    private boolean wallDrawing = false;         // 虚拟墙(预约) 绘制中
    private boolean wallEditing = false;         // 虚拟墙(预约) 编辑中
    private boolean wallMoving = false;          //移动虚拟墙
    private boolean wallDeleting = false;        // 虚拟墙(预约) 删除中
    /**
     * CopyOnWriteArrayList iterators work on a snapshot, so the loops here do not fail if walls
     * are added or removed meanwhile, but they do not see those changes either.
     */
    public CopyOnWriteArrayList<VirtualWall> virtualWalls = new CopyOnWriteArrayList<VirtualWall>(); //虚拟墙列表
    public CopyOnWriteArrayList<VirtualWall> forbidWalls = new CopyOnWriteArrayList<VirtualWall>();  //禁区墙列表
    private int currentType = defaultType;                // 虚拟墙(预约) 当前编辑类型
    public VirtualWall currentWall;     // 虚拟墙(预约)编辑临时记录
    public VirtualWall selectedWall;    // 选中的虚拟墙(预约)
    public int selectedIndex;           // 选中的虚拟墙(预约)索引值
    public List<PhonePosition> phonePositions = new ArrayList(); // 虚拟墙(预约) 画线的点集合

    private ArrayList<SinglePos> singlePositions;

    /**
     * Keeps enabled, ready, currentType, wallMoving, the selection and phonePositions.
     */
    public void reset() {
        virtualMapSet = null;
        forbidMapSet = null;
        virtualWalls.clear();
        forbidWalls.clear();
        this.virtualMapSet = null;
        this.forbidMapSet = null;
        this.currentWall = null;
        clearFlags();
    }

    public int getCurrentType() {
        return currentType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isWallEditing() {
        return wallEditing;
    }

    public boolean isWallDrawing() {
        return wallDrawing;
    }

    //是否处于删除状态
    public boolean isWallDeleting() {
        return wallDeleting;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isWallMoving() {
        return wallMoving;
    }

    /**
     * Returns without touching forbidWalls when no set is loaded, so the previous list stays. Each
     * subset must supply a non-null position list, since its size is read. Walls get type 1 here,
     * which buildVirtualWalls does not set.
     */
    public void buildForbidWalls(MapDataConverter mapDataConverter) {
        if (forbidMapSet == null) return;
        forbidWalls.clear();
        List<MapSubSet> subSetList = forbidMapSet.getSubsets();
        for (MapSubSet mapSubSet : subSetList) {
            ArrayList<SinglePos> list = mapSubSet.getVWallPosition();
            VirtualWall virtualWall = new VirtualWall();
            virtualWall.setVid(mapSubSet.getMssid());
            // The wall shares the subset's list object, not a copy, so later edits to either are
            // seen by both.
            virtualWall.setSinglePosList(list);
            virtualWall.setVirtualWallType(1);
            List<PhonePosition> phonePositionList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SinglePos singlePos = list.get(i);
                // Pixel coordinates are truncated to int, so a view x of 600.7 becomes 600.
                PhonePosition phonePosition = new PhonePosition
                        ((int) mapDataConverter.mapXToView(singlePos.getX()), (int) mapDataConverter.mapYToView(singlePos.getY()));
                phonePositionList.add(phonePosition);
            }
            virtualWall.setPhonePoints(phonePositionList);
            forbidWalls.add(virtualWall);

        }

    }

    /**
     * Same steps as buildForbidWalls for the virtual set, without setting a wall type.
     */
    public void buildVirtualWalls(MapDataConverter mapDataConverter) {
        if (virtualMapSet == null) return;
        virtualWalls.clear();
        List<MapSubSet> subSetList = virtualMapSet.getSubsets();
        for (MapSubSet mapSubSet : subSetList) {
            ArrayList<SinglePos> list = mapSubSet.getVWallPosition();
            VirtualWall virtualWall = new VirtualWall();
            virtualWall.setVid(mapSubSet.getMssid());
            virtualWall.setSinglePosList(list);
            List<PhonePosition> phonePositionList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SinglePos singlePos = list.get(i);
                PhonePosition phonePosition = new PhonePosition
                        ((int) mapDataConverter.mapXToView(singlePos.getX()), (int) mapDataConverter.mapYToView(singlePos.getY()));
                phonePositionList.add(phonePosition);
            }
            virtualWall.setPhonePoints(phonePositionList);
            virtualWalls.add(virtualWall);

        }

    }

    /**
     * Resets drawing, editing and deleting, but not wallMoving.
     */
    public void clearFlags() {
        wallDeleting = false;
        wallEditing = false;
        wallDrawing = false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setWallEditing(boolean wallEditing) {
        this.wallEditing = wallEditing;
    }

    public void setWallDrawing(boolean wallDrawing) {
        this.wallDrawing = wallDrawing;
    }

    public void setWallDeleting(boolean wallDeleting) {
        this.wallDeleting = wallDeleting;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setWallMoving(boolean wallMoving) {
        this.wallMoving = wallMoving;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    /**
     * Reprojects both lists with the converter's current values and gives each wall a new list.
     * Walls with no stored positions are skipped and keep their old pixel points. Null positions
     * are dropped, so a wall's pixel list can be shorter than its position list.
     */
    public void refreshPhonePoints(MapDataConverter mapDataConverter) {
        CopyOnWriteArrayList<VirtualWall> virtualWallList = virtualWalls;
        // Guards against the public field having been reassigned to null.
        if (virtualWallList != null && virtualWallList.size() > 0) {
            for (VirtualWall virtualWall : virtualWalls) {
                if (virtualWall.getSinglePosList() == null || virtualWall.getSinglePosList().size() == 0) {
                    continue;
                }
                ArrayList<PhonePosition> pointList = new ArrayList<>();
                for (SinglePos singlePos : virtualWall.getSinglePosList()) {
                    if (singlePos != null) {
                        PhonePosition position = new PhonePosition
                                ((int) mapDataConverter.mapXToView(singlePos.getX()), (int) mapDataConverter.mapYToView(singlePos.getY()));
                        pointList.add(position);
                    }
                }
                virtualWall.setPhonePoints(pointList);
            }
        }
        CopyOnWriteArrayList<VirtualWall> forbidWallList = forbidWalls;
        if (forbidWallList != null && forbidWallList.size() > 0) {
            for (VirtualWall virtualWall : forbidWalls) {
                if (virtualWall.getSinglePosList() == null || virtualWall.getSinglePosList().size() == 0) {
                    continue;
                }
                ArrayList<PhonePosition> pointList = new ArrayList<>();
                for (SinglePos singlePos : virtualWall.getSinglePosList()) {
                    if (singlePos != null) {
                        PhonePosition position = new PhonePosition
                                ((int) mapDataConverter.mapXToView(singlePos.getX()), (int) mapDataConverter.mapYToView(singlePos.getY()));
                        pointList.add(position);
                    }
                }
                virtualWall.setPhonePoints(pointList);
            }
        }
    }
}
