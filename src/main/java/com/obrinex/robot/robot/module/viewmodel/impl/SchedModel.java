/*
 * Holds a schedule count and a flag derived from it, and announces each update through
 * changeModel(), which it inherits from BaseVModel.
 */
package com.obrinex.robot.robot.module.viewmodel.impl;

import com.obrinex.robot.robot.module.viewmodel.core.BaseVModel;

public class SchedModel extends BaseVModel {

    protected boolean isSched;
    protected int schedNum;

    public SchedModel() {
    }

    public void changeData(int schedNum) {
        this.schedNum = schedNum;
        // The flag is derived before the notification: a schedNum of 3 gives true, while 0 or any
        // negative value gives false.
        isSched = schedNum > 0;
        changeModel();
    }

    public int getSchedNum() {
        return schedNum;
    }

    public boolean isSched() {
        return isSched;
    }

}
