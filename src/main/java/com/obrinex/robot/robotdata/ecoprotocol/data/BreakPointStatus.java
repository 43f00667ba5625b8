/*
 * Holds break-point resume status as three nullable Integers. None of them default, so unboxing a
 * missing field throws NullPointerException.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class BreakPointStatus implements Serializable {
    private Integer continueLeftTime;
    private Integer isConflict;
    private Integer status;

    public Integer getContinueLeftTime() {
        return this.continueLeftTime;
    }

    public Integer getIsConflict() {
        return this.isConflict;
    }

    public Integer getStatus() {
        return this.status;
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
