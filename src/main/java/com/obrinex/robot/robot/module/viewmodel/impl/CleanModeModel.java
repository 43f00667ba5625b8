/*
 * Pairs a viewmodel.robot CleanMode with a numeric mode, and announces each update through
 * changeModel(), which it inherits from BaseVModel.
 */
package com.obrinex.robot.robot.module.viewmodel.impl;

import com.obrinex.robot.robot.module.viewmodel.core.BaseVModel;
import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;

public class CleanModeModel extends BaseVModel {

    protected CleanMode cleanMode;
    protected int mode;

    public CleanModeModel() {
    }

    /**
     * Both values are stored before the notification, so listeners that read the getters see both
     * new values.
     */
    public void changeData(CleanMode cleanMode, int mode) {
        this.cleanMode = cleanMode;
        this.mode = mode;
        changeModel();
    }

    public CleanMode getCleanMode() {
        return cleanMode;
    }

    public int getMode() {
        return mode;
    }
}
