/*
 * Serializable value holder for six properties, with one plain getter and setter per field and no
 * logic or validation. Every field is a String or a boxed Integer, so an unset value reads as
 * null, and code that unboxes count or donotClean must check for null first.
 */
package com.obrinex.module.multimap_v1.bean;

import java.io.Serializable;

public class Clean implements Serializable {

    private String act;
    private String content;
    private Integer count;
    private Integer donotClean;
    private String router;
    private String type;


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
