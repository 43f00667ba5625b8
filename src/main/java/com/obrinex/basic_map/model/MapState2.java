/*
 * Holds the editable state of one map layer: the MapSet being shown, a current index, visibility,
 * enabled and working flags, mode constants and the areas drawn on it. buildAreas is where areas
 * are filled from mapSet, turning each subset's two virtual-wall positions into a four-vertex
 * rectangle through the MapRenderer. The built areas keep the screen coordinates the renderer gave
 * at build time. backupAreas receives an independent copy of each area at that moment.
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

public class MapState2 {

    public static final int MODE_NORMAL = 0;
    public static final int MODE_SELECT = 1;
    public static final int MODE_DRAW = 2;
    public static int threshold = 300;

    public MapSet mapSet;
    public int currentIndex;
    public boolean visible = true;

    public AreaInfo2 selectedArea;
    private boolean enabled = true;
    private boolean working = false;
    /**
     * Copy-on-write lists let one thread iterate over areas while another adds or clears them,
     * without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<AreaInfo2> areas = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<AreaInfo2> backupAreas = new CopyOnWriteArrayList<>();
    public List<MapPoint> points = new ArrayList<>();


    public void clearAreas() {
        areas.clear();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isWorking() {
        return working;
    }


    /**
     * Builds a rectangle in screen coordinates for each subset from its two corner positions.
     * @param mMapRenderer
     */
    public void buildAreas(MapRenderer mMapRenderer) {
        if (mapSet == null) {
            return;
        }
        // Both lists are cleared first so a rebuild replaces rather than appends. This keeps areas
        // and backupAreas paired by index.
        areas.clear();
        backupAreas.clear();

        ArrayList<MapSubSet> subsets = mapSet.getSubsets();
        AreaInfo2 areaInfo2;
        for (MapSubSet mapSubSet: subsets) {
            ArrayList<SinglePos> vWallPositions = mapSubSet.getVWallPosition();
            areaInfo2 = new AreaInfo2();
            areaInfo2.setAreaId(mapSubSet.getMssid());
            areaInfo2.setVWallPositions(vWallPositions);
            areaInfo2.setSelected(true);
            List<MapPoint> pointList = new ArrayList<>();
            // Only subsets with exactly two positions get vertices. Any other count still yields
            // an area, with an empty point list, so hasFourPoints tells the two cases apart.
            if (vWallPositions.size() == 2) {
                SinglePos startPos = vWallPositions.get(0);
                SinglePos endPos = vWallPositions.get(1);
                // Vertices go round the rectangle: (startX,startY), (startX,endY), (endX,endY),
                // (endX,startY). Map coordinates are truncated to int before conversion, and the
                // screen results are truncated again. Example: start (10,20) and end (50,80),
                // under an identity mapping, give (10,20), (10,80), (50,80), (50,20).
                pointList.add(new MapPoint((int) mMapRenderer.toScreenX(startPos.getX().intValue()), (int) mMapRenderer.toScreenY(startPos.getY().intValue())));
                pointList.add(new MapPoint((int) mMapRenderer.toScreenX(startPos.getX().intValue()), (int) mMapRenderer.toScreenY(endPos.getY().intValue())));
                pointList.add(new MapPoint((int) mMapRenderer.toScreenX(endPos.getX().intValue()), (int) mMapRenderer.toScreenY(endPos.getY().intValue())));
                pointList.add(new MapPoint((int) mMapRenderer.toScreenX(endPos.getX().intValue()), (int) mMapRenderer.toScreenY(startPos.getY().intValue())));
            }
            areaInfo2.setPoints(pointList);
            areas.add(areaInfo2);
            // The clone owns separate MapPoint objects, so moving vertices in areas leaves
            // backupAreas unchanged. Both still share the vWallPositions list.
            backupAreas.add(areaInfo2.clone());
        }
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setWorking(boolean working) {
        this.working = working;
    }
}
