/*
 * Pairing of a name with a list of RobotInfo that does not implement Serializable. Setters store
 * the given list reference directly, with no copy or null check.
 */
package com.obrinex.module.wifi_config_v1.entity;

import java.util.List;

public class RobotGroupInfo {

    private String name;
    private List<RobotInfo> robots;

    public List<RobotInfo> getRobots() {
        return robots;
    }

    public String getName() {
        return name;
    }

    public void setRobots(List<RobotInfo> robots) {
        this.robots = robots;
    }

    public void setName(String name) {
        this.name = name;
    }
}
