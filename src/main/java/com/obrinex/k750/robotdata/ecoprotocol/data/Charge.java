package com.obrinex.k750.robotdata.ecoprotocol.data;

/**
 * Charge command: act is "go" to send the robot to its dock, "stop" to stop.
 */
public class Charge extends com.obrinex.robot.robotdata.ecoprotocol.data.Charge {
}
