/*
 * Adapts one robot model to the shared robot interface by sending its commands through a single
 * XMPP device that is shared by two protocol helpers: EcoRobotProtocol handles most calls and
 * EcoRobotWuKongProtocol handles net info and the WK version. When isDebug is set, many commands
 * skip the device and return fixed results or call the protocol's Sim methods. setListener puts a
 * wrapper on the protocol that forwards events to the caller. The wrapper also caches charge
 * state, clean state and error, and reports a derived app work mode only when it changes. Map data
 * is kept in one shared MapInfo, which is rebuilt by RefreshMap, patched by "MapS" control
 * messages and kept live by a timer that re-sends the auto-report command.
 */
package com.elnolor.lib_iot_client.robot;

import android.content.Context;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.IIOTDevice;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTXmppDevice;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotProtocol;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotWuKongProtocol;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.RandomUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Element;

public class DG720 extends EcoAllRobot {
    /**
     * When true, most commands answer locally and send nothing. Move, PlaySound, GetTime, the
     * water methods, GetNetInfo and GetWKVer ignore this flag.
     */
    protected boolean isDebug = false;
    EcoRobotProtocol ecoRobotProtocol;
    EcoRobotWuKongProtocol ecoCommonRobot;
    EcoRobotListener ecoRobotListener;
    Context context;
    IIOTDevice iotDevice;
    /**
     * The timer is created here. StopMonitorMapChange sets it to null, and startTimer then makes a
     * new one, because a cancelled java.util.Timer cannot schedule tasks again.
     */
    private Timer timer;
    private MyTimerTask timerTask;
    /**
     * This one buffer is reset by RefreshMap, patched by MapS messages and piece pulls, and handed
     * by reference to both map listeners.
     */
    MapInfo mapInfo = new MapInfo();
    MapChangeListener mapChangeListener;
    /**
     * This starts as UNKNOW, and GetAppWorkMode treats UNKNOW as the cue to query the device
     * instead of answering from this cache.
     */
    protected AppWorkMode _appWorkMode = AppWorkMode.UNKNOW;
    protected ChargeState _chargeState = ChargeState.UNKNOWN;
    /**
     * UNKNOW keeps parseAppWorkMode at UNKNOW until an error report or a GetError result replaces
     * it. After that, null means no error and HOST_HANG stands for any reported error.
     */
    protected DeviceErr _deviceErr = DeviceErr.UNKNOW;
    protected CleanState _cleanState = new CleanState();

