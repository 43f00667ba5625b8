/*
 * Defines one constant, the string "robot", exposed as ROBOT_TAG.
 */
package com.obrinex.k750.robot;

public class RobotConstants {

    public static final String ROBOT_TAG = "robot";
}
