/*
 * Serializable holder for a nullable left count, total count and type string; no arithmetic
 * happens here, so a caller computing left over total, say 30 of 100 as 30 percent, must first
 * check both for null and total for zero.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class LifeSpan implements Serializable{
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
