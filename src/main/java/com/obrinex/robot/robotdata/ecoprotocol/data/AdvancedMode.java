package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * Advanced mode switch of the robot: enable is 1 when on, 0 when off.
 */
public class AdvancedMode implements Serializable {
    private Integer enable;

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }
}
