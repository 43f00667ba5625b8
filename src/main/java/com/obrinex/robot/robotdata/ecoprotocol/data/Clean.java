/*
 * Holds a clean command: act, router and type strings, optional content, and nullable count and
 * donotClean values. CleanParams names constants for act, router and type.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class Clean implements Serializable {
    private String act;
    /**
     * Free text that is not parsed here.
     */
    private String content;
    /**
     * Nullable Integer with no default, unlike Battery and ChargeState.
     */
    private Integer count;
    private Integer donotClean;
    /**
     * CleanParams lists plan and random for this field.
     */
    private String router;
    private String type;

    public String getAct() {
        return this.act;
    }

    public String getContent() {
        return this.content;
    }

    public Integer getCount() {
        return this.count;
    }

    public Integer getDonotClean() {
        return this.donotClean;
    }

    public String getRouter() {
        return this.router;
    }

    public String getType() {
        return this.type;
    }

    public void setAct(String act) {
        this.act = act;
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

    public void setRouter(String router) {
        this.router = router;
    }

    public void setType(String type) {
        this.type = type;
    }
}
