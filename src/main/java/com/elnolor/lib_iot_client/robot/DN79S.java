/*
 * Controls one robot model by forwarding each command to a DN79SProtocol built on its own
 * IOTXmppDevice, and adapts the protocol's event callbacks to the caller's listener. Two pieces of
 * state last between calls. The last clean report lets one IDLE charge report during cleaning be
 * dropped. The listener from the latest GetLogs call receives logs that arrive later as Log
 * control elements. Destroy releases the XMPP device made in the constructor.
 */
package com.elnolor.lib_iot_client.robot;

import android.content.Context;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTXmppDevice;
import com.elnolor.lib_iot_client.robot.protocol.DN79SProtocol;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;

import java.util.ArrayList;

import org.w3c.dom.Element;

public class DN79S extends EcoAllRobot {

    IOTXmppDevice iotXmppDevice;
    DN79SProtocol ecoRobotProtocol;
    Context context;

    public DN79S(IOTClient iotClient, IOTDeviceInfo iotDeviceInfo, Context context) {
        super(iotClient, iotDeviceInfo, context);
        this.context = context;
        // Each instance opens its own XMPP device; the protocol object sends every command through
        // it, and Destroy tears it down.
        iotXmppDevice = new IOTXmppDevice(iotClient, iotDeviceInfo, context);
        ecoRobotProtocol = new DN79SProtocol(iotXmppDevice, context);
    }

    /**
     * Written by each clean report and cleared after one IDLE charge report is swallowed; it is
     * only touched inside the listener adapter, so it stays null until setListener has run and a
     * clean report has arrived.
     */
    CleanState cleanState = null;

    @Override
    public void AddSched(Schedule schedule, EcoRobotResponseListener<Object> responseListener) {
        ecoRobotProtocol.AddSched(schedule, responseListener);
    }

    @Override
    public void Charge(boolean recharge, EcoRobotResponseListener<Object> responseListener) {
        ecoRobotProtocol.Charge_Protocol(recharge, responseListener);
    }

    @Override
    public void Clean(CleanType cleanType, CleanSpeed cleanSpeed, CleanAction action, EcoRobotResponseListener<Object> responseListener) {
        ecoRobotProtocol.Clean(cleanType, cleanSpeed, action, responseListener);
    }

    @Override
    public void DelSched(String schedIdx, EcoRobotResponseListener<Object> responseListener) {
        ecoRobotProtocol.DelSched(schedIdx, responseListener);
    }

    @Override
    public void Destroy() {
        iotXmppDevice.Destroy();
    }

    @Override
    public void EmptyLog(EcoRobotResponseListener<Object> responseListener) {
        ecoRobotProtocol.EmptyLog_Protocol(responseListener);
    }

    @Override
    public void GetBatteryInfo(EcoRobotResponseListener<String> responseListener) {
        ecoRobotProtocol.GetBatteryInfo_Protocol(responseListener);
    }

    @Override
    public void GetChargeState(EcoRobotResponseListener<ChargeState> responseListener) {
        ecoRobotProtocol.GetChargeState_Protocol(responseListener);
    }

    @Override
    public void GetCleanSpeed(EcoRobotResponseListener<CleanSpeed> responseListener) {
        ecoRobotProtocol.GetCleanSpeed(responseListener);
    }

    @Override
    public void GetCleanState(EcoRobotResponseListener<CleanState> responseListener) {
        ecoRobotProtocol.GetCleanState(responseListener);
    }

    @Override
    public void GetLifeSpan(ComponentType type, EcoRobotResponseListener<ComponentLifespan> responseListener) {
        ecoRobotProtocol.GetLifeSpan_Protocol(type, responseListener);
    }

    /**
     * Only the most recent GetLogs caller is kept, so an earlier caller stops getting Log control
     * results once another call replaces it.
     */
    EcoRobotResponseListener<ArrayList<DeviceLog>> logResponseListener;

