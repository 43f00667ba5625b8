/*
 * Callbacks through which a robot view model pushes device status to its listener: name, battery
 * level with a low flag, charging, clean state and statistics, sleep, online, power, schedule
 * count and work reports.
 */
package com.obrinex.robot.robot.common.callback;

import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robot.module.viewmodel.robot.RobotState;

public interface RobotBaseListener {
    void onNickName(String nickName);

    void onBatteryLevel(int level, boolean low);

    void onChargeStatus(int chargeState);

    void onRobotState(RobotState robotState);

    void onCleanStatistics(long time, int area);

    void onStateChanged(RobotState robotState, CleanMode mode);

    void onSleepStatus(boolean status);

    void onOnlineStatus(boolean online);

    void onPowerState(boolean on);

    void onScheduleCount(int count);

    void onWorkReport(int battery, boolean working, boolean active);
}
