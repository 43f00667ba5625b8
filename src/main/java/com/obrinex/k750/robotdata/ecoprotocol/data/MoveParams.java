/*
 * String values for movement commands; spinLeft/spinRight and turnLeft/turnRight are distinct
 * values, and several constant names differ from their strings, so reference the constant rather
 * than retyping the text.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

public class MoveParams {
    public static final String MOVE_BACKWARD = "backward";
    public static final String MOVE_BRAKE = "brake";
    public static final String MOVE_FORWARD = "forward";
    public static final String MOVE_LEFT = "spinLeft";
    public static final String MOVE_RIGHT = "spinRight";
    public static final String MOVE_STOP = "stop";
    public static final String MOVE_TRUN = "trunAround";
    public static final String MOVE_TURNLEFT = "turnLeft";
    public static final String MOVE_TURNRIGHT = "turnRight";
}
