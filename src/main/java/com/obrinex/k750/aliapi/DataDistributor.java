/*
 * Turns one device message, given as a key and a text payload, into a ResultBean that holds a
 * typed object, a CALCED_ cache key and a result type. buildResult handles structured on/get
 * messages, parsing them with Gson through JsonUtils. buildEventOrMapResult decodes the Evt code
 * and hands every other key to AliProtocolController. forwardData passes raw map payloads to the
 * MapManager given at construction. The receiver calls buildResult first, then forwardData or
 * buildEventOrMapResult depending on its outcome. buildResult writes into the caller's DataCache
 * only in the Ota case.
 */
package com.obrinex.k750.aliapi;

import android.text.TextUtils;

import com.obrinex.eco_tools.CodeConverter;
import com.obrinex.k750.core.base.helper.MapManager;
import com.obrinex.k750.robotdata.aliprotocol.AliProtocolController;
import com.obrinex.k750.robotdata.aliprotocol.mode.ResultBean;
import com.obrinex.k750.robotdata.ecoprotocol.data.Block;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPointStatus;
import com.obrinex.k750.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.k750.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.k750.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.k750.robotdata.ecoprotocol.data.Event;
import com.obrinex.k750.robotdata.ecoprotocol.data.LastTimeStats;
import com.obrinex.k750.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.k750.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.k750.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.MopMute;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfo;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.OTA;
import com.obrinex.k750.robotdata.ecoprotocol.data.Pos;
import com.obrinex.k750.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.k750.robotdata.ecoprotocol.data.ResponseMsg;
import com.obrinex.k750.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.k750.robotdata.ecoprotocol.data.Speed;
import com.obrinex.k750.robotdata.ecoprotocol.data.TotalStatisticsData;
import com.obrinex.k750.robotdata.ecoprotocol.data.Voice;
import com.obrinex.k750.robotdata.ecoprotocol.data.Volume;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.k750.robotmanager.RobotMsgBean;
import com.obrinex.module_platform.protocol.ecoprotocol.RespHeader;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.CleanInfoV2;
import com.obrinex.module_sdk.bean.robotbean.CleanState;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.NetInfo;
import com.obrinex.module_sdk.bean.robotbean.Sched;
import com.obrinex.module_sdk.bean.robotbean.SchedAction;
import com.obrinex.module_sdk.bean.robotbean.SchedActionV2;
import com.obrinex.module_sdk.bean.robotbean.SchedV2;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import app.bridge.DataCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataDistributor {
    /**
     * May be null; forwardData then drops the payload.
     */
    private MapManager callback;

    private String tag = "AliProtDistCollection";
    private Battery battery = new Battery();

    public DataDistributor(MapManager callback) {
        this.callback = callback;
    }

    /** The map messages' results: AliProtocolController's, which decodes them. */
    public static ResultBean buildMapResult(String s, String result) {
        // Static, so it needs no distributor instance; the receiver posts what it returns only
        // when the result is non-null.
        return AliProtocolController.parseResult(s, result);
    }

    /**
     * Returns null when the key is not handled here, or when the payload is not a JSON object or
     * array, except for batchSetMapSubset. A non-null bean may still carry a null object, as for a
     * Warning without codes, and the receiver posts it anyway.
     */
    public ResultBean buildResult(String s, String result, DataCache cache) {
        ResultBean resultBean = new ResultBean();
        JsonParser jsonParser = new JsonParser();
        // The whole payload is parsed up front; a Gson parse failure propagates out of this method
        // instead of yielding null.
        JsonElement jsonElement = jsonParser.parse(result);
        //如果不是json数据,则抛掉
        if (!JsonUtils.isJsonObjectElement(jsonElement) && !JsonUtils.isJsonArrayElement(jsonElement)) {
            //打包api结果
            if ("batchSetMapSubset".equalsIgnoreCase(s)) {
                // The batch-set reply carries no JSON body, so an empty Object is posted with a
                // fixed key and result type; any other non-JSON payload yields null.
                resultBean.setObject(new Object());
                resultBean.setKey("CALCED_batchSetMapSubSet");
                resultBean.setResultType(20181028);
            } else {
                return null;
            }

        } else {
            // The prefix picks the result type and is cut off before the switch: onBatteryState
            // becomes BatteryState with UPSTREAM_DATA_ID, and getBatteryState becomes BatteryState
            // with 20181029. A key with neither prefix is matched whole and keeps ResultBean's
            // default type.
            boolean isOn = s.startsWith("on");
            boolean isGet = s.startsWith("get");
            if (isOn) {
                s = s.substring(2);
                resultBean.setResultType(RobotMsgBean.UPSTREAM_DATA_ID);
            } else if (isGet) {
                s = s.substring(3);
                resultBean.setResultType(20181029);
            }
            // Matching is case-sensitive on the stripped key; unknown keys reach default and
            // return null, which sends the receiver on to the map and event paths.
            switch (s) {
                case "Warning"://获取错误信息
                    // Stays null unless the payload is an object whose code field is a non-empty
                    // array, so a Warning with no codes still posts CALCED_error with a null
                    // object. Example: {"code":[101,102]} gives a DeviceError with codes [101,
                    // 102].
                    DeviceError deviceError = null;
                    if (JsonUtils.isJsonObjectElement(jsonElement)) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        // A code that is missing, or is a single number instead of an array,
                        // leaves deviceError null.
                        JsonArray jsonArray = JsonUtils.isJsonArrayElement(jsonObject.get("code")) ? jsonObject.get("code").getAsJsonArray() : null;
                        if (jsonArray != null) {
                            Integer[] array = new Integer[jsonArray.size()];

                            for (int i = 0; i < jsonArray.size(); ++i) {
                                // Each array element must be numeric; Gson's getAsInt throws on
                                // anything else.
                                array[i] = jsonArray.get(i).getAsInt();
                            }
                            Integer[] warnArr = array;
                            if (warnArr.length > 0) {
                                List<Integer> integerList = Arrays.asList(warnArr);
                                if (integerList != null) {
                                    deviceError = new DeviceError();
                                    deviceError.setCode(new ArrayList<Integer>(integerList));
                                }
                            }
                        }
                    }
                    resultBean.setObject(deviceError);
                    resultBean.setKey("CALCED_error");
                    break;
                case "Ota": //获取固件版本信息
                    if (jsonElement.isJsonObject()) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        // cver counts only when it is present and not JSON null.
                        String ver = jsonObject.has("cver") && !jsonObject.get("cver").isJsonNull() ? jsonObject.get("cver").getAsString() : null;
                        if (!TextUtils.isEmpty(ver)) {
                            // The firmware version is kept in the cache's RespHeader. A missing
                            // header is created and stored; an existing one is updated on the
                            // object the cache returned, without being put back.
                            RespHeader respHeader = (RespHeader) cache.get("CALCED_resp_header");
                            if (respHeader == null) {
                                respHeader = new RespHeader();
                                respHeader.setFwVer(ver);
                                cache.put("CALCED_resp_header", respHeader);
                            } else {
                                respHeader.setFwVer(ver);
                            }

                        }
                    }
                    resultBean.setKey("CALCED_ota");
                    // The OTA object is parsed from the full payload whether or not cver was
                    // found.
                    resultBean.setObject((OTA) JsonUtils.parseJsonString(result, new TypeToken<OTA>() {
                    }.getType()));
                    break;
                case "BatteryState":  //获取剩余电量（周期性)
                    // BatteryState and LowBattery both post under CALCED_battery, so a listener on
                    // that key sees either message as a Battery.
                    resultBean.setObject(JsonUtils.parseJsonString(result, new TypeToken<Battery>() {
                    }.getType()));
                    resultBean.setKey("CALCED_battery");
                    break;
                case "Volume"://获取当前音量信息
                    resultBean.setObject(JsonUtils.parseJsonString(result, new TypeToken<Volume>() {
                    }.getType()));
                    resultBean.setKey("CALCED_volume");
                    break;
                case "CleanInfo":
                case "CleanInfo_V2"://获取扫地机清扫参数
                    CleanInfo cleanInfo = null;
                    // Only the V2 payload wraps the clean info, so it is unwrapped with
                    // getCleanInfo; both forms then share the same post-processing.
                    if (s.equals("CleanInfo_V2")) {
                        cleanInfo = ((CleanInfoV2) JsonUtils.parseJsonString(result, new TypeToken<CleanInfoV2>() {
                        }.getType())).getCleanInfo();
                    } else {
                        cleanInfo = (CleanInfo) JsonUtils.parseJsonString(result, new TypeToken<CleanInfo>() {
                        }.getType());
                    }
                    // The state's type code is replaced with JsonUtils.cleanModeFromCode only when
                    // a state exists and its type is non-empty.
                    CleanState cleanState = cleanInfo.getCleanState();
                    if (cleanState != null && !TextUtils.isEmpty(cleanState.getType())) {
                        cleanState.setType(JsonUtils.cleanModeFromCode(cleanState.getType()));
                    }
                    resultBean.setObject(cleanInfo);
                    resultBean.setKey("CALCED_cleaninfo");
                    break;
                case "LowBattery": //获取电量低报警数值(点状态)
                    resultBean.setObject(JsonUtils.parseJsonString(result, new TypeToken<Battery>() {
                    }.getType()));
                    resultBean.setKey("CALCED_battery");
                    break;
                case "LastTimeStats": //获取上一次清扫统计信息
                    resultBean.setObject(JsonUtils.parseJsonString(result, new TypeToken<LastTimeStats>() {
                    }.getType()));
                    resultBean.setKey("CALCED_lasttimestats");
                    break;
                case "CarpertPressure": //获取地毯增压信息
                    resultBean.setObject(JsonUtils.parseJsonString(result, new TypeToken<CarpertPressure>() {
                    }.getType()));
                    resultBean.setKey("CALCED_carpertpressure");
                    break;
                case "Block": //获取挡板状态
                    resultBean.setObject(JsonUtils.parseJsonString(result, new TypeToken<Block>() {
                    }.getType()));
                    resultBean.setKey("CALCED_block");
                    break;
                case "NetInfo":  //获取网络信息
                    resultBean.setObject(JsonUtils.parseJsonString(result, new TypeToken<NetInfo>() {
                    }.getType()));
                    resultBean.setKey("CALCED_netinfo");
                    break;
                case "Sleep": //获取休眠时间
                    resultBean.setObject(JsonUtils.parseJsonString(result, new TypeToken<Sleep>() {
                    }.getType()));
                    resultBean.setKey("CALCED_sleep");
                    break;
                case "Voice": //获取语音包
                    resultBean.setObject(JsonUtils.parseJsonString(result, new TypeToken<Voice>() {
                    }.getType()));
                    resultBean.setKey("CALCED_voice");
                    break;
                case "MultiMapState": //获取多地图功能状态
                    resultBean.setObject(JsonUtils.parseJsonString(result, new TypeToken<MultiMapState>() {
                    }.getType()));
                    resultBean.setKey("CALCED_multimapstate");
                    break;
                case "Speed": //获取速度
                    resultBean.setObject(JsonUtils.parseJsonString(result, new TypeToken<Speed>() {
                    }.getType()));
                    resultBean.setKey("CALCED_speed");
                    break;
                case "ChargingState": //获取充电状态
                    resultBean.setObject(JsonUtils.parseJsonString(result, new TypeToken<ChargeState>() {
                    }.getType()));
                    resultBean.setKey("CALCED_chargestate");
                    break;
                case "DusterRemind": //获取抹布状态
                    resultBean.setObject(JsonUtils.parseJsonString(result, new TypeToken<DusterRemind>() {
                    }.getType()));
                    resultBean.setKey("CALCED_dusterremind");
                    break;
                case "LifeSpan":
                    // The posted object is an ArrayList of LifeSpan, parsed from a JSON array
                    // payload.
                    resultBean.setObject(JsonUtils.parseJsonString(result, new TypeToken<ArrayList<LifeSpan>>() {
                    }.getType()));
                    resultBean.setKey("CALCED_lifespan");
                    break;
                case "BreakPoint":
                    resultBean.setObject(JsonUtils.parseJsonString(result, new TypeToken<BreakPoint>() {
                    }.getType()));
                    resultBean.setKey("CALCED_breakpoint");
                    break;
                case "BreakPointStatus":
                    resultBean.setObject(JsonUtils.parseJsonString(result, new TypeToken<BreakPointStatus>() {
                    }.getType()));
                    resultBean.setKey("CALCED_breakpointstatus");
                    break;
                case "MopMute": //抹布下水状态
                    resultBean.setObject(JsonUtils.parseJsonString(result, new TypeToken<MopMute>() {
                    }.getType()));
                    resultBean.setKey("CALCED_mopmute");
                    break;
                case "WaterInfo":
                    resultBean.setObject(JsonUtils.parseJsonString(result, new TypeToken<WaterInfo>() {
                    }.getType()));
                    resultBean.setKey("CALCED_waterinfo");
                    break;
                case "Sched":
                    // Builds one Sched per array element from short field names: e enable, r
                    // repeat, h hour, m minute, tr trigger, s sid, idx index, mnn map nickname, mi
                    // mid, sta state. Absent fields stay unset, and a non-array payload gives an
                    // empty list.
                    List<Sched> list = new ArrayList<>();
                    resultBean.setKey("CALCED_sched");
                    if (!jsonElement.isJsonNull() && jsonElement.isJsonArray()) {
                        for (int i = 0; i < jsonElement.getAsJsonArray().size(); ++i) {
                            // Each element must be a JSON object; Gson's getAsJsonObject throws
                            // otherwise.
                            JsonObject jsonObject = jsonElement.getAsJsonArray().get(i).getAsJsonObject();
                            if (jsonObject != null) {
                                Sched sched = new Sched();
                                if (jsonObject.has("e")) {
                                    sched.setEnable(jsonObject.get("e").getAsInt());
                                }
                                if (jsonObject.has("r")) {
                                    sched.setRepeat(jsonObject.get("r").getAsString());
                                }
                                if (jsonObject.has("h")) {
                                    sched.setHour(jsonObject.get("h").getAsInt());
                                }
                                if (jsonObject.has("m")) {
                                    sched.setMinute(jsonObject.get("m").getAsInt());
                                }
                                if (jsonObject.has("tr")) {
                                    sched.setTrigger(jsonObject.get("tr").getAsString());
                                }
                                if (jsonObject.has("s")) {
                                    sched.setSid(jsonObject.get("s").getAsString());
                                }
                                if (jsonObject.has("idx")) {
                                    sched.setIndex(jsonObject.get("idx").getAsInt());
                                }
                                if (jsonObject.has("mnn")) {
                                    sched.setMapNickName(jsonObject.get("mnn").getAsString());
                                }
                                if (jsonObject.has("mi")) {
                                    sched.setMid(jsonObject.get("mi").getAsString());
                                }
                                if (jsonObject.has("sta")) {
                                    sched.setState(jsonObject.get("sta").getAsInt());
                                }

                                // The clean action is flattened into a JSON string in which ty,
                                // sub and an become type, subtype and areaName. Example:
                                // {"h":8,"m":30,"ty":"auto"} gives hour 8, minute 30 and jsonStr
                                // {"type":"auto"}.
                                SchedAction schedAction = new SchedAction();
                                Map<String, String> jsonStr = new HashMap<>();
                                schedAction.setName("clean");
                                if (jsonObject.has("ty")) {
                                    jsonStr.put("type", jsonObject.get("ty").getAsString());
                                }
                                if (jsonObject.has("sub")) {
                                    jsonStr.put("subtype", jsonObject.get("sub").getAsString());
                                }
                                if (jsonObject.has("an")) {
                                    jsonStr.put("areaName", jsonObject.get("an").getAsString());
                                }
                                // A new Gson serializes the map for each schedule; with no ty, sub
                                // or an the string is {}.
                                schedAction.setJsonStr(new Gson().toJson(jsonStr));
                                sched.setContent(schedAction);
                                list.add(sched);
                            }
                        }
                    }

                    resultBean.setObject(list);
                    break;
                // Posts under the same CALCED_sched key as Sched, so a listener on that key
                // receives either list shape. This form reads no tr field.
                case "Sched_V2":
                    resultBean.setKey("CALCED_sched");
                    List<Object> listV2 = new ArrayList<>();
                    if (!jsonElement.isJsonNull() && jsonElement.isJsonArray()) {
                        for (int i = 0; i < jsonElement.getAsJsonArray().size(); ++i) {
                            JsonObject jsonObject = jsonElement.getAsJsonArray().get(i).getAsJsonObject();

                            // Created for each object element. When content is absent it has
                            // neither a name nor a jsonStr set, but it is still attached to the
                            // schedule.
                            SchedActionV2 schedAction = null;

                            if (jsonObject != null) {
                                SchedV2 sched = new SchedV2();
                                if (jsonObject.has("e")) {
                                    sched.setEnable(jsonObject.get("e").getAsInt());
                                }
                                if (jsonObject.has("r")) {
                                    sched.setRepeat(jsonObject.get("r").getAsString());
                                }
                                if (jsonObject.has("h")) {
                                    sched.setHour(jsonObject.get("h").getAsInt());
                                }
                                if (jsonObject.has("m")) {
                                    sched.setMinute(jsonObject.get("m").getAsInt());
                                }
                                if (jsonObject.has("s")) {
                                    sched.setSid(jsonObject.get("s").getAsString());
                                }
                                if (jsonObject.has("idx")) {
                                    sched.setIndex(jsonObject.get("idx").getAsInt());
                                }
                                if (jsonObject.has("mnn")) {
                                    sched.setMapNickName(jsonObject.get("mnn").getAsString());
                                }
                                if (jsonObject.has("mi")) {
                                    sched.setMid(jsonObject.get("mi").getAsString());
                                }
                                if (jsonObject.has("sta")) {
                                    sched.setState(jsonObject.get("sta").getAsInt());
                                }

                                schedAction = new SchedActionV2();
                                SchedActionV2.Content content = new SchedActionV2.Content();
                                if (jsonObject.has("content")) {
                                    // content must be a JSON object. Its ty is translated with
                                    // CodeConverter.numberToMapType before being stored, while
                                    // sub, an and value are copied as strings.
                                    JsonObject subObject = jsonObject.get("content").getAsJsonObject();
                                    schedAction.setName("clean");
                                    if (subObject.has("ty")) {
                                        String numberType = subObject.get("ty").getAsString();
                                        numberType = CodeConverter.numberToMapType(numberType);
                                        content.setType(numberType);
                                    }
                                    if (subObject.has("sub")) {
                                        content.setSubtype(subObject.get("sub").getAsString());
                                    }
                                    if (subObject.has("an")) {
                                        content.setAreaName(subObject.get("an").getAsString());
                                    }
                                    if (subObject.has("value")) {
                                        content.setValue(subObject.get("value").getAsString());
                                    }

                                    SchedActionV2.JsonStr2 jsonStr = new SchedActionV2.JsonStr2();
                                    jsonStr.setContent(content);
                                    // The content is wrapped in JsonStr2 before it is attached, so
                                    // jsonStr here is an object, not the serialized string that
                                    // Sched uses.
                                    schedAction.setJsonStr(jsonStr);
                                }
                                sched.setContent(schedAction);
                                // The list holds what getSched returns, not the SchedV2 itself,
                                // which is why it is a List of Object.
                                listV2.add(sched.getSched());
                            }
                        }
                    }

                    resultBean.setObject(listV2);
                    break;
                case "Stats": //获取单次清扫统计信息
                    // adpterToEcoType runs only on a bean that parsed; a null bean is still posted
                    // under CALCED_stats.
                    StatisticsData bean = (StatisticsData) JsonUtils.parseJsonString(result, new TypeToken<StatisticsData>() {
                    }.getType());
                    if (bean != null) {
                        bean.adpterToEcoType();
                    }
                    resultBean.setObject(bean);
                    resultBean.setKey("CALCED_stats");
                    break;
                case "RelocationState":
                    resultBean.setObject(JsonUtils.parseJsonString(result, new TypeToken<RelocationState>() {
                    }.getType()));
                    resultBean.setKey("CALCED_relocationstate");
                    break;
                default:
                    // Returning null here, not an empty bean, tells the receiver that this key
                    // needs the map or event path.
                    return null;
            }
        }
        return resultBean;
    }

    /**
     * The key still carries its original prefix, because the receiver passes it on unchanged. Only
     * the exact key Evt is decoded here; every other key goes to buildMapResult.
     */
    public ResultBean buildEventOrMapResult(String s, String result) {
        ResultBean resultBean = new ResultBean();
        if (s.equals("Evt")) {
            Event event = new Event();
            // The payload must be plain integer text, since Integer.valueOf throws
            // NumberFormatException otherwise; for example, 3 becomes an Event with code 3 posted
            // under CALCED_evt.
            event.setCode(Integer.valueOf(result));
            resultBean.setObject(event);
            resultBean.setResultType(RobotMsgBean.UPSTREAM_DATA_ID);
            resultBean.setKey("CALCED_evt");
            return resultBean;
        }
        return buildMapResult(s, result);
    }

    /**
     * Raw map payloads bypass ResultBean entirely and reach the MapManager's onResult as unparsed
     * text.
     */
    public void forwardData(String key, String result) {
        if (callback != null) {
            callback.onResult(key, result);
        }
    }
}
