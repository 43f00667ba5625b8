package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * Mop mute (getMopMute/setMopMute): enable is 1 while the robot mops without suction, 0 when off.
 */
public class MopMute implements Serializable {
    private Integer enable;

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }
}
