/*
 * Turns the SDK's robot callbacks into writes on one RobotDataHub, each under a MessageKeys name,
 * so screens read robot state from the hub instead of from the SDK. Every write goes through
 * putData, so listeners see the upstream event id. Several callbacks also overwrite KEY_NOTICE
 * with a short text. The lifespan callback merges into the list already stored rather than
 * replacing it.
 */
package com.obrinex.robot.robotmanager;

import com.elnolor.lib_iot_client.robot.AirCleanPoint;
import com.elnolor.lib_iot_client.robot.AirQuality;
import com.elnolor.lib_iot_client.robot.AppWorkMode;
import com.elnolor.lib_iot_client.robot.Area;
import com.elnolor.lib_iot_client.robot.BuildMapState;
import com.elnolor.lib_iot_client.robot.ChargeGoingReason;
import com.elnolor.lib_iot_client.robot.ChargeSt;
import com.elnolor.lib_iot_client.robot.ChargeState;
import com.elnolor.lib_iot_client.robot.CleanInfo;
import com.elnolor.lib_iot_client.robot.CleanMode;
import com.elnolor.lib_iot_client.robot.CleanState;
import com.elnolor.lib_iot_client.robot.CleanStatistics;
import com.elnolor.lib_iot_client.robot.ComponentLifespan;
import com.elnolor.lib_iot_client.robot.DeviceErr;
import com.elnolor.lib_iot_client.robot.DevicePosition;
import com.elnolor.lib_iot_client.robot.EcoAllRobotListener;
import com.elnolor.lib_iot_client.robot.EventType;
import com.elnolor.lib_iot_client.robot.MapBuildState;
import com.elnolor.lib_iot_client.robot.MapSet;
import com.elnolor.lib_iot_client.robot.Position;
import com.elnolor.lib_iot_client.robot.PowerOffReason;
import com.elnolor.lib_iot_client.robot.Progress;
import com.elnolor.lib_iot_client.robot.Schedule;

import java.util.ArrayList;

import org.w3c.dom.Element;

public class RobotEventListener extends EcoAllRobotListener {

    private RobotDataHub dataHub;

    /**
     * Every instance writes to the hub it was given; only onLifeSpan reads anything back from it.
     */
    public RobotEventListener(RobotDataHub resultStore) {
        this.dataHub = resultStore;
    }

    @Override
    public void offLine() {
        // Status 0 is written before the notice, so a listener on both keys sees the status change
        // first.
        dataHub.putData(MessageKeys.ON_OFF_LINE, 0);
        dataHub.putData(MessageKeys.KEY_NOTICE, "offline");
    }

    @Override
    public void onRecevieCtl(Element ctlElement) {

    }

    @Override
    public void onActionError(int errCode, String string, String tag) {
        // msgId is the upstream id -1 and flag is false, the form the bean's class note gives for
        // an error message.
        RobotMsgBean result = new RobotMsgBean(RobotMsgBean.getUpstreamDataID(), MessageKeys.KEY_MSG, false, errCode, string);
        dataHub.putData(MessageKeys.KEY_MSG, result);
    }


    @Override
    public void onAirCleanPoint(ArrayList<AirCleanPoint> airCleanPoints) {
        dataHub.putData(MessageKeys.AIR_CLEAN_POINTS, airCleanPoints);
    }

    @Override
    public void onAirCleanReport(CleanState cleanState) {
        dataHub.putData(MessageKeys.AIR_CLEAN_REPORT, cleanState);
    }

    @Override
    public void onAirQuality(AirQuality airQuality) {
        dataHub.putData(MessageKeys.AIR_QUALITY, airQuality);
    }

    @Override
    public void onAppWorkMode(AppWorkMode appWorkMode) {
        dataHub.putData(MessageKeys.APP_WORK_MODE, appWorkMode);
    }

    @Override
    public void onBatteryInfo(String batteryInfo) {
        dataHub.putData(MessageKeys.BATTERY, batteryInfo);
    }

    @Override
    public void onBuildMapState(BuildMapState buildMapState) {
        dataHub.putData(MessageKeys.BUILD_MAP_STATE, buildMapState);
    }

    @Override
    public void onChargeGoingFail(boolean noBattery) {
        // Stores whether the failure was for lack of battery, then a fixed notice.
        dataHub.putData(MessageKeys.CHARGE_GOING_FAIL, noBattery);
        dataHub.putData(MessageKeys.KEY_NOTICE, "charge going fail");
    }

    @Override
    public void onChargeState(ChargeState state, ChargeGoingReason goingReason) {
        // Three writes in a row notify listeners three times: state first, then reason, then the
        // notice.
        dataHub.putData(MessageKeys.CHARGE_REPORT, state);
        dataHub.putData(MessageKeys.CHARGE_GO_REASON, goingReason);
        dataHub.putData(MessageKeys.KEY_NOTICE, "go charge reason");
    }

    @Override
    public void onCleanFinished(CleanInfo cleanInfo) {
        dataHub.putData(MessageKeys.ON_CLEAN_FINISHED, cleanInfo);
    }

