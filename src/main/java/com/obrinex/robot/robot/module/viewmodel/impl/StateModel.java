/*
 * Holds the robot's cleaning state, the state before it, and the clean mode, and notifies
 * listeners on every changeData. Both changeData overloads apply the same rules. The two-argument
 * overload notifies through changeModel, and the task overload notifies only through
 * changeModelInLogic. getModeInt turns the mode into a number with the CleanModeMapper given at
 * construction.
 */
package com.obrinex.robot.robot.module.viewmodel.impl;

import com.obrinex.robot.robot.module.uilogic.ModelTask;
import com.obrinex.robot.robot.module.viewmodel.core.BaseVModel;
import com.obrinex.robot.robot.module.viewmodel.presenter.CleanModeMapper;
import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robot.module.viewmodel.robot.RobotState;

public class StateModel extends BaseVModel {
    //清扫状态
    protected RobotState state;
    protected RobotState lastState;
    protected CleanMode mode;
    protected CleanModeMapper modeConverter;
    protected CleanMode defaultMode;

    /**
     * Uses CleanMode.AUTO as the mode applied while IDLE or CHARGING.
     */
    public StateModel(CleanModeMapper modeConverter) {
        this(CleanMode.AUTO, modeConverter);
    }

    public StateModel(CleanMode defaultMode, CleanModeMapper modeConverter) {
        this.defaultMode = defaultMode;
        this.modeConverter = modeConverter;
    }

    public void changeData(RobotState state, CleanMode mode) {
        // Must run before state is overwritten so that lastState keeps the previous value; on the
        // first call lastState becomes null.
        this.lastState = this.state;
        this.state = state;
        // IDLE and CHARGING ignore the passed mode: changeData(CHARGING, X) sets mode to
        // defaultMode, which is AUTO with the one-argument constructor. Any other state keeps the
        // given mode, null included.
        if (RobotState.IDLE.equals(state) || RobotState.CHARGING.equals(state)) {
            this.mode = defaultMode;
        } else {
            this.mode =  mode;
        }
        changeModel();
    }
    public void changeData(RobotState state, CleanMode mode, ModelTask task) {
        this.lastState = this.state;
        this.state = state;
        if (RobotState.IDLE.equals(state) || RobotState.CHARGING.equals(state)) {
            this.mode = defaultMode;
        } else {
            this.mode =  mode;
        }
        changeModelInLogic(task);
    }


    public CleanMode getDefaultMode() {
        return defaultMode;
    }

    public RobotState getLastState() {
        return lastState;
    }

    public CleanMode getMode() {
        return mode;
    }

    /**
     * Needs a non-null mapper; the number comes entirely from its toCode.
     */
    public int getModeInt() {
        return modeConverter.toCode(mode);
    }

    public RobotState getState() {
        return state;
    }

    /**
     * Overwrites state without updating lastState or notifying anyone.
     */
    public void setState(RobotState state) {
        this.state = state;
    }


}
