/*
 * Case-sensitive string constants for movement acts; comparing against them needs equals, and
 * changing a single letter of a value makes it a different string.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

public class MoveParams {
    public final static String MOVE_LEFT  = "spinLeft"  ;
    public final static String MOVE_RIGHT  = "spinRight"  ;
    public final static String MOVE_BACKWARD  = "backward"  ;
    public final static String MOVE_FORWARD  = "forward"  ;
    public final static String MOVE_TURNLEFT  = "turnLeft"  ;
    public final static String MOVE_TURNRIGHT  = "turnRight"  ;
    public final static String MOVE_TRUN  = "trunAround"  ;
    public final static String MOVE_STOP  = "stop"  ;
    public final static String MOVE_BRAKE  = "brake"  ;

}
