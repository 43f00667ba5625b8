package com.obrinex.u2.robotdata.ecoprotocol.data;

/**
 * The U2 robot's Event message: the same fields and parse rules as the robot family's, whose class
 * this one is.
 */
public class Event extends com.obrinex.robot.robotdata.ecoprotocol.data.Event {
}
