/*
 * Serializable holder of three boxed Integer values: status, continueLeftTime and isConflict. Each
 * starts null and is read and written only through its getter and setter, so null marks a value
 * that was never set and must be checked before unboxing.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class BreakPointStatus implements Serializable {

    private Integer status;
    private Integer continueLeftTime;
    private Integer isConflict;

    public Integer getStatus() {
        return status;
    }

    public Integer getContinueLeftTime() {
        return continueLeftTime;
    }

    public Integer getIsConflict() {
        return isConflict;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setContinueLeftTime(Integer continueLeftTime) {
        this.continueLeftTime = continueLeftTime;
    }


    public void setIsConflict(Integer isConflict) {
        this.isConflict = isConflict;
    }
}
