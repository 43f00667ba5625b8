/*
 * Declares the calls for reading the robot's work mode and state and for getting or setting its
 * clean mode.
 */
package com.obrinex.robot.robot.more.cleanpath;

import com.obrinex.robot.common.RobotSessionListener;
import com.elnolor.lib_iot_client.robot.CleanMode;

public  interface CleanPathContract extends RobotSessionListener {
     void queryWorkMode();
     int getState();
     void setCleanMode(CleanMode cleanMode);
     CleanMode getCleanMode();
}
