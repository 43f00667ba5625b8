/*
 * Contract shared by both reminder models: load the reminder, read its state back, toggle it and
 * change its period, with the outcome exposed through getResult.
 */
package com.obrinex.robot.robot.more.mopchangeremind;

import com.obrinex.robot.common.RobotSessionListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.robot.robotmanager.RobotMsgBean;

public interface MopChangeRemindModel extends RobotSessionListener {
    RobotMsgBean getResult();
    void fetchRemind();
    void setRemindEnabled(boolean isEnabled);
    boolean isRemindEnabled();

    DusterRemind getRemind();
    void setRemindPeriod(int time);
}
