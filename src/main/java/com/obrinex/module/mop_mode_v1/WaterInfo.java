/*
 * A serializable holder for four boxed integer water settings, read and written only through plain
 * getters and setters with no checks on values.
 */
package com.obrinex.module.mop_mode_v1;

import java.io.Serializable;

public class WaterInfo implements Serializable {

    /**
     * Boxed Integers stay null until set, so callers that unbox must check for null first.
     */
    private Integer sweepType;
    private Integer enable;
    private Integer amount;
    private Integer type;

    public Integer getAmount() {
        return amount;
    }

    public Integer getEnable() {
        return enable;
    }

    public Integer getSweepType() {
        return sweepType;
    }

    public Integer getType() {
        return type;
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
