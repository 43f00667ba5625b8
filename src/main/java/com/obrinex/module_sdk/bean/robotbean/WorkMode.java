/*
 * Holds a single boxed Integer mode, null until set, with a plain getter and setter.
 */
package com.obrinex.module_sdk.bean.robotbean;

public class WorkMode {

    private Integer mode;

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }
}
