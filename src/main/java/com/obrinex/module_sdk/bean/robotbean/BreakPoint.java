package com.obrinex.module_sdk.bean.robotbean;

/**
 * The robot's resume-after-charge switch under the module SDK's name: see the robot data's
 * BreakPoint.
 */
public class BreakPoint extends com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint {
}
