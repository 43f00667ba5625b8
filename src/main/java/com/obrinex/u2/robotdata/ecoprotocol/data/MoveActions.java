/*
 * String tokens for manual movement: moving, spinning, turning, braking and stopping.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

public class MoveActions {
    public static final String FORWARD = "forward";
    public static final String SPIN_LEFT = "spinLeft";
    public static final String SPIN_RIGHT = "spinRight";
    /**
     * The value is spelled "trunAround", and any matching must use that exact text.
     */
    public static final String TURN_AROUND = "trunAround";
    public static final String BACKWARD = "backward";
    public static final String BRAKE = "brake";
    public static final String STOP = "stop";
    public static final String TURN_LEFT = "turnLeft";
    public static final String TURN_RIGHT = "turnRight";

}
