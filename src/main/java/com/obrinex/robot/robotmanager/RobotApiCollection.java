/*
 * Wraps a robot device handle and turns each device call into a request id plus entries in a
 * shared RobotDataHub. Most request methods check that robot is set, create a listener holding a
 * fresh request id, start the device call and return that id straight away. When the device
 * answers, the payload goes into the store under that id and a result name, followed by a
 * RobotMsgBean under "key_msg" marking success or failure. Some setters store the value they sent
 * instead of the reply, a few results merge into shared collections, and many query methods have
 * empty bodies.
 */
package com.obrinex.robot.robotmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.obrinex.eco_tools.ListUtil;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.robot.more.lifespan.ConsumableInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.OffLineMap;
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

import language.LanguageProvider;
import logging.CrashReporter;
import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备接口集合
 * 请求结果以请求ID为索引存入resultStore,结果消息的key为"key_msg".
 */
public abstract class RobotApiCollection {

    /**
     * Log tag, used only by the debug lines in getConsumablePurchaseUrl.
     */
    private String tag = "EcoRobotAPICollection";
    /**
     * Device handle behind every request method. Nothing in this class assigns it, and it is
     * protected, so a subclass can set it (for example in its initRobot). While it is null, each
     * request method returns RobotMsgBean.FAIL_TO_REQUEST_ID without creating a listener, and the
     * void device methods do nothing.
     */
    protected EcoAllRobot robot;
    /**
     * One store shared by every request made through this instance and passed into every
     * RequestListener. Entries are written by request id plus a name: the payload under the result
     * name, and the RobotMsgBean status under "key_msg".
     */
    protected RobotDataHub resultStore = new RobotDataHub();

    /**
     * Hook each concrete subclass must supply; the request methods depend on robot being set by
     * the time they run.
     */
    public abstract void initRobot();

