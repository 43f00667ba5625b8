/*
 * Reports a relocation as a state string and a mode string, for which RelocationStateParams
 * defines the values, plus a boxed isHasMap flag that stays null until it is set.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class RelocationState implements Serializable {
    private String state;
    private String mode;
    private Integer isHasMap;//迁移模式下，原有地图中是否有当前地图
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
