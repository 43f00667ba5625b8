package com.obrinex.module_sdk.bean.robotbean;

/**
 * Body of setTrainingMapDoneStatus: enable 1 marks the training map as done.
 */
public class TrainingMapDoneStatus {
    private int enable;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
