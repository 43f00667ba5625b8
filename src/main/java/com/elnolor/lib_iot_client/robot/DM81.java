/*
 * Adapts one robot model to the EcoAllRobot interface by passing nearly every command straight to
 * an EcoRobotProtocol2, which is built on an IOTXmppDevice for the same client and device. The
 * constructor must finish before any command is sent, because it creates the transport and then
 * the protocol on top of it. Device pushes come back through a single wrapper listener installed
 * by setListener, which relays each callback to the caller's listener. Log control messages are
 * handled differently: they are parsed here and delivered to the listener most recently passed to
 * GetLogs.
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

public class DM81 extends EcoAllRobot {
    /**
     * Transport shared with ecoRobotProtocol2; Destroy releases it.
     */
    IOTXmppDevice iotXmppDevice;
    EcoRobotProtocol2 ecoRobotProtocol2;
    Context context;
    /**
     * Set by each GetLogs call and read by onRecevieCtl; a later GetLogs replaces it and nothing
     * here clears it, so Log messages arriving after a new request go to the newer listener.
     */
    EcoRobotResponseListener<ArrayList<DeviceLog>> logResponseListener;

    public DM81(IOTClient client, IOTDeviceInfo device, Context context) {
        // The same client, device and context also go to the base class, while the commands below
        // use the fields set here.
        super(client, device, context);
        this.context = context;
        // The transport is created before the protocol because the protocol is constructed on it.
        iotXmppDevice = new IOTXmppDevice(client, device, context);
        ecoRobotProtocol2 = new EcoRobotProtocol2(iotXmppDevice, context);
    }

    @Override
    public void AddSched(Schedule sched, EcoRobotResponseListener<Object> listener) {
        ecoRobotProtocol2.AddSched(sched, listener);
    }

    @Override
    public void Charge(boolean doCharge, EcoRobotResponseListener<Object> listener) {
        ecoRobotProtocol2.Charge(doCharge, listener);
    }

    @Override
    public void Clean(CleanType cleanType, CleanSpeed cleanSpeed, CleanAction cleanAction, EcoRobotResponseListener<Object> listener) {
        ecoRobotProtocol2.Clean(cleanType, cleanSpeed, cleanAction, listener);
    }

    @Override
    public void DelSched(String id, EcoRobotResponseListener<Object> listener) {
        ecoRobotProtocol2.DelSched(id, listener);
    }

    @Override
    public void Destroy() {
        // Releases only the transport; no teardown call is made on ecoRobotProtocol2 itself.
        iotXmppDevice.Destroy();
    }

    @Override
    public void EmptyLog(EcoRobotResponseListener<Object> listener) {
        ecoRobotProtocol2.EmptyLog(listener);
    }

    @Override
    public void GetBatteryInfo(EcoRobotResponseListener<String> listener) {
        ecoRobotProtocol2.GetBatteryInfo(listener);
    }

    @Override
    public void GetBlockTime(EcoRobotResponseListener<BlockTime> listener) {
        ecoRobotProtocol2.GetBlockTime(listener);
    }

    @Override
    public void GetChargeState(EcoRobotResponseListener<ChargeState> listener) {
        ecoRobotProtocol2.GetChargeState(listener);
    }

    @Override
    public void GetCleanLogs(int maxCount, EcoRobotResponseListener<ArrayList<CleanStatistics>> listener) {
        ecoRobotProtocol2.GetCleanLogs(maxCount, listener);
    }

    @Override
    public void GetCleanState(EcoRobotResponseListener<CleanState> listener) {
        ecoRobotProtocol2.GetCleanState(listener);
    }

    @Override
    public void GetCleanSum(EcoRobotResponseListener<CleanSum> listener) {
        ecoRobotProtocol2.GetCleanSum(listener);
    }

    @Override
    public void GetError(EcoRobotResponseListener<ArrayList<DeviceErr>> listener) {
        ecoRobotProtocol2.GetError(listener);
    }

    @Override
    public void GetLifeSpan(ComponentType componentType, EcoRobotResponseListener<ComponentLifespan> listener) {
        ecoRobotProtocol2.GetLifeSpan(componentType, listener);
    }

    @Override
    public void GetLogs(int maxCount, EcoRobotResponseListener<ArrayList<DeviceLog>> listener) {
        // Stored before the request goes out so that a Log message arriving through onRecevieCtl
        // finds the listener; the same listener is also handed to the protocol.
        logResponseListener = listener;
        ecoRobotProtocol2.GetLogs(maxCount, listener);
    }

    @Override
    public void GetLowBatteryValue(EcoRobotResponseListener<Integer> listener) {
        // Answers at once with the fixed value 20 without contacting the robot; with a null
        // listener the call does nothing.
        if (listener != null) {
            listener.onResult(20);
        }
    }

    @Override
    public void GetOnOff(SwitchType switchType, EcoRobotResponseListener<Boolean> listener) {
        ecoRobotProtocol2.GetOnOff(switchType, listener);
    }

    @Override
    public void GetSched(EcoRobotResponseListener<ArrayList<Schedule>> listener) {
        ecoRobotProtocol2.GetSched(listener);
    }

    @Override
    public void GetTime(EcoRobotResponseListener<DeviceTime> listener) {
        ecoRobotProtocol2.GetTime(listener);
    }

    @Override
    public void GetVersion(String chipId, EcoRobotResponseListener<String> listener) {
        ecoRobotProtocol2.GetVersion(chipId, listener);
    }

    @Override
    public void LocateMe(EcoRobotResponseListener<Object> listener) {
        // Locating the robot is done by asking it to play sound "0".
        ecoRobotProtocol2.PlaySound("0", listener);
    }

    @Override
    public void ModSched(String id, Schedule sched, EcoRobotResponseListener<Object> listener) {
        ecoRobotProtocol2.ModSched(id, sched, listener);
    }

    @Override
    public void Move(MoveAction moveAction) {
        // Move takes no listener, so this call reports no result or error back to the caller.
        ecoRobotProtocol2.Move(moveAction);
    }

    @Override
    public void ResetLifeSpan(ComponentType componentType, EcoRobotResponseListener<Object> listener) {
        ecoRobotProtocol2.ResetLifeSpan(componentType, listener);
    }

    @Override
    public void SetBlockTime(BlockTime blockTime, EcoRobotResponseListener<Object> listener) {
        ecoRobotProtocol2.SetBlockTime(blockTime, listener);
    }

    @Override
    public void SetOnOff(SwitchType switchType, boolean on, EcoRobotResponseListener<Object> listener) {
        ecoRobotProtocol2.SetOnOff(switchType, on, listener);
    }

    @Override
    public void SetTime(long seconds, int timeZone, EcoRobotResponseListener<Object> listener) {
        // Seconds and time zone are passed unchanged to the protocol's SetTime_Protocol.
        ecoRobotProtocol2.SetTime_Protocol(seconds, timeZone, listener);
    }

    @Override
    public void setListener(EcoAllRobotListener listener) {
        // The cast selects the EcoRobotListener overload below, so both setters install the same
        // wrapper.
        setListener((EcoRobotListener) listener);
    }

    @Override
    public void setListener(EcoRobotListener listener) {

        // The wrapper checks the caller's listener for null on every callback, so passing null
        // still installs a wrapper that drops events.
        ecoRobotProtocol2.SetListener(new EcoRobotListener() {
            @Override
            public void offLine() {
                if (listener != null) {
                    listener.offLine();
                }
            }

            @Override
            public void onActionError(int errorCode, String errorMessage, String errorDescription) {
                if (listener != null) {
                    listener.onActionError(errorCode, errorMessage, errorDescription);
                }
            }

            @Override
            public void onAppWorkMode(AppWorkMode mode) {
                if (listener != null) {
                    listener.onAppWorkMode(mode);
                }
            }

            @Override
            public void onBatteryInfo(String batteryInfo) {
                if (listener != null) {
                    listener.onBatteryInfo(batteryInfo);
                }
            }

            @Override
            public void onChargeGoingFail(boolean charge) {
                if (listener != null) {
                    listener.onChargeGoingFail(charge);
                }
            }

            @Override
            public void onChargeState(ChargeState chargeState, ChargeGoingReason chargeGoingReason) {
                if (listener != null) {
                    listener.onChargeState(chargeState, chargeGoingReason);
                }
            }

            @Override
            public void onCleanReport(CleanState state) {
                if (listener != null) {
                    listener.onCleanReport(state);
                }
            }

            @Override
            public void onCleanStatistics(CleanStatistics statistics) {
                if (listener != null) {
                    listener.onCleanStatistics(statistics);
                }
            }

            // Dust-case and water-box reports are received but not relayed to the caller.
            @Override
            public void onDustCase(String mode) {
            }

            @Override
            public void onWaterBoxInfo(String mode) {
            }

            @Override
            public void onErr(ArrayList<DeviceErr> err) {
                if (listener != null) {
                    listener.onErr(err);
                }
            }

            @Override
            public void onEvent(EventType eventType) {
                if (listener != null) {
                    listener.onEvent(eventType);
                }
            }

            @Override
            public void onLifeSpan(ComponentLifespan componentLifeSpan) {
                if (listener != null) {
                    listener.onLifeSpan(componentLifeSpan);
                }
            }

            @Override
            public void onLine() {
                if (listener != null) {
                    listener.onLine();
                }
            }

            @Override
            public void onMapSt(MapBuildState state) {
                if (listener != null) {
                    listener.onMapSt(state);
                }
            }

            @Override
            public void onPowerOff(String batteryLevel, PowerOffReason reason) {
                if (listener != null) {
                    listener.onPowerOff(batteryLevel, reason);
                }
            }

            @Override
            public void onRecevieCtl(Element element) {
                // Only control elements whose td attribute is "Log" are handled; any other control
                // element is dropped and not relayed.
                if (element.getAttribute("td").equals("Log")) {

                    // Each Log message yields a list with exactly one entry, built from its evt
                    // and t attributes; the maxCount given to GetLogs plays no part here.
                    ArrayList<DeviceLog> lists = new ArrayList<>();

                    DeviceLog log = new DeviceLog();
                    String event = DomUtils.getInstance().getNodeAttribute(element, "evt");
                    String time = DomUtils.getInstance().getNodeAttribute(element, "t");

                    try {
                        log.event = LogEvent.getEnum(event);
                        // Long.valueOf throws NumberFormatException when t is not a decimal
                        // number, which sends control to the catch below.
                        log.time = Long.valueOf(time);
                        lists.add(log);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On a parse failure the stored listener gets comErr with the exception
                        // message, and the return prevents a following onResult; with no stored
                        // listener nothing is delivered either way.
                        if (logResponseListener != null) {
                            logResponseListener.onErr(ErrCode.comErr,e.getMessage());
                            return;
                        }
                    }

                    // Each successfully parsed Log message triggers a separate onResult, so one
                    // listener can be called several times for one GetLogs request.
                    if (logResponseListener != null) {
                        logResponseListener.onResult(lists);
                    }
                }
            }

            @Override
            public void onRobotChargePosionChange(Position position) {
                if (listener != null) {
                    listener.onRobotChargePosionChange(position);
                }
            }

            @Override
            public void onRobotPosionChange(DevicePosition position) {
                if (listener != null) {
                    listener.onRobotPosionChange(position);
                }
            }

            @Override
            public void onSched(ArrayList<Schedule> scheds) {
                if (listener != null) {
                    listener.onSched(scheds);
                }
            }
        });
    }
}
