/*
 * Serializable holder for one life-span record: two nullable Integer counts, left and total, plus
 * a free-form type string. Nothing here links left to total or checks type against the
 * LifeSpanTypes constants.
 */
package com.obrinex.module.warning_v1.sapn;

import java.io.Serializable;

public class LifeSpan implements Serializable {

    private Integer left;

    private Integer total;

    private String type;

    /**
     * Returns null until setLeft is called, so unboxing to int can throw.
     */
    public Integer getLeft() {
        return this.left;
    }

    public Integer getTotal() {
        return this.total;
    }

    public String getType() {
        return this.type;
    }

    public void setLeft(Integer left) {
        this.left = left;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }

}
