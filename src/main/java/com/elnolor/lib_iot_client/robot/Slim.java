/*
 * Drives a cleaning robot by creating its own XMPP device and an EcoRobotProtocol2 on top of it,
 * then passing most commands straight to the same-named protocol method; LocateMe, SetTime and
 * Destroy call differently named targets. setListener installs an adapter on the protocol that
 * null-checks and relays pushed events to the caller's listener, except dust-case and water-box
 * reports, which it drops. Log records arrive as control elements through that adapter and go to
 * the callback saved by the latest GetLogs call. For GetLogs results to come back along that
 * route, setListener must have been called first.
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

/**
 * 扫地机器人
 */
public class Slim extends EcoAllRobot {
    /**
     * Device connection built in the constructor and shut down by Destroy; the protocol object
     * sends through it.
     */
    IOTXmppDevice iotXmppDevice;
    EcoRobotProtocol2 ecoRobotProtocol2;
    /**
     * Callback from the most recent GetLogs call, read by the adapter's onRecevieCtl; each call
     * overwrites it, so with overlapping requests only the later callback receives log control
     * elements.
     */
    EcoRobotResponseListener<ArrayList<DeviceLog>> logResponseListener;
    Context context;

    /**
     * The XMPP device must be created before the protocol because the protocol is constructed with
     * it.
     */
    public Slim(IOTClient client, IOTDeviceInfo iotDeviceInfo, Context context) {
        super(client, iotDeviceInfo, context);
        this.context = context;
        iotXmppDevice = new IOTXmppDevice(client, iotDeviceInfo, context);
        ecoRobotProtocol2 = new EcoRobotProtocol2(iotXmppDevice, context);
    }

    @Override
    public void AddSched(Schedule schedule, EcoRobotResponseListener<Object> callback) {
        ecoRobotProtocol2.AddSched(schedule, callback);
    }

    @Override
    public void Charge(boolean isOn, EcoRobotResponseListener<Object> callback) {
        ecoRobotProtocol2.Charge(isOn, callback);
    }

    @Override
    public void Clean(CleanType clean_type, CleanSpeed clean_speed, CleanAction action,
                      EcoRobotResponseListener<Object> callback) {
        ecoRobotProtocol2.Clean(clean_type, clean_speed, action, callback);
    }

    @Override
    public void DelSched(String id, EcoRobotResponseListener<Object> callback) {
        ecoRobotProtocol2.DelSched(id, callback);
    }

    @Override
    public void Destroy() {
        iotXmppDevice.Destroy();
    }

    @Override
    public void EmptyLog(EcoRobotResponseListener<Object> callback) {
        ecoRobotProtocol2.EmptyLog(callback);
    }

    @Override
    public void GetBatteryInfo(EcoRobotResponseListener<String> callback) {
        ecoRobotProtocol2.GetBatteryInfo(callback);
    }

    @Override
    public void GetBlockTime(EcoRobotResponseListener<BlockTime> callback) {
        ecoRobotProtocol2.GetBlockTime(callback);
    }

    @Override
    public void GetChargeState(EcoRobotResponseListener<ChargeState> callback) {
        ecoRobotProtocol2.GetChargeState(callback);
    }

    @Override
    public void GetCleanLogs(int max_logs_num, EcoRobotResponseListener<ArrayList<CleanStatistics>> callback) {
        ecoRobotProtocol2.GetCleanLogs(max_logs_num, callback);
    }

    @Override
    public void GetCleanState(EcoRobotResponseListener<CleanState> callback) {
        ecoRobotProtocol2.GetCleanState(callback);
    }

    @Override
    public void GetCleanSum(EcoRobotResponseListener<CleanSum> callback) {
        ecoRobotProtocol2.GetCleanSum(callback);
    }

    @Override
    public void GetLifeSpan(ComponentType component_type, EcoRobotResponseListener<ComponentLifespan> callback) {
        ecoRobotProtocol2.GetLifeSpan(component_type, callback);
    }

    @Override
    public void GetLogs(int max_logs_num, EcoRobotResponseListener<ArrayList<DeviceLog>> callback) {
        // Saved before the request goes out so that a Log control element replying to it already
        // finds a listener; the same callback is also handed to the protocol.
        this.logResponseListener = callback;
        ecoRobotProtocol2.GetLogs(max_logs_num, callback);
    }

    @Override
    public void GetOnOff(SwitchType switch_type, EcoRobotResponseListener<Boolean> callback) {
        ecoRobotProtocol2.GetOnOff(switch_type, callback);
    }

    @Override
    public void GetSched(EcoRobotResponseListener<ArrayList<Schedule>> callback) {
        ecoRobotProtocol2.GetSched(callback);
    }

    @Override
    public void GetVersion(String type, EcoRobotResponseListener<String> callback) {
        ecoRobotProtocol2.GetVersion(type, callback);
    }

    @Override
    public void LocateMe(EcoRobotResponseListener<Object> callback) {
        // Locating the robot is done by asking the protocol to play sound "0"; no separate locate
        // command is sent.
        ecoRobotProtocol2.PlaySound("0", callback);
    }

    @Override
    public void ModSched(String schedule_id, Schedule schedule, EcoRobotResponseListener<Object> callback) {
        ecoRobotProtocol2.ModSched(schedule_id, schedule, callback);
    }

    /**
     * Unlike the other commands, Move passes no callback, so the caller gets no result or error
     * for it.
     */
    @Override
    public void Move(MoveAction action) {
        ecoRobotProtocol2.Move(action);
    }

