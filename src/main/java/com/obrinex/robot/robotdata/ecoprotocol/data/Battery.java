/*
 * Holds a battery report with a string level and a nullable low flag. The getters turn missing or
 * bad data into 0.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class Battery implements Serializable {
    private Integer isLow;
    private String value;

    /**
     * Parses value as an int. A non-numeric string or null throws, and the exception is caught and
     * turned into 0. For example, "85" gives 85 and "abc" gives 0.
     */
    public int getBattery() {
        try {
            return Integer.valueOf(this.value).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A null flag reads as 0, so callers never unbox a null here.
     */
    public Integer getIsLow() {
        Integer isLow = this.isLow;
        if (isLow == null) {
            isLow = 0;
        }
        return isLow.intValue();
    }

    public String getValue() {
        return this.value;
    }

    public void setIsLow(Integer isLow) {
        this.isLow = isLow;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
