/*
 * Holds the strings act, content, type and router and the Integers count and donotClean. Every
 * field is null until its setter runs.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class Clean implements Serializable {
    private String act;
    private String content;
    private Integer count;
    /**
     * donotClean is an Integer, not a boolean. A check such as getDonotClean() == 1 unboxes it and
     * throws NullPointerException when it was never set.
     */
    private Integer donotClean;
    private String type;
    private String router;

    public String getAct() {
        return act;
    }

    public String getContent() {
        return content;
    }

    public Integer getCount() {
        return count;
    }

    public Integer getDonotClean() {
        return donotClean;
    }

    public String getRouter() {
        return router;
    }

    public String getType() {
        return type;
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
