/*
 * Wraps a device client object in request methods that send one command each and return an integer
 * request id straight away, while the device's answer arrives later in a shared RobotDataHub. Most
 * methods build a RequestCallback bound to an action key. When the device answers, the result data
 * is posted under that key, then a RobotMsgBean marking success or failure is posted under
 * "key_msg", and both carry the same request id so a watcher can match the answer to the request.
 * Some methods write their own listener to reshape the answer first: merging lifespans per
 * component, merging switch flags per type, turning a Boolean into a string, or storing the value
 * that was sent. Except for setDeviceNickName, every id-returning method gives back
 * RobotMsgBean.FAIL_TO_REQUEST_ID while robot is null, and two void methods call HTTP endpoints
 * and report only to the caller's listener.
 */
package com.obrinex.robot.robotmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.obrinex.common_utils.utils.lang.LanguageUtils;
import com.obrinex.eco_tools.ListUtils;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.robot.more.lifespan.ConsumableInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.OffLineMap;
import app.robot.RobotClientProvider;
import com.elnolor.lib_iot_client.CleanLog;
import com.elnolor.lib_iot_client.CleanedLogsListener;
import com.elnolor.lib_iot_client.CleanedMap;
import com.elnolor.lib_iot_client.CleanedMapListener;
import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceType;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.NetRequest;
import com.elnolor.lib_iot_client.PurifyLogsListener;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.robot.ActiveLanguage;
import com.elnolor.lib_iot_client.robot.AirCleanPoint;
import com.elnolor.lib_iot_client.robot.AirQuality;
import com.elnolor.lib_iot_client.robot.Area;
import com.elnolor.lib_iot_client.robot.BlockTime;
import com.elnolor.lib_iot_client.robot.BuildMapAction;
import com.elnolor.lib_iot_client.robot.BuildMapState;
import com.elnolor.lib_iot_client.robot.CleanAction;
import com.elnolor.lib_iot_client.robot.CleanCommond;
import com.elnolor.lib_iot_client.robot.CleanMode;
import com.elnolor.lib_iot_client.robot.CleanSpeed;
import com.elnolor.lib_iot_client.robot.CleanState;
import com.elnolor.lib_iot_client.robot.CleanSum;
import com.elnolor.lib_iot_client.robot.CleanType;
import com.elnolor.lib_iot_client.robot.ComponentLifespan;
import com.elnolor.lib_iot_client.robot.ComponentType;
import com.elnolor.lib_iot_client.robot.DownAct;
import com.elnolor.lib_iot_client.robot.EcoAllRobot;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.Language;
import com.elnolor.lib_iot_client.robot.MapChangeListener;
import com.elnolor.lib_iot_client.robot.MapDetails;
import com.elnolor.lib_iot_client.robot.DeviceLanguageConfig;
import com.elnolor.lib_iot_client.robot.DeviceLog;
import com.elnolor.lib_iot_client.robot.DevicePosition;
import com.elnolor.lib_iot_client.robot.DeviceTime;
import com.elnolor.lib_iot_client.robot.EcoRobotWKVer;
import com.elnolor.lib_iot_client.robot.MapInfo;
import com.elnolor.lib_iot_client.robot.MapSet;
import com.elnolor.lib_iot_client.robot.MapType;
import com.elnolor.lib_iot_client.robot.MoveAction;
import com.elnolor.lib_iot_client.robot.Position;
import com.elnolor.lib_iot_client.robot.Schedule;
import com.elnolor.lib_iot_client.robot.SwitchType;
import com.elnolor.lib_iot_client.robot.TimeOffState;
import com.elnolor.lib_iot_client.robot.TraceChangeListener;
import com.elnolor.lib_iot_client.robot.TraceInfo;
import com.elnolor.lib_iot_client.robot.UserInfo;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Eco机器人API
 */
public abstract class EcoRobotApi {

    /**
     * Tag passed to Logger for the success and failure lines of the consumable-info request; no
     * other method here logs with it.
     */
    private String logTag = "EcoRobotAPICollection";
    /**
     * Device client behind nearly every command. Each method that uses it checks for null first,
     * so no command is sent until it has been assigned.
     */
    protected EcoAllRobot robot;

    /**
     * Shared sink for every outcome. Results and status beans are posted here tagged with their
     * request id. It also carries state between calls: getLifeSpan reads back the lifespan list,
     * and getOnOff and setOnOff read back the switch map, so that later answers are merged into
     * what earlier answers left.
     */
    protected RobotDataHub resultStore = new RobotDataHub();

    /**
     * Supplied by each concrete subclass. Nothing in this class assigns robot, so the robot-bound
     * methods stay in their null branch until something does.
     */
    public abstract void initRobot();

