/*
 * Adapts one robot model to the EcoAllRobot API. When debug mode is on, most commands answer the
 * caller with a canned or simulated value. Otherwise they hand the request to EcoRobotProtocol,
 * while network and WK-version queries go to EcoRobotWuKongProtocol. Both helpers share one
 * IOTXmppDevice built in the constructor. A wrapper listener installed by setListener forwards
 * device pushes and keeps the last charge, clean and error state, from which parseAppWorkMode
 * derives the work mode. A shared MapInfo is filled by RefreshMap, by CRC-driven piece pulls and
 * by MapS pushes, and a Timer re-sends map auto-report between StartMonitorMapChange and
 * StopMonitorMapChange.
 */
package com.elnolor.lib_iot_client.robot;

import android.content.Context;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTXmppDevice;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotProtocol;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotWuKongProtocol;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.RandomUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ChaoBao3 extends EcoAllRobot {

    /**
     * Caller's listener as last passed to setListener. The forwarding wrapper uses its own
     * captured copy, not this field.
     */
    private EcoRobotListener ecoRobotListener;
    private MapChangeListener mapChangeListener;

    /**
     * Task currently scheduled on timer. startTimer replaces it and StopMonitorMapChange clears
     * it.
     */
    private MyTimerTask timerTask;
    /**
     * When true, most commands reply at once with fixed or simulated data and send nothing to the
     * device.
     */
    protected boolean isDebug = false;

    /**
     * Shared map model. RefreshMap swaps in a new instance, and MapS pushes and piece pulls write
     * into whichever instance is current before handing it to mapChangeListener.
     */
    private MapInfo mapInfo = new MapInfo();

    /**
     * Cached work mode. While it is UNKNOW, GetAppWorkMode has to query the device instead of
     * answering from this cache.
     */
    protected AppWorkMode _appWorkMode = AppWorkMode.UNKNOW;
    /**
     * _chargeState and _deviceErr start at their unknown values. These alone keep parseAppWorkMode
     * at UNKNOW until both a charge report and an error report have arrived.
     */
    protected ChargeState _chargeState = ChargeState.UNKNOWN;
    /**
     * Besides its enum values, null is used here to mean "no error". onErr and getAppWorkMode set
     * it to either null or HOST_HANG.
     */
    protected DeviceErr _deviceErr = DeviceErr.UNKNOW;
    protected CleanState _cleanState = new CleanState();

    /**
     * java.util.Timer starts its background thread when constructed. After StopMonitorMapChange
     * cancels and nulls it, startTimer builds a new one, because a cancelled Timer cannot schedule
     * again.
     */
    private Timer timer = new Timer();
    Context context;
    IOTXmppDevice iotXmppDevice;
    EcoRobotProtocol ecoRobotProtocol;
    EcoRobotWuKongProtocol ecoCommonRobot;

    public ChaoBao3(IOTClient iotClient, IOTDeviceInfo iotDeviceInfo, Context applicationContext) {
        super(iotClient, iotDeviceInfo, applicationContext);

        this.context = applicationContext;
        // One device connection is shared by both protocol helpers and by SetMapAutoReport, and
        // Destroy releases it.
        iotXmppDevice = new IOTXmppDevice(iotClient, iotDeviceInfo, applicationContext);
        ecoRobotProtocol = new EcoRobotProtocol(iotXmppDevice,applicationContext);
        ecoCommonRobot = new EcoRobotWuKongProtocol(iotXmppDevice,applicationContext);
    }

    @Override
    public void AddSched(Schedule schedule, EcoRobotResponseListener<Object> listener) {

        // In debug mode the listener gets an empty result as success and nothing is sent. The same
        // early-return pattern guards the other commands below.
        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
            return;
        }

        ecoRobotProtocol.AddSched_Protocol(schedule, listener);

    }

    @Override
    public void Charge(boolean isCharge, EcoRobotResponseListener<Object> listener) {
        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
            return;
        }

        ecoRobotProtocol.Charge_Protocol(isCharge, listener);

    }

    @Override
    public void Clean(CleanType type, CleanSpeed speed, CleanAction action, EcoRobotResponseListener<Object> listener) {
        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
            return;
        }

        ecoRobotProtocol.Clean_Protocol(type, speed, action, listener);
    }


    @Override
    public void DelSched(String id, EcoRobotResponseListener<Object> listener) {
        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
            return;
        }

        ecoRobotProtocol.DelSched_Protocol(id, listener);

    }

    @Override
    public void Destroy() {
        // The map listener is cleared first, so callbacks still in flight deliver no map change.
        // Stopping monitoring sends the auto-report off command over iotXmppDevice, so it has to
        // run before that device is destroyed.
        mapChangeListener = null;
        StopMonitorMapChange();
        iotXmppDevice.Destroy();
    }

    @Override
    public void EmptyLog(EcoRobotResponseListener<Object> listener) {
        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
            return;
        }

        ecoRobotProtocol.EmptyLog_Protocol(listener);
    }

    /**
     * Methods without an isDebug branch, such as Move, GetTime, GetNetInfo and GetWKVer, still
     * talk to the device while debug is on.
     */
    public void EnableDebug(boolean isDebug) {
        this.isDebug = isDebug;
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

    @Override
    public void GetAppWorkMode(EcoRobotResponseListener<AppWorkMode> listener) {
        // With no listener there is nothing to answer, so no query is started.
        if (listener == null) {
            return;
        }

        if(isDebug){
            listener.onResult(AppWorkMode.CLEANING);
            return;
        }
        // 有最新值
        if (_appWorkMode != AppWorkMode.UNKNOW) {
            listener.onResult(_appWorkMode);
        } else {
            getAppWorkMode(listener);
        }
    }

    @Override
    public void GetBatteryInfo(EcoRobotResponseListener<String> listener) {
        if (isDebug) {
            if (listener != null) {
                listener.onResult("88");
            }
            return;
        }

        ecoRobotProtocol.GetBatteryInfo_Protocol(listener);
    }

    @Override
    public void GetBlockTime(EcoRobotResponseListener<BlockTime> listener) {

        if (isDebug) {
            // The Sim variants come from the protocol helper and answer with simulated data
            // instead of querying the device.
            ecoRobotProtocol.GetBlockTimeSim(listener);
            return;
        }
        ecoRobotProtocol.GetBlockTime_Protocol(listener);
    }


    @Override
    public void GetChargeState(EcoRobotResponseListener<ChargeState> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult(ChargeState.GOING);
            }
            return;
        }
        ecoRobotProtocol.GetChargeState_Protocol(listener);
    }

    @Override
    public void GetCleanLogs(int count, EcoRobotResponseListener<ArrayList<CleanStatistics>> listener) {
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
    public void GetCleanStatistics(EcoRobotResponseListener<CleanStatistics> listener) {

        if (isDebug) {
            ecoRobotProtocol.GetCleanStatisticsSim(listener);
            return;
        }
        ecoRobotProtocol.GetCleanStatistics_Protocol(listener);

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
    public void GetDevicePosition(EcoRobotResponseListener<DevicePosition> listener) {
        if (isDebug) {
            ecoRobotProtocol.GetDevicePositionSim(listener);
            return;
        }

        ecoRobotProtocol.GetDevicePosition_Protocol(listener);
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
    public void GetLifeSpan(ComponentType type, EcoRobotResponseListener<ComponentLifespan> listener) {

        if (isDebug) {
            ecoRobotProtocol.GetLifeSpanSim(type, listener);
            return;
        }

        ecoRobotProtocol.GetLifeSpan_Protocol(type, listener);
    }

    @Override
    public void GetLogs(int index, EcoRobotResponseListener<ArrayList<DeviceLog>> listener) {


        // Answers from GetLogsSim in every mode; no device query is made here.
        ecoRobotProtocol.GetLogsSim(index, listener);
        return;
    }


    @Override
    public void GetNetInfo(EcoRobotResponseListener<EcoRobotNetInfo> listener) {
        // Network info is served by the WuKong protocol helper rather than EcoRobotProtocol.
        ecoCommonRobot.GetNetInfo(listener);
    }

    @Override
    public void GetOnOff(SwitchType type, EcoRobotResponseListener<Boolean> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult(false);
            }
            return;
        }

        ecoRobotProtocol.GetOnOff(type, listener);
    }

    @Override
    public void GetSched(EcoRobotResponseListener<ArrayList<Schedule>> listener) {
        if (isDebug) {
            ecoRobotProtocol.GetSchedSim(listener);
            return;
        }
        ecoRobotProtocol.GetSched_Protocol(listener);
    }

    @Override
    public void GetTime(EcoRobotResponseListener<DeviceTime> listener) {
        ecoRobotProtocol.GetTime(listener);
    }

    @Override
    public void GetVersion(String type, EcoRobotResponseListener<String> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("0.16.22");
            }
            return;
        }

        ecoRobotProtocol.GetVersion_Protocol(type, listener);
    }

    @Override
    public void GetWKVer(EcoRobotResponseListener<EcoRobotWKVer> listener) {
        ecoCommonRobot.GetWKVer(listener);
    }

    @Override
    public void LocateMe(EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
            return;
        }

        // Locating is done by asking the robot to play sound id "0".
        ecoRobotProtocol.PlaySound_Protocol("0", listener);
    }

    @Override
    public void ModSched(String id, Schedule schedule, EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
            return;
        }
        ecoRobotProtocol.ModSched_Protocol(id, schedule, listener);
    }


    @Override
    public void Move(MoveAction moveAction) {
        // Movement takes no listener and has no debug short-cut, so the command is always sent.
        ecoRobotProtocol.Move_Protocol(moveAction);
    }

    @Override
    public void RefreshMap(EcoRobotResponseListener<MapInfo> responseListener) {
        // A fresh MapInfo is created on every refresh. The size check below therefore compares
        // against this new instance, and later pushes and piece pulls write into it.
        mapInfo = new MapInfo();
        ecoRobotProtocol.GetMapM_Protocol(new EcoRobotResponseListener<MapM>() {
            @Override
            public void onErr(int what, String error) {
                // A failed metadata request goes to the caller, and no CRC sync is started.
                if (responseListener != null) {
                    responseListener.onErr(what, error);
                }
            }

            @Override
            public void onResult(MapM t) {
                // Width is grid columns times columns per piece, and height is grid rows times
                // rows per piece; for example, 8 grid rows of 100 rows each give a height of 800.
                // Only when the size differs is the map re-initialised and mapChangeListener told.
                if (mapInfo.width != (t.column_grid * t.column_piece) || mapInfo.height != (t.row_grid * t.row_piece)) {
                    int lastmapID = mapInfo.width;
                    mapInfo.mapId = t.mapId;
                    mapInfo.init(t.row_grid, t.column_grid, t.row_piece, t.column_piece);
                    mapInfo.pixelWidth = t.pixelWidth;
                    mapInfo.boxTopLeft = t.boxTopLeft;
                    mapInfo.boxButtomRight = t.boxButtomRight;
                    if (mapChangeListener != null) {
                        mapChangeListener.onMapChange(mapInfo);
                    }
                }
                // The caller gets the map before any piece data is pulled. Pieces arrive later
                // through updataPieceOfBuffer, which reports each change to mapChangeListener.
                if (responseListener != null) {
                    responseListener.onResult(mapInfo);
                }
                // Piece CRC checks start at piece 0 and walk the array in order.
                if (null != t.crc) {
                    updataPieceOfBuffer(0, t.crc);
                }
            }
        });
    }

    @Override
    public void ResetLifeSpan(ComponentType type, EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
            return;
        }

        ecoRobotProtocol.ResetLifeSpan_Protocol(type, listener);
    }


    @Override
    public void SetBlockTime(BlockTime blockTime, EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
            return;
        }

        ecoRobotProtocol.SetBlockTime_Protocol(blockTime, listener);
    }


    @Override
    public void SetMapChangeCb(MapChangeListener mapChangeListener) {
        this.mapChangeListener = mapChangeListener;
    }

    @Override
    public void SetOnOff(SwitchType type, boolean isOn, EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
            return;
        }

        ecoRobotProtocol.SetOnOff(type, isOn, listener);
    }

    @Override
    public void SetTime(long timeStamp, int timeZone, EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
            return;
        }

        ecoRobotProtocol.SetTime_Protocol(timeStamp, timeZone, listener);
    }

    @Override
    public void setListener(EcoAllRobotListener listener) {
        // The cast throws ClassCastException unless the argument also implements EcoRobotListener.
        setListener((EcoRobotListener)listener);
    }

    @Override
    public void setListener(EcoRobotListener ecoRobotListener) {
        // The wrapper forwards each callback to the listener passed here, checking it for null. It
        // also updates the cached state behind AppWorkMode. Calling setListener again installs a
        // new wrapper.
        ecoRobotProtocol.SetListener(new EcoRobotListener() {

            @Override
            public void offLine() {
                if (ecoRobotListener != null) {
                    ecoRobotListener.offLine();
                }
            }

            @Override
            public void onActionError(int what, String error, String errorMsg) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onActionError(what, error, errorMsg);
                }
            }

            @Override
            public void onAppWorkMode(AppWorkMode appWorkMode) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onAppWorkMode(appWorkMode);
                }
            }

            @Override
            public void onBatteryInfo(String content) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onBatteryInfo(content);
                }
            }

            @Override
            public void onChargeGoingFail(boolean canPassThreshold) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onChargeGoingFail(canPassThreshold);
                }
            }

            @Override
            public void onChargeState(ChargeState chargeState, ChargeGoingReason reason) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onChargeState(chargeState, reason);
                }

                // State is updated after forwarding, so the caller sees onChargeState before any
                // onAppWorkMode it triggers. onAppWorkMode is sent only when the derived mode
                // differs from the cached one.
                _chargeState = chargeState;
                AppWorkMode nextMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                if (nextMode != null && _appWorkMode != null && _appWorkMode != nextMode) {
                    _appWorkMode = nextMode;
                    if (ecoRobotListener != null) {
                        ecoRobotListener.onAppWorkMode(nextMode);
                    }
                }
            }

            @Override
            public void onCleanReport(CleanState cleanState) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onCleanReport(cleanState);
                }

                // Same derivation as for charge reports, driven here by the new clean state.
                _cleanState = cleanState;
                AppWorkMode nextMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                if (nextMode != null && _appWorkMode != null && _appWorkMode != nextMode) {
                    _appWorkMode = nextMode;
                    if (ecoRobotListener != null) {
                        ecoRobotListener.onAppWorkMode(nextMode);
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
            public void onDustCase(String content) {

            }

            @Override
            public void onErr(ArrayList<DeviceErr> deviceErrArrayList) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(deviceErrArrayList);
                }
                // Any non-empty list other than exactly [NO_ERROR] counts as an error. [NO_ERROR]
                // or an empty list gives null, meaning no error. [X] or [NO_ERROR, X] gives
                // HOST_HANG, which parseAppWorkMode turns into ERROR.
                if(deviceErrArrayList != null && deviceErrArrayList.size() != 0 && (1 != deviceErrArrayList.size() || !deviceErrArrayList.contains(DeviceErr.NO_ERROR))){
                    _deviceErr = DeviceErr.HOST_HANG;
                }else{
                    _deviceErr = null;
                }
                AppWorkMode nextMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                if(nextMode != null && _appWorkMode != null && _appWorkMode != nextMode){
                    _appWorkMode = nextMode;
                    if (ecoRobotListener != null) {
                        ecoRobotListener.onAppWorkMode(nextMode);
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

            // Map build state reports are not forwarded to the caller.
            @Override
            public void onMapSt(MapBuildState mapBuildState) {
            }

            @Override
            public void onPowerOff(String content, PowerOffReason reason) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onPowerOff(content, reason);
                }
            }

            @Override
            public void onRecevieCtl(Element element) {
                // Only controls whose td attribute is MapS are handled, and only while a map
                // change listener is set.
                String x = DomUtils.getInstance().getNodeAttribute(element, "td");
                try {
                    if ("MapS".equals(x)) {
                        if (ChaoBao3.this.mapChangeListener != null) {
                            String sid = DomUtils.getInstance().getNodeAttribute(element, "i");
                            // Any parse failure here or below lands in the catch and abandons the
                            // rest of the message. Updates already applied to mapInfo stay in
                            // place.
                            int mapid = Integer.valueOf(sid);

                            // Attribute o holds comma-separated numbers: top-left x and y, then
                            // bottom-right x and y. Extra fields are ignored, and fewer than four
                            // leave the box unchanged.
                            String smap = DomUtils.getInstance().getNodeAttribute(element, "o");
                            if (!TextUtils.isEmpty(smap)) {
                                String[] mapStr = smap.split(",");
                                if (mapStr.length >= 4) {

                                    Float sx0 = Float.valueOf(mapStr[0]);
                                    Float sy0 = Float.valueOf(mapStr[1]);
                                    mapInfo.boxTopLeft = new Position(sx0, sy0);

                                    Float sx1 = Float.valueOf(mapStr[2]);
                                    Float sy1 = Float.valueOf(mapStr[3]);
                                    mapInfo.boxButtomRight = new Position(sx1, sy1);
                                }
                            }
                            // Attribute p is a run of 7-character records: three digits of x,
                            // three of y and one flag digit. So "0120341" sets cell x 12, y 34 to
                            // flag 1. If the length is not a multiple of 7, the whole run is
                            // discarded and no map change is sent.
                            String mapinfo = DomUtils.getInstance().getNodeAttribute(element, "p");
                            if (!TextUtils.isEmpty(mapinfo)) {
                                if (mapinfo.length() % 7 == 0) {
                                    for (int mi = 0; mi < mapinfo.length() / 7; mi++) {
                                        int sindex = mi * 7;
                                        int x_index = Integer.valueOf(mapinfo.substring(sindex, sindex + 3));
                                        int y_index = Integer.valueOf(mapinfo.substring(sindex + 3, sindex + 6));
                                        byte flag = Integer.valueOf(mapinfo.substring(sindex + 6, sindex + 7)).byteValue();
                                        mapInfo.UpdateMapBufferWithXY(x_index, y_index, flag);
                                    }
                                    // One map change is sent after the whole run is applied, not
                                    // one per cell.
                                    mapChangeListener.onMapChange(mapInfo);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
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
            public void onSched(ArrayList<Schedule> SchedList) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onSched(SchedList);
                }
            }

            @Override
            public void onWaterBoxInfo(String info) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onWaterBoxInfo(info);
                }
            }

        });

        // The field is set after the wrapper is registered, but the wrapper reads the captured
        // argument, not this field.
        this.ecoRobotListener = ecoRobotListener;

    }


    @Override
    public void StartMonitorMapChange() {
        // Each call restarts the periodic auto-report task.
        startTimer();
    }

    @Override
    public void StopMonitorMapChange() {
        // The off command is sent before the timer is cancelled.
        SetMapAutoReport(0);

        if (timerTask != null) {
            timerTask.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }

        // Both are nulled so that startTimer knows it must build a new Timer.
        timerTask = null;
        timer = null;
    }

    /**
     * Runs on the timer thread and re-sends SetMapAutoReport with on set to 1 on every tick.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // 定时任务要执行的内容
            SetMapAutoReport(1);
        }
    }

    private void SetMapAutoReport(int on) {
        // Builds a ctl element with a fresh request id, td SetMapAutoReport and on set to 1 or 0,
        // then sends it over the shared device connection with no response listener attached.
        Document doc = DomUtils.getInstance().getDocument();
        Element ele = doc.createElement("ctl");
        ele.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ele.setAttribute("td", "SetMapAutoReport");
        ele.setAttribute("on", on + "");
        iotXmppDevice.SendCtl(ele);
    }

    /**
     * 16进制–》2进制
     */
    public static byte[] hexStr2Str(String hexStr) {
        // Turns each pair of uppercase hex digits into one byte, then splits each byte into four
        // 2-bit values, most significant first. For example, "1B" is 27, binary 00011011, giving
        // 0, 1, 2, 3. The output is four times the number of hex pairs long, and an odd trailing
        // digit is ignored.
        String hexDigits = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        byte[] bytes1 = new byte[hexStr.length() / 2];
        int n;

        for (int i = 0; i < bytes1.length; i++) {
            n = hexDigits.indexOf(hexs[2 * i]) * 16;
            n += hexDigits.indexOf(hexs[2 * i + 1]);
            bytes1[i] = (byte) (n & 0xff);
        }


        byte[] bytes2 = new byte[bytes1.length * 4];
        for (int i = 0; i < bytes2.length; i++) {
            int val = bytes1[i / 4];

            // The shift is 6, 4, 2 or 0 for i % 4 of 0 to 3. Masking with 0x03 keeps only the two
            // wanted bits, so sign extension of bytes above 0x7F does not leak in.
            bytes2[i] = (byte) ((val >> (6 - (i % 4) * 2)) & 0x03);
        }

        return bytes2;
    }


    private void startTimer() {

        // Rebuilds the Timer after StopMonitorMapChange has discarded it.
        if (timer == null) {
            timer = new Timer();
        }

        // Cancelling the previous task first keeps a single periodic task alive across repeated
        // starts.
        if (timerTask != null) {
            timerTask.cancel();
        }

        timerTask = new MyTimerTask();
        // First run after 100 ms, then every 10 seconds.
        timer.schedule(timerTask, 100, 10 * 1000);
    }

    /**
     * Compares each reported CRC, starting at index count, with the CRC MapInfo computes for that
     * piece. A matching piece recurses straight to the next one. A mismatch pulls that piece, and
     * the next piece is checked only from inside that pull's callback, so within one chain at most
     * one pull is outstanding. The walk stops when count reaches crc.length, so an empty array
     * does nothing.
     */
    private void updataPieceOfBuffer(int count, long[] crc) {
        if (count >= crc.length) {
            return;
        }
        if (crc[count] == mapInfo.getPieceCrc16(count)) {
            updataPieceOfBuffer(count + 1, crc);
        } else {
            ecoRobotProtocol.PullMP_Protocol(count, new EcoRobotResponseListener<String>() {

                @Override
                public void onErr(int what, String error) {
                    // A failed pull skips that piece and moves on to the next.
                    updataPieceOfBuffer(count + 1, crc);
                }

                @Override
                public void onResult(String t) {
                    // Empty data leaves the piece as it was. The next piece is requested before
                    // listeners hear about this one.
                    if (!TextUtils.isEmpty(t)) {
                        mapInfo.UpdateMapBuffer(count, hexStr2Str(t));
                    }
                    updataPieceOfBuffer(count + 1, crc);
                    if (mapChangeListener != null) {
                        mapChangeListener.onMapChange(mapInfo);
                    }
                }
            });
        }
    }


    /**
     * Queries charge state, then clean state, then errors, each from the previous callback,
     * storing every result and re-deriving the mode. The first two steps report only when the mode
     * changes; the last reports either way, so the listener can receive more than one onResult.
     * While _deviceErr is still UNKNOW, the first two steps derive UNKNOW. These calls go through
     * this class's getters, so debug mode applies to them.
     */
    protected void getAppWorkMode(EcoRobotResponseListener<AppWorkMode> responseListener) {
        GetChargeState(new EcoRobotResponseListener<ChargeState>() {
            @Override
            public void onErr(int code, String errorMsg) {
                if(responseListener != null){
                    responseListener.onErr(code,errorMsg);
                }
            }

            @Override
            public void onResult(ChargeState chargeState) {
                // A null state is reported as ErrCode.comErr and ends the chain.
                if (chargeState == null) {
                    if(responseListener != null){
                        responseListener.onErr(ErrCode.comErr, "chargeState is null");
                    }
                } else {
                    _chargeState = chargeState;
                    AppWorkMode appWorkMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                    if (appWorkMode != null && _appWorkMode != null && _appWorkMode != appWorkMode) {
                        _appWorkMode = appWorkMode;
                        if(responseListener != null){
                            responseListener.onResult(appWorkMode);
                        }
                    }


                    GetCleanState(new EcoRobotResponseListener<CleanState>() {
                        @Override
                        public void onErr(int code, String errorMsg) {
                            if(responseListener != null){
                                responseListener.onErr(code,errorMsg);
                            }
                        }

                        @Override
                        public void onResult(CleanState cleanState) {
                            if (cleanState == null) {
                                if(responseListener != null){
                                    responseListener.onErr(ErrCode.comErr, "cleanState is null");
                                }
                            } else {
                                _cleanState = cleanState;
                                AppWorkMode appWorkMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                                if (appWorkMode != null && _appWorkMode != null && _appWorkMode != appWorkMode) {
                                    _appWorkMode = appWorkMode;
                                    if(responseListener != null){
                                        responseListener.onResult(appWorkMode);
                                    }
                                }

                                GetError(new EcoRobotResponseListener<ArrayList<DeviceErr>>() {
                                    @Override
                                    public void onErr(int code, String errorMsg) {
                                        if(responseListener != null){
                                            responseListener.onErr(code,errorMsg);
                                        }
                                    }

                                    @Override
                                    public void onResult(ArrayList<DeviceErr> deviceErrs) {
                                        if (deviceErrs == null) {
                                            if(responseListener != null){
                                                responseListener.onErr(ErrCode.comErr, "deviceErrs is null");
                                            }
                                        } else {
                                            // Same error-list rule as in the pushed onErr:
                                            // anything other than an empty list or exactly
                                            // [NO_ERROR] becomes HOST_HANG.
                                            if(deviceErrs != null && deviceErrs.size() != 0 && (1 != deviceErrs.size() || !deviceErrs.contains(DeviceErr.NO_ERROR))){
                                                _deviceErr = DeviceErr.HOST_HANG;
                                            }else{
                                                _deviceErr = null;
                                            }
                                            AppWorkMode appWorkMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                                            // Unlike the two earlier steps, this one answers even
                                            // when the mode is unchanged.
                                            if (appWorkMode != null && _appWorkMode != null) {
                                                if (_appWorkMode != appWorkMode) {
                                                    _appWorkMode = appWorkMode;
                                                    if(responseListener != null){
                                                        responseListener.onResult(appWorkMode);
                                                    }
                                                } else {
                                                    if(responseListener != null){
                                                        responseListener.onResult(_appWorkMode);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });

                            }
                        }
                    });
                }
            }
        });
    }

    protected AppWorkMode parseAppWorkMode(ChargeState _chargeState, CleanState _cleanState, DeviceErr _deviceErr) {
        // If any input is still unknown, the result is UNKNOW. Otherwise precedence is: error,
        // then non-IR cleaning or paused, then charging on dock or wire, then going to charge,
        // then IR cleaning or paused, else STANDBY. For example, no error, IR type, paused status
        // and SLOT_CHARGING give CHARGING, because IR modes rank below charge states.
        if (_deviceErr == DeviceErr.UNKNOW || _chargeState == ChargeState.UNKNOWN || _cleanState.status == CleanStatus.UNKNOW || _cleanState.type == CleanType.UNKNOWN) {
            return AppWorkMode.UNKNOW;
        }
        // Since UNKNOW has already returned above, a non-null _deviceErr here is one of the error
        // values.
        if (_deviceErr != null && _deviceErr != null) {
            return AppWorkMode.ERROR;
        }
        if (_cleanState != null && _cleanState.type != CleanType.IR) {
            // 清扫状态
            if (_cleanState.status == CleanStatus.CLEANNING) {
                return AppWorkMode.CLEANING;
            }else if(_cleanState.status == CleanStatus.PAUSED){
                return AppWorkMode.CLEAN_PAUSE;
            }
        }

        if(_chargeState != null){
            // 充电状态
            if(_chargeState == ChargeState.SLOT_CHARGING || _chargeState == ChargeState.WIRE_CHARGING){
                return AppWorkMode.CHARGING;
            }
            // 正在去往基站充电的过程
            if(_chargeState == ChargeState.GOING){
                return AppWorkMode.GOING_CHARGE;
            }
        }

        // 红外
        if (_cleanState != null && (_cleanState.status == CleanStatus.CLEANNING || _cleanState.status == CleanStatus.PAUSED) && CleanType.IR == _cleanState.type) {
            return AppWorkMode.IR;
        }

        return AppWorkMode.STANDBY;
    }

}
