package com.obrinex.u2.robotdata.ecoprotocol.data;

/**
 * The U2 robot's DeviceError message: the same fields and parse rules as the robot family's, whose class
 * this one is.
 */
public class DeviceError extends com.obrinex.robot.robotdata.ecoprotocol.data.DeviceError {
}
