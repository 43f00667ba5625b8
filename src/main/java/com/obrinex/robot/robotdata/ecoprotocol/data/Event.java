package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * Event the robot reports, by its code.
 */
public class Event implements Serializable {
    private Integer code;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
