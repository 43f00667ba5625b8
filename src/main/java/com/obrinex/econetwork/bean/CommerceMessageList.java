/*
 * Carries one page of commerce messages: the items, untyped as Object so each reader casts them,
 * and a total kept apart from the list's own size.
 */
package com.obrinex.econetwork.bean;

import java.util.List;

import java.io.Serializable;

/**
 * A page of the user's commerce messages.
 */
public class CommerceMessageList implements Serializable {
    private List<Object> list;
    private int total;

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
