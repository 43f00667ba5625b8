package com.obrinex.module_sdk.robotbase;

import app.robot.RobotState2;

/**
 * State shared by the robot modules: whether the current robot is online.
 */
public class FlavorCommon {
    private static final FlavorCommon INSTANCE = new FlavorCommon();

    public static FlavorCommon getInstance() {
        return INSTANCE;
    }

    public boolean isRobotOnline() {
        return RobotState2.getInstance().isReady();
    }
}
