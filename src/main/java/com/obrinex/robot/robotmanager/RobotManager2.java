package com.obrinex.robot.robotmanager;

/**
 * The robot registry, DeviceFactory, under the name some of its callers use.
 */
public final class RobotManager2 {
    private RobotManager2() {
    }

    public static DeviceFactory getInstance() {
        return DeviceFactory.getInstance();
    }
}
