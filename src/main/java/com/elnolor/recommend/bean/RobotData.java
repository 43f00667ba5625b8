/*
 * Pairs a robot code with a robot number, both strings. Resource keeps a list of these for the
 * robots a resource relates to.
 */
package com.elnolor.recommend.bean;

/**
 * 客户和机器人的关系
 */
public class RobotData {
    private String robotCode;
    private String robotNo;

    public String getRobotCode() {
        return robotCode;
    }

    public String getRobotNo() {
        return robotNo;
    }

    public void setRobotCode(String robotCode) {
        this.robotCode = robotCode;
    }

    public void setRobotNo(String robotNo) {
        this.robotNo = robotNo;
    }
}
