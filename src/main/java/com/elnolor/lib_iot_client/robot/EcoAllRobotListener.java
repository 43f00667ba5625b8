/*
 * Redeclares most callbacks of EcoRobotListener as public methods with empty bodies, so a subclass
 * overrides only the events it needs. The class is abstract but has no abstract methods, so it
 * cannot be instantiated directly, though an empty anonymous subclass compiles. The six callbacks
 * that the interface lists after onWaterBoxInfo, from onCleanSpeed to onWorkMode, are not
 * redeclared here. They fall through to the interface defaults, which are also empty.
 */
package com.elnolor.lib_iot_client.robot;

import org.w3c.dom.Element;

import java.util.ArrayList;

/**
 * Hears everything a robot reports. Every callback has an empty body, so a listener overrides
 * only what it shows.
 */
public abstract class EcoAllRobotListener implements EcoRobotListener {
    public void offLine() {
    }

    /**
     * Parameters text and text2 sit in the positions the interface names action and error.
     */
    public void onActionError(int code, String text, String text2) {
    }

    public void onAirCleanPoint(ArrayList<AirCleanPoint> airCleanPoints) {
    }

    public void onAirCleanPointState(ArrayList<AirCleanPoint> airCleanPoints) {
    }

    public void onAirCleanReport(CleanState cleanState) {
    }

    public void onAirQuality(AirQuality airQuality) {
    }

    public void onAppWorkMode(AppWorkMode appWorkMode) {
    }

    public void onBatteryInfo(String text) {
    }

    public void onBuildMapState(BuildMapState buildMapState) {
    }

    public void onChargeGoingFail(boolean value) {
    }

    public void onChargeState(ChargeSt chargeSt) {
    }

    /**
     * This overload is separate from onChargeState(ChargeSt), and overriding one leaves the other
     * empty. A subclass that wants both charge reports must override both.
     */
    public void onChargeState(ChargeState chargeState, ChargeGoingReason chargeGoingReason) {
    }

    public void onCleanFinished(CleanInfo cleanInfo) {
    }

    public void onCleanReport(CleanState cleanState) {
    }

    public void onCleanStatistics(CleanStatistics cleanStatistics) {
    }

    public void onDustCase(String text) {
    }

    public void onErr(ArrayList<DeviceErr> deviceErrs) {
    }

    public void onEvent(EventType eventType) {
    }

    public void onIonSterilizeState(WorkInfo workInfo) {
    }

    public void onLifeSpan(ComponentLifespan componentLifespan) {
    }

    public void onLine() {
    }

    public void onMapSet(MapSet mapSet) {
    }

    public void onMapSt(MapBuildState mapBuildState) {
    }

    public void onPowerOff(String text, PowerOffReason powerOffReason) {
    }

    public void onRecevieCtl(Element element) {
    }

    public void onRobotChargePosionChange(Position position) {
    }

    public void onRobotPosionChange(DevicePosition devicePosition) {
    }

    public void onSched(ArrayList<Schedule> schedules) {
    }

    public void onUpdateResult(int code) {
    }

    public void onUpdateResult(int code, String text, String text2) {
    }

    public void onWaterBoxInfo(String text) {
    }
}
