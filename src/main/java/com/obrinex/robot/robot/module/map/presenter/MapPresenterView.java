/*
 * Declares what a map view must offer its presenter beyond the inherited drawing calls: getters
 * and setters for map sets, room names, robot position, trace points, mode and edit status, plus
 * AI map display and applying a virtual wall action. It holds no logic; implementers decide how
 * each call is stored or shown.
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

public interface MapPresenterView extends MapViewCallback {
    void setMapSet(MapSet mapSet);
    void setRoomNames(ArrayList<String> roomNames);
    void setRoomVisible(boolean visible);
    ArrayList<String> getRoomNames();
    void setSubMapSet(MapSet mapSet);
    int getStatus();
    int getEditStatus();
    AreaData2 getMapEditor();
    SinglePos getRobotPos();
    void setTracePoints(CopyOnWriteArrayList<SinglePos> points);
    void setIndex(int position);
    ArrayList<SinglePos> getPositions();
    MapMode getMode();
    MapSubSet getSubSet();
    void setPos(SinglePos pos);
    void setMode(MapMode mode);
    void showAiMap(AIMapInfo info);
    void updateMapSet(MapSet mapSet);

    void applyVWall(VWallAction ec, boolean noFailureAsSuccess, String commandStr);
}
