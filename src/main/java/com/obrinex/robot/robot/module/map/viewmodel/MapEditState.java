/*
 * Editing state for virtual walls and mop areas: the two MapSets from the device, AreaData2 lists
 * built from them that keep both map positions and screen points, the wall in hand, and mode
 * flags. buildVwallAreas and buildMopAreas rebuild a list from its set through MapDrawModel's
 * transform; refreshAreaPoints recomputes only the screen points from stored positions. After the
 * transform changes, the stored points stay stale until one of these runs. clear drops sets, lists
 * and show flags, and resetEditState leaves drawing and editing.
 */
package com.obrinex.robot.robot.module.map.viewmodel;

import com.obrinex.robot.robot.common.frameworkv1.VirtualWallPanel;
import com.obrinex.robot.robot.module.map.bean.AreaData2;
import com.obrinex.robot.robot.module.map.bean.FloatPoint;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapEditState {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAW = 1;
    public static final int STATE_DELETE = 2;

    private boolean enabled = true;

    /**
     * CopyOnWriteArrayList iterates over a snapshot, so a draw loop can walk these lists while
     * another thread clears or refills them without a ConcurrentModificationException; each write
     * copies the array.
     */
    public CopyOnWriteArrayList<AreaData2> mopAreas = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<AreaData2> vwallAreas = new CopyOnWriteArrayList<>();
    public MapSet mopSet;
    public MapSet vwallSet;
    /**
     * Static, so a change applies to every instance.
     */
    public static int maxPoints = 300;

    public List<FloatPoint> drawPoints = new ArrayList<>();

    public int selectedIndex;
    public AreaData2 previousArea;
    public AreaData2 currentArea;

    private boolean vwallShown = false;
    private boolean mopShown = false;
    private boolean rectShown = false;
    private boolean dirty;
    /**
     * Starts in the VirtualWallPanel.MODE_VWALL mode until setMode runs.
     */
    private int mode = VirtualWallPanel.MODE_VWALL;
    private boolean deleteMode = false;

    /**
     * previousArea, selectedIndex, mode and the editing, drawing and delete flags are left as they
     * are; resetEditState clears the editing ones.
     */
    public void clear() {

        mopSet = null;
        vwallSet = null;
        mopAreas.clear();
        vwallAreas.clear();

        mopSet = null;
        vwallSet = null;
        currentArea = null;
        resetShowFlags();
    }

    private ArrayList<SinglePos> positions;

    public int getMode() {
        return mode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isMopShown() {
        return mopShown;
    }

    public boolean isVwallShown() {
        return vwallShown;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public boolean isRectShown() {
        return rectShown;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * While vwallSet is null nothing changes and the old vwallAreas stay.
     */
    public void buildVwallAreas(MapDrawModel drawModel) {
        if (vwallSet == null) {
            return;
        }

        vwallAreas.clear();
        for (MapSubSet s : vwallSet.getSubsets()) {
            ArrayList<SinglePos> positions = s.getVWallPosition();
            AreaData2 areaInfo = new AreaData2();
            areaInfo.setId(s.getMssid());
            areaInfo.setPositions(positions);

            List<FloatPoint> points = new ArrayList<>();
            int k = 0;
            while (k < positions.size()) {
                SinglePos pos = positions.get(k);
                float px = drawModel.toScreenX(pos.getX());
                float py = drawModel.toScreenY(pos.getY());

                // Screen values are cast to int, truncating toward zero, so 12.9 becomes 12.
                points.add(new FloatPoint((int) px, (int) py));
                k++;
            }

            areaInfo.setPoints(points);
            vwallAreas.add(areaInfo);
        }
    }

    /**
     * Mop subsets are read through the same getVWallPosition accessor as walls, so both lists hold
     * the same kind of data.
     */
    public void buildMopAreas(MapDrawModel drawModel) {
        if (mopSet == null) {
            return;
        }

        mopAreas.clear();
        for (MapSubSet s : mopSet.getSubsets()) {
            ArrayList<SinglePos> positions = s.getVWallPosition();
            AreaData2 areaInfo = new AreaData2();
            areaInfo.setId(s.getMssid());
            areaInfo.setPositions(positions);

            List<FloatPoint> points = new ArrayList<>();
            int k = 0;
            while (k < positions.size()) {
                SinglePos pos = positions.get(k);
                float px = drawModel.toScreenX(pos.getX());
                float py = drawModel.toScreenY(pos.getY());

                points.add(new FloatPoint((int) px, (int) py));
                k++;
            }
            areaInfo.setPoints(points);
            mopAreas.add(areaInfo);
        }
    }

    public void resetShowFlags() {
        rectShown = false;
        mopShown = false;
        vwallShown = false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVwallShown(boolean vwallShown) {
        this.vwallShown = vwallShown;
    }

    public void setMopShown(boolean mopShown) {
        this.mopShown = mopShown;
    }

    public void setRectShown(boolean rectShown) {
        this.rectShown = rectShown;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDeleteMode(boolean mode) {
        this.deleteMode = mode;
    }

    /**
     * Areas with null or empty positions keep their old points; null positions inside an area are
     * skipped, so its point list can be shorter than its position list.
     */
    public void refreshAreaPoints(MapDrawModel drawMode) {
        if (mopAreas != null && mopAreas.size() > 0) {
            for (AreaData2 areaInfo : mopAreas) {
                if (areaInfo.getPositions() == null || areaInfo.getPositions().size() == 0) {
                    continue;
                }
                ArrayList<FloatPoint> points = new ArrayList<>();
                for (SinglePos pos : areaInfo.getPositions()) {
                    if (pos != null) {
                        points.add(new FloatPoint((int) drawMode.toScreenX(pos.getX()), (int) drawMode.toScreenY(pos.getY())));
                    }
                }
                areaInfo.setPoints(points);
            }
        }
        if (vwallAreas != null && vwallAreas.size() > 0) {
            for (AreaData2 areaInfo : vwallAreas) {
                if (areaInfo.getPositions() == null || areaInfo.getPositions().size() == 0) {
                    continue;
                }
                ArrayList<FloatPoint> points = new ArrayList<>();
                for (SinglePos pos : areaInfo.getPositions()) {
                    if (pos != null) {
                        points.add(new FloatPoint((int) drawMode.toScreenX(pos.getX()), (int) drawMode.toScreenY(pos.getY())));
                    }
                }
                areaInfo.setPoints(points);
            }
        }
    }

    /**
     * Closest a wall may come to the dock, in map units; a nearer wall cannot be selected.
     */
    public static final float MIN_CHARGER_DISTANCE = 500;

    /**
     * Touch on the wall layer: 0 none, 1 dragging a wall, 2 drawing a wall.
     */
    public int touchMode;
    /**
     * Each flag is set on its own; resetEditState clears editing and drawing but leaves
     * selectable.
     */
    private boolean editing;
    private boolean drawing;
    private boolean selectable;

    public boolean isEditMode() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public boolean isDrawMode() {
        return drawing;
    }

    public void setDrawing(boolean drawing) {
        this.drawing = drawing;
    }

    public boolean isSelectMode() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Looks only at the built lists, so it is true when the sets are present but have not been
     * built yet.
     */
    public boolean isEmpty() {
        return vwallAreas.isEmpty() && mopAreas.isEmpty();
    }

    /**
     * Leaves drawing and editing: no wall is current or waiting, and the touch mode is none.
     */
    public void resetEditState() {
        editing = false;
        drawing = false;
        touchMode = 0;
        currentArea = null;
        previousArea = null;
    }
}
