/*
 * Holds a type string and the Integer values left and total, all null until set. Nothing here
 * keeps left at or below total.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class LifeSpan implements Serializable {
    private Integer left;
    private Integer total;
    private String type;

    public Integer getLeft() {
        return left;
    }

    public Integer getTotal() {
        return total;
    }

    public String getType() {
        return type;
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
