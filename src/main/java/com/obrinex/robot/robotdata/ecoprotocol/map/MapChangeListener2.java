package com.obrinex.robot.robotdata.ecoprotocol.map;

/**
 * Told by a map manager when a part of the robot's map changes.
 */
public interface MapChangeListener2 {
    void onAreaChanged();

    void onWallChanged();

    void onMopForbidAreaChanged();

    void onChargePosChanged();

    void onRobotPosChanged();

    void onMapCleared();

    void onMapChanged();

    void onNewMap();

    void onTraceChanged();
}
