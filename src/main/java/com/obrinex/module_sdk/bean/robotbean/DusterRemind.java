/*
 * Serializable pair of boxed Integer values, enable and period. Both start null, so unboxing an
 * unset value throws NullPointerException.
 */
package com.obrinex.module_sdk.bean.robotbean;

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