    @Override
    public void GetLogs(int count, EcoRobotResponseListener<ArrayList<DeviceLog>> responseListener) {
        // Stored before the request goes out so a Log element arriving through the listener
        // adapter finds it; the same listener is also passed to the protocol call.
        logResponseListener = responseListener;
        ecoRobotProtocol.GetLogs_Protocol(count, responseListener);
    }

    @Override
    public void GetSched(EcoRobotResponseListener<ArrayList<Schedule>> responseListener) {
        ecoRobotProtocol.GetSched(responseListener);
    }

    @Override
    public void GetVersion(String ota, EcoRobotResponseListener<String> responseListener) {
        ecoRobotProtocol.GetVersion_Protocol(ota, responseListener);
    }

    @Override
    public void LocateMe(EcoRobotResponseListener<Object> responseListener) {
        ecoRobotProtocol.PlaySound("0", responseListener);
    }

    @Override
    public void ModSched(String schedIdx, Schedule schedule, EcoRobotResponseListener<Object> responseListener) {
        ecoRobotProtocol.ModSched(schedIdx, schedule, responseListener);
    }

    @Override
    public void Move(MoveAction action) {
        // Move takes no listener and gives no result callback.
        ecoRobotProtocol.Move_Protocol(action);
    }

    @Override
    public void ResetLifeSpan(ComponentType type, EcoRobotResponseListener<Object> responseListener) {
        ecoRobotProtocol.ResetLifeSpan_Protocol(type, responseListener);
    }

    @Override
    public void SetCleanSpeed(CleanSpeed cleanSpeed, EcoRobotResponseListener<Object> responseListener) {
        ecoRobotProtocol.SetCleanSpeed(cleanSpeed, responseListener);
    }

    @Override
    public void SetTime(long current, int hour, EcoRobotResponseListener<Object> responseListener) {
        // This overload always throws; callers must supply a time zone value through the
        // four-argument form.
        throw new RuntimeException("please use another SetTime with tzm param");
    }

    @Override
    public void SetTime(long current, int hour, int tzm, EcoRobotResponseListener<Object> responseListener) {
        ecoRobotProtocol.SetTime_Protocol(current, hour, tzm, responseListener);
    }

    @Override
    public void setListener(EcoAllRobotListener listener) {
        // The cast throws ClassCastException if the listener is not also an EcoRobotListener.
        setListener((EcoRobotListener) listener);
    }

