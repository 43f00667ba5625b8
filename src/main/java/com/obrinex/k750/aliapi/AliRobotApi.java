/*
 * Builds JSON request bodies for one robot and sends them either as property writes
 * (setProperties) or as service calls (invokeService) through the shared IOTDevice. The two
 * builders use one envelope shape keyed by "iotId", with the property value or service content
 * nested as a JSON string. Every device reply goes to a ResponseListener, which is given
 * requestCache, a key string, the caller's MapCallback, and responseParser when the reply arrives.
 * A few calls skip the device channel: the nickname call goes through IOTClient, and the voice
 * list, firmware check and offline map are HTTP requests. The fields iotDevice, robotDevice,
 * responseParser and msgId are read at call time and are not assigned in this class, so they must
 * be in place before any request method runs.
 */
package com.obrinex.k750.aliapi;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrinex.k750.mapmanager.MapCallback;
import com.obrinex.k750.robotdata.ecoprotocol.data.Block;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.k750.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.k750.robotdata.ecoprotocol.data.Charge;
import com.obrinex.k750.robotdata.ecoprotocol.data.Clean;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanV2;
import com.obrinex.k750.robotdata.ecoprotocol.data.ClearMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.k750.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.k750.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.k750.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfo;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.OTA;
import com.obrinex.k750.robotdata.ecoprotocol.data.OffLineMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.PlaySound;
import com.obrinex.k750.robotdata.ecoprotocol.data.Pos;
import com.obrinex.k750.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.k750.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.k750.robotdata.ecoprotocol.data.Speed;
import com.obrinex.k750.robotdata.ecoprotocol.data.TotalStatisticsData;
import com.obrinex.k750.robotdata.ecoprotocol.data.Voice;
import com.obrinex.k750.robotdata.ecoprotocol.data.Volume;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.k750.robotmanager.RobotInfo2;
import com.obrinex.k750.robotmanager.RobotMsgBean;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.Sched;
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

/**
 * 阿里机器人API
 */
public abstract class AliRobotApi {

    /**
     * Reply timeout in milliseconds passed to every IOTDevice.SendRequest call, so each device
     * request waits at most 25 seconds for an answer.
     */
    private static final long TIMEOUT_MS = 25000;
    /**
     * Read only by buildServiceRequest, and only for the SetMapData and GetMapData services, where
     * it goes into args as "msgid".
     */
    protected String msgId;
    protected RobotInfo2 robotDevice;
    /**
     * Shared by every ResponseListener built here and by setDeviceNick, which writes the new
     * nickname into it under the key "NickName".
     */
    protected DataCache requestCache = new DataCache();
    /**
     * Handed to the listener with each successful device reply, so replies from every request
     * method are parsed through this one object.
     */
    protected DataDistributor responseParser;
    /**
     * Target of every device request. When it is null, sendRequest reports failure to the listener
     * instead of sending.
     */
    public IOTDevice iotDevice;
    private String logTag = "AliProtAPICollection";

    // 发送请求
    private void sendRequest(IOTDevice iotDevice, AliPanelDeviceMethodName methodName, String propertyPayload, ResponseListener listener) {
        // Only the device's onResponse and onErr callbacks, or the null-device branch, reach the
        // listener. A null listener, as in sendAppPing, makes the request fire-and-forget.
        Logger.info(logTag, "发送请求" + propertyPayload);
        IOTPayload payload = new IOTPayload<>(IOTPayloadType.JSON, propertyPayload);
        // Without a device the request is dropped here, and a listener is told through notifyFail.
        if (iotDevice == null) {
            if (listener != null) {
                listener.notifyFail(ErrCode.comErr, "device is null");
            }
            return;
        }
        // The method name is sent as its string value and the body is wrapped as a JSON-typed
        // IOTPayload. The listener sees only the payload string, never the IOTPayload wrapper.
        iotDevice.SendRequest(methodName.getValue(), payload, TIMEOUT_MS, new IOTResponseListener<IOTPayload<String>>() {
            @Override
            public void onResponse(IOTPayload<String> iotPayload) {
                if (listener != null) {
                    listener.onResponse(iotPayload.getPayload(), responseParser);
                }
            }

            @Override
            public void onErr(int i, String msg) {
                if (listener != null) {
                    listener.notifyFail(i, msg);
                }
            }
        });
    }
    
