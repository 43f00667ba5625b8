package com.obrinex.robot.robotmanager;

/**
 * What a robot screen knows of its robot, filled from the device list entry: serial number, model
 * class (mid, which also picks the robot's ads), logic id, shown name and languages. It is the
 * robot's info (RobotInfo2) as the newer robots keep it.
 */
public class RobotAd extends RobotInfo2 {

    public String getRobotType() {
        return getDeviceType();
    }
}
