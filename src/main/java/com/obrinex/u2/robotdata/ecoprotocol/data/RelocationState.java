/*
 * Serializable bean with two strings, state and mode, and an isHasMap Integer. All start null and
 * are stored without checks or conversion.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class RelocationState implements Serializable {
    private String state;
    private String mode;
    private Integer isHasMap;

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
