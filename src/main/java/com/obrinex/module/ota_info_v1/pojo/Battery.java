/*
 * Serializable holder for a battery reading, with a boxed isLow that stays null when unset and a
 * value kept as text.
 */
package com.obrinex.module.ota_info_v1.pojo;

import java.io.Serializable;

public class Battery implements Serializable {
    private Integer isLow;
    private String value;

    public Integer getIsLow() {
        return isLow;
    }

    public String getValue() {
        return value;
    }

    public void setIsLow(Integer isLow) {
        this.isLow = isLow;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
