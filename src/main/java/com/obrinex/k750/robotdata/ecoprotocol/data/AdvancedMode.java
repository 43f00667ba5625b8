package com.obrinex.k750.robotdata.ecoprotocol.data;

/**
 * The K750 robot's AdvancedMode message: the same fields and parse rules as the robot family's, whose class
 * this one is.
 */
public class AdvancedMode extends com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode {
}
