/*
 * Translates robot protocol messages, given as a method name and a JSON body, into Record objects
 * that pair a result code, a CALCED_ type key and a typed payload. parseNotification handles
 * property pushes and replies by stripping the on/get prefix and decoding the body per property,
 * in places rewriting fields into the app's own codes. parseEvent handles the Evt event and hands
 * every other name to the static parseMethodResult, which decodes map and position data keyed by
 * the full method name. Names that match no case yield null, letting the listener try the next
 * parser or route the message elsewhere, and notifyCallback forwards raw map messages to the
 * AliMapManager given at construction.
 */
package com.obrinex.aliprot;

import android.text.TextUtils;

import com.obrinex.eco_tools.CodeConverter;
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
import com.obrinex.map.ali.AliMapManager;
import com.obrinex.u2.robotdata.status.Record;
import com.obrinex.u2.robotdata.ecoprotocol.data.Block;
import com.obrinex.u2.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.u2.robotdata.ecoprotocol.data.BreakPointStatus;
import com.obrinex.u2.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.u2.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.u2.robotdata.ecoprotocol.data.DeviceStatus;
import com.obrinex.u2.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.u2.robotdata.ecoprotocol.data.Event;
import com.obrinex.u2.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.u2.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.MapState;
import com.obrinex.u2.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.u2.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.u2.robotdata.ecoprotocol.data.MultiMapState;
import com.obrinex.u2.robotdata.ecoprotocol.data.OTA;
import com.obrinex.u2.robotdata.ecoprotocol.data.Pos;
import com.obrinex.u2.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.u2.robotdata.ecoprotocol.data.ResponseMsg;
import com.obrinex.u2.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.u2.robotdata.ecoprotocol.data.Speed;
import com.obrinex.u2.robotdata.ecoprotocol.data.TotalStatisticsData;
import com.obrinex.u2.robotdata.ecoprotocol.data.Voice;
import com.obrinex.u2.robotdata.ecoprotocol.data.Volume;
import com.obrinex.u2.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.u2.robotmanager.RobotMsgBean;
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

public class ProtocolParser {

    private String logTag = "AliProtDistCollection";

    private AliMapManager callback;

    private Battery battery = new Battery();

    /**
     * The callback is kept only for notifyCallback; none of the parse methods use it.
     */
    public ProtocolParser(AliMapManager callback) {
        this.callback = callback;
    }

