/*
 * Extends MapActionListener with the controller side of a map screen. It covers reading and
 * setting the MapMode; loading, updating and applying a MapSet; and selecting areas by an id list
 * or an index. It also reads the map id, data and size, the robot position and the current subset,
 * and manages virtual wall points. AI map info and virtual wall actions are passed in too. Wall
 * points are set as a CopyOnWriteArrayList but read back as an ArrayList.
 */
package com.obrinex.robot.robot.module.map.presenter;

import com.obrinex.robot.robot.module.map.bean.AreaData2;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.bean.VWallAction;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;
import com.obrinex.robot.robotdata.ecoprotocol.map.AIMapInfo;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public interface MapModeController extends MapActionListener {
    MapMode getMapMode();

    void loadMapSet(MapSet mapSet);

    void setSelectedIds(ArrayList<String> ids);

    void setEditable(boolean editable);

    ArrayList<String> getSelectedIds();


    void updateMapSet(MapSet set);

    int getMapId();

    AreaData2 getMapData();

    int getMapSize();

    SinglePos getRobotPos();

    void setWallPoints(CopyOnWriteArrayList<SinglePos> wallList);

    void setSelectedIndex(int index);

    ArrayList<SinglePos> getWallPoints();

    MapSubSet getSubSet();

    void addPoint(SinglePos vector);

    void setMapMode(MapMode mapMode);

    void setAiMapInfo(AIMapInfo mapInfo);

    void applyMapSet(MapSet mapSet);

    void onVWallAction(VWallAction action, boolean enabled, String content);
}
