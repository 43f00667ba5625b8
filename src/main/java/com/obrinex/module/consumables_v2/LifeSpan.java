/*
 * Serializable record of one consumable's life, carried between screens as an intent extra. Type,
 * total and left are serialized. The arrow flag, buy-URL flag and icon URL are transient, so after
 * deserialization they come back as false, false and null.
 */
package com.obrinex.module.consumables_v2;

import java.io.Serializable;

public class LifeSpan implements Serializable {

    private String type;
    /**
     * Boxed, so total and left may be null. Callers that do arithmetic on them unbox them.
     */
    private Integer total;
    private Integer left;

    private transient boolean hasMoreArrow;
    private transient boolean hasBuyUrl;
    private transient String iconImgUrl;

    public String getIconImgUrl() {
        return iconImgUrl;
    }

    public Integer getLeft() {
        return left;
    }

    public Integer getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }

    public boolean hasBuyUrl() {
        return hasBuyUrl;
    }

    public boolean hasMoreArrow() {
        return hasMoreArrow;
    }

    public void setHasBuyUrl(boolean hasBuyUrl) {
        this.hasBuyUrl = hasBuyUrl;
    }

    public void setHasMoreArrow(boolean hasMoreArrow) {
        this.hasMoreArrow = hasMoreArrow;
    }

    public void setIconImgUrl(String iconImgUrl) {
        this.iconImgUrl = iconImgUrl;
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