    /**
     * Keys on the full method name, so the get and on variants share one case, and the code is
     * derived from that name by classifyMethodPrefix rather than fixed. Gson decodes the body
     * straight into the bean, so a body of JSON null gives a null payload. Returns null for any
     * unlisted name, including the property names handled by parseNotification.
     */
    public static Record parseMethodResult(String s, String onMsg) {
        Gson gson = new Gson();
        Record record = new Record();
        switch (s) {
            case "getPos":
            case "onPos":
                record.setCode(ProtocolUtils.classifyMethodPrefix(s));
                record.setType("CALCED_pos");
                record.setPayload(gson.fromJson(onMsg, Pos.class));
                break;
            // The set reply decodes the same MapSubSet bean as the get/on case below but is filed
            // under CALCED_setmapsubset rather than CALCED_mapsubset.
            case "setMapSubSet":
                record.setCode(ProtocolUtils.classifyMethodPrefix(s));
                record.setType("CALCED_setmapsubset");
                record.setPayload(gson.fromJson(onMsg, MapSubSet.class));
                break;
            case "getMapSubSet":
            case "onMapSubSet":
                record.setCode(ProtocolUtils.classifyMethodPrefix(s));
                record.setType("CALCED_mapsubset");
                record.setPayload(gson.fromJson(onMsg, MapSubSet.class));
                break;
            case "getMapSet":
            case "onMapSet":
                record.setCode(ProtocolUtils.classifyMethodPrefix(s));
                record.setType("CALCED_mapset");
                record.setPayload(gson.fromJson(onMsg, MapSet.class));
                break;
            // Only the get form exists for total stats; an onTotalStats push reaches neither this
            // switch nor parseNotification's and ends up with no record.
            case "getTotalStats":
                record.setCode(ProtocolUtils.classifyMethodPrefix(s));
                record.setPayload(gson.fromJson(onMsg, TotalStatisticsData.class));
                record.setType("CALCED_totalstats");
                break;
            case "onMapTrace":
            case "getMapTrace":
                record.setCode(ProtocolUtils.classifyMethodPrefix(s));
                record.setType("CALCED_maptrace");
                record.setPayload(gson.fromJson(onMsg, MapTrace.class));
                break;
            // Map info is decoded as a DeviceStatus bean, not as one of the map beans.
            case "onMapInfo":
            case "getMapInfo":
                record.setCode(ProtocolUtils.classifyMethodPrefix(s));
                record.setType("CALCED_mapinfo");
                record.setPayload(gson.fromJson(onMsg, DeviceStatus.class));
                break;
            case "getMajorMap":
            // The braces scope majorMap to this case. The raw type field is rewritten in place
            // through toCodeAbbrev before the bean is stored; a null decode skips the rewrite and
            // stores a null payload.
            case "onMajorMap": {
                MajorMap majorMap = gson.fromJson(onMsg, MajorMap.class);
                if (majorMap != null) {
                    majorMap.setType(
                            ProtocolUtils.toCodeAbbrev(majorMap.getType())
                    );
                }
                record.setCode(ProtocolUtils.classifyMethodPrefix(s));
                record.setType("CALCED_majormap");
                record.setPayload(majorMap);
                break;
            }
            case "getMinorMap":
            case "onMinorMap":
                record.setCode(ProtocolUtils.classifyMethodPrefix(s));
                record.setType("CALCED_minormap");
                record.setPayload(gson.fromJson(onMsg, MinorMap.class));
                break;
            case "getMapState":
            case "onMapState":
                record.setCode(ProtocolUtils.classifyMethodPrefix(s));
                record.setType("CALCED_mapstate");
                record.setPayload(
                        (MapState) gson.fromJson(onMsg, MapState.class)
                );
                break;
            // Cached map info is stored under CALCED_multilayermap, and the matching set reply
            // below is decoded only as a generic ResponseMsg.
            case "getCachedMapInfo":
            case "onCachedMapInfo":
                record.setCode(ProtocolUtils.classifyMethodPrefix(s));
                record.setType("CALCED_multilayermap");
                record.setPayload(gson.fromJson(onMsg, MultiMapInfos.class));
                break;
            case "setCachedMapInfo":
                record.setCode(ProtocolUtils.classifyMethodPrefix(s));
                record.setType("CALCED_setmultilayermap");
                record.setPayload(gson.fromJson(onMsg, ResponseMsg.class));
                break;
            default:
                return null;
        }
        return record;
    }

