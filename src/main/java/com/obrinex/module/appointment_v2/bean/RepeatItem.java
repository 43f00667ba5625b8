/*
 * Holds a name, a checked flag, and a status that defaults to 0.
 */
package com.obrinex.module.appointment_v2.bean;

public class RepeatItem {
    public String name;
    public boolean isCheck;

    public RepeatItem(String name, boolean isCheck) {
        this.name = name;
        this.isCheck = isCheck;
    }

    public int status;
}
