/*
 * Wraps one robot model behind the EcoAllRobot interface. It forwards each command and query to an
 * EcoRobotProtocol instance, or, for network info and the WK version, to an
 * EcoRobotWuKongProtocol; both are built on one shared IOTXmppDevice. When debug mode is on, most
 * calls skip the device and answer at once with fixed values or with the protocol's simulated
 * results. The class also derives a single AppWorkMode from three cached inputs: charge state,
 * clean state and error state. Pushed reports refresh that mode through the wrapper built in
 * setListener(EcoAllRobotListener), and GetAppWorkMode refreshes it through the query chain in
 * getAppWorkMode.
 */
package com.elnolor.lib_iot_client.robot;

import android.content.Context;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTXmppDevice;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotProtocol;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotWuKongProtocol;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;

import java.util.ArrayList;

import org.w3c.dom.Element;

public class DF35 extends EcoAllRobot {
    /**
     * Holds the listener last passed to setListener(EcoAllRobotListener). The forwarding callbacks
     * read their own final copy of it, not this field.
     */
    private EcoAllRobotListener ecoRobotListener;
    /**
     * When true, most methods return canned or simulated results and send nothing to the robot. It
     * is switched by EnableDebug and starts false.
     */
    protected boolean isDebug = false;

    Context context;
    IOTXmppDevice iotXmppDevice;
    EcoRobotProtocol ecoRobotProtocol;
    /**
     * Used only by GetNetInfo and GetWKVer; every other call goes through ecoRobotProtocol.
     */
    EcoRobotWuKongProtocol ecoCommonRobot;

    /**
     * Cached derived mode. It starts as UNKNOW, so the first GetAppWorkMode queries the device. It
     * is replaced only when parseAppWorkMode yields a different value, and each replacement is
     * reported to a listener.
     */
    protected AppWorkMode _appWorkMode = AppWorkMode.UNKNOW;

    /**
     * Last charge state seen, from a pushed report or a GetChargeState reply inside
     * getAppWorkMode.
     */
    protected ChargeState _chargeState = ChargeState.UNKNOWN;
    /**
     * Encodes error state for parseAppWorkMode. UNKNOW means no error report has arrived yet and
     * forces an UNKNOW mode. Null means no error, and HOST_HANG stands for any error list at all.
     */
    protected DeviceErr _deviceErr = DeviceErr.UNKNOW;
    /**
     * Last clean report or clean-state reply; parseAppWorkMode reads its status and type fields.
     */
    protected CleanState _cleanState = new CleanState();


    /**
     * Builds one IOTXmppDevice and hands it to both protocol objects, so both talk over the same
     * connection and Destroy releases it once for both.
     */
    DF35(IOTClient iotClient, IOTDeviceInfo iotDeviceInfo, Context context) {
        super(iotClient, iotDeviceInfo, context);
        this.context = context;
        iotXmppDevice = new IOTXmppDevice(iotClient, iotDeviceInfo, context);
        ecoRobotProtocol = new EcoRobotProtocol(iotXmppDevice, context);
        ecoCommonRobot = new EcoRobotWuKongProtocol(iotXmppDevice, context);
    }

    @Override
    public void AddSched(Schedule schedule, EcoRobotResponseListener<Object> listener) {
        // In debug mode the command is not sent; the listener, if any, gets an empty string as a
        // success result.
        if (isDebug) {
            if (listener != null)
                listener.onResult("");
            return;
        }
        ecoRobotProtocol.AddSched_Protocol(schedule, listener);
    }

    @Override
    public void Charge(boolean goOrStop, EcoRobotResponseListener<Object> listener) {
        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
            return;
        }