    @Override
    public void setListener(EcoRobotListener ecoRobotListener) {
        // Installs an adapter on the protocol that null-checks the caller's listener on every
        // callback; if null is passed, events are dropped but the clean-state cache and log
        // parsing still run.
        ecoRobotProtocol.SetListener(new EcoRobotListener() {

            @Override
            public void onLine() {
                if (null != ecoRobotListener) {
                    ecoRobotListener.onLine();
                }
            }

            @Override
            public void offLine() {
                if (null != ecoRobotListener) {
                    ecoRobotListener.offLine();
                }
            }

            @Override
            public void onBatteryInfo(String battery) {
                if (null != ecoRobotListener) {
                    ecoRobotListener.onBatteryInfo(battery);
                }
            }

            @Override
            public void onEvent(EventType eventType) {
                if (null != ecoRobotListener) {
                    ecoRobotListener.onEvent(eventType);
                }
            }

            @Override
            public void onCleanStatistics(CleanStatistics cleanStatistics) {
                if (null != ecoRobotListener) {
                    ecoRobotListener.onCleanStatistics(cleanStatistics);
                }
            }

            // Dust case and water box reports are dropped here and never reach the caller.
            @Override
            public void onDustCase(String dustCase) {

            }

            @Override
            public void onWaterBoxInfo(String waterbox) {

            }

            @Override
            public void onRobotPosionChange(DevicePosition posion) {
                if (null != ecoRobotListener) {
                    ecoRobotListener.onRobotPosionChange(posion);
                }
            }

            @Override
            public void onRobotChargePosionChange(Position position) {
                if (null != ecoRobotListener) {
                    ecoRobotListener.onRobotChargePosionChange(position);
                }
            }

            @Override
            public void onChargeState(ChargeState chargeState, ChargeGoingReason chargeGoingReason) {
                // An IDLE charge report while cleaning is swallowed once and clears the cached clean state
                if (null != cleanState && CleanType.STOP != cleanState.type && chargeState != null && ChargeState.IDLE == chargeState) {
                    // Clearing the cache lets the next IDLE report through: after a clean report
                    // whose type is not STOP, the first IDLE report is dropped and the following
                    // one is forwarded, unless another clean report comes in between.
                    cleanState = null;
                    return;
                }
                if (null != ecoRobotListener) {
                    ecoRobotListener.onChargeState(chargeState, chargeGoingReason);
                }
            }

            @Override
            public void onMapSt(MapBuildState mbs) {
                if (null != ecoRobotListener) {
                    ecoRobotListener.onMapSt(mbs);
                }
            }

            @Override
            public void onCleanReport(CleanState cleanState) {
                // The parameter shadows the field, so the outer instance is named explicitly; the
                // report is cached even when no caller listener is set.
                DN79S.this.cleanState = cleanState;
                if (null != ecoRobotListener) {
                    ecoRobotListener.onCleanReport(cleanState);
                }
            }

            @Override
            public void onErr(ArrayList<DeviceErr> errs) {
                if (null != ecoRobotListener) {
                    ecoRobotListener.onErr(errs);
                }
            }

            @Override
            public void onLifeSpan(ComponentLifespan lifeSpan) {
                if (null != ecoRobotListener) {
                    ecoRobotListener.onLifeSpan(lifeSpan);
                }
            }

            @Override
            public void onAppWorkMode(AppWorkMode appWorkMode) {
                if (null != ecoRobotListener) {
                    ecoRobotListener.onAppWorkMode(appWorkMode);
                }
            }

            @Override
            public void onPowerOff(String tag, PowerOffReason powerOffReason) {
                if (null != ecoRobotListener) {
                    ecoRobotListener.onPowerOff(tag, powerOffReason);
                }
            }

            @Override
            public void onChargeGoingFail(boolean left) {
                if (null != ecoRobotListener) {
                    ecoRobotListener.onChargeGoingFail(left);
                }
            }

            @Override
            public void onActionError(int abl, String errorCode, String info) {
                if (null != ecoRobotListener) {
                    ecoRobotListener.onActionError(abl, errorCode, info);
                }
            }

            @Override
            public void onSched(ArrayList<Schedule> schedules) {
                if (null != ecoRobotListener) {
                    ecoRobotListener.onSched(schedules);
                }
            }

            @Override
            public void onRecevieCtl(Element ctl) {
                do {
                    Element element = ctl;
                    // Only control elements whose td is Log are handled; DOM getAttribute gives an
                    // empty string for a missing attribute, so other elements fall through
                    // silently.
                    if (element.getAttribute("td").equals("Log")) {
                        // Each Log element yields a one-entry list built from its evt and t
                        // attributes.
                        ArrayList<DeviceLog> gettedLogs = new ArrayList<DeviceLog>();
                        DeviceLog gettedLog = new DeviceLog();
                        String event = DomUtils.getInstance().getNodeAttribute(element, "evt");
                        String later = DomUtils.getInstance().getNodeAttribute(element, "t");
                        try {
                            gettedLog.event = LogEvent.getEnum(event);
                            // Long.valueOf throws NumberFormatException on a null or non-numeric t
                            // value, which lands in the catch below.
                            gettedLog.time = Long.valueOf(later);
                            gettedLogs.add(gettedLog);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (null != logResponseListener) {
                                logResponseListener.onErr(ErrCode.comErr, e.getMessage());
                            }
                            // Leaves the do-while(false) so a failed parse reports only the error
                            // and never an empty result.
                            break;
                        }

                        if (null != logResponseListener) {
                            // Every Log element that arrives triggers its own onResult, so one
                            // GetLogs request can lead to several callbacks.
                            logResponseListener.onResult(gettedLogs);
                        }
                    }
                } while (false);
            }
        });
    }
}
