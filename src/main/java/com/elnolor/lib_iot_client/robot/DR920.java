/*
 * Drives one robot vacuum through an IOTXmppDevice and two protocol objects built over it. When
 * isDebug is on, most commands answer with fixed values or the protocol's Sim methods; otherwise
 * they go to EcoRobotProtocol, while network, version, user and sharing calls go to
 * EcoRobotWuKongProtocol. Map refresh fetches map metadata, compares per-piece CRC32 values with
 * the cached buffer and pulls the pieces that differ one at a time, saving the buffer to a file
 * named after the device serial number. Trace refresh pulls points in windows of at most 200.
 * Pushed events arrive through the wrapper listener installed by setListener, which updates map,
 * trace and cached charge, clean and error state, and derives the app work mode with
 * parseAppWorkMode.
 */
package com.elnolor.lib_iot_client.robot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.CleanedLogsListener;
import com.elnolor.lib_iot_client.CleanedMapListener;
import com.elnolor.lib_iot_client.IIOTDevice;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTDeviceType;
import com.elnolor.lib_iot_client.IOTXmppDevice;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotProtocol;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotWuKongProtocol;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.FileUtil;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.lib_iot_client.util.RandomUtil;
import com.obrinex.utils.convert.StreamUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * 新机器人，对接Atom版本，包含xmpp
 */
public class DR920 extends EcoAllRobot {

    /**
     * Sends the robot command set and parses pushed ctl elements; it is built over the same device
     * object held in iotDevice.
     */
    EcoRobotProtocol ecoRobotProtocol;
    /**
     * Handles network info, firmware version, users, access lists and sharing; it is also built
     * over iotDevice.
     */
    EcoRobotWuKongProtocol ecoCommonRobot;
    /**
     * The caller's listener, stored at the end of setListener; the debug simulation in the Handler
     * passes parsed sample ctls to it.
     */
    private EcoRobotListener ecoRobotListener;
    /**
     * Receives the MapInfo after map pieces change; Destroy clears it, and onRecevieCtl ignores
     * MapP pushes while it is null.
     */
    private MapChangeListener mapChangeListener;
    private TraceChangeListener traceChangeListener;

    Context context;

    /**
     * When true, commands skip the device and answer with fixed values or simulated results, and
     * RefreshMap and RefreshTrace read the map.bin and trace.txt assets instead of querying the
     * robot.
     */
    protected boolean isDebug = false;
    /**
     * Current map state; replaced by a fresh instance when a map build starts or a MapP push
     * carries a different map id.
     */
    private MapInfo mapInfo = new MapInfo();
    /**
     * Current trace state; each non-debug RefreshTrace replaces it before asking the robot for
     * trace metadata.
     */
    private TraceInfo traceInfo = new TraceInfo();
    IIOTDevice iotDevice;
    /**
     * Suffix of the cache file for the map buffer; the full name is the device serial number
     * followed by this suffix, so serial ABC gives ABC_map.bin.
     */
    private static String mapFileName = "_map.bin";
    final int oneTimeCount = 199;

    /**
     * Cached work mode; GetAppWorkMode returns it directly unless it is UNKNOW, in which case the
     * device is queried. Pushed charge, clean and error reports keep it current.
     */
    protected AppWorkMode _appWorkMode = AppWorkMode.UNKNOW;
    protected ChargeState _chargeState = ChargeState.UNKNOWN;
    /**
     * Holds UNKNOW until the first error report, then null when no counted error remains or
     * HOST_HANG as a marker for any other error; parseAppWorkMode reads it in exactly this way.
     */
    protected DeviceErr _deviceErr = DeviceErr.UNKNOW;
    protected CleanState _cleanState = new CleanState();

    /**
     * Keeps the application context rather than the passed one for file access, assets and network
     * requests, then creates the device and both protocol objects over it.
     */
    public DR920(IOTClient iotClient, IOTDeviceInfo iotDeviceInfo, Context context) {
        super(iotClient, iotDeviceInfo, context);

        this.context = context.getApplicationContext();

        iotDevice = new IOTXmppDevice(iotClient, iotDeviceInfo, context);
        // The cast holds because iotDevice was created as an IOTXmppDevice on the line above.
        ecoRobotProtocol = new EcoRobotProtocol((IOTXmppDevice) iotDevice, context);
        ecoCommonRobot = new EcoRobotWuKongProtocol(iotDevice, context);
    }

    /**
     * Changes the behaviour of later calls only; map, trace or state already loaded stay as they
     * are.
     */
    public void EnableDebug(boolean enable) {
        isDebug = enable;
    }

    /**
     * Clears both change listeners first, then turns map auto-report off and stops the timer,
     * drops pending Handler messages and finally destroys the device.
     */
    @Override
    public void Destroy() {

        mapChangeListener = null;
        traceChangeListener = null;
        // Sends SetMapAutoReport with on set to 0 and cancels the periodic task that keeps turning
        // it back on.
        StopMonitorMapChange();

        // Passing null removes every pending message and callback, including the self-rescheduling
        // message 2 of the debug simulation and the delayed map and trace deliveries.
        handler.removeCallbacksAndMessages(null);
        iotDevice.Destroy();
    }

