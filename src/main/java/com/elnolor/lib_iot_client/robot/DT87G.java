/*
 * Adapts the Slim robot to a device that talks through two protocol objects: statistics, position
 * and map queries go through ecoRobotProtocol, and the version query goes through the WuKong
 * protocol. Incoming events reach the caller through a wrapper listener that also parses "Log" and
 * "MapS" ctl elements. "MapS" pushes patch the shared mapInfo and notify mapChangeListener.
 * RefreshMap replaces mapInfo, fills it from a MapM reply, then walks the piece CRC array one
 * index at a time and pulls only the pieces that differ before completing the callback.
 * StartMonitorMapChange resends SetMapAutoReport on a timer until StopMonitorMapChange turns it
 * off and drops the timer.
 */
package com.elnolor.lib_iot_client.robot;

import android.content.Context;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotProtocol;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotWuKongProtocol;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.RandomUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DT87G extends Slim {
    EcoRobotWuKongProtocol ecoCommonRobot;
    EcoRobotProtocol ecoRobotProtocol;
    //地图系列
    private MapInfo mapInfo = new MapInfo();

    public DT87G(IOTClient iotClient, IOTDeviceInfo iotDeviceInfo, Context context) {
        super(iotClient, iotDeviceInfo, context);
        ecoRobotProtocol = new EcoRobotProtocol(iotXmppDevice,context);
        ecoCommonRobot = new EcoRobotWuKongProtocol(iotXmppDevice,context);
    }

    @Override
    public void GetCleanStatistics(EcoRobotResponseListener<CleanStatistics> callback) {
        ecoRobotProtocol.GetCleanStatistics_Protocol(callback);
    }

    @Override
    public void setListener(EcoRobotListener listener) {
        // The caller's listener is captured here and null-checked in each forward, so
        // setListener(null) still installs a wrapper that handles Log and MapS elements.
        ecoRobotProtocol2.SetListener(new EcoRobotListener() {
            @Override
            public void onErr(ArrayList<DeviceErr> deviceErrs) {
                if(listener != null)
                listener.onErr(deviceErrs);
            }

            @Override
            public void onAppWorkMode(AppWorkMode mode) {
                if(listener != null)
                listener.onAppWorkMode(mode);
            }

            @Override
            public void onCleanStatistics(CleanStatistics statistics) {
                if(listener != null)
                listener.onCleanStatistics(statistics);
            }

            @Override
            public void onChargeState(ChargeState state, ChargeGoingReason reason) {
                if(listener != null)
                listener.onChargeState(state, reason);
            }

            @Override
            public void onRobotPosionChange(DevicePosition devicePosition) {
                if(listener != null)
                listener.onRobotPosionChange(devicePosition);
            }

            @Override
            public void onRobotChargePosionChange(Position position) {
                if(listener != null)
                listener.onRobotChargePosionChange(position);
            }

            @Override
            public void onDustCase(String value) {
                if(listener != null)
                listener.onDustCase(value);
            }

            @Override
            public void onWaterBoxInfo(String value) {
                if(listener != null)
                listener.onWaterBoxInfo(value);
            }

            @Override
            public void offLine() {
                if(listener != null)
                listener.offLine();
            }

            @Override
            public void onLine() {
                if(listener != null)
                listener.onLine();
            }

            @Override
            public void onLifeSpan(ComponentLifespan lifeSpan) {
                if(listener != null)
                listener.onLifeSpan(lifeSpan);
            }

            @Override
            public void onMapSt(MapBuildState mapBuildState) {
                if(listener != null)
                listener.onMapSt(mapBuildState);
            }

            @Override
            public void onBatteryInfo(String value) {
                if(listener != null)
                listener.onBatteryInfo(value);
            }

            @Override
            public void onChargeGoingFail(boolean isEvt) {
                if(listener != null)
                listener.onChargeGoingFail(isEvt);
            }

            @Override
            public void onActionError(int errCode, String errMsg, String action) {
                if(listener != null)
                listener.onActionError(errCode, errMsg, action);
            }

            @Override
            public void onPowerOff(String d, PowerOffReason reason) {
                if(listener != null)
                listener.onPowerOff(d,reason);
            }

            @Override
            public void onSched(ArrayList<Schedule> schedules) {
                if(listener != null)
                listener.onSched(schedules);
            }

            @Override
            public void onCleanReport(CleanState cleanState) {
                if(listener != null)
                listener.onCleanReport(cleanState);
            }

            @Override
            public void onEvent(EventType eventType) {
                if(listener != null)
                listener.onEvent(eventType);
            }

            @Override
            public void onRecevieCtl(Element ctlEle) {
                // The td attribute picks the handling; an element matching neither "Log" nor
                // "MapS" is ignored.
                String tagVal = ctlEle.getAttribute("td");
                if (tagVal.equals("Log")) {
                    // A Log element yields a one-entry list built from its evt and t attributes;
                    // for example, t="1500" gives time 1500.
                    ArrayList<DeviceLog> logs = new ArrayList<>();
                    DeviceLog deviceLog = new DeviceLog();
                    String e = DomUtils.getInstance().getNodeAttribute(ctlEle, "evt");
                    String t = DomUtils.getInstance().getNodeAttribute(ctlEle, "t");
                    try {
                        deviceLog.event = LogEvent.getEnum(e);
                        deviceLog.time = Long.valueOf(t);
                        logs.add(deviceLog);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if(logResponseListener != null){
                            logResponseListener.onErr(ErrCode.comErr, ex.getMessage());
                            return;
                        }
                    }
                    if(logResponseListener != null){
                        logResponseListener.onResult(logs);
                    }
                }
                try {
                    // A missing or non-numeric i makes Integer.valueOf throw; the outer catch
                    // swallows it and no map update happens.
                    if ("MapS".equals(tagVal) && mapChangeListener != null) {
                        String iStr = DomUtils.getInstance().getNodeAttribute(ctlEle, "i");
                        int index = Integer.valueOf(iStr);
                        String oStr = DomUtils.getInstance().getNodeAttribute(ctlEle, "o");
                        if (!TextUtils.isEmpty(oStr)) {
                            String[] strings = oStr.split(",");
                            // o holds top-left x,y then bottom-right x,y. For example,
                            // "1.5,2,10,20" gives (1.5,2) and (10,20); with fewer than four values
                            // the box is left as it was, and extra values are ignored.
                            if (strings.length >= 4) {
                                // 地图边界左上和右下坐标点
                                String xTopStr = strings[0];
                                String yTopStr = strings[1];
                                Float xTopF = Float.valueOf(xTopStr);
                                Float yTopF = Float.valueOf(yTopStr);
                                mapInfo.boxTopLeft = new Position(xTopF, yTopF);
                                String xButtomStr = strings[2];
                                String yButtomStr = strings[3];
                                Float xButtomF = Float.valueOf(xButtomStr);
                                Float yButtomF = Float.valueOf(yButtomStr);
                                mapInfo.boxButtomRight = new Position(xButtomF, yButtomF);
                            }
                        }
                        String pStr = DomUtils.getInstance().getNodeAttribute(ctlEle, "p");
                        if (!TextUtils.isEmpty(pStr)) {
                            // p is a run of 7-character records: 3-digit x, 3-digit y and a
                            // 1-digit value, so "0120345" sets cell (12,34) to 5. If the length is
                            // not a multiple of 7, the whole of p is skipped and no notification
                            // is sent.
                            if (pStr.length() % 7 == 0) {
                                for (int i = 0; i < pStr.length() / 7; i++) {
                                    int x = Integer.valueOf(pStr.substring(7 * i, 7 * i + 3));
                                    int y = Integer.valueOf(pStr.substring(7 * i + 3, 7 * i + 6));
                                    byte value = Integer.valueOf(pStr.substring(7 * i + 6, 7 * i + 7)).byteValue();
                                    // A bad record partway through throws after the earlier cells
                                    // have already been written, so mapInfo keeps a partial update
                                    // and onMapChange is not called.
                                    mapInfo.UpdateMapBufferWithXY(x, y, value);
                                }
                                mapChangeListener.onMapChange(mapInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Read when "MapS" pushes arrive, by RefreshMap and after each downloaded piece; set only
     * through SetMapChangeCb.
     */
    private MapChangeListener mapChangeListener;
    @Override
    public void setListener(EcoAllRobotListener listener) {
        // The all-robot listener goes through the same wrapper, so only the EcoRobotListener
        // callbacks are forwarded to it.
        setListener((EcoRobotListener) listener);
    }

    @Override
    public void SetMapChangeCb(MapChangeListener listener) {
        mapChangeListener = listener;
    }

    @Override
    public void GetDevicePosition(EcoRobotResponseListener<DevicePosition> callback) {
        ecoRobotProtocol.GetDevicePosition_Protocol(callback);
    }

    /**
     * 设置地图变化推送，需要停止监听的时候调用StopMonitorMapChange
     */
    private void SetMapAutoReport(int on) {
        // Sends a ctl with a fresh request id and the on flag (1 or 0), without waiting for any
        // reply.
        Document document = DomUtils.getInstance().getDocument();
        Element ele = document.createElement("ctl");
        ele.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ele.setAttribute("td", "SetMapAutoReport");
        ele.setAttribute("on", on+"");
        iotXmppDevice.SendCtl(ele);
    }

    private MyTimerTask timerTask;
    private Timer timer;

    /**
     * The timer is reused, and any earlier task is cancelled first, so repeated
     * StartMonitorMapChange calls keep only one repeating task. The first send goes out after 100
     * ms and then every 10 seconds.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new MyTimerTask();
        timer.schedule(timerTask, 100, 10 * 1000);
    }

    /**
     * Runs on the Timer's background thread, not on the caller's thread.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            SetMapAutoReport(1);
        }
    }
    @Override
    public void GetWKVer(EcoRobotResponseListener<EcoRobotWKVer> callback) {
        ecoCommonRobot.GetWKVer(callback);
    }

    @Override
    public void RefreshMap(EcoRobotResponseListener<MapInfo> callback) {
        // Replaced before the request, so a failed request still leaves an empty map in place.
        mapInfo = new MapInfo();
        ecoRobotProtocol.GetMapM_Protocol(new EcoRobotResponseListener<MapM>() {
            @Override
            public void onResult(MapM mapM) {
                mapInfo.mapId = mapM.mapId;
                // init sets the grid and piece layout, and it runs before updataPieceOfBuffer
                // compares or writes any piece.
                mapInfo.init(mapM.row_grid, mapM.column_grid, mapM.row_piece, mapM.column_piece);
                mapInfo.pixelWidth = mapM.pixelWidth;
                mapInfo.boxTopLeft = mapM.boxTopLeft;
                mapInfo.boxButtomRight = mapM.boxButtomRight;
                // The listener first sees the map with metadata only; pieces arrive later through
                // updataPieceOfBuffer.
                if(mapChangeListener != null){
                    mapChangeListener.onMapChange(mapInfo);
                }
                // The callback is completed through the piece download. With no crc array the
                // result is reported at once.
                if (mapM.crc != null) {
                    updataPieceOfBuffer(0,mapM.crc,callback);
                } else if (callback != null) {
                    callback.onResult(mapInfo);
                }
            }

            @Override
            public void onErr(int errCode, String errMsg) {
                if(callback != null){
                    callback.onErr(errCode,errMsg);
                }
            }
        });
    }

    @Override
    public void StartMonitorMapChange() {
        startTimer();
    }

    @Override
    public void StopMonitorMapChange() {
        // Both fields are nulled because a cancelled Timer cannot be scheduled again; the next
        // StartMonitorMapChange then builds a fresh one.
        SetMapAutoReport(0);
        if(timerTask != null) {
            timerTask.cancel();
        }
        if(timer != null){
            timer.cancel();
        }
        timerTask = null;
        timer = null;
    }
    /**
     * Each call handles one piece index. A matching CRC moves on at once through a synchronous
     * recursive call, and a mismatch pulls the piece and moves on from the reply. For example,
     * with three CRCs and only piece 1 differing: 0 matches, 1 is pulled, its reply moves to 2, 2
     * matches, and index 3 reports onResult. A piece that fails is skipped, so this path never
     * calls onErr.
     */
    private void updataPieceOfBuffer(final int index, final long crc[], final EcoRobotResponseListener<MapInfo> callback){
        if(index >= crc.length){
            //缓冲区数据下载成功
            if(callback != null)
                callback.onResult(mapInfo);
            return;
        }
        if(crc[index] == mapInfo.getPieceCrc16(index)){
            updataPieceOfBuffer(index+1,crc,callback);
        }else{
            ecoRobotProtocol.PullMP_Protocol(index, new EcoRobotResponseListener<String>() {
                @Override
                public void onErr(int errCode, String errMsg) {
                    updataPieceOfBuffer(index+1,crc,callback);
                }

                @Override
                public void onResult(String hexData) {
                    if(!TextUtils.isEmpty(hexData)){
                        // The hex reply is converted by DataParseUtil before it is written. An
                        // empty reply leaves the piece unchanged, but the walk still advances.
                        mapInfo.UpdateMapBuffer(index, DataParseUtil.hexStr2Str(hexData));
                    }

                    // The next index is started before this piece's onMapChange. If every
                    // remaining CRC matches, the whole walk finishes inside this call, so
                    // callback.onResult fires before the notification below.
                    updataPieceOfBuffer(index+1,crc,callback);
                    if(mapChangeListener != null){
                        mapChangeListener.onMapChange(mapInfo);
                    }
                }
            });
        }
    }
}
