/*
 * Contract for a do-not-disturb controller that follows the robot session, reads and syncs the
 * on/off state, and sends switch and time settings, each write returning an int.
 */
package com.obrinex.robot.robot.more.dnd;

import com.obrinex.robot.common.RobotSessionListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.Block;

public interface DndControl extends RobotSessionListener {
    void refreshDndState();

    boolean isDndEnabled();

    void syncDndState();

    int setSwitchMode(boolean on);

    int setDndTime(int startHour, int startMin, int endHour, int endMin);

    Block getDndBlock();
}
