/*
 * Holds the robot's latest lib_iot_client DevicePosition and calls changeModel() from BaseVModel
 * each time changeData replaces it, null included.
 */
package com.obrinex.robot.robot.module.viewmodel.impl;

import com.obrinex.robot.robot.module.viewmodel.core.BaseVModel;
import com.elnolor.lib_iot_client.robot.DevicePosition;

public class RobotPositionModel extends BaseVModel {
    protected DevicePosition robotPosition;

    public RobotPositionModel() {
    }

    public void changeData(DevicePosition robotPosition) {
        this.robotPosition = robotPosition;
        changeModel();
    }

    public DevicePosition getRobotPosition() {
        return robotPosition;
    }

}
