/*
 * Holds status, continueLeftTime and isConflict as Integer wrappers, so an absent value stays null
 * instead of 0. isConflict is a number, not a boolean. Unboxing any null getter result into an int
 * throws NullPointerException.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class BreakPointStatus implements Serializable {
    private Integer status;
    private Integer continueLeftTime;
    private Integer isConflict;

    public Integer getContinueLeftTime() {
        return continueLeftTime;
    }

    public Integer getIsConflict() {
        return isConflict;
    }

    public Integer getStatus() {
        return status;
    }

    public void setContinueLeftTime(Integer continueLeftTime) {
        this.continueLeftTime = continueLeftTime;
    }

    public void setIsConflict(Integer isConflict) {
        this.isConflict = isConflict;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
