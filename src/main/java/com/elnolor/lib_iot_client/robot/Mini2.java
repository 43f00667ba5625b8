/*
 * Gives one robot model the EcoAllRobot API by handing nearly every request to an
 * EcoRobotProtocol2, which is built in the constructor over an IOTXmppDevice owned by this
 * instance. setListener wraps the caller's listener in an adapter. The adapter null-checks and
 * forwards each robot callback, drops dust-case and water-box reports, and handles incoming
 * control elements itself. GetLogs keeps its listener in a field, so a control element whose td is
 * "Log" can later be turned into a one-entry log list for that listener. Destroy tears down the
 * device object that the protocol was built on.
 */
package com.elnolor.lib_iot_client.robot;

import android.content.Context;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTXmppDevice;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotProtocol2;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;

import java.util.ArrayList;

import org.w3c.dom.Element;

public class Mini2 extends EcoAllRobot {

    /**
     * Every request except GetLowBatteryValue and Destroy goes through this protocol object, which
     * lasts as long as this robot instance.
     */
    EcoRobotProtocol2 ecoRobotProtocol2;
    IOTXmppDevice iotXmppDevice;
    Context context;
    /**
     * Holds the listener from the most recent GetLogs call and is read by onRecevieCtl; nothing in
     * this class clears it, so every later Log control element is also delivered to it.
     */
    EcoRobotResponseListener<ArrayList<DeviceLog>> logResponseListener;

    public Mini2(IOTClient iotClient, IOTDeviceInfo iotDeviceInfo,Context context) {
        super(iotClient, iotDeviceInfo,context);
        this.context = context;
        // The device object must exist before the protocol because the protocol takes it as a
        // constructor argument; Destroy later releases this same instance.
        iotXmppDevice = new IOTXmppDevice(iotClient,iotDeviceInfo,context);
        ecoRobotProtocol2 = new EcoRobotProtocol2(iotXmppDevice,context);
    }

    @Override
    public void AddSched(Schedule schedule, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        ecoRobotProtocol2.AddSched(schedule,ecoRobotResponseListener);
    }

    @Override
    public void Charge(boolean charge, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        ecoRobotProtocol2.Charge(charge,ecoRobotResponseListener);
    }

    @Override
    public void Clean(CleanType cleanType, CleanSpeed cleanSpeed, CleanAction cleanAction, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        ecoRobotProtocol2.Clean(cleanType,cleanSpeed,cleanAction,ecoRobotResponseListener);
    }

    @Override
    public void DelSched(String s, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        ecoRobotProtocol2.DelSched(s,ecoRobotResponseListener);
    }

    @Override
    public void Destroy() {
       // Only the device object is torn down here; the protocol and the stored log listener are
       // left as they are.
       iotXmppDevice.Destroy();
    }

    @Override
    public void EmptyLog(EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        ecoRobotProtocol2.EmptyLog(ecoRobotResponseListener);
    }

    @Override
    public void GetBatteryInfo(EcoRobotResponseListener<String> ecoRobotResponseListener) {
        ecoRobotProtocol2.GetBatteryInfo(ecoRobotResponseListener);
    }

    @Override
    public void GetBlockTime(EcoRobotResponseListener<BlockTime> ecoRobotResponseListener) {
        ecoRobotProtocol2.GetBlockTime(ecoRobotResponseListener);
    }

    @Override
    public void GetChargeState(EcoRobotResponseListener<ChargeState> ecoRobotResponseListener) {
        ecoRobotProtocol2.GetChargeState(ecoRobotResponseListener);
    }

    @Override
    public void GetCleanLogs(int maxCnt, EcoRobotResponseListener<ArrayList<CleanStatistics>> ecoRobotResponseListener) {
        ecoRobotProtocol2.GetCleanLogs(maxCnt,ecoRobotResponseListener);
    }

    @Override
    public void GetCleanState(EcoRobotResponseListener<CleanState> ecoRobotResponseListener) {
        ecoRobotProtocol2.GetCleanState(ecoRobotResponseListener);
    }

    @Override
    public void GetCleanSum(EcoRobotResponseListener<CleanSum> ecoRobotResponseListener) {
        ecoRobotProtocol2.GetCleanSum(ecoRobotResponseListener);
    }

