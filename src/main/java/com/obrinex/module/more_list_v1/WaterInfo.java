/*
 * Holds four integer settings grouped as water information, with plain getters and setters and no
 * validation; being Serializable lets instances travel as serialized objects.
 */
package com.obrinex.module.more_list_v1;

import java.io.Serializable;

public class WaterInfo implements Serializable {
    /**
     * Boxed fields stay null until set, so unboxing a getter result can throw
     * NullPointerException.
     */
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
