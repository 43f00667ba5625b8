package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * The magnetic virtual wall switch (getMagneticVW / setMagneticVW): enable is 1 when on, 0 when
 * off, and stays null until a reply sets it.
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
