/*
 * Read and load calls that the screen and map presenter make for a robot's map state and clean
 * state.
 */
package com.obrinex.robot.robot.more.mopforbid;

import com.obrinex.robot.common.RobotSessionListener;
import com.elnolor.lib_iot_client.robot.MapInfo;

public interface MopForbidViewModel extends RobotSessionListener {

    MapInfo getMapInfo();

    String getMapState();

    public String getCleanState();

    void loadData();
}
