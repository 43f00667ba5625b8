/*
 * Holds two nullable Integers, period and enable, with plain accessors; no unit or range for
 * period is set or checked here.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * Duster提醒
 */
public class DusterRemind implements Serializable {
    private Integer period ;
    private Integer enable ;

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
