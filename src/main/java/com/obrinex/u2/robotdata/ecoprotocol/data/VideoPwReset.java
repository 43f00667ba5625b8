/*
 * Serializable pair of nullable Integer values, pressState and state, stored and read back
 * unchanged, with no defaults or range checks.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class VideoPwReset implements Serializable {
    private Integer pressState;

    private Integer state;

    public Integer getPressState() {
        return pressState;
    }

    public Integer getState() {
        return state;
    }

    public void setPressState(Integer pressState) {
        this.pressState = pressState;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
