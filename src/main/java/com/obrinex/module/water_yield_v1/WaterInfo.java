/*
 * Serializable data holder for water settings made of four boxed Integer fields, each null until
 * its setter runs.
 */
package com.obrinex.module.water_yield_v1;

import java.io.Serializable;

/**
 * Because every field is an Integer rather than an int, a missing value stays distinguishable from
 * zero. Callers that unbox a getter result without a null check can throw NullPointerException.
 */
public class WaterInfo implements Serializable {
    private Integer amount;

    /**
     * Stored as an Integer, not a boolean, so any numeric code fits.
     */
    private Integer enable;

    private Integer sweepType;

    private Integer type;

    public Integer getAmount() {
        return this.amount;
    }

    public Integer getEnable() {
        return this.enable;
    }

    public Integer getSweepType() {
        return this.sweepType;
    }

    public Integer getType() {
        return this.type;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setSweepType(Integer sweepType) {
        this.sweepType = sweepType;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
