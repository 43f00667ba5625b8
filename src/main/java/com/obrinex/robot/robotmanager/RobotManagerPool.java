package com.obrinex.robot.robotmanager;

/**
 * The robot registry, DeviceFactory, under the name some of its callers use.
 */
public final class RobotManagerPool {
    private RobotManagerPool() {
    }

    public static DeviceFactory getInstance() {
        return DeviceFactory.getInstance();
    }
}
