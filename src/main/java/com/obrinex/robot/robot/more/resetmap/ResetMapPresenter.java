/*
 * Contract for robot-specific map reset logic, which also receives session updates through
 * RobotSessionListener.
 */
package com.obrinex.robot.robot.more.resetmap;

import com.obrinex.robot.common.RobotSessionListener;

public interface ResetMapPresenter extends RobotSessionListener {
    boolean hasActiveCleaning();

    void resetMapById(String mapId);

    void resetMap();
}
