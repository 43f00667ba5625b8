/*
 * Holds the act and result strings of an obstacle-avoidance message. AvoidObjectParams names
 * constants for these two fields.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class AvoidObject implements Serializable {
    private String act;
    private String result;

    public String getAct() {
        return this.act;
    }

    public String getResult() {
        return this.result;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
