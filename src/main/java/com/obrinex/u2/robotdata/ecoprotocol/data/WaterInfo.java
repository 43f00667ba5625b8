/*
 * Serializable bean holding four boxed Integer water settings, amount, enable, type and sweepType,
 * with plain accessors.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class WaterInfo implements Serializable {

    private Integer amount;
    /**
     * enable is an Integer rather than a boolean and can hold the IntFlags values 1 or 0. All four
     * fields stay null until set, so unboxing one before it is set throws.
     */
    private Integer enable;
    private Integer type;
    private Integer sweepType;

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