    // Periodically re-enables the device's map auto report.
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // This runs on the Timer's own background thread, not on the caller's thread.
            SetMapAutoReport(1);
        }
    }

    /**
     * One IOTXmppDevice is built and given to both protocol objects. EcoRobotProtocol needs the
     * concrete XMPP type, so the device is cast for it.
     */
    public DG720(IOTClient iotClient, IOTDeviceInfo iotDeviceInfo, Context context) {
        super(iotClient, iotDeviceInfo, context);
        this.context = context;
        timer = new Timer();
        iotDevice = new IOTXmppDevice(iotClient, iotDeviceInfo,context);
        ecoRobotProtocol = new EcoRobotProtocol((IOTXmppDevice) iotDevice, context);
        ecoCommonRobot = new EcoRobotWuKongProtocol(iotDevice, context);
    }

    /**
     * Precondition: the listener must implement EcoRobotListener, otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public void setListener(EcoAllRobotListener listener) {
        setListener((EcoRobotListener) listener);
    }

    @Override
    public void setListener(EcoRobotListener ecoRobotListener) {

        // Inside the anonymous class, ecoRobotListener means the method parameter, which hides the
        // field of the same name. Each call therefore installs a wrapper bound to this argument.
        // If the argument is null, state tracking and map handling still run but nothing is
        // forwarded.
        ecoRobotProtocol.SetListener(new EcoRobotListener() {
            // Map build state and dust case events stop here and are not passed to the caller.
            @Override
            public void onMapSt(MapBuildState state) {

            }

            // The raw list is forwarded first and then collapsed to one flag. For example, null,
            // [] and [NO_ERROR] all give null, while [NO_ERROR, another] gives HOST_HANG.
            @Override
            public void onErr(ArrayList<DeviceErr> errs) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errs);
                }
                if (null != errs && errs.size() != 0 &&
                        !(1 == errs.size() && errs.contains(DeviceErr.NO_ERROR))
                ) {
                    _deviceErr = DeviceErr.HOST_HANG;
                } else {
                    _deviceErr = null;
                }
                // The mode is recomputed from all three cached values. The caller hears
                // onAppWorkMode only when the result differs from the cached mode, so repeated
                // identical reports stay silent.
                AppWorkMode newMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                if (null != newMode && null != _appWorkMode && newMode != _appWorkMode) {
                    _appWorkMode = newMode;
                    if (ecoRobotListener != null) {
                        ecoRobotListener.onAppWorkMode(_appWorkMode);
                    }
                }
            }

            @Override
            public void onCleanReport(CleanState state) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onCleanReport(state);
                }
                // The caller gets the raw report before the cache and the derived mode are
                // updated.
                _cleanState = state;
                AppWorkMode newMode = parseAppWorkMode(_chargeState, state, _deviceErr);
                if (null != newMode && null != _appWorkMode && newMode != _appWorkMode) {
                    _appWorkMode = newMode;
                    if (ecoRobotListener != null) {
                        ecoRobotListener.onAppWorkMode(_appWorkMode);
                    }
                }
            }

            @Override
            public void onChargeState(ChargeState state, ChargeGoingReason reason) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onChargeState(state, reason);
                }
                // The same pattern applies: forward first, then cache, then recompute the mode and
                // emit it only if it changed.
                _chargeState = state;
                AppWorkMode newMode = parseAppWorkMode(state, _cleanState, _deviceErr);
                if (null != newMode && null != _appWorkMode && newMode != _appWorkMode) {
                    _appWorkMode = newMode;
                    if (ecoRobotListener != null) {
                        ecoRobotListener.onAppWorkMode(_appWorkMode);
                    }
                }
            }

            @Override
            public void onEvent(EventType type) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onEvent(type);
                }
            }

            @Override
            public void onDustCase(String state) {
            }

            @Override
            public void onBatteryInfo(String battery) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onBatteryInfo(battery);
                }
            }

            @Override
            public void onChargeGoingFail(boolean fail) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onChargeGoingFail(fail);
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
            public void onActionError(int act, String errno, String reason) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onActionError(act, errno, reason);
                }
            }

            @Override
            public void onCleanStatistics(CleanStatistics statistics) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onCleanStatistics(statistics);
                }
            }

            @Override
            public void onWaterBoxInfo(String state) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onWaterBoxInfo(state);
                }
            }

            @Override
            public void onLifeSpan(ComponentLifespan component) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onLifeSpan(component);
                }
            }

            // A mode sent by the device is forwarded as it is and does not replace _appWorkMode.
            // The caller can therefore see modes from both this path and the derived path.
            @Override
            public void onAppWorkMode(AppWorkMode state) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onAppWorkMode(state);
                }
            }

            @Override
            public void onSched(ArrayList<Schedule> scheds) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onSched(scheds);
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
            public void onPowerOff(String errno, PowerOffReason reason) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onPowerOff(errno, reason);
                }
            }

            // Only controls whose "td" attribute is "MapS" are handled, and only while a map
            // change listener is set. All other controls are ignored.
            @Override
            public void onRecevieCtl(org.w3c.dom.Element payloadEl) {
                String td = DomUtils.getInstance().getNodeAttribute(payloadEl, "td");
                // Any parse failure, such as a non-numeric field, is caught and printed. Cells and
                // box corners already written before the failure stay in mapInfo, and no change
                // event is sent.
                try {
                    if ("MapS".equals(td) && mapChangeListener != null) {
                        // This value is parsed as an integer, so a non-numeric "i" aborts the
                        // whole message before any box or cell is applied.
                        int mapI = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(payloadEl, "i")).intValue();
                        String mapO = DomUtils.getInstance().getNodeAttribute(payloadEl, "o");
                        if (!TextUtils.isEmpty(mapO)) {
                            // "o" is a comma-separated list of floats. For example, "1.5,2,10,20"
                            // sets the top-left corner to (1.5, 2) and the bottom-right corner to
                            // (10, 20). With fewer than four values the box is left unchanged, and
                            // values after the fourth are ignored.
                            String[] oSpans = mapO.split(",");
                            if (oSpans.length >= 4) {
                                Float pixelWidthX = Float.valueOf(oSpans[0]);
                                Float pixelWidthY = Float.valueOf(oSpans[1]);
                                mapInfo.boxTopLeft = new Position(pixelWidthX, pixelWidthY);
                                pixelWidthX = Float.valueOf(oSpans[2]);
                                pixelWidthY = Float.valueOf(oSpans[3]);
                                mapInfo.boxButtomRight = new Position(pixelWidthX, pixelWidthY);
                            }
                        }

                        // Each 7-character entry: x (3 digits), y (3 digits), value (1 digit)
                        String mapP = DomUtils.getInstance().getNodeAttribute(payloadEl, "p");
                        if (!TextUtils.isEmpty(mapP)) {
                            // If the length is not a multiple of 7, the whole cell list is
                            // dropped. For example, "0120341" is one cell with x 12, y 34 and
                            // value 1, and a 14-character string gives two cells.
                            if (mapP.length() % 7 == 0) {
                                int count = mapP.length() / 7;
                                int x;
                                int y;
                                byte value;
                                for (int i = 0; i < count; i++) {
                                    x = Integer.valueOf(mapP.substring(i * 7, i * 7 + 3));
                                    y = Integer.valueOf(mapP.substring(i * 7 + 3, i * 7 + 6));
                                    value = Integer.valueOf(mapP.substring(i * 7 + 6, i * 7 + 7)).byteValue();
                                    mapInfo.UpdateMapBufferWithXY(x, y, value);
                                }
                                // The listener is notified once per message after all cells are
                                // written. A message that only changes the box sends no
                                // notification.
                                mapChangeListener.onMapChange(mapInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        this.ecoRobotListener = ecoRobotListener;
    }

    /**
     * The listener is cleared first so that no further map events go out. Map auto report is then
     * switched off while iotDevice is still alive, because SetMapAutoReport sends through it.
     */
    @Override
    public void Destroy() {
        mapChangeListener = null;
        StopMonitorMapChange();
        iotDevice.Destroy();
    }

    public void EnableDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    @Override
    public void Move(MoveAction action) {
        ecoRobotProtocol.Move_Protocol(action);
    }

    /**
     * This is the debug pattern used by several commands. In debug mode the listener, if any, gets
     * "" at once and nothing is sent to the robot.
     */
    @Override
    public void Clean(CleanType type, CleanSpeed speed, CleanAction action, EcoRobotResponseListener<Object> eco) {
        if (isDebug) {
            if (null != eco) {
                eco.onResult("");
            }
        } else {
            ecoRobotProtocol.Clean_Protocol(type, speed, action, eco);
        }
    }

    @Override
    public void GetNetInfo(EcoRobotResponseListener<EcoRobotNetInfo> ecoRobotResponseListener) {
        ecoCommonRobot.GetNetInfo(ecoRobotResponseListener);
    }

    @Override
    public void GetWKVer(EcoRobotResponseListener<EcoRobotWKVer> ecoRobotResponseListener) {
        ecoCommonRobot.GetWKVer(ecoRobotResponseListener);
    }

    @Override
    public void Charge(boolean charge, EcoRobotResponseListener<Object> eco) {
        if (isDebug) {
            if (null != eco) {
                eco.onResult("");
            }
        } else {
            ecoRobotProtocol.Charge_Protocol(charge, eco);
        }
    }

    /**
     * This reuses the sound command with the fixed voice id "0".
     */
    @Override
    public void LocateMe(EcoRobotResponseListener<Object> eco) {
        if (isDebug) {
            if (null != eco) {
                eco.onResult("");
            }
        } else {
            ecoRobotProtocol.PlaySound_Protocol("0", eco);
        }
    }

    @Override
    public void PlaySound(String voiceId, EcoRobotResponseListener<Object> eco) {
        ecoRobotProtocol.PlaySound_Protocol(voiceId, eco);
    }

    /**
     * In debug mode the protocol's simulated getter answers instead of a fixed local value.
     */
    @Override
    public void GetError(EcoRobotResponseListener<ArrayList<DeviceErr>> order) {
        if (isDebug) {
            ecoRobotProtocol.GetErrorSim(order);
        } else {
            ecoRobotProtocol.GetError_Protocol(order);
        }
    }

    /**
     * In debug mode a fixed version string is returned without any device round trip.
     */
    @Override
    public void GetVersion(String com, EcoRobotResponseListener<String> eco) {
        if (isDebug) {
            if (null != eco) {
                eco.onResult("0.16.22");
            }
        } else {
            ecoRobotProtocol.GetVersion_Protocol(com, eco);
        }
    }

    @Override
    public void GetBatteryInfo(EcoRobotResponseListener<String> eco) {
        if (isDebug) {
            if (null != eco) {
                eco.onResult("88");
            }
        } else {
            ecoRobotProtocol.GetBatteryInfo_Protocol(eco);
        }
    }

    /**
     * In debug mode this always reports GOING, and getAppWorkMode relies on that value if it is
     * ever reached in that mode.
     */
    @Override
    public void GetChargeState(EcoRobotResponseListener<ChargeState> eco) {
        if (isDebug) {
            if (null != eco) {
                eco.onResult(ChargeState.GOING);
            }
        } else {
            ecoRobotProtocol.GetChargeState_Protocol(eco);
        }

    }

    @Override
    public void GetCleanState(EcoRobotResponseListener<CleanState> eco) {
        if (isDebug) {
            ecoRobotProtocol.GetCleanStateSim(eco);
        } else {
            ecoRobotProtocol.GetCleanState_Protocol(eco);
        }
    }

    @Override
    public void GetCleanSum(EcoRobotResponseListener<CleanSum> eco) {
        if (isDebug) {
            ecoRobotProtocol.GetCleanSumSim(eco);
        } else {
            ecoRobotProtocol.GetCleanSum_Protocol(eco);
        }
    }

    @Override
    public void GetLifeSpan(ComponentType type, EcoRobotResponseListener<ComponentLifespan> eco) {
        if (isDebug) {
            ecoRobotProtocol.GetLifeSpanSim(type, eco);
        } else {
            ecoRobotProtocol.GetLifeSpan_Protocol(type, eco);
        }
    }

    @Override
    public void ResetLifeSpan(ComponentType type, EcoRobotResponseListener<Object> eco) {
        if (isDebug) {
            if (null != eco) {
                eco.onResult("");
            }
        } else {
            ecoRobotProtocol.ResetLifeSpan_Protocol(type, eco);
        }
    }

    @Override
    public void GetCleanStatistics(EcoRobotResponseListener<CleanStatistics> eco) {
        if (isDebug) {
            ecoRobotProtocol.GetCleanStatisticsSim(eco);
        } else {
            ecoRobotProtocol.GetCleanStatistics_Protocol(eco);
        }
    }

    @Override
    public void GetDevicePosition(EcoRobotResponseListener<DevicePosition> eco) {
        if (isDebug) {
            ecoRobotProtocol.GetDevicePositionSim(eco);
        } else {
            ecoRobotProtocol.GetDevicePosition_Protocol(eco);
        }

    }

    @Override
    public void GetCleanLogs(int n, EcoRobotResponseListener<ArrayList<CleanStatistics>> eco) {
        if (isDebug) {
            ecoRobotProtocol.GetCleanLogsSim(n, eco);
        } else {
            ecoRobotProtocol.GetCleanLogs_Protocol(n, eco);
        }
    }

    @Override
    public void GetLogs(int n, EcoRobotResponseListener<ArrayList<DeviceLog>> eco) {
        ecoRobotProtocol.GetLogsSim(n, eco);
    }

    @Override
    public void EmptyLog(EcoRobotResponseListener<Object> eco) {
        if (isDebug) {
            if (null != eco) {
                eco.onResult("");
            }
        } else {
            ecoRobotProtocol.EmptyLog_Protocol(eco);
        }
    }

    @Override
    public void FactoryReset(EcoRobotResponseListener<Object> eco) {
        if (isDebug) {
            if (null != eco) {
                eco.onResult("");
            }
        } else {
            ecoRobotProtocol.FactoryReset_Protocol(eco);
        }
    }

    @Override
    public void SetTime(long timeStamp, int zone, EcoRobotResponseListener<Object> eco) {
        if (isDebug) {
            if (null != eco) {
                eco.onResult("");
            }
        } else {
            ecoRobotProtocol.SetTime_Protocol(timeStamp, zone, eco);
        }
    }

    @Override
    public void GetTime(EcoRobotResponseListener<DeviceTime> eco) {
        ecoRobotProtocol.GetTime(eco);
    }

    @Override
    public void SetBlockTime(BlockTime time, EcoRobotResponseListener<Object> eco) {
        if (isDebug) {
            if (null != eco) {
                eco.onResult("");
            }
        } else {
            ecoRobotProtocol.SetBlockTime_Protocol(time, eco);
        }
    }

    @Override
    public void GetBlockTime(EcoRobotResponseListener<BlockTime> eco) {
        if (isDebug) {
            ecoRobotProtocol.GetBlockTimeSim(eco);
        } else {
            ecoRobotProtocol.GetBlockTime_Protocol(eco);
        }
    }

    @Override
    public void GetSched(EcoRobotResponseListener<ArrayList<Schedule>> eco) {
        if (isDebug) {
            ecoRobotProtocol.GetSchedSim(eco);
        } else {
            ecoRobotProtocol.GetSched_Protocol(eco);
        }

    }

    @Override
    public void DelSched(String schedID, EcoRobotResponseListener<Object> eco) {
        if (isDebug) {
            if (null != eco) {
                eco.onResult("");
            }
        } else {
            ecoRobotProtocol.DelSched_Protocol(schedID, eco);
        }

    }

    @Override
    public void ModSched(String schedID, Schedule schedule, EcoRobotResponseListener<Object> eco) {
        if (isDebug) {
            if (null != eco) {
                eco.onResult("");
            }
        } else {
            ecoRobotProtocol.ModSched_Protocol(schedID, schedule, eco);
        }
    }

    @Override
    public void AddSched(Schedule schedule, EcoRobotResponseListener<Object> eco) {
        if (isDebug) {
            if (null != eco) {
                eco.onResult("");
            }
        } else {
            ecoRobotProtocol.AddSched_Protocol(schedule, eco);
        }
    }

    @Override
    public void SetOnOff(SwitchType type, boolean value, EcoRobotResponseListener<Object> eco) {
        if (isDebug) {
            if (null != eco) {
                eco.onResult("");
            }
        } else {
            ecoRobotProtocol.SetOnOff(type, value, eco);
        }
    }

    @Override
    public void GetOnOff(SwitchType type, EcoRobotResponseListener<Boolean> eco) {
        if (isDebug) {
            if (null != eco) {
                eco.onResult(false);
            }
        } else {
            ecoRobotProtocol.GetOnOff(type, eco);
        }
    }

    @Override
    public void GetWaterPermeability(EcoRobotResponseListener<Integer> eco) {
        ecoRobotProtocol.GetWaterPermeability(eco);
    }

    @Override
    public void SetWaterPermeability(int percent, EcoRobotResponseListener<Object> eco) {
        ecoRobotProtocol.SetWaterPermeability(percent, eco);
    }

    @Override
    public void GetWaterBoxInfo(EcoRobotResponseListener<Boolean> eco) {
        ecoRobotProtocol.GetWaterBoxInfo(eco);
    }

    /**
     * A null listener returns at once without any work. A known cached mode is returned
     * synchronously. When the cache is UNKNOW, the answer comes from the device query chain and
     * may arrive more than once.
     */
    @Override
    public void GetAppWorkMode(EcoRobotResponseListener<AppWorkMode> responseListener) {
        if(null == responseListener) {
            return;
        }
        if(isDebug) {
            responseListener.onResult(AppWorkMode.CLEANING);
        }else{
            if(AppWorkMode.UNKNOW == _appWorkMode) {
                getAppWorkMode(responseListener);
            }else{
                responseListener.onResult(_appWorkMode);
            }
        }
    }

    /**
     * The order of steps matters. The buffer is reset and the new geometry copied, then both
     * listeners get the map before any piece data arrives, and then the CRC walk starts at piece
     * 0. Pieces pulled later reach the caller only through mapChangeListener.
     */
    @Override
    public void RefreshMap(EcoRobotResponseListener<MapInfo> responseListener) {
        ecoRobotProtocol.GetMapM_Protocol(new EcoRobotResponseListener<MapM>() {
            @Override
            public void onResult(MapM mapInfo) {
                DG720.this.mapInfo.mapId = mapInfo.mapId;
                // The grid and piece dimensions from the response are passed to init before
                // updataPieceOfBuffer compares piece CRCs, so the comparisons use the new layout.
                DG720.this.mapInfo.init(mapInfo.row_grid, mapInfo.column_grid, mapInfo.row_piece, mapInfo.column_piece);
                DG720.this.mapInfo.pixelWidth = mapInfo.pixelWidth;
                DG720.this.mapInfo.boxTopLeft = mapInfo.boxTopLeft;
                DG720.this.mapInfo.boxButtomRight = mapInfo.boxButtomRight;
                if (DG720.this.mapChangeListener != null) {
                    DG720.this.mapChangeListener.onMapChange(DG720.this.mapInfo);
                }
                if (responseListener != null) {
                    responseListener.onResult(DG720.this.mapInfo);
                }
                // When the response has no CRC array, no pieces are pulled and the buffer keeps
                // whatever init left.
                if (mapInfo.crc != null) {
                    updataPieceOfBuffer(0, mapInfo.crc);
                }
            }

            // On failure the buffer and listeners are untouched; only the caller gets the error.
            @Override
            public void onErr(int err, String errno) {
                if (responseListener != null) {
                    responseListener.onErr(err, errno);
                }
            }

        });
    }

    // Walks the pieces in order and pulls only those whose CRC differs from the local buffer.
    private void updataPieceOfBuffer(final int crcIndex, final long[] crcs) {
        // An empty CRC array ends the walk at once.
        if (crcIndex >= crcs.length) {
            return;
        }
        // A matching piece is skipped with no request. For example, with three CRCs where only
        // piece 1 differs, piece 0 is skipped, piece 1 is pulled, and piece 2 is checked after
        // that reply.
        if (crcs[crcIndex] == mapInfo.getPieceCrc16(crcIndex)) {
            updataPieceOfBuffer(crcIndex + 1, crcs);
        } else {
            // Only one pull is outstanding at a time, because the next index is visited only from
            // inside this reply.
            ecoRobotProtocol.PullMP_Protocol(crcIndex, new EcoRobotResponseListener<String>() {
                @Override
                public void onResult(String pieceData) {
                    // An empty reply leaves that piece as it was, but the walk still moves on.
                    if (!TextUtils.isEmpty(pieceData)) {
                        mapInfo.UpdateMapBuffer(crcIndex, DataParseUtil.hexStr2Str(pieceData));
                    }
                    // The walk advances before the listener is told. The next pull may therefore
                    // be sent, or trailing matching pieces skipped, before this piece's change
                    // event fires.
                    updataPieceOfBuffer(crcIndex + 1, crcs);
                    if (mapChangeListener != null) {
                        mapChangeListener.onMapChange(mapInfo);
                    }
                }

                @Override
                public void onErr(int err, String errMsg) {
                    // A failed pull is skipped without a change event, so that piece keeps its old
                    // data.
                    updataPieceOfBuffer(crcIndex + 1, crcs);
                }
            });
        }
    }

    /**
     * Besides receiving updates, this listener decides whether MapS controls are processed at all.
     */
    @Override
    public void SetMapChangeCb(MapChangeListener mapChangeListener) {
        this.mapChangeListener = mapChangeListener;
    }

    @Override
    public void StartMonitorMapChange() {
        startTimer();
    }

    /**
     * The "off" command is sent first, even if monitoring was never started. Both fields are then
     * set to null so a later start builds a fresh Timer.
     */
    @Override
    public void StopMonitorMapChange() {
        SetMapAutoReport(0);
        if(null != timerTask) {
            timerTask.cancel();
        }
        if(null != timer) {
            timer.cancel();
        }
        timerTask = null;
        timer = null;
    }

    /**
     * Calling this again cancels the previous task, so only one periodic re-enable runs. The first
     * run is 100 ms after scheduling and the next come every 10,000 ms.
     */
    private void startTimer() {
        if (timer==null){
            timer = new Timer();
        }
        if (timerTask!=null) {
            timerTask.cancel();
        }
        timerTask = new MyTimerTask();
        timer.schedule(timerTask, 100, 10000);
    }

    /**
     * This builds a "ctl" element with a fresh request id and the state as a decimal string, for
     * example 1 becomes "1". No response listener is attached to the send.
     */
    private void SetMapAutoReport(int state) {
        org.w3c.dom.Element element = DomUtils.getInstance().getDocument().createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "SetMapAutoReport");
        element.setAttribute("on", state + "");
        iotDevice.SendCtl(element);
    }

    /**
     * This queries charge state, then clean state, then errors. Each step starts only after the
     * previous one succeeds and stores its value in the cache. A null value or an error ends the
     * chain with onErr. The listener may get onResult after each step that changes the mode, so
     * one call can produce up to three results.
     */
    protected void getAppWorkMode(EcoRobotResponseListener<AppWorkMode> responseListener) {
        GetChargeState(new EcoRobotResponseListener<ChargeState>() {
            @Override
            public void onResult(ChargeState chargeState) {
                if (null == chargeState) {
                    if (null != responseListener){
                        responseListener.onErr(ErrCode.comErr, "chargeState is null");
                    }
                    return;
                }
                _chargeState = chargeState;
                AppWorkMode newMode = parseAppWorkMode(chargeState, _cleanState, _deviceErr);
                if (null != newMode && null != _appWorkMode && newMode != _appWorkMode) {
                    _appWorkMode = newMode;
                    if (null != responseListener){
                        responseListener.onResult(_appWorkMode);
                    }
                }
                GetCleanState(new EcoRobotResponseListener<CleanState>() {
                    @Override
                    public void onResult(CleanState cleanState) {
                        if (null == cleanState) {
                            if (null != responseListener){
                                responseListener.onErr(ErrCode.comErr, "cleanState is null");
                            }
                            return;
                        }
                        _cleanState = cleanState;
                        AppWorkMode newMode = parseAppWorkMode(_chargeState, cleanState, _deviceErr);
                        if (null != newMode && null != _appWorkMode && newMode != _appWorkMode) {
                            _appWorkMode = newMode;
                            if (null != responseListener){
                                responseListener.onResult(_appWorkMode);
                            }
                        }

                        GetError(new EcoRobotResponseListener<ArrayList<DeviceErr>>() {
                            @Override
                            public void onResult(ArrayList<DeviceErr> deviceErrs) {
                                if (null == deviceErrs) {
                                    if (null != responseListener){
                                        responseListener.onErr(ErrCode.comErr, "deviceErrs is null");
                                    }
                                    return;
                                }
                                // The list is collapsed the same way as in the wrapper's onErr, so
                                // only an empty list or [NO_ERROR] clears the error.
                                if (null == deviceErrs || deviceErrs.size() == 0 ||
                                        (1 == deviceErrs.size() && deviceErrs.contains(DeviceErr.NO_ERROR))
                                ) {
                                    _deviceErr = null;
                                } else {
                                    _deviceErr = DeviceErr.HOST_HANG;
                                }

                                AppWorkMode newMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                                // At the last step the mode is reported whether or not it changed.
                                // parseAppWorkMode never returns null and _appWorkMode is never
                                // set to null, so a completed chain always ends with a result.
                                if (null != newMode && null != _appWorkMode ) {
                                    if (newMode != _appWorkMode) {
                                        _appWorkMode = newMode;
                                        if (null != responseListener){
                                            responseListener.onResult(_appWorkMode);
                                        }
                                    } else {
                                        if (null != responseListener){
                                            responseListener.onResult(_appWorkMode);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onErr(int err, String errMsg) {
                                if (null != responseListener){
                                    responseListener.onErr(err, errMsg);
                                }
                            }
                        });
                    }
                    @Override
                    public void onErr(int err, String errMsg) {
                        if (null != responseListener){
                            responseListener.onErr(err, errMsg);
                        }
                    }
                });
            }

            @Override
            public void onErr(int err, String errMsg) {
                if (null != responseListener){
                    responseListener.onErr(err, errMsg);
                }
            }
        });
    }

    /**
     * This is a priority order. Any unknown input gives UNKNOW, then an error, then non-IR
     * cleaning or pause, then charging or going to charge, then IR cleaning or pause, and
     * otherwise standby. cleanState is read before any null check, so it must be non-null.
     */
    protected AppWorkMode parseAppWorkMode(ChargeState chargeState, CleanState cleanState, DeviceErr err) {
        if (DeviceErr.UNKNOW == err
                || ChargeState.UNKNOWN == chargeState
                || CleanStatus.UNKNOW == cleanState.status
                || CleanType.UNKNOWN == cleanState.type
        ) {
            return AppWorkMode.UNKNOW;
        }
        // Any non-null error other than UNKNOW wins over everything else. In practice that means
        // HOST_HANG, the only error value the callers store.
        if (null != err && null != err) {
            return AppWorkMode.ERROR;
        }
        // Non-IR cleaning outranks charge state. For example, SLOT_CHARGING together with a non-IR
        // CLEANNING status gives CLEANING.
        if (null != cleanState && cleanState.type != CleanType.IR) {
            if (CleanStatus.CLEANNING == cleanState.status) {
                return AppWorkMode.CLEANING;
            }
            if (CleanStatus.PAUSED == cleanState.status) {
                return AppWorkMode.CLEAN_PAUSE;
            }
        }

        if (null != chargeState) {
            if (ChargeState.SLOT_CHARGING == chargeState || ChargeState.WIRE_CHARGING == chargeState) {
                return AppWorkMode.CHARGING;
            }
            if (ChargeState.GOING == chargeState) {
                return AppWorkMode.GOING_CHARGE;
            }
        }
        // IR cleaning ranks below charge state. For example, GOING together with IR CLEANNING
        // gives GOING_CHARGE, while an idle charge state with IR PAUSED gives IR.
        if (null != cleanState && (CleanStatus.CLEANNING == cleanState.status || CleanStatus.PAUSED == cleanState.status)){
            if (CleanType.IR == cleanState.type) {
                return AppWorkMode.IR;
            }
        }
        // This is reached when there is no error, no charging or going to charge, and no cleaning
        // or pause of any type.
        return AppWorkMode.STANDBY;
    }

}
