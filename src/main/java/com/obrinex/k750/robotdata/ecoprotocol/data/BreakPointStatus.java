/*
 * Holds three nullable Integer values, status, continueLeftTime and isConflict, each only stored
 * and returned through plain accessors.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class BreakPointStatus implements Serializable {
    private Integer status ;
    private Integer continueLeftTime ;
    /**
     * isConflict is an Integer, not a boolean, so callers compare it as a number, and null means
     * it was never set.
     */
    private Integer isConflict ;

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
