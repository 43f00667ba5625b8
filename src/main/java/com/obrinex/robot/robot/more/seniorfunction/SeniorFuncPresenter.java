package com.obrinex.robot.robot.more.seniorfunction;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;

/**
 * The advanced function screen as its view models call it back (SeniorFuncActivity).
 */
public interface SeniorFuncPresenter extends ReadyListener {
    void showAdvancedMode(AdvancedMode advancedMode);
    /** The cleaning state is known: the switch shows, enabled only while the robot is idle. */
    void stopClean();
    /** Setting the mode failed: the switch goes back to the robot's mode. */
    void startClean();
    void returnToCharge();
}
