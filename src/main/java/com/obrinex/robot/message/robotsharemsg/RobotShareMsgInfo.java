/*
 * Mutable holder that pairs a name and a description with a share-message type. Each of the three
 * fields can be read and replaced through its getter and setter, and nothing is validated.
 */
package com.obrinex.robot.message.robotsharemsg;

public class RobotShareMsgInfo {
    protected String desc;

    protected RobotShareMsgType type;

    protected String name;

    public RobotShareMsgInfo(String name, String desc, RobotShareMsgType type) {
        this.name = name;
        this.desc = desc;
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public RobotShareMsgType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(RobotShareMsgType type) {
        this.type = type;
    }
}
