/*
 * Holds a mutable name paired with an integer count; neither setter nor the constructor checks its
 * value.
 */
package com.obrinex.module.wifi_config_v1.activity;

public class ConfigItem {
    private String name;
    private int count;

    public ConfigItem(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns only the name, so wherever this object is printed the count does not appear.
     */
    @Override
    public String toString() {
        return name;
    }
}
