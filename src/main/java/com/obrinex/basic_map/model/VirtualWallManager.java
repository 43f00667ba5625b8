/*
 * Holds virtual-wall data for two map sets and keeps per-subset screen points for drawing them.
 * buildWalls fills subsetWalls from mapSet, and buildCurrentWalls fills cachedSubsetWalls from
 * currentMapSet. Each produces one AreaInfo2 per subset, carrying the subset id, its raw wall
 * positions and those positions converted through the renderer's int toScreenX/toScreenY. When the
 * renderer's scale, centre or view size change, rescaleWalls recomputes the screen points from the
 * stored raw positions without rebuilding the entries. It also tracks an edit mode, an editing
 * flag and visibility flags; reset drops both map sets, both wall lists and the selected wall, and
 * clears three of those flags.
 */
package com.obrinex.basic_map.model;

import com.obrinex.basic_map.bean.AreaInfo2;
import com.obrinex.basic_map.bean.MapPoint;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Virtual wall manager - handles virtual boundary walls and related data.
 * Manages subset walls, current walls, mode, and visibility.
 */
public class VirtualWallManager {
    
    // Mode constants and configuration
    public static final int MODE_NONE = 0;
    public static final int MODE_DRAW = 1;
    public static final int MODE_ERASE = 2;

    public int subsetIndex;
    /**
     * mode starts from defaultMode, which is static and public, so changing it affects every
     * instance created afterwards but none that already exist.
     */
    public static int defaultMode = 0;
    public static int maxCount = 300;
    public static int defaultZoom = 1;

    private int mode = defaultMode;
    private boolean editing;
    private boolean showOverlay = true;
    
    // Display configuration
    private boolean showWalls = false;
    private boolean showZones = false;
    private boolean showLabels = false;
    private boolean showRoutes = false;

    private ArrayList<SinglePos> positions;
    public AreaInfo2 selectedWall;
    public AreaInfo2 hoverWall;

    // Virtual wall data structures
    public CopyOnWriteArrayList<AreaInfo2> subsetWalls = new CopyOnWriteArrayList<>();
    /**
     * Both wall lists are CopyOnWriteArrayLists, whose iterators walk a snapshot taken when
     * iteration starts. A loop over them never throws ConcurrentModificationException while a
     * build clears and refills the list, though it may see a partly rebuilt one.
     */
    public CopyOnWriteArrayList<AreaInfo2> cachedSubsetWalls = new CopyOnWriteArrayList<>();
    public List<MapPoint> points = new ArrayList<>();
    
    // MapSets for reference
    public MapSet currentMapSet;
    public MapSet mapSet;

    /**
     * hoverWall, mode, editing, overlay visibility and route visibility are left as they were;
     * clearFlags resets only label, zone and wall visibility.
     */
    public void reset(){
        mapSet = null;
        currentMapSet = null;
        subsetWalls.clear();
        cachedSubsetWalls.clear();

        mapSet = null;
        currentMapSet = null;
        selectedWall = null;

        clearFlags();
    }


    public int getMode() {
        return mode;
    }

    /**
     * Get virtual walls visibility.
     */
    public boolean isVisible() {
        return showOverlay;
    }

    /**
     * Get zones visibility.
     */
    public boolean isShowZones() {
        return showZones;
    }

    /**
     * Get walls visibility.
     */
    public boolean isShowWalls() {
        return showWalls;
    }

    /**
     * Get labels visibility.
     */
    public boolean isShowLabels() {
        return showLabels;
    }

    /**
     * Get editing state.
     */
    public boolean isEditing() {
        return editing;
    }

    /**
     * Get routes visibility.
     */
    public boolean isShowRoutes() {
        return showRoutes;
    }



    /**
     * Build current walls from map set.
     */
    public void buildCurrentWalls(MapRenderer renderer) {
        // Without a current map set this returns early, and cachedSubsetWalls keeps whatever the
        // last build produced.
        if (currentMapSet == null) return;

        // Clearing first stops repeated builds from piling up duplicate entries for the same
        // subsets.
        cachedSubsetWalls.clear();
        for (MapSubSet subset : currentMapSet.getSubsets()) {
            // Every subset must supply a non-null wall position list, since vwPos.size() is called
            // on it below.
            ArrayList<SinglePos> vwPos = subset.getVWallPosition();
            AreaInfo2 vw = new AreaInfo2();
            vw.setAreaId(subset.getMssid());
            vw.setVWallPositions(vwPos);

            List<MapPoint> points = new ArrayList<>();
            for (int i = 0; i < vwPos.size(); i++) {
                SinglePos singlePos = vwPos.get(i);
                // The int casts truncate toward zero, so 123.9 becomes 123 and -0.7 becomes 0; the
                // stored screen points are whole pixels.
                MapPoint point = new MapPoint(
                        (int) renderer.toScreenX(singlePos.getX().intValue()),
                        (int) renderer.toScreenY(singlePos.getY().intValue()));
                points.add(point);
            }
            vw.setPoints(points);
            cachedSubsetWalls.add(vw);
        }
    }

