package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * Carpet pressure (auto boost on carpet) switch: enable is 1 when on, 0 when off.
 */
public class CarpertPressure implements Serializable {
    private Integer enable;

    public CarpertPressure() {
    }

    public CarpertPressure(Integer enable) {
        this.enable = enable;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }
}
