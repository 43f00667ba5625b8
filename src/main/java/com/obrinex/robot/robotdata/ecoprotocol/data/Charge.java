package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * Charge command: act is "go" to send the robot to its dock, "stop" to stop.
 */
public class Charge implements Serializable {
    private String act;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }
}