    /**
     * 恢复出厂设置
     *
     * @return
     */
    public int factoryReset() {
        // The common pattern starts here. RequestCallback draws its request id when it is
        // constructed, so the id returned below is known before the device replies. The reply
        // later lands in resultStore under "FactoryReset", followed by a status bean under
        // "key_msg".
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("FactoryReset", resultStore);
            robot.FactoryReset(listener);
            return listener.requestId;
        } else {
            // FAIL_TO_REQUEST_ID tells the caller that no command was sent and that no callback
            // was created, so nothing will be posted for this call.
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取活动语言
     * @return
     */
    public int getActiveLanguage() {
        if (robot != null) {
            RequestCallback<ActiveLanguage> listener = new RequestCallback<>("GetActiveLanguage", resultStore);
            robot.GetActiveLang(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 清洁机版本
     *
     * @return
     */
    public int getWkVersion() {
        if (robot != null) {
            RequestCallback<EcoRobotWKVer> listener = new RequestCallback<>("GetWKVer", resultStore);
            robot.GetWKVer(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 空气净化器日志
     *
     * @param offset
     * @return
     */
    public int getAirCleanLogs(int offset) {
        if (robot != null) {
            RequestCallback listener = new RequestCallback<>("GetAirCleanLogs", resultStore);
            robot.GetAirCleanLogs(offset, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取水盒信息
     * @return
     */
    public int getWaterBoxInfo() {
        if (robot != null) {
            // Builds its own listener instead of using RequestCallback so it can reshape the
            // Boolean reply. True is stored as the string "1" and false as "0" under
            // "WaterBoxInfo", before the success bean. Readers of that key get a string, not a
            // Boolean.
            final int requestId = RobotMsgBean.generateRequestID();
            EcoRobotResponseListener<Boolean> listener = new EcoRobotResponseListener<Boolean>() {
                @Override
                public void onResult(Boolean aBoolean) {
                    resultStore.putAndNotify(requestId, "WaterBoxInfo", aBoolean ? "1" : "0");

                    RobotMsgBean robotMsg = new RobotMsgBean(requestId, "WaterBoxInfo", true);
                    resultStore.putAndNotify(requestId, "key_msg", robotMsg);
                }

                @Override
                public void onErr(int errorCode, String errorMsg) {
                    // On failure only the status bean is posted. The "WaterBoxInfo" key receives
                    // nothing from this request.
                    RobotMsgBean robotMsg = new RobotMsgBean(requestId, "WaterBoxInfo", false, errorCode, errorMsg);
                    resultStore.putAndNotify(requestId, "key_msg", robotMsg);
                }
            };
            robot.GetWaterBoxInfo(listener);
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取水量
     */
    public int getWaterPermeability() {
        if (robot != null) {
            // Shares the "WaterPermeability" key with setWaterPermeability, so both a read and a
            // successful write post there. Only the request id tells the two apart.
            RequestCallback<Integer> listener = new RequestCallback<>("WaterPermeability", resultStore);
            robot.GetWaterPermeability(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取清洁机的工作模式
     * @return
     */
    public int getWorkMode() {
        if (robot != null) {
            RequestCallback<CleanMode> listener = new RequestCallback<>("GetWorkMode", resultStore);
            robot.GetWorkMode(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 机器内是否存在地图
     *
     * @return
     */
    public int ifHaveMap() {
        if (robot != null) {
            RequestCallback listener = new RequestCallback<>("IfHaveMap", resultStore);
            robot.IfHaveMap(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * The key here is the lower-camel "locateMe", unlike most action keys in this class. Watchers
     * must match that string exactly, or they will miss the reply.
     */
    public int locateMe() {
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("locateMe", resultStore);
            robot.LocateMe(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Sends planId together with the replacement schedule. The reply posts under "ModSched", while
     * getSchedules reads the list back under "GetSched".
     */
    public int modifySchedule(String planId, Schedule schedule) {
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("ModSched", resultStore);
            robot.ModSched(planId, schedule, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Fire-and-forget: there is no listener and no request id, so no result or status bean ever
     * reaches resultStore. With a null robot the call does nothing and gives the caller no sign of
     * it.
     */
    public void move(MoveAction act) {
        if (robot != null) {
            robot.Move(act);
        }
    }

    public int getAppWorkMode() {
        if (robot != null) {
            RequestCallback listener = new RequestCallback<>("GetAppWorkMode", resultStore);
            robot.GetAppWorkMode(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int playSound(String sound) {
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("PlaySound", resultStore);
            robot.PlaySound(sound, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Battery and charging replies use short lower-case keys: "battery" here, "chargeSt" in
     * getChargeSt and "chargeState" in getChargeState. Because those two charging keys differ, the
     * two charging getters post to separate entries.
     */
    public int getBatteryInfo() {
        if (robot != null) {
            RequestCallback<String> listener = new RequestCallback<>("battery", resultStore);
            robot.GetBatteryInfo(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int recoverMap() {
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("RecoverMap", resultStore);
            robot.RecoverMap(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int getBlockTime() {
        if (robot != null) {
            RequestCallback<BlockTime> listener = new RequestCallback<>("GetBlockTime", resultStore);
            robot.GetBlockTime(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Uses the three-argument RequestCallback. The store is updated first and then the given
     * listener hears the same result or error, so a caller can react directly while other watchers
     * still see the entries under "GetBuildMapState". A null listener is accepted; the store is
     * then the only consumer.
     */
    public int getBuildMapState(EcoRobotResponseListener<BuildMapState> listener) {
        if (robot != null) {
            RequestCallback<BuildMapState> callback = new RequestCallback<BuildMapState>("GetBuildMapState", resultStore, listener);
            robot.GetBuildMapState(callback);
            return callback.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int refreshMap() {
        if (robot != null) {
            RequestCallback<MapInfo> listener = new RequestCallback<>("RefreshMap", resultStore);
            robot.RefreshMap(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int getChargeSt() {
        if (robot != null) {
            RequestCallback<Boolean> listener = new RequestCallback<>("chargeSt", resultStore);
            robot.GetChargeSt(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Whatever MapType is requested, the reply posts under the single key "Refresh_WIFI_Map". That
     * key is separate from the "RefreshMap" key used by refreshMap. Two requests for different
     * types running at once are told apart only by their request ids.
     */
    public int refreshMapByType(MapType type) {
        if (robot != null) {
            RequestCallback<MapInfo> listener = new RequestCallback<>("Refresh_WIFI_Map", resultStore);
            robot.RefreshMap(type, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取充电状态
     *
     * @return
     */
    public int getChargeState() {
        if (robot != null) {
            RequestCallback listener = new RequestCallback<>("chargeState", resultStore);
            robot.GetChargeState(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int refreshSpotArea() {
        if (robot != null) {
            RequestCallback<MapSet> listener = new RequestCallback<>("RefreshSpotArea", resultStore);
            robot.RefreshSpotArea(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * The charger position posts under "robotCHARGEPosition". The robot's own position in
     * getDevicePosition posts under "robotPosition", so the two positions never share an entry.
     */
    public int getChargerPosition() {
        if (robot != null) {
            RequestCallback<Position> listener = new RequestCallback<>("robotCHARGEPosition", resultStore);
            robot.GetChargerPos(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int getCleanLogs(int index) {
        if (robot != null) {
            RequestCallback listener = new RequestCallback<>("GetCleanLog", resultStore);
            robot.GetCleanLogs(index, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 刷新地图轨迹
     *
     * @return
     */
    public int refreshTrace() {
        if (robot != null) {
            // Posts under "TraceInfo", the same key setTraceChangeCallback uses for pushed trace
            // updates. Traces fetched on demand and traces pushed by the device therefore arrive
            // in one entry, distinguished only by request id.
            RequestCallback<TraceInfo> listener = new RequestCallback<>("TraceInfo", resultStore);
            robot.RefreshTrace(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int getCleanLogFromServer() {
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("GetCleanLogServer", resultStore);
            robot.GetCleanLogsFromServer(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int refreshVirtualWall() {
        if (robot != null) {
            RequestCallback listener = new RequestCallback<>("virtualWall", resultStore);
            robot.RefreshVWall(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取清洁速度
     *
     * @return
     */
    public int getCleanSpeed() {
        // Sends the same request and uses the same "cleanSpeed" key as queryCleanSpeed.
        // setCleanSpeed also posts "cleanSpeed" on success, so all three methods feed one key.
        if (robot != null) {
            RequestCallback<CleanSpeed> listener = new RequestCallback<>("cleanSpeed", resultStore);
            robot.GetCleanSpeed(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取清洁状态
     *
     * @return
     */
    public int getCleanState() {
        if (robot != null) {
            RequestCallback<CleanState> listener = new RequestCallback<>("cleanState", resultStore);
            robot.GetCleanState(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取清洁统计
     *
     * @return
     */
    public int getCleanStatistics() {
        if (robot != null) {
            RequestCallback listener = new RequestCallback<>("cleanStatistics", resultStore);
            robot.GetCleanStatistics(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 修改产品的前端昵称
     *
     * @param context
     * @param did
     * @param resource
     * @param nickName
     * @return
     */
    public int setDeviceNickName(Context context, String did, String resource, final String nickName) {
        // Goes through IOTClient with the application context instead of robot and never checks
        // robot. It therefore returns a generated request id even while robot is null, and the
        // outcome is still posted to resultStore.
        final int requestId = RobotMsgBean.generateRequestID();
        IOTClient.getInstance(context.getApplicationContext()).SetDeviceNick(did, resource, nickName, new EcoRobotResponseListener<Object>() {
            @Override
            public void onErr(int errCode, String message) {
                RobotMsgBean bean = new RobotMsgBean(requestId, "NickName", false, errCode, message);
                resultStore.putAndNotify(requestId, "key_msg", bean);
            }

            @Override
            public void onResult(Object o) {
                // On success the store receives the nickname this call sent, not a value read back
                // from the server. The status bean follows it under "key_msg".
                resultStore.putAndNotify(requestId, "NickName", nickName);

                RobotMsgBean robotMsg = new RobotMsgBean(requestId, "NickName", true);
                resultStore.putAndNotify(requestId, "key_msg", robotMsg);
            }
        });

        return requestId;
    }

    public int getCleanSum() {
        if (robot != null) {
            RequestCallback<CleanSum> listener = new RequestCallback<>("GetCleanSum", resultStore);
            robot.GetCleanSum(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Sends a paged query for the logs of did between startTime and endTime. The library reports
     * this call through CleanedLogsListener rather than EcoRobotResponseListener, so the answer is
     * posted by hand: first the ArrayList of CleanLog under "GetCleanedLogs", then the status
     * bean.
     */
    public int getCleanedLogs(String did, IOTDeviceType type, long startTime, long endTime, boolean isDesc, int page) {
        if (robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            CleanedLogsListener listener = new CleanedLogsListener() {
                @Override
                public void onResponse(ArrayList<CleanLog> arrayList) {
                    resultStore.putAndNotify(requestId, "GetCleanedLogs", arrayList);

                    RobotMsgBean robotMsg = new RobotMsgBean(requestId, "GetCleanedLogs", true);
                    resultStore.putAndNotify(requestId, "key_msg", robotMsg);
                }

                @Override
                public void onErr(int errCode, String errMsg) {
                    RobotMsgBean robotMsg = new RobotMsgBean(requestId, "GetCleanedLogs", false, errCode, errMsg);
                    resultStore.putAndNotify(requestId, "key_msg", robotMsg);
                }

            };
            robot.GetCleanedLogs(did, type, startTime, endTime, isDesc, page, listener);
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int resetLifeSpan(ComponentType type) {
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("ResetLifeSpan", resultStore);
            robot.ResetLifeSpan(type, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }

    }

    /**
     * Reports each answer twice. It first posts to resultStore under "GetCleanedMap" with a status
     * bean, and then calls the caller's listener if one was given. A null listener is allowed; the
     * store is then the only consumer.
     */
    public int getCleanedMap(long mapId, CleanedMapListener listener) {
        if (robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            CleanedMapListener cleanedMapListener = new CleanedMapListener() {
                @Override
                public void onResponse(CleanedMap cleanedMap) {

                    resultStore.putAndNotify(requestId, "GetCleanedMap", cleanedMap);

                    RobotMsgBean robotMsg = new RobotMsgBean(requestId, "GetCleanedMap", true);
                    resultStore.putAndNotify(requestId, "key_msg", robotMsg);
                    // listener is captured from the parameter. Java lets the anonymous class use
                    // it only because it is never reassigned.
                    if (listener != null) {
                        listener.onResponse(cleanedMap);
                    }
                }

                @Override
                public void onErr(int errCode, String errMsg) {
                    RobotMsgBean robotMsg = new RobotMsgBean(requestId, "GetCleanedMap", false, errCode, errMsg);
                    resultStore.putAndNotify(requestId, "key_msg", robotMsg);
                    if (listener != null) {
                        listener.onErr(errCode, errMsg);
                    }
                }
            };
            robot.GetCleanedMap(mapId, cleanedMapListener);
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Two language setters exist. This one takes an ActiveLanguage and posts under
     * "SetActiveLang". setActiveLanguage takes a Language and posts under "SetActiveLanguage", so
     * watchers must follow the one they called.
     */
    public int setActiveLang(ActiveLanguage language) {
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("SetActiveLang", resultStore);
            robot.SetActiveLang(language, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int getDevicePosition() {
        if (robot != null) {
            RequestCallback<DevicePosition> listener = new RequestCallback<>("robotPosition", resultStore);
            robot.GetDevicePosition(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 设置活动语言
     *
     * @param lang
     * @return
     */
    public int setActiveLanguage(Language lang) {
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("SetActiveLanguage", resultStore);
            robot.SetActiveLanguage(lang, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Error reports post under "key_error". That key is named like the status key "key_msg" but is
     * a separate entry, and the status bean for this request still goes to "key_msg".
     */
    public int getError() {
        if (robot != null) {
            RequestCallback listener = new RequestCallback<>("key_error", resultStore);
            robot.GetError(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int getLanguages() {
        if (robot != null) {
            RequestCallback<ArrayList<DeviceLanguageConfig>> listener = new RequestCallback<>("GetLanguages", resultStore);
            robot.GetLanguages(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int getLastCleanLogFromServer() {
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("GetLastAutoCleanLogServer", resultStore);
            robot.GetLastCleanLogFromServer(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int setBlockTime(BlockTime blockTime) {
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("SetBlockTime", resultStore);
            robot.SetBlockTime(blockTime, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int getLifeSpan(ComponentType type) {
        if (robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            EcoRobotResponseListener<ComponentLifespan> listener = new EcoRobotResponseListener<ComponentLifespan>() {

                @Override
                public void onResult(ComponentLifespan componentLifespan) {
                    // Reads back the list that earlier answers built. Anything that is not an
                    // ArrayList, including null, counts as no list, and a new one is started that
                    // holds just this answer.
                    Object stored = resultStore.getData("ComponentLifespan");

                    ArrayList<ComponentLifespan> clist = null;
                    if (stored instanceof ArrayList) {
                        clist = (ArrayList<ComponentLifespan>) stored;
                    }

                    if (clist == null) {
                        clist = new ArrayList<>();
                        clist.add(componentLifespan);
                    } else {
                        // 替换同类型部件的旧寿命数据
                        ComponentLifespan temp = null;
                        // Keeps the last entry whose type matches and removes it before appending
                        // the new answer. Example: the stored list is [A of type X, B of type Y]
                        // and a new C of type X arrives, giving [B, C]. The refreshed entry moves
                        // to the end, and each type appears at most once if it did before.
                        for (ComponentLifespan l : clist) {
                            if (l.type == componentLifespan.type) {
                                temp = l;
                            }
                        }

                        if (temp != null) {
                            clist.remove(temp);
                        }

                        clist.add(componentLifespan);
                    }

                    // Re-posts the whole merged list under this request's id. A watcher therefore
                    // receives every known component lifespan, not only the one just asked for.
                    resultStore.putAndNotify(requestId, "ComponentLifespan", clist);

                    RobotMsgBean robotMsg = new RobotMsgBean(requestId, "ComponentLifespan", true);
                    resultStore.putAndNotify(requestId, "key_msg", robotMsg);
                }

                @Override
                public void onErr(int errCode, String errMsg) {
                    RobotMsgBean robotMsg = new RobotMsgBean(requestId, "ComponentLifespan", false, errCode, errMsg);
                    resultStore.putAndNotify(requestId, "key_msg", robotMsg);
                }
            };
            robot.GetLifeSpan(type, listener);
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Builds its own listener so it can store the value it sent. On success the speed passed in is
     * posted under "cleanSpeed" and the reply object o is ignored. On failure only the status bean
     * is posted.
     */
    public int setCleanSpeed(CleanSpeed speed) {
        if (robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            robot.SetCleanSpeed(speed, new EcoRobotResponseListener<Object>() {
                @Override
                public void onErr(int errCode, String message) {
                    RobotMsgBean bean = new RobotMsgBean(requestId, "cleanSpeed", false, errCode, message);
                    resultStore.putAndNotify(requestId, "key_msg", bean);
                }

                @Override
                public void onResult(Object o) {
                    resultStore.putAndNotify(requestId, "cleanSpeed", speed);

                    RobotMsgBean robotMsg = new RobotMsgBean(requestId, "cleanSpeed", true);
                    resultStore.putAndNotify(requestId, "key_msg", robotMsg);
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 清洁机日志
     *
     * @param offset
     * @return
     */
    public int getLogs(int offset) {
        if (robot != null) {
            RequestCallback<ArrayList<DeviceLog>> listener = new RequestCallback<>("GetLogs", resultStore);
            robot.GetLogs(offset, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Registers a push listener rather than sending a one-shot request. Every later map change is
     * posted under "MapInfo" with this same request id. No status bean is ever posted under
     * "key_msg", so the returned id never gets a success or failure message.
     */
    public int setMapChangeCallback() {
        if (robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            robot.SetMapChangeCb(new MapChangeListener() {
                @Override
                public void onMapChange(MapInfo info) {
                    // Maps whose mapType is MapType.ST are dropped before they reach the store. A
                    // null mapType passes the check and is stored like any other map.
                    if (info.mapType != null && info.mapType == MapType.ST) {
                        //ST地图数据丢弃
                        return;
                    }
                    resultStore.putAndNotify(requestId, "MapInfo", info);
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Same three-argument pattern as getBuildMapState. The store gets "GetLowBatteryValue" and a
     * status bean first, and then the caller's listener, if any, gets the Integer or the error.
     */
    public int getLowBatteryValue(EcoRobotResponseListener<Integer> listener){
        if(robot != null){
            RequestCallback<Integer> callback = new RequestCallback<Integer>("GetLowBatteryValue",resultStore, listener);
            robot.GetLowBatteryValue(callback);
            return callback.requestId;
        }else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int getMapSt() {
        if (robot != null) {
            RequestCallback listener = new RequestCallback<>("GetMapSt", resultStore);
            robot.GetMapSt(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 设置开关状态
     */
    public int setOnOff(SwitchType type, final boolean isOn) {
        // Records the state it sent, not one read back from the device. On success the value of
        // type.getValue() is mapped to isOn in the shared "SwitchOnOff" map, the same map that
        // getOnOff fills.
        if (robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            robot.SetOnOff(type, isOn, new EcoRobotResponseListener<Object>() {
                @Override
                public void onResult(Object o) {
                    Object stored = resultStore.getData("SwitchOnOff");

                    HashMap<String, Boolean> map = null;
                    if (stored instanceof HashMap) {
                        map = (HashMap<String, Boolean>) stored;
                    }

                    if (map == null) {
                        map = new HashMap<>();
                    }
                    // Example: the stored map is {a=true} and this call turns off the switch whose
                    // value is b, giving {a=true, b=false}. Setting a again overwrites its entry,
                    // so each switch type holds one flag.
                    map.put(type.getValue(), isOn);

                    resultStore.putAndNotify(requestId, "SwitchOnOff", map);

                    RobotMsgBean robotMsg = new RobotMsgBean(requestId, "SwitchOnOff", true);
                    resultStore.putAndNotify(requestId, "key_msg", robotMsg);
                }

                @Override
                public void onErr(int errCode, String errMsg) {
                    RobotMsgBean robotMsg = new RobotMsgBean(requestId, "SwitchOnOff", false, errCode, errMsg);
                    resultStore.putAndNotify(requestId, "key_msg", robotMsg);
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 查询清洁速度
     */
    public int queryCleanSpeed(){
        // Identical in request and key to getCleanSpeed. The answer posts under "cleanSpeed",
        // which setCleanSpeed also writes.
        if (robot != null) {
            RequestCallback<CleanSpeed> listener = new RequestCallback<>("cleanSpeed", resultStore);
            robot.GetCleanSpeed(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 设置指定区域
     *
     * @param area
     * @return
     */
    public int setSpotArea(final Area area) {
        // On success the Area that was sent is stored under "SpotArea". getSpotArea uses that same
        // key for the device's own answer, so sent and fetched areas share an entry.
        if (robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
           robot.SetSpotArea(area, new EcoRobotResponseListener<Object>() {
               @Override
               public void onErr(int errCode, String message) {
                   RobotMsgBean bean = new RobotMsgBean(requestId, "SpotArea", false, errCode, message);
                   resultStore.putAndNotify(requestId, "key_msg", bean);
               }

               @Override
               public void onResult(Object o) {
                   resultStore.putAndNotify(requestId, "SpotArea", area);

                   RobotMsgBean robotMsg = new RobotMsgBean(requestId, "SpotArea", true);
                   resultStore.putAndNotify(requestId, "key_msg", robotMsg);
               }
           });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 设置时间
     *
     * @param time
     * @return
     */
    public int setTime(long time, int tz) {
        // time and tz are passed to the device unchanged. This method and setTimeWithZone both
        // post under "SetTime", so the key alone does not show which variant ran.
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("SetTime", resultStore);
            robot.SetTime(time, tz, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取网络信息
     *
     * @return
     */
    public int getNetInfo() {
        if (robot != null) {
            RequestCallback listener = new RequestCallback<>("GetNetInfo", resultStore);
            robot.GetNetInfo(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 设置时间
     *
     * @param time
     * @return
     */
    public int setTimeWithZone(long time, int tz, int dstSaving) {
        // Adds dstSaving to the same device call as setTime. The reply posts under "SetTime",
        // exactly as setTime does.
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("SetTime", resultStore);
            robot.SetTime(time, tz, dstSaving, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int getNewestFwVersion(IOTLanguage lang) {
        if (robot != null) {
            RequestCallback listener = new RequestCallback<>("GetNewestFwVersion", resultStore);
            robot.GetNewestFwVersion(lang, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int addSchedule(Schedule schedule) {
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("AddSched", resultStore);
            robot.AddSched(schedule, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取开关状态
     */
    public int getOnOff(final SwitchType type) {
        // Merges the flag the device reports into the same "SwitchOnOff" map that setOnOff writes,
        // keyed by type.getValue(). A read and a write for one type therefore overwrite each
        // other's entry.
        if (robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            robot.GetOnOff(type, new EcoRobotResponseListener<Boolean>() {
                @Override
                public void onResult(Boolean aBoolean) {
                    Object stored = resultStore.getData("SwitchOnOff");

                    HashMap<String, Boolean> map = null;
                    if (stored instanceof HashMap) {
                        map = (HashMap<String, Boolean>) stored;
                    }

                    if (map == null) {
                        map = new HashMap<>();
                    }
                    map.put(type.getValue(), aBoolean);

                    resultStore.putAndNotify(requestId, "SwitchOnOff", map);

                    RobotMsgBean robotMsg = new RobotMsgBean(requestId, "SwitchOnOff", true);
                    resultStore.putAndNotify(requestId, "key_msg", robotMsg);
                }

                @Override
                public void onErr(int errCode, String errMsg) {
                    RobotMsgBean robotMsg = new RobotMsgBean(requestId, "SwitchOnOff", false, errCode, errMsg);
                    resultStore.putAndNotify(requestId, "key_msg", robotMsg);
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Registers a push listener like setMapChangeCallback but applies no filter. Every trace is
     * posted under "TraceInfo" with this one request id, and no status bean is ever posted.
     */
    public int setTraceChangeCallback() {
        if (robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            robot.SetTraceChangeCb(new TraceChangeListener() {
                @Override
                public void onTraceChange(TraceInfo info) {
                    resultStore.putAndNotify(requestId, "TraceInfo", info);
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Sends did and mapDt along with the wall's points. The reply posts under "addVirtualWall" and
     * is typed as a String.
     */
    public int addVirtualWall(String did, String mapDt, List<Position> points) {
        if (robot != null) {
            RequestCallback<String> listener = new RequestCallback<>("addVirtualWall", resultStore);
            robot.AddVWall(did, mapDt, points, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取升级进度
     */
    public int getUpdateProgress(DownAct act) {
        // act chooses which download's progress to query, and the reply posts under
        // "update_progress". getVoiceUpdateProgress fixes act to DownAct.VOICEDOWN and posts under
        // "voice_update_progress" instead.
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("update_progress", resultStore);
            robot.GetProgress(act, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 设置产品的渗水性
     *
     * @param permeability 水量
     * @return
     */
    public int setWaterPermeability(final int permeability) {
        // On success the permeability passed in is stored, not a value read back from the device.
        // A failure posts only the status bean.
        if (robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            robot.SetWaterPermeability(permeability, new EcoRobotResponseListener<Object>() {
                @Override
                public void onErr(int errCode, String message) {
                    RobotMsgBean bean = new RobotMsgBean(requestId, "WaterPermeability", false, errCode, message);
                    resultStore.putAndNotify(requestId, "key_msg", bean);
                }

                @Override
                public void onResult(Object o) {
                    resultStore.putAndNotify(requestId, "WaterPermeability", permeability);

                    RobotMsgBean robotMsg = new RobotMsgBean(requestId, "WaterPermeability", true);
                    resultStore.putAndNotify(requestId, "key_msg", robotMsg);
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int setWorkMode(CleanMode mode) {
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("SetWorkMode", resultStore);
            robot.SetWorkMode(mode, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int buildMap(BuildMapAction action) {
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("BuildMap", resultStore);
            robot.BuildMap(action, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int getSchedules() {
        if (robot != null) {
            RequestCallback<ArrayList<Schedule>> listener = new RequestCallback<>("GetSched", resultStore);
            robot.GetSched(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Takes no id and no listener, and posts nothing itself. Within this class, pushed map changes
     * reach resultStore only through the listener registered by setMapChangeCallback.
     */
    public void monitorMapChange() {
        if (robot != null) {
            robot.StartMonitorMapChange();
        }
    }

    /**
     * isGo is passed straight to Charge. Both true and false post their reply under "GoCharge".
     */
    public int goCharge(boolean isGo) {
        if (robot != null) {
            RequestCallback listener = new RequestCallback<>("GoCharge", resultStore);
            robot.Charge(isGo, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Makes the same single call as monitorMapChange, with the same null guard.
     */
    public void monitorMapChangeNow() {
        if (robot != null) {
            robot.StartMonitorMapChange();
        }
    }

    /**
     * Unpacks the CleanCommond into its type, speed and action and sends them just as
     * cleanWithSpeed does. Success and failure each produce only a status bean under
     * "cleanReport"; no data entry is posted.
     */
    public int clean(CleanCommond commond) {
        if (robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            robot.Clean(commond.cleanType, commond.cleanSpeed, commond.cleanAction, new EcoRobotResponseListener<Object>() {
                @Override
                public void onErr(int errCode, String message) {
                    RobotMsgBean bean = new RobotMsgBean(requestId, "cleanReport", false, errCode, message);
                    resultStore.putAndNotify(requestId, "key_msg", bean);
                }

                @Override
                public void onResult(Object o) {
                    RobotMsgBean robotMsg = new RobotMsgBean(requestId, "cleanReport", true);
                    resultStore.putAndNotify(requestId, "key_msg", robotMsg);
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int getSleepStatus() {
        if (robot != null) {
            RequestCallback<Boolean> listener = new RequestCallback<>("sleepStatus", resultStore);
            robot.GetSleepStatus(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * The key is "updtateVirtualWall" exactly as written here. A watcher must match that string
     * character for character.
     */
    public int updateVirtualWall(String id, List<MapDetails> virtualWallMsgList) {
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("updtateVirtualWall", resultStore);
            robot.UpdateVWall(id, virtualWallMsgList, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Behaves like clean, with the type, speed and action passed as separate arguments. Only a
     * "cleanReport" status bean is posted.
     */
    public int cleanWithSpeed(CleanType type, CleanSpeed speed, CleanAction action) {
        if (robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();

            robot.Clean(type, speed, action, new EcoRobotResponseListener<Object>() {
                @Override
                public void onErr(int errCode, String message) {
                    RobotMsgBean bean = new RobotMsgBean(requestId, "cleanReport", false, errCode, message);
                    resultStore.putAndNotify(requestId, "key_msg", bean);
                }

                @Override
                public void onResult(Object o) {
                    RobotMsgBean robotMsg = new RobotMsgBean(requestId, "cleanReport", true);
                    resultStore.putAndNotify(requestId, "key_msg", robotMsg);
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取指定区域清扫
     */
    public int getSpotArea() {
        if (robot != null) {
            RequestCallback<Area> listener = new RequestCallback<>("SpotArea", resultStore);
            robot.GetSpotArea(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 清除地图
     *
     * @return
     */
    public int clearMap() {
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("ClearMap", resultStore);
            robot.ClearMap(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取时间
     *
     * @return
     */
    public int getTime() {
        if (robot != null) {
            RequestCallback<DeviceTime> listener = new RequestCallback<>("GetTime", resultStore);
            robot.GetTime(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取耗材信息
     */
    public void getConsumableInfo(Context context,String country,String cid, EcoRobotResponseListener<ArrayList<ConsumableInfo>> listener) {
        // Calls a server endpoint through IOTClient instead of the robot and returns nothing.
        // Results go only to listener; nothing reaches resultStore.
        try {
            JSONObject params = new JSONObject();
            params.put("country", country);
            params.put("cid", cid);
            // defaultLang is the simplified Chinese code when the client area is "CN", and the
            // English code for every other area, including a null area.
            if("CN".equals(RobotClientProvider.getClient().getArea())){
                params.put("defaultLang", com.obrinex.common_utils.utils.lang.Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue());
            }else{
                params.put("defaultLang", com.obrinex.common_utils.utils.lang.Language.IOTCLIENT_LANG_ENGLISH.getValue());
            }
            params.put("apptype","ecoglobal");
            // lang carries the app's current language code. It is sent separately from
            // defaultLang.
            params.put("lang", LanguageUtils.getLangCode());
            NetRequest req = new NetRequest();
            req.setParam(params.toString());
            req.setPath("/api/pim/consumable/getPurchaseUrl");
            req.setTimeout(30 * 1000);

            IOTClient.getInstance(context).SendNetRequest(req, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String responseStr) {
                    Logger.info(logTag,"==onSuccess==>>" + responseStr);
                    try {
                        JSONObject respons = new JSONObject(responseStr);

                        // A missing code defaults to -1 and is handled like any non-zero code:
                        // onErr is called with the "msg" field.
                        int code = respons.optInt("code", -1);
                        if (code == 0) {
                            String data = respons.optString("data");

                            if (!TextUtils.isEmpty(data)) {
                                Gson gson = new Gson();
                                // The TypeToken keeps the ArrayList element type ConsumableInfo
                                // for Gson. ArrayList.class alone would lose that element type to
                                // erasure.
                                ArrayList<ConsumableInfo> consumableInfos = gson.fromJson(data, new TypeToken<ArrayList<ConsumableInfo>>() {
                                }.getType());

                                if(!ListUtils.isEmpty(consumableInfos)){
                                    listener.onResult(consumableInfos);
                                }
                            }
                        } else {
                            String msg = respons.optString("msg");

                            listener.onErr(code, msg);
                        }
                    } catch (JSONException e) {
                        // Unparseable JSON in the response becomes onErr with ErrCode.comErr and
                        // the parser's message.
                        e.printStackTrace();
                        listener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int code, String errMsg) {
                    Logger.info(logTag,"==onFail==>>" + errMsg);

                    listener.onErr(code, errMsg);
                }
            });
        } catch (Exception e) {
            // Exceptions raised while building or sending the request are caught here and only
            // printed. The listener hears nothing from this path.
            e.printStackTrace();
        }
    }

    /**
     * 获取离线地图
     *
     * @param context
     * @param did
     * @param resource
     * @param listener
     */
    public void getOfflineMap(Context context, String did, String resource, EcoRobotResponseListener<OffLineMap> listener) {
        // Sends a "GetOfflineMap" command with the device id, the resource and the client's auth
        // token. It is posted to the log endpoint on the portal host and returns nothing; the
        // outcome goes only to listener.
        JSONObject params = new JSONObject();
        try {
            params.put("td","GetOfflineMap");
            params.put("did",did);
            params.put("resource", resource);
            params.put("auth", IOTClient.getInstance(context).GetAuth());

            // 1：POST请求
            NetRequestUtil.getInstance(context).addJSONRequest(1
                    , "https://" + IOTClient.getInstance(context).GetHost(HostType.PORTAL) + "/api/lg/log.do"
                    , params, new IOTCommonListener<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject response = new JSONObject(result);

                                String ret = response.optString("ret");
                                OffLineMap map = null;
                                // ret must equal "ok", ignoring case. An empty or missing ret
                                // fails this check.
                                if (!TextUtils.isEmpty(ret) && ("ok").equalsIgnoreCase(ret)) {
                                    JSONObject mapJson = response.optJSONObject("map");

                                    if (mapJson != null) {
                                        map = new OffLineMap();
                                        map.setImageUrl(mapJson.optString("imageUrl"));
                                        map.setTs(mapJson.optString("ts"));
                                    }
                                }

                                // Reached whenever the body parses. If ret is not ok or the map
                                // object is absent, listener receives null, so callers must check
                                // for null rather than expect onErr.
                                listener.onResult(map);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                listener.onErr(ErrCode.comErr, e.getMessage());
                            }
                        }

                        @Override
                        public void onFail(int code, String errMsg) {
                            listener.onErr(code, errMsg);
                        }
                    });
        } catch (JSONException e) {
            // If building params throws, the request is never sent and listener is never called.
            e.printStackTrace();
        }
    }

    public int deleteSchedule(String planId) {
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("DelSched", resultStore);
            robot.DelSched(planId, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int getUpdateStatus() {
        if (robot != null) {
            RequestCallback listener = new RequestCallback<>("GetUpdateStatus", resultStore);
            robot.GetUpdateStatus(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 下载固件
     *
     * @return
     */
    public int startFirmwareUpdate() {
        // Builds its listener by hand but follows the same order as RequestCallback. The reply
        // data is posted under "Start_Update", then the status bean.
        if (robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            robot.StartFirmwareUpdate(new EcoRobotResponseListener<Object>() {
                @Override
                public void onErr(int errCode, String message) {
                    RobotMsgBean bean = new RobotMsgBean(requestId, "Start_Update", false, errCode, message);
                    resultStore.putAndNotify(requestId, "key_msg", bean);
                }

                @Override
                public void onResult(Object data) {
                    resultStore.putAndNotify(requestId, "Start_Update", data);

                    RobotMsgBean robotMsg = new RobotMsgBean(requestId, "Start_Update", true);
                    resultStore.putAndNotify(requestId, "key_msg", robotMsg);
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int deleteVirtualWall(String did, String wallId) {
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("deleteVirtualWall", resultStore);
            robot.DelVWall(did, wallId, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public int getVersion(String type) {
        if (robot != null) {
            RequestCallback<String> listener = new RequestCallback<>("GetVersion", resultStore);
            robot.GetVersion(type, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 清空日志
     *
     * @return
     */
    public int emptyLog() {
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("EmptyLog", resultStore);
            robot.EmptyLog(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public int getVoiceUpdateProgress() {
        if (robot != null) {
            RequestCallback<Object> listener = new RequestCallback<>("voice_update_progress", resultStore);
            robot.GetProgress(DownAct.VOICEDOWN, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Reusable listener behind most request methods. It binds an action key to the hub and draws a
     * request id at construction. On each answer it posts to the store first and only then
     * forwards to the caller's listener, if one is set.
     */
    public static class RequestCallback<T> implements EcoRobotResponseListener<T> {

        /**
         * Key under which result data is posted. It is also recorded as the action in the status
         * bean.
         */
        public String action;

        private RobotDataHub store;

        /**
         * Set once in the constructor. The enclosing methods return it so callers can match store
         * entries to this request.
         */
        public int requestId;

        /** The caller's own listener, told after the store; null for none. */
        private EcoRobotResponseListener<T> listener;

        /**
         * Private, yet EcoRobotApi can call it, because Java gives an enclosing class access to
         * the private members of its nested classes. Code outside EcoRobotApi cannot construct
         * one.
         */
        private RequestCallback(String action, RobotDataHub store, EcoRobotResponseListener<T> listener) {
            this(action, store);
            this.listener = listener;
        }

        private RequestCallback(String action, RobotDataHub store) {
            this.action = action;
            this.store = store;
            this.requestId = RobotMsgBean.generateRequestID();
        }

        @Override
        public void onResult(T data) {

            // Data comes first, then the status bean, then the caller's listener. By the time the
            // "key_msg" entry for this id is posted, the data entry for the same id has already
            // been posted.
            store.putAndNotify(requestId, action, data);

            RobotMsgBean robotMsg = new RobotMsgBean(requestId, action, true);
            store.putAndNotify(requestId, "key_msg", robotMsg);
            if (listener != null) {
                listener.onResult(data);
            }
        }

        @Override
        public void onErr(int errorCode, String errorMessage) {

            // On error nothing is posted under action. Only the failure bean with the code and
            // message goes to the store, followed by the caller's listener if there is one.
            RobotMsgBean robotMsg = new RobotMsgBean(requestId, action, false, errorCode, errorMessage);
            store.putAndNotify(requestId, "key_msg", robotMsg);
            if (listener != null) {
                listener.onErr(errorCode, errorMessage);
            }
        }
    }

    /**
     * Empty body: in this class the call does nothing and the listener is never invoked. Because
     * the method is public and not final, a subclass can override it.
     */
    public void getVolume(EcoRobotResponseListener<Integer> listener) {
    }

    public void getAirCleanPoints(EcoRobotResponseListener<ArrayList<AirCleanPoint>> listener) {
    }

    public void getAirCleanPointsByIds(String[] pointIds, EcoRobotResponseListener<ArrayList<AirCleanPoint>> listener) {
    }

    public void getAirCleanSpeed(EcoRobotResponseListener<CleanSpeed> listener) {
    }

    public void getAirCleanState(EcoRobotResponseListener<CleanState> listener) {
    }

    public void getAirCleanSum(EcoRobotResponseListener<CleanSum> listener) {
    }

    public void getAirQualityAsync(EcoRobotResponseListener<AirQuality> listener) {
    }

    public void getMapSetInfo(EcoRobotResponseListener<MapSet> listener) {
    }

    public void getMapSetDetails(EcoRobotResponseListener<MapSet> listener) {
    }

    public void getMapSetSummary(EcoRobotResponseListener<MapSet> listener) {
    }

    public void updateNickName(String name, EcoRobotResponseListener<Object> listener) {
    }

    public void updateMapNames(String deviceId, Map<Integer, String> names, EcoRobotResponseListener<Object> listener) {
    }

    public void updateAirCleanPoints(ArrayList<AirCleanPoint> points, EcoRobotResponseListener<ArrayList<AirCleanPoint>> listener) {
    }

    public void setCleanSpeedAsync(CleanSpeed speed, EcoRobotResponseListener<Object> listener) {
    }

    public void setAutoCharge(boolean open, EcoRobotResponseListener<Object> listener) {
    }

    public void getBooleanStatus(EcoRobotResponseListener<Boolean> listener) {
    }

    public void addAirCleanPoints(ArrayList<AirCleanPoint> points, EcoRobotResponseListener<ArrayList<AirCleanPoint>> listener) {
    }

    public void cleanAdvanced(CleanType type, CleanSpeed speed, CleanAction action, String[] roomIds, ArrayList<Position> points, EcoRobotResponseListener<Object> listener) {
    }

    public void getRobotMap(String outFilePath, EcoRobotResponseListener<Object> listener) {
    }

    public void getUserInfoList(EcoRobotResponseListener<ArrayList<UserInfo>> listener) {
    }

    public void deleteSchedules(String[] ids, EcoRobotResponseListener<Object> listener) {
    }

    public void getSwitchStatus(EcoRobotResponseListener<Boolean> listener) {
    }

    public void setUserInfo(String name, String avatarUrl, EcoRobotResponseListener<Object> listener) {
    }

    public void getUserInfo(String userId, EcoRobotResponseListener<UserInfo> listener) {
    }

    public void setTimeOffState(TimeOffState state, EcoRobotResponseListener<Object> listener) {
    }

    public void getAirQuality(String deviceId, String resourceId, EcoRobotResponseListener<AirQuality> listener) {
    }

    public void setLowBatteryValue(int lowBattery, EcoRobotResponseListener<Object> listener) {
    }

    public void addVirtualWallAsync(String namespace, String name, final List<Position> pointMap, EcoRobotResponseListener<String> listener) {
    }

    public void getMapSetIds(MapSet mapSet, EcoRobotResponseListener<int[]> listener) {
    }

    @SuppressLint("DefaultLocale")
    public void getPurifyLogs(final String deviceId, final IOTDeviceType deviceType, final long startTime, final long endTime, final boolean ifLeftData, final int produceOffset, final PurifyLogsListener listener) {
    }

    @SuppressLint("DefaultLocale")
    public void getPurifyLogsByType(final String deviceId, final IOTDeviceType deviceType, final long startTime, final long endTime, final boolean ifLeftData, final int produceOffset, final PurifyLogsListener listener) {
    }

    public void getTimeOffState(EcoRobotResponseListener<TimeOffState> listener){
    }

}