    @Override
    public void ResetLifeSpan(ComponentType component_type, EcoRobotResponseListener<Object> callback) {
        ecoRobotProtocol2.ResetLifeSpan(component_type, callback);
    }

    @Override
    public void SetBlockTime(BlockTime blockTime, EcoRobotResponseListener<Object> callback) {
        ecoRobotProtocol2.SetBlockTime(blockTime, callback);
    }

    @Override
    public void SetOnOff(SwitchType switch_type, boolean isOn, EcoRobotResponseListener<Object> callback) {
        ecoRobotProtocol2.SetOnOff(switch_type, isOn, callback);
    }

    @Override
    public void SetTime(long timestamp, int timezone, EcoRobotResponseListener<Object> callback) {
        // Timestamp and timezone are forwarded unchanged to the protocol's SetTime_Protocol.
        ecoRobotProtocol2.SetTime_Protocol(timestamp, timezone, callback);
    }

    @Override
    public void setListener(EcoAllRobotListener ecoRobotListener) {
        // The cast throws ClassCastException if the given object does not also implement
        // EcoRobotListener; a null argument casts to null and ends in an adapter that drops every
        // event.
        setListener((EcoRobotListener) ecoRobotListener);
    }

    @Override
    public void setListener(final EcoRobotListener ecoRobotListener) {
        // The adapter captures the caller's listener as final, and each relay checks it for null,
        // so setListener(null) silences events instead of failing on them.
        ecoRobotProtocol2.SetListener(new EcoRobotListener() {
            @Override
            public void onErr(ArrayList<DeviceErr> errs) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errs);
                }
            }

            @Override
            public void onCleanReport(CleanState clean_state) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onCleanReport(clean_state);
                }
            }

            @Override
            public void onChargeState(ChargeState charge_state, ChargeGoingReason reason) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onChargeState(charge_state, reason);
                }
            }

            @Override
            public void onBatteryInfo(String value) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onBatteryInfo(value);
                }
            }

            @Override
            public void onSched(ArrayList<Schedule> schedule_t) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onSched(schedule_t);
                }
            }

            @Override
            public void onLifeSpan(ComponentLifespan component_lifespan) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onLifeSpan(component_lifespan);
                }
            }

            @Override
            public void onAppWorkMode(AppWorkMode mode) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onAppWorkMode(mode);
                }
            }

            // Dust-case reports stop here and are not passed to the caller's listener.
            @Override
            public void onDustCase(String value) {
            }

            @Override
            public void onChargeGoingFail(boolean isStart) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onChargeGoingFail(isStart);
                }
            }

            @Override
            public void onEvent(EventType eventType) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onEvent(eventType);
                }
            }

            @Override
            public void onMapSt(MapBuildState state) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onMapSt(state);
                }
            }

            // Water-box reports are likewise not relayed.
            @Override
            public void onWaterBoxInfo(String value) {
            }

            @Override
            public void onCleanStatistics(CleanStatistics cleanStatistics) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onCleanStatistics(cleanStatistics);
                }
            }

            @Override
            public void offLine() {
                if (ecoRobotListener != null) {
                    ecoRobotListener.offLine();
                }
            }

            @Override
            public void onLine() {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onLine();
                }
            }

            @Override
            public void onActionError(int reson_code, String action_name, String err_msg) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onActionError(reson_code, action_name, err_msg);
                }
            }

            @Override
            public void onPowerOff(String time, PowerOffReason reason) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onPowerOff(time, reason);
                }
            }

            // Control elements are never forwarded to the caller's listener; this method only
            // turns "Log" elements into GetLogs results.
            @Override
            public void onRecevieCtl(Element ctl) {
                // getAttribute returns an empty string for a missing attribute, so elements
                // without td fall through and are ignored, as are all other td values.
                if (ctl.getAttribute("td").equals("Log")) {
                    // send to logResponseListener
                    ArrayList<DeviceLog> deviceLogs = new ArrayList<>();
                    final DeviceLog deviceLog = new DeviceLog();
                    // Each Log element yields one DeviceLog, so every result list delivered here
                    // holds exactly one entry, built from the evt and t attributes.
                    String event = DomUtils.getInstance().getNodeAttribute(ctl, "evt");
                    String time = DomUtils.getInstance().getNodeAttribute(ctl, "t");
                    try {
                        deviceLog.event = LogEvent.getEnum(event);
                        // Long.valueOf throws NumberFormatException for a time that is not a whole
                        // number, sending control to the catch block; for example t="1500" gives a
                        // time of 1500.
                        deviceLog.time = Long.valueOf(time);
                        deviceLogs.add(deviceLog);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (logResponseListener != null) {
                            logResponseListener.onErr(ErrCode.comErr, e.getMessage());
                        }
                        // Returning here means a failed parse reports only onErr with comErr and
                        // the exception message, never onResult.
                        return;
                    }
                    // With no GetLogs call made yet, the parsed log is discarded.
                    if (logResponseListener != null) {
                        logResponseListener.onResult(deviceLogs);
                    }
                }
            }

            @Override
            public void onRobotChargePosionChange(Position pos) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onRobotChargePosionChange(pos);
                }
            }

            @Override
            public void onRobotPosionChange(DevicePosition devicePosition) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onRobotPosionChange(devicePosition);
                }
            }
        });
    }
}
