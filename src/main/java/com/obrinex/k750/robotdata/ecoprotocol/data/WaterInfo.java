/*
 * Serializable water settings: amount, enable flag, sweep type and type, each a boxed Integer. No
 * ranges are checked, and unset fields read as null, so unboxing them without a check throws
 * NullPointerException.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class WaterInfo implements Serializable {
    private Integer amount;
    private Integer enable;
    private Integer sweepType;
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
