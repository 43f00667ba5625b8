/*
 * Holds the clean mode, numeric mode, robot state and refresh flag as one snapshot, and announces
 * each update through changeModel(), which it inherits from BaseVModel.
 */
package com.obrinex.robot.robot.module.viewmodel.impl;

import com.obrinex.robot.robot.module.viewmodel.core.BaseVModel;
import com.obrinex.robot.robot.module.viewmodel.robot.RobotState;
import com.elnolor.lib_iot_client.robot.CleanMode;

public class AutoModeModel extends BaseVModel {

    /**
     * CleanMode here is the lib_iot_client type, not the viewmodel.robot CleanMode that
     * CleanModeModel uses.
     */
    protected CleanMode autoMode;
    protected int mode;
    protected RobotState state;
    protected boolean refresh;

    public AutoModeModel() {
    }

    /**
     * All four fields are written before changeModel(), so observers that read the getters see one
     * consistent snapshot.
     */
    public void changeData(CleanMode cleanMode, int mode, RobotState state, boolean refresh) {
        this.autoMode = cleanMode;
        this.mode = mode;
        this.refresh = refresh;
        this.state = state;
        changeModel();
    }

    public CleanMode getAutoMode() {
        return autoMode;
    }

    public int getMode() {
        return mode;
    }

    public RobotState getState() {
        return state;
    }

    public boolean isRefresh() {
        return refresh;
    }

}
