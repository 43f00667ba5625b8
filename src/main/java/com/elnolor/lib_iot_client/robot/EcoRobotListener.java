/*
 * Declares the callbacks for what a robot reports, each a default method, so an implementation or
 * anonymous class overrides only what it handles. Reports arrive as typed objects, lists, plain
 * strings or ints, and one callback receives a raw DOM Element. Two names, onChargeState and
 * onUpdateResult, are overloaded, and each overload is dispatched on its own.
 */
package com.elnolor.lib_iot_client.robot;

import org.w3c.dom.Element;

import java.util.ArrayList;

/**
 * Hears what a robot reports. Every callback has an empty body, so a listener overrides
 * only what it shows.
 */
public interface EcoRobotListener {
    default void offLine() {
    }

    default void onActionError(int code, String action, String error) {
    }

    default void onAirCleanPoint(ArrayList<AirCleanPoint> airCleanPoints) {
    }

    default void onAirCleanPointState(ArrayList<AirCleanPoint> airCleanPoints) {
    }

    default void onAirCleanReport(CleanState cleanState) {
    }

    default void onAirQuality(AirQuality airQuality) {
    }

    default void onAppWorkMode(AppWorkMode appWorkMode) {
    }

    default void onBatteryInfo(String text) {
    }

    default void onBuildMapState(BuildMapState buildMapState) {
    }

    default void onChargeGoingFail(boolean value) {
    }

    default void onChargeState(ChargeSt chargeSt) {
    }

    default void onChargeState(ChargeState chargeState, ChargeGoingReason chargeGoingReason) {
    }

    default void onCleanFinished(CleanInfo cleanInfo) {
    }

    default void onCleanReport(CleanState cleanState) {
    }

    default void onCleanStatistics(CleanStatistics cleanStatistics) {
    }

    default void onDustCase(String text) {
    }

    default void onErr(ArrayList<DeviceErr> deviceErrs) {
    }

    default void onEvent(EventType eventType) {
    }

    default void onIonSterilizeState(WorkInfo workInfo) {
    }

    default void onLifeSpan(ComponentLifespan componentLifespan) {
    }

    default void onLine() {
    }

    default void onMapSet(MapSet mapSet) {
    }

    default void onMapSt(MapBuildState mapBuildState) {
    }

    default void onPowerOff(String text, PowerOffReason powerOffReason) {
    }

    default void onRecevieCtl(Element element) {
    }

    default void onRobotChargePosionChange(Position position) {
    }

    default void onRobotPosionChange(DevicePosition devicePosition) {
    }

    default void onSched(ArrayList<Schedule> schedules) {
    }

    default void onUpdateResult(int code) {
    }

    /**
     * Overriding only onUpdateResult(int) does not catch calls to this three-argument form.
     */
    default void onUpdateResult(int code, String text, String text2) {
    }

    default void onWaterBoxInfo(String text) {
    }

    /**
     * The callbacks from here through onWorkMode are not redeclared by EcoAllRobotListener, so its
     * subclasses get these defaults directly.
     */
    default void onCleanSpeed(CleanSpeed cleanSpeed) {
    }

    default void onProgress(Progress progress) {
    }

    default void onSleepStatus(String status) {
    }

    default void onSpotArea(Area area) {
    }

    default void onWaterPermeability(int value) {
    }

    default void onWorkMode(CleanMode cleanMode) {
    }
}
