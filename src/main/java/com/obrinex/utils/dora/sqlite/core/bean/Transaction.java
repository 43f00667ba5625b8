package com.obrinex.utils.dora.sqlite.core.bean;

/** The kinds of work a cache helper runs in one database transaction, with the word its log uses. */
public enum Transaction {
    FETCH("fetch"), ADD("add"), DELETE("delete"), CLEAR("clear");

    private final String action;

    Transaction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
