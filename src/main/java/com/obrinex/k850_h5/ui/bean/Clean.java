/*
 * Holds a flat, serializable cleaning request in seven fields with plain getters and setters.
 * getCleanV2 repacks it into the nested CleanV2 shape: count, donotClean, type and the content
 * string move into CleanV2.Content, while act, mode and router stay at the top level.
 */
package com.obrinex.k850_h5.ui.bean;

import java.io.Serializable;

public class Clean implements Serializable {

    private String act;
    private String content;
    /**
     * The count and donotClean fields are boxed Integers, so they can be null; getCleanV2 copies a
     * null through unchanged.
     */
    private Integer count;
    private Integer donotClean;
    private String mode;
    private String router;
    private String type;

    public Clean() {
    }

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

    public String getMode() {
        return mode;
    }

    public String getRouter() {
        return router;
    }

    /**
     * Builds a new CleanV2 and a new Content on each call and copies references, so later setters
     * on this Clean do not change a CleanV2 that was already returned.
     */
    public CleanV2 getCleanV2() {
        CleanV2 cleanV2 = new CleanV2();

        CleanV2.Content content = new CleanV2.Content();
        content.setCount(getCount());
        content.setDonotClean(getDonotClean());
        content.setType(getType());
        // The flat content string becomes Content.value; for example, content "kitchen" ends up as
        // cleanV2.getContent().getValue() == "kitchen".
        content.setValue(getContent());

        cleanV2.setAct(getAct());
        cleanV2.setContent(content);
        cleanV2.setMode(getMode());
        cleanV2.setRouter(getRouter());
        return cleanV2;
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
