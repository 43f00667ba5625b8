package com.obrinex.module.magneticvwall_v1;

import java.io.Serializable;

/**
 * The robot's magnetic virtual wall setting: enable 1 when the robot keeps to its magnetic strips,
 * 0 when not.
 */
public class MagneticVW implements Serializable {
    private Integer enable;

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }
}
