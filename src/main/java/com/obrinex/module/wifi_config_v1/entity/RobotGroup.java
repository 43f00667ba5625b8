/*
 * Serializable group with an id, a name, an int sort, a list of RobotInfo entries, and a bigSortId
 * and an isSelected flag.
 */
package com.obrinex.module.wifi_config_v1.entity;

import java.io.Serializable;
import java.util.List;

public class RobotGroup implements Serializable {

    private String id;
    private String name;
    private int sort;
    /**
     * These two fields are public and also have accessors, so a direct field write has the same
     * effect as calling the setter.
     */
    public int bigSortId;
    public boolean isSelected;
    private List<RobotInfo> robots;

    public int getBigSortId() {
        return bigSortId;
    }

    public void setBigSortId(int bigSortId) {
        this.bigSortId = bigSortId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The list accessors are named getRobot and setRobot, while the field is robots. The list is
     * returned by reference, so editing it changes this group.
     */
    public List<RobotInfo> getRobot() {
        return robots;
    }

    public int getSort() {
        return sort;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRobot(List<RobotInfo> robots) {
        this.robots = robots;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
