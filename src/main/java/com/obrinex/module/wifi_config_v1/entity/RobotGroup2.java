/*
 * Plain holder pairing a group name with a list of RobotInfo entries; the getters return the
 * stored references and the setters replace them.
 */
package com.obrinex.module.wifi_config_v1.entity;

import java.util.List;

public class RobotGroup2 {
    private String name;
    private List<RobotInfo> robots;

    public List<RobotInfo> getRobots() {
        return this.robots;
    }

    public String getName() {
        return this.name;
    }

    public void setRobots(List<RobotInfo> robots) {
        this.robots = robots;
    }

    public void setName(String name) {
        this.name = name;
    }
}
