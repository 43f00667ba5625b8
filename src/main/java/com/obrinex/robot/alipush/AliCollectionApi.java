/*
 * Gives the app one place to reach a robot and its web services. Device calls turn a typed request
 * object into a JSON string, as either a property write (iotId plus an items map) or a service
 * invocation (iotId, identifier and an args map of type and content), and all go through
 * sendRequest with a fixed timeout. Each device call pairs its callback with a ResponseListener
 * that holds the shared RobotDataHub and a key, and the reply is handed to that listener together
 * with the current AliProtParser. The web calls instead build their own bodies, send them through
 * NetRequestUtil or IOTClient and parse the reply into beans for an EcoRobotResponseListener. The
 * builders read deviceInfo and msgId, and sendRequest reads device, but nothing here assigns any
 * of them, so they must be set before calls are made.
 */
package com.obrinex.robot.alipush;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrinex.common_utils.utils.lang.Language;
import com.obrinex.common_utils.utils.lang.LanguageUtils;
import com.obrinex.eco_tools.ListUtils;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robot.more.lifespan.ConsumableInfo;
import com.obrinex.robot.robot.more.robotvoice.RobotSupportVoiceBean;
import com.obrinex.robot.robot.more.worklog.CleanLogRecord;
import com.obrinex.robot.robotdata.ecoprotocol.data.Block;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.robot.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.robot.robotdata.ecoprotocol.data.Charge;
import com.obrinex.robot.robotdata.ecoprotocol.data.Clean;
import com.obrinex.robot.robotdata.ecoprotocol.data.ClearMap;
import com.obrinex.robot.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.robot.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.robot.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.robot.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapDataInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapState;
import com.obrinex.robot.robotdata.ecoprotocol.data.OTA;
import com.obrinex.robot.robotdata.ecoprotocol.data.OffLineMap;
import com.obrinex.robot.robotdata.ecoprotocol.data.PlaySound;
import com.obrinex.robot.robotdata.ecoprotocol.data.Pos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.obrinex.robot.robotdata.ecoprotocol.data.Speed;
import com.obrinex.robot.robotdata.ecoprotocol.data.TotalStatisticsData;
import com.obrinex.robot.robotdata.ecoprotocol.data.Voice;
import com.obrinex.robot.robotdata.ecoprotocol.data.Volume;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.robot.robotmanager.RobotDataHub;
import com.obrinex.robot.robotmanager.RobotInfo2;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.AliPanelDeviceMethodName;
import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.IOTPayload;
import com.elnolor.lib_iot_client.IOTPayloadType;
import com.elnolor.lib_iot_client.IOTResponseListener;
import com.elnolor.lib_iot_client.NetRequest;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.robot.CleanType;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.lib_iot_client.util.SLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.robot.RobotClientProvider;

/**
 * Abstract only because initialize() has no body here. The constructor creates just the
 * RobotDataHub, so deviceInfo, device, responseHandler and msgId start out null.
 */
public abstract class AliCollectionApi {
    /**
     * Supplies robotId for every request body. Both builders dereference it, so a null value
     * throws before anything is sent.
     */
    protected RobotInfo2 deviceInfo;
    /**
     * Shared by every ResponseListener built in this class. setDeviceNick and getLastCleanLog also
     * write to it directly, so one hub collects device replies and those two web results.
     */
    protected RobotDataHub responseCache;
    /**
     * Read inside the reply callback rather than when the request is built, so the listener gets
     * whichever parser is in place when the reply arrives.
     */
    protected AliProtParser responseHandler;
    /**
     * Target of every device call. When it is null, sendRequest reports ErrCode.comErr to the
     * listener instead of sending.
     */
    public IOTDevice device;
    private String logTag = "AliProtAPICollection";

    /**
     * Added to the args as msgid only when the identifier is SetMapData or GetMapData. Other
     * invocations leave it out.
     */
    protected String msgId;

    /**
     * Timeout passed with each IOTDevice.SendRequest. The web calls further down set their own
     * timeouts on NetRequest, or none at all.
     */
    private static final long REQUEST_TIMEOUT_MS = 15000L;

