/*
 * Defines the type string "robot" as a shared constant.
 */
package com.obrinex.core.robot;

public class RobotConfig {
    public static final String TYPE = "robot";
}
