/*
 * Presenter contract for loading either the robot's main stored map or one map by id.
 */
package com.obrinex.robot.robot.more.wifimap;

import com.obrinex.robot.common.RobotSessionListener;

public interface WifiMapView extends RobotSessionListener {
    void loadMapById(String mapId);

    void loadMap();
}
