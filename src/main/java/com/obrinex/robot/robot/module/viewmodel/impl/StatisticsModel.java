/*
 * Holds the cleaning duration, the area size and an optional RobotState, and announces each update
 * through changeModel(), which it inherits from BaseVModel.
 */
package com.obrinex.robot.robot.module.viewmodel.impl;

import com.obrinex.robot.robot.module.viewmodel.core.BaseVModel;
import com.obrinex.robot.robot.module.viewmodel.robot.RobotState;

public class StatisticsModel extends BaseVModel {

    protected int duration;
    protected int areaSize;
    protected RobotState state;

    public StatisticsModel() {
    }

    /**
     * This overload leaves state untouched, so getState returns whatever the three-argument
     * overload last set, or null if that overload has never run.
     */
    public void changeData(int duration, int areaSize) {
        this.duration = duration;
        this.areaSize = areaSize;
        changeModel();
    }

    public int getAreaSize() {
        return areaSize;
    }

    public int getDuration() {
        return duration;
    }

    public RobotState getState() {
        return state;
    }

    public void changeData(int duration, int areaSize, RobotState state) {
        this.duration = duration;
        this.areaSize = areaSize;
        this.state = state;
        changeModel();
    }
}
