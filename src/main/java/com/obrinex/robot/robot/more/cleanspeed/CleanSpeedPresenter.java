/*
 * Loads and sets a robot's clean speed by index into its configured options.
 */
package com.obrinex.robot.robot.more.cleanspeed;

import com.obrinex.robot.common.RobotSessionListener;

public interface CleanSpeedPresenter extends RobotSessionListener {
    void loadSpeed();
    void setSpeed(int level);
    CleanSpeedConfigSource getOptions();
}
