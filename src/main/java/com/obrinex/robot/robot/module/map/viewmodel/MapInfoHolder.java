/*
 * Holds one AIMapInfo reference, null until setMapInfo, so several callers can share one slot.
 */
package com.obrinex.robot.robot.module.map.viewmodel;

import com.obrinex.robot.robotdata.ecoprotocol.map.AIMapInfo;

public class MapInfoHolder {
    private AIMapInfo mapInfo;

    public AIMapInfo getMapInfo() {
        return mapInfo;
    }

    public void setMapInfo(AIMapInfo mapInfo) {
        this.mapInfo = mapInfo;
    }
}