    @Override
    public void onCleanReport(CleanState cleanState) {
        dataHub.putData(MessageKeys.CLEAN_REPORT, cleanState);
    }

    @Override
    public void onCleanStatistics(CleanStatistics cleanStatistics) {
        dataHub.putData(MessageKeys.CLEAN_STATISTICS, cleanStatistics);
    }

    @Override
    public void onChargeState(ChargeSt chargeSt) {
        dataHub.putData(MessageKeys.CHARGE_ST_REPORT, chargeSt);
        // A null ChargeSt is still stored, but the reason is left as it was.
        if(chargeSt != null){
            dataHub.putData(MessageKeys.CHARGE_GO_REASON, chargeSt.chargeGoingReason);
        }

    }

    @Override
    public void onDustCase(String dustCaseState) {
        dataHub.putData(MessageKeys.DUST_CASE, dustCaseState);
    }

    @Override
    public void onErr(ArrayList<DeviceErr> errList) {
        dataHub.putData(MessageKeys.KEY_ERROR, errList);
    }

    @Override
    public void onEvent(EventType eventType) {
        dataHub.putData(MessageKeys.ON_EVENT, eventType);
        // The notice text joins onEvent and the event's value directly, with no separator.
        dataHub.putData(MessageKeys.KEY_NOTICE, "onEvent" + eventType.getValue());

    }

    @Override
    public void onLifeSpan(ComponentLifespan componentLifespan) {
        // The stored list is changed in place and put back, so listeners get the same list object
        // as both old and new value and cannot compare them to see what changed.
        ArrayList<ComponentLifespan> cll = (ArrayList<ComponentLifespan>) dataHub.getData(MessageKeys.COMPONENT_LIFESPAN);
        if (cll == null) {
            // The first report creates the list holding just this entry.
            cll = new ArrayList<>();
            cll.add(componentLifespan);
        } else {
            //remove exist same type things
            ComponentLifespan needRemove = null;
            // Only the last entry of a matching type is removed, so at most one duplicate is
            // cleared per call; for example, types 1 and 2 plus a new 2 end as 1 followed by the
            // new 2.
            for (ComponentLifespan cl : cll) {
                if (cl.type == componentLifespan.type) {
                    needRemove = cl;
                }
            }
            if (needRemove != null) {
                cll.remove(needRemove);
            }
            cll.add(componentLifespan);

        }

        dataHub.putData(MessageKeys.COMPONENT_LIFESPAN, cll);
    }

    @Override
    public void onLine() {
        // Written as 1 with no notice, unlike offLine, which also writes one.
        dataHub.putData(MessageKeys.ON_OFF_LINE, 1);
    }

    @Override
    public void onMapSet(MapSet mapSet) {
        dataHub.putData(MessageKeys.MAP_SET, mapSet);
    }

    @Override
    public void onMapSt(MapBuildState mapBuildState) {
        dataHub.putData(MessageKeys.MAP_BUILD_STATE, mapBuildState);
    }

    @Override
    public void onPowerOff(String str, PowerOffReason powerOffReason) {
        dataHub.putData(MessageKeys.ON_POWER_OFF, powerOffReason);
        // Stores the reason object itself, then its value as the notice text.
        dataHub.putData(MessageKeys.KEY_NOTICE, powerOffReason.getValue());
    }

    @Override
    public void onProgress(Progress progress) {
        dataHub.putData(MessageKeys.UPDATE_PROGRESS, progress);

    }

    @Override
    public void onRobotChargePosionChange(Position position) {
        dataHub.putData(MessageKeys.ROBOT_CHARGE_POSITION, position);
    }

    @Override
    public void onRobotPosionChange(DevicePosition devicePosition) {
        dataHub.putData(MessageKeys.ROBOT_POSITION, devicePosition);
    }

    @Override
    public void onSched(ArrayList<Schedule> scheduleList) {
        dataHub.putData(MessageKeys.SCHEDULE_LIST, scheduleList);
    }

    @Override
    public void onSleepStatus(String status) {
        dataHub.putData(MessageKeys.SLEEP_STATUS, status);
    }

    @Override
    public void onSpotArea(Area area) {
        dataHub.putData(MessageKeys.SPOT_AREA, area);

    }

    @Override
    public void onUpdateResult(int result, String className, String version) {
        // For result 0 and version 1.2 the value is the string 0_1.2; className is not stored.
        dataHub.putData(MessageKeys.UPDATE_RESULT, result + "_" + version);
    }

    @Override
    public void onWaterBoxInfo(String info) {
        // Both keys get the same string, so listeners of either receive it.
        dataHub.putData(MessageKeys.WATER_BOX_INFO, info);
        dataHub.putData(MessageKeys.WATER_BOX_INFO_REPORT, info);
    }

    @Override
    public void onWaterPermeability(int temp) {
        // Stored as a boxed Integer.
        dataHub.putData(MessageKeys.WATER_PERMEABILITY, temp);
    }

    @Override
    public void onWorkMode(CleanMode cleanMode) {
        dataHub.putData(MessageKeys.WORK_MODE, cleanMode);
    }
}
