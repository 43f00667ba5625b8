/*
 * Serializable holder for an Integer enable flag and a list of RobotMap entries.
 */
package com.obrinex.module.appointment_v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MultiMap implements Serializable {
    private Integer enable;
    private ArrayList<RobotMap> info;

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public ArrayList<RobotMap> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<RobotMap> info) {
        this.info = info;
    }

    /**
     * Gives true only when enable equals 1. Values such as 0 or 2 give false.
     */
    public boolean isEnable() {
        return enable == 1 ? true :false;
    }
}
