/*
 * Holds two strings, state and mode, and a boxed Integer isHasMap, each null until set, behind
 * plain getters and setters.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class RelocationState implements Serializable {

    private String state;

    private  String mode;


    private Integer isHasMap;

    /**
     * Returns Integer; unboxing an unset value throws NullPointerException.
     */
    public Integer getIsHasMap() {
        return isHasMap;
    }

    public String getMode() {
        return mode;
    }

    public String getState() {
        return state;
    }

    public void setIsHasMap(Integer isHasMap) {
        this.isHasMap = isHasMap;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setState(String state) {
        this.state = state;
    }
}