    /**
     * Subclasses supply the setup; the request methods below depend on it having filled in
     * iotDevice, robotDevice and responseParser.
     */
    public abstract void initialize(); // 初始化方法

    // 构建属性载荷json
    private String buildPropertyPayload(RobotInfo2 device, String propertyName, Object value) {
        // Serializes the value twice. It first becomes a JSON string, and that string is the map
        // value, so the outer JSON holds it escaped. For example, a value that serializes to
        // {"a":1} under name "Speed" yields items {"Speed":"{\"a\":1}"}.
        Gson gson = new Gson();
        // 外框
        Map<String, Object> propertyPayload = new HashMap<>();
        // items
        Map<String, Object> itemMap = new HashMap<>();
        // The "iotId" slot takes the device's model field. Every envelope built here uses the same
        // source, so a null device throws before anything is sent.
        propertyPayload.put("iotId", device.model);
        itemMap.put(propertyName, gson.toJson(value));
        propertyPayload.put("items", itemMap);
        return gson.toJson(propertyPayload);
    }

    /**
     * Multi-property form of buildPropertyPayload. Each map entry becomes one item whose value is
     * that entry's own JSON string. The HashMap gives no fixed order, and an empty map yields an
     * empty "items" object.
     */
    private String buildPropertiesPayload(RobotInfo2 device, HashMap<String, Object> map) {
        Map<String, Object> propertyPayload = new HashMap<>();
        Map<String, Object> itemsMap = new HashMap<>();
        Gson gson = new Gson();
        propertyPayload.put("iotId", device.model);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            itemsMap.put(entry.getKey(), gson.toJson(entry.getValue()));
        }
        propertyPayload.put("items", itemsMap);
        return new Gson().toJson(propertyPayload);
    }

    /**
     * 构建服务请求json
     *
     * @param serviceName service名
     * @param _td         td
     * @param value       value
     * @return json
     */
    private String buildServiceRequest(String serviceName, String _td, String value) {
        // Unlike the property builders, this one reads the robotDevice field rather than a
        // parameter. The caller's value goes into "content" as a ready-made string and is not
        // serialized again, so callers pass Gson output, "" or null.
        Gson gson = new Gson();
        // 外框
        Map<String, Object> propertyPayload = new HashMap<>();
        // Args
        Map<String, Object> argsMap = new HashMap<>();

        propertyPayload.put("iotId", robotDevice.model);
        propertyPayload.put("identifier", serviceName);
        argsMap.put("type", _td);
        argsMap.put("content", value);
        // Only these two service names carry the msgid, so setCachedMapInfo and getCachedMapInfo
        // get one as well, because they use the same service names with different listener keys.
        if (!TextUtils.isEmpty(serviceName) && (serviceName.equals("SetMapData") || serviceName.equals("GetMapData"))) {
            argsMap.put("msgid", msgId);
        }
        propertyPayload.put("args", argsMap);
        return gson.toJson(propertyPayload);
    }

    // 发送ota
    public void sendOta(OTA ota, MapCallback<OTA> listener) {
        // The type string comes from the class name lowercased, so it is "ota". A null ota sends
        // nothing and never calls the listener.
        if (ota != null) {
            Gson gson = new Gson();
            String content = buildServiceRequest("Act", OTA.class.getSimpleName().toLowerCase(), gson.toJson(ota));
            ResponseListener<OTA> responseListener = new ResponseListener<>(requestCache, "Act",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
        }
    }

    // ping
    public void sendAppPing() {
        // No content and no listener, so a failed or missing device goes unreported.
        String ping = buildServiceRequest("Act", "appping", null);
        sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, ping, null);
    }

    /**
     * Sent as the "Act" service with type "playSound". The listener key "Act" is shared with
     * charge, clean, clean_V2 and ota requests.
     */
    public void playSound(PlaySound playSound, MapCallback listener) {
        if (playSound != null) {
            String playSoundStr = buildServiceRequest("Act", "playSound", new Gson().toJson(playSound));
            ResponseListener<PlaySound> responseListener = new ResponseListener<>(requestCache, "Act",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, playSoundStr, responseListener);
        }
    }

    //设置昵称
    public int setDeviceNick(Context context, String productKey, String deviceName, String nick, MapCallback listener) {
        // The id is generated here rather than taken from a ResponseListener, because this call
        // goes to IOTClient by product key and device name instead of through iotDevice.
        final int requestId = RobotMsgBean.generateRequestID();
        IOTClient.getInstance(context.getApplicationContext()).SetDeviceNick(productKey, deviceName,
                nick, new EcoRobotResponseListener<Object>() {
                    @Override
                    public void onResult(Object obj) {
                        // The nickname is cached with this request's id before the caller is told.
                        // The success callback always gets null rather than the new name.
                        requestCache.putWithEvent(requestId, "NickName", nick);
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onErr(int errCode, String errMsg) {
                        listener.onFail(errCode, errMsg);
                    }
                });
        return requestId;
    }

    public int resetLifeSpan(LifeSpan lifeSpan, MapCallback listener) {
        // Pattern for the id-returning requests: the id stays FAIL_TO_REQUEST_ID when the argument
        // is null. Otherwise it is read from the listener after sendRequest, even if sending
        // failed for lack of a device.
        int requestId = RobotMsgBean.FAIL_TO_REQUEST_ID;
        if (lifeSpan != null) {
            String value = buildServiceRequest("Reset", "resetLifeSpan", new Gson().toJson(lifeSpan));
            ResponseListener<LifeSpan> responseListener = new ResponseListener<>(requestCache, "Reset",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, value, responseListener);
            requestId = responseListener.getRequestId();
        }
        return requestId;
    }

    // 限行
    public int setBlock(Block block, MapCallback listener) {
        // The property name is the class's simple name "Block", which is also the listener key.
        // The same pairing holds for BreakPoint, CarpertPressure, DusterRemind, Speed and
        // WaterInfo below.
        int requestId = RobotMsgBean.FAIL_TO_REQUEST_ID;
        if (block != null) {
            String propertyPayload = buildPropertyPayload(robotDevice, Block.class.getSimpleName(), block);
            ResponseListener<Block> responseListener = new ResponseListener<>(requestCache, "Block",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.setProperties, propertyPayload, responseListener);
            requestId = responseListener.getRequestId();
        }
        return requestId;
    }

    // 断点信息
    public int setBreakPoint(BreakPoint breakPoint, MapCallback listener) {
        // Same shape as setBlock, writing the "BreakPoint" property and returning the listener's
        // id, or FAIL_TO_REQUEST_ID for a null argument.
        int requestId = RobotMsgBean.FAIL_TO_REQUEST_ID;
        if (breakPoint != null) {
            String propertyPayload = buildPropertyPayload(robotDevice, BreakPoint.class.getSimpleName(), breakPoint);
            ResponseListener<BreakPoint> responseListener = new ResponseListener<>(requestCache, "BreakPoint",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.setProperties, propertyPayload, responseListener);
            requestId = responseListener.getRequestId();
        }
        return requestId;
    }

    // 地毯吸力
    public int setCarpetPressure(CarpertPressure car, MapCallback listener) {
        // The property name and key keep the class's own spelling "CarpertPressure", so both sides
        // of the exchange must use that exact string.
        int requestId = RobotMsgBean.FAIL_TO_REQUEST_ID;
        if (car != null) {
            String propertyPayload = buildPropertyPayload(robotDevice, CarpertPressure.class.getSimpleName(), car);
            ResponseListener<CarpertPressure> responseListener = new ResponseListener<>(requestCache, "CarpertPressure",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.setProperties, propertyPayload, responseListener);
            requestId = responseListener.getRequestId();
        }
        return requestId;
    }

    public int setDusterRemind(DusterRemind dusterRemind, MapCallback listener) {
        // Written as a device property, not a service call, under the class name "DusterRemind".
        int requestId = RobotMsgBean.FAIL_TO_REQUEST_ID;
        if (dusterRemind != null) {
            String propertyPayload = buildPropertyPayload(robotDevice, DusterRemind.class.getSimpleName(), dusterRemind);
            ResponseListener<DusterRemind> responseListener = new ResponseListener<>(requestCache, "DusterRemind",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.setProperties, propertyPayload, responseListener);
            requestId = responseListener.getRequestId();
        }
        return requestId;
    }

    public void setSched(Sched sched, MapCallback listener) {
        // Rewrites the schedule's content before sending. The content's JSON string has its "type"
        // member converted by JsonUtils.cleanModeToCode, then the whole Sched is serialized into
        // the "setSched" service request.
        if (sched != null) {
            // 预约区域清扫转码
            String jsonStr = sched.getContent().getJsonStr();
            // Empty content or a non-object root skips the conversion and sends the schedule
            // unchanged.
            if (!TextUtils.isEmpty(jsonStr)) {
                JsonParser parser = new JsonParser();
                JsonElement root = parser.parse(jsonStr);
                if (JsonUtils.isJsonObjectElement(root)) {
                    // The object is expected to carry a string "type" member, and it is replaced
                    // in place with the converted code.
                    String type = root.getAsJsonObject().get("type").getAsString();
                    String cleanType = JsonUtils.cleanModeToCode(type);
                    root.getAsJsonObject().addProperty("type", cleanType);
                    jsonStr = root.toString();
                    // The caller's Sched object is changed, so a later resend would convert the
                    // already-converted type again.
                    sched.getContent().setJsonStr(jsonStr);
                }
            }

            String setSched = buildServiceRequest("SetInfo", "setSched", new Gson().toJson(sched));
            ResponseListener<Object> responseListener = new ResponseListener<>(requestCache, "SetInfo",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, setSched, responseListener);
        }
    }

    public void setMapSet(MapSet mapSet, MapCallback<MapSet> listener) {
        if (mapSet != null) {
            // Map writes use the SetMapData service, so buildServiceRequest adds the current msgId
            // to args.
            String content = buildServiceRequest("SetMapData", "setMapSet", new Gson().toJson(mapSet));
            ResponseListener<MapSet> responseListener = new ResponseListener<>(requestCache, "SetMapData",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
        }
    }

    public void setMapSubSet(MapSubSet mapSubSet, MapCallback<MapSubSet> listener) {
        if (mapSubSet != null) {
            // Same as setMapSet, but with type "setMapSubSet" and the SetMapData listener key.
            String content = buildServiceRequest("SetMapData", "setMapSubSet", new Gson().toJson(mapSubSet));
            ResponseListener<MapSubSet> responseListener = new ResponseListener<>(requestCache, "SetMapData",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
        }
    }

    public void setMultiMapState(MultiMapState multiMapState, MapCallback<MultiMapState> listener) {
        if (multiMapState != null) {
            // The property name is a literal rather than a class name, so renaming MultiMapState
            // would not change what is written.
            String propertyPayload = buildPropertyPayload(robotDevice, "MultiMapState", multiMapState);
            ResponseListener<MultiMapState> responseListener = new ResponseListener<>(requestCache, "MultiMapState",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.setProperties, propertyPayload, responseListener);
        }
    }

    public void setCachedMapInfo(RobotMapInfo infos, MapCallback<MultiMapInfos> listener) {
        if (infos != null) {
            // Uses service SetMapData but listener key "setCachedMapInfo", which keeps its reply
            // apart from other SetMapData replies. The callback is typed for MultiMapInfos while
            // the request carries a RobotMapInfo.
            String content = buildServiceRequest("SetMapData", "setCachedMapInfo", new Gson().toJson(infos));
            ResponseListener<MultiMapInfos> responseListener = new ResponseListener<>(requestCache, "setCachedMapInfo",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
        }
    }

    public void setRelocationState(RelocationState relocationState, MapCallback<RelocationState> listener) {
        if (relocationState != null) {
            String content = buildServiceRequest("SetInfo", "setRelocationState", new Gson().toJson(relocationState));
            // Sent through the SetInfo service, but registered under the key "RelocationState"
            // rather than "SetInfo".
            ResponseListener<RelocationState> responseListener = new ResponseListener<>(requestCache, "RelocationState",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
        }
    }

    // 速度
    public int setSpeed(Speed speed, MapCallback listener) {
        int requestId = RobotMsgBean.FAIL_TO_REQUEST_ID;
        if (speed != null) {
            // A property write named "Speed". It returns the listener's request id, or
            // FAIL_TO_REQUEST_ID when speed is null.
            String propertyPayload = buildPropertyPayload(robotDevice, Speed.class.getSimpleName(), speed);
            ResponseListener<Speed> responseListener = new ResponseListener<>(requestCache, "Speed",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.setProperties, propertyPayload, responseListener);
            requestId = responseListener.getRequestId();
        }
        return requestId;
    }

    // 语音
    public int setVoice(Voice voice, MapCallback listener) {
        // Returns 0 on every path, including a null voice. Callers can follow this request only
        // through the callback.
        if (voice != null) {
            String content = buildServiceRequest("SetInfo", "setVoice", new Gson().toJson(voice));
            ResponseListener<Voice> responseListener = new ResponseListener<>(requestCache, "SetInfo", listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
        }
        return 0;
    }

    //音量
    public int setVolume(Volume volume, MapCallback listener) {
        // Same as setVoice, with type "setVolume", and likewise returns 0 whatever happens.
        if (volume != null) {
            String content = buildServiceRequest("SetInfo", "setVolume", new Gson().toJson(volume));
            ResponseListener<Volume> responseListener = new ResponseListener<>(requestCache, "SetInfo", listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
        }
        return 0;
    }

    // 水泵
    public int setWaterInfo(WaterInfo waterInfo, MapCallback listener) {
        int requestId = RobotMsgBean.FAIL_TO_REQUEST_ID;
        if (waterInfo != null) {
            // Written as the "WaterInfo" property. It returns the listener's request id, or
            // FAIL_TO_REQUEST_ID for a null argument.
            String propertyPayload = buildPropertyPayload(robotDevice, WaterInfo.class.getSimpleName(), waterInfo);
            ResponseListener<WaterInfo> responseListener = new ResponseListener<>(requestCache, "WaterInfo",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.setProperties, propertyPayload, responseListener);
            requestId = responseListener.getRequestId();
        }
        return requestId;
    }

    public void sendCharge(Charge charge, MapCallback listener) {
        if (charge != null) {
            // An action through the "Act" service with type "charge", and no request id is
            // returned.
            String content = buildServiceRequest("Act", "charge", new Gson().toJson(charge));
            ResponseListener<Charge> responseListener = new ResponseListener<>(requestCache, "Act",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
        }
    }

    public void sendClean(Clean clean, MapCallback listener) {
        if (clean != null) {
            // Sends the "clean" action. sendCleanV2 below differs only in type "clean_V2" and the
            // CleanV2 body.
            String content = buildServiceRequest("Act", "clean", new Gson().toJson(clean));
            ResponseListener<Clean> responseListener = new ResponseListener<>(requestCache, "Act",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
        }
    }

    public void sendCleanV2(CleanV2 cleanV2, MapCallback listener) {
        if (cleanV2 != null) {
            // The type string "clean_V2" is written out by hand, not derived from the class name
            // as in sendOta.
            String content = buildServiceRequest("Act", "clean_V2", new Gson().toJson(cleanV2));
            ResponseListener<CleanV2> responseListener = new ResponseListener<>(requestCache, "Act",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
        }
    }

    public void clearMap(ClearMap clearMap, MapCallback listener) {
        if (clearMap != null) {
            // Sent through the "Reset" service, like resetLifeSpan, so both replies share the
            // listener key "Reset".
            String content = buildServiceRequest("Reset", "clearMap", new Gson().toJson(clearMap));
            ResponseListener<ClearMap> responseListener = new ResponseListener<>(requestCache, "Reset",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
        }
    }

    public void getLanguageTones(Context context, String mid, Language language, String id,
            EcoRobotResponseListener<ArrayList<com.elnolor.lib_iot_client.ApiHandle.Voice>> l) {
        try {
            // A JSON POST body with auth, mid, voiceLang and id goes to the voice path with a
            // 10-second timeout, separate from TIMEOUT_MS.
            JSONObject params = new JSONObject();
            params.put("auth", IOTClient.getInstance(context).GetAuth());
            params.put("mid", mid);
            params.put("voiceLang", language.getLanguageCode());
            params.put("id", id);
            NetRequest xq = new NetRequest();
            xq.setParam(params.toString());
            xq.setPath("/api/pim/voice/get");
            xq.setTimeout(10000);
            IOTClient.getInstance(context).SendNetRequest(xq, new IOTCommonListener<String>() {

                @Override
                public void onSuccess(String res) {
                    Logger.debug(logTag, "==getLanguageTone onSuccess==>>" + res);
                    try {
                        JSONObject result = new JSONObject(res);
                        // A missing "code" becomes -1 and takes the error branch with the reply's
                        // "msg", which is empty if absent.
                        int errCode = result.optInt("code", -1);
                        if (errCode == 0) {
                            String moreStr = result.optString("voices");
                            ArrayList<com.elnolor.lib_iot_client.ApiHandle.Voice> all = null;
                            // An empty or missing "voices" string still counts as success, and the
                            // caller receives null rather than an empty list.
                            if (!TextUtils.isEmpty(moreStr)) {
                                Gson gson = new Gson();
                                all = gson.fromJson(moreStr, new TypeToken<ArrayList<com.elnolor.lib_iot_client.ApiHandle.Voice>>() {
                                }.getType());
                            }
                            l.onResult(all);
                        } else {
                            l.onErr(errCode, result.optString("msg"));
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON reaches the caller as comErr with the
                        // parser's message.
                        e.printStackTrace();
                        l.onErr(ErrCode.comErr, e.getMessage());
                    }

                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Logger.debug(logTag, "==onFail==>>" + errMsg);
                    l.onErr(errCode, errMsg);
                }
            });
        } catch (Exception e) {
            // A failure while building the parameters is only printed, so the listener gets no
            // callback in that case.
            e.printStackTrace();
        }

    }

    public int getMajorMap(MajorMap majorMap, MapCallback listener) {
        // Map reads use the GetMapData service, which adds msgid. This one also returns the
        // listener's request id, or FAIL_TO_REQUEST_ID when majorMap is null.
        int requestId = RobotMsgBean.FAIL_TO_REQUEST_ID;
        if (majorMap != null) {
            String content = buildServiceRequest("GetMapData", "getMajorMap", new Gson().toJson(majorMap));
            ResponseListener<MajorMap> responseListener = new ResponseListener<>(requestCache, "GetMapData",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
            requestId = responseListener.getRequestId();
        }
        return requestId;
    }

    public void getMapSet(MapSet mapSet, MapCallback<MapSet> listener) {
        if (mapSet != null) {
            // Read counterpart of setMapSet, with type "getMapSet" and the GetMapData key.
            String content = buildServiceRequest("GetMapData", "getMapSet", new Gson().toJson(mapSet));
            ResponseListener<MapSet> responseListener = new ResponseListener<>(requestCache, "GetMapData",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
        }
    }

    public void getMapState(MapCallback listener) {
        ResponseListener<Object> responseListener = new ResponseListener<>(requestCache, "GetMapData",listener);
        // There is no argument, so the request always goes out with empty content.
        String content = buildServiceRequest("GetMapData", "getMapState", "");
        sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
    }

    public void getMapSubSet(MapSubSet mapSubSet, MapCallback<MapSubSet> listener) {
        if (mapSubSet != null) {
            // Read counterpart of setMapSubSet, with type "getMapSubSet".
            String content = buildServiceRequest("GetMapData", "getMapSubSet", new Gson().toJson(mapSubSet));
            ResponseListener<MapSubSet> responseListener = new ResponseListener<>(requestCache, "GetMapData",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
        }
    }

    public void getMapTrace(MapTrace mapTrace, MapCallback listener) {
        if (mapTrace != null) {
            // The listener is typed Object, so the trace reply is not bound to a data class here.
            String content = buildServiceRequest("GetMapData", "getMapTrace", new Gson().toJson(mapTrace));
            ResponseListener<Object> responseListener = new ResponseListener<>(requestCache, "GetMapData",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
        }
    }

    public void getMinorMap(MinorMap minorMap, MapCallback<MinorMap> listener) {
        if (minorMap != null) {
            // Sent with type "getMinorMap" through the GetMapData service and key.
            String content = buildServiceRequest("GetMapData", "getMinorMap", new Gson().toJson(minorMap));
            ResponseListener<MinorMap> responseListener = new ResponseListener<>(requestCache, "GetMapData",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
        }
    }

    public void getMapInfo(MultiMapDataInfo multiMapDataInfo, MapCallback<MultiMapDataInfo> listener) {
        if (multiMapDataInfo != null) {
            // The request object serves as both the query and the callback's type.
            String content = buildServiceRequest("GetMapData", "getMapInfo", new Gson().toJson(multiMapDataInfo));
            ResponseListener<MultiMapDataInfo> responseListener = new ResponseListener<>(requestCache, "GetMapData",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
        }
    }

    public void getCachedMapInfo(MapCallback<MultiMapInfos> listener) {
        // Uses the key "getCachedMapInfo", matching setCachedMapInfo, rather than "GetMapData".
        String content = buildServiceRequest("GetMapData", "getCachedMapInfo", "");
        ResponseListener<MultiMapInfos> responseListener = new ResponseListener<>(requestCache, "getCachedMapInfo",listener);
        sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
    }

    // 检查固件升级
    public void checkFirmwareUpdate(Context context, com.obrinex.common_utils.utils.lang.Language language, String model, String classId,
                                    String did, String sn, final EcoRobotResponseListener<NewVersionInfo> l) {
        // Builds a GET URL from the download host, class id, did and sn. "ver" takes the model
        // argument, "module" is fixed to "fw0", and "ts" is the current time in milliseconds. A
        // non-null language adds "&lang=" with its value.
        String url = String.format("https://%s/products/wukong/class/%s/firmware/latest.json?did=%s&sn=%s&ver=%s&module=%s&ts=%s",
                DataParseUtil.getDlUrl(context), classId, did, sn, model, "fw0", System.currentTimeMillis() + "");
        if (language != null) {
            url = url + "&lang=" + language.getValue();
        }
        NetRequestUtil.getInstance(context).addStringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                SLog.i("NewVersion", response);
                try {
                    NewVersionInfo newVersionInfo = new NewVersionInfo();
                    JSONObject result = new JSONObject(response);
                    // "version" is required. If it is missing, getString throws and the caller
                    // gets jsonDataErr instead of a result.
                    newVersionInfo.version = result.getString("version");
                    if (result.has("fw0")) {
                        JSONObject fw0 = result.getJSONObject("fw0");
                        if (fw0.has("changeLog")) {
                            // The change log is Base64-decoded from the "fw0" object and turned
                            // into a String with the platform default charset. A missing fw0 or
                            // changeLog leaves it unset.
                            newVersionInfo.changeLog = new String(DataParseUtil.getFromBase64(fw0.getString("changeLog")));
                        }

                    }
                    // "force" defaults to false when the reply omits it.
                    newVersionInfo.force = result.optBoolean("force", false);
                    l.onResult(newVersionInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    l.onErr(ErrCode.jsonDataErr, e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                // Any Volley failure, including HTTP errors and timeouts, is reported as comErr
                // with the Volley message.
                l.onErr(ErrCode.comErr, volleyError.getMessage());
            }
        });
    }

    //获取离线地图
    public void getOfflineMap(Context context, String did, final EcoRobotResponseListener<OffLineMap> l) {
        // Posts td "GetOfflineMap", the device id and the auth token to the portal host's log
        // endpoint, and reads back an image URL and timestamp.
        JSONObject params = new JSONObject();
        try {
            params.put("td", "GetOfflineMap");
            params.put("did", did);
            params.put("auth", IOTClient.getInstance(context).GetAuth());
            NetRequestUtil.getInstance(context).addJSONRequest(1, "https://" + IOTClient.getInstance(context).GetHost(HostType.PORTAL) + "/api/lg/log.do", params, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String res) {
                    try {
                        JSONObject result = new JSONObject(res);
                        String ret = result.optString("ret");
                        OffLineMap offLineMap = null;
                        // Only a "ret" of "ok", in any case, together with a "map" object produces
                        // a result. Any other reply still calls onResult, but with null, and is
                        // not treated as an error.
                        if (!TextUtils.isEmpty(ret) && "ok".equalsIgnoreCase(ret)) {
                            JSONObject map = result.optJSONObject("map");
                            if (map != null) {
                                offLineMap = new OffLineMap();
                                // optString fills in empty strings when "imageUrl" or "ts" is
                                // missing, so a present map never yields null fields.
                                offLineMap.setImageUrl(map.optString("imageUrl"));
                                offLineMap.setTs(map.optString("ts"));
                            }
                        }
                        l.onResult(offLineMap);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        l.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    l.onErr(errCode, errMsg);
                }
            });
        } catch (JSONException e) {
            // A failure while building the parameters is only printed, and the listener is not
            // called.
            e.printStackTrace();
        }
    }

    public void getPos(String[] pos, MapCallback<Pos> listener) {
        if (pos != null) {
            // The position names are sent as a JSON array string, for example ["a","b"], as the
            // content of type "getPos".
            String content = buildServiceRequest("GetMapData", "getPos", new Gson().toJson(pos));
            ResponseListener<Pos> responseListener = new ResponseListener<>(requestCache, "GetMapData",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
        }
    }

    public void getPosV2(String[] pos, String mid, MapCallback<Pos> listener) {
        if (pos != null) {
            Gson gson = new Gson();
            // getPos_V2 wraps the same array under "type" beside "mid", so the content becomes an
            // object instead of a bare array.
            Map<String, Object> map = new HashMap<>();
            map.put("type", pos);
            map.put("mid", mid);
            String content = buildServiceRequest("GetMapData", "getPos_V2", gson.toJson(map));
            ResponseListener<Pos> responseListener = new ResponseListener<>(requestCache, "GetMapData",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);
        }
    }

    public int getProperties(MapCallback listener) {
        int requestId = RobotMsgBean.FAIL_TO_REQUEST_ID;
        // Checks the device itself, so with no device it returns FAIL_TO_REQUEST_ID and the
        // listener is never called. sendRequest's null branch never runs here.
        if (iotDevice != null) {
            ResponseListener<Object> responseListener = new ResponseListener<>(requestCache, "Properties",listener);
            sendRequest(iotDevice, AliPanelDeviceMethodName.getProperties, "", responseListener);
            requestId = responseListener.getRequestId();
        }
        return requestId;
    }

    public void getTotalStatistics(MapCallback<TotalStatisticsData> listener) {
        // The service type is "getTotalStats", sent with empty content through GetMapData, so
        // msgid is included.
        String content = buildServiceRequest("GetMapData", "getTotalStats", "");
        ResponseListener<TotalStatisticsData> responseListener = new ResponseListener<>(requestCache, "GetMapData",listener);
        sendRequest(iotDevice, AliPanelDeviceMethodName.invokeService, content, responseListener);

    }

    /**
     * 获取data中指定变量<fieldName>的值。
     *
     * @param fieldName data中的变量名
     * @param data      data
     * @return 变量的值
     */
    private Object getFieldValue(String fieldName, Object data) {
        try {
            // Looks only at fields declared on the runtime class itself, not inherited ones, and
            // reads private ones through setAccessible.
            Field field = data.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(data);
        } catch (Exception ex) {
            // Any failure, such as an unknown name, a null data object or a denied access, gives
            // null. So does a field whose value really is null, and the two cases cannot be told
            // apart.
            return null;
        }
    }

    /**
     * A null array gives an empty list. An element that getInt cannot convert is logged and
     * skipped, so [1,"x",3] becomes [1,3], while a numeric string such as "2" is converted.
     */
    private ArrayList<Integer> toIntList(JSONArray array) {
        ArrayList<Integer> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    list.add(array.getInt(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }
}
