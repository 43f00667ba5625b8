/*
 * Holds a robot's charging flag as a nullable Integer together with a mode string.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class ChargeState implements Serializable {
    public Integer isCharging;
    private String mode;

    public Integer getIsCharging() {
        return isCharging;
    }

    public String getMode() {
        return mode;
    }

    /**
     * 当前机器人是否在充电
     * @return
     *      true:机器人在充电
     *      fasle:机器人未充电
     */
    public boolean isCharging() {
        // Only the value 1 counts as charging. Null, 0 or any other number give false.
        if (null != isCharging && 1 == isCharging) {
            return true;
        }

        return false;
    }

    public void setIsCharging(Integer isCharging) {
        this.isCharging = isCharging;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
