package com.obrinex.robot.robotmanager;

/**
 * A robot as the control screens and their presenters hold it. Every Robot is one, so what the
 * registry (DeviceFactory) hands out is held as a RobotManager; the robots behind it reach the
 * device through the IoT client's IOTDevice. Listeners receive the robot's data-hub changes.
 */
public interface RobotManager {

    /** The robot registry, keyed by serial number. */
    static DeviceFactory getInstance() {
        return DeviceFactory.getInstance();
    }

    void addListener(RobotListener listener);

    void removeListener(RobotListener listener);
}
