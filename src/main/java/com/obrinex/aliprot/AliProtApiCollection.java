/*
 * Sends commands and queries to a cleaning robot and hands the replies back to callers. Most
 * public methods serialise their argument with Gson and wrap it in one of two JSON request shapes.
 * A property write carries iotId and items; a service call carries iotId, identifier and args. The
 * request then goes through sendRequest to the shared IOTDevice, and a ResponseListener bound to
 * the shared DataCache and to a key string turns the reply into a cache entry and a callback. The
 * request builders read robot.category and msgId, and sendRequest reads device and target, so
 * these fields must be set before any request method runs. A few methods bypass the device and
 * call cloud HTTP endpoints directly through IOTClient or NetRequestUtil, reporting through
 * EcoRobotResponseListener instead.
 */
package com.obrinex.aliprot;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.cache.ResultCallback;
import com.obrinex.u2.robotdata.ecoprotocol.data.Block;
import com.obrinex.u2.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.u2.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.u2.robotdata.ecoprotocol.data.Charge;
import com.obrinex.u2.robotdata.ecoprotocol.data.Clean;
import com.obrinex.u2.robotdata.ecoprotocol.data.ClearMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.DeviceStatus;
import com.obrinex.u2.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.u2.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.u2.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.u2.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.u2.robotdata.ecoprotocol.data.MultiMapState;
import com.obrinex.u2.robotdata.ecoprotocol.data.OTA;
import com.obrinex.u2.robotdata.ecoprotocol.data.OffLineMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.PlaySound;
import com.obrinex.u2.robotdata.ecoprotocol.data.Pos;
import com.obrinex.u2.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.u2.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.u2.robotdata.ecoprotocol.data.Sched;
import com.obrinex.u2.robotdata.ecoprotocol.data.Speed;
import com.obrinex.u2.robotdata.ecoprotocol.data.TotalStatisticsData;
import com.obrinex.u2.robotdata.ecoprotocol.data.Voice;
import com.obrinex.u2.robotdata.ecoprotocol.data.Volume;
import com.obrinex.u2.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.u2.robotmanager.RobotConfig;
import com.obrinex.u2.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.AliPanelDeviceMethodName;
import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTPayload;
import com.elnolor.lib_iot_client.IOTPayloadType;
import com.elnolor.lib_iot_client.IOTResponseListener;
import com.elnolor.lib_iot_client.NetRequest;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.Language;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.lib_iot_client.util.SLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import app.bridge.DataCache;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AliProtApiCollection {

    private String tag = "AliProtAPICollection";
    /**
     * Parser passed to every ResponseListener.handleResponse call, so each device reply is decoded
     * by the same instance.
     */
    protected ProtocolParser target;
    protected RobotConfig robot;
    /**
     * Attached as "msgid" only to SetMapData and GetMapData service calls; every other request
     * ignores it.
     */
    protected String msgId;
    /**
     * Target of every device request; while it is null, each request fails through its listener
     * with ErrCode.comErr instead of being sent.
     */
    public IOTDevice device;
    /**
     * Shared result cache; listeners file replies under key strings such as "Act", "GetMapData" or
     * "Properties", and setDeviceNick writes "NickName" here directly.
     */
    protected DataCache store = new DataCache();
    /**
     * Applies to each device request in sendRequest; the HTTP calls below set their own timeouts
     * or none.
     */
    private static final long TIMEOUT_MS = 15000;

    public abstract void init();

    /**
     * All device traffic funnels through here: the request string is wrapped as a JSON payload and
     * sent under the method name's wire value. A null listener makes the call fire-and-forget,
     * with both success and error dropped.
     */
    private void sendRequest(IOTDevice device, AliPanelDeviceMethodName methodName, String requestData, ResponseListener listener) {
        Logger.info(tag, "发送请求" + requestData);
        IOTPayload<String> requestPayload = new IOTPayload<>(IOTPayloadType.JSON, requestData);
        // The log line above is still written when the device is null. In that case the request is
        // dropped and the listener is told through onError, so callers get a failure.
        if (device == null) {
            if (listener != null) {
                listener.onError(ErrCode.comErr, "device is null");
            }
            return;
        }
        device.SendRequest(methodName.getValue(), requestPayload, TIMEOUT_MS, new IOTResponseListener<IOTPayload<String>>() {
            @Override
            public void onResponse(IOTPayload<String> responsePayload) {
                if (listener != null) {
                    // The raw reply string and the shared parser go to the listener, which decides
                    // how to decode it and where to store it.
                    listener.handleResponse(responsePayload.getPayload(), target);
                }
            }

            @Override
            public void onErr(int iotError, String iotErrMsg) {
                if (listener != null) {
                    listener.onError(iotError, iotErrMsg);
                }
            }
        });
    }

    /**
     * Builds a single-property write. The value is serialised to a JSON string first and stored as
     * a string, so it ends up encoded twice: a value that serialises to {"a":1} becomes items
     * {"key":"{\"a\":1}"} in the outer JSON.
     */
    private String buildSetPropertiesJson(RobotConfig mRobotConfig, String key, Object value) {
        Gson gson = new Gson();
        Map<String, Object> requestData = new HashMap<>();
        Map<String, Object> items = new HashMap<>();
        // iotId is filled from the config's category, not from any device identifier.
        requestData.put("iotId", mRobotConfig.category);
        items.put(key, gson.toJson(value));
        requestData.put("items", items);
        return gson.toJson(requestData);
    }

    /**
     * Same double encoding as buildSetPropertiesJson, repeated for each map entry; an empty map
     * yields "items":{}.
     */
    private String buildMultiItemsJson(RobotConfig mRobotConfig, HashMap<String, Object> map) {
        Map<String, Object> requestMap = new HashMap<>();
        Map<String, Object> items = new HashMap<>();
        Gson gson = new Gson();
        requestMap.put("iotId", mRobotConfig.category);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            items.put(entry.getKey(), gson.toJson(entry.getValue()));
        }
        requestMap.put("items", items);
        return new Gson().toJson(requestMap);
    }

    /**
     * Builds a service call: identifier picks the service, and args carries the sub-command in
     * type and the already serialised payload in content. Uses the robot field rather than a
     * parameter, so robot must be non-null.
     */
    private String buildServiceJson(String identifier, String type, String content) {
        Gson gson = new Gson();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("iotId", robot.category);
        requestData.put("identifier", identifier);
        Map<String, String> args = new HashMap<>();
        args.put("type", type);
        args.put("content", content);

        // The isEmpty check keeps a null identifier from reaching equals; msgid is only added for
        // the two map-data services.
        if (!TextUtils.isEmpty(identifier)) {
            if (identifier.equals("SetMapData") || identifier.equals("GetMapData")) {
                args.put("msgid", msgId);
            }
        }

        requestData.put("args", args);
        return gson.toJson(requestData);
    }


    /**
     * Reads a field by reflection, bypassing access checks. getDeclaredField searches only the
     * object's own class, so a field declared in a superclass, a missing field or a null object
     * all end in the catch and give null.
     */
    private Object readField(String name, Object object) {
        try {
            Class<?> mClass = object.getClass();
            Field mField = mClass.getDeclaredField(name);
            mField.setAccessible(true);
            return mField.get(object);
        } catch (Exception e) {
            return null;
        }
    }

    private ArrayList<Integer> toIntegerList(JSONArray array) {
        ArrayList<Integer> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    // An element that is not an int throws and is skipped after printing, so the
                    // result can be shorter than the array; a null array gives an empty list.
                    list.add(array.getInt(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }


    /**
     * Keep-alive style service call with no content and no listener, so neither a reply nor a
     * failure reaches the caller.
     */
    public void sendPing() {
        String requestData = buildServiceJson("Act", "appping", null);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, null);
    }

    public void playSound(PlaySound playSound, ResultCallback callback) {
        // A null argument returns at once and the callback is never called; most methods below
        // follow the same pattern.
        if (playSound == null)
            return;
        String requestData = buildServiceJson("Act", "playSound", new Gson().toJson(playSound));
        ResponseListener responseListener = new ResponseListener<>(store, "Act", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
    }

    /**
     * Renames the device through the cloud client rather than the device channel. The request ID
     * is generated up front and returned immediately, before the result arrives. On success the
     * nick is cached under that ID, and only then is the callback told.
     */
    public int setDeviceNick(Context context, String iotId, String iotToken, String nick, ResultCallback callback) {
        int requestID = RobotMsgBean.generateRequestID();
        IOTClient.getInstance(context.getApplicationContext()).SetDeviceNick(iotId, iotToken, nick, new EcoRobotResponseListener<Object>() {
            @Override
            public void onResult(Object result) {
                // Caching before callback.onSuccess means code reacting to the callback can
                // already read the new name from the store.
                store.putWithEvent(requestID, "NickName", nick);
                callback.onSuccess(null);
            }

            @Override
            public void onErr(int iotError, String iotErrMsg) {
                callback.onFail(iotError, iotErrMsg);
            }
        });
        return requestID;
    }

    /**
     * Returns the listener's code, or FAIL_TO_REQUEST_ID when the argument is null, so callers can
     * tell a rejected call apart from a sent one.
     */
    public int resetLifeSpan(LifeSpan lifeSpan, ResultCallback callback) {
        if (lifeSpan == null)
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        String requestData = buildServiceJson("Reset", "resetLifeSpan", new Gson().toJson(lifeSpan));
        ResponseListener responseListener = new ResponseListener<>(store, "Reset", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
        return responseListener.getCode();
    }

    /**
     * Property write: the Block is written under the "Block" item key, and the reply is cached
     * under the same key. setBreakPoint, setCarpetPressure, setDusterRemind, setSpeed and
     * setWaterInfo follow this exact pattern.
     */
    public int setBlock(Block block, ResultCallback callback) {
        if (block == null)
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        String requestData = buildSetPropertiesJson(robot, "Block", block);
        ResponseListener<Block> responseListener = new ResponseListener<>(store, "Block", callback);
        sendRequest(device, AliPanelDeviceMethodName.setProperties, requestData, responseListener);
        return responseListener.getCode();
    }

    public int setBreakPoint(BreakPoint breakPoint, ResultCallback callback) {
        if (breakPoint == null)
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        String requestData = buildSetPropertiesJson(robot, "BreakPoint", breakPoint);
        ResponseListener<BreakPoint> responseListener = new ResponseListener<>(store, "BreakPoint", callback);
        sendRequest(device, AliPanelDeviceMethodName.setProperties, requestData, responseListener);
        return responseListener.getCode();
    }

    public int setCarpetPressure(CarpertPressure carpertPressure, ResultCallback callback) {
        if (carpertPressure == null)
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        String requestData = buildSetPropertiesJson(robot, "CarpertPressure", carpertPressure);
        ResponseListener<CarpertPressure> responseListener = new ResponseListener<>(store, "CarpertPressure", callback);
        sendRequest(device, AliPanelDeviceMethodName.setProperties, requestData, responseListener);
        return responseListener.getCode();
    }

    public int setDusterRemind(DusterRemind dusterRemind, ResultCallback callback) {
        if (dusterRemind == null)
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        String requestData = buildSetPropertiesJson(robot, "DusterRemind", dusterRemind);
        ResponseListener<DusterRemind> responseListener = new ResponseListener<>(store, "DusterRemind", callback);
        sendRequest(device, AliPanelDeviceMethodName.setProperties, requestData, responseListener);
        return responseListener.getCode();
    }

    /**
     * Mutates the passed Sched: the content JSON's "type" is rewritten to a mode code before the
     * whole Sched is serialised and sent.
     */
    public void setSched(Sched sched, ResultCallback callback) {
        if (sched == null)
            return;
        String jsonStr = sched.getContent().getJsonStr();
        if (!TextUtils.isEmpty(jsonStr)) {
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(jsonStr);
            // Only a JSON object is rewritten; empty content or a non-object element is sent
            // unchanged. An object must carry a string "type" for the lookup to succeed.
            if (ProtocolUtils.isObject(jsonElement)) {
                String aliCode = ProtocolUtils.toModeCode(jsonElement.getAsJsonObject().get("type").getAsString());
                jsonElement.getAsJsonObject().addProperty("type", aliCode);
                String newJson = jsonElement.toString();
                sched.getContent().setJsonStr(newJson);
            }
        }
        String requestData = buildServiceJson("SetInfo", "setSched", new Gson().toJson(sched));
        ResponseListener<Sched> responseListener = new ResponseListener<>(store, "SetInfo", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
    }

    public void setMapSet(MapSet mapSet, ResultCallback<MapSet> callback) {
        if (mapSet == null)
            return;
        // SetMapData is one of the two identifiers that also carry msgId in args.
        String requestData = buildServiceJson("SetMapData", "setMapSet", new Gson().toJson(mapSet));
        ResponseListener<MapSet> responseListener = new ResponseListener<>(store, "SetMapData", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
    }

    public void setMapSubSet(MapSubSet mapSubSet, ResultCallback<MapSubSet> callback) {
        if (mapSubSet == null)
            return;
        String requestData = buildServiceJson("SetMapData", "setMapSubSet", new Gson().toJson(mapSubSet));
        ResponseListener<MapSubSet> responseListener = new ResponseListener<>(store, "SetMapData", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
    }

    public void setMultiMapState(MultiMapState multiMapState, ResultCallback<MultiMapState> callback) {
        if (multiMapState == null)
            return;
        String requestData = buildSetPropertiesJson(robot, "MultiMapState", multiMapState);
        ResponseListener<MultiMapState> responseListener = new ResponseListener<>(store, "MultiMapState", callback);
        sendRequest(device, AliPanelDeviceMethodName.setProperties, requestData, responseListener);
    }

    public void setCachedMapInfo(RobotMapInfo robotMapInfo, ResultCallback<MultiMapInfos> callback) {
        if (robotMapInfo == null)
            return;
        String requestData = buildServiceJson("SetMapData", "setCachedMapInfo", new Gson().toJson(robotMapInfo));
        // The reply is cached under "setCachedMapInfo" rather than the identifier, so it does not
        // share the "SetMapData" entry.
        ResponseListener<MultiMapInfos> responseListener = new ResponseListener<>(store, "setCachedMapInfo", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
    }

    public void setRelocationState(RelocationState relocationState, ResultCallback<RelocationState> callback) {
        if (relocationState == null)
            return;
        String requestData = buildServiceJson("SetInfo", "setRelocationState", new Gson().toJson(relocationState));
        // Sent as a SetInfo service but cached under "RelocationState", unlike setVoice and
        // setVolume, which cache under "SetInfo".
        ResponseListener<RelocationState> responseListener = new ResponseListener<>(store, "RelocationState", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
    }

    public int setSpeed(Speed speed, ResultCallback callback) {
        if (speed == null)
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        String requestData = buildSetPropertiesJson(robot, "Speed", speed);
        ResponseListener<Speed> responseListener = new ResponseListener<>(store, "Speed", callback);
        sendRequest(device, AliPanelDeviceMethodName.setProperties, requestData, responseListener);
        return responseListener.getCode();
    }

    /**
     * Returns 0 whether or not the request is sent, so callers cannot use the result to tell the
     * two apart.
     */
    public int setVoice(Voice voice, ResultCallback callback) {
        if (voice == null)
            return 0;
        String requestData = buildServiceJson("SetInfo", "setVoice", new Gson().toJson(voice));
        ResponseListener<Voice> responseListener = new ResponseListener<>(store, "SetInfo", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
        return 0;
    }

    public int setVolume(Volume volume, ResultCallback callback) {
        if (volume == null)
            return 0;
        String requestData = buildServiceJson("SetInfo", "setVolume", new Gson().toJson(volume));
        ResponseListener<Volume> responseListener = new ResponseListener<>(store, "SetInfo", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
        return 0;
    }

    public int setWaterInfo(WaterInfo waterInfo, ResultCallback callback) {
        if (waterInfo == null)
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        String requestData = buildSetPropertiesJson(robot, "WaterInfo", waterInfo);
        ResponseListener<WaterInfo> responseListener = new ResponseListener<>(store, "WaterInfo", callback);
        sendRequest(device, AliPanelDeviceMethodName.setProperties, requestData, responseListener);
        return responseListener.getCode();
    }

    public void charge(Charge charge, ResultCallback callback) {
        if (charge == null)
            return;
        String requestData = buildServiceJson("Act", "charge", new Gson().toJson(charge));
        ResponseListener<Charge> responseListener = new ResponseListener<>(store, "Act", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
    }

    public void clean(Clean clean, ResultCallback callback) {
        if (clean == null)
            return;
        String requestData = buildServiceJson("Act", "clean", new Gson().toJson(clean));
        ResponseListener<Clean> responseListener = new ResponseListener<>(store, "Act", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
    }

    public void clearMap(ClearMap clearMap, ResultCallback callback) {
        if (clearMap == null)
            return;
        // ClearMap uses the "Reset" service, the same identifier and cache key as resetLifeSpan.
        String requestData = buildServiceJson("Reset", "clearMap", new Gson().toJson(clearMap));
        ResponseListener<ClearMap> responseListener = new ResponseListener<>(store, "Reset", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
    }

    /**
     * Fetches voice packs over the cloud HTTP API, authenticated with the client's auth object.
     * The listener is required, since every outcome calls it.
     */
    public void getVoiceList(final Context context, String id, Language language, String did, final EcoRobotResponseListener<ArrayList<com.elnolor.lib_iot_client.ApiHandle.Voice>> responseListener) {
        try {
            JSONObject param = new JSONObject();
            param.put("auth", IOTClient.getInstance(context).GetAuth());
            param.put("mid", id);
            param.put("voiceLang", language.getLanguageCode());
            param.put("id", did);

            NetRequest request = new NetRequest();
            request.setParam(param.toString());
            request.setPath("/api/pim/voice/get");
            // Ten seconds here, against the fifteen used for device requests.
            request.setTimeout(10 * 1000);

            IOTClient.getInstance(context).SendNetRequest(request, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String respStr) {
                    Logger.debug(tag, "==getLanguageTone onSuccess==>>" + respStr);
                    try {
                        JSONObject respJson = new JSONObject(respStr);
                        int code = respJson.optInt("code", -1);
                        // A missing code reads as -1, so only an explicit 0 counts as success; any
                        // other code is passed to onErr with the server's msg.
                        if (code == 0) {
                            String voices = respJson.optString("voices");
                            ArrayList<com.elnolor.lib_iot_client.ApiHandle.Voice> voicesList = null;
                            // An empty or absent "voices" field gives onResult(null), not an empty
                            // list.
                            if (!TextUtils.isEmpty(voices)) {
                                voicesList = new Gson().fromJson(voices, new TypeToken<ArrayList<com.elnolor.lib_iot_client.ApiHandle.Voice>>() {
                                }.getType());
                            }
                            responseListener.onResult(voicesList);
                        } else {
                            responseListener.onErr(code, respJson.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        responseListener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Logger.debug(tag, "==onFail==>>" + errMsg);
                    responseListener.onErr(errCode, errMsg);
                }
            });

        } catch (Exception e) {
            // Failures while building the request are only printed, so the listener receives no
            // call in that case.
            e.printStackTrace();
        }
    }

    /**
     * Returns the listener's code, like the property writes, while the other map getters return
     * nothing.
     */
    public int getMajorMap(MajorMap majorMap, ResultCallback callback) {
        if (majorMap == null)
            return RobotMsgBean.FAIL_TO_REQUEST_ID;

        String requestData = buildServiceJson("GetMapData", "getMajorMap", new Gson().toJson(majorMap));
        ResponseListener<MajorMap> responseListener = new ResponseListener<>(store, "GetMapData", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
        return responseListener.getCode();
    }

    public void getMapSet(MapSet majorMap, ResultCallback<MapSet> callback) {
        if (majorMap == null)
            return;
        String requestData = buildServiceJson("GetMapData", "getMapSet", new Gson().toJson(majorMap));
        ResponseListener<MapSet> responseListener = new ResponseListener<>(store, "GetMapData", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
    }

    /**
     * Sends empty content and uses a raw listener type, so the reply type is left to the listener
     * and the parser.
     */
    public void getMapState(ResultCallback callback) {
        ResponseListener responseListener = new ResponseListener<>(store, "GetMapData", callback);
        String requestData = buildServiceJson("GetMapData", "getMapState", "");
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
    }

    public void getMapSubSet(MapSubSet mapSubSet, ResultCallback<MapSubSet> callback) {
        if (mapSubSet == null)
            return;
        String requestData = buildServiceJson("GetMapData", "getMapSubSet", new Gson().toJson(mapSubSet));
        ResponseListener<MapSubSet> responseListener = new ResponseListener<>(store, "GetMapData", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
    }

    public void getMapTrace(MapTrace mapTrace, ResultCallback callback) {
        if (mapTrace == null)
            return;
        String requestData = buildServiceJson("GetMapData", "getMapTrace", new Gson().toJson(mapTrace));
        ResponseListener<MapTrace> responseListener = new ResponseListener<>(store, "GetMapData", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
    }

    public void getMinorMap(MinorMap minorMap, ResultCallback<MinorMap> callback) {
        if (minorMap == null)
            return;
        String requestData = buildServiceJson("GetMapData", "getMinorMap", new Gson().toJson(minorMap));
        ResponseListener<MinorMap> responseListener = new ResponseListener<>(store, "GetMapData", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
    }

    public void getMapInfo(DeviceStatus deviceStatus, ResultCallback<DeviceStatus> callback) {
        if (deviceStatus == null)
            return;
        String requestData = buildServiceJson("GetMapData", "getMapInfo", new Gson().toJson(deviceStatus));
        ResponseListener<DeviceStatus> responseListener = new ResponseListener<>(store, "GetMapData", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
    }

    public void getCachedMapInfo(ResultCallback<MultiMapInfos> callback) {
        // Empty content; the reply is cached under "getCachedMapInfo", mirroring
        // setCachedMapInfo's separate key.
        String requestData = buildServiceJson("GetMapData", "getCachedMapInfo", "");
        ResponseListener<MultiMapInfos> responseListener = new ResponseListener<>(store, "getCachedMapInfo", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
    }

    /**
     * Queries the latest firmware descriptor over plain HTTPS on the download host through Volley,
     * outside the device channel. The language parameter is appended only when given.
     */
    public void checkFirmwareVersion(Context context, com.obrinex.common_utils.utils.lang.Language lang, String ver, String mid, String did, String mac, EcoRobotResponseListener<NewVersionInfo> responseListener) {
        String url = "https://" + DataParseUtil.getDlUrl(context);
        String path = "products/wukong/class/%s/firmware/latest.json?did=%s&sn=%s&ver=%s&module=%s&ts=%s";
        // For mid "m1", did "d1", mac "aa" and ver "1.0", this gives
        // products/wukong/class/m1/firmware/latest.json?did=d1&sn=aa&ver=1.0&module=fw0&ts=<current
        // millis>. The fresh timestamp makes each URL distinct.
        path = String.format(path, mid, did, mac, ver, "fw0", "" + System.currentTimeMillis());
        String queryUrl = url + "/" + path;
        if (lang != null) {
            queryUrl = queryUrl + "&lang=" + lang.getValue();
        }
        NetRequestUtil.getInstance(context).addStringRequest(queryUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                SLog.i("NewVersion", response);
                try {
                    NewVersionInfo newVersionInfo = new NewVersionInfo();
                    JSONObject jsonObject = new JSONObject(response);
                    // getString makes "version" mandatory; without it the JSONException path
                    // reports ErrCode.jsonDataErr.
                    String versionStr = jsonObject.getString("version");
                    newVersionInfo.version = versionStr;
                    if (jsonObject.has("fw0")) {
                        JSONObject fw0Obj = jsonObject.getJSONObject("fw0");
                        if (fw0Obj.has("changeLog")) {
                            // The change log is Base64 text inside the fw0 object, decoded into a
                            // String with the platform default charset; if absent, changeLog stays
                            // at its default.
                            newVersionInfo.changeLog = new String(DataParseUtil.getFromBase64(fw0Obj.getString("changeLog")));
                        }
                    }
                    // A missing "force" flag means not forced.
                    boolean isForce = jsonObject.optBoolean("force", false);
                    newVersionInfo.force = isForce;
                    responseListener.onResult(newVersionInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseListener.onErr(ErrCode.jsonDataErr, e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Every transport error from Volley is reported as ErrCode.comErr with the error's
                // message.
                responseListener.onErr(ErrCode.comErr, error.getMessage());
            }
        });
    }

    /**
     * Asks the portal for the device's offline map image, sending td, did and auth in the JSON
     * body.
     */
    public void getOfflineMap(Context context, String did, final EcoRobotResponseListener<OffLineMap> responseListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("td", "GetOfflineMap");
            jsonObject.put("did", did);
            JSONObject auth = IOTClient.getInstance(context).GetAuth();
            jsonObject.put("auth", auth);

            String hostStr = IOTClient.getInstance(context).GetHost(HostType.PORTAL);
            // The host comes from the client's PORTAL host entry, so the endpoint follows the
            // client's region settings.
            String url = "https://" + hostStr + "/api/lg/log.do";
            // method 1: POST
            NetRequestUtil.getInstance(context).addJSONRequest(1, url, jsonObject, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String respStr) {
                    try {
                        JSONObject jsonObject = new JSONObject(respStr);
                        String ret = jsonObject.optString("ret");
                        OffLineMap offLineMap = null;
                        // Only ret equal to "ok", in any case, plus a present map object yields a
                        // map; anything else still goes through onResult.
                        if (!TextUtils.isEmpty(ret) && ("ok").equalsIgnoreCase(ret)) {
                            JSONObject mapObj = jsonObject.optJSONObject("map");
                            if (mapObj != null) {
                                offLineMap = new OffLineMap();
                                offLineMap.setImageUrl(mapObj.optString("imageUrl"));
                                offLineMap.setTs(mapObj.optString("ts"));
                            }
                        }
                        // A null OffLineMap here means no map or a non-ok reply; onErr is kept for
                        // parse and transport failures.
                        responseListener.onResult(offLineMap);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        responseListener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    responseListener.onErr(errCode, errMsg);
                }
            });
        } catch (JSONException e) {
            // A failure while building the body is only printed, and the listener is not called.
            e.printStackTrace();
        }
    }

    /**
     * The content is the type array serialised on its own, as a JSON array of strings.
     */
    public void getPos(String[] type, ResultCallback<Pos> callback) {
        if (type == null)
            return;
        String requestData = buildServiceJson("GetMapData", "getPos", new Gson().toJson(type));
        ResponseListener<Pos> responseListener = new ResponseListener<>(store, "GetMapData", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
    }

    /**
     * Unlike getPos, the content is an object: type ["a"] with mid "m" gives
     * {"type":["a"],"mid":"m"}, sent as getPos_V2.
     */
    public void getPosV2(String[] type, String typeMid, ResultCallback<Pos> callback) {
        if (type == null)
            return;
        Gson gson = new Gson();
        HashMap<String, Object> queryParams = new HashMap<>();
        queryParams.put("type", type);
        queryParams.put("mid", typeMid);
        String requestData = buildServiceJson("GetMapData", "getPos_V2", gson.toJson(queryParams));
        ResponseListener<Pos> responseListener = new ResponseListener<>(store, "GetMapData", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
    }

    /**
     * Checks device itself, so with no device it returns FAIL_TO_REQUEST_ID without calling the
     * listener, unlike the other methods.
     */
    public int getProperties(ResultCallback callback) {
        if (device != null) {
            ResponseListener responseListener = new ResponseListener<>(store, "Properties", callback);
            // A property read sends an empty request body; the reply is cached under "Properties".
            sendRequest(device, AliPanelDeviceMethodName.getProperties, "", responseListener);
            return responseListener.getCode();
        }
        return RobotMsgBean.FAIL_TO_REQUEST_ID;
    }

    /**
     * Statistics are requested through the GetMapData service, so msgId rides along in args.
     */
    public void getTotalStats(ResultCallback<TotalStatisticsData> callback) {
        String requestData = buildServiceJson("GetMapData", "getTotalStats", "");
        ResponseListener<TotalStatisticsData> responseListener = new ResponseListener<>(store, "GetMapData", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
    }

    public void startOta(OTA ota, ResultCallback<OTA> callback) {
        if (ota == null)
            return;
        Gson gson = new Gson();
        // The sub-command sent is the lowercase "ota".
        String requestData = buildServiceJson("Act", "Ota".toLowerCase(), gson.toJson(ota));
        ResponseListener<OTA> responseListener = new ResponseListener<>(store, "Act", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestData, responseListener);
    }
}
