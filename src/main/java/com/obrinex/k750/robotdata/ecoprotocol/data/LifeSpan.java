/*
 * Holds a type string with left and total Integers. Nothing here computes a ratio, so a caller
 * dividing left by total must handle null and a zero total.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class LifeSpan implements Serializable {
    private String type ;
    private Integer left ;
    private Integer total ;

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
