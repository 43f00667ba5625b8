/*
 * Adds alerts to the base callbacks: power shortage, command timeout, failed return to the dock,
 * power off, low-battery charging, schedule events and water box state.
 */
package com.obrinex.robot.robot.common.callback;

import com.elnolor.lib_iot_client.robot.EventType;

public interface RobotListener extends RobotBaseListener {

    void onPowerShortage();

    void onCmdTimeout();

    void onGoChargeFail(boolean first);

    void onPowerOff();

    void onLowBatteryCharge(int battery);

    void onScheduleEvent(EventType scheduleEvent);

    void onWaterBoxReport(boolean active);

    void onWaterBoxState(boolean active);
}
