/*
 * Holds the charging flag and mode string. A missing flag is turned into 0.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class ChargeState implements Serializable {
    private Integer isCharging;
    private String mode;

    /**
     * null becomes 0; any other value is returned unchanged.
     */
    public Integer getIsCharging() {
        Integer isCharging = this.isCharging;
        if (isCharging == null) {
            isCharging = 0;
        }
        return isCharging.intValue();
    }

    public String getMode() {
        return this.mode;
    }

    public void setIsCharging(Integer isCharging) {
        this.isCharging = isCharging;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
