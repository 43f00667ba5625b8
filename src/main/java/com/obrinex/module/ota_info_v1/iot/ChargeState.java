/*
 * Serializable holder for a charge state: a boxed Integer charging flag and a mode string, both
 * null until set.
 */
package com.obrinex.module.ota_info_v1.iot;

import java.io.Serializable;

public class ChargeState implements Serializable {
    private Integer isCharging;
    private String mode;

    public Integer getIsCharging() {
        return isCharging;
    }

    public String getMode() {
        return mode;
    }

    public void setIsCharging(Integer isCharging) {
        this.isCharging = isCharging;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
