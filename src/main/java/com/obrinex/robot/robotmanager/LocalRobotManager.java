/*
 * Lists the robot commands an implementation must provide, most returning an int request id, then
 * default methods that forward each call unchanged to one of those commands under the names other
 * screens use. The aliases add no logic, so an implementation overrides the base command and every
 * alias follows it; overriding an alias alone changes only callers of that name.
 */
package com.obrinex.robot.robotmanager;

import com.elnolor.lib_iot_client.robot.CleanMode;
import com.elnolor.lib_iot_client.robot.CleanSpeed;
import com.elnolor.lib_iot_client.robot.ComponentType;
import com.elnolor.lib_iot_client.robot.Language;
import com.elnolor.lib_iot_client.robot.MapType;
import com.elnolor.lib_iot_client.robot.Schedule;
import com.elnolor.lib_iot_client.robot.SwitchType;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.robot.MoveAction;

/**
 * A robot driven through the IoT client's robot commands (AbstractRobot over EcoRobotApi). Each
 * request returns the id under which its answer lands in the robot's data hub.
 */
public interface LocalRobotManager extends RobotManager {

    /**
     * Answers at once with a value instead of a request id.
     */
    RobotInfo2 getInfo();

    /**
     * Returns no request id, so its outcome cannot be matched to an answer in the data hub by id.
     */
    void move(MoveAction act);

    int playSound(String sound);

    /** Renames the device on the server; the new name is reported under "NickName". */
    int setDeviceNickName(android.content.Context context, String did, String resource, String nickName);

    int getLifeSpan(ComponentType type);

    int getWorkMode();

    int setWorkMode(CleanMode mode);

    int setCleanSpeed(CleanSpeed speed);

    int setTime(long time, int tz);

    int getWaterBoxInfo();

    int setWaterPermeability(int permeability);

    int setActiveLanguage(Language lang);

    int refreshMapByType(MapType type);

    int getCleanSum();

    int getCleanLogFromServer();

    int getCleanLogs(int index);

    int resetLifeSpan(ComponentType type);

    int getOnOff(SwitchType type);

    int setOnOff(SwitchType type, boolean isOn);

    int getChargeState();

    int getCleanState();

    int getNewestFwVersion(IOTLanguage lang);

    int getBatteryInfo();

    int getNetInfo();

    int getVersion(String type);

    int startFirmwareUpdate();

    int clearMap();

    int getSpotArea();

    int getSchedules();

    int getBlockTime();

    int getMapSt();

    int addSchedule(Schedule schedule);

    int modifySchedule(String planId, Schedule schedule);

    int deleteSchedule(String planId);

    int getCleanSpeed();

    int getWaterPermeability();

    // The requests under the names the more screens send them by.
    default int requestSwitch(SwitchType type) {
        // requestSwitch, querySwitch and requestSwitchState all end at getOnOff, so the three
        // names send identical requests.
        return getOnOff(type);
    }

    default int requestCleanSpeed() {
        return getCleanSpeed();
    }

    /** The clean path is the robot's work mode. */
    default int requestCleanPath() {
        return getWorkMode();
    }

    default int requestWaterYield() {
        return getWaterPermeability();
    }

    default int requestMap(MapType type) {
        // The map type picks which map is refreshed; it is passed straight to refreshMapByType.
        return refreshMapByType(type);
    }

    default int requestCleanSum() {
        return getCleanSum();
    }

    default int requestServerCleanLogs() {
        return getCleanLogFromServer();
    }

    default int requestCleanLogs(int index) {
        // The index is passed on unchanged; nothing here checks its range.
        return getCleanLogs(index);
    }

    default int requestLifespan(ComponentType type) {
        return getLifeSpan(type);
    }

    default int resetComponentLifespan(ComponentType type) {
        return resetLifeSpan(type);
    }

    default int querySwitch(SwitchType type) {
        return getOnOff(type);
    }

    default int requestSwitchState(SwitchType type) {
        return getOnOff(type);
    }

    default int setSwitch(SwitchType type, boolean isOn) {
        // isOn goes through as is: true asks for the switch on, false for off.
        return setOnOff(type, isOn);
    }

    default int queryChargeState() {
        return getChargeState();
    }

    /**
     * Same request as queryChargeState; both end at getChargeState.
     */
    default int requestChargeState() {
        return getChargeState();
    }

    default int queryCleanState() {
        return getCleanState();
    }

    default int requestNewestFwVersion(IOTLanguage lang) {
        return getNewestFwVersion(lang);
    }

    default int requestBattery() {
        return getBatteryInfo();
    }

    default int requestNetInfo() {
        return getNetInfo();
    }

    default int requestVersion(String type) {
        return getVersion(type);
    }

    /**
     * Calls startFirmwareUpdate directly; nothing here calls requestNewestFwVersion first, so any
     * version check has to come from the caller.
     */
    default int startUpdate() {
        return startFirmwareUpdate();
    }

    default int requestClearMap() {
        return clearMap();
    }

    default int requestSpotAreas() {
        return getSpotArea();
    }

    default int requestSchedules() {
        return getSchedules();
    }

    default int requestBlockTime() {
        return getBlockTime();
    }

    default int requestMapState() {
        return getMapSt();
    }

    default int requestAddSched(Schedule schedule) {
        // Adding takes only the schedule; modifying and deleting also name a plan by planId.
        return addSchedule(schedule);
    }

    default int requestModSched(String planId, Schedule schedule) {
        return modifySchedule(planId, schedule);
    }

    default int requestDelSched(String planId) {
        // Forwards only the planId; the answer comes back under the returned request id like the
        // other requests.
        return deleteSchedule(planId);
    }
}
