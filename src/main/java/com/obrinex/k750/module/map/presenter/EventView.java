/*
 * Declares the calls through which a map screen drives its overlay: mode and type, area names,
 * walls and forbidden areas, custom points, robot position and visibility. It holds no state
 * itself, and each implementation decides how these calls interact.
 */
package com.obrinex.k750.module.map.presenter;

import com.obrinex.basic_map_v2.bean.VWallAction;
import com.obrinex.basic_map_v2.bean.VirtualWall;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.k750.module.map.bean.MapMode;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map overlay presenter as its screen drives it (MapPresenter3): the map mode and type, the
 * area names, the walls, forbidden areas and custom points, and the robot's position.
 */
public interface EventView {

    void onPause();

    void applyDrawModel(MapDrawModel drawModel);

    MapMode getMapMode();

    void setAreaNames(ArrayList<String> areaNames);

    void setMapEnabled(boolean set);

    ArrayList<String> getAreaNames();

    void setMapType(int mapType);

    void handleAreaData(MapSet areaSubSet);

    int getVirtualWallCount();

    VirtualWall getEditingWall();

    int getMopWallCount();

    SinglePos getPointPosition();

    /**
     * Takes a CopyOnWriteArrayList, so the points can be iterated while another thread adds to or
     * replaces them.
     */
    void setCustomPoints(CopyOnWriteArrayList<SinglePos> points);

    void setVWallType(int vWallType);

    /**
     * Returns a plain ArrayList, unlike the copy-on-write list that setCustomPoints takes.
     */
    ArrayList<SinglePos> getCustomPhonePoints();

    MapSubSet getMapSubSet();

    void applyMapMode(MapMode mapMode);

    void setOverlayVisible(boolean visible);

    void updateRobotPosition(SinglePos position);

    void refreshForbidArea(MapSet data);

    void replaceAreaNames(ArrayList<String> it);

    void refreshVirtualWalls(MapSet data);

    /**
     * Tells how a wall edit ended: the action, whether it succeeded, and the id of the wall
     * concerned.
     */
    void onVWallEdited(VWallAction action, boolean isSuccess, String virtualWallId);
}