    /**
     * Accepts only bodies that parse to a JSON object or array: a bare number such as an Evt body
     * returns null before the name is even looked at, and malformed JSON makes the parser throw.
     * The dataCache argument is read and written only by the Ota case.
     */
    public Record parseNotification(String s, String onMsg, DataCache dataCache) {
        Record record = new Record();
        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = jsonParser.parse(onMsg);
        if (!ProtocolUtils.isObject(jsonElement) && !ProtocolUtils.isArray(jsonElement)) {
            return null;
        }
        // Strip the "on" (pushed) or "get" (requested) prefix to get the property name
        if (s.startsWith("on")) {
            s = s.substring(2);
            record.setCode(RobotMsgBean.UPSTREAM_DATA_ID);
        } else if (s.startsWith("get")) {
            s = s.substring(3);
            record.setCode(20181029);
        }
        switch (s) {
            // BatteryState and LowBattery decode the same Battery bean into the same
            // CALCED_battery key with the same code, so the record does not say which of the two
            // arrived.
            case "BatteryState":
                record.setPayload(ProtocolUtils.parseJson(onMsg, new TypeToken<Battery>() {
                }.getType()));
                record.setType("CALCED_battery");
                break;
            case "LowBattery": {
                record.setPayload(ProtocolUtils.parseJson(onMsg, new TypeToken<Battery>() {
                }.getType()));
                record.setType("CALCED_battery");
                break;
            }
            // Decoded whole through ProtocolUtils.parseJson with the bean's TypeToken, like the
            // single-bean cases further down, which differ only in bean class and type key.
            case "MultiMapState":
                record.setPayload(ProtocolUtils.parseJson(onMsg, new TypeToken<MultiMapState>() {
                }.getType()));
                record.setType("CALCED_multimapstate");
                break;
            // Builds each Sched by hand from the wire format's short keys; an absent key leaves
            // that field unset. The action is always named clean, and its type, subtype and area
            // name go into a map serialized to a JSON string, so a row {"h":8,"m":30,"ty":"x"}
            // gives hour 8, minute 30 and jsonStr {"type":"x"}.
            case "Sched": {
                ArrayList<Sched> scheds = new ArrayList<>();
                record.setType("CALCED_sched");
                // An object body passes the guard at the top but yields an empty list here, and
                // each array element must itself be an object, since getAsJsonObject throws
                // otherwise.
                if (!jsonElement.isJsonNull() && jsonElement.isJsonArray()) {
                    for (int i = 0; i < jsonElement.getAsJsonArray().size(); i++) {
                        JsonObject obj = jsonElement.getAsJsonArray().get(i).getAsJsonObject();
                        if (obj != null) {
                            Sched sched = new Sched();
                            if (obj.has("e")) {
                                sched.setEnable(
                                        obj.get("e").getAsInt()
                                );
                            }
                            if (obj.has("r")) {
                                sched.setRepeat(
                                        obj.get("r").getAsString()
                                );
                            }
                            if (obj.has("h")) {
                                sched.setHour(
                                        obj.get("h").getAsInt()
                                );
                            }
                            if (obj.has("m")) {
                                sched.setMinute(
                                        obj.get("m").getAsInt()
                                );
                            }
                            if (obj.has("tr")) {
                                sched.setTrigger(
                                        obj.get("tr").getAsString()
                                );
                            }
                            if (obj.has("s")) {
                                sched.setSid(
                                        obj.get("s").getAsString()
                                );
                            }
                            if (obj.has("idx")) {
                                sched.setIndex(
                                        obj.get("idx").getAsInt()
                                );
                            }
                            if (obj.has("mnn")) {
                                sched.setMapNickName(
                                        obj.get("mnn").getAsString()
                                );
                            }
                            if (obj.has("mi")) {
                                sched.setMid(
                                        obj.get("mi").getAsString()
                                );
                            }
                            if (obj.has("sta")) {
                                sched.setState(
                                        obj.get("sta").getAsInt()
                                );
                            }
                            // A fresh action and contents map per row, so rows never share
                            // content.
                            SchedAction action = new SchedAction();
                            HashMap<String, String> contents = new HashMap<>();
                            action.setName("clean");
                            if (obj.has("ty")) {
                                contents.put(
                                        "type",
                                        obj.get("ty").getAsString()
                                );
                            }
                            if (obj.has("sub")) {
                                contents.put(
                                        "subtype",
                                        obj.get("sub").getAsString()
                                );
                            }
                            if (obj.has("an")) {
                                contents.put(
                                        "areaName",
                                        obj.get("an").getAsString()
                                );
                            }
                            // Gson writes an empty map as {}, so a row with none of ty, sub or an
                            // still gets a jsonStr.
                            String json = new Gson().toJson(contents);
                            action.setJsonStr(json);
                            sched.setContent(action);
                            scheds.add(sched);
                        }
                    }
                }
                // The payload is always a list, possibly empty, never null.
                record.setPayload(scheds);
                break;
            }
            // Shares the CALCED_sched key with Sched, but the list holds whatever sched.getSched()
            // returns rather than the SchedV2 beans, and the action content is read from a nested
            // content object instead of top-level keys.
            case "Sched_V2": {
                ArrayList<Object> scheds = new ArrayList<>();
                record.setType("CALCED_sched");
                if (!jsonElement.isJsonNull() && jsonElement.isJsonArray()) {
                    for (int i = 0; i < jsonElement.getAsJsonArray().size(); i++) {
                        JsonObject obj = jsonElement.getAsJsonArray().get(i).getAsJsonObject();
                        if (obj != null) {
                            SchedV2 sched = new SchedV2();
                            if (obj.has("e")) {
                                sched.setEnable(obj.get("e").getAsInt());
                            }
                            if (obj.has("r")) {
                                sched.setRepeat(obj.get("r").getAsString());
                            }
                            if (obj.has("h")) {
                                sched.setHour(obj.get("h").getAsInt());
                            }
                            if (obj.has("m")) {
                                sched.setMinute(obj.get("m").getAsInt());
                            }
                            if (obj.has("s")) {
                                sched.setSid(obj.get("s").getAsString());
                            }
                            if (obj.has("idx")) {
                                sched.setIndex(obj.get("idx").getAsInt());
                            }
                            if (obj.has("mnn")) {
                                sched.setMapNickName(obj.get("mnn").getAsString());
                            }
                            if (obj.has("mi")) {
                                sched.setMid(obj.get("mi").getAsString());
                            }
                            if (obj.has("sta")) {
                                sched.setState(obj.get("sta").getAsInt());
                            }
                            // Without a content object the action's name and jsonStr are never
                            // set, yet the action is still attached to the schedule.
                            SchedActionV2 action = new SchedActionV2();
                            SchedActionV2.Content contents = new SchedActionV2.Content();
                            if (obj.has("content")) {
                                JsonObject jsonObject = obj.get("content").getAsJsonObject();
                                action.setName("clean");
                                if (jsonObject.has("ty")) {
                                    // Only this V2 path converts the type through
                                    // CodeConverter.numberToMapType; the Sched case above copies
                                    // ty unchanged.
                                    contents.setType(
                                            CodeConverter.numberToMapType(jsonObject.get("ty").getAsString())
                                    );
                                }
                                if (jsonObject.has("sub")) {
                                    contents.setSubtype(
                                            jsonObject.get("sub").getAsString()
                                    );
                                }
                                if (jsonObject.has("an")) {
                                    contents.setAreaName(
                                            jsonObject.get("an").getAsString()
                                    );
                                }
                                if (jsonObject.has("value")) {
                                    contents.setValue(
                                            jsonObject.get("value").getAsString()
                                    );
                                }
                                SchedActionV2.JsonStr2 jsonStr = new SchedActionV2.JsonStr2();
                                jsonStr.setContent(contents);
                                action.setJsonStr(jsonStr);
                            }
                            sched.setContent(action);
                            scheds.add(sched.getSched());
                        }
                    }
                }
                record.setPayload(scheds);
                break;
            }
            // Both versions end as a CleanInfo: the V2 body is decoded as CleanInfoV2 and
            // unwrapped with getCleanInfo, so the steps below and the cache see one shape.
            case "CleanInfo_V2":
            case "CleanInfo": {
                CleanInfo info;
                if (s.equals("CleanInfo_V2")) {
                    CleanInfoV2 cleanInfo = (CleanInfoV2) ProtocolUtils.parseJson(onMsg, new TypeToken<CleanInfoV2>() {
                    }.getType());
                    info = cleanInfo.getCleanInfo();
                } else {
                    info = (CleanInfo) ProtocolUtils.parseJson(onMsg, new TypeToken<CleanInfo>() {
                    }.getType());
                }
                // The clean state's type is renamed through toModeName only when it is present and
                // non-empty; otherwise it is stored unchanged.
                CleanState cleanState = info.getCleanState();
                if (cleanState != null && !TextUtils.isEmpty(cleanState.getType())) {
                    String cleanType = cleanState.getType();
                    cleanState.setType(
                            ProtocolUtils.toModeName(cleanType)
                    );
                }
                record.setPayload(info);
                record.setType("CALCED_cleaninfo");
                break;
            }
            // adpterToEcoType is called on the decoded bean before it is stored; a null decode
            // skips the call and stores a null payload.
            case "Stats": {
                StatisticsData statsData = (StatisticsData) ProtocolUtils.parseJson(onMsg, new TypeToken<StatisticsData>() {
                }.getType());

                if (statsData != null) {
                    statsData.adpterToEcoType();
                }

                record.setPayload(statsData);
                record.setType("CALCED_stats");
                break;
            }
            // Only an object body whose code field is a non-empty array yields a DeviceError; an
            // array body, a non-array code or an empty array stores a null payload under
            // CALCED_error. For {"code":[101,102]} the error holds the list [101, 102].
            case "Warning": {
                DeviceError deviceError = null;
                if (ProtocolUtils.isObject(jsonElement)) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    JsonArray array = ProtocolUtils.isArray(jsonObject.get("code")) ? jsonObject.get("code").getAsJsonArray() : null;
                    if (array != null) {
                        int length = array.size();
                        Integer[] tempArrays = new Integer[length];
                        for (int i = 0; i < array.size(); i++) {
                            tempArrays[i] = array.get(i).getAsInt();
                        }
                        if (length > 0) {
                            List<Integer> objects = Arrays.asList(tempArrays);
                            if (objects != null) {
                                deviceError = new DeviceError();
                                // Copied into an ArrayList because Arrays.asList returns a
                                // fixed-size view backed by tempArrays.
                                deviceError.setCode(new ArrayList<>(objects));
                            }
                        }
                    }
                }
                record.setPayload(deviceError);
                record.setType("CALCED_error");
                break;
            }
            // The only single-call case that decodes a list: one LifeSpan per element of the body
            // array.
            case "LifeSpan": {
                record.setPayload(ProtocolUtils.parseJson(onMsg, new TypeToken<ArrayList<LifeSpan>>() {
                }.getType()));
                record.setType("CALCED_lifespan");
                break;
            }
            case "Speed": {
                record.setPayload(ProtocolUtils.parseJson(onMsg, new TypeToken<Speed>() {
                }.getType()));
                record.setType("CALCED_speed");
                break;
            }
            case "Sleep": {
                record.setPayload(ProtocolUtils.parseJson(onMsg, new TypeToken<Sleep>() {
                }.getType()));
                record.setType("CALCED_sleep");
                break;
            }
            case "Voice": {
                record.setPayload(ProtocolUtils.parseJson(onMsg, new TypeToken<Voice>() {
                }.getType()));
                record.setType("CALCED_voice");
                break;
            }
            case "DusterRemind": {
                record.setPayload(ProtocolUtils.parseJson(onMsg, new TypeToken<DusterRemind>() {
                }.getType()));
                record.setType("CALCED_dusterremind");
                break;
            }
            case "Volume": {
                record.setPayload(ProtocolUtils.parseJson(onMsg, new TypeToken<Volume>() {
                }.getType()));
                record.setType("CALCED_volume");
                break;
            }
            case "BreakPoint": {
                record.setPayload(ProtocolUtils.parseJson(onMsg, new TypeToken<BreakPoint>() {
                }.getType()));
                record.setType("CALCED_breakpoint");
                break;
            }
            case "CarpertPressure": {
                record.setPayload(ProtocolUtils.parseJson(onMsg, new TypeToken<CarpertPressure>() {
                }.getType()));
                record.setType("CALCED_carpertpressure");
                break;
            }
            case "Block": {
                record.setPayload(ProtocolUtils.parseJson(onMsg, new TypeToken<Block>() {
                }.getType()));
                record.setType("CALCED_block");
                break;
            }
            case "NetInfo": {
                record.setPayload(ProtocolUtils.parseJson(onMsg, new TypeToken<NetInfo>() {
                }.getType()));
                record.setType("CALCED_netinfo");
                break;
            }
            case "WaterInfo": {
                record.setPayload(ProtocolUtils.parseJson(onMsg, new TypeToken<WaterInfo>() {
                }.getType()));
                record.setType("CALCED_waterinfo");
                break;
            }
            // The wire name ChargingState maps to the ChargeState bean under CALCED_chargestate.
            case "ChargingState": {
                record.setPayload(ProtocolUtils.parseJson(onMsg, new TypeToken<ChargeState>() {
                }.getType()));
                record.setType("CALCED_chargestate");
                break;
            }
            // Separate from BreakPoint above, with its own bean and type key.
            case "BreakPointStatus": {
                record.setPayload(ProtocolUtils.parseJson(onMsg, new TypeToken<BreakPointStatus>() {
                }.getType()));
                record.setType("CALCED_breakpointstatus");
                break;
            }
            case "Ota": {
                // Keep the cached response header's firmware version in sync
                if (jsonElement.isJsonObject()) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    // A missing or empty "cver" leaves the cache untouched. dataCache must be
                    // non-null once a version arrives.
                    String fw = jsonObject.has("cver") && !jsonObject.get("cver").isJsonNull() ? jsonObject.get("cver").getAsString() : null;
                    if (!TextUtils.isEmpty(fw)) {
                        // An existing cached header is changed in place rather than put again, so
                        // any code already holding that object sees the new version.
                        RespHeader respHeader = (RespHeader) dataCache.get("CALCED_resp_header");
                        if (respHeader != null) {
                            respHeader.setFwVer(fw);
                        } else {
                            RespHeader newRespHeader = new RespHeader();
                            newRespHeader.setFwVer(fw);
                            dataCache.put("CALCED_resp_header", newRespHeader);
                        }
                    }
                }
                // The OTA payload is decoded from the same body whether or not a version was found
                // above.
                record.setType("CALCED_ota");
                record.setPayload(
                        ProtocolUtils.parseJson(onMsg, new TypeToken<OTA>() {
                        }.getType())
                );
                break;
            }
            case "RelocationState": {
                record.setPayload(ProtocolUtils.parseJson(onMsg, new TypeToken<RelocationState>() {
                }.getType()));
                record.setType("CALCED_relocationstate");
                break;
            }
            // Unknown properties return null, so the listener goes on to its map-command check and
            // parseEvent.
            default:
                return null;
        }
        return record;
    }

    /**
     * Checks only for Evt itself; any other name is passed on whole, so that record comes from
     * parseMethodResult and carries that method's own code, not the upstream code set just above.
     */
    public Record parseEvent(String s, String onMsg) {
        Record record = new Record();
        record.setCode(RobotMsgBean.UPSTREAM_DATA_ID);
        if (s.equals("Evt")) {
            Event event = new Event();
            // The Evt body must be a bare integer string such as "1007", or Integer.valueOf throws
            // NumberFormatException; such a body is neither object nor array, which is why
            // parseNotification returned null for it.
            event.setCode(Integer.valueOf(onMsg));
            record.setPayload(event);
            record.setType("CALCED_evt");
        } else {
            return parseMethodResult(s, onMsg);
        }
        return record;
    }

    /**
     * Passes the unparsed name, prefix included, and the raw body to the map manager; the listener
     * calls this for map commands instead of parsing them.
     */
    public void notifyCallback(String s, String onMsg) {
        if (callback != null) {
            callback.handleCalced(s, onMsg);
        }
    }
}
