/*
 * Holds a clean status report: a state string, a trigger string, and a nested CleanState with the
 * details of the current job.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class CleanInfo implements Serializable {
    private CleanState cleanState;
    private String state;
    private String trigger;

    /**
     * Can be null when the report carries no details.
     */
    public CleanState getCleanState() {
        return this.cleanState;
    }

    public String getState() {
        return this.state;
    }

    public String getTrigger() {
        return this.trigger;
    }

    public void setCleanState(CleanState cleanState) {
        this.cleanState = cleanState;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }
}
