package com.obrinex.robot.robot.more.seniorfunction;

import com.obrinex.robot.common.RobotSessionListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;

/**
 * The advanced function screen's view model, as the screen calls it and the robot's view models
 * (SeniorFuncVM, SeniorFuncVMPort) implement it. It is also the robot's session listener.
 */
public interface SeniorFuncView extends RobotSessionListener {
    void restoreMode();
    SeniorFuncItem getModeInfo();
    AdvancedMode getAdvancedMode();
    /** Sets the mode; returns the id of the request, non-zero while it is pending. */
    int getCleanTimes(boolean enable);
    boolean isCleaning();
    void reset();
}
