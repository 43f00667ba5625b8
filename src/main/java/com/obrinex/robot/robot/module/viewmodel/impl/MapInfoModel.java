/*
 * Wraps the latest lib_iot_client MapInfo and calls changeModel() from BaseVModel after each
 * replacement; getMapInfo returns the stored reference.
 */
package com.obrinex.robot.robot.module.viewmodel.impl;

import com.obrinex.robot.robot.module.viewmodel.core.BaseVModel;
import com.elnolor.lib_iot_client.robot.MapInfo;

public class MapInfoModel extends BaseVModel {

    protected MapInfo mapInfo;

    public MapInfoModel() {
    }

    public void changeData(MapInfo mapInfo) {
        this.mapInfo = mapInfo;
        changeModel();
    }

    public MapInfo getMapInfo() {
        return mapInfo;
    }
}