    /**
     * 恢复出厂设置
     */
    public int factoryReset() {
        // Template for most methods below. The RequestListener draws its request id in its
        // constructor, before the device call, so the id can be returned now while the answer
        // arrives later. If the id were 7, a success leaves (7, "FactoryReset") holding the device
        // result and (7, "key_msg") holding a success bean. A failure leaves only the failure
        // bean.
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("FactoryReset", resultStore);
            robot.FactoryReset(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 重置组件的使用寿命
     *
     * @param type 组件类型
     * @return 请求ID
     */
    public int resetLifeSpan(ComponentType type) {
        // Stored under "ResetLifeSpan" only. The per-type list that getLifeSpan keeps under
        // "ComponentLifespan" is not touched, so it keeps the old values until getLifeSpan is
        // called again for that component.
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("ResetLifeSpan", resultStore);
            robot.ResetLifeSpan(type, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 恢复地图
     */
    public int recoverMap() {
        // Same request pattern, result name "RecoverMap".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("RecoverMap", resultStore);
            robot.RecoverMap(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 创建地图
     *
     * @param action 设置创建地图的动作
     * @return 请求ID
     */
    public int buildMap(BuildMapAction action) {
        // The action is passed to the device unchanged; the reply is stored under "BuildMap".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("BuildMap", resultStore);
            robot.BuildMap(action, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 清除地图
     *
     * @return 请求ID
     */
    public int clearMap() {
        // Result name "ClearMap". No other stored map entry, such as "MapInfo", is cleared here.
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("ClearMap", resultStore);
            robot.ClearMap(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 查询地图状态
     *
     * @return 请求ID
     */
    public int getMapSt() {
        // Result name "GetMapSt".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("GetMapSt", resultStore);
            robot.GetMapSt(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 按地图类型刷新地图
     *
     * @param mapType 地图类型
     * @return 请求ID
     */
    public int refreshWifiMap(MapType mapType) {
        // Uses the RefreshMap overload that takes a map type, and a result name of its own
        // ("Refresh_WIFI_Map"), so its replies never overwrite those stored by the no-argument
        // refreshMap.
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("Refresh_WIFI_Map", resultStore);
            robot.RefreshMap(mapType, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 刷新地图
     *
     * @return 请求ID
     */
    public int refreshMap() {
        // Result name "RefreshMap", separate from refreshWifiMap's key.
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("RefreshMap", resultStore);
            robot.RefreshMap(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 刷新清扫区域
     *
     * @return 请求ID
     */
    public int refreshSpotArea() {
        // Result name "RefreshSpotArea". This is not the "SpotArea" key that setSpotArea and
        // getSpotArea share.
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("RefreshSpotArea", resultStore);
            robot.RefreshSpotArea(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 刷新虚拟墙
     *
     * @return 请求ID
     */
    public int refreshVirtualWall() {
        // The result name is "virtualWall", not the method name, so readers of the store must look
        // up that key.
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("virtualWall", resultStore);
            robot.RefreshVWall(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 虚拟墙接口,此处为空实现
     *
     * @param wallId  虚拟墙的ID
     * @param mapName 地图名字
     * @param vWall   虚拟墙列表
     */
    public void queryVirtualWall(String wallId, String mapName, List<Position> vWall, EcoRobotResponseListener<String> listener) {
    }

    /**
     * 添加虚拟墙接口
     *
     * @param wallId  虚拟墙的ID
     * @param mapName 地图名字
     * @param vWall   虚拟墙列表
     * @return 请求ID
     */
    public int addVirtualWall(String wallId, String mapName, List<Position> vWall) {
        // Wall id, map name and point list go to the device as given. The reply is stored under
        // "addVirtualWall".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("addVirtualWall", resultStore);
            robot.AddVWall(wallId, mapName, vWall, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 更新虚拟墙接口
     *
     * @param mapName 地图名字
     * @param vWall   虚拟墙列表
     * @return 请求ID
     */
    public int updateVirtualWall(String mapName, List<MapDetails> vWall) {
        if (this.robot != null) {
            // The reply is stored under the key spelled exactly "updtateVirtualWall"; anything
            // reading it must use the same spelling.
            RequestListener listener = new RequestListener<>("updtateVirtualWall", resultStore);
            robot.UpdateVWall(mapName, vWall, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 删除虚拟墙接口
     *
     * @param wallId  虚拟墙的ID
     * @param mapName 地图名字
     * @return 请求ID
     */
    public int deleteVirtualWall(String wallId, String mapName) {
        // Result name "deleteVirtualWall".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("deleteVirtualWall", resultStore);
            robot.DelVWall(wallId, mapName, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 设置清扫区域
     *
     * @param area 清扫区域
     * @return 请求ID
     */
    public int setSpotArea(Area area) {
        // Uses its own listener instead of RequestListener, so that a success stores the area
        // argument that was sent, not the device's reply. The key "SpotArea" is the same one
        // getSpotArea writes, so the latest "SpotArea" entry may come from either a set or a get.
        if (this.robot != null) {
            // The id is drawn before the call because the anonymous listener captures it; the same
            // id is returned below.
            int requestId = RobotMsgBean.generateRequestID();
            robot.SetSpotArea(area, new EcoRobotResponseListener<Object>() {
                @Override
                public void onResult(Object result) {
                    // The value is stored before the status bean. Once the success bean for this
                    // id is present, "SpotArea" for this id is already written.
                    resultStore.put(requestId, "SpotArea", area);
                    RobotMsgBean msg = new RobotMsgBean(requestId, "SpotArea", true);
                    resultStore.put(requestId, "key_msg", msg);
                }

                @Override
                public void onErr(int error, String msg) {
                    // On failure only the status bean is written. No "SpotArea" entry is made for
                    // this id.
                    RobotMsgBean msgBean = new RobotMsgBean(requestId, "SpotArea", false, error, msg);
                    resultStore.put(requestId, "key_msg", msgBean);
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取清扫区域
     *
     * @return 请求ID
     */
    public int getSpotArea() {
        if (this.robot != null) {
            // Stores the device's reply under "SpotArea", the key setSpotArea also uses.
            RequestListener listener = new RequestListener<>("SpotArea", resultStore);
            robot.GetSpotArea(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 设置设备的工作模式
     *
     * @param workMode 工作模式
     * @return 请求ID
     */
    public int setWorkMode(CleanMode workMode) {
        // The reply to the mode change is stored under "SetWorkMode". The mode itself is not
        // recorded, unlike setSpotArea.
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("SetWorkMode", resultStore);
            robot.SetWorkMode(workMode, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取设备的工作模式
     *
     * @return 请求ID
     */
    public int getWorkMode() {
        // Result name "GetWorkMode". It is distinct from getAppWorkMode's "GetAppWorkMode", and
        // the two use different device calls.
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("GetWorkMode", resultStore);
            robot.GetWorkMode(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取APP 工作模式
     *
     * @return 请求ID
     */
    public int getAppWorkMode() {
        // Result name "GetAppWorkMode".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("GetAppWorkMode", resultStore);
            robot.GetAppWorkMode(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 回充
     *
     * @return 请求ID
     */
    public int goCharge(boolean isEnter) {
        // isEnter is forwarded to the device's Charge call as is. The reply is stored under
        // "GoCharge".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("GoCharge", resultStore);
            robot.Charge(isEnter, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 手动移动
     *
     * @param moveAction 移动动作
     */
    public void move(MoveAction moveAction) {
        // Fire-and-forget: no request id, listener or store entry. While robot is null the move is
        // dropped silently.
        if (this.robot != null) {
            robot.Move(moveAction);
        }
    }

    /**
     * 获取固件或模块对应的版本号
     *
     * @param module 模块
     * @return 请求ID
     */
    public int getVersion(String module) {
        // The module string is passed through untouched. Every module's reply lands under the same
        // result name "GetVersion", each under its own request id.
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("GetVersion", resultStore);
            robot.GetVersion(module, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 播放声音
     *
     * @param voiceName 声音名称
     * @return 请求ID
     */
    public int playSound(String voiceName) {
        // Result name "PlaySound".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("PlaySound", resultStore);
            robot.PlaySound(voiceName, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取更新状态
     *
     * @return 请求ID
     */
    public int getUpdateStatus() {
        // Result name "GetUpdateStatus".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("GetUpdateStatus", resultStore);
            robot.GetUpdateStatus(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 开始固件更新
     *
     * @return 请求ID
     */
    public int startFirmwareUpdate() {
        if (this.robot != null) {
            // Its own listener, but it behaves like a RequestListener named "Start_Update": the
            // device result is stored, then the status bean.
            int requestId = RobotMsgBean.generateRequestID();
            robot.StartFirmwareUpdate(new EcoRobotResponseListener<Object>() {
                @Override
                public void onResult(Object result) {
                    resultStore.put(requestId, "Start_Update", result);
                    RobotMsgBean msg = new RobotMsgBean(requestId, "Start_Update", true);
                    resultStore.put(requestId, "key_msg", msg);
                }

                @Override
                public void onErr(int error, String msg) {
                    RobotMsgBean msgBean = new RobotMsgBean(requestId, "Start_Update", false, error, msg);
                    resultStore.put(requestId, "key_msg", msgBean);
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取设备的语言列表
     *
     * @return 请求ID
     */
    public int getLanguages() {
        // Result name "GetLanguages".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("GetLanguages", resultStore);
            robot.GetLanguages(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取下载进度
     *
     * @return 请求ID
     */
    public int getProgress(DownAct act) {
        // Any download action is stored under "update_progress". getVoiceUpdateProgress asks for
        // the voice download through the same device call but stores under a different key.
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("update_progress", resultStore);
            robot.GetProgress(act, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取设备的语音包更新进度
     *
     * @return 请求ID
     */
    public int getVoiceUpdateProgress() {
        // Fixes the action to DownAct.VOICEDOWN and stores under "voice_update_progress". A caller
        // watching "update_progress" will not see these replies.
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("voice_update_progress", resultStore);
            robot.GetProgress(DownAct.VOICEDOWN, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取WK版本
     *
     * @return 请求ID
     */
    public int getWkVersion() {
        // Result name "GetWKVer".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("GetWKVer", resultStore);
            robot.GetWKVer(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取设备当前语言
     *
     * @return 请求ID
     */
    public int getActiveLanguage() {
        // Result name "GetActiveLanguage".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("GetActiveLanguage", resultStore);
            robot.GetActiveLang(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取低电量值
     */
    public int getLowBatteryValue(EcoRobotResponseListener<Integer> listener) {
        // Uses the three-argument RequestListener, so the caller's listener is told after the
        // store has been updated. A null listener is allowed, because RequestListener checks for
        // it before calling.
        if (this.robot != null) {
            RequestListener requestListener = new RequestListener<Integer>("GetLowBatteryValue", resultStore, listener);
            robot.GetLowBatteryValue(requestListener);
            return requestListener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取设备的电池电量
     *
     * @return 请求ID
     */
    public int getBattery() {
        if (this.robot != null) {
            // The result name is "battery", not the device call's name.
            RequestListener listener = new RequestListener<>("battery", resultStore);
            robot.GetBatteryInfo(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取设备充电状态
     *
     * @return 请求ID
     */
    public int getChargeSt() {
        if (this.robot != null) {
            // Uses GetChargeSt and stores under "chargeSt". getChargeState below uses a different
            // device call and the key "chargeState", so the two answers are kept apart.
            RequestListener listener = new RequestListener<>("chargeSt", resultStore);
            robot.GetChargeSt(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取设备充电状态
     *
     * @return 请求ID
     */
    public int getChargeState() {
        if (this.robot != null) {
            // Result name "chargeState".
            RequestListener listener = new RequestListener<>("chargeState", resultStore);
            robot.GetChargeState(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取日志
     *
     * @return 请求ID
     */
    public int getLogs(int id) {
        // The id argument goes to GetLogs as is. It is unrelated to the request id this method
        // returns.
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("GetLogs", resultStore);
            robot.GetLogs(id, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取设备休眠状态
     *
     * @return 请求ID
     */
    public int getSleepStatus() {
        // Result name "sleepStatus".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("sleepStatus", resultStore);
            robot.GetSleepStatus(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取设备中布尔属性开关的状态值
     *
     * @param type 开关类型
     * @return 请求ID
     */

    public int getOnOff(final SwitchType type) {
        // Merges results into one switch map under "SwitchOnOff", keyed by type.getValue(). The
        // map is looked up by name alone with get("SwitchOnOff"), not by request id, and stored
        // back under the new id. Results for different switch types therefore add up in one map as
        // long as that lookup returns the map stored earlier. Example: getOnOff(A) returning true
        // and then getOnOff(B) returning false leaves {A: true, B: false}.
        if (this.robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            robot.GetOnOff(type, new EcoRobotResponseListener<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    Object object = resultStore.get("SwitchOnOff");
                    // A missing entry, or one that is not a HashMap, starts a fresh map. In that
                    // case earlier switch values are not carried over.
                    HashMap<Object, Object> switches = object instanceof HashMap ? (HashMap<Object, Object>) object : null;
                    if (switches == null) {
                        switches = new HashMap<>();
                    }
                    // Keys are the switch type's value, not the enum constant, so lookups must use
                    // getValue() as well.
                    switches.put(type.getValue(), result);
                    resultStore.put(requestId, "SwitchOnOff", switches);
                    RobotMsgBean msg = new RobotMsgBean(requestId, "SwitchOnOff", true);
                    resultStore.put(requestId, "key_msg", msg);
                }

                @Override
                public void onErr(int error, String msg) {
                    // On failure the switch map is not touched, so the last known values for all
                    // switch types stay as they were.
                    RobotMsgBean msgBean = new RobotMsgBean(requestId, "SwitchOnOff", false, error, msg);
                    resultStore.put(requestId, "key_msg", msgBean);
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 设置某个布尔值属性开关的开/关
     *
     * @param isEnabled 设置的布尔值
     * @param type      开关类型
     */
    public int setOnOff(final SwitchType type, final boolean isEnabled) {
        // Writes into the same "SwitchOnOff" map as getOnOff, but records the requested isEnabled
        // instead of a device reply, because the set call answers with a plain Object. Example:
        // after setOnOff(type, true) succeeds, the entry for type.getValue() reads true without a
        // follow-up getOnOff.
        if (this.robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            robot.SetOnOff(type, isEnabled, new EcoRobotResponseListener<Object>() {
                @Override
                public void onResult(Object result) {
                    Object object = resultStore.get("SwitchOnOff");
                    HashMap<Object, Object> switches = object instanceof HashMap ? (HashMap<Object, Object>) object : null;
                    if (switches == null) {
                        switches = new HashMap<>();
                    }
                    switches.put(type.getValue(), isEnabled);
                    resultStore.put(requestId, "SwitchOnOff", switches);
                    RobotMsgBean msg = new RobotMsgBean(requestId, "SwitchOnOff", true);
                    resultStore.put(requestId, "key_msg", msg);
                }

                @Override
                public void onErr(int error, String msg) {
                    RobotMsgBean msgBean = new RobotMsgBean(requestId, "SwitchOnOff", false, error, msg);
                    resultStore.put(requestId, "key_msg", msgBean);
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 设置int值
     */
    public void setIntSetting(int i, EcoRobotResponseListener<Object> listener) {
    }

    /**
     * 设置Bool值
     *
     * @param isDo 布尔值
     */
    public void setBooleanSetting(boolean isDo, EcoRobotResponseListener<Object> listener) {
    }

    /**
     * 获取int值
     */
    public void queryIntOfIndex(EcoRobotResponseListener<Integer> listener) {
    }

    /**
     * 获取Bool值
     */
    public void queryBooleanResult(EcoRobotResponseListener<Boolean> listener) {
    }

    /**
     * 获取String值
     */
    public void queryStringSetting(String s, EcoRobotResponseListener<Object> listener) {
    }

    /**
     * 获取String数组
     */
    public void queryStringArray(String[] s, EcoRobotResponseListener<Object> listener) {
    }

    /**
     * 获取string对
     */
    public void queryStringPair(String s1, String s2, EcoRobotResponseListener<Object> listener) {
    }

    /**
     * 获取清扫日志
     *
     * @param count 获取的日志数量
     * @return 请求ID
     */
    public int getCleanLogs(int count) {
        // count is forwarded as is to the device. The reply is stored under "GetCleanLog", which
        // differs from the cloud log keys further down.
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("GetCleanLog", resultStore);
            robot.GetCleanLogs(count, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 取预约计划列表
     *
     * @return 请求ID
     */
    public int getSched() {
        // Result name "GetSched".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("GetSched", resultStore);
            robot.GetSched(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 添加预约
     *
     * @param schedule 预约对象
     * @return 请求ID
     */
    public int addSchedule(Schedule schedule) {
        // Result name "AddSched". The schedule list stored under "GetSched" is not updated, so a
        // getSched call is needed to see the new entry.
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("AddSched", resultStore);
            robot.AddSched(schedule, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 删除某个预约
     *
     * @return 请求ID
     */
    public int deleteSchedule(String id) {
        // The schedule id string goes to DelSched as is. The reply is stored under "DelSched".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("DelSched", resultStore);
            robot.DelSched(id, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 修改某个预约
     *
     * @param id       要修改的预约数据ID
     * @param schedule 修改后预约对象
     * @return 请求ID
     */
    public int modifySchedule(String id, Schedule schedule) {
        // The id picks which schedule to replace with the given object. The reply is stored under
        // "ModSched".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("ModSched", resultStore);
            robot.ModSched(id, schedule, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取清扫统计信息
     *
     * @return 请求ID
     */
    public int getCleanStatistics() {
        // Result name "cleanStatistics".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("cleanStatistics", resultStore);
            robot.GetCleanStatistics(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 设置机器名称
     *
     * @param context  上下文
     * @param did      设备did
     * @param resource 资源码
     * @param nickName 机器名称
     */

    public int setDeviceNickName(Context context, String did, String resource, String nickName) {
        // Does not use robot and has no null check on it, so it can run before initRobot. It goes
        // through the IOTClient instance for the application context, so context itself must not
        // be null. On success it stores the nickName argument under "NickName", not the server's
        // reply.
        final int requestId = RobotMsgBean.generateRequestID();
        IOTClient.getInstance(context.getApplicationContext()).SetDeviceNick(did, resource, nickName, new EcoRobotResponseListener<Object>() {
            @Override
            public void onResult(Object result) {
                resultStore.put(requestId, "NickName", nickName);
                RobotMsgBean msg = new RobotMsgBean(requestId, "NickName", true);
                resultStore.put(requestId, "key_msg", msg);
            }

            @Override
            public void onErr(int error, String msg) {
                RobotMsgBean msgBean = new RobotMsgBean(requestId, "NickName", false, error, msg);
                resultStore.put(requestId, "key_msg", msgBean);
            }
        });
        return requestId;
    }

    /**
     * 获取用户列表
     */
    public void queryUserInfoList(EcoRobotResponseListener<ArrayList<UserInfo>> listener) {
    }

    /**
     * 获取指定用户
     *
     * @param accountId 用户id
     */
    public void queryUserInfo(String accountId, EcoRobotResponseListener<UserInfo> listener) {
    }

    /**
     * 获取充电座的位置信息
     *
     * @return 请求ID
     */
    public int getChargerPosition() {
        // The reply is stored under "robotCHARGEPosition", a name unlike the device call's.
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("robotCHARGEPosition", resultStore);
            robot.GetChargerPos(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取设备的位置
     *
     * @return 请求ID
     */
    public int getDevicePosition() {
        // Result name "robotPosition".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("robotPosition", resultStore);
            robot.GetDevicePosition(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 设置语言
     *
     * @return 请求ID
     */
    public int setActiveLang(ActiveLanguage activeLang) {
        // Takes an ActiveLanguage and calls SetActiveLang, storing under "SetActiveLang".
        // setActiveLanguage below takes a Language, calls a different device method and stores
        // under "SetActiveLanguage".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("SetActiveLang", resultStore);
            robot.SetActiveLang(activeLang, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 设置设备系统时间
     */
    public int setTimeWithZone(long timeStamp, int offset, int area) {
        // Passes the timestamp with offset and area. It shares the result name "SetTime" with
        // setTime, so replies from both overloads carry the same name, each under its own request
        // id.
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("SetTime", resultStore);
            robot.SetTime(timeStamp, offset, area, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 设置设备系统时间
     */
    public int setTime(long timeStamp, int timeZone) {
        // The two-argument variant passes a single timeZone value instead of offset and area.
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("SetTime", resultStore);
            robot.SetTime(timeStamp, timeZone, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取设备系统时间
     *
     * @return 请求ID
     */
    public int getTime() {
        // Result name "GetTime".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("GetTime", resultStore);
            robot.GetTime(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取屏蔽时间段
     *
     * @return 请求ID
     */

    public int getBlockTime() {
        // Result name "GetBlockTime".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("GetBlockTime", resultStore);
            robot.GetBlockTime(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 设置屏蔽时间段
     *
     * @return 请求ID
     */

    public int setBlockTime(BlockTime blockTime) {
        // Result name "SetBlockTime". The stored "GetBlockTime" entry is not updated.
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("SetBlockTime", resultStore);
            robot.SetBlockTime(blockTime, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取设备网络状态
     *
     * @return 请求ID
     */
    public int getNetInfo() {
        // Result name "GetNetInfo".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("GetNetInfo", resultStore);
            robot.GetNetInfo(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 查询是否有地图
     *
     * @return 请求ID
     */
    public int hasMap() {
        // The answer to whether a map exists is stored under "IfHaveMap".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("IfHaveMap", resultStore);
            robot.IfHaveMap(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 定位设备
     *
     * @return 请求ID
     */
    public int locateMe() {
        // Result name "locateMe".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("locateMe", resultStore);
            robot.LocateMe(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取错误码
     */
    public int getError() {
        // The device's error report is stored under "key_error", next to the "key_msg" status bean
        // that every RequestListener writes.
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("key_error", resultStore);
            robot.GetError(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 清空日志
     */
    public int emptyLog() {
        // Result name "EmptyLog".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("EmptyLog", resultStore);
            robot.EmptyLog(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取建图状态
     */
    public int getBuildMapState(EcoRobotResponseListener<BuildMapState> listener) {
        // Uses the three-argument RequestListener, so the optional caller listener receives the
        // BuildMapState after it is stored under "GetBuildMapState".
        if (this.robot != null) {
            RequestListener requestListener = new RequestListener<BuildMapState>("GetBuildMapState", resultStore, listener);
            robot.GetBuildMapState(requestListener);
            return requestListener.requestId;
        }

        // Reached only when robot is null. No listener is created, so the caller's listener is
        // never called in that case.
        return RobotMsgBean.FAIL_TO_REQUEST_ID;
    }

    /**
     * 查询当前的清扫状态
     *
     * @return 请求ID
     */
    public int getCleanState() {
        // Result name "cleanState".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("cleanState", resultStore);
            robot.GetCleanState(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取最新固件版本
     *
     * @return 请求ID
     */
    public int getNewestFwVersion(IOTLanguage language) {
        // The language chooses the language of the firmware information requested. The reply is
        // stored under "GetNewestFwVersion".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("GetNewestFwVersion", resultStore);
            robot.GetNewestFwVersion(language, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 设置语言 SetActiveLanguage
     *
     * @param language 语言
     */
    public int setActiveLanguage(Language language) {
        // Result name "SetActiveLanguage".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("SetActiveLanguage", resultStore);
            robot.SetActiveLanguage(language, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取空气净化器日志
     *
     * @param limit 数量
     * @return 请求ID
     */
    public int getAirCleanLogs(int limit) {
        // limit goes to the device as is. The reply is stored under "GetAirCleanLogs".
        if (this.robot != null) {
            RequestListener listener = new RequestListener<>("GetAirCleanLogs", resultStore);
            robot.GetAirCleanLogs(limit, listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取设备水箱信息
     *
     * @return 请求ID
     */
    public int getWaterBoxInfo() {
        // Stores the Boolean reply as the string "1" for true or "0" for false under
        // "WaterBoxInfo". Readers therefore compare strings, not booleans.
        if (this.robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            robot.GetWaterBoxInfo(new EcoRobotResponseListener<Boolean>() {
                @Override
                public void onResult(Boolean boxInfo) {
                    resultStore.put(requestId, "WaterBoxInfo", boxInfo ? "1" : "0");
                    RobotMsgBean msg = new RobotMsgBean(requestId, "WaterBoxInfo", true);
                    resultStore.put(requestId, "key_msg", msg);
                }

                @Override
                public void onErr(int error, String msg) {
                    RobotMsgBean msgBean = new RobotMsgBean(requestId, "WaterBoxInfo", false, error, msg);
                    resultStore.put(requestId, "key_msg", msgBean);
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 添加空气净化器点记录
     *
     * @param airCleanPoints
     * @param listener
     */
    public void setAirCleanPoints(ArrayList<AirCleanPoint> airCleanPoints, EcoRobotResponseListener<ArrayList<AirCleanPoint>> listener) {
    }

    /**
     * 设置水透性数值
     *
     * @param value 水透性数值
     * @return 请求ID
     */
    public int setWaterPermeability(int value) {
        // Like setSpotArea, a success stores the value that was sent under "WaterPermeability".
        // getWaterPermeability uses the same key, so the latest entry may come from either method.
        if (robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            robot.SetWaterPermeability(value, new EcoRobotResponseListener<Object>() {
                @Override
                public void onResult(Object result) {
                    resultStore.put(requestId, "WaterPermeability", value);
                    RobotMsgBean msg = new RobotMsgBean(requestId, "WaterPermeability", true);
                    resultStore.put(requestId, "key_msg", msg);
                }

                @Override
                public void onErr(int error, String msg) {
                    RobotMsgBean msgBean = new RobotMsgBean(requestId, "WaterPermeability", false, error, msg);
                    resultStore.put(requestId, "key_msg", msgBean);
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取水透性数值
     *
     * @return 请求ID
     */
    public int getWaterPermeability() {
        if (robot != null) {
            // Stores the device's reply under "WaterPermeability".
            RequestListener listener = new RequestListener<>("WaterPermeability", resultStore);
            robot.GetWaterPermeability(listener);
            return listener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 设置清洁模式、吸力、动作清扫
     *
     * @param cleanType   清洁类型
     * @param cleanSpeed  清洁速度
     * @param cleanAction 清扫动作
     * @return 请求ID
     */
    public int clean(CleanType cleanType, CleanSpeed cleanSpeed, CleanAction cleanAction) {
        // A success stores only a status bean named "cleanReport", with no payload entry. The
        // device's result object is dropped.
        if (robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            robot.Clean(cleanType, cleanSpeed, cleanAction, new EcoRobotResponseListener<Object>() {
                @Override
                public void onResult(Object result) {
                    RobotMsgBean msgBean = new RobotMsgBean(requestId, "cleanReport", true);
                    resultStore.put(requestId, "key_msg", msgBean);
                }

                @Override
                public void onErr(int error, String msg) {
                    RobotMsgBean msgBean = new RobotMsgBean(requestId, "cleanReport", false, error, msg);
                    resultStore.put(requestId, "key_msg", msgBean);
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 设置清扫动作
     *
     * @param clean 清扫命令
     * @return 请求ID
     */
    public int clean(CleanCommond clean) {
        // Reads type, speed and action from the command object, so clean must not be null.
        // Otherwise it behaves exactly like the three-argument overload, including the
        // "cleanReport" bean.
        if (robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            robot.Clean(clean.cleanType, clean.cleanSpeed, clean.cleanAction, new EcoRobotResponseListener<Object>() {
                @Override
                public void onResult(Object result) {
                    RobotMsgBean msgBean = new RobotMsgBean(requestId, "cleanReport", true);
                    resultStore.put(requestId, "key_msg", msgBean);
                }

                @Override
                public void onErr(int error, String msg) {
                    RobotMsgBean msgBean = new RobotMsgBean(requestId, "cleanReport", false, error, msg);
                    resultStore.put(requestId, "key_msg", msgBean);
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * 获取清扫选项
     */
    public void queryCleanOptions(CleanType cleanType, CleanSpeed cleanSpeed, CleanAction cleanAction, String[] area, ArrayList<Position> point, EcoRobotResponseListener<Object> listener) {
    }

    /**
     * Does nothing here, as do the other empty query methods that follow. Their listeners are
     * never called by this class, so a caller gets no callback unless a subclass overrides the
     * method.
     */
    public void queryCleanSpeed(EcoRobotResponseListener<CleanSpeed> cleanSpeedListener) {
    }

    public void queryMapSetList(EcoRobotResponseListener<MapSet> listener) {
    }

    public void queryMapSet(EcoRobotResponseListener<MapSet> listener) {
    }

    public void queryMapSetByType(EcoRobotResponseListener<MapSet> listener) {
    }

    public void queryMapSetIntArray(MapSet mapSet, EcoRobotResponseListener<int[]> listener) {
    }

    /**
     * Empty here. The map set id and area names are not sent anywhere and the listener is not
     * called.
     */
    public void setMapNames(String mapSetId, Map<Integer, String> areaNames, EcoRobotResponseListener<Object> listener) {
    }

    // 监听地图变化,结果以"MapInfo"存入resultStore
    public int setMapChangeCallback() {
        // Registers a standing listener, not a one-shot request. Every map change after
        // registration is written under the same returned id and "MapInfo", so each newer change
        // replaces the last one. No "key_msg" bean is written, so code watching status beans will
        // not see map changes.
        if (this.robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            robot.SetMapChangeCb(new MapChangeListener() {

                @Override
                public void onMapChange(MapInfo mapInfo) {
                    // mapInfo is dereferenced directly, so a null map info from the device would
                    // fail here.
                    MapType mapType = mapInfo.mapType;
                    // ST类型的地图变化不保存
                    if (mapType != null && mapType == MapType.ST) {
                        return;
                    }
                    resultStore.put(requestId, "MapInfo", mapInfo);
                }

            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Only forwards to the device, with no id, listener or store entry.
     */
    public void startMonitorMapChange() {
        if (this.robot != null) {
            robot.StartMonitorMapChange();
        }
    }

    /**
     * Calls the same StartMonitorMapChange as startMonitorMapChange. This class issues no stop
     * call first.
     */
    public void restartMonitorMapChange() {
        if (this.robot != null) {
            robot.StartMonitorMapChange();
        }
    }

    /**
     * Like setMapChangeCallback, every trace change is written under one returned id and
     * "TraceInfo", with no filtering and no status bean. getMapTrace also stores traces under
     * "TraceInfo", but under its own request id.
     */
    public int setTraceChangeCallback() {
        if (this.robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            robot.SetTraceChangeCb(new TraceChangeListener() {

                @Override
                public void onTraceChange(TraceInfo traceInfo) {
                    resultStore.put(requestId, "TraceInfo", traceInfo);
                }

            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Result name "GetCleanSum". queryCleanSum below is empty and does not reach the device.
     */
    public int getCleanSum() {
        if (this.robot != null) {
            RequestListener requestListener = new RequestListener<>("GetCleanSum", resultStore);
            robot.GetCleanSum(requestListener);
            return requestListener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Empty, like the query methods around it. The listener is never invoked here.
     */
    public void queryCleanSum(EcoRobotResponseListener<CleanSum> listener) {
    }

    public void queryCleanState(EcoRobotResponseListener<CleanState> cleanStateListener) {
    }

    public void queryAirQuality(EcoRobotResponseListener<AirQuality> listener) {
    }

    public void queryAirQualityByArea(String siteName, String unit, EcoRobotResponseListener<AirQuality> listener) {
    }

    public void queryAirCleanPoints(EcoRobotResponseListener<ArrayList<AirCleanPoint>> listener) {
    }

    public void queryAirCleanPointResult(ArrayList<AirCleanPoint> airCleanPoints, EcoRobotResponseListener<ArrayList<AirCleanPoint>> listener) {
    }

    public void queryAirCleanPointsByIds(String[] ids, EcoRobotResponseListener<ArrayList<AirCleanPoint>> listener) {
    }

    public void queryBooleanFlag(EcoRobotResponseListener<Boolean> listener) {
    }

    public void queryIntSetting(String key, EcoRobotResponseListener<Object> listener) {
    }

    /**
     * Empty body; nothing is requested and the PurifyLogsListener is never called.
     */
    @SuppressLint("DefaultLocale")
    public void queryPurifyLogs(String did, IOTDeviceType deviceType, long currentIndex, long days, boolean isSort, int pageSize, PurifyLogsListener listener) {
    }

    /**
     * Empty body, same as queryPurifyLogs.
     */
    @SuppressLint("DefaultLocale")
    public void queryPurifyLogList(String did, IOTDeviceType deviceType, long currentIndex, long days, boolean isSort, int pageSize, PurifyLogsListener listener) {
    }

    // 云端清扫日志(分页)
    public int getCleanedLogs(String did, IOTDeviceType deviceType, long currentIndex, long days, boolean isSort, int pageSize) {
        // The paging arguments (start index, day range, sort flag and page size) go to the device
        // unchanged. The returned list is stored under "GetCleanedLogs", then a status bean with
        // the same name.
        if (this.robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            robot.GetCleanedLogs(did, deviceType, currentIndex, days, isSort, pageSize, new CleanedLogsListener() {
                @Override
                public void onResponse(ArrayList<CleanLog> list) {
                    resultStore.put(requestId, "GetCleanedLogs", list);
                    RobotMsgBean msg = new RobotMsgBean(requestId, "GetCleanedLogs", true);
                    resultStore.put(requestId, "key_msg", msg);
                }

                @Override
                public void onErr(int error, String msg) {
                    RobotMsgBean msgBean = new RobotMsgBean(requestId, "GetCleanedLogs", false, error, msg);
                    resultStore.put(requestId, "key_msg", msgBean);
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    // 云端清扫地图
    public int getCleanedMap(long trace_id, CleanedMapListener listener) {
        // Wraps the caller's listener instead of using RequestListener, because CleanedMapListener
        // reports through onResponse rather than onResult. The store is updated first, then the
        // optional caller listener gets the same map or error.
        if (this.robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            robot.GetCleanedMap(trace_id, new CleanedMapListener() {
                @Override
                public void onResponse(CleanedMap cleanedMap) {
                    resultStore.put(requestId, "GetCleanedMap", cleanedMap);
                    RobotMsgBean msg = new RobotMsgBean(requestId, "GetCleanedMap", true);
                    resultStore.put(requestId, "key_msg", msg);
                    if (listener != null) {
                        listener.onResponse(cleanedMap);
                    }
                }

                @Override
                public void onErr(int error, String msg) {
                    RobotMsgBean msgBean = new RobotMsgBean(requestId, "GetCleanedMap", false, error, msg);
                    resultStore.put(requestId, "key_msg", msgBean);
                    if (listener != null) {
                        listener.onErr(error, msg);
                    }
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Result name "GetCleanLogServer".
     */
    public int getCleanLogsFromServer() {
        if (this.robot != null) {
            RequestListener requestListener = new RequestListener<>("GetCleanLogServer", resultStore);
            robot.GetCleanLogsFromServer(requestListener);
            return requestListener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Result name "GetLastAutoCleanLogServer".
     */
    public int getLastCleanLogFromServer() {
        if (this.robot != null) {
            RequestListener requestListener = new RequestListener<>("GetLastAutoCleanLogServer", resultStore);
            robot.GetLastCleanLogFromServer(requestListener);
            return requestListener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Keeps a single list under "ComponentLifespan" with one entry per component type, looked up
     * by name and stored back under the new id. A new reading replaces any entry of the same type
     * and is appended at the end. Example: [A, B] plus a new B reading gives [A, B'], and plus a C
     * reading gives [A, B', C].
     */
    public int getLifeSpan(ComponentType componentType) {
        if (this.robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            robot.GetLifeSpan(componentType, new EcoRobotResponseListener<ComponentLifespan>() {

                @Override
                public void onResult(ComponentLifespan componentLifespan) {
                    Object object = resultStore.get("ComponentLifespan");
                    // A missing or non-ArrayList value starts a new list holding only this
                    // reading.
                    ArrayList<ComponentLifespan> componentLifespans = object instanceof ArrayList ? (ArrayList<ComponentLifespan>) object : null;
                    if (componentLifespans == null) {
                        componentLifespans = new ArrayList<>();
                        componentLifespans.add(componentLifespan);
                    } else {
                        ComponentLifespan lifespan = null;
                        // The loop does not stop at the first match, so if several entries share
                        // the type, the last one is the one removed.
                        for (ComponentLifespan componentLifespan1 : componentLifespans) {
                            if (componentLifespan1.type == componentLifespan.type) {
                                lifespan = componentLifespan1;
                            }
                        }
                        if (lifespan != null) {
                            componentLifespans.remove(lifespan);
                        }
                        componentLifespans.add(componentLifespan);
                    }
                    resultStore.put(requestId, "ComponentLifespan", componentLifespans);
                    RobotMsgBean msg = new RobotMsgBean(requestId, "ComponentLifespan", true);
                    resultStore.put(requestId, "key_msg", msg);
                }

                @Override
                public void onErr(int i, String s) {
                    // On failure the lifespan list is left unchanged.
                    RobotMsgBean msgBean = new RobotMsgBean(requestId, "ComponentLifespan", false, i, s);
                    resultStore.put(requestId, "key_msg", msgBean);
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Same device call and key as getCleanSpeedInfo below; the two methods differ only in name.
     */
    public int getCleanSpeed() {
        if (this.robot != null) {
            RequestListener requestListener = new RequestListener<>("cleanSpeed", resultStore);
            robot.GetCleanSpeed(requestListener);
            return requestListener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * A success stores the requested speed, not the device reply, under "cleanSpeed", the key both
     * speed getters use. The latest "cleanSpeed" entry may come from a set or a get.
     */
    public int setCleanSpeed(CleanSpeed cleanSpeed) {
        if (this.robot != null) {
            final int requestId = RobotMsgBean.generateRequestID();
            robot.SetCleanSpeed(cleanSpeed, new EcoRobotResponseListener<Object>() {
                @Override
                public void onResult(Object speed) {
                    resultStore.put(requestId, "cleanSpeed", cleanSpeed);
                    RobotMsgBean msg = new RobotMsgBean(requestId, "cleanSpeed", true);
                    resultStore.put(requestId, "key_msg", msg);
                }

                @Override
                public void onErr(int error, String msg) {
                    RobotMsgBean msgBean = new RobotMsgBean(requestId, "cleanSpeed", false, error, msg);
                    resultStore.put(requestId, "key_msg", msgBean);
                }
            });
            return requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Identical to getCleanSpeed: GetCleanSpeed, stored under "cleanSpeed".
     */
    public int getCleanSpeedInfo() {
        if (this.robot != null) {
            RequestListener requestListener = new RequestListener<>("cleanSpeed", resultStore);
            robot.GetCleanSpeed(requestListener);
            return requestListener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Empty here; the listener is never called.
     */
    public void notifyCleanSpeed(CleanSpeed cleanSpeed, EcoRobotResponseListener<Object> listener) {
    }

    /**
     * Empty here; the time-off state is not sent and the listener is not called.
     */
    public void setTimeOffState(TimeOffState timeOffState, EcoRobotResponseListener<Object> listener) {
    }

    public void queryTimeOffState(EcoRobotResponseListener<TimeOffState> listener) {
    }

    /**
     * Asks the device to resend the trace through RefreshTrace. The reply goes under "TraceInfo",
     * the same name the trace-change callback uses.
     */
    public int getMapTrace() {
        if (this.robot != null) {
            RequestListener requestListener = new RequestListener<>("TraceInfo", resultStore);
            robot.RefreshTrace(requestListener);
            return requestListener.requestId;
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Does not use robot. It posts a JSON body with "td", "did", "resource" and the IOTClient auth
     * to the portal host over https, and answers only through the given listener. A reply counts
     * as a map only when "ret" equals "ok" in any letter case and a "map" object is present. Any
     * other reply gives onResult(null), so the listener must handle a null map.
     */
    public void queryDeviceOffLineMap(Context context, String did, String rs, EcoRobotResponseListener<OffLineMap> offLineMapEcoRobotResponseListener) {
        JSONObject json = new JSONObject();
        try {
            json.put("td", "GetOfflineMap");
            json.put("did", did);
            json.put("resource", rs);
            json.put("auth", IOTClient.getInstance(context).GetAuth());
            NetRequestUtil.getInstance(context).addJSONRequest(1,
                    "https://" + IOTClient.getInstance(context).GetHost(HostType.PORTAL) + "/api/lg/log.do", json,
                    new IOTCommonListener<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String ret = jsonObject.optString("ret");
                                JSONObject mapJson;
                                OffLineMap offLineMap;
                                // The assignment inside the condition runs only after "ret" has
                                // passed, so mapJson is read only from replies marked ok.
                                if (!TextUtils.isEmpty(ret) && "ok".equalsIgnoreCase(ret)
                                        && (mapJson = jsonObject.optJSONObject("map")) != null) {
                                    offLineMap = new OffLineMap();
                                    offLineMap.setImageUrl(mapJson.optString("imageUrl"));
                                    // Only the image URL and timestamp are copied from the map
                                    // object. Missing fields become empty strings through
                                    // optString.
                                    offLineMap.setTs(mapJson.optString("ts"));
                                } else {
                                    offLineMap = null;
                                }
                                offLineMapEcoRobotResponseListener.onResult(offLineMap);
                            } catch (JSONException e) {
                                CrashReporter.report(e);
                                // A reply body that is not JSON becomes onErr with ErrCode.comErr
                                // and the parser's message.
                                offLineMapEcoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String error) {
                            offLineMapEcoRobotResponseListener.onErr(errorCode, error);
                        }
                    });
        } catch (JSONException e) {
            // Reached if building the request body fails. The request is then not sent and the
            // listener is never called.
            CrashReporter.report(e);
        }
    }

    /**
     * Does not use robot. The request body carries the country, the product id as "cid", a default
     * language chosen from RobotBaseManager's country ("CN" gives simplified Chinese, any other
     * gives English), a fixed app type and the current language code. The listener receives either
     * the parsed list or an error.
     */
    public void getConsumablePurchaseUrl(Context context, String country, String productId, EcoRobotResponseListener<ArrayList<ConsumableInfo>> listener) {
        try {
            JSONObject json = new JSONObject();
            json.put("country", country);
            json.put("cid", productId);
            if ("CN".equals(RobotBaseManager.getInstance().getCountry())) {
                json.put("defaultLang", com.obrinex.common_utils.utils.lang.Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue());
            } else {
                json.put("defaultLang", com.obrinex.common_utils.utils.lang.Language.IOTCLIENT_LANG_ENGLISH.getValue());
            }

            json.put("apptype", "ecoglobal");
            json.put("lang", LanguageProvider.getLangCode());

            NetRequest request = new NetRequest();
            request.setParam(json.toString());
            request.setPath("/api/pim/consumable/getPurchaseUrl");
            request.setTimeout(1000 * 30);
            IOTClient.getInstance(context).SendNetRequest(request, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String result) {
                    Logger.debug(tag, "==onSuccess==>>" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing or non-numeric "code" reads as -1, so such replies go to onErr
                        // with -1.
                        int resultCode = jsonObject.optInt("code", -1);
                        if (resultCode == 0) {
                            ArrayList<ConsumableInfo> mConsumableInfoList = null;
                            String checkRet = jsonObject.optString("data");
                            // On code 0 with an empty or missing "data", neither onResult nor
                            // onErr is called.
                            if (!TextUtils.isEmpty(checkRet)) {
                                Gson gson = new Gson();
                                mConsumableInfoList = gson.fromJson(checkRet, new TypeToken<ArrayList<ConsumableInfo>>() {
                                }.getType());

                                // An empty or null parsed list is also dropped without a callback,
                                // so the listener hears back only when at least one entry exists.
                                if (!ListUtil.isEmpty(mConsumableInfoList)) {
                                    listener.onResult(mConsumableInfoList);
                                }
                            }
                        } else {
                            // Any non-zero code is passed to the listener together with the
                            // server's "msg" text.
                            listener.onErr(resultCode, jsonObject.optString("msg"));
                        }

                    } catch (JSONException e) {
                        CrashReporter.report(e);
                        listener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int errorCode, String error) {
                    Logger.debug(tag, "==onFail==>>" + error);
                    listener.onErr(errorCode, error);
                }
            });
        } catch (Exception e) {
            // A failure while building or sending the request is only reported. The listener is
            // not told.
            CrashReporter.report(e);
        }
    }

    // 通用请求回调:成功时按name存结果,并存入结果消息
    public static class RequestListener<T> implements EcoRobotResponseListener<T> {

        /**
         * Result name for this request: the payload's key in the store and the name carried by
         * both success and failure beans.
         */
        public String name;
        /**
         * Set once in the constructor and read by the outer methods, which return it to their
         * callers.
         */
        public int requestId;

        /**
         * The outer instance's resultStore, handed in so this static class can write to it.
         */
        private RobotDataHub resultStore;

        /** The caller's own listener, told after the store; null for none. */
        private EcoRobotResponseListener<T> listener;

        /**
         * Chains to the two-argument constructor, so the request id is drawn in one place only.
         */
        private RequestListener(String name, RobotDataHub resultStore, EcoRobotResponseListener<T> listener) {
            this(name, resultStore);
            this.listener = listener;
        }

        private RequestListener(String name, RobotDataHub resultStore) {
            this.name = name;
            this.resultStore = resultStore;
            // The id is drawn here, before the outer method starts the device call. It is
            // therefore already set even if the device answers during that call.
            this.requestId = RobotMsgBean.generateRequestID();
        }

        @Override
        public void onResult(T result) {
            // Order: payload, then status bean, then caller listener. A caller listener can rely
            // on both store entries already being present.
            resultStore.put(requestId, name, result);
            RobotMsgBean msg = new RobotMsgBean(requestId, name, true);
            resultStore.put(requestId, "key_msg", msg);
            if (listener != null) {
                listener.onResult(result);
            }
        }

        @Override
        public void onErr(int error, String msg) {
            // Failure writes only the status bean. Any earlier payload under this name for other
            // ids is left as it was, and the caller's listener is told afterwards.
            RobotMsgBean msgBean = new RobotMsgBean(requestId, name, false, error, msg);
            resultStore.put(requestId, "key_msg", msgBean);
            if (listener != null) {
                listener.onErr(error, msg);
            }
        }
    }
}
