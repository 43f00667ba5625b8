package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * Body of setNewEnvironmentMapEvt: enable 1 lets the robot build a new map in a new environment.
 */
public class NewEnvironmentMapEvt implements Serializable {
    private int enable;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