        ecoRobotProtocol.Charge_Protocol(goOrStop, listener);

    }


    @Override
    public void Clean(CleanType cleanType, CleanSpeed cleanSpeed, CleanAction cleanAction, EcoRobotResponseListener<Object> listener) {
        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
            return;
        }


        ecoRobotProtocol.Clean_Protocol(cleanType, cleanSpeed, cleanAction, listener);

    }

    @Override
    public void DelSched(String schedId, EcoRobotResponseListener<Object> listener) {
        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
            return;

        }
        ecoRobotProtocol.DelSched_Protocol(schedId, listener);
    }


    /**
     * Destroys only the shared XMPP device; the protocol objects are not told, so calls made after
     * this go through a destroyed device.
     */
    @Override
    public void Destroy() {
        iotXmppDevice.Destroy();
    }


    /**
     * Switching this at runtime affects only later calls; replies already pending from the device
     * still arrive through their listeners.
     */
    public void EnableDebug(boolean enable) {
        this.isDebug = enable;
    }

    @Override
    public void FactoryReset(EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
            return;

        }

        ecoRobotProtocol.FactoryReset_Protocol(listener);
    }

    /**
     * Without a listener there is nowhere to send the mode, so nothing is queried. In debug mode
     * the answer is always CLEANING.
     */
    @Override
    public void GetAppWorkMode(EcoRobotResponseListener<AppWorkMode> listener) {

        if (listener == null) {
            return;
        }

        if (isDebug) {
            listener.onResult(AppWorkMode.CLEANING);
            return;
        }

        // A known cached mode is returned at once with no device traffic. Only UNKNOW starts the
        // three-step query chain in getAppWorkMode.
        if (_appWorkMode == AppWorkMode.UNKNOW) {
            getAppWorkMode(listener);

            return;
        } else {
            listener.onResult(_appWorkMode);
            return;
        }

    }

    @Override
    public void GetBatteryInfo(EcoRobotResponseListener<String> listener) {
        // Debug battery reply is the fixed string "88" and does not come from the device.
        if (isDebug) {
            if (listener != null) {
                listener.onResult("88");
            }
            return;
        }

        ecoRobotProtocol.GetBatteryInfo_Protocol(listener);

    }


    @Override
    public void GetChargeState(EcoRobotResponseListener<ChargeState> listener) {
        if (isDebug) {
            // Debug charge state is GOING, which parseAppWorkMode would map to GOING_CHARGE if no
            // error and no active non-IR clean were present.
            if (listener != null) listener.onResult(ChargeState.GOING);
            return;
        }

        ecoRobotProtocol.GetChargeState_Protocol(listener);
    }

    @Override
    public void GetCleanLogs(int count, EcoRobotResponseListener<ArrayList<CleanStatistics>> listener) {
        // Unlike the command methods, the debug branch here delegates to the protocol's simulated
        // getter, which receives the listener even when it is null.
        if (isDebug) {
            ecoRobotProtocol.GetCleanLogsSim(count, listener);
            return;
        }

        ecoRobotProtocol.GetCleanLogs_Protocol(count, listener);

    }

    @Override
    public void GetCleanState(EcoRobotResponseListener<CleanState> listener) {
        if (isDebug) {
            ecoRobotProtocol.GetCleanStateSim(listener);
            return;
        }
        ecoRobotProtocol.GetCleanState_Protocol(listener);

    }

    @Override
    public void GetCleanSum(EcoRobotResponseListener<CleanSum> listener) {

        if (isDebug) {
            ecoRobotProtocol.GetCleanSumSim(listener);
            return;
        }

        ecoRobotProtocol.GetCleanSum_Protocol(listener);
    }

    @Override
    public void GetError(EcoRobotResponseListener<ArrayList<DeviceErr>> listener) {

        if (isDebug) {
            ecoRobotProtocol.GetErrorSim(listener);
            return;
        }

        ecoRobotProtocol.GetError_Protocol(listener);
    }

    @Override
    public void GetLifeSpan(ComponentType componentType, EcoRobotResponseListener<ComponentLifespan> listener) {

        if (isDebug) {
            ecoRobotProtocol.GetLifeSpanSim(componentType, listener);
            return;
        }

        ecoRobotProtocol.GetLifeSpan_Protocol(componentType, listener);
    }

    /**
     * Always answers 10, with or without debug mode, and sends nothing to the robot.
     */
    @Override
    public void GetLowBatteryValue(EcoRobotResponseListener<Integer> listener) {

        if (listener != null) {
            listener.onResult(10);
        }
    }

    /**
     * Not affected by debug mode; it always goes to the WuKong protocol.
     */
    @Override
    public void GetNetInfo(EcoRobotResponseListener<EcoRobotNetInfo> listener) {

        ecoCommonRobot.GetNetInfo(listener);
    }

    @Override
    public void GetOnOff(SwitchType switchType, EcoRobotResponseListener<Boolean> listener) {
        // Debug mode reports every switch type as off.
        if (isDebug) {
            if (listener != null) {
                listener.onResult(false);
            }
            return;
        }

        ecoRobotProtocol.GetOnOff(switchType, listener);

    }


    @Override
    public void GetSched(EcoRobotResponseListener<ArrayList<Schedule>> listener) {

        if (isDebug) {
            ecoRobotProtocol.GetSchedSim(listener);
            return;
        }

        ecoRobotProtocol.GetSched_Protocol(listener);

    }

    /**
     * GetTime and the water box, water permeability and work mode getters below have no debug
     * branch and always query the device.
     */
    @Override
    public void GetTime(EcoRobotResponseListener<DeviceTime> listener) {
        ecoRobotProtocol.GetTime(listener);
    }

    @Override
    public void GetVersion(String version, EcoRobotResponseListener<String> listener)
    {
        if (isDebug) {
            if (listener != null) {
                // Debug mode returns a fixed version string whatever version argument is passed.
                listener.onResult("0.16.22");
            }
            return;
        }

        ecoRobotProtocol.GetVersion_Protocol(version, listener);


    }

    /**
     * Like GetNetInfo, this always uses the WuKong protocol and ignores debug mode.
     */
    @Override
    public void GetWKVer(EcoRobotResponseListener<EcoRobotWKVer> listener) {

        ecoCommonRobot.GetWKVer(listener);
    }

    @Override
    public void GetWaterBoxInfo(EcoRobotResponseListener<Boolean> listener) {
        ecoRobotProtocol.GetWaterBoxInfo(listener);
    }

    @Override
    public void GetWaterPermeability(EcoRobotResponseListener<Integer> listener) {
        ecoRobotProtocol.GetWaterPermeability(listener);
    }

    @Override
    public void GetWorkMode(EcoRobotResponseListener<CleanMode> listener) {
        ecoRobotProtocol.GetWorkMode(listener);
    }


    /**
     * Locating is done by asking the robot to play a sound with the argument "0".
     */
    @Override
    public void LocateMe(EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
            return;
        }


        ecoRobotProtocol.PlaySound_Protocol("0", listener);
    }

    @Override
    public void ModSched(String schedId, Schedule schedule, EcoRobotResponseListener<Object> listener) {
        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
            return;
        }

        ecoRobotProtocol.ModSched_Protocol(schedId, schedule, listener);
    }

    /**
     * Sent without a listener, so the caller gets no result or error for moves, and debug mode
     * does not stop it.
     */
    @Override
    public void Move(MoveAction moveAction) {
        ecoRobotProtocol.Move_Protocol(moveAction);

    }


    @Override
    public void ResetLifeSpan(ComponentType componentType, EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
            return;
        }

        ecoRobotProtocol.ResetLifeSpan_Protocol(componentType, listener);


    }

    @Override
    public void SetOnOff(SwitchType switchType, boolean onOff, EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
            return;
        }


        ecoRobotProtocol.SetOnOff(switchType, onOff, listener);
    }

    @Override
    public void SetTime(long tzm, int timestamp, EcoRobotResponseListener<Object> listener) {
        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
            return;
        }

        ecoRobotProtocol.SetTime_Protocol(tzm, timestamp, listener);
    }

    /**
     * This setter and SetWorkMode always reach the device, even in debug mode, unlike the other
     * setters here.
     */
    @Override
    public void SetWaterPermeability(int permeabilityIndex, EcoRobotResponseListener<Object> listener) {
        ecoRobotProtocol.SetWaterPermeability(permeabilityIndex, listener);
    }

    @Override
    public void SetWorkMode(CleanMode cleanMode, EcoRobotResponseListener<Object> listener) {
        ecoRobotProtocol.SetWorkMode(cleanMode, listener);
    }

    /**
     * Registers one adapter with the protocol. Most callbacks only forward to the given listener.
     * Charge, clean and error reports also update the cached inputs and raise onAppWorkMode when
     * the derived mode changes. Control messages are filtered down to water permeability updates.
     */
    @Override
    public void setListener(EcoAllRobotListener listener) {
        // The anonymous callbacks capture this final local, so each adapter keeps forwarding to
        // the listener it was built with, even if the field is later replaced.
        final EcoAllRobotListener ecoRobotListener = listener;


        ecoRobotProtocol.SetListener(new EcoRobotListener() {
            // Map build state reports are received but dropped; the application listener never
            // sees them.
            @Override
            public void onMapSt(MapBuildState state) {

            }

            @Override
            public void offLine() {
                if (ecoRobotListener != null) {
                    ecoRobotListener.offLine();
                }
            }

            @Override
            public void onPowerOff(String ts, PowerOffReason reason) {

                if (ecoRobotListener != null) {
                    ecoRobotListener.onPowerOff(ts, reason);
                }
            }

            @Override
            public void onActionError(int tt, String td, String ts) {

                if (ecoRobotListener != null) {
                    ecoRobotListener.onActionError(tt, td, ts);
                }
            }

            @Override
            public void onChargeGoingFail(boolean t) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onChargeGoingFail(t);
                }
            }

            @Override
            public void onAppWorkMode(AppWorkMode appWorkMode) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onAppWorkMode(appWorkMode);
                }
            }

            @Override
            public void onBatteryInfo(String s) {

                if (ecoRobotListener != null) {
                    ecoRobotListener.onBatteryInfo(s);
                }
            }

            // The raw report is forwarded first, so the application sees the charge state before
            // any onAppWorkMode it causes.
            @Override
            public void onChargeState(ChargeState chargeState, ChargeGoingReason reason) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onChargeState(chargeState, reason);
                }

                _chargeState = chargeState;
                // Recomputed from the new charge state and the cached clean and error inputs. For
                // example, SLOT_CHARGING with a known clean state that is neither cleaning nor
                // paused, and no error, gives CHARGING.
                AppWorkMode mAppWorkMode = parseAppWorkMode(chargeState, _cleanState, _deviceErr);
                // Only a change is reported, so repeated identical reports do not produce
                // duplicate onAppWorkMode calls.
                if ((mAppWorkMode != null) && (_appWorkMode != null)
                        && _appWorkMode != mAppWorkMode) {
                    _appWorkMode = mAppWorkMode;
                    if (ecoRobotListener != null) {
                        ecoRobotListener.onAppWorkMode(mAppWorkMode);
                    }
                }
            }

            // Same pattern as onChargeState: forward the report, cache it, recompute, and report a
            // mode change.
            @Override
            public void onCleanReport(CleanState cleanState) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onCleanReport(cleanState);
                }

                _cleanState = cleanState;
                AppWorkMode mAppWorkMode = parseAppWorkMode(_chargeState, cleanState, _deviceErr);
                if ((mAppWorkMode != null) && (_appWorkMode != null)
                        && _appWorkMode != mAppWorkMode) {
                    _appWorkMode = mAppWorkMode;
                    if (ecoRobotListener != null) {
                        ecoRobotListener.onAppWorkMode(mAppWorkMode);
                    }
                }
            }

            @Override
            public void onCleanStatistics(CleanStatistics cleanStatistics) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onCleanStatistics(cleanStatistics);
                }
            }

            @Override
            public void onDustCase(String memPercent) {

                if (ecoRobotListener != null) {
                    ecoRobotListener.onDustCase(memPercent);
                }

            }


            // Forwards the full error list, then collapses it into the single cached error input.
            @Override
            public void onErr(ArrayList<DeviceErr> deviceErrs) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(deviceErrs);
                }


                // An empty or null list clears the error, which lets parseAppWorkMode leave UNKNOW
                // if the charge and clean inputs are known.
                if (deviceErrs == null || deviceErrs.size() == 0) {
                    _deviceErr = null;
                } else if (1 == deviceErrs.size() && deviceErrs.contains(DeviceErr.NO_ERROR)) {
                    _deviceErr = null;
                } else {
                    // Any other list, whatever its errors, is stored as HOST_HANG, which
                    // parseAppWorkMode turns into ERROR.
                    _deviceErr = DeviceErr.HOST_HANG;
                }

                AppWorkMode mAppWorkMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                if ((mAppWorkMode != null) && (_appWorkMode != null)
                        && _appWorkMode != mAppWorkMode) {
                    _appWorkMode = mAppWorkMode;
                    if (ecoRobotListener != null) {
                        ecoRobotListener.onAppWorkMode(mAppWorkMode);
                    }
                }
            }

            @Override
            public void onEvent(EventType eventType) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onEvent(eventType);
                }

            }

            @Override
            public void onLifeSpan(ComponentLifespan componentLifespan) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onLifeSpan(componentLifespan);
                }

            }

            @Override
            public void onLine() {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onLine();
                }

            }

            // Control messages are matched on their "td" attribute; only "WaterPermeability" is
            // passed on, with its "v" attribute parsed as an int.
            @Override
            public void onRecevieCtl(Element element) {

                try {
                    String nodename = DomUtils.getInstance().getNodeAttribute(element, "td");
                    if ("WaterPermeability".equals(nodename)) {
                        if (ecoRobotListener != null) {
                            ecoRobotListener.onWaterPermeability(Integer.parseInt(DomUtils.getInstance().getNodeAttribute(element, "v")));
                        }
                    }
                } catch (Exception e) {
                    // A missing or non-numeric "v" value ends up here, so that message is printed
                    // and dropped with no callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onRobotChargePosionChange(Position position) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onRobotChargePosionChange(position);
                }
            }

            @Override
            public void onRobotPosionChange(DevicePosition devicePosition) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onRobotPosionChange(devicePosition);
                }
            }

            @Override
            public void onSched(ArrayList<Schedule> schedules) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onSched(schedules);
                }

            }

            @Override
            public void onWaterBoxInfo(String s) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onWaterBoxInfo(s);
                }
            }

        });
        // Stored only after the adapter is registered.
        this.ecoRobotListener = listener;
    }

    /**
     * This overload cannot be used on this class; callers must pass an EcoAllRobotListener.
     */
    @Override
    public void setListener(EcoRobotListener listener) {
        throw new RuntimeException("please use EcoAllRobotListener");
    }

    /**
     * Queries charge state, then clean state, then errors, one after another. Each reply updates
     * its cached input before the next query starts. The listener may therefore receive up to
     * three results: one after each of the first two replies if the mode changed, and a final one
     * after the error reply. Any error or null reply ends the chain with onErr.
     */
    protected void getAppWorkMode(EcoRobotResponseListener<AppWorkMode> listener) {
        GetChargeState(new EcoRobotResponseListener<ChargeState>() {
            @Override
            public void onErr(int oe, String m) {
                if (listener != null) {
                    listener.onErr(oe, m);
                }
            }

            @Override
            public void onResult(ChargeState t) {
                // A null charge state stops the chain before clean state and errors are asked for.
                if (t == null) {
                    if (listener != null) {
                        listener.onErr(ErrCode.comErr, "chargeState is null");
                    }
                    return;
                }
                // The cached charge state is overwritten here as well as in pushed reports, so the
                // last reply to arrive wins.
                _chargeState = t;
                AppWorkMode mAppWorkMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                // While _deviceErr is still UNKNOW this yields UNKNOW, the same as the initial
                // cache, so on a first run no early result is sent from this step.
                if ((mAppWorkMode != null) && (_appWorkMode != null)
                        && _appWorkMode != mAppWorkMode) {
                    _appWorkMode = mAppWorkMode;
                    if (listener != null) {
                        listener.onResult(mAppWorkMode);
                    }
                }

                // Nested inside the charge reply so that clean state is only requested once charge
                // state is cached.
                GetCleanState(new EcoRobotResponseListener<CleanState>() {
                    @Override
                    public void onErr(int oe, String m) {
                        if (listener != null) {
                            listener.onErr(oe, m);
                        }
                    }

                    @Override
                    public void onResult(CleanState t) {
                        if (t == null) {
                            if (listener != null) {
                                listener.onErr(ErrCode.comErr, "cleanState is null");
                            }
                            return;
                        }
                        _cleanState = t;
                        AppWorkMode mAppWorkMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                        if ((mAppWorkMode != null) && (_appWorkMode != null)
                                && _appWorkMode != mAppWorkMode) {
                            _appWorkMode = mAppWorkMode;
                            if (listener != null) {
                                listener.onResult(mAppWorkMode);
                            }
                        }

                        // The error query comes last; its reply is the first point where the
                        // UNKNOW error marker can be cleared.
                        GetError(new EcoRobotResponseListener<ArrayList<DeviceErr>>() {
                            @Override
                            public void onErr(int oe, String m) {
                                if (listener != null) {
                                    listener.onErr(oe, m);
                                }
                            }

                            @Override
                            public void onResult(ArrayList<DeviceErr> ts) {
                                // This null test returns first, so the null case in the next
                                // condition is never reached here.
                                if (ts == null) {
                                    if (listener != null) {
                                        listener.onErr(ErrCode.comErr, "deviceErrs is null");
                                    }
                                    return;
                                }
                                if (ts == null || ts.size() == 0) {
                                    _deviceErr = null;
                                } else if (1 == ts.size() && ts.contains(DeviceErr.NO_ERROR)) {
                                    _deviceErr = null;
                                } else {
                                    _deviceErr = DeviceErr.HOST_HANG;
                                }
                                AppWorkMode mAppWorkMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                                // Unlike the earlier steps, this one answers the listener even
                                // when the mode has not changed, so a finished chain always ends
                                // in a result.
                                if ((mAppWorkMode != null) && (_appWorkMode != null)) {
                                    if (_appWorkMode != mAppWorkMode) {
                                        _appWorkMode = mAppWorkMode;
                                        if (listener != null) {
                                            listener.onResult(mAppWorkMode);
                                        }
                                    } else {
                                        if (listener != null) {
                                            listener.onResult(_appWorkMode);
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Checks run in a fixed order of priority: unknown inputs first, then error, then active
     * non-IR cleaning or pause, then charging or going to charge, then active IR cleaning, and
     * finally STANDBY. Every path returns a non-null mode.
     */
    protected AppWorkMode parseAppWorkMode(ChargeState myChargeState, CleanState myCleanState,
                                           DeviceErr myDeviceErr) {
        // Any input still unknown makes the whole mode unknown. Example: charge GOING with error
        // UNKNOW gives UNKNOW, not GOING_CHARGE.
        if (myDeviceErr == DeviceErr.UNKNOW
                || myChargeState == ChargeState.UNKNOWN
                || myCleanState.status == CleanStatus.UNKNOW
                || myCleanState.type == CleanType.UNKNOWN) {
            return AppWorkMode.UNKNOW;
        }
        // Reached only when the error is neither UNKNOW nor null, which in this class means
        // HOST_HANG.
        if (myDeviceErr != null) {
            return AppWorkMode.ERROR;
        }
        // An active or paused non-IR clean outranks charge state, so a robot reporting CLEANNING
        // while its charge state is GOING is shown as CLEANING.
        if (myCleanState != null && myCleanState.type != CleanType.IR) {
            if (myCleanState.status == CleanStatus.CLEANNING) {
                return AppWorkMode.CLEANING;
            }
            if (myCleanState.status == CleanStatus.PAUSED) {
                return AppWorkMode.CLEAN_PAUSE;
            }
        }
        if (myChargeState != null) {
            // Slot and wire charging both map to CHARGING.
            if (myChargeState == ChargeState.SLOT_CHARGING
                    || myChargeState == ChargeState.WIRE_CHARGING) {
                return AppWorkMode.CHARGING;
            } else if (myChargeState == ChargeState.GOING) {
                return AppWorkMode.GOING_CHARGE;
            }
        }
        // IR cleaning is reported only when no charging state took priority above.
        if (myCleanState != null
                && (myCleanState.status == CleanStatus.CLEANNING
                || myCleanState.status == CleanStatus.PAUSED)
                && CleanType.IR.equals(myCleanState.type)) {
            return AppWorkMode.IR;
        }
        // Any other combination of known inputs, such as an idle clean status with a charge state
        // other than charging or going, counts as STANDBY.
        return AppWorkMode.STANDBY;
    }
}
