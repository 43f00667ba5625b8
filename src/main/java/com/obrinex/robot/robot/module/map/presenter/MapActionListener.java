/*
 * Callbacks for map input and data: a rectangle given by its start and end corners, a tapped
 * point, a clear, trace updates with an add flag, robot and target positions, and new map info.
 */
package com.obrinex.robot.robot.module.map.presenter;

import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.TraceInfo;

public interface MapActionListener {

    void onRegionSelected(int startX, int startY, int endX, int endY);

    void onPointTapped(int x, int y);

    void onClear();

    void onTraceUpdated(TraceInfo traceInfo, boolean add);

    void onRobotPosition(SinglePos pos);

    void onMapInfoUpdated(MapInfo mapInfo);

    void onTargetPosition(SinglePos pos);

}
