package com.obrinex.robot.robot.more.robotinfo;

/** The protocol robots' robot-info presenter (RobotInfoPresenter2) under the name their more-lists give it. */
public class RobotInfoVMProt extends RobotInfoPresenter2 {
    public RobotInfoVMProt(String deviceId) {
        super(deviceId);
    }
}
