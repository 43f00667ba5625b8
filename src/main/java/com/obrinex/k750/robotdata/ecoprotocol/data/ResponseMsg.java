package com.obrinex.k750.robotdata.ecoprotocol.data;

/**
 * The K750 robot's ResponseMsg message: the same fields and parse rules as the robot family's, whose class
 * this one is.
 */
public class ResponseMsg extends com.obrinex.robot.robotdata.ecoprotocol.data.ResponseMsg {
}
