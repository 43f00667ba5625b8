/*
 * Serializable record for one map, with a mid, a name, a temporary name and three Integer fields.
 * It has only getters and setters, with no checks or logic.
 */
package com.obrinex.module.appointment_v2.bean;

import java.io.Serializable;

public class RobotMap implements Serializable {
    private String mid;
    private String name;
    private String temporaryName;
    /**
     * built starts at 1. using, index and every String field start null until set.
     */
    private Integer built = 1;
    private Integer using;
    private Integer index;

    public Integer getBuilt() {
        return built;
    }

    public Integer getIndex() {
        return index;
    }

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public String getTemporaryName() {
        return temporaryName;
    }

    public Integer getUsing() {
        return using;
    }

    public void setBuilt(Integer built) {
        this.built = built;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTemporaryName(String temporaryName) {
        this.temporaryName = temporaryName;
    }

    public void setUsing(Integer using) {
        this.using = using;
    }
}
