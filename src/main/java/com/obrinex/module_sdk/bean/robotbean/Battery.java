/*
 * Keeps a battery reading as a string together with an Integer isLow flag; getBattery turns the
 * string into an int for numeric use.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class Battery implements Serializable {

    private Integer isLow;
    private String value;

    public int getBattery() {
        int battery = 0;
        // Any parse failure is swallowed and leaves 0. A null value throws NumberFormatException,
        // and so does text such as "85%", so 0 stands for an empty reading, an unparseable one and
        // a real zero alike.
        try {
            battery = Integer.valueOf(value);
        } catch (Exception e) {
        }

        return battery;
    }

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
