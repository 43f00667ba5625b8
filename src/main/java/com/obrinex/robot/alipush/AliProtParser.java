/*
 * Turns pushed JSON into PropertyItem records under fixed "CALCED_" keys, which AliProtListener
 * then posts to the data hub. parseProperty handles property entries, parseEvent handles event
 * identifiers, and the static parseMapData handles map messages by type; each returns null for a
 * name it does not know. A single Battery object lives across calls so the low-battery flag and
 * the level arrive separately but merge. Ota also writes a firmware version into the store's
 * response header, and ResultEvt and forwardPayload hand data to the MapDataManager when one was
 * supplied.
 */
package com.obrinex.robot.alipush;

import android.text.TextUtils;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.map.manager.MapDataManager;
import com.obrinex.robot.response.model.StatusEntry;
import com.obrinex.robot.response.property.PropertyItem;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.Battery;
import com.obrinex.robot.robotdata.ecoprotocol.data.Block;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPointStatus;
import com.obrinex.robot.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.robot.robotdata.ecoprotocol.data.ChargeState;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanState;
import com.obrinex.robot.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.robot.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.robot.robotdata.ecoprotocol.data.Event;
import com.obrinex.robot.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.robot.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.robot.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapDataInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapState;
import com.obrinex.robot.robotdata.ecoprotocol.data.NetInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.OTA;
import com.obrinex.robot.robotdata.ecoprotocol.data.Pos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.robot.robotdata.ecoprotocol.data.ResponseMsg;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.obrinex.robot.robotdata.ecoprotocol.data.SchedAction;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.robot.robotdata.ecoprotocol.data.Speed;
import com.obrinex.robot.robotdata.ecoprotocol.data.StatisticsData;
import com.obrinex.robot.robotdata.ecoprotocol.data.TotalStatisticsData;
import com.obrinex.robot.robotdata.ecoprotocol.data.Voice;
import com.obrinex.robot.robotdata.ecoprotocol.data.Volume;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.robot.robotmanager.RobotDataHub;
import com.obrinex.robot.robotmanager.RobotInfo2;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.IOTPayload;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliProtParser {
    /**
     * Map manager given at construction; it receives result events and raw map payloads, and both
     * uses are skipped when it is null.
     */
    private MapDataManager callback;
    private RobotInfo2 robotManager;
    /**
     * Shared by the LowBattery and BatteryState cases; the same object is mutated and posted each
     * time.
     */
    private Battery battery = new Battery();
    private String logTag = "AliProtDistCollection";

    public AliProtParser(RobotInfo2 robotManager, MapDataManager dataManager) {
        this.callback = dataManager;
        this.robotManager = robotManager;
    }

    /**
     * msgType is the message content as a JSON string, deserialized by Gson into the class chosen
     * by type; the item type comes from parseActionId(type).
     */
    public static PropertyItem parseMapData(String type, String msgType) {
        Gson gson = new Gson();
        PropertyItem item = new PropertyItem();
        // get and on variants of a message share one key, so a queried value and a pushed value
        // overwrite each other in the store.
        switch (type) {
            case "getMapInfo":
            case "onMapInfo": {
                item.setType(ResponseUtils.parseActionId(type));
                item.setKey("CALCED_mapinfo");
                item.setValue(gson.fromJson(msgType, MultiMapDataInfo.class));
                break;
            }
            case "getMapState":
            case "onMapState": {
                item.setType(ResponseUtils.parseActionId(type));
                item.setKey("CALCED_mapstate");
                item.setValue((com.obrinex.robot.robotdata.ecoprotocol.data.MapState) gson.fromJson(msgType, com.obrinex.robot.robotdata.ecoprotocol.data.MapState.class));
                break;
            }
            case "getMapTrace":
            case "onMapTrace": {
                item.setType(ResponseUtils.parseActionId(type));
                item.setKey("CALCED_maptrace");
                item.setValue(gson.fromJson(msgType, MapTrace.class));
                break;
            }
            case "onMajorMap":
            case "getMajorMap": {
                // Null-checked before the type is shortened through toStatusAbbr, since fromJson
                // can return null.
                MajorMap majorMap = gson.fromJson(msgType, MajorMap.class);
                if (majorMap != null) {
                    majorMap.setType(ResponseUtils.toStatusAbbr(majorMap.getType()));
                }
                item.setType(ResponseUtils.parseActionId(type));
                item.setKey("CALCED_majormap");
                item.setValue(majorMap);
                break;
            }
            // Only the query form is handled here; no push variant maps to this key.
            case "getTotalStats": {
                item.setType(ResponseUtils.parseActionId(type));
                item.setValue(gson.fromJson(msgType, TotalStatisticsData.class));
                item.setKey("CALCED_totalstats");
                break;
            }
            case "onCachedMapInfo":
            case "getCachedMapInfo": {
                item.setType(ResponseUtils.parseActionId(type));
                item.setKey("CALCED_multilayermap");
                item.setValue(gson.fromJson(msgType, MultiMapInfos.class));
                break;
            }
            case "onMinorMap":
            case "getMinorMap": {
                item.setType(ResponseUtils.parseActionId(type));
                item.setKey("CALCED_minormap");
                item.setValue(gson.fromJson(msgType, MinorMap.class));
                break;
            }
            // Set replies use their own keys, apart from the get/on keys of the same data; here
            // the content is read as a ResponseMsg.
            case "setCachedMapInfo": {
                item.setType(ResponseUtils.parseActionId(type));
                item.setKey("CALCED_setmultilayermap");
                item.setValue(gson.fromJson(msgType, ResponseMsg.class));
                break;
            }
            // All three variants, including getPos_V2, land on the same position key.
            case "onPos":
            case "getPos":
            case "getPos_V2": {
                item.setType(ResponseUtils.parseActionId(type));
                item.setKey("CALCED_pos");
                item.setValue(gson.fromJson(msgType, Pos.class));
                break;
            }
            // The reply to a set is stored under CALCED_setmapset, apart from the reported map
            // set, though both deserialize as MapSet.
            case "setMapSet": {
                item.setType(ResponseUtils.parseActionId(type));
                item.setKey("CALCED_setmapset");
                item.setValue(gson.fromJson(msgType, MapSet.class));
                break;
            }
            case "getMapSet":
            case "onMapSet": {
                item.setType(ResponseUtils.parseActionId(type));
                item.setKey("CALCED_mapset");
                item.setValue(gson.fromJson(msgType, MapSet.class));
                break;
            }
            case "setMapSubSet": {
                item.setType(ResponseUtils.parseActionId(type));
                item.setKey("CALCED_setmapsubset");
                item.setValue(gson.fromJson(msgType, MapSubSet.class));
                break;
            }
            case "onMapSubSet":
            case "getMapSubSet": {
                item.setType(ResponseUtils.parseActionId(type));
                item.setKey("CALCED_mapsubset");
                item.setValue(gson.fromJson(msgType, MapSubSet.class));
                break;
            }
            // Unknown types yield null, and the caller then posts nothing.
            default: {
                return null;
            }
        }

        return item;
    }

    /**
     * Exceptions from any case propagate; the listener catches them per entry, so one bad property
     * never stops the rest.
     */
    public PropertyItem parseProperty(Map.Entry<String, JsonElement> entry, RobotDataHub robotStore) throws Exception {
        // No type is set on property items; the listener posts them all as UPSTREAM_DATA_ID.
        PropertyItem item = new PropertyItem();
        Logger.log(logTag, "====key===" + entry.getKey());
        switch (entry.getKey()) {
            case "NetInfo": {
                // parseValue receives a full Type from TypeToken, which also lets the LifeSpan
                // case ask for a generic ArrayList of LifeSpan.
                item.setValue(ResponseUtils.parseValue(entry.getValue(), new TypeToken<NetInfo>() {
                }.getType()));
                item.setKey("CALCED_netinfo");
                break;
            }
            case "CleanInfo": {
                CleanInfo info = (CleanInfo) ResponseUtils.parseValue(entry.getValue(), new TypeToken<CleanInfo>() {
                }.getType());
                // The clean state's type is renamed through toModeName before the item is stored.
                CleanState state = info.getCleanState();
                if (state != null) {
                    state.setType(ResponseUtils.toModeName(state.getType()));
                }
                item.setValue(info);
                item.setKey("CALCED_cleaninfo");
                break;
            }
            case "ChargingState": {
                // Only the integer value is read; the mode is always "slot" and a new ChargeState
                // is built on each report.
                int state = entry.getValue().getAsJsonObject().get("value").getAsInt();
                ChargeState chargeState = new ChargeState();
                chargeState.setIsCharging(state);
                chargeState.setMode("slot");
                item.setValue(chargeState);
                item.setKey("CALCED_chargestate");
                break;
            }
            case "BreakPoint": {
                item.setValue(ResponseUtils.parseValue(entry.getValue(), new TypeToken<BreakPoint>() {
                }.getType()));
                item.setKey("CALCED_breakpoint");
                break;
            }
            case "Volume": {
                item.setValue(ResponseUtils.parseValue(entry.getValue(), new TypeToken<Volume>() {
                }.getType()));
                item.setKey("CALCED_volume");
                break;

            }
            case "LowBattery": {
                int value = entry.getValue().getAsJsonObject().get("value").getAsInt();
                // Keeps a level already known, or "0" if none: a LowBattery of 1 arriving first
                // yields value "0" with isLow 1.
                battery.setValue(TextUtils.isEmpty(battery.getValue()) ? "0" : battery.getValue());
                battery.setIsLow(value);
                item.setValue(battery);
                item.setKey("CALCED_battery");
                break;
            }
            case "BatteryState": {
                int value = entry.getValue().getAsJsonObject().get("value").getAsInt();
                // A level report keeps the last low flag, defaulting to 1 when none was seen:
                // after LowBattery 1, BatteryState 80 gives value "80" with isLow 1.
                int isLow = battery.getIsLow() != null ? battery.getIsLow() : 1;
                battery.setIsLow(isLow);
                battery.setValue("" + value);
                item.setValue(battery);
                item.setKey("CALCED_battery");
                break;

            }
            case "Warning": {
                // The value field is itself a JSON string and is parsed a second time.
                String json = entry.getValue().getAsJsonObject().get("value").getAsString();
                JsonElement element = new JsonParser().parse(json);
                DeviceError error = null;
                if (ResponseUtils.isValidObject(element)) {
                    JsonElement codeElement = element.getAsJsonObject().get("code");
                    // A missing or non-array code leaves error null; e.g. code [102,104] becomes a
                    // DeviceError with codes 102 and 104.
                    JsonArray array = codeElement != null && codeElement.isJsonArray() ? codeElement.getAsJsonArray() : null;
                    if (array != null) {
                        Integer[] codes = new Integer[array.size()];
                        for (int i = 0; i < array.size(); i++) {
                            codes[i] = array.get(i).getAsInt();
                        }
                        // An empty array also leaves error null, so the item is then posted with a
                        // null value.
                        List<Integer> codeList = codes.length > 0 ? Arrays.asList(codes) : null;
                        if (codeList != null) {
                            error = new DeviceError();
                            error.setCode(new ArrayList<>(codeList));
                        }
                    }
                }
                item.setValue(error);
                item.setKey("CALCED_error");
                break;
            }
            // The value string is parsed for cver separately from the OTA object built below; an
            // empty or null cver leaves the header untouched.
            case "Ota": {
                String json = entry.getValue().getAsJsonObject().get("value").getAsString();
                JsonElement element = new JsonParser().parse(json);
                if (element.isJsonObject()) {
                    JsonElement cverElement = element.getAsJsonObject().get("cver");
                    String cver = cverElement != null && !cverElement.isJsonNull() ? cverElement.getAsString() : null;
                    if (!TextUtils.isEmpty(cver)) {
                        // A header already in the store is updated in place; otherwise a new one
                        // holding only the firmware version is stored.
                        RespHeader header = (RespHeader) robotStore.get("CALCED_resp_header");
                        if (header == null) {
                            header = new RespHeader();
                            header.setFwVer(cver);
                            robotStore.put("CALCED_resp_header", header);
                        } else {
                            header.setFwVer(cver);
                        }
                    }
                }
                item.setKey("CALCED_ota");
                // The OTA value is parsed from the whole entry whether or not a cver was found.
                OTA ota = (OTA) ResponseUtils.parseValue(entry.getValue(), new TypeToken<OTA>() {
                }.getType());
                item.setValue(ota);
                break;
            }
            case "Block": {
                item.setValue(ResponseUtils.parseValue(entry.getValue(), new TypeToken<Block>() {
                }.getType()));
                item.setKey("CALCED_block");
                break;
            }
            case "LifeSpan": {
                item.setValue(ResponseUtils.parseValue(entry.getValue(), new TypeToken<ArrayList<LifeSpan>>() {
                }.getType()));
                item.setKey("CALCED_lifespan");
                break;
            }
            // adpterToEcoType is only applied to a non-null result.
            case "Stats": {
                StatisticsData statisticsData = (StatisticsData) ResponseUtils.parseValue(entry.getValue(), new TypeToken<StatisticsData>() {
                }.getType());
                if (statisticsData != null) {
                    statisticsData.adpterToEcoType();
                }
                item.setValue(statisticsData);
                item.setKey("CALCED_stats");
                break;
            }
            case "Sched": {
                // The key is set before parsing, so an invalid entry or a non-array value still
                // posts an empty list.
                item.setKey("CALCED_sched");
                List<Sched> scheduals = new ArrayList<>();
                if (ResponseUtils.isValidObject(entry.getValue())) {
                    String json = entry.getValue().getAsJsonObject().get("value").getAsString();
                    JsonElement element = new JsonParser().parse(json);
                    // The value string holds a JSON array with one object per schedule entry.
                    if (!element.isJsonNull() && element.isJsonArray()) {
                        for (int i = 0; i < element.getAsJsonArray().size(); i++) {
                            JsonObject object = element.getAsJsonArray().get(i).getAsJsonObject();
                            if (object != null) {
                                Sched schedual = new Sched();
                                // These short fields are read without a presence check; a missing
                                // one throws, and the listener then drops the whole Sched
                                // property.
                                schedual.setEnable(object.get("e").getAsInt());
                                schedual.setRepeat(object.get("r").getAsString());
                                schedual.setHour(object.get("h").getAsInt());
                                schedual.setMinute(object.get("m").getAsInt());
                                schedual.setTrigger(object.get("tr").getAsString());
                                schedual.setSid(object.get("s").getAsString());
                                // idx, mnn, mi and sta are optional and left unset when absent.
                                if (object.has("idx")) {
                                    schedual.setIndex(object.get("idx").getAsInt());
                                }
                                if (object.has("mnn")) {
                                    schedual.setMapNickName(object.get("mnn").getAsString());
                                }
                                if (object.has("mi")) {
                                    schedual.setMid(object.get("mi").getAsString());
                                }
                                if (object.has("sta")) {
                                    schedual.setState(object.get("sta").getAsInt());
                                }
                                // The action name is always "clean"; ty becomes "type", with sub,
                                // an and content added only when present.
                                SchedAction action = new SchedAction();
                                Map<String, String> jsonStr = new HashMap<>();
                                action.setName("clean");
                                jsonStr.put("type", object.get("ty").getAsString());
                                if (object.has("sub")) {
                                    jsonStr.put("subtype", object.get("sub").getAsString());
                                }
                                if (object.has("an")) {
                                    jsonStr.put("areaName", object.get("an").getAsString());
                                }
                                if (object.has("content")) {
                                    jsonStr.put("content", object.get("content").getAsString());
                                }
                                // The map is stored as a JSON string: an entry with ty "auto" and
                                // no optional fields gives {"type":"auto"}.
                                action.setJsonStr(new Gson().toJson(jsonStr));
                                schedual.setContent(action);
                                scheduals.add(schedual);
                            }
                        }
                    }
                }
                item.setValue(scheduals);
                break;
            }
            // From here on, each property maps one-to-one through parseValue to its own lowercase
            // CALCED key.
            case "Speed": {
                item.setValue(ResponseUtils.parseValue(entry.getValue(), new TypeToken<Speed>() {
                }.getType()));
                item.setKey("CALCED_speed");
                break;
            }
            case "Sleep": {
                item.setValue(ResponseUtils.parseValue(entry.getValue(), new TypeToken<Sleep>() {
                }.getType()));
                item.setKey("CALCED_sleep");
                break;
            }
            case "Voice": {
                item.setValue(ResponseUtils.parseValue(entry.getValue(), new TypeToken<Voice>() {
                }.getType()));
                item.setKey("CALCED_voice");
                break;
            }
            case "RelocationState": {
                item.setValue(ResponseUtils.parseValue(entry.getValue(), new TypeToken<RelocationState>() {
                }.getType()));
                item.setKey("CALCED_relocationstate");
                break;
            }
            case "WaterInfo": {
                item.setValue(ResponseUtils.parseValue(entry.getValue(), new TypeToken<WaterInfo>() {
                }.getType()));
                item.setKey("CALCED_waterinfo");
                break;
            }
            case "MultiMapState": {
                item.setValue(ResponseUtils.parseValue(entry.getValue(), new TypeToken<MultiMapState>() {
                }.getType()));
                item.setKey("CALCED_multimapstate");
                break;
            }
            case "BreakPointStatus": {
                item.setValue(ResponseUtils.parseValue(entry.getValue(), new TypeToken<BreakPointStatus>() {
                }.getType()));
                item.setKey("CALCED_breakpointstatus");
                break;
            }
            case "CarpertPressure": {
                item.setValue(ResponseUtils.parseValue(entry.getValue(), new TypeToken<CarpertPressure>() {
                }.getType()));
                item.setKey("CALCED_carpertpressure");
                break;
            }

            case "DusterRemind": {
                item.setValue(ResponseUtils.parseValue(entry.getValue(), new TypeToken<DusterRemind>() {
                }.getType()));
                item.setKey("CALCED_dusterremind");
                break;
            }
            // Property names not listed return null, which the listener skips.
            default: {
                return null;
            }
        }
        return item;
    }

    /**
     * key has already passed the listener's event-name filter; value is the event's value object.
     */
    public PropertyItem parseEvent(String key, JsonElement value) {
        PropertyItem item = new PropertyItem();
        switch (key) {
            case "Evt": {
                // Only the code is copied; the type is set to UPSTREAM_DATA_ID explicitly.
                int code = value.getAsJsonObject().get("code").getAsInt();
                Event event = new Event();
                event.setCode(code);
                item.setValue(event);
                item.setType(RobotMsgBean.UPSTREAM_DATA_ID);
                item.setKey("CALCED_evt");
                break;
            }
            case "ResultEvt": {
                // The whole value object is deserialized and passed to the map manager before the
                // item is returned; no type is set here.
                StatusEntry err = new Gson().fromJson(value.getAsJsonObject(), StatusEntry.class);
                item.setValue(err);
                item.setKey("CALCED_request_error");
                if (callback != null) {
                    // Called on the caller's thread, before the listener queues the item for the
                    // main thread.
                    callback.onResultEvent(err);
                }
                break;
            }
            case "OnMapData": {
                // content is itself a JSON string, handed unparsed to parseMapData together with
                // type.
                String type = value.getAsJsonObject().get("type").getAsString();
                String msgType = value.getAsJsonObject().get("content").getAsString();
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(msgType)) {
                    // Through the listener, this path only sees map types missing from the
                    // map-name list, since listed ones were forwarded raw.
                    return parseMapData(type, msgType);
                }
                break;
            }
            default:
                return null;
        }
        return item;
    }


    /**
     * Passes the raw report to the map manager unchanged; without one the payload is dropped.
     */
    public void forwardPayload(String s, IOTPayload<String> request, String msgId) {
        if (null != callback) {
            callback.onReceivePayload(s, request, msgId);
        }
    }
}
