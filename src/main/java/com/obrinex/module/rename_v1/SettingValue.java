/*
 * Holds an enabled flag and a string value; the no-argument constructor gives disabled with "17",
 * and the other constructor sets both.
 */
package com.obrinex.module.rename_v1;

public class SettingValue {
    private boolean enabled;
    private String value = "17";

    public SettingValue() {
        super();

        this.enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getValue() {
        return value;
    }

    public SettingValue(boolean enabled, String value) {
        super();

        this.value = value;
        this.enabled = enabled;
    }
}
