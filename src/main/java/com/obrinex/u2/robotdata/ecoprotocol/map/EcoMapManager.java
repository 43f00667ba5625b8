package com.obrinex.u2.robotdata.ecoprotocol.map;

/**
 * The map data of an ECO-protocol robot, as the u2 entry screen hands it to the robot's
 * EcoRobotController: the robot's map reports (onMapInfo, onPos, onMajorMap, ...) go to onMessage.
 */
public interface EcoMapManager {

    void onMessage(String route, String data);
}