    /**
     * Turns a JSON array into integers and skips any entry that getInt rejects after printing its
     * stack trace, so [1,"x",3] gives [1,3]. A null array yields an empty list, never null, so
     * callers can iterate the result without a check.
     */
    private ArrayList<Integer> parseIntList(JSONArray arr) {
        ArrayList<Integer> data = new ArrayList<>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    data.add(arr.getInt(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return data;
        }
        return data;
    }

    /**
     * Only the hub is created here. The hub must exist before any request, because every
     * ResponseListener is constructed with it.
     */
    public AliCollectionApi() {
        responseCache = new RobotDataHub();
    }

    /**
     * Every device call goes through here. The listener may be null, as sendAppPing passes, in
     * which case the reply and any error are dropped. On success the raw string payload and the
     * current responseHandler go to the listener. On error the device's code and message are
     * passed through unchanged.
     */
    private void sendRequest(IOTDevice device, AliPanelDeviceMethodName method, String data, ResponseListener listener){
        Logger.info(logTag, "发送请求" + "methodName=" + method + "params=" + data);
        // The data string is wrapped as a JSON-typed payload as it is. Property reads pass an
        // empty string, and it is sent without any change.
        IOTPayload payload = new IOTPayload<>(IOTPayloadType.JSON, data);
        // This check runs after the payload is built but before any send, so a missing device
        // costs one onFail(ErrCode.comErr) and no network traffic.
        if (device == null) {
            if (null != listener) {
                listener.onFail(ErrCode.comErr, "device is null");
            }
            return;
        }
        // method.getValue() supplies the method name string the device expects, for example the
        // one for invokeService, setProperties or getProperties.
        device.SendRequest(method.getValue(), payload, REQUEST_TIMEOUT_MS, new IOTResponseListener<IOTPayload<String>>() {
            @Override
            public void onResponse(IOTPayload<String> response) {
                if (null != listener) {
                    listener.onResponse(response.getPayload(), responseHandler);
                }
            }

            @Override
            public void onErr(int errorCode, String errorMessage) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Declared for subclasses. No method in this class calls it, so when it runs is up to the code
     * that creates the concrete instance.
     */
    public abstract void initialize();
    /**
     * Builds a one-item property write. The value is first serialized by Gson and then stored as a
     * string. A value that serializes to {"a":1} therefore ends up as
     * "items":{"Block":"{\"a\":1}"}, an escaped string inside the outer JSON rather than a nested
     * object.
     */
    private String buildSetPropertiesJson(RobotInfo2 data, String key, Object value) {
        Gson gson = new Gson();
        Map<String, Object> paramsRequestMap = new HashMap<>();
        Map<String, String> setMap = new HashMap<>();
        paramsRequestMap.put("iotId", data.robotId);
        // Because setMap is typed String to String, the nested JSON text is escaped again by the
        // outer toJson. The device side has to parse each item value a second time.
        setMap.put(key, gson.toJson(value));
        paramsRequestMap.put("items", setMap);
        return gson.toJson(paramsRequestMap);

    }


    /**
     * Same body shape as the single-item builder, but with one items entry per map entry. Each
     * value is encoded to its own JSON string. An empty map gives "items":{} with only iotId set.
     */
    private String buildSetPropertiesMapJson(RobotInfo2 data, HashMap<String, Object> objMap){
        Map<String, Object> paramsRequestMap = new HashMap<>();
        Map<String, String> setMap = new HashMap<>();
        Gson gson = new Gson();
        paramsRequestMap.put("iotId",data.robotId);
        for(Map.Entry<String, Object> entry : objMap.entrySet()){
            setMap.put(entry.getKey(), gson.toJson(entry.getValue()));
        }
        paramsRequestMap.put("items",setMap);
        return new Gson().toJson(paramsRequestMap);
    }

    /**
     * Builds a service invocation. For example, ("Act","charge",text) becomes an object with
     * iotId, identifier "Act" and args holding type "charge" and content text. Key order follows
     * HashMap and is not fixed. The content is already JSON text, so it too travels as an escaped
     * string inside args.
     */
    private String buildInvokeParams(String identifier,String type, String content){
        Gson gson = new Gson();
        Map<String,Object> paramsRequestMap = new HashMap<>();
        paramsRequestMap.put("iotId",deviceInfo.robotId);
        paramsRequestMap.put("identifier",identifier);
        Map<String, String > argsMap = new HashMap<>();
        argsMap.put("type",type);
        argsMap.put("content",content);
        // A null or empty identifier skips the msgid check without error. Only the two map data
        // identifiers carry msgId, and it is null until something assigns the field.
        if (!TextUtils.isEmpty(identifier)) {
            if (identifier.equals("SetMapData") || identifier.equals("GetMapData")) {
                argsMap.put("msgid", msgId);
            }
        }
        paramsRequestMap.put("args",argsMap);
        return gson.toJson(paramsRequestMap);
    }

    /**
     * Reads a field by name through reflection. Any failure, such as an unknown name or a null
     * target, returns null instead of throwing.
     */
    private Object getFieldValue(String name, Object target) {
        try {
            // getDeclaredField looks only at fields declared on the runtime class itself. A field
            // inherited from a superclass is not found and so comes back as null.
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null map sends nothing, and the callback is never called. The other guarded device methods
     * below share this pattern. The reply is filed under the GetMapData key, the same key used by
     * every map read that goes through that identifier.
     */
    public void getMapSet(MapSet map, ResultCallback<MapSet> callback) {
        if(map != null) {
            String requestStr = buildInvokeParams("GetMapData","getMapSet", new Gson().toJson(map));
            ResponseListener listener = new ResponseListener<>(responseCache, "GetMapData", callback);
            sendRequest(device, AliPanelDeviceMethodName.invokeService, requestStr, listener);
        }
    }

    /**
     * Unguarded because it takes no request object. The content is an empty string, so args carry
     * only the type and msgid.
     */
    public void getMapState(ResultCallback callback) {
        ResponseListener listener = new ResponseListener<>(responseCache, "GetMapData", callback);
        String requestStr = buildInvokeParams("GetMapData", "getMapState", "");
        sendRequest(device, AliPanelDeviceMethodName.invokeService,requestStr, listener);
    }

    /**
     * Same flow as getMapSet, with the getMapSubSet type and the subset object serialized as
     * content.
     */
    public void getMapSubSet(MapSubSet map, ResultCallback<MapSubSet> callback) {
        if (map != null) {
            String requestStr = buildInvokeParams("GetMapData","getMapSubSet", new Gson().toJson(map));
            ResponseListener listener = new ResponseListener<>(responseCache, "GetMapData", callback);
            sendRequest(device, AliPanelDeviceMethodName.invokeService,requestStr, listener);
        }
    }

    /**
     * The trace request object is serialized as it is. The callback is untyped, so whatever the
     * listener produces is passed on without a generic check.
     */
    public void getMapTrace(MapTrace map, ResultCallback callback) {
        if(map != null) {
            String requestStr = buildInvokeParams("GetMapData", "getMapTrace", new Gson().toJson(map));
            ResponseListener listener = new ResponseListener<>(responseCache, "GetMapData", callback);
            sendRequest(device, AliPanelDeviceMethodName.invokeService, requestStr, listener);
        }
    }

    /**
     * Requests one minor map under GetMapData. Nothing is sent when the argument is null.
     */
    public void getMinorMap(MinorMap map, ResultCallback<MinorMap> callback) {
        if(map != null) {
            String requestStr = buildInvokeParams("GetMapData","getMinorMap", new Gson().toJson(map));
            ResponseListener listener = new ResponseListener<>(responseCache, "GetMapData", callback);
            sendRequest(device, AliPanelDeviceMethodName.invokeService,requestStr, listener);
        }
    }

    /**
     * Serializes the MultiMapDataInfo as content. The reply shares the GetMapData key with the
     * other map reads.
     */
    public void getMapInfo(MultiMapDataInfo mapInfo, ResultCallback<MultiMapDataInfo> callback) {
        if(mapInfo != null) {
            String requestStr = buildInvokeParams("GetMapData", "getMapInfo", new Gson().toJson(mapInfo));
            ResponseListener listener = new ResponseListener<>(responseCache, "GetMapData", callback);
            sendRequest(device, AliPanelDeviceMethodName.invokeService, requestStr, listener);
        }
    }

    /**
     * Invoked as a GetMapData service, but the reply is keyed as getCachedMapInfo rather than
     * GetMapData. The listener therefore stores it separately from the other map reads.
     */
    public void getCachedMapInfo(ResultCallback<MultiMapInfos> callback) {
        String requestStr = buildInvokeParams("GetMapData", "getCachedMapInfo", "");
        ResponseListener listener = new ResponseListener<>(responseCache, "getCachedMapInfo", callback);
        sendRequest(device, AliPanelDeviceMethodName.invokeService, requestStr, listener);
    }


    /**
     * 获取最新版本信息
     *
     * @param context 上下文
     */
    public void getLatestFirmwareInfo(Context context, Language language, String sv, String productClass, String did, String sn, final EcoRobotResponseListener<NewVersionInfo> listener) {
        // Builds the latest-firmware URL from the download host, product class, device id, serial
        // number, current version, the fixed module fw0 and the current time in milliseconds, so
        // no two calls share a URL.
        String url = String.format("https://%s/products/wukong/class/%s/firmware/latest.json?did=%s&sn=%s&ver=%s&module=%s&ts=%s", DataParseUtil.getDlUrl(context), productClass, did, sn, sv, "fw0", System.currentTimeMillis() + "");
        // The language query is optional. Leaving it null simply drops the lang parameter.
        if (language != null) {
            url += "&lang=" + language.getValue();
        }
        NetRequestUtil.getInstance(context).addStringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                SLog.i("NewVersion", response);
                // version is required, and its absence or a malformed body is reported as
                // ErrCode.jsonDataErr. The change log is read only when both fw0 and fw0.changeLog
                // exist, so it can stay unset.
                try {
                    NewVersionInfo newversion = new NewVersionInfo();
                    JSONObject jsonObject = new JSONObject(response);
                    newversion.version = jsonObject.getString("version");
                    if (jsonObject.has("fw0")) {
                        JSONObject jfw0 = jsonObject.getJSONObject("fw0");
                        if (jfw0.has("changeLog")) {
                            // The change log arrives Base64-encoded and is decoded to bytes, then
                            // turned into text with the platform default charset.
                            newversion.changeLog = new String(DataParseUtil.getFromBase64(jfw0.getString("changeLog")));
                        }
                    }
                    // force defaults to false when the field is missing, so an older reply without
                    // it is treated as an optional update.
                    newversion.force = jsonObject.optBoolean("force", false);
                    listener.onResult(newversion);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onErr(ErrCode.jsonDataErr, e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Any Volley failure, network or HTTP, is mapped to ErrCode.comErr with the Volley
                // message.
                listener.onErr(ErrCode.comErr, error.getMessage());
            }
        });
    }



    /**
     * 获取离线地图
     */
    public void getOfflineMap(Context context, String did, final EcoRobotResponseListener<OffLineMap> listener) {
        // Asks the portal log endpoint for the device's offline map, authenticating with the
        // IOTClient auth value. The JSON body is built inside the try, so a failure while building
        // it skips the request entirely.
        JSONObject params = new JSONObject();
        try {
            params.put("td", "GetOfflineMap");
            params.put("did", did);
            params.put("auth", IOTClient.getInstance(context).GetAuth());
            NetRequestUtil.getInstance(context).addJSONRequest(1, "https://" + IOTClient.getInstance(context).GetHost(HostType.PORTAL) + "/api/lg/log.do", params, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject data = new JSONObject(response);
                        String ret = data.optString("ret");
                        OffLineMap temp;
                        // A ret other than "ok", compared case-insensitively, and a reply with no
                        // map object both produce a null result. In every case onResult is still
                        // called, so the listener must handle null.
                        if (!TextUtils.isEmpty(ret) && "ok".equalsIgnoreCase(ret)) {
                            JSONObject mapData = data.optJSONObject("map");
                            if (null != mapData) {
                                // Only imageUrl and ts are copied. optString gives an empty string
                                // for either one when it is missing.
                                temp = new OffLineMap();
                                temp.setImageUrl(mapData.optString("imageUrl"));
                                temp.setTs(mapData.optString("ts"));
                            } else {
                                temp = null;
                            }
                        } else {
                            temp = null;
                        }

                        listener.onResult(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    listener.onErr(errorCode, errorMsg);
                }
            });
        } catch (JSONException e) {
            // A failure while building the body is only printed. No request is made and the
            // listener receives no callback.
            e.printStackTrace();
        }
    }



    /**
     * The type array is serialized as a JSON array and sent as content, so two entries x and y
     * become ["x","y"]. A null array sends nothing.
     */
    public void getPos(String[] type, ResultCallback<Pos> callback) {
        if (type != null) {
            String requestStr = buildInvokeParams("GetMapData","getPos", new Gson().toJson(type));
            ResponseListener liister = new ResponseListener<>(responseCache, "GetMapData", callback);
            sendRequest(device,  AliPanelDeviceMethodName.invokeService, requestStr, liister);
        }
    }

    /**
     * Sends type and mid as one object under the getPos_V2 type. A null mid is still allowed but
     * is dropped by Gson, which omits null map values by default.
     */
    public void getPosV2(String[] type, String mid, ResultCallback<Pos> callback) {
        if(type != null){
            Gson gson = new Gson();
            Map<String, Object> paramsRequestMap = new HashMap<>();
            paramsRequestMap.put("type", type);
            paramsRequestMap.put("mid", mid);
            String requestStr = buildInvokeParams("GetMapData","getPos_V2", gson.toJson(paramsRequestMap));
            ResponseListener liister = new ResponseListener<>(responseCache, "GetMapData", callback);
            sendRequest(device,  AliPanelDeviceMethodName.invokeService, requestStr, liister);
        }
    }

    /**
     * Reads the device properties with an empty payload and returns the listener's code. When
     * there is no device it returns FAIL_TO_REQUEST_ID at once, without creating a listener.
     */
    public int getPropertiesRequest(ResultCallback callback) {
        if(null != device) {
            ResponseListener listener = new ResponseListener<>(responseCache, "Properties", callback);
            sendRequest(device, AliPanelDeviceMethodName.getProperties,"", listener);
            return listener.getCode();
        }else{
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }

    }

    /**
     * Takes no argument, so it is never skipped. The empty content string leaves the stats request
     * without parameters.
     */
    public void getTotalStats(ResultCallback<TotalStatisticsData> callback) {
        String requestStr = buildInvokeParams("GetMapData", "getTotalStats", "");
        ResponseListener listener = new ResponseListener<>(responseCache, "GetMapData", callback);
        sendRequest(device,AliPanelDeviceMethodName.invokeService, requestStr, listener);
    }

    /**
     * Sends OTA as a service invocation under Act. setOta sends the same bean as an Ota property
     * write instead.
     */
    public void sendOta(OTA otap, ResultCallback<OTA> callback) {
        if(otap != null) {
            Gson gson = new Gson();
            // "Ota".toLowerCase() yields the type string ota.
            String params = buildInvokeParams("Act","Ota".toLowerCase(), gson.toJson(otap));
            ResponseListener listener = new ResponseListener<>(responseCache, "Act", callback);
            sendRequest(device, AliPanelDeviceMethodName.invokeService, params, listener);
        }
    }

    /**
     * A ping with null content and no listener. The reply and any failure, including a null
     * device, are silently discarded.
     */
    public void sendAppPing() {
        String requestStr = buildInvokeParams("Act", "appping", null);
        sendRequest(device,AliPanelDeviceMethodName.invokeService,requestStr, null);
    }

    /**
     * A null sound sends nothing. The reply is keyed under Act, alongside charge, clean and OTA
     * replies.
     */
    public void playSound(PlaySound audio, ResultCallback callback) {
        if(audio != null) {
            String requestStr = buildInvokeParams("Act","playSound", new Gson().toJson(audio));
            ResponseListener listener = new ResponseListener<>(responseCache, "Act", callback);
            sendRequest(device,AliPanelDeviceMethodName.invokeService, requestStr, listener);
        }
    }


    /**
     * Goes through IOTClient rather than the device channel, so it works without a bound
     * IOTDevice. The id is generated locally and returned at once, and the same id tags the
     * NickName entry in the hub on success.
     */
    public int setDeviceNick(Context context, String did, String mid, String nick, ResultCallback callback) {
        int requestId = RobotMsgBean.generateRequestID();
        // Uses the application context, so the IOTClient instance is not tied to the calling
        // activity.
        IOTClient.getInstance(context.getApplicationContext()).SetDeviceNick(did, mid, nick, new EcoRobotResponseListener<Object>() {
            @Override
            public void onResult(Object result) {
                // The hub is updated before the callback. The callback must not be null, and it
                // receives null for both success arguments, so the new nick is read from the hub.
                responseCache.putAndNotify(requestId,"NickName", nick);
                callback.onSuccess(null, null);
            }

            @Override
            public void onErr(int errCode, String errMsg) {
                callback.onFail(errCode,errMsg);
            }
        });
        return requestId;
    }

    /**
     * Sent as an invocation under Reset, yet it returns the listener code like the property
     * setters. A null LifeSpan returns FAIL_TO_REQUEST_ID without sending.
     */
    public int resetLifeSpan(LifeSpan life, ResultCallback callback) {
        if(life != null) {
            String requestStr = buildInvokeParams("Reset", "resetLifeSpan", new Gson().toJson(life));
            ResponseListener listener = new ResponseListener<>(responseCache, "Reset", callback);
            sendRequest(device, AliPanelDeviceMethodName.invokeService,requestStr, listener);
            return listener.getCode();
        }else{
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * This and the setters that follow write one property each. The property name, the cache key
     * and the item key are all the same string, and the return is the listener code or
     * FAIL_TO_REQUEST_ID.
     */
    public int setBlock(Block block, ResultCallback callback) {
        if(block != null) {
            String params = buildSetPropertiesJson(deviceInfo, "Block",block);
            ResponseListener listener = new ResponseListener<>(responseCache, "Block", callback);
            sendRequest(device, AliPanelDeviceMethodName.setProperties, params, listener);
            return listener.getCode();
        }else{
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Writes BreakPoint as a single property. A null argument skips the send and returns
     * FAIL_TO_REQUEST_ID.
     */
    public int setBreakPoint(BreakPoint breakPoint, ResultCallback callback) {
        if(breakPoint != null) {
            String params = buildSetPropertiesJson(deviceInfo, "BreakPoint", breakPoint);
            ResponseListener listener = new ResponseListener<>(responseCache, "BreakPoint", callback);
            sendRequest(device, AliPanelDeviceMethodName.setProperties, params, listener);
            return listener.getCode();
        }else{
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * The property key is used as spelled, CarpertPressure. It must match what the device and the
     * parser expect, so it should not be renamed here alone.
     */
    public int setCarpetPressure( CarpertPressure carpertPressure, ResultCallback callback){
        if(carpertPressure != null) {
            String params = buildSetPropertiesJson(deviceInfo, "CarpertPressure", carpertPressure);
            ResponseListener listener = new ResponseListener<>(responseCache, "CarpertPressure", callback);
            sendRequest(device, AliPanelDeviceMethodName.setProperties, params, listener);
            return listener.getCode();
        }else{
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Writes DusterRemind through setProperties. The cache key matches the property name.
     */
    public int setDusterRemind(DusterRemind dr,ResultCallback callback) {
        if(dr != null) {
            String params = buildSetPropertiesJson(deviceInfo, "DusterRemind", dr);
            ResponseListener listener = new ResponseListener<>(responseCache, "DusterRemind", callback);
            sendRequest(device, AliPanelDeviceMethodName.setProperties, params, listener);
            return listener.getCode();
        }else{
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Rewrites the schedule's inner type through ResponseUtils.toModeCode before sending. The
     * change is stored back into the caller's Sched object, so that object holds the rewritten
     * JSON afterwards.
     */
    public void setSched(Sched schedule, ResultCallback callback) {
        if(schedule != null) {
            String jsonStr = schedule.getContent().getJsonStr();
            // An empty inner JSON string, or one that is not a JSON object, is sent without any
            // rewriting.
            if (!TextUtils.isEmpty(jsonStr)) {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(jsonStr);
                boolean isObj = ResponseUtils.isValidObject(element);
                if (isObj) {
                    // Assumes the object has a type field. A missing field makes get return null
                    // and getAsString throw, so that input ends the call with an exception.
                    String mode = element.getAsJsonObject().get("type").getAsString();
                    mode = ResponseUtils.toModeCode(mode);
                    element.getAsJsonObject().addProperty("type", mode);
                    jsonStr = element.toString();
                    schedule.getContent().setJsonStr(jsonStr);
                }
            }
            // The whole schedule, with its possibly rewritten content, is serialized as the
            // content of a SetInfo invocation.
            String requestStr = buildInvokeParams("SetInfo", "setSched", new Gson().toJson(schedule));
            ResponseListener listener = new ResponseListener<>(responseCache, "SetInfo", callback);
            sendRequest(device, AliPanelDeviceMethodName.invokeService, requestStr, listener);
        }
    }

    /**
     * Sends the set as the setMapSet invocation. The reply shares the SetMapData key with
     * setMapSubSet.
     */
    public void setMapSet(MapSet set, ResultCallback<MapSet> callback) {
        if(set != null) {
            String requestStr = buildInvokeParams("SetMapData","setMapSet", new Gson().toJson(set));
            ResponseListener listener = new ResponseListener<>(responseCache, "SetMapData", callback);
            sendRequest(device, AliPanelDeviceMethodName.invokeService,requestStr, listener);
        }
    }

    /**
     * Same flow as setMapSet, with the subset type. A null set sends nothing.
     */
    public void setMapSubSet(MapSubSet set, ResultCallback<MapSubSet> callback) {
        if(set != null) {
            String requestStr = buildInvokeParams("SetMapData", "setMapSubSet", new Gson().toJson(set));
            ResponseListener listener = new ResponseListener<>(responseCache, "SetMapData", callback);
            sendRequest(device,AliPanelDeviceMethodName.invokeService, requestStr, listener);
        }
    }


    /**
     * Marks a map as favorite or not on the portal. This is fire and forget: the outcome is only
     * logged, and no callback reaches the caller.
     */
    public void setMapFavor(Context context, final boolean collect,final String value,final  String mapid) {
        String url = "https://"+ DataParseUtil.getPortalUrl(context) + "/api/lg/mapfavor";
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        String itUserId = RobotClientProvider.getClient().getUid();
        try {
            jsonObject.put("td", "mapFavor");
            jsonObject.put("auth", DataParseUtil.getAuth(context));
            // The value parameter is sent as did and mapid as id. The user id comes from the
            // shared robot client at call time.
            jsonObject1.put("did", value);
            jsonObject1.put("id", mapid);
            jsonObject1.put("itUserId", itUserId);
            jsonObject1.put("favor", collect);
            jsonObject.put("data", jsonObject1);
        } catch (Exception e) {
            // Any failure while filling the body is only printed, and the request below is still
            // sent with whatever fields were set before the failure.
            e.printStackTrace();
        }
        NetRequestUtil.getInstance(context).addCommJSONRequest(1, url, jsonObject, new IOTCommonListener<String>() {
            @Override
            public void onSuccess(String response) {
                Logger.info("mapfavor", "==s=:::" + response);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info("mapfavor", "=err=:::" + errorMsg);
            }
        });
    }

    /**
     * Unlike the other property setters, this returns nothing, so the caller has no request code
     * to match the MultiMapState reply.
     */
    public void setMultiMapState(MultiMapState state, ResultCallback<MultiMapState> callback) {
        if(state != null) {
            String requestStr = buildSetPropertiesJson(deviceInfo, "MultiMapState", state);
            ResponseListener listener = new ResponseListener<>(responseCache, "MultiMapState", callback);
            sendRequest(device,AliPanelDeviceMethodName.setProperties, requestStr, listener);
        }
    }

    /** Reads the MultiMapState property; the reply is filed under that key. */
    public void getMultiMapState(ResultCallback callback) {
        // Has no device check of its own. With a null device the failure arrives through the
        // callback via sendRequest rather than as a return value.
        ResponseListener listener = new ResponseListener<>(responseCache, "MultiMapState", callback);
        sendRequest(device, AliPanelDeviceMethodName.getProperties, "", listener);
    }

    /**
     * The reply is keyed as setCachedMapInfo even though the identifier is SetMapData, so it is
     * kept apart from setMapSet and setMapSubSet replies.
     */
    public void setCachedMapInfo(RobotMapInfo mapInfo, ResultCallback<MultiMapInfos> callback) {
        if(mapInfo != null) {
            String requestStr = buildInvokeParams("SetMapData", "setCachedMapInfo", new Gson().toJson(mapInfo));
            ResponseListener listener = new ResponseListener<>(responseCache, "setCachedMapInfo", callback);
            sendRequest(device, AliPanelDeviceMethodName.invokeService, requestStr, listener);
        }
    }

    /**
     * The property-write route for OTA, keyed as Ota. It returns the listener code, or
     * FAIL_TO_REQUEST_ID when ota is null.
     */
    public int setOta(OTA ota, ResultCallback callback) {
        if(ota != null){
            String params = buildSetPropertiesJson(deviceInfo, "Ota",ota);
            ResponseListener listener = new ResponseListener<>(responseCache, "Ota", callback);
            sendRequest(device,AliPanelDeviceMethodName.setProperties, params, listener);
            return listener.getCode();
        }else{
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Sent under the SetInfo identifier but keyed as RelocationState, so its reply is filed apart
     * from the voice, volume and schedule replies.
     */
    public void setRelocationState(RelocationState state, ResultCallback<RelocationState> callback) {
        if(state != null) {
            String requestStr = buildInvokeParams("SetInfo", "setRelocationState", new Gson().toJson(state));
            ResponseListener listener = new ResponseListener<>(responseCache, "RelocationState", callback);
            sendRequest(device, AliPanelDeviceMethodName.invokeService, requestStr, listener);
        }
    }

    /**
     * Writes the Speed property. The returned code lets the caller match the reply stored under
     * Speed.
     */
    public int setSpeed(Speed speed,ResultCallback callback) {
        if(speed != null) {
            String params = buildSetPropertiesJson(deviceInfo, "Speed",speed);
            ResponseListener liister = new ResponseListener<>(responseCache, "Speed", callback);
            sendRequest(device, AliPanelDeviceMethodName.setProperties, params, liister);
            return liister.getCode();
        }else{
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Sent as a SetInfo invocation. The return is 0 whether or not anything was sent.
     */
    public int setVoice(Voice voice, ResultCallback callback) {
        if(voice != null) {
            String params = buildInvokeParams("SetInfo", "setVoice", new Gson().toJson(voice));
            ResponseListener liister = new ResponseListener<>(responseCache, "SetInfo", callback);
            sendRequest(device, AliPanelDeviceMethodName.invokeService, params, liister);
        }
        return 0;
    }

    /**
     * Same shape as setVoice with the setVolume type. The return is likewise 0 in both branches.
     */
    public int setVolume(Volume volume, ResultCallback callback) {
        if(volume != null) {
            String params = buildInvokeParams("SetInfo", "setVolume", new Gson().toJson(volume));
            ResponseListener liister = new ResponseListener<>(responseCache, "SetInfo", callback);
            sendRequest(device, AliPanelDeviceMethodName.invokeService, params, liister);
        }
        return 0;
    }

    /**
     * Writes WaterInfo as a property. A null argument returns FAIL_TO_REQUEST_ID.
     */
    public int setWaterInfo(WaterInfo waterInfo, ResultCallback callback){
        if(waterInfo != null) {
            String params = buildSetPropertiesJson(deviceInfo, "WaterInfo", waterInfo);
            ResponseListener listener = new ResponseListener<>(responseCache, "WaterInfo", callback);
            sendRequest(device, AliPanelDeviceMethodName.setProperties, params, listener);
            return listener.getCode();
        }else{
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Sends a charge action under Act. A null Charge sends nothing and never calls back.
     */
    public void sendCharge(Charge car, ResultCallback callback) {
        if(car != null){
            String requestStr = buildInvokeParams("Act","charge", new Gson().toJson(car));
            ResponseListener listener = new ResponseListener<>(responseCache, "Act", callback);
            sendRequest(device,  AliPanelDeviceMethodName.invokeService,requestStr, listener);
        }
    }

    /**
     * Sends a clean action under Act. The reply shares that key with charge, OTA, playSound and
     * ping.
     */
    public void sendClean(Clean clean, ResultCallback callback) {
        if(clean != null){
            String requestStr = buildInvokeParams("Act","clean", new Gson().toJson(clean));
            ResponseListener listener = new ResponseListener<>(responseCache, "Act", callback);
            sendRequest(device,AliPanelDeviceMethodName.invokeService, requestStr, listener);
        }
    }

    /**
     * Clears a map through the Reset identifier. Its reply shares the Reset key with
     * resetLifeSpan.
     */
    public void clearMap(ClearMap cleanMap, ResultCallback callback) {
        if(cleanMap != null){
            String requestStr = buildInvokeParams("Reset", "clearMap", new Gson().toJson(cleanMap));
            ResponseListener listener = new ResponseListener<>(responseCache, "Reset", callback);
            sendRequest(device, AliPanelDeviceMethodName.invokeService, requestStr, listener);
        }
    }



    /**
     * Requests the backup map list with form parameters. Like setMapFavor, the response is only
     * logged, so nothing is handed back to the caller.
     */
    public void requestBackupMapList(Context context, String did, String mid, String res, String mapId) {
        String url = "https://"+ DataParseUtil.getPortalUrl(context) + "/api/lg/getbackupmaplist";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("td", "GetBackupMapList");
        params.put("did", did);
        params.put("mid", mid);
        params.put("res", res);
        params.put("mapId", mapId);
        NetRequestUtil.getInstance(context).addStringRequest(1, url, params, new IOTCommonListener<String>() {
            @Override
            public void onSuccess(String response) {
                Logger.info("reqBackupMapList", "===o====:::" +response);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info("reqBackupMapList", "===err====:::" +errorMsg);
            }
        });
    }

    /**
     * Fetches the clean log list from the log endpoint and turns each entry into a CleanLogRecord.
     * Any malformed entry fails the whole call, and the records parsed so far are discarded.
     */
    public void getCleanLogs(Context context, final String did, String resource, final EcoRobotResponseListener<ArrayList<CleanLogRecord>> listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("td", "GetCleanLogs");
            params.put("did", did);
            params.put("resource", resource);
            params.put("auth", DataParseUtil.getAuth(context));
            NetRequestUtil.getInstance(context).addJSONRequest(1, "https://" + DataParseUtil.getLgUrl(context) + "/log.do", params, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String response) {
                    ArrayList<CleanLogRecord> datas = new ArrayList<CleanLogRecord>();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getJSONArray throws when logs is missing. That case is reported as an
                        // error rather than as an empty list.
                        JSONArray jsonArray = jsonObject.getJSONArray("logs");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                CleanLogRecord clr = new CleanLogRecord();
                                // ts is required and must be a numeric string, otherwise
                                // NumberFormatException reaches the combined catch below.
                                clr.ts = Long.valueOf(jsonObject.getString("ts"));
                                // An empty last or area is read as "0", so "" gives 0 and "120"
                                // gives 120. A non-numeric value such as "abc" still ends the
                                // parse with onErr.
                                clr.last = Long.valueOf(jsonObject.getString("last").equals("") ? "0" : jsonObject.getString("last"));
                                clr.area = Integer.valueOf(jsonObject.getString("area").equals("") ? "0" : jsonObject.getString("area"));
                                clr.id = jsonObject.getString("id");
                                // startTimestamp is filled from aiavoid and cleanedArea from
                                // aiopen. Both use optInt, so a missing key gives 0.
                                clr.startTimestamp = jsonObject.optInt("aiavoid");
                                // A missing aitypes array gives an empty list through
                                // parseIntList, never null.
                                clr.aiTypes = parseIntList(jsonObject.optJSONArray("aitypes"));
                                clr.cleanedArea = jsonObject.optInt("aiopen");
                                clr.reasonType = jsonObject.optInt("stopReason");
                                if (jsonObject.has("imageUrl")) {
                                    clr.imageUrl = jsonObject.getString("imageUrl");
                                }
                                // type is required. The numeric codes 1 to 6 override getEnum: "4"
                                // becomes SPOT_AREA whatever getEnum returned. Any other non-empty
                                // code keeps getEnum's result, possibly null. An empty type skips
                                // the switch cases and leaves the getEnum result.
                                String temp = jsonObject.getString("type");
                                clr.cleanType = CleanType.getEnum(temp);
                                if (clr.cleanType == null || !TextUtils.isEmpty(temp)) {
                                    switch (temp) {
                                        case "1":
                                            clr.cleanType = CleanType.AUTO;
                                            break;
                                        case "2":
                                            clr.cleanType = CleanType.BORDER;
                                            break;
                                        case "6":
                                            clr.cleanType = CleanType.CUSTOM_AREA;
                                            break;
                                        case "4":
                                            clr.cleanType = CleanType.SPOT_AREA;
                                            break;
                                        case "3":
                                            clr.cleanType = CleanType.SINGLE_ROOM;
                                            break;
                                        case "5":
                                            clr.cleanType = CleanType.SPOT;
                                            break;
                                    }
                                }
                                datas.add(clr);
                            }
                        }
                        // An empty logs array still calls onResult with an empty list.
                        listener.onResult(datas);
                    } catch (JSONException | NumberFormatException e) {
                        // JSON and number errors are both reported as ErrCode.comErr with the
                        // exception message.
                        e.printStackTrace();
                        listener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    listener.onErr(errorCode, errorMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Looks up consumable purchase entries through IOTClient. The default language is English,
     * switched to simplified Chinese only when the client area is exactly CN.
     */
    public void getConsumableInfos(Context context, String country, String cid, final EcoRobotResponseListener<ArrayList<ConsumableInfo>> listener) {
        try {
            IOTLanguage language = IOTLanguage.IOTCLIENT_LANG_ENGLISH;
            String global = RobotClientProvider.getClient().getArea();
            if ("CN".equals(global)) {
                language = IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE;
            }
            JSONObject json = new JSONObject();
            json.put("country", country);
            json.put("cid", cid);
            json.put("defaultLang", language);
            json.put("apptype", "ecoglobal");
            json.put("lang", LanguageUtils.getLangCode());
            NetRequest request = new NetRequest();
            request.setParam(json.toString());
            request.setPath("/api/pim/consumable/getPurchaseUrl");
            // Allows 30 seconds for this request.
            request.setTimeout(30000);
            IOTClient.getInstance(context).SendNetRequest(request, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String response) {
                    Logger.debug(logTag, "==onSuccess==>>" + response);
                    try {
                        JSONObject json = new JSONObject(response);
                        // A missing code is read as -1 and so goes to onErr with the reply's msg.
                        int code = json.optInt("code", -1);
                        if (code == 0) {
                            String data = json.optString("data");
                            if (!TextUtils.isEmpty(data)) {
                                ArrayList<ConsumableInfo> equipArrayList = new Gson().fromJson(data, new TypeToken<ArrayList<ConsumableInfo>>() {
                                }.getType());
                                // onResult is reached only with a non-empty list. A zero code with
                                // no data, or with an empty list, returns without any listener
                                // call.
                                if (!ListUtils.isEmpty(equipArrayList)) {
                                    listener.onResult(equipArrayList);
                                }
                            }

                        } else {
                            listener.onErr(code, json.optString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    Logger.debug(logTag, "==onFail==>>" + errorMsg);
                    listener.onErr(errorCode, errorMsg);
                }
            });
        } catch (Exception e) {
            // Failures while building or sending the request are only printed, and the listener
            // receives no callback.
            e.printStackTrace();
        }
    }



    /**
     * Fetches the voice languages the model supports, identified by mid, using the IOTClient auth
     * value.
     */
    public void getRobotVoiceLanguages(Context context, String mid, final EcoRobotResponseListener<ArrayList<RobotSupportVoiceBean>> listener) {
        try {
            JSONObject json = new JSONObject();
            json.put("auth", IOTClient.getInstance(context).GetAuth());
            json.put("mid", mid);
            NetRequest request = new NetRequest();
            request.setParam(json.toString());
            request.setPath("/api/pim/voice/getLanuages");
            request.setTimeout(30000);
            IOTClient.getInstance(context).SendNetRequest(request, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String response) {
                    Logger.debug(logTag, "==getDeviceLanguages onSuccess==>>" + response);
                    try {
                        JSONObject json = new JSONObject(response);
                        int code = json.optInt("code", -1);
                        if (code == 0) {
                            String voices = json.optString("voices");
                            ArrayList<RobotSupportVoiceBean> equipArrayList = null;
                            if (!TextUtils.isEmpty(voices)) {
                                equipArrayList = new Gson().fromJson(voices, new TypeToken<ArrayList<RobotSupportVoiceBean>>() {
                                }.getType());
                            }
                            // With code 0 but no voices field, the listener receives null rather
                            // than an empty list.
                            listener.onResult(equipArrayList);

                        } else {
                            // A non-zero code, including the -1 used when code is missing, is
                            // passed on with the reply's msg.
                            listener.onErr(code, json.optString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    Logger.debug(logTag, "==onFail==>>" + errorMsg);
                    listener.onErr(errorCode, errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the voice tones for one language and id. The language is read through
     * getLanguageCode, so a null language throws inside the try, is only printed, and the listener
     * is never called.
     */
    public void getLanguageTones(Context context, String mid, com.elnolor.lib_iot_client.robot.Language language, String id, final EcoRobotResponseListener<ArrayList<com.elnolor.lib_iot_client.ApiHandle.Voice>> listener) {
        try {
            JSONObject json = new JSONObject();
            json.put("auth", IOTClient.getInstance(context).GetAuth());
            json.put("mid", mid);
            json.put("voiceLang", language.getLanguageCode());
            json.put("id", id);
            NetRequest request = new NetRequest();
            request.setParam(json.toString());
            request.setPath("/api/pim/voice/get");
            // Allows 10 seconds, shorter than the 30 seconds the other voice and consumable
            // lookups use.
            request.setTimeout(10000);
            IOTClient.getInstance(context).SendNetRequest(request, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String response) {
                    Logger.debug(logTag, "==getLanguageTone onSuccess==>>" + response);
                    try {
                        JSONObject json = new JSONObject(response);
                        int code = json.optInt("code", -1);
                        if (code == 0) {
                            String voices = json.optString("voices");
                            ArrayList<com.elnolor.lib_iot_client.ApiHandle.Voice> equipArrayList = null;
                            if (!TextUtils.isEmpty(voices)) {
                                equipArrayList = new Gson().fromJson(voices, new TypeToken<ArrayList<com.elnolor.lib_iot_client.ApiHandle.Voice>>() {
                                }.getType());
                            }
                            // As with the language list, an empty voices field gives
                            // onResult(null).
                            listener.onResult(equipArrayList);

                        } else {
                            listener.onErr(code, json.optString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    Logger.debug(logTag, "==onFail==>>" + errorMsg);
                    listener.onErr(errorCode, errorMsg);
                }
            });
        } catch (Exception e) {
            // Anything thrown before or during the send is only printed.
            e.printStackTrace();
        }
    }

    // DO GETMAP
    public int getMajorMap(MajorMap map, ResultCallback callback) {
        // Requests a major map under GetMapData and returns the listener code. A null map returns
        // FAIL_TO_REQUEST_ID without sending.
        if (map != null) {
            String requestStr = buildInvokeParams("GetMapData","getMajorMap", new Gson().toJson(map));
            ResponseListener listener = new ResponseListener<>(responseCache, "GetMapData", callback);
            sendRequest(device, AliPanelDeviceMethodName.invokeService,requestStr, listener);
            return listener.getCode();
        }else{
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }

    }

    /**
     * Fetches only the most recent clean log. It parses it like one entry of getCleanLogs and also
     * stores it in the hub, so other readers of the hub can see it.
     */
    public void getLastCleanLog(Context context, String did, String resource, final EcoRobotResponseListener<CleanLogRecord> listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("td", "GetLastCleanLog");
            params.put("did", did);
            params.put("resource", resource);
            params.put("auth", DataParseUtil.getAuth(context));
            NetRequestUtil.getInstance(context).addJSONRequest(1, "https://" + DataParseUtil.getLgUrl(context) + "/log.do", params, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getJSONObject throws when log is missing, so that reply goes to onErr
                        // rather than producing an empty record.
                        jsonObject = jsonObject.getJSONObject("log");
                        CleanLogRecord clr = new CleanLogRecord();
                        if (jsonObject != null) {
                            clr.ts = Long.valueOf(jsonObject.getString("ts"));
                            clr.last = Long.valueOf(jsonObject.getString("last").equals("") ? "0" : jsonObject.getString("last"));
                            clr.area = Integer.valueOf(jsonObject.getString("area").equals("") ? "0" : jsonObject.getString("area"));
                            clr.id = jsonObject.getString("id");
                            clr.startTimestamp = jsonObject.optInt("aiavoid");
                            clr.aiTypes = parseIntList(jsonObject.optJSONArray("aitypes"));
                            clr.cleanedArea = jsonObject.optInt("aiopen");
                            clr.reasonType = jsonObject.optInt("stopReason");
                            if (jsonObject.has("imageUrl")) {
                                clr.imageUrl = jsonObject.getString("imageUrl");
                            }
                            // Uses the same type mapping as getCleanLogs: codes 1 to 6 override
                            // getEnum, and other non-empty codes keep its result.
                            String temp = jsonObject.getString("type");
                            clr.cleanType = CleanType.getEnum(temp);
                            if (clr.cleanType == null || !TextUtils.isEmpty(temp)) {
                                switch (temp) {
                                    case "1":
                                        clr.cleanType = CleanType.AUTO;
                                        break;
                                    case "2":
                                        clr.cleanType = CleanType.BORDER;
                                        break;
                                    case "6":
                                        clr.cleanType = CleanType.CUSTOM_AREA;
                                        break;
                                    case "4":
                                        clr.cleanType = CleanType.SPOT_AREA;
                                        break;
                                    case "3":
                                        clr.cleanType = CleanType.SINGLE_ROOM;
                                        break;
                                    case "5":
                                        clr.cleanType = CleanType.SPOT;
                                        break;
                                }
                            }
                        }
                        //放入缓存
                        responseCache.putAndNotify(0, "CALCED_lastcleanlog", clr);
                        // By this point putAndNotify has already stored the record in the hub
                        // under id 0 and the key CALCED_lastcleanlog, before the listener hears of
                        // it.
                        listener.onResult(clr);
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        // Parse and number errors leave the hub untouched, because the store
                        // happens only after a full parse.
                        listener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    listener.onErr(errorCode, errorMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
