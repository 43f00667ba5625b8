/*
 * Holds the current RobotState and calls changeModel() from BaseVModel each time changeData
 * replaces it; the class has no explicit constructor.
 */
package com.obrinex.robot.robot.module.viewmodel.impl;

import com.obrinex.robot.robot.module.viewmodel.core.BaseVModel;
import com.obrinex.robot.robot.module.viewmodel.robot.RobotState;

public class StatusModel extends BaseVModel {

    protected RobotState state;

    public void changeData(RobotState state) {
        this.state = state;
        changeModel();
    }

    public RobotState getState() {
        return state;
    }

}
