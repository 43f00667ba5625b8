/*
 * Holds the details of a clean job in a report. It repeats the command's content, count,
 * donotClean, router and type, and adds an id and a motion state.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class CleanState implements Serializable {
    private String content;
    /**
     * count and donotClean are nullable Integers with no default, so check for null before
     * unboxing.
     */
    private Integer count;
    private Integer donotClean;
    private String id;
    /**
     * CleanInfoParams names pause and working constants for this field.
     */
    private String motionState;
    private String router;
    private String type;

    public String getContent() {
        return this.content;
    }

    public Integer getCount() {
        return this.count;
    }

    public Integer getDonotClean() {
        return this.donotClean;
    }

    public String getId() {
        return this.id;
    }

    public String getMotionState() {
        return this.motionState;
    }

    public String getRouter() {
        return this.router;
    }

    public String getType() {
        return this.type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setDonotClean(Integer donotClean) {
        this.donotClean = donotClean;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMotionState(String motionState) {
        this.motionState = motionState;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public void setType(String type) {
        this.type = type;
    }
}
