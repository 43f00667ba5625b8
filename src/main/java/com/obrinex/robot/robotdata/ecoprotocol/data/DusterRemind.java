/*
 * Serializable holder for two nullable Integer settings, enable and period, returned exactly as
 * stored; unboxing a null result into int throws NullPointerException.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class DusterRemind implements Serializable {
    private Integer enable;
    private Integer period;

    public Integer getEnable() {
        return enable;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }
}
