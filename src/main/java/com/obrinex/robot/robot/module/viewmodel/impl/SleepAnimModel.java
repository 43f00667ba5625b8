/*
 * Tracks a sleep flag for one CleanMode, which is AUTO unless the constructor is given another,
 * and calls changeModel() only when an update names that mode.
 */
package com.obrinex.robot.robot.module.viewmodel.impl;

import com.obrinex.robot.robot.module.viewmodel.core.BaseVModel;
import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;

public class SleepAnimModel extends BaseVModel {

    protected boolean sleep;
    protected CleanMode sleepMode = CleanMode.AUTO;

    public SleepAnimModel() {
    }

    public SleepAnimModel(CleanMode sleepMode) {
        this.sleepMode = sleepMode;
    }

    public void changeData(boolean sleep, CleanMode sleepMode) {
        // The flag is stored even when the modes differ, so a model tracking AUTO that gets a
        // different mode updates sleep silently and later getter reads still see it.
        this.sleep = sleep;
        // Listeners are only notified for the mode this model tracks
        if (this.sleepMode.equals(sleepMode)) {
            changeModel();
        }
    }

    public CleanMode getSleepMode() {
        return sleepMode;
    }

    public boolean isSleep() {
        return sleep;
    }
}
