package com.obrinex.econetwork.bean.deregistration;

import java.io.Serializable;

/**
 * One deregistration reason: a lookup key and its display name.
 */
public class Reason implements Serializable {
    /**
     * key
     */
    public String key;
    /**
     * 原因
     */
    public String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
