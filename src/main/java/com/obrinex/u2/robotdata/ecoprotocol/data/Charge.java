package com.obrinex.u2.robotdata.ecoprotocol.data;

/**
 * The U2 robot's Charge message: the same fields and parse rules as the robot family's, whose class
 * this one is.
 */
public class Charge extends com.obrinex.robot.robotdata.ecoprotocol.data.Charge {
}