    @Override
    public void GetError(EcoRobotResponseListener<ArrayList<DeviceErr>> ecoRobotResponseListener) {
        ecoRobotProtocol2.GetError(ecoRobotResponseListener);
    }

    @Override
    public void GetLifeSpan(ComponentType componentType, EcoRobotResponseListener<ComponentLifespan>  ecoRobotResponseListener) {
        ecoRobotProtocol2.GetLifeSpan(componentType,ecoRobotResponseListener);
    }

    @Override
    public void GetLogs(int maxCnt, EcoRobotResponseListener<ArrayList<DeviceLog>> ecoRobotResponseListener) {
        // The listener is stored before the request is sent, so a Log control element that arrives
        // quickly still finds it in onRecevieCtl.
        logResponseListener = ecoRobotResponseListener;
        ecoRobotProtocol2.GetLogs(maxCnt,ecoRobotResponseListener);
    }

    @Override
    public void GetLowBatteryValue(EcoRobotResponseListener<Integer> ecoRobotResponseListener) {
        // Answered locally and synchronously with the fixed value 20, without contacting the
        // device; a null listener makes this a no-op.
        if(null != ecoRobotResponseListener){
            ecoRobotResponseListener.onResult(20);
        }
    }

    @Override
    public void GetOnOff(SwitchType switchType, EcoRobotResponseListener<Boolean> ecoRobotResponseListener) {
        ecoRobotProtocol2.GetOnOff(switchType,ecoRobotResponseListener);
    }

    @Override
    public void GetSched(EcoRobotResponseListener<ArrayList<Schedule>> ecoRobotResponseListener) {
        ecoRobotProtocol2.GetSched(ecoRobotResponseListener);
    }

    @Override
    public void GetTime(EcoRobotResponseListener<DeviceTime> ecoRobotResponseListener) {
        ecoRobotProtocol2.GetTime(ecoRobotResponseListener);
    }

    @Override
    public void GetVersion(String s, EcoRobotResponseListener<String> ecoRobotResponseListener) {
        ecoRobotProtocol2.GetVersion(s,ecoRobotResponseListener);
    }

    @Override
    public void LocateMe(EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        // Locating the robot is done by asking the protocol to play sound "0", and the caller's
        // listener receives that call's result.
        ecoRobotProtocol2.PlaySound("0",ecoRobotResponseListener);
    }

    @Override
    public void ModSched(String s, Schedule schedule, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        ecoRobotProtocol2.ModSched(s,schedule,ecoRobotResponseListener);
    }

    @Override
    public void Move(MoveAction moveAction) {
        // Move takes no listener, so no result or error from the move can reach the caller through
        // this method.
        ecoRobotProtocol2.Move(moveAction);
    }

    @Override
    public void ResetLifeSpan(ComponentType componentType, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        ecoRobotProtocol2.ResetLifeSpan(componentType,ecoRobotResponseListener);
    }

    @Override
    public void SetBlockTime(BlockTime blockTime, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        ecoRobotProtocol2.SetBlockTime(blockTime,ecoRobotResponseListener);
    }

    @Override
    public void SetOnOff(SwitchType switchType, boolean b, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        ecoRobotProtocol2.SetOnOff(switchType,b,ecoRobotResponseListener);
    }

    @Override
    public void SetTime(long l, int i, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        // Both time arguments are passed unchanged to SetTime_Protocol.
        ecoRobotProtocol2.SetTime_Protocol(l,i,ecoRobotResponseListener);
    }

