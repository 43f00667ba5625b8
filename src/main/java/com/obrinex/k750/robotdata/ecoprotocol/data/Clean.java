/*
 * Holds a flat clean command of five strings and two Integers, and getCleanV2 converts it to the
 * nested CleanV2 shape by moving type, content, count and donotClean into a CleanV2.Content.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class Clean implements Serializable {
    private String act ;
    private String type ;
    private String content ;
    private String mode ;
    private String router ;
    private Integer count ;
    private Integer donotClean ;

    public String getAct() {
        return  act;
    }

    /**
     * Builds a new CleanV2 on every call and copies each field as is, nulls included; content
     * becomes Content.value, while act, mode and router stay at the top level. With act ACT_START
     * and type TYPE_AUTO, the result has act start at the top and type auto inside its content.
     * Later setter calls on this Clean do not change a CleanV2 that was already returned.
     */
    public CleanV2 getCleanV2(){
        CleanV2 cleanV2 = new CleanV2();
        CleanV2.Content content = new CleanV2.Content();
        content.setCount(getCount());
        content.setDonotClean(getDonotClean());
        content.setType(getType());
        content.setValue(getContent());
        cleanV2.setAct(getAct());
        cleanV2.setContent(content);
        cleanV2.setMode(getMode());
        cleanV2.setRouter(getRouter());
        return cleanV2;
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

    public String getMode() {
        return mode;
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

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public void setType(String type) {
        this.type = type;
    }

}
