/*
 * Serializable holder of three boxed Integer values: efficiency, state and support. Each starts
 * null until its setter runs. A caller comparing one of them with an int literal must check for
 * null first, because unboxing null throws NullPointerException.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class EfficiencyInfo implements Serializable {

    private Integer efficiency;
    private Integer state;
    private Integer support;

    public Integer getEfficiency() {
        return efficiency;
    }

    public Integer getState() {
        return state;
    }



    public Integer getSupport() {
        return support;
    }

    public void setEfficiency(Integer efficiency) {
        this.efficiency = efficiency;
    }

    public void setState(Integer state) {
        this.state = state;
    }


    public void setSupport(Integer support) {
        this.support = support;
    }
}
