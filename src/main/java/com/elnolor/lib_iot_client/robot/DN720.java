/*
 * Wraps one cleaning-robot device and answers the EcoAllRobot API over a single IOTXmppDevice
 * connection, shared by two protocol helpers. When isDebug is off, most calls are passed to
 * EcoRobotProtocol; when it is on, canned values or simulator calls are returned instead. The
 * class also caches charge, clean and error state, and turns them into an AppWorkMode with
 * parseAppWorkMode. Map data is kept in one MapInfo: RefreshMap reads its geometry, then downloads
 * only the pieces whose CRC changed, and pushed "MapS" messages patch single cells.
 * StartMonitorMapChange and StopMonitorMapChange switch the robot's map auto-report on and off
 * with a repeating timer.
 */
package com.elnolor.lib_iot_client.robot;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTXmppDevice;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotProtocol;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotWuKongProtocol;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.RandomUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Element;

public class DN720 extends EcoAllRobot {

    /**
     * When true, most getters and commands skip the device and answer with fixed values or the
     * protocol's simulator methods. RefreshMap also loads a map from assets and starts a loop of
     * fake control messages.
     */
    protected boolean isDebug = false;
    private EcoRobotListener ecoRobotListener;

    public void EnableDebug(boolean enable){
        isDebug = enable;
    }

    /**
     * The one map model that RefreshMap, the piece download and incoming "MapS" messages all write
     * into, and that is handed to mapChangeListener and RefreshMap callers.
     */
    private MapInfo mapInfo = new MapInfo();
    private MapChangeListener mapChangeListener;

    /**
     * Cached work mode. It stays UNKNOW until charge, clean and error state are all known, and
     * GetAppWorkMode uses UNKNOW as the signal to query the device again.
     */
    protected AppWorkMode _appWorkMode = AppWorkMode.UNKNOW;
    protected ChargeState _chargeState = ChargeState.UNKNOWN;
    /**
     * Starts as UNKNOW, which makes parseAppWorkMode return UNKNOW. After the first error report
     * it is only ever HOST_HANG (some error is active) or null (no error).
     */
    protected DeviceErr _deviceErr = DeviceErr.UNKNOW;
    protected CleanState _cleanState = new CleanState();


    EcoRobotProtocol ecoRobotProtocol;
    EcoRobotWuKongProtocol ecoCommonRobot;
    IOTXmppDevice iotXmppDevice;
    Context context;
    /**
     * Builds one IOTXmppDevice and gives it to both protocol objects, so the ctl messages of both
     * helpers and SetMapAutoReport go over the same device connection.
     */
    public DN720(IOTClient iotClient, IOTDeviceInfo iotDeviceInfo, Context context) {
        super(iotClient, iotDeviceInfo,context);
        this.context = context;
        iotXmppDevice = new IOTXmppDevice(iotClient,iotDeviceInfo,context);
        ecoRobotProtocol = new EcoRobotProtocol(iotXmppDevice,context);
        ecoCommonRobot = new EcoRobotWuKongProtocol(iotXmppDevice,context);
    }

    @Override
    public void Destroy() {
        // Releases the shared XMPP device. The map auto-report timer is separate and is stopped
        // only by StopMonitorMapChange.
        iotXmppDevice.Destroy();
    }

