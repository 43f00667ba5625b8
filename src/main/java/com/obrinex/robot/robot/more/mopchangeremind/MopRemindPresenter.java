/*
 * Contract between the reminder screen and its per-protocol presenters: load or change the cloth
 * reminder, then read the cached remind and outcome message after callbacks.
 */
package com.obrinex.robot.robot.more.mopchangeremind;

import com.obrinex.robot.common.IotClientCallback;
import com.obrinex.robot.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.robot.robotmanager.RobotMsgBean;

public interface MopRemindPresenter extends IotClientCallback {
    RobotMsgBean getMessage();

    void loadRemind();

    boolean isEnabled();

    void setEnable(boolean enable);

    DusterRemind getRemind();

    void setRemindPeriod(int time);
}