    @Override
    public void setListener(EcoRobotListener ecoRobotListener) {
        // The caller's listener is captured by the adapter, so a null listener silences all
        // forwarded callbacks, but Log control elements are still parsed and sent to
        // logResponseListener.
        ecoRobotProtocol2.SetListener(new EcoRobotListener() {
            @Override
            public void offLine() {
                if(null != ecoRobotListener)
                    ecoRobotListener.offLine();
            }

            @Override
            public void onActionError(int errorType, String action, String error) {
                if(null != ecoRobotListener)
                    ecoRobotListener.onActionError(errorType,action,error);
            }

            @Override
            public void onAppWorkMode(AppWorkMode appWorkMode) {
                if(null != ecoRobotListener)
                    ecoRobotListener.onAppWorkMode(appWorkMode);
            }

            @Override
            public void onBatteryInfo(String battery) {
                if(null != ecoRobotListener)
                    ecoRobotListener.onBatteryInfo(battery);
            }

            @Override
            public void onChargeGoingFail(boolean bFromClean) {
                if(null != ecoRobotListener)
                    ecoRobotListener.onChargeGoingFail(bFromClean);
            }

            @Override
            public void onChargeState(ChargeState state, ChargeGoingReason chargeGoingReason) {
                if(null != ecoRobotListener)
                    ecoRobotListener.onChargeState(state,chargeGoingReason);
            }

            @Override
            public void onCleanReport(CleanState cleanState) {
                if(null != ecoRobotListener)
                    ecoRobotListener.onCleanReport(cleanState);
            }

            @Override
            public void onCleanStatistics(CleanStatistics cleanStatistics) {
                if(null != ecoRobotListener)
                    ecoRobotListener.onCleanStatistics(cleanStatistics);
            }

            // Dust-case reports are deliberately dropped and never reach the caller's listener;
            // onWaterBoxInfo below does the same.
            @Override
            public void onDustCase(String s) {

            }

            @Override
            public void onErr(ArrayList<DeviceErr> errs) {
                if(null != ecoRobotListener)
                    ecoRobotListener.onErr(errs);
            }

            @Override
            public void onEvent(EventType eventCode) {
                if(null != ecoRobotListener)
                    ecoRobotListener.onEvent(eventCode);
            }

            @Override
            public void onLifeSpan(ComponentLifespan componentLifespan) {
                if(null != ecoRobotListener)
                    ecoRobotListener.onLifeSpan(componentLifespan);
            }

            @Override
            public void onLine() {
                if(null != ecoRobotListener)
                    ecoRobotListener.onLine();
            }

            @Override
            public void onMapSt(MapBuildState state) {
                if(null != ecoRobotListener)
                    ecoRobotListener.onMapSt(state);
            }

            @Override
            public void onPowerOff(String reson, PowerOffReason powerOffReason) {
                if(null != ecoRobotListener)
                    ecoRobotListener.onPowerOff(reson,powerOffReason);
            }

            @Override
            public void onRecevieCtl(Element ctlElem) {
                // Only control elements whose td attribute is "Log" are handled; any other td is
                // ignored without forwarding.
                if (ctlElem.getAttribute("td").equals("Log")){
                    ArrayList<DeviceLog> logs = new ArrayList<>();
                    DeviceLog deviceLog = new DeviceLog();
                    String evt = DomUtils.getInstance().getNodeAttribute(ctlElem, "evt");
                    String t = DomUtils.getInstance().getNodeAttribute(ctlElem, "t");
                    // For example, evt and t = "1500" give a single DeviceLog with time 1500; a
                    // non-numeric t makes Long.valueOf throw, and the exception is caught below.
                    try {
                        deviceLog.event = LogEvent.getEnum(evt);
                        deviceLog.time = Long.valueOf(t);
                        logs.add(deviceLog);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On a parse failure, a registered log listener gets comErr with the
                        // exception message, and the return stops it from also receiving a list.
                        // With no listener registered, control falls through to the null check
                        // below and nothing is sent.
                        if(null != logResponseListener){
                            logResponseListener.onErr(ErrCode.comErr,e.getMessage());
                            return;
                        }
                    }

                    // Each Log element produces its own onResult call carrying a one-entry list,
                    // not a batch of all logs.
                    if(null != logResponseListener){
                        logResponseListener.onResult(logs);
                    }
                }
            }

            @Override
            public void onRobotChargePosionChange(Position position) {
                if(null != ecoRobotListener)
                    ecoRobotListener.onRobotChargePosionChange(position);
            }

            @Override
            public void onRobotPosionChange(DevicePosition devicePosition) {
                if(null != ecoRobotListener)
                    ecoRobotListener.onRobotPosionChange(devicePosition);
            }

            @Override
            public void onSched(ArrayList<Schedule> arrayList) {
                if(null != ecoRobotListener)
                    ecoRobotListener.onSched(arrayList);
            }

            @Override
            public void onWaterBoxInfo(String s) {

            }
        });
    }

    @Override
    public void setListener(EcoAllRobotListener ecoAllRobotListener) {
        // The cast selects the EcoRobotListener overload; without it the call would resolve back
        // to this method and recurse.
        setListener((EcoRobotListener)ecoAllRobotListener);
    }
}
