/*
 * Holds a single on/off flag set by changeData, which then calls changeModel(), inherited from
 * BaseVModel.
 */
package com.obrinex.robot.robot.module.viewmodel.impl;

import com.obrinex.robot.robot.module.viewmodel.core.BaseVModel;

public class DNDModel extends BaseVModel {

    protected boolean isOn;

    public DNDModel() {
    }

    public void changeData(boolean on) {
        this.isOn = on;
        changeModel();
    }

    public boolean isOn() {
        return isOn;
    }
}
