/*
 * Holds a translation key, an action name and a boolean flag; each setter returns this so calls
 * can be chained.
 */
package com.obrinex.globalapp.multilang.setvalue;

/**
 * bindInfo entry for view binding information
 */
public class BindInfo {
    private String key;
    private String action;
    private boolean flag;

    public String getAction() {
        return action;
    }

    public String getKey() {
        return key;
    }

    public boolean isFlag() {
        return flag;
    }

    public BindInfo setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public BindInfo setAction(String action) {
        this.action = action;
        return this;
    }

    public BindInfo setKey(String key) {
        this.key = key;
        return this;
    }
}
