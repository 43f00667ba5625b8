/*
 * Holds the water box flag and a robot state. The state overload of changeData stores both and
 * notifies every listener through changeModel. The task overload changes only the flag, keeps the
 * last state, and reaches only the ModelChangeListeners through changeModelInLogic.
 */
package com.obrinex.robot.robot.module.viewmodel.impl;

import com.obrinex.robot.robot.module.uilogic.ModelTask;
import com.obrinex.robot.robot.module.viewmodel.core.BaseVModel;
import com.obrinex.robot.robot.module.viewmodel.robot.RobotState;

public class WaterBoxModel extends BaseVModel{
    //水箱状态
    protected boolean waterBox;
    protected RobotState state;

    public void changeData(boolean waterBox, RobotState state) {
        this.waterBox = waterBox;
        this.state = state;
        changeModel();
    }

    public RobotState getState() {
        return state;
    }

    public void changeData(boolean waterBox, ModelTask task) {
        this.waterBox = waterBox;
        changeModelInLogic(task);
    }

    public boolean isWaterBox() {
        return waterBox;
    }
}
