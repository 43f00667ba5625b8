/*
 * Holds two Integer settings, enable and period, each null until set. Nothing here checks their
 * range or ties one to the other.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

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