    @Override
    public void RefreshMap(EcoRobotResponseListener<MapInfo> ecoRobotResponseListener) {
        // Debug path: sets up a fixed geometry, fills the buffer from a bundled file, and starts
        // the fake message loop. It never calls ecoRobotResponseListener.
        if(isDebug){
            mapInfo.init(40, 40, 20, 20);
            mapInfo.pixelWidth = 1;


            try {
                // Reads the whole "map.bin" asset, sized by available(). If the read fails, the
                // stack trace is printed and the buffer is left as init made it.
                InputStream in = context.getResources().getAssets().open("map.bin");
                byte[] data = new byte[in.available()];
                new DataInputStream(in).readFully(data);
                int index = 0;
                // Copies the bytes one for one in row-major order: all cells of buffer[0], then
                // buffer[1], and so on.
                for(int i=0;i<mapInfo.buffer.length;i++){
                    for(int j=0; j<mapInfo.buffer[i].length;j++){
                        mapInfo.buffer[i][j] = data[index];
                        index++;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }


            // Starts the every-5-second cycle of fake control messages that runs through handler
            // message 2.
            testData();
            handler.sendEmptyMessageDelayed(0,3000);
        }else{

            // Real path: first fetches the map header (geometry, box and per-piece CRCs) and only
            // then pulls pieces.
            ecoRobotProtocol.GetMapM_Protocol(new EcoRobotResponseListener<MapM>() {


                @Override
                public void onErr(int errno, String error) {
                    if(ecoRobotResponseListener!=null)
                        ecoRobotResponseListener.onErr(errno,error);
                }

                @Override
                public void onResult(MapM mapM) {
                    // Re-initialises only when the size changes, on the assumption that width is
                    // column_grid × column_piece and height is row_grid × row_piece. For example,
                    // a 4 × 100 column layout gives width 400. If mapInfo already has that size,
                    // its buffer and CRCs are kept, so unchanged pieces are not pulled again.
                    if ((mapInfo.width != mapM.column_grid*mapM.column_piece) || (mapInfo.height != mapM.row_grid*mapM.row_piece)){
                        int oldWidth = mapInfo.width;
                        // mapId, pixelWidth and the box corners are copied only when the geometry
                        // changes. A new header with the same size keeps the old values.
                        mapInfo.mapId = mapM.mapId;
                        mapInfo.init(mapM.row_grid, mapM.column_grid,mapM.row_piece,mapM.column_piece);
                        mapInfo.pixelWidth = mapM.pixelWidth;
                        mapInfo.boxTopLeft = mapM.boxTopLeft;
                        mapInfo.boxButtomRight = mapM.boxButtomRight;

                        if(mapChangeListener!=null)
                            mapChangeListener.onMapChange(mapInfo);
                    }

                    // The caller gets mapInfo right away, before any changed pieces arrive. Later
                    // piece updates reach the caller only through mapChangeListener.
                    if(ecoRobotResponseListener!=null)
                        ecoRobotResponseListener.onResult(mapInfo);
                    long [] crc = mapM.crc;
                    // With no CRC list, no piece is downloaded and the buffer stays as it is.
                    if(crc != null){
                        updataPieceOfBuffer(0, crc);
                    }

                }
            });
        }
    }

    /**
     * Walks the CRC list one piece at a time. The next PullMP request is only sent from the
     * callback of the previous one, so pieces are fetched in order and never in parallel. The
     * chain ends when crcIndex reaches crc.length; an empty array ends it at once.
     */
    private void updataPieceOfBuffer(int crcIndex, long [] crc ){
        //已经下载完成了全部分片
        if(crcIndex>=crc.length)return;

        //如果这个分片没有发生变化，就不用再次下载了
        if(crc[crcIndex] ==  mapInfo.getPieceCrc16(crcIndex)){
            updataPieceOfBuffer(crcIndex+1, crc);
        }else{
            // The device sends piece crcIndex as a hex string. It is expanded into 2-bit cell
            // values before being written into that piece of the buffer.
            ecoRobotProtocol.PullMP_Protocol(crcIndex, new EcoRobotResponseListener<String>() {

                @Override
                public void onErr(int errno, String error) {
                    // A failed piece is skipped rather than retried. Its CRC in mapInfo stays old,
                    // so the next RefreshMap will ask for it again.
                    updataPieceOfBuffer(crcIndex+1, crc);
                }

                @Override
                public void onResult(String s) {
                    // An empty reply leaves the piece unchanged, but the chain still moves on and
                    // the listener is still told.
                    if(!TextUtils.isEmpty(s)){
                        mapInfo.UpdateMapBuffer( crcIndex,hexStr2Str(s));
                    }
                    // The next request is started before listeners are told about this piece. If
                    // the protocol answers synchronously, notifications are nested and arrive in
                    // reverse order.
                    updataPieceOfBuffer(crcIndex+1, crc);

                    if(mapChangeListener!=null)
                        mapChangeListener.onMapChange(mapInfo);
                }
            });
        }
    }


    /**
     * 将16进制字符串转换为byte[]，每个字节再拆成4个2位的值
     *
     */
    public static byte[] hexStr2Str(String s)
    {
        // Digits are looked up by position in this uppercase table, so each pair of characters
        // gives high × 16 + low.
        String hexDigits = "0123456789ABCDEF";
        char[] hexs = s.toCharArray();
        // Integer division drops a trailing odd character. For example, "ABC" yields one byte from
        // "AB".
        byte[] bytes = new byte[s.length() / 2];
        int n;
        for (int i = 0; i < bytes.length; i++) {
            n = hexDigits.indexOf(hexs[2 * i]) * 16;
            n += hexDigits.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }

        // Each byte becomes four entries, with the most significant bit pair first. For example,
        // "1B" gives 0x1B = 00 01 10 11, which yields {0, 1, 2, 3}.
        byte[] datas = new byte[bytes.length*4];
        for (int k = 0; k < datas.length; k++) {
            // The shifts are 6, 4, 2 and 0 for k % 4 = 0..3. The & 0x3 mask removes the sign bits
            // that >> copies in from negative bytes, so 0xFF still gives {3, 3, 3, 3}.
            datas[k] = (byte) ((bytes[k / 4] >> (6 - k % 4 * 2)) & 0x3);
        }
        return datas;
    }

    @Override
    public void StartMonitorMapChange() {
            // Only schedules the timer. The auto-report request itself is sent from the timer
            // thread 100 ms later, and then every 10 s.
            startTimer();
    }

    @Override
    public void StopMonitorMapChange() {
            // Tells the robot to stop auto-reporting before the timer is dropped. Both references
            // are set to null so that startTimer builds a new Timer, because a cancelled Timer
            // cannot schedule again.
            SetMapAutoReport(0);
            if(timerTask!=null)timerTask.cancel();
            if(timer!=null)timer.cancel();
            timerTask = null;
            timer = null;
    }

    @Override
    public void SetMapChangeCb(MapChangeListener mapChangeListener) {
        this.mapChangeListener = mapChangeListener;
    }



    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that builds DN720. Android throws if that thread has no Looper.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 2:
                    if(isDebug){
                        // Replays one of the first seven prepared ctl elements (indexes 0–6)
                        // through the real parser, so it reaches the listener stored by
                        // setListener as if the device had sent it.
                        ecoRobotProtocol.parseCtl(ctls[new Random().nextInt(7)],ecoRobotListener);
                    }
                    // Reschedules itself, so once started the loop posts a fake message every 5 s
                    // for as long as the handler lives.
                    testData();
                    break;
            }
        }
    };

    private void testData() {
        handler.sendEmptyMessageDelayed(2,5000);
    }
    /**
     * Sample control messages for debug mode. They are built once per instance, so the random
     * battery power (0–99) is fixed when the object is created.
     */
    Element[] ctls = new Element[]{
            DomUtils.getInstance().xml2Element("<ctl td='BatteryInfo'><battery power='" + new Random().nextInt(100) + "'/></ctl>"),
            DomUtils.getInstance().xml2Element("<ctl td='ChargeState'><charge type='going'/></ctl>"),
            DomUtils.getInstance().xml2Element("<ctl td='LifeSpan' type='SideBrush' left='100' total='365'/>"),
            DomUtils.getInstance().xml2Element("<ctl td='CleanReport'><clean type='spot' speed='standard' st='s'/></ctl>"),
            DomUtils.getInstance().xml2Element("<ctl td='Sched'><s n='sched1' o='0' t='12:10' r='0000001'><ctl td='clean' type='auto'/></s></ctl>"),
            DomUtils.getInstance().xml2Element("<ctl td='error' errno='102' error='102'/>"),
            DomUtils.getInstance().xml2Element("<ctl td='Map' type='MapSt' st='built' method='liugou'/>"),
            DomUtils.getInstance().xml2Element("<ctl td='CleanSt' a='45' s='1234567895645' l='1234567898645'/>"),
            DomUtils.getInstance().xml2Element("<ctl td='CleanSt' a='45' s='1234567895645' l='1234567898645'/>"),
            DomUtils.getInstance().xml2Element("<ctl td='Pos' t='p' p='100,100' a='45'/>")
    };

    @Override
    public void setListener(EcoRobotListener ecoRobotListener) {
        // Puts a wrapper between the protocol and the caller's listener. The wrapper forwards most
        // events unchanged, and also keeps the cached state up to date and reports AppWorkMode
        // changes. The anonymous class captures the parameter, not the field, so callbacks go to
        // the listener passed in, even if it is null.
        this.ecoRobotProtocol.SetListener(new EcoRobotListener() {
            @Override
            public void onErr(ArrayList<DeviceErr> deviceErrs) {
                if(ecoRobotListener!=null)
                    ecoRobotListener.onErr(deviceErrs);
                // The device counts as error-free when the list is null, empty or exactly
                // [NO_ERROR]. Any other list, such as [NO_ERROR, X] or [X], is folded into
                // HOST_HANG.
                if (deviceErrs != null && deviceErrs.size() != 0 && (!(1 == deviceErrs.size() && deviceErrs.contains(DeviceErr.NO_ERROR)))){
                    _deviceErr = DeviceErr.HOST_HANG;
                }else {
                    _deviceErr = null;
                }
                // The new mode is reported only when it differs from the cached one. The first
                // error report also moves _deviceErr away from UNKNOW, which is what lets later
                // state changes produce a known mode.
                AppWorkMode tmpMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                if(tmpMode != null && _appWorkMode != null && _appWorkMode!=tmpMode){
                    _appWorkMode = tmpMode;
                    if(ecoRobotListener!=null)
                        ecoRobotListener.onAppWorkMode(_appWorkMode);
                }
            }

            @Override
            public void onEvent(EventType eventType) {
                if(ecoRobotListener!=null)
                    ecoRobotListener.onEvent(eventType);
            }

            @Override
            public void onSched(ArrayList<Schedule> schedules) {
                if(ecoRobotListener!=null)
                    ecoRobotListener.onSched(schedules);
            }

            @Override
            public void onCleanReport(CleanState cleanState) {
                if(ecoRobotListener!=null)
                    ecoRobotListener.onCleanReport(cleanState);

                // The report is forwarded first and cached afterwards, so a listener that calls
                // GetAppWorkMode inside onCleanReport still sees the previous mode.
                _cleanState = cleanState;
                AppWorkMode tmpMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                if(tmpMode != null && _appWorkMode != null && _appWorkMode!=tmpMode){
                    _appWorkMode = tmpMode;
                    if(ecoRobotListener!=null)
                        ecoRobotListener.onAppWorkMode(_appWorkMode);
                }
            }

            @Override
            public void onRecevieCtl(Element element) {
                // Only "MapS" map-patch messages are handled here, and only while a map-change
                // listener is set. Without one, the patches are dropped and mapInfo does not
                // change.
                String td = DomUtils.getInstance().getNodeAttribute(element, "td");
                try{
                    if("MapS".equals(td)){
                        if(mapChangeListener!=null){
                            // The "i" attribute must parse as an integer. If it is missing or
                            // malformed, the exception jumps to the catch below and the whole
                            // message is skipped, box and cells included.
                            int o = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(element, "i"));
                            // "o" holds the box as four comma-separated floats. The first two form
                            // boxTopLeft and the next two form boxButtomRight, and any values
                            // after the fourth are ignored.
                            String ps = DomUtils.getInstance().getNodeAttribute(element, "o");
                            if(!TextUtils.isEmpty(ps)){
                                String [] p = ps.split(",");
                                if(p!=null && p.length>=4){
                                    Float t = Float.valueOf(p[0]);
                                    Float l = Float.valueOf(p[1]);
                                    mapInfo.boxTopLeft = new Position(t, l);
                                    Float r = Float.valueOf(p[2]);
                                    Float b = Float.valueOf(p[3]);
                                    mapInfo.boxButtomRight = new Position(r, b);
                                }
                            }
                            ps = DomUtils.getInstance().getNodeAttribute(element, "p");
                            if(!TextUtils.isEmpty(ps)){
                                // "p" is a run of 7-digit records: 3 digits for left, 3 digits for
                                // top and 1 digit for the value. For example, "0120453" sets cell
                                // (12, 45) to 3. If the length is not a multiple of 7, the whole
                                // string is ignored.
                                if(ps.length()%7 == 0){
                                    int count = ps.length()/7;
                                    for(int i=0;i<count;i++){
                                        int left = Integer.valueOf(ps.substring(i*7, i*7+3));
                                        int top = Integer.valueOf(ps.substring(i*7+3, i*7+6));
                                        byte v = Integer.valueOf(ps.substring(i*7+6, i*7+7)).byteValue();
                                        mapInfo.UpdateMapBufferWithXY(left,top,v);
                                        // The listener is called once per patched cell, not once
                                        // per message.
                                        mapChangeListener.onMapChange(mapInfo);
                                    }
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    // A parse error stops processing at that point, but cells already patched in
                    // this message stay changed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onBatteryInfo(String s) {
                if(ecoRobotListener!=null)
                    ecoRobotListener.onBatteryInfo(s);
            }

            @Override
            public void onChargeState(ChargeState chargeState, ChargeGoingReason chargeGoingReason) {
                if(ecoRobotListener!=null)
                    ecoRobotListener.onChargeState(chargeState, chargeGoingReason);
                // As with clean reports, the event is forwarded before the cache is updated, and
                // the mode is then recomputed from all three cached values.
                _chargeState = chargeState;

                AppWorkMode tmpMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                if(tmpMode != null && _appWorkMode != null && _appWorkMode!=tmpMode){
                    _appWorkMode = tmpMode;
                    if(ecoRobotListener!=null)
                        ecoRobotListener.onAppWorkMode(_appWorkMode);
                }
            }

            @Override
            public void onChargeGoingFail(boolean hasOrigin) {
                if(ecoRobotListener!=null)
                    ecoRobotListener.onChargeGoingFail(hasOrigin);
            }

            @Override
            public void onRobotPosionChange(DevicePosition devicePosition) {
                if(ecoRobotListener!=null)
                    ecoRobotListener.onRobotPosionChange(devicePosition);
            }

            @Override
            public void onRobotChargePosionChange(Position position) {
                if(ecoRobotListener!=null)
                    ecoRobotListener.onRobotChargePosionChange(position);
            }

            @Override
            public void onLifeSpan(ComponentLifespan componentLifespan) {
                if(ecoRobotListener!=null)
                    ecoRobotListener.onLifeSpan(componentLifespan);
            }

            @Override
            public void onWaterBoxInfo(String s) {
                if(ecoRobotListener!=null)
                    ecoRobotListener.onWaterBoxInfo(s);
            }

            @Override
            public void onCleanStatistics(CleanStatistics cleanStatistics) {
                if(ecoRobotListener!=null)
                    ecoRobotListener.onCleanStatistics(cleanStatistics);
            }

            @Override
            public void onActionError(int actionError, String actionType, String actionRes) {
                if(ecoRobotListener!=null)
                    ecoRobotListener.onActionError(actionError, actionType, actionRes);
            }

            @Override
            public void onPowerOff(String time, PowerOffReason powerOffReason) {
                if(ecoRobotListener!=null)
                    ecoRobotListener.onPowerOff(time, powerOffReason);
            }

            @Override
            public void onAppWorkMode(AppWorkMode appWorkMode) {
                if(ecoRobotListener!=null)
                    ecoRobotListener.onAppWorkMode(appWorkMode);
            }

            @Override
            public void offLine() {
                if(ecoRobotListener!=null)
                    ecoRobotListener.offLine();
            }

            @Override
            public void onLine() {
                if(ecoRobotListener!=null)
                    ecoRobotListener.onLine();
            }

            // Dust-case and map-state events from the protocol are received but not passed on to
            // the caller.
            @Override
            public void onDustCase(String dustCase) {

            }

            @Override
            public void onMapSt(MapBuildState mapBuildState) {

            }

        });
        // Also kept in a field so that the debug handler can send simulated messages to the same
        // listener.
        this.ecoRobotListener = ecoRobotListener;
    }

    /**
     * Runs three queries in a fixed order: charge state, then clean state, then errors. Each reply
     * updates the cache and recomputes the mode. Steps one and two report only on a change; step
     * three reports whether or not the mode changed. The caller can therefore get onResult up to
     * three times, or get onErr from any step. While _deviceErr is still UNKNOW, the first two
     * steps compute UNKNOW and stay silent.
     */
    protected void getAppWorkMode(EcoRobotResponseListener<AppWorkMode> ecoRobotResponseListener) {
        //当前是否在充电
        GetChargeState(new EcoRobotResponseListener<ChargeState>() {

            @Override
            public void onErr(int errno, String error) {
                if(ecoRobotResponseListener!=null)ecoRobotResponseListener.onErr(errno, error);
            }

            @Override
            public void onResult(ChargeState state) {
                // A null state stops the chain with ErrCode.comErr, and the later queries are
                // never sent.
                if (state == null) {
                    if(ecoRobotResponseListener!=null)ecoRobotResponseListener.onErr(ErrCode.comErr, "chargeState is null");
                    return;
                }
                _chargeState = state;
                AppWorkMode appWorkMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                if(appWorkMode != null && _appWorkMode != null && _appWorkMode!=appWorkMode){
                    _appWorkMode = appWorkMode;
                    if(ecoRobotResponseListener!=null)ecoRobotResponseListener.onResult(_appWorkMode);
                }

                GetCleanState(new EcoRobotResponseListener<CleanState>() {
                    @Override
                    public void onErr(int errno, String error) {
                        if(ecoRobotResponseListener!=null)ecoRobotResponseListener.onErr(errno, error);
                    }

                    @Override
                    public void onResult(CleanState state) {
                        if (state == null) {
                            if(ecoRobotResponseListener!=null)ecoRobotResponseListener.onErr(ErrCode.comErr, "cleanState is null");
                            return;
                        }
                        _cleanState = state;

                        AppWorkMode appWorkMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                        if(appWorkMode != null && _appWorkMode != null && _appWorkMode!=appWorkMode){
                            _appWorkMode = appWorkMode;
                            if(ecoRobotResponseListener!=null)ecoRobotResponseListener.onResult(_appWorkMode);
                        }

                        GetError(new EcoRobotResponseListener<ArrayList<DeviceErr>>() {
                            @Override
                            public void onErr(int errno, String error) {
                                if(ecoRobotResponseListener!=null)ecoRobotResponseListener.onErr(errno, error);
                            }

                            @Override
                            public void onResult(ArrayList<DeviceErr> errs) {
                                if (errs == null) {
                                    if(ecoRobotResponseListener!=null)ecoRobotResponseListener.onErr(ErrCode.comErr, "deviceErrs is null");
                                    return;
                                }

                                // Same rule as the pushed error handler: null, empty or exactly
                                // [NO_ERROR] means no error; anything else becomes HOST_HANG.
                                if (errs != null && errs.size() != 0 && (!(1 == errs.size() && errs.contains(DeviceErr.NO_ERROR)))){
                                    _deviceErr = DeviceErr.HOST_HANG;
                                }else {
                                    _deviceErr = null;
                                }
                                AppWorkMode appWorkMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                                // This is the last step, so the mode is always delivered here when
                                // known, even if an earlier step already reported the same value.
                                if(appWorkMode != null && _appWorkMode != null){
                                    if(_appWorkMode!=appWorkMode){
                                        _appWorkMode = appWorkMode;
                                        if(ecoRobotResponseListener!=null)ecoRobotResponseListener.onResult(_appWorkMode);
                                    }else{
                                        if(ecoRobotResponseListener!=null)ecoRobotResponseListener.onResult(_appWorkMode);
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
     * Picks one mode in a fixed order of precedence: unknown input, then error, then non-IR
     * cleaning or pause, then charging, then going to charge, then IR cleaning or pause, then
     * standby. For example, SLOT_CHARGING together with a CLEANNING non-IR clean gives CLEANING,
     * because the clean checks run first.
     */
    protected AppWorkMode parseAppWorkMode(ChargeState state, CleanState cleanState, DeviceErr deviceErr) {
        // Any input still in its initial unknown state makes the whole result UNKNOW, which is
        // also the value GetAppWorkMode treats as "query again".
        if(deviceErr == DeviceErr.UNKNOW)return AppWorkMode.UNKNOW;
        if(state == ChargeState.UNKNOWN)return AppWorkMode.UNKNOW;
        if(cleanState.status == CleanStatus.UNKNOW)return AppWorkMode.UNKNOW;
        if(cleanState.type == CleanType.UNKNOWN)return AppWorkMode.UNKNOW;

        // Callers only store HOST_HANG or null here, so ERROR means some error other than NO_ERROR
        // was reported.
        if (deviceErr != null && deviceErr != null) {
            return AppWorkMode.ERROR;
        }
        // IR-type cleaning skips this block and is reported as IR further down, after the charge
        // checks.
        if (cleanState != null && cleanState.type != CleanType.IR) {
            if (cleanState.status == CleanStatus.CLEANNING) {
                return AppWorkMode.CLEANING;
            }
            if (cleanState.status == CleanStatus.PAUSED) {
                return AppWorkMode.CLEAN_PAUSE;
            }
        }
        // Only reached when no non-IR clean is running or paused. A robot that is idle but docked
        // gives CHARGING rather than STANDBY.
        if (state != null) {
            if (state == ChargeState.SLOT_CHARGING || state == ChargeState.WIRE_CHARGING) {
                return AppWorkMode.CHARGING;
            }
            if (state == ChargeState.GOING) {
                return AppWorkMode.GOING_CHARGE;
            }
        }
        // IR runs that are cleaning or paused give IR. IR in any other status falls through to
        // STANDBY.
        if (cleanState != null && (cleanState.status == CleanStatus.CLEANNING || cleanState.status == CleanStatus.PAUSED) && CleanType.IR == cleanState.type) {//IR
            return AppWorkMode.IR;
        }
        return AppWorkMode.STANDBY;
    }

    @Override
    public void setListener(EcoAllRobotListener listener) {
        // The cast throws ClassCastException unless the listener also implements EcoRobotListener.
        setListener((EcoRobotListener) listener);
    }

    @Override
    public void GetAppWorkMode(EcoRobotResponseListener<AppWorkMode> ecoRobotResponseListener) {
        // A null listener makes this a no-op. No query is sent and the cache is not refreshed.
        if (ecoRobotResponseListener == null) {
            return;
        }
        // Debug mode always answers CLEANING and ignores the cache.
        if(isDebug){
            if (ecoRobotResponseListener != null) {
                ecoRobotResponseListener.onResult(AppWorkMode.CLEANING);
            }
            return;
        }

        // Once the mode is known, the cached value is returned without asking the device. It then
        // depends on pushed events to stay current.
        if(_appWorkMode == AppWorkMode.UNKNOW){
            getAppWorkMode(ecoRobotResponseListener);
        }else{
            if (ecoRobotResponseListener != null) {
                ecoRobotResponseListener.onResult(_appWorkMode);
            }
        }
    }

    @Override
    public void GetCleanLogs(int size, EcoRobotResponseListener<ArrayList<CleanStatistics>> ecoRobotResponseListener) {
        // Like the methods below, this one uses the protocol's simulator call in debug mode and
        // the real device request otherwise. Commands with nothing to simulate just answer "" in
        // debug mode.
        if(isDebug){
            ecoRobotProtocol.GetCleanLogsSim(size,ecoRobotResponseListener);
        }else{
            ecoRobotProtocol.GetCleanLogs_Protocol(size,ecoRobotResponseListener);
        }
    }

    @Override
    public void GetLifeSpan(ComponentType type, EcoRobotResponseListener<ComponentLifespan> componentLifespanEcoRobotResponseListener) {
        if(isDebug){
            ecoRobotProtocol.GetLifeSpanSim(type,componentLifespanEcoRobotResponseListener);
        }else{
            ecoRobotProtocol.GetLifeSpan_Protocol(type,componentLifespanEcoRobotResponseListener);
        }
    }

    @Override
    public void ResetLifeSpan(ComponentType type, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if(isDebug){
            if(ecoRobotResponseListener!=null)ecoRobotResponseListener.onResult("");
        }else{
            ecoRobotProtocol.ResetLifeSpan_Protocol(type,ecoRobotResponseListener);
        }
    }

    @Override
    public void GetCleanState(EcoRobotResponseListener<CleanState> cleanStateEcoRobotResponseListener) {
        if(isDebug){
            ecoRobotProtocol.GetCleanStateSim(cleanStateEcoRobotResponseListener);
        }else{
            ecoRobotProtocol.GetCleanState_Protocol(cleanStateEcoRobotResponseListener);
        }
    }

    @Override
    public void GetError(EcoRobotResponseListener<ArrayList<DeviceErr>> deviceErrListEcoRobotResponseListener) {
        if(isDebug){
            ecoRobotProtocol.GetErrorSim(deviceErrListEcoRobotResponseListener);
        }else{
            ecoRobotProtocol.GetError_Protocol(deviceErrListEcoRobotResponseListener);
        }
    }

    @Override
    public void GetCleanStatistics(EcoRobotResponseListener<CleanStatistics> cleanStatisticsEcoRobotResponseListener) {
        if(isDebug){
            ecoRobotProtocol.GetCleanStatisticsSim(cleanStatisticsEcoRobotResponseListener);
        }else{
            ecoRobotProtocol.GetCleanStatistics_Protocol(cleanStatisticsEcoRobotResponseListener);
        }
    }

    @Override
    public void GetCleanSum(EcoRobotResponseListener<CleanSum> cleanSumEcoRobotResponseListener) {
        if(isDebug){
            ecoRobotProtocol.GetCleanSumSim(cleanSumEcoRobotResponseListener);
        }else{
            ecoRobotProtocol.GetCleanSum_Protocol(cleanSumEcoRobotResponseListener);
        }
    }

    @Override
    public void GetChargeState(EcoRobotResponseListener<ChargeState> chargeStateEcoRobotResponseListener) {
        if(isDebug){
            // The debug charge state is GOING, which parseAppWorkMode maps to GOING_CHARGE when no
            // clean is running.
            if(chargeStateEcoRobotResponseListener!=null)chargeStateEcoRobotResponseListener.onResult(ChargeState.GOING);
        }else{
            ecoRobotProtocol.GetChargeState_Protocol(chargeStateEcoRobotResponseListener);
        }
    }

    @Override
    public void GetLogs(int size, EcoRobotResponseListener<ArrayList<DeviceLog>> deviceLogEcoRobotResponseListener) {
        ecoRobotProtocol.GetLogsSim(size,deviceLogEcoRobotResponseListener);
    }

    @Override
    public void EmptyLog(EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if(isDebug){
            if(ecoRobotResponseListener!=null)ecoRobotResponseListener.onResult("");
        }else{
            ecoRobotProtocol.EmptyLog_Protocol(ecoRobotResponseListener);
        }
    }

    @Override
    public void GetVersion(String type, EcoRobotResponseListener<String> stringEcoRobotResponseListener) {
        if(isDebug){
            if(stringEcoRobotResponseListener!=null)stringEcoRobotResponseListener.onResult("0.16.22");
        }else{
            ecoRobotProtocol.GetVersion_Protocol(type,stringEcoRobotResponseListener);
        }
    }

    @Override
    public void GetSched(EcoRobotResponseListener<ArrayList<Schedule>> schedulesEcoRobotResponseListener) {
        if(isDebug){
            ecoRobotProtocol.GetSchedSim(schedulesEcoRobotResponseListener);
        }else{
            ecoRobotProtocol.GetSched_Protocol(schedulesEcoRobotResponseListener);
        }
    }

    @Override
    public void Clean(CleanType cleanType, CleanSpeed speed, CleanAction action, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if(isDebug){
            if(ecoRobotResponseListener!=null)ecoRobotResponseListener.onResult("");
        }else{
            ecoRobotProtocol.Clean_Protocol(cleanType,speed,action,ecoRobotResponseListener);
        }
    }

    @Override
    public void GetBatteryInfo(EcoRobotResponseListener<String> stringEcoRobotResponseListener) {
        if(isDebug){
            if(stringEcoRobotResponseListener!=null)stringEcoRobotResponseListener.onResult("88");
        }else{
            ecoRobotProtocol.GetBatteryInfo_Protocol(stringEcoRobotResponseListener);
        }
    }

    @Override
    public void GetWaterBoxInfo(EcoRobotResponseListener<Boolean> booleanEcoRobotResponseListener) {
        // Has no debug branch: Move, GetTime and GetWaterBoxInfo always go to the protocol.
        ecoRobotProtocol.GetWaterBoxInfo(booleanEcoRobotResponseListener);
    }

    @Override
    public void Charge(boolean aIsRechargeByForce, EcoRobotResponseListener<Object> objectEcoRobotResponseListener) {
        if(isDebug){
            if(objectEcoRobotResponseListener!=null)objectEcoRobotResponseListener.onResult("");
        }else{
            ecoRobotProtocol.Charge_Protocol(aIsRechargeByForce,objectEcoRobotResponseListener);
        }
    }

    @Override
    public void LocateMe(EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if(isDebug){
            if(ecoRobotResponseListener!=null)ecoRobotResponseListener.onResult("");
        }else{
            // Locating the robot is done by asking it to play sound "0".
            ecoRobotProtocol.PlaySound_Protocol("0",ecoRobotResponseListener);
        }
    }

    @Override
    public void Move(MoveAction ref) {
        // Fire-and-forget: no response listener is passed, so a failure is never reported to the
        // caller.
        ecoRobotProtocol.Move_Protocol(ref);
    }

    @Override
    public void GetOnOff(SwitchType type, EcoRobotResponseListener<Boolean> ecoRobotResponseListener) {
        if(isDebug){
            if(ecoRobotResponseListener!=null)ecoRobotResponseListener.onResult(false);
        }else{
            ecoRobotProtocol.GetOnOff(type, ecoRobotResponseListener);
        }
    }

    @Override
    public void SetOnOff(SwitchType type, boolean on, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if(isDebug){
            if(ecoRobotResponseListener!=null)ecoRobotResponseListener.onResult("");
        }else{
            ecoRobotProtocol.SetOnOff( type,  on,  ecoRobotResponseListener);
        }
    }

    @Override
    public void GetDevicePosition(EcoRobotResponseListener<DevicePosition> devicePositionEcoRobotResponseListener) {
        if(isDebug){
            ecoRobotProtocol.GetDevicePositionSim(devicePositionEcoRobotResponseListener);
        }else{
            ecoRobotProtocol.GetDevicePosition_Protocol(devicePositionEcoRobotResponseListener);
        }
    }

    @Override
    public void GetBlockTime(EcoRobotResponseListener<BlockTime> blockTimeEcoRobotResponseListener) {
        if(isDebug){
            ecoRobotProtocol.GetBlockTimeSim(blockTimeEcoRobotResponseListener);
        }else{
            ecoRobotProtocol.GetBlockTime_Protocol(blockTimeEcoRobotResponseListener);
        }
    }

    @Override
    public void SetBlockTime(BlockTime blockTime, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if(isDebug){
            if(ecoRobotResponseListener!=null)ecoRobotResponseListener.onResult("");
        }else{
            ecoRobotProtocol.SetBlockTime_Protocol(blockTime,ecoRobotResponseListener);
        }
    }

    @Override
    public void AddSched(Schedule baseSched, EcoRobotResponseListener<Object> objectEcoRobotResponseListener) {
        if(isDebug){
            if(objectEcoRobotResponseListener!=null)objectEcoRobotResponseListener.onResult("");
        }else{
            ecoRobotProtocol.AddSched_Protocol(baseSched,objectEcoRobotResponseListener);
        }
    }

    @Override
    public void DelSched(String id, EcoRobotResponseListener<Object> objectEcoRobotResponseListener) {
        if(isDebug){
            if(objectEcoRobotResponseListener!=null)objectEcoRobotResponseListener.onResult("");
        }else{
            ecoRobotProtocol.DelSched_Protocol(id, objectEcoRobotResponseListener);
        }
    }

    @Override
    public void ModSched(String id, Schedule baseSched, EcoRobotResponseListener<Object> objectEcoRobotResponseListener) {
        if(isDebug){
            if(objectEcoRobotResponseListener!=null)objectEcoRobotResponseListener.onResult("");
        }else{
            ecoRobotProtocol.ModSched_Protocol(id, baseSched, objectEcoRobotResponseListener);
        }
    }

    @Override
    public void FactoryReset(EcoRobotResponseListener<Object> objectEcoRobotResponseListener) {
        if(isDebug){
            if(objectEcoRobotResponseListener!=null)objectEcoRobotResponseListener.onResult("");
        }else{
            ecoRobotProtocol.FactoryReset_Protocol(objectEcoRobotResponseListener);
        }
    }

    @Override
    public void SetTime(long time, int timeZone, EcoRobotResponseListener<Object> objectEcoRobotResponseListener) {
        if(isDebug){
            if(objectEcoRobotResponseListener!=null)objectEcoRobotResponseListener.onResult("");
        }else{
            ecoRobotProtocol.SetTime_Protocol(time, timeZone, objectEcoRobotResponseListener);
        }
    }

    @Override
    public void GetTime(EcoRobotResponseListener<DeviceTime> objectEcoRobotResponseListener) {
        ecoRobotProtocol.GetTime(objectEcoRobotResponseListener);
    }

    @Override
    public void GetNetInfo(EcoRobotResponseListener<EcoRobotNetInfo> objectEcoRobotResponseListener) {
        // Network info and GetWKVer go through the second protocol helper, which shares the same
        // XMPP device.
        ecoCommonRobot.GetNetInfo(objectEcoRobotResponseListener);
    }



    @Override
    public void GetWKVer(EcoRobotResponseListener<EcoRobotWKVer> objectEcoRobotResponseListener) {
        ecoCommonRobot.GetWKVer(objectEcoRobotResponseListener);
    }


    private void SetMapAutoReport(int on){
        // Builds a bare SetMapAutoReport ctl with a fresh request id, where on is 1 to enable and
        // 0 to disable. It is sent directly, with no response listener, so no reply is handled
        // here.
        org.w3c.dom.Document doc = DomUtils.getInstance().getDocument();
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "SetMapAutoReport");
        ctl.setAttribute("on", on+"");
        iotXmppDevice.SendCtl(ctl);
    }




    /**
     * Created eagerly, and created again by startTimer after StopMonitorMapChange sets it to null.
     */
    private Timer timer = new Timer();//定时开启地图自动上报
    private MyTimerTask timerTask;//上面定时器要执行的任务
    private void startTimer(){
        if (timer == null) {
            timer = new Timer();
        }
        // Cancelling the previous task first means that repeated StartMonitorMapChange calls leave
        // only one task sending the request, not one per call.
        if (timerTask != null) {
            timerTask.cancel();  //将原任务从队列中移除
        }
        timerTask = new MyTimerTask();  //新建一个任务
        // First run after 100 ms, then every 10,000 ms. The robot is asked again to keep
        // auto-reporting for as long as monitoring is on.
        timer.schedule(timerTask,100,10*1000);
    }

    /**
     * 定时任务
     */
    class MyTimerTask extends TimerTask{

        @Override
        public void run() {
            // Runs on the Timer's background thread, not on the main thread.
            SetMapAutoReport(1);
        }
    }
}
