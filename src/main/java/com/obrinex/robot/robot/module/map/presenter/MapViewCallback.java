/*
 * Lists the drawing calls a presenter makes on a map view: bounds, charge and robot positions,
 * single points, the trace, the map grid, and clearing the screen.
 */
package com.obrinex.robot.robot.module.map.presenter;

import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.TraceInfo;

public interface MapViewCallback {
    void showBounds(int minX, int minY, int maxX, int maxY);
    void showChargePos(SinglePos chargePos);
    void showPoint(int x, int y);
    void clearScreen();
    void showTrace(TraceInfo trace, boolean relativeToBounds);
    void showRobotPos(SinglePos robotPos);
    void showMap(MapInfo mapInfo);
}