    /**
     * Build virtual walls from map set.
     */
    public void buildWalls(MapRenderer renderer) {
        // Same steps as buildCurrentWalls but reading mapSet and filling subsetWalls; the two
        // lists are built and stored independently.
        if (mapSet == null) return;

        subsetWalls.clear();
        for (MapSubSet subset : mapSet.getSubsets()) {
            ArrayList<SinglePos> vwPos = subset.getVWallPosition();
            
            AreaInfo2 vw = new AreaInfo2();
            vw.setAreaId(subset.getMssid());
            vw.setVWallPositions(vwPos);
            
            List<MapPoint> points = new ArrayList<>();
            for (int i = 0; i < vwPos.size(); i++) {
                SinglePos singlePos = vwPos.get(i);
                // Convert to screen coordinates
                MapPoint point = new MapPoint(
                        (int) renderer.toScreenX(singlePos.getX().intValue()),
                        (int) renderer.toScreenY(singlePos.getY().intValue()));
                points.add(point);
            }
            vw.setPoints(points);
            subsetWalls.add(vw);
        }
    }

    /**
     * Clear all display flags.
     */
    public void clearFlags() {
        showLabels = false;
        showZones = false;
        showWalls = false;
    }

    /**
     * Set virtual walls visibility.
     */
    public void setVisible(boolean visible) {
        showOverlay = visible;
    }

    /**
     * Set zones visibility.
     */
    public void setShowZones(boolean showZones) {
        this.showZones = showZones;
    }

    /**
     * Set walls visibility.
     */
    public void setShowWalls(boolean showWalls) {
        this.showWalls = showWalls;
    }

    /**
     * Set labels visibility.
     */
    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    /**
     * Set editing state.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * Set routes visibility.
     */
    public void setShowRoutes(boolean showRoutes) {
        this.showRoutes = showRoutes;
    }

    /**
     * Set mode for edit operations.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Rescale walls for new zoom/pan.
     */
    public void rescaleWalls(MapRenderer renderer) {
        // Entries whose position list is null or empty keep their old points. The AreaInfo2
        // objects themselves are reused, so only their points change.
        if (subsetWalls != null && subsetWalls.size() > 0) {
            for (AreaInfo2 vw : subsetWalls) {
                if (vw.getVWallPositions() == null) continue;
                if (vw.getVWallPositions().size() == 0) continue;

                ArrayList<MapPoint> mapPoints = new ArrayList<>();
                for (SinglePos singlePos : vw.getVWallPositions()) {
                    // Null positions are skipped, so an entry can end up with fewer points than
                    // stored positions.
                    if (singlePos != null) {
                        MapPoint point = new MapPoint((int) renderer.toScreenX(singlePos.getX().intValue()), (int) renderer.toScreenY(singlePos.getY().intValue()));
                        mapPoints.add(point);
                    }
                }
                vw.setPoints(mapPoints);
            }
        }

        // The cached list gets the same recomputation, so both sets of walls follow the renderer's
        // current scale, centre and view size.
        if (cachedSubsetWalls != null && cachedSubsetWalls.size() > 0) {
            for (AreaInfo2 vw : cachedSubsetWalls) {
                if (vw.getVWallPositions() == null) continue;
                if (vw.getVWallPositions().size() == 0) continue;

                ArrayList<MapPoint> mapPoints = new ArrayList<>();
                for (SinglePos singlePos : vw.getVWallPositions()) {
                    if (singlePos != null) {
                        MapPoint point = new MapPoint((int) renderer.toScreenX(singlePos.getX().intValue()), (int) renderer.toScreenY(singlePos.getY().intValue()));
                        mapPoints.add(point);
                    }
                }
                vw.setPoints(mapPoints);
            }
        }
    }
}
