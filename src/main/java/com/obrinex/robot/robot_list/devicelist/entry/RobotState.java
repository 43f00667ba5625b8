/*
 * The three states a Device's robotState field can hold.
 */
package com.obrinex.robot.robot_list.devicelist.entry;

public enum RobotState {
    UNKNOWN , ONLINE, OFFLINE
}
