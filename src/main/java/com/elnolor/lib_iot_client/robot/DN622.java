/*
 * Drives another robot model through the EcoAllRobot interface, forwarding the operations it
 * overrides to an EcoRobotProtocol2 layered on its own IOTXmppDevice; operations it does not
 * override fall back to EcoAllRobot. The constructor builds the transport first and then the
 * protocol on it, so every command depends on construction having completed. Two calls differ from
 * plain forwarding: lifespan resets use the protocol's id-carrying variant, and SetTime shifts the
 * clock for negative time zones before sending. Pushed events pass through one wrapper listener,
 * except Log control messages, which are parsed locally for the last GetLogs caller.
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

public class DN622 extends EcoAllRobot {
    IOTXmppDevice iotXmppDevice;
    /**
     * Protocol layer over iotXmppDevice; every forwarded command goes through it.
     */
    EcoRobotProtocol2 ecoRobotProtocol2;
    Context context;
    /**
     * Holds the listener from the latest GetLogs call so onRecevieCtl can answer it; each new call
     * overwrites it.
     */
    EcoRobotResponseListener<ArrayList<DeviceLog>> logResponseListener;

    public DN622(IOTClient client, IOTDeviceInfo device, Context context) {
        super(client, device, context);
        this.context = context;
        // Created before ecoRobotProtocol2 because the protocol is constructed on top of it.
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
        // Tears down the transport only.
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
    public void GetChargeState(EcoRobotResponseListener<ChargeState> listener) {
        ecoRobotProtocol2.GetChargeState(listener);
    }

    @Override
    public void GetCleanState(EcoRobotResponseListener<CleanState> listener) {
        ecoRobotProtocol2.GetCleanState(listener);
    }

    @Override
    public void GetLifeSpan(ComponentType componentType, EcoRobotResponseListener<ComponentLifespan> listener) {
        ecoRobotProtocol2.GetLifeSpan(componentType, listener);
    }

    @Override
    public void GetLogs(int maxCount, EcoRobotResponseListener<ArrayList<DeviceLog>> listener) {
        // Stored ahead of the request so that a Log control message arriving later through the
        // wrapper listener can be delivered to it.
        logResponseListener = listener;
        ecoRobotProtocol2.GetLogs(maxCount, listener);
    }

    @Override
    public void GetSched(EcoRobotResponseListener<ArrayList<Schedule>> listener) {
        ecoRobotProtocol2.GetSched(listener);
    }

    @Override
    public void GetVersion(String moduleId, EcoRobotResponseListener<String> listener) {
        ecoRobotProtocol2.GetVersion(moduleId,listener);
    }

    @Override
    public void LocateMe(EcoRobotResponseListener<Object> listener) {
        // Finding the robot is implemented as playing sound "0".
        ecoRobotProtocol2.PlaySound("0", listener);
    }

    @Override
    public void ModSched(String id, Schedule sched, EcoRobotResponseListener<Object> listener) {
        ecoRobotProtocol2.ModSched(id, sched, listener);
    }

    @Override
    public void Move(MoveAction moveAction) {
        ecoRobotProtocol2.Move(moveAction);
    }

    @Override
    public void ResetLifeSpan(ComponentType componentType, EcoRobotResponseListener<Object> listener) {
        // Uses the protocol's ResetLifeSpan_with_id variant rather than ResetLifeSpan.
        ecoRobotProtocol2.ResetLifeSpan_with_id(componentType, listener);
    }

    @Override
    public void SetTime(long seconds, int timeZone, EcoRobotResponseListener<Object> listener) {
        // For a timeZone below 0 the value sent is seconds plus timeZone * 7200, with the product
        // computed in int and then widened; for example, seconds 1000000 with timeZone -5 sends
        // 964000, while a zone of 0 or above sends seconds unchanged.
        long cpsecond = seconds;
        if(timeZone < 0) // 负时区时补偿时间
            cpsecond = seconds + timeZone * 2 * 60 * 60 ;

        // The unadjusted timeZone is passed alongside the shifted seconds.
        ecoRobotProtocol2.SetTime_Protocol(cpsecond, timeZone, listener);
    }

    @Override
    public void setListener(EcoAllRobotListener listener) {
        // Casting picks the EcoRobotListener overload, so both entry points share one wrapper.
        setListener((EcoRobotListener) listener);
    }

    @Override
    public void setListener(EcoRobotListener listener) {

        // Because the caller's listener is null-checked on every callback, setListener(null)
        // leaves a wrapper in place that quietly discards events.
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

            // Dust-case and water-box reports stop here and never reach the caller.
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
                // Control elements are handled only when td equals "Log"; every other kind is
                // discarded.
                if (element.getAttribute("td").equals("Log")) {

                    ArrayList<DeviceLog> lists = new ArrayList<>();

                    // One DeviceLog is built per message from the evt and t attributes, so each
                    // delivered list holds a single entry.
                    DeviceLog log = new DeviceLog();
                    String event = DomUtils.getInstance().getNodeAttribute(element, "evt");
                    String time = DomUtils.getInstance().getNodeAttribute(element, "t");

                    try {
                        log.event = LogEvent.getEnum(event);
                        // Any exception here, such as Long.valueOf rejecting a non-numeric t, goes
                        // to the catch below.
                        log.time = Long.valueOf(time);
                        lists.add(log);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure reports comErr with the exception message and returns,
                        // so the listener never sees onResult for that message.
                        if (logResponseListener != null) {
                            logResponseListener.onErr(ErrCode.comErr,e.getMessage());
                            return;
                        }
                    }

                    // Every successfully parsed Log message calls onResult separately, so one
                    // GetLogs listener can be called more than once.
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
