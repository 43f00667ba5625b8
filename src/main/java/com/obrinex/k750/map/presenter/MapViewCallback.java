/*
 * Contract between a map presenter and its view for state a map screen reads and writes. That
 * state is the mode, a string list, a current index and total, positions, wall names, the selected
 * SinglePos, the map set and subset, and the virtual wall. Most members come in get/set pairs, so
 * an implementation is expected to hold the values it is given and return them on request. Area or
 * wall actions arrive through onAreaAction together with an adjust flag and a wall id.
 */
package com.obrinex.k750.map.presenter;

import com.obrinex.basic_map_v2.bean.VWallAction;
import com.obrinex.basic_map_v2.bean.VirtualWall;
import com.obrinex.k750.module.map.bean.MapMode;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public interface MapViewCallback {
    void setMode(MapMode mode);

    void setList(ArrayList<String> list);

    void setIndex(int currentIndex);

    void updateMapSet(MapSet mapSet);

    void setTotal(int total);

    int getIndex();

    SinglePos getSinglePos();

    /**
     * Positions are handed in as a CopyOnWriteArrayList but read back as an ArrayList, so a caller
     * cannot expect the same list object back.
     */
    void setPositions(CopyOnWriteArrayList<SinglePos> positionList);

    ArrayList<SinglePos> getPositions();

    MapSubSet getMapSubSet();

    VirtualWall getVirtualWall();

    void setNames(ArrayList<String> wallNames);

    ArrayList<String> getNames();

    void setSinglePos(SinglePos singlePos);

    int getTotal();

    void setEnabled(boolean enabled);

    MapMode getMode();

    void setVisible(boolean visibility);

    void setMapSet(MapSet mapSet);

    void handleMapSet(MapSet mapSet);

    /**
     * Carries the action, whether it is an adjustment, and the id of the wall it applies to.
     */
    void onAreaAction(VWallAction wallAction, boolean adjust, String wallId);
}