    /**
     * Pattern shared by most commands here: in debug mode the listener receives an empty string at
     * once, otherwise the protocol sends the request and answers the listener later.
     */
    @Override
    public void FactoryReset(EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
        } else {
            ecoRobotProtocol.FactoryReset_Protocol(listener);
        }
    }


    /**
     * Builds a ctl element with td SetMapAutoReport, a fresh request id and on as text; callers
     * pass 1 from the timer task and 0 when monitoring stops. It is sent without waiting for a
     * reply.
     */
    private void SetMapAutoReport(int on) {
        Element ctl = DomUtils.getInstance().getDocument().createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "SetMapAutoReport");
        ctl.setAttribute("on", on + "");
        iotDevice.SendCtl(ctl);
    }

    @Override
    public void ClearMap(EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
        } else {
            ecoRobotProtocol.ClearMap_Protocol(listener);
        }
    }

    @Override
    public void RecoverMap(EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
        } else {
            ecoRobotProtocol.RecoverMap_Protocol(listener);
        }

    }

    @Override
    public void IfHaveMap(EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
        } else {
            ecoRobotProtocol.IfHaveMap_Protocol(listener);
        }

    }

    @Override
    public void EmptyLog(EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
        } else {
            ecoRobotProtocol.EmptyLog_Protocol(listener);
        }
    }

    /**
     * time and timeZoneRawOffset are passed unchanged to the protocol, which builds the request.
     */
    @Override
    public void SetTime(long time, int timeZoneRawOffset, EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
        } else {
            ecoRobotProtocol.SetTime_Protocol(time, timeZoneRawOffset, listener);
        }
    }

    @Override
    public void SetBlockTime(BlockTime blockTime, EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
        } else {
            ecoRobotProtocol.SetBlockTime_Protocol(blockTime, listener);
        }
    }

    /**
     * GetNetInfo and GetWKVer have no debug branch: they always go to the device through the
     * WuKong protocol.
     */
    @Override
    public void GetNetInfo(EcoRobotResponseListener<EcoRobotNetInfo> netInfoListener) {

        ecoCommonRobot.GetNetInfo(netInfoListener);
    }

    @Override
    public void GetWKVer(EcoRobotResponseListener<EcoRobotWKVer> listener) {
        ecoCommonRobot.GetWKVer(listener);
    }

    @Override
    public void Clean(CleanType cleanType, CleanSpeed cleanSpeed, CleanAction cleanAction, EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
        } else {
            ecoRobotProtocol.Clean_Protocol(cleanType, cleanSpeed, cleanAction, listener);
        }
    }

    @Override
    public void AddSched(Schedule schedule, EcoRobotResponseListener<Object> listener) {
        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
        } else {
            ecoRobotProtocol.AddSched_Protocol(schedule, listener);
        }


    }

    @Override
    public void Charge(boolean b, EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
        } else {
            ecoRobotProtocol.Charge_Protocol(b, listener);
        }
    }

    @Override
    public void DelSched(String schedID, EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
        } else {
            ecoRobotProtocol.DelSched_Protocol(schedID, listener);
        }
    }

    /**
     * Locating the robot is done by asking it to play sound "0".
     */
    @Override
    public void LocateMe(EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
        } else {
            ecoRobotProtocol.PlaySound_Protocol("0", listener);
        }
    }

    /**
     * No debug branch and no listener: the move action is always sent to the device and nothing is
     * reported back.
     */
    @Override
    public void Move(MoveAction moveAction) {

        ecoRobotProtocol.Move_Protocol(moveAction);
    }

    /**
     * In debug mode the protocol's simulated clean state is returned instead of a fixed value.
     */
    @Override
    public void GetCleanState(EcoRobotResponseListener<CleanState> listener) {

        if (isDebug) {
            ecoRobotProtocol.GetCleanStateSim(listener);
        } else {
            ecoRobotProtocol.GetCleanState_Protocol(listener);
        }
    }

    /**
     * Debug mode always reports GOING, which parseAppWorkMode maps to GOING_CHARGE when nothing of
     * higher priority applies.
     */
    @Override
    public void GetChargeState(EcoRobotResponseListener<ChargeState> listener) {
        if (isDebug) {
            if (listener != null) {
                listener.onResult(ChargeState.GOING);
            }
        } else {
            ecoRobotProtocol.GetChargeState_Protocol(listener);
        }
    }

    @Override
    public void GetBatteryInfo(EcoRobotResponseListener<String> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("88");
            }
        } else {
            ecoRobotProtocol.GetBatteryInfo_Protocol(listener);
        }
    }

    @Override
    public void GetError(EcoRobotResponseListener<ArrayList<DeviceErr>> listener) {

        if (isDebug) {
            ecoRobotProtocol.GetErrorSim(listener);
        } else {
            ecoRobotProtocol.GetError_Protocol(listener);
        }
    }

    @Override
    public void GetLifeSpan(ComponentType componentType, EcoRobotResponseListener<ComponentLifespan> listener) {

        if (isDebug) {
            ecoRobotProtocol.GetLifeSpanSim(componentType, listener);
        } else {
            ecoRobotProtocol.GetLifeSpan_Protocol(componentType, listener);
        }
    }

    @Override
    public void GetSched(EcoRobotResponseListener<ArrayList<Schedule>> listener) {

        if (isDebug) {
            ecoRobotProtocol.GetSchedSim(listener);
        } else {
            ecoRobotProtocol.GetSched_Protocol(listener);
        }
    }

    /**
     * Debug mode reports a fixed version string; otherwise the version argument is passed to the
     * protocol request.
     */
    @Override
    public void GetVersion(String version, EcoRobotResponseListener<String> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("0.16.22");
            }
        } else {
            ecoRobotProtocol.GetVersion_Protocol(version, listener);
        }
    }

    @Override
    public void GetOnOff(SwitchType switchType, EcoRobotResponseListener<Boolean> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult(false);
            }
        } else {
            ecoRobotProtocol.GetOnOff(switchType, listener);
        }
    }

    @Override
    public void ResetLifeSpan(ComponentType componentType, EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
        } else {
            ecoRobotProtocol.ResetLifeSpan_Protocol(componentType, listener);
        }
    }

    @Override
    public void ModSched(String schedID, Schedule schedule, EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
        } else {
            ecoRobotProtocol.ModSched_Protocol(schedID, schedule, listener);
        }
    }

    /**
     * Passes timeout and speed straight to the device; not gated by isDebug.
     */
    public void CheckConnection(int timeout, int speed, EcoRobotResponseListener<Object> resultListener) {

        iotDevice.CheckConnection(timeout, speed, resultListener);
    }

    @Override
    public void SetOnOff(SwitchType switchType, boolean onOff, EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
        } else {
            ecoRobotProtocol.SetOnOff(switchType, onOff, listener);
        }
    }

    @Override
    public void GetCleanSum(EcoRobotResponseListener<CleanSum> listener) {

        if (isDebug) {
            ecoRobotProtocol.GetCleanSumSim(listener);
        } else {
            ecoRobotProtocol.GetCleanSum_Protocol(listener);
        }
    }

    @Override
    public void GetLanguages(EcoRobotResponseListener<ArrayList<DeviceLanguageConfig>> listener) {
        if (isDebug) {
            ecoRobotProtocol.GetLanguagesSim(listener);
        } else {
            ecoRobotProtocol.GetLanguages_Protocol(listener);
        }

    }

    @Override
    public void SetActiveLanguage(Language language, EcoRobotResponseListener<Object> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
        } else {
            ecoRobotProtocol.SetActiveLanguage_Protocol(language, listener);
        }
    }

    @Override
    public void GetActiveLanguage(EcoRobotResponseListener<Language> listener) {

        if (isDebug) {
            if (listener != null) {
                listener.onResult(Language.ENGLISH);
            }
        } else {
            ecoRobotProtocol.GetActiveLanguage_Protocol(listener);
        }
    }

    @Override
    public void GetDevicePosition(EcoRobotResponseListener<DevicePosition> listener) {

        if (isDebug) {
            ecoRobotProtocol.GetDevicePositionSim(listener);
        } else {
            ecoRobotProtocol.GetDevicePosition_Protocol(listener);
        }
    }

    @Override
    public void GetCleanStatistics(EcoRobotResponseListener<CleanStatistics> listener) {

        if (isDebug) {
            ecoRobotProtocol.GetCleanStatisticsSim(listener);
        } else {
            ecoRobotProtocol.GetCleanStatistics_Protocol(listener);
        }
    }

    @Override
    public void GetChargerPos(EcoRobotResponseListener<Position> listener) {

        if (isDebug) {
            ecoRobotProtocol.GetChargerPosSim(listener);
        } else {
            ecoRobotProtocol.GetChargerPos_Protocol(listener);
        }
    }

    @Override
    public void GetLogs(int index, EcoRobotResponseListener<ArrayList<DeviceLog>> listener) {

        if (isDebug) {
            ecoRobotProtocol.GetLogsSim(index, listener);
        } else {
            ecoRobotProtocol.GetLogs_Protocol(index, listener);
        }
    }

    /**
     * Only starts the timer; its task sends SetMapAutoReport with on set to 1 after 100 ms and
     * again every 10 s until StopMonitorMapChange.
     */
    @Override
    public void StartMonitorMapChange() {

        startTimer();
    }

    /**
     * Works when monitoring never started because both fields are null-checked. Nulling them makes
     * startTimer build a new Timer, which is needed since a cancelled java.util.Timer cannot
     * schedule tasks again.
     */
    @Override
    public void StopMonitorMapChange() {
        SetMapAutoReport(0);
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        timerTask = null;
        timer = null;

    }

    @Override
    public void SetMapChangeCb(MapChangeListener mapChangeListener) {
        this.mapChangeListener = mapChangeListener;
    }

    @Override
    public void SetTraceChangeCb(TraceChangeListener traceChangeListener) {
        this.traceChangeListener = traceChangeListener;
    }

    @Override
    public void GetMapSt(EcoRobotResponseListener<MapBuildState> listener) {

        if (isDebug) {
            ecoRobotProtocol.GetMapStSim(listener);
        } else {
            ecoRobotProtocol.GetMapSt_Protocol(listener);
        }
    }

    @Override
    public void GetCleanLogs(int lastCount, EcoRobotResponseListener<ArrayList<CleanStatistics>> listener) {

        if (isDebug) {
            ecoRobotProtocol.GetCleanLogsSim(lastCount, listener);
        } else {
            ecoRobotProtocol.GetCleanLogs_Protocol(lastCount, listener);
        }
    }


    /**
     * Not asked of the device: the listener always receives 20, in debug mode too.
     */
    @Override
    public void GetLowBatteryValue(EcoRobotResponseListener<Integer> listener) {

        if (listener != null) {
            listener.onResult(20);
        }
    }

    @Override
    public void GetBlockTime(EcoRobotResponseListener<BlockTime> listener) {

        if (isDebug) {
            ecoRobotProtocol.GetBlockTimeSim(listener);
        } else {
            ecoRobotProtocol.GetBlockTime_Protocol(listener);
        }
    }

    /**
     * Without a listener nothing is done. A cached mode other than UNKNOW is reported at once;
     * UNKNOW starts the charge, clean and error query chain in getAppWorkMode.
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
        // Read once into a local so the test and the reported value agree even if a push updates
        // the field between them.
        AppWorkMode appWorkMode = _appWorkMode;
        if (appWorkMode == AppWorkMode.UNKNOW) {
            getAppWorkMode(listener);
        } else {
            listener.onResult(appWorkMode);
        }
    }

    /**
     * Reports isAdmin true only when every access entry for uid has allow equal to "1"; the loop
     * stops at the first other value. For example allows "1","1" give true and "1","0" give false;
     * a null or empty list leaves the UserInfo default.
     */
    @Override
    public void GetUserInfo(final String uid, final EcoRobotResponseListener<UserInfo> ecoRobotResponseListener) {

        // The uid argument is captured and copied into the UserInfo, so the reported uid is the
        // requested one whatever the entries hold.
        ecoCommonRobot.GetUserInfo_with_id(uid,new EcoRobotResponseListener<ArrayList<EcoRobotAC>>() {

            @Override
            public void onResult(ArrayList<EcoRobotAC> ecoRobotAcArrayList) {
                UserInfo userInfo = new UserInfo();
                userInfo.uid = uid;
                if (ecoRobotAcArrayList != null) {
                    for (EcoRobotAC ecoRobotAC : ecoRobotAcArrayList) {
                        if ("1".equals(ecoRobotAC.allow)) {
                            userInfo.isAdmin = true;
                        } else {
                            userInfo.isAdmin = false;
                            break;
                        }
                    }
                }
                ecoRobotResponseListener.onResult(userInfo);

            }

            @Override
            public void onErr(int errCode, String msg) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errCode, msg);
                }
            }
        });
    }


    /**
     * Two steps: fetch the device's access-control list, then isAdmin fetches the user list and
     * marks admins by comparing against that list.
     */
    public void GetUsersInfo(final EcoRobotResponseListener<ArrayList<UserInfo>> ecoRobotResponseListener) {
        ecoCommonRobot.GetACS_with_id(new EcoRobotResponseListener<ArrayList<EcoRobotAC>>() {

            @Override
            public void onResult(ArrayList<EcoRobotAC> ecoRobotAcArrayList) {

                isAdmin(ecoRobotAcArrayList, ecoRobotResponseListener);

            }

            @Override
            public void onErr(int errCode, String msg) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errCode, msg);
                }
            }
        });


    }

    /**
     * Combines the device's user list with cloud profiles. Errors from either step go to the same
     * listener.
     */
    @Override
    public void GetShareUsers(final EcoRobotResponseListener<ArrayList<UserInfo>> ecoRobotResponseListener) {
        GetUsersInfo(new EcoRobotResponseListener<ArrayList<UserInfo>>() {

            @Override
            public void onResult(ArrayList<UserInfo> userInfoArrayList) {
                // Users are keyed by uid while userIds keeps their order for paging; a repeated
                // uid keeps the later UserInfo in the map but appears twice in userIds. An empty
                // or null list is reported as comErr "users is null".
                if (userInfoArrayList != null && userInfoArrayList.size() > 0) {
                    Map<String, UserInfo> userInfoMap = new HashMap<>();
                    ArrayList<String> userIds = new ArrayList<>();
                    for (UserInfo userInfo : userInfoArrayList) {
                        userInfoMap.put(userInfo.uid, userInfo);
                        userIds.add(userInfo.uid);
                    }
                    getUserInfoFromCloud(1, userIds, userInfoMap, ecoRobotResponseListener);
                } else {
                    ecoRobotResponseListener.onErr(ErrCode.comErr, "users is null");
                }
            }

            @Override
            public void onErr(int errCode, String msg) {
                ecoRobotResponseListener.onErr(errCode, msg);
            }
        });
    }

    /**
     * 分页（每页10个）从云端获取用户资料，全部获取后回调
     */
    private void getUserInfoFromCloud(final int page, final ArrayList<String> userIds, final Map<String, UserInfo> userInfoMap,
                                      final EcoRobotResponseListener<ArrayList<UserInfo>> ecoRobotResponseListener) {
        JSONObject request = new JSONObject();
        try {
            request.put("todo", "GetUsersInfo");
            JSONArray users = new JSONArray();
            // Page p covers indexes (p-1)*10 to p*10-1, clamped to the list size. For 23 ids, page
            // 1 sends 0-9, page 2 sends 10-19 and page 3 sends 20-22.
            int end = page * 10;
            if (userIds.size() <= end) {
                end = userIds.size();
            }
            for (int i = (page - 1) * 10; i < end; i++) {
                users.put(userIds.get(i));
            }
            request.put("users", users);
            JSONObject auth = new JSONObject();
            auth.put("with", "password");
            auth.put("userid", "IOTSDK");
            auth.put("password", "YOUR_PASSWORD");
            request.put("auth", auth);
            // The next page is only requested from the success callback below, so pages are sent
            // one after another, never in parallel.
            NetRequestUtil.getInstance(context).addJSONRequest(1, DataParseUtil.getUsersUrl(context), request, new IOTCommonListener<String>() {

                @Override
                public void onSuccess(String response) {
                    try {
                        // Each returned entry is matched to the map by userid and unknown ids are
                        // ignored. nick, mail and mobile are copied only when present, but avatar
                        // is read with getString, so an entry without it throws and the whole call
                        // ends in onErr.
                        JSONArray userInfos = new JSONObject(response).getJSONArray("userInfos");
                        if (userInfos != null) {
                            for (int i = 0; i < userInfos.length(); i++) {
                                JSONObject userJson = userInfos.getJSONObject(i);
                                UserInfo userInfo = userInfoMap.get(userJson.getString("userid"));
                                if (userInfo != null) {
                                    if (userJson.has("nick")) {
                                        userInfo.nick = userJson.getString("nick");
                                    }
                                    if (userJson.has("mail")) {
                                        userInfo.mail = userJson.getString("mail");
                                    }
                                    if (userJson.has("mobile")) {
                                        userInfo.mobile = userJson.getString("mobile");
                                    }
                                    userInfo.avatar = userJson.getString("avatar");
                                    userInfoMap.put(userInfo.uid, userInfo);
                                }
                            }
                        }
                        // More ids remain past this page: request page+1 with the same map. For 23
                        // ids, after page 2 (20 < 23) page 3 is fetched; after page 3 (30 >= 23)
                        // the result is built.
                        if (userIds.size() > page * 10) {
                            getUserInfoFromCloud(page + 1, userIds, userInfoMap, ecoRobotResponseListener);
                        } else {
                            // Built from the map's key set, so the order follows HashMap iteration
                            // rather than the order of userIds, and each uid appears once.
                            ArrayList<UserInfo> userInfoArrayList = new ArrayList<>();
                            for (String uid : userInfoMap.keySet()) {
                                userInfoArrayList.add(userInfoMap.get(uid));
                            }
                            ecoRobotResponseListener.onResult(userInfoArrayList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int errCode, String msg) {
                    ecoRobotResponseListener.onErr(errCode, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
        }
    }


    /**
     * Fetches the user records and marks a user admin when its access array has as many entries as
     * the access-control list fetched before, e.g. 3 entries in the list and 3 in access gives
     * admin, 2 does not. The uid is the part of the id before the first "@".
     */
    private void isAdmin(final ArrayList<EcoRobotAC> ecoRobotAcArrayList, final EcoRobotResponseListener<ArrayList<UserInfo>> ecoRobotResponseListener) {
        ecoCommonRobot.GetUsersInfo(new EcoRobotResponseListener<ArrayList<EcoRobotUserInfo>>() {

            @Override
            public void onResult(ArrayList<EcoRobotUserInfo> ecoRobotUserInfoArrayList) {
                ArrayList<UserInfo> userInfoArrayList = new ArrayList<>();

                for (EcoRobotUserInfo ecoRobotUserInfo : ecoRobotUserInfoArrayList) {
                    UserInfo userInfo = new UserInfo();

                    // Ids that are empty or have no "@" leave uid unset on that UserInfo; the user
                    // is still added to the result.
                    if (!TextUtils.isEmpty(ecoRobotUserInfo.id) && ecoRobotUserInfo.id.contains("@")) {
                        userInfo.uid = ecoRobotUserInfo.id.split("@")[0];
                    }
                    String[] accessArray = ecoRobotUserInfo.access;
                    if (accessArray != null && accessArray.length == ecoRobotAcArrayList.size()) {
                        userInfo.isAdmin = true;
                    } else {
                        userInfo.isAdmin = false;
                    }
                    userInfoArrayList.add(userInfo);
                }
                ecoRobotResponseListener.onResult(userInfoArrayList);

            }

            @Override
            public void onErr(int errCode, String msg) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errCode, msg);
                }
            }
        });

    }


    /**
     * AddUser and DelUser forward to the WuKong protocol without a debug branch.
     */
    public void AddUser(String email, EcoRobotResponseListener<Element> resultListener) {
        ecoCommonRobot.AddUser(email, resultListener);
    }

    public void DelUser(String email, EcoRobotResponseListener<Object> resultListener) {
        ecoCommonRobot.DelUser(email, resultListener);
    }

    /**
     * Removing a share is the same request as DelUser, sent with the user id.
     */
    @Override
    public void RemoveShare(String userId, EcoRobotResponseListener<Object> listener) {
        ecoCommonRobot.DelUser(userId, listener);
    }

    /**
     * Converts the given id to an IoT id through the client first, then shares the device with
     * that IoT id; an error in either step goes to the same listener.
     */
    @Override
    public void ShareDevice(String ecosphereId, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        getIotClient().GetIotIdFromEcosphereId(ecosphereId, new EcoRobotResponseListener<String>() {

            @Override
            public void onResult(String iotId) {
                ecoCommonRobot.ShareDevice(iotId, ecoRobotResponseListener);
            }

            @Override
            public void onErr(int errCode, String msg) {
                ecoRobotResponseListener.onErr(errCode, msg);
            }
        });
    }

    /**
     * 获取当前时间升序的前200个地图点
     *
     * @param tf 开始点的下标
     * @param tt 结束点的下标
     */
    private void updatePointsOfTrace(final int tf, final int tt) {

        // Each call requests at most 200 points: the end index is capped at tf+199. For tf=0 and
        // tt=449 the windows are 0-199, 200-399 and 400-449.
        ecoRobotProtocol.GetTr_Protocol(traceInfo.traceID, tf, (tt - tf > 199) ? tf + 199 : tt, new EcoRobotResponseListener<ArrayList<TracePoint>>() {

            @Override
            public void onResult(ArrayList<TracePoint> tracePointArrayList) {
                // Stores the window under the current traceID and notifies before requesting the
                // next window, so listeners see the trace grow window by window.
                traceInfo.updateTrace(traceInfo.traceID, tf, (tt - tf > 199) ? tf + 199 : tt, tracePointArrayList);

                if (traceChangeListener != null) {
                    traceChangeListener.onTraceChange(traceInfo);
                }
                // The next window is requested only from inside this callback, so windows are
                // fetched strictly in order and one at a time.
                if (tt - tf > 199) {
                    updatePointsOfTrace(tf + 199 + 1, tt);
                }
            }

            @Override
            public void onErr(int errCode, String msg) {

                // On failure the window is filled with nulls, one per index: 200 when more points
                // remain, otherwise tt-tf+1 (tf=400, tt=449 gives 50). No listener is notified,
                // but the chain continues with the next window.
                int traceCount = tt - tf > 199 ? 199 + 1 : tt - tf + 1;
                ArrayList<TracePoint> tracePoints = new ArrayList<TracePoint>();
                for (int i = 0; i < traceCount; i++) {
                    tracePoints.add(null);
                }
                traceInfo.updateTrace(traceInfo.traceID, tf, (tt - tf > 199) ? tf + 199 : tt, tracePoints);
                if (tt - tf > 199) {
                    updatePointsOfTrace(tf + 199 + 1, tt);
                }
            }

        });
    }

    /**
     * Walks piece ids from pid up to crc.length-1 in order, skipping each piece whose local CRC32
     * already matches the device's and pulling the others one request at a time; a failed or empty
     * pull moves on without changing that piece.
     */
    private void updataPieceOfBuffer(final int pid, final long[] crc) {


        if (pid >= crc.length) {
            return;
        } else if (crc[pid] == mapInfo.getPieceCrc32(pid)) {
            updataPieceOfBuffer(pid + 1, crc);
            return;
        }
        ecoRobotProtocol.PullMP_Protocol(pid, new EcoRobotResponseListener<String>() {

            @Override
            public void onResult(String piece) {
                if (!TextUtils.isEmpty(piece)) {
                    // DataParseUtil.decode7zData turns the piece text into the byte array stored
                    // for that piece; the whole buffer is then rewritten to the cache file after
                    // each pulled piece.
                    byte[] p = DataParseUtil.decode7zData(piece);
                    mapInfo.UpdateMapBuffer(pid, p);
                    FileUtil.writeFile(iotDevice.getDeviceInfo().sn + mapFileName, mapInfo.GetBuffer(),context);
                }

                // The next piece is requested before listeners are told about this one, so a
                // listener sees each pulled piece in turn.
                updataPieceOfBuffer(pid + 1, crc);
                if (mapChangeListener != null) {
                    mapChangeListener.onMapChange(mapInfo);
                }
            }

            @Override
            public void onErr(int errCode, String msg) {

                updataPieceOfBuffer(pid + 1, crc);
            }
        });
    }

    /**
     * Debug simulation tick: replaces any pending message 2 with a new one 5 s later; case 2 of
     * the Handler calls back here, so ticks repeat until Destroy removes them.
     */
    private void testData() {
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 5000);
    }


    @Override
    public void GetCleanedMap(long hour, CleanedMapListener cleanedMapListener) {

        // The device id is passed with "/atom" removed and lower-cased in the root locale, so
        // "ABC/atom" becomes "abc".
        new CleanDataUtil(context).GetCleanedMap(hour, iotDevice.getDeviceId().replace("/atom", "").toLowerCase(Locale.ROOT).toString(), cleanedMapListener);

    }

    @SuppressLint("DefaultLocale")
    @Override
    public void GetCleanedLogs(String orgModel, IOTDeviceType iotDeviceType, long updateTime, long timeout, boolean bIncludePackage, final int nActive ,final CleanedLogsListener listener) {

        // Returns at once without a listener; otherwise CleanDataUtil does the work with the same
        // arguments.
        if (listener == null) {
            return;
        }
        new CleanDataUtil(context).GetCleanedLogs(orgModel, iotDeviceType, updateTime, timeout, bIncludePackage,nActive, listener);
    }

    /**
     * 刷新地图，并递归调用updataPieceOfBuffer拉取CRC不一致的地图块
     */
    @Override
    public void RefreshMap(final EcoRobotResponseListener<MapInfo> responseListener) {


        // Debug mode fills a map of 20 by 20 pieces, each 40 by 40 cells, from the map.bin asset
        // with a pixel width of 1.
        if (isDebug) {
            mapInfo.init(40, 40, 20, 20);

            mapInfo.pixelWidth = 1;
            InputStream is = null;

            try {
                is = context.getResources().getAssets().open("map.bin");
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                int n = 0;
                // Copies bytes in buffer order, n running on across all rows, so the asset needs
                // at least as many bytes as the buffer holds in total.
                for (int i = 0; i < mapInfo.buffer.length; i++) {
                    for (int j = 0; j < mapInfo.buffer[i].length; j++) {

                        mapInfo.buffer[i][j] = buffer[n];
                        n++;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                StreamUtils.closeQuietly(is);
            }

            // Starts the simulated push loop and posts message 0, which hands the map to
            // mapChangeListener 3 s later; responseListener is not called in this branch.
            testData();
            handler.sendEmptyMessageDelayed(0, 3000);
        } else {

            ecoRobotProtocol.GetMapM_Protocol(new EcoRobotResponseListener<MapM>() {

                @Override
                public void onResult(MapM mapM) {
                    // Copies the map id, grid and piece layout, pixel width and bounding box from
                    // the device metadata; init sizes the buffer from the four layout numbers.
                    mapInfo.mapId = mapM.mapId;
                    mapInfo.init(mapM.row_grid, mapM.column_grid, mapM.row_piece, mapM.column_piece);
                    mapInfo.pixelWidth = mapM.pixelWidth;
                    mapInfo.boxTopLeft = mapM.boxTopLeft;
                    mapInfo.boxButtomRight = mapM.boxButtomRight;

                    // CRC32 of a piece whose row_grid*column_grid bytes are all zero, used to tell
                    // blank pieces from drawn ones.
                    CRC32 cRC32 = new CRC32();
                    cRC32.update(new byte[mapM.row_grid * mapM.column_grid]);
                    long zipPieceCRC = cRC32.getValue();
                    int i = 0;
                    // If any device piece differs from blank, the cache file (cells per piece
                    // times piece count bytes) is loaded as a starting buffer; if all are blank
                    // the cache file is deleted. With crc [blank, drawn], the file is loaded at
                    // i=1. An empty array does neither.
                    while (mapM.crc != null && i < mapM.crc.length) {
                        if (mapM.crc[i] != zipPieceCRC) {

                            byte[] buffer = FileUtil.readMapFile(iotDevice.getDeviceInfo().sn + mapFileName, mapM.row_grid * mapM.column_grid * mapM.row_piece * mapM.column_piece,context);
                            mapInfo.UpdateMapBuffer(buffer);
                            break;
                        } else if (i == mapM.crc.length - 1) {
                            context.deleteFile(iotDevice.getDeviceInfo().sn + mapFileName);
                        }
                        i++;
                    }

                    // Listeners get the map built from the cache before any piece is pulled;
                    // pieces that still differ arrive afterwards through updataPieceOfBuffer, each
                    // followed by its own onMapChange.
                    if (mapChangeListener != null) {
                        mapChangeListener.onMapChange(mapInfo);
                    }
                    if (responseListener != null) {
                        responseListener.onResult(mapInfo);
                    }

                    if (mapM.crc != null) {
                        updataPieceOfBuffer(0, mapM.crc);
                    }
                }

                @Override
                public void onErr(int errCode, String msg) {
                    if (responseListener != null) {
                        responseListener.onErr(errCode, msg);
                    }
                }

            });
        }
    }

    /**
     * 刷新轨迹
     */
    @Override
    public void RefreshTrace(final EcoRobotResponseListener<TraceInfo> ecoRobotResponseListener) {

        // Debug mode reads trace.txt, one point per line as x and y separated by a space, every
        // point marked as connected; a malformed line is skipped on its own. Points are appended
        // to the current traceInfo under trace id 123456.
        if (isDebug) {
            BufferedReader br = null;
            try {
                InputStream is = context.getResources().getAssets().open("trace.txt");

                br = new BufferedReader(new InputStreamReader(is));
                //使用readLine方法，一次读一行
                String line;
                traceInfo.traceID = 123456;
                while ((line = br.readLine()) != null) {
                    try {
                        TracePoint point = new TracePoint();


                        point.x = Integer.valueOf(line.split(" ")[0]);
                        point.y = Integer.valueOf(line.split(" ")[1]);
                        point.connectedWithPrevious = true;

                        traceInfo.points.add(point);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                StreamUtils.closeQuietly(br);
            }

            // Message 1 hands traceInfo to traceChangeListener 4 s later; ecoRobotResponseListener
            // is not called in this branch.
            handler.sendEmptyMessageDelayed(1, 4000);
        } else {


            // A new TraceInfo is made before the request so points of an earlier trace do not stay
            // in the new one.
            traceInfo = new TraceInfo();
            ecoRobotProtocol.GetTrM_Protocol(new EcoRobotResponseListener<TraceInfo>() {

                @Override
                public void onResult(TraceInfo info) {

                    traceInfo.traceID = info.traceID;
                    traceInfo.count = info.count;

                    // A trace with count n is fetched as indexes 0 to n-1 through
                    // updatePointsOfTrace; an empty trace is reported to the change listener at
                    // once. The response listener here only ever receives errors.
                    if (traceInfo.count > 0) {
                        updatePointsOfTrace(0, traceInfo.count - 1);
                    } else {
                        if (traceChangeListener != null) {
                            traceChangeListener.onTraceChange(traceInfo);
                        }
                    }
                }

                @Override
                public void onErr(int errCode, String msg) {
                    if (ecoRobotResponseListener != null) {
                        ecoRobotResponseListener.onErr(errCode, msg);
                    }
                }

            });

        }

    }

    /**
     * 定时开启地图自动上报的任务
     */
    private Timer timer = new Timer();
    /**
     * The current periodic task; startTimer cancels the previous one so only one task sends
     * auto-report requests.
     */
    private MyTimerTask timerTask;

    /**
     * Recreates the Timer when StopMonitorMapChange has nulled it, and cancels any earlier task so
     * repeated calls do not stack tasks.
     */
    private void startTimer() {

        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new MyTimerTask();
        timer.schedule(timerTask, 100, 10000);//延时100ms后执行，每10000ms执行一次

    }


    /**
     * Runs on the Timer's own thread, not the Handler's, and each run sends SetMapAutoReport with
     * on set to 1.
     */
    class MyTimerTask extends java.util.TimerTask {

        /**
         * 执行的内容
         */
        @Override
        public void run() {
            SetMapAutoReport(1);
        }

    }

    /**
     * Message 0 hands mapInfo to mapChangeListener, 1 hands traceInfo to traceChangeListener, and
     * 2 is the debug push tick. Built with the no-argument constructor, so it binds to the Looper
     * of the thread that creates this object.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mapChangeListener != null) {
                        mapChangeListener.onMapChange(mapInfo);
                    }

                    break;
                case 1:
                    if (traceChangeListener != null) {
                        traceChangeListener.onTraceChange(traceInfo);
                    }
                    break;
                case 2:

                    if (isDebug) {
                        // Parses one of the first seven sample ctls, chosen at random, as if the
                        // device had pushed it, then schedules the next tick.
                        ecoRobotProtocol.parseCtl(ctls[new Random().nextInt(7)], ecoRobotListener);
                        testData();
                    }
                    break;

                default:
                    break;
            }

        }
    };
    //0-battery,1-ChargeState,2-LifeSpan,3-GetCleanState,4-Shedule,5-DeviceErr,6-MapSt
    Element[] ctls = {
            DomUtils.getInstance().xml2Element("<ctl td='BatteryInfo'><battery power='" + new Random().nextInt(100) + "'/></ctl>"),
            DomUtils.getInstance().xml2Element("<ctl td='ChargeState'><charge type='going'/></ctl>"),
            DomUtils.getInstance().xml2Element("<ctl td='LifeSpan' type='SideBrush' left='100' total='365'/>"),
            DomUtils.getInstance().xml2Element("<ctl td='CleanReport'><clean type='spot' speed='standard' st='s'/></ctl>"),
            DomUtils.getInstance().xml2Element("<ctl td='Sched'><s n='sched1' o='0' t='12:10' r='0000001'><ctl td='clean' type='auto'/></s></ctl>"),
            DomUtils.getInstance().xml2Element("<ctl td='error' errno='102' error='102'/>"),
            DomUtils.getInstance().xml2Element("<ctl td='Map' type='MapSt' st='built' method='liugou'/>"),
            DomUtils.getInstance().xml2Element("<ctl td='CleanSt' a='45' s='1234567895645' l='1234567898645'/>"),
            DomUtils.getInstance().xml2Element("<ctl td='CleanSt' a='45' s='1234567895645' l='1234567898645'/>"),
            DomUtils.getInstance().xml2Element("<ctl td='Pos' t='p' p='100,100' a='45'/>")};

    /**
     * Casts to EcoRobotListener, so a listener of any other EcoAllRobotListener type throws
     * ClassCastException here.
     */
    @Override
    public void setListener(EcoAllRobotListener listener) {

        setListener((EcoRobotListener) listener);
    }

    /**
     * Installs a wrapper on the protocol that forwards each event to the caller's listener and
     * also keeps this object's state current: error, clean and charge reports update the cached
     * fields and fire onAppWorkMode when the derived mode changes, and map or trace pushes update
     * mapInfo and traceInfo.
     */
    @Override
    public void setListener(EcoRobotListener ecoRobotListener) {

        // The wrapper captures the ecoRobotListener parameter, which shadows the field, so each
        // installed wrapper keeps forwarding to the listener it was created with.
        ecoRobotProtocol.SetListener(new EcoRobotListener() {

            @Override
            public void onLine() {

                if (ecoRobotListener != null) {
                    ecoRobotListener.onLine();
                }
            }

            @Override
            public void offLine() {

                if (ecoRobotListener != null) {
                    ecoRobotListener.offLine();
                }
            }



            @Override
            public void onEvent(EventType eventtype) {

                if (ecoRobotListener != null) {
                    ecoRobotListener.onEvent(eventtype);
                }
            }

            @Override
            public void onErr(ArrayList<DeviceErr> deviceErr) {

                // The listener gets the list before filtering; the removals below then edit that
                // same list object.
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(deviceErr);
                }


                // These five kinds do not count toward the ERROR work mode; List.remove drops only
                // the first occurrence of each.
                if (deviceErr != null) {
                    deviceErr.remove(DeviceErr.HOST_HANG);
                    deviceErr.remove(DeviceErr.STUCK);
                    deviceErr.remove(DeviceErr.SIDE_BRUSH_EXHAUSTED);
                    deviceErr.remove(DeviceErr.DUST_CASE_EXHAUSTED);
                    deviceErr.remove(DeviceErr.NO_DUST_BOX);
                }
                // An empty remainder, or one holding only NO_ERROR, means no error and stores
                // null; anything else stores HOST_HANG as a marker. So [STUCK] gives null, while
                // [STUCK plus any uncounted kind] gives HOST_HANG.
                if (deviceErr == null || 0 == deviceErr.size() || 1 == deviceErr.size() && deviceErr.contains(DeviceErr.NO_ERROR)) {
                    _deviceErr = null;
                } else {
                    _deviceErr = DeviceErr.HOST_HANG;
                }
                // onAppWorkMode fires only when the derived mode differs from the cached one.
                AppWorkMode newAppWorkMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                if (_appWorkMode != newAppWorkMode) {
                    _appWorkMode = newAppWorkMode;
                    if (ecoRobotListener != null) {
                        ecoRobotListener.onAppWorkMode(newAppWorkMode);
                    }
                }
            }

            @Override
            public void onSched(ArrayList<Schedule> list) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onSched(list);
                }
            }

            @Override
            public void onLifeSpan(ComponentLifespan componentlifespan) {

                if (ecoRobotListener != null) {
                    ecoRobotListener.onLifeSpan(componentlifespan);
                }
            }

            @Override
            public void onMapSt(MapBuildState mapBuildState) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onMapSt(mapBuildState);
                }

                // A map build starting resets the map and reloads map and trace with no response
                // listener; results reach callers only through the change listeners.
                if (mapBuildState != null&&mapBuildState.mapStatus !=null&&mapBuildState.mapStatus == MapBuildStatus.BUILDING) {
                    mapInfo = new MapInfo();
                    RefreshMap(null);
                    RefreshTrace(null);
                }
            }

            @Override
            public void onRecevieCtl(Element ctl) {

                String td = DomUtils.getInstance().getNodeAttribute(ctl, "td");

                try {
                    // MapP pushes are handled only while a map change listener is set.
                    if ("MapP".equals(td) && mapChangeListener != null) {
                        // The i attribute is parsed as an int and widened to long; a map id other
                        // than the current one starts a full map and trace refresh and this piece
                        // is dropped.
                        long mapId = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(ctl, "i"));

                        if (mapId != mapInfo.mapId) {
                            mapInfo = new MapInfo();
                            RefreshMap(null);
                            RefreshTrace(null);
                            return;
                        }
                        int pid = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(ctl, "pid"));
                        String piece = DomUtils.getInstance().getNodeAttribute(ctl, "p");

                        byte[] p = DataParseUtil.decode7zData(piece);

                        if (p != null) {

                            // The piece is stored, saved and announced only when its CRC32 differs
                            // from the stored piece's, so repeated pushes of the same piece do not
                            // rewrite the file or notify.
                            CRC32 cRC32 = new CRC32();
                            cRC32.update(p);
                            long zipPieceCRC = cRC32.getValue();
                            if (mapInfo.getPieceCrc32(pid) != zipPieceCRC) {
                                mapInfo.UpdateMapBuffer(pid, p);
                                FileUtil.writeFile(iotDevice.getDeviceInfo().sn + mapFileName, mapInfo.GetBuffer(),context);
                                mapChangeListener.onMapChange(mapInfo);
                            }
                        }
                    } else if ("trace".equals(td)) {

                        // A trace push carries the points for indexes tf to tt of trace trid,
                        // parsed from tr and written straight into traceInfo.
                        String tr = DomUtils.getInstance().getNodeAttribute(ctl, "tr");
                        int trid = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(ctl, "trid"));
                        int tf = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(ctl, "tf"));
                        int tt = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(ctl, "tt"));

                        traceInfo.updateTrace(trid, tf, tt, DataParseUtil.parseTracePoints(tr));

                        if (traceChangeListener != null) {
                            traceChangeListener.onTraceChange(traceInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCleanReport(CleanState cleanState) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onCleanReport(cleanState);
                }

                // Stores the clean report and recomputes the mode with the cached charge state and
                // error.
                _cleanState = cleanState;
                AppWorkMode newAppWorkMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                if (_appWorkMode != newAppWorkMode) {
                    _appWorkMode = newAppWorkMode;
                    if (ecoRobotListener != null) {
                        ecoRobotListener.onAppWorkMode(newAppWorkMode);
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
            public void onBatteryInfo(String s) {

                if (ecoRobotListener != null) {
                    ecoRobotListener.onBatteryInfo(s);
                }
            }

            @Override
            public void onChargeState(ChargeState chargeState, ChargeGoingReason chargeGoingReason) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onChargeState(chargeState, chargeGoingReason);
                }

                // Stores the charge state and recomputes the mode with the cached clean state and
                // error.
                _chargeState = chargeState;
                AppWorkMode newAppWorkMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                if (_appWorkMode != newAppWorkMode) {
                    _appWorkMode = newAppWorkMode;
                    if (ecoRobotListener != null) {
                        ecoRobotListener.onAppWorkMode(newAppWorkMode);
                    }
                }
            }

            @Override
            public void onPowerOff(String s, PowerOffReason powerOffReason) {

                if (ecoRobotListener != null) {
                    ecoRobotListener.onPowerOff(s, powerOffReason);
                }
            }

            @Override
            public void onActionError(int code, String action, String error) {

                if (ecoRobotListener != null) {
                    ecoRobotListener.onActionError(code, action, error);
                }
            }

            @Override
            public void onChargeGoingFail(boolean b) {

                if (ecoRobotListener != null) {
                    ecoRobotListener.onChargeGoingFail(b);
                }
            }

            @Override
            public void onAppWorkMode(AppWorkMode appWorkMode) {

                if (ecoRobotListener != null) {
                    ecoRobotListener.onAppWorkMode(appWorkMode);
                }
            }

            @Override
            public void onRobotPosionChange(DevicePosition devicePosition) {

                if (ecoRobotListener != null) {
                    ecoRobotListener.onRobotPosionChange(devicePosition);
                }
            }

            @Override
            public void onRobotChargePosionChange(Position position) {

                if (ecoRobotListener != null) {
                    ecoRobotListener.onRobotChargePosionChange(position);
                }
            }

            // Dust case and water box reports are not forwarded to the caller's listener.
            @Override
            public void onDustCase(String s) {

            }

            @Override
            public void onWaterBoxInfo(String s) {

            }
        });
        // Stored after the wrapper is installed; the debug simulation uses this field.
        this.ecoRobotListener = ecoRobotListener;
    }

    /**
     * Queries charge state, then clean state, then errors, each request sent from the previous
     * callback, storing each into the cached fields. After each step the mode is recomputed and
     * reported if it changed; the last step reports it even when unchanged, so one call may
     * deliver up to three results.
     */
    protected void getAppWorkMode(final EcoRobotResponseListener<AppWorkMode> listener) {
        /// GetChargeState
        GetChargeState(new EcoRobotResponseListener<ChargeState>() {

            @Override
            public void onErr(int errCode, String msg) {

                if (listener != null) {
                    listener.onErr(errCode, msg);
                    return;
                }
            }

            @Override
            public void onResult(ChargeState chargeState) {

                // A null charge state ends the chain with comErr; the clean and error queries are
                // not made.
                if (chargeState == null) {
                    if (listener != null) {
                        listener.onErr(ErrCode.comErr, "chargeState is null");
                    }
                    return;
                }
                _chargeState = chargeState;
                AppWorkMode newAppWorkMode = parseAppWorkMode(chargeState, _cleanState, _deviceErr);
                if (newAppWorkMode != null && _appWorkMode != null && _appWorkMode != newAppWorkMode) {
                    _appWorkMode = newAppWorkMode;
                    if (listener != null) {
                        listener.onResult(newAppWorkMode);
                    }
                }

                GetCleanState(new EcoRobotResponseListener<CleanState>() {

                    @Override
                    public void onErr(int errCode, String msg) {

                        if (listener != null) {
                            listener.onErr(errCode, msg);
                            return;
                        }

                    }

                    @Override
                    public void onResult(CleanState cleanState) {

                        // A null clean state ends the chain with comErr before errors are queried.
                        if (cleanState == null) {
                            if (listener != null) {
                                listener.onErr(ErrCode.comErr, "cleanState is null");
                            }
                            return;
                        }
                        _cleanState = cleanState;
                        AppWorkMode newAppWorkMode = parseAppWorkMode(_chargeState, cleanState, _deviceErr);
                        if (newAppWorkMode != null && _appWorkMode != null && _appWorkMode != newAppWorkMode) {
                            _appWorkMode = newAppWorkMode;
                            if (listener != null) {
                                listener.onResult(newAppWorkMode);
                            }
                        }

                        GetError(new EcoRobotResponseListener<ArrayList<DeviceErr>>() {

                            @Override
                            public void onErr(int errCode, String msg) {

                                if (listener != null) {
                                    listener.onErr(errCode, msg);
                                    return;
                                }
                            }

                            @Override
                            public void onResult(ArrayList<DeviceErr> deviceErrs) {

                                // A null error list ends the chain with comErr and leaves
                                // _deviceErr unchanged.
                                if (deviceErrs == null) {
                                    if (listener != null) {
                                        listener.onErr(ErrCode.comErr, "deviceErrs is null");
                                    }
                                    return;
                                }
                                if (deviceErrs != null) {
                                    // Same filtering and HOST_HANG marker as the pushed error path
                                    // in setListener.
                                    deviceErrs.remove(DeviceErr.HOST_HANG);
                                    deviceErrs.remove(DeviceErr.STUCK);
                                    deviceErrs.remove(DeviceErr.SIDE_BRUSH_EXHAUSTED);
                                    deviceErrs.remove(DeviceErr.DUST_CASE_EXHAUSTED);
                                    deviceErrs.remove(DeviceErr.NO_DUST_BOX);
                                }

                                if (deviceErrs.size() == 0 || (1 == deviceErrs.size() && deviceErrs.contains(DeviceErr.NO_ERROR))) {
                                    _deviceErr = null;
                                } else {
                                    _deviceErr = DeviceErr.HOST_HANG;
                                }

                                AppWorkMode newAppWorkMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                                if (newAppWorkMode != null && _appWorkMode != null) {
                                    if (_appWorkMode != newAppWorkMode) {
                                        _appWorkMode = newAppWorkMode;
                                        if (listener != null) {
                                            listener.onResult(newAppWorkMode);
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
     * Priority: UNKNOW input gives UNKNOW; a non-null error gives ERROR; a non-IR clean that is
     * cleaning or paused gives CLEANING or CLEAN_PAUSE; slot or wire charging gives CHARGING and
     * GOING gives GOING_CHARGE; an IR clean that is cleaning or paused gives IR; otherwise
     * STANDBY.
     */
    protected AppWorkMode parseAppWorkMode(ChargeState state, CleanState cleanState, DeviceErr err) {
        // cleanState must be non-null because its fields are read in this first test. Since
        // _deviceErr starts as UNKNOW, the mode stays UNKNOW until the first error report or error
        // query.
        if (err == DeviceErr.UNKNOW || state == ChargeState.UNKNOWN || cleanState.status == CleanStatus.UNKNOW || cleanState.type == CleanType.UNKNOWN) {
            return AppWorkMode.UNKNOW;
        } else if (err != null && err != null) {
            return AppWorkMode.ERROR;
        } else if (cleanState != null && cleanState.type != CleanType.IR) {
            if (cleanState.status == CleanStatus.CLEANNING) {
                return AppWorkMode.CLEANING;
            } else if (cleanState.status == CleanStatus.PAUSED) {
                return AppWorkMode.CLEAN_PAUSE;
            }
        }
        if (state != null) {
            if (state == ChargeState.SLOT_CHARGING || state == ChargeState.WIRE_CHARGING) {
                return AppWorkMode.CHARGING;
            } else if (state == ChargeState.GOING) {
                return AppWorkMode.GOING_CHARGE;
            }
        }
        // IR cleaning or paused only reaches here when the robot is neither charging nor going to
        // charge.
        if (cleanState != null && (cleanState.status == CleanStatus.CLEANNING || cleanState.status == CleanStatus.PAUSED) && CleanType.IR == cleanState.type) {
            return AppWorkMode.IR;
        }
        return AppWorkMode.STANDBY;
    }

}
