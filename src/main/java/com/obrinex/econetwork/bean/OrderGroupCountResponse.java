/*
 * Pairs an orderKey string with an int count. The count defaults to 0 when never set, so a zero
 * count cannot be told apart from a missing one.
 */
package com.obrinex.econetwork.bean;

public class OrderGroupCountResponse {
    private int count;
    private String orderKey;

    public int getCount() {
        return count;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }
}
