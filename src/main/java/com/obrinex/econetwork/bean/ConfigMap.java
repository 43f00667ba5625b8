package com.obrinex.econetwork.bean;

import java.io.Serializable;

/**
 * One server setting: its key and its value, often a JSON text.
 */
public class ConfigMap implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
