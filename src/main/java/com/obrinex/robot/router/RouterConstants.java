/*
 * Holds a shared route name constant for the robot page.
 */
package com.obrinex.robot.router;

public class RouterConstants {
    public static final String ROBOT_PAGE = "robot";


}
