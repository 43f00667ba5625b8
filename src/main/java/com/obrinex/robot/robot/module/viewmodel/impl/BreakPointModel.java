/*
 * Holds one on/off flag and announces each change through changeModel(), which it inherits from
 * BaseVModel.
 */
package com.obrinex.robot.robot.module.viewmodel.impl;

import com.obrinex.robot.robot.module.viewmodel.core.BaseVModel;

public class BreakPointModel extends BaseVModel {

    protected boolean isOn;

    public BreakPointModel() {
    }

    public void changeData(boolean on) {
        this.isOn = on;
        changeModel();
    }

    public boolean isOn() {
        return isOn;
    }

}
