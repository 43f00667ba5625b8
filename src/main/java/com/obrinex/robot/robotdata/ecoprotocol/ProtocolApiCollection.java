/*
 * Exposes a robot's device protocol and several cloud HTTP endpoints as callback-based Java
 * methods. Device calls build a BaseRequestPayload with a new RequestHeader and, when there is
 * something to send, a BaseBody. Gson serializes it and the IOTDevice field sends it with a 15
 * second timeout. Most calls go through sendCachedRequest and an EcoRequest that parses the reply
 * itself, while the map, trace, position and AI-map calls unpack the header/body envelope inline
 * and call ResultCallback directly. Cloud calls go through IOTClient.SendNetRequest or
 * NetRequestUtil and report to an EcoRobotResponseListener. The shared dataStore is handed to
 * every EcoRequest and ConfigRequest, and a few cloud handlers also write to it directly.
 */
package com.obrinex.robot.robotdata.ecoprotocol;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrinex.common_utils.utils.lang.LanguageUtils;
import com.obrinex.eco_tools.ListUtils;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.common.IotClientManager;
import com.obrinex.robot.robot.more.lifespan.ConsumableInfo;
import com.obrinex.robot.robot.more.robotvoice.RobotSupportVoiceBean;
import com.obrinex.robot.robot.more.worklog.CleanLogRecord;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRequestPayload;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RequestHeader;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.AliProductInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.AvoidObject;
import com.obrinex.robot.robotdata.ecoprotocol.data.BackupMapList;
import com.obrinex.robot.robotdata.ecoprotocol.data.Battery;
import com.obrinex.robot.robotdata.ecoprotocol.data.Block;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPointStatus;
import com.obrinex.robot.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.robot.robotdata.ecoprotocol.data.Charge;
import com.obrinex.robot.robotdata.ecoprotocol.data.ChargeState;
import com.obrinex.robot.robotdata.ecoprotocol.data.Clean;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.ClearMap;
import com.obrinex.robot.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.robot.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.robot.robotdata.ecoprotocol.data.GetDeviceProtocolReq;
import com.obrinex.robot.robotdata.ecoprotocol.data.GetDeviceProtocolResp;
import com.obrinex.robot.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.robot.robotdata.ecoprotocol.data.LiveState;
import com.obrinex.robot.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapAIOResbjs;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapAIObjs;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapState;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.robot.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.robot.robotdata.ecoprotocol.data.Move;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapDataInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapState;
import com.obrinex.robot.robotdata.ecoprotocol.data.NetInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.OTA;
import com.obrinex.robot.robotdata.ecoprotocol.data.OffLineMap;
import com.obrinex.robot.robotdata.ecoprotocol.data.PlaySound;
import com.obrinex.robot.robotdata.ecoprotocol.data.Pos;
import com.obrinex.robot.robotdata.ecoprotocol.data.Recognization;
import com.obrinex.robot.robotdata.ecoprotocol.data.Recognize;
import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.obrinex.robot.robotdata.ecoprotocol.data.SetDeviceProtocolReq;
import com.obrinex.robot.robotdata.ecoprotocol.data.SetDeviceProtocolResp;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.robot.robotdata.ecoprotocol.data.Speed;
import com.obrinex.robot.robotdata.ecoprotocol.data.StatisticsData;
import com.obrinex.robot.robotdata.ecoprotocol.data.TotalStatisticsData;
import com.obrinex.robot.robotdata.ecoprotocol.data.VideoPwAction;
import com.obrinex.robot.robotdata.ecoprotocol.data.VideoPwState;
import com.obrinex.robot.robotdata.ecoprotocol.data.Volume;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.obrinex.robot.robotmanager.RobotDataHub;
import com.elnolor.lib_iot_client.ApiHandle.Voice;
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
import com.elnolor.lib_iot_client.robot.Language;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.lib_iot_client.util.SLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.robot.RobotClientProvider;

/**
 * Subclasses implement onDeviceUpdate and assign device, and every request method here works
 * against that field. Calls do not depend on one another and need no order, except that device
 * must be assigned before any device-backed call. Apart from dataStore, no state survives from one
 * request to the next.
 */
public abstract class ProtocolApiCollection {
    /**
     * 15 * 1000 gives 15000 ms, the reply timeout passed to every device SendRequest in this
     * class. The cloud calls set their own timeouts: 30 s for consumables, 10 s for voice lists
     * and tones. The remaining cloud calls leave the timeout to the request library.
     */
    private static final long TIMEOUT_MS = 15 * 1000;
    /**
     * Target of every device request. Most int-returning wrappers check it and return
     * RobotMsgBean.FAIL_TO_REQUEST_ID when it is null, and livePing and move skip sending. The
     * inline-parsing methods (map set, map sub set, major and minor map, trace, position, AI map)
     * call SendRequest on it without a check, so it must be set before any of them runs.
     */
    public IOTDevice device;
    /**
     * Log tag shared by sendCachedRequest and the consumables, voice and tone handlers.
     * setMapFavor and getBackupMapList log under their own literal tags, and getNewVersionInfo
     * logs through SLog.
     */
    private String tag = "EcoProtAPICollection";
    /**
     * A single RobotDataHub per instance. Each EcoRequest and ConfigRequest built here receives
     * this same object. getLastCleanLog, getDeviceProtocol, setDeviceProtocol and setDeviceNick
     * also write to it directly, so results from device calls and cloud calls end up in one store.
     */
    protected RobotDataHub dataStore = new RobotDataHub();


    /**
     * Turns a JSONArray into a list of Integers and never returns null: a null array gives an
     * empty list. Each entry is read with getInt, which also accepts numeric strings. An entry
     * that cannot be coerced is printed and skipped, so [1, "2", "x"] becomes [1, 2].
     */
    private ArrayList<Integer> parseIntList(JSONArray array) {
        ArrayList<Integer> intList = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // The try is inside the loop, so one bad element drops only itself and the rest of
                // the array is still read.
                try {
                    intList.add(array.getInt(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return intList;
    }

    /**
     * Abstract hook that each concrete subclass must implement.
     */
    public abstract void onDeviceUpdate();


    /**
     * Sends a request on behalf of a ConfigRequest. The wire method name is passed in separately
     * because the ConfigRequest carries its own key: getConfig builds it with "PROT_getConfig" but
     * sends "getConfig". Unlike sendCachedRequest, it writes no log lines.
     */
    private void sendJsonRequest(IOTDevice device, String method, Object params, final ConfigRequest request) {
        BaseRequestPayload<Object> requestPayload = new BaseRequestPayload<>();
        requestPayload.setHeader(new RequestHeader());
        // When params is null the body is not set. Gson leaves out null fields by default, so the
        // JSON then holds only the header.
        if (params != null) {
            requestPayload.setBody(new BaseBody<Object>(params));
        }
        Gson gson = new Gson();
        String string = gson.toJson(requestPayload);
        // Returns as soon as the request is handed to the device. The reply payload or the error
        // code and message arrive later on the listener, and all parsing and caller notification
        // are left to the ConfigRequest.
        device.SendRequest(method, new IOTPayload<>(IOTPayloadType.JSON, string), TIMEOUT_MS, new IOTResponseListener<IOTPayload<String>>() {
            @Override
            public void onResponse(IOTPayload<String> respPayload) {
                request.parseResponse(respPayload.getPayload());
            }

            @Override
            public void onErr(int errCode, String errMsg) {
                request.notifyFail(errCode, errMsg);
            }
        });
    }

    /**
     * Common send path for most device calls. The wire method name is taken from
     * request.getApiName(), so the first string passed to the EcoRequest constructor is the name
     * the device receives. The outgoing JSON, each reply and each error are logged under tag.
     */
    private void sendCachedRequest(IOTDevice device, Object params, final EcoRequest request) {
        BaseRequestPayload<Object> requestPayload = new BaseRequestPayload<>();
        requestPayload.setHeader(new RequestHeader());
        // A null params, which every getter here passes, leaves the body out, so the device
        // receives a header-only payload.
        if (params != null) {
            requestPayload.setBody(new BaseBody<Object>(params));
        }

        Gson gson = new Gson();
        String s = gson.toJson(requestPayload);
        Logger.info(tag, "sendRequest string=" + s);
        IOTPayload<String> iotPayload = new IOTPayload<>(IOTPayloadType.JSON, s);
        // Callers read request.getRequestId() after this returns. The reply comes later, and only
        // the EcoRequest object links it back to the caller, through parseResponse or notifyFail.
        device.SendRequest(request.getApiName(), iotPayload, TIMEOUT_MS, new IOTResponseListener<IOTPayload<String>>() {
            @Override
            public void onResponse(IOTPayload<String> respPayload) {
                Logger.info(tag, "onResponse=" + respPayload.getPayload());
                request.parseResponse(respPayload.getPayload());
            }

            @Override
            public void onErr(int errCode, String errMsg) {
                Logger.info(tag, "onErr=" + errCode + " errMsg=" + errMsg);
                request.notifyFail(errCode, errMsg);
            }
        });
    }

    /**
     * Shape shared by every getter below: an EcoRequest with the wire name, a "CALCED_" key,
     * dataStore and the callback, sent with no body. It returns the request id, or
     * FAIL_TO_REQUEST_ID when device is null; in that case nothing is sent and the callback is
     * never called.
     */
    public int getChargeState(final ResultCallback<ChargeState> callback) {
        if (device != null) {
            EcoRequest<ChargeState> request = new EcoRequest<>("getChargeState", "CALCED_chargestate", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Shape shared by every setter below: the second EcoRequest argument is null where getters
     * pass a "CALCED_" key, and the given object is sent as the body. A null breakPoint still
     * sends, but as a header-only request.
     */
    public int setBreakPoint(BreakPoint breakPoint, final ResultCallback<BreakPoint> callback) {
        if (device != null) {
            EcoRequest<BreakPoint> request = new EcoRequest<>("setBreakPoint", null, dataStore, callback);
            sendCachedRequest(device, breakPoint, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter pattern under "getCleanInfo", with key "CALCED_cleaninfo".
     */
    public int getCleanInfo(final ResultCallback<CleanInfo> callback) {
        if (device != null) {
            EcoRequest<CleanInfo> request = new EcoRequest<>("getCleanInfo", "CALCED_cleaninfo", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Setter pattern under "setCarpertPressure". The spelling is the wire name the device
     * receives, so renaming it would change the request.
     */
    public int setCarpertPressure(CarpertPressure carpertPressure, final ResultCallback<CarpertPressure> callback) {
        if (device != null) {
            EcoRequest<CarpertPressure> request = new EcoRequest<>("setCarpertPressure", null, dataStore, callback);
            sendCachedRequest(device, carpertPressure, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Fetches the cleaning history from the portal: it posts td "GetCleanLogs" with did, resource
     * and the current auth to /api/lg/log.do on the PORTAL host. It parses every entry in "logs"
     * into a CleanLogRecord and hands the whole list over in one onResult. A malformed reply
     * reaches onErr with comErr; a transport failure passes through the library's own code.
     */
    public void getCleanLogs(Context context, String did, String resource, final EcoRobotResponseListener<ArrayList<CleanLogRecord>> responseListener) {
        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("td", "GetCleanLogs");
            reqParam.put("did", did);
            reqParam.put("resource", resource);
            // Auth is read from the IOTClient when the request is built, so a token that changes
            // later does not affect a request already queued.
            reqParam.put("auth", IOTClient.getInstance(context).GetAuth());
            NetRequestUtil.getInstance(context).addJSONRequest(1, "https://" + IOTClient.getInstance(context).GetHost(HostType.PORTAL) + "/api/lg/log.do", reqParam, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String s) {

                    ArrayList<CleanLogRecord> cleanLogRecords = new ArrayList<CleanLogRecord>();
                    try {
                        JSONObject json = new JSONObject(s);
                        // getJSONArray throws when "logs" is missing or is not an array, and that
                        // lands in onErr. A reply with "logs": [] gives an empty list through
                        // onResult instead.
                        JSONArray logs = json.getJSONArray("logs");
                        if (logs != null) {
                            for (int i = 0; i < logs.length(); i++) {
                                JSONObject log = logs.getJSONObject(i);
                                CleanLogRecord cleanLogRecord = new CleanLogRecord();
                                // ts is required. A missing key or a non-numeric value throws, and
                                // the catch below then fails the whole batch, so no partial list
                                // is ever delivered.
                                cleanLogRecord.ts = Long.valueOf(log.getString("ts"));
                                // An empty "last" is replaced by "0" before parsing: "last": ""
                                // gives 0, and "last": "620" gives 620. A missing key still
                                // throws, because getString runs before the empty check.
                                cleanLogRecord.last = Long.valueOf(TextUtils.isEmpty(log.getString("last")) ? "0" : log.getString("last"));
                                // Same empty-to-zero rule for area, but parsed as Integer. A
                                // decimal string such as "12.5" throws NumberFormatException,
                                // which the catch below turns into onErr.
                                cleanLogRecord.area = Integer.valueOf(TextUtils.isEmpty(log.getString("area")) ? "0" : log.getString("area"));
                                cleanLogRecord.id = log.getString("id");
                                // The opt reads fall back to 0 when a key is absent.
                                // startTimestamp is filled from "aiavoid", cleanedArea from
                                // "aiopen" and reasonType from "stopReason", exactly as written.
                                cleanLogRecord.startTimestamp = log.optInt("aiavoid");
                                JSONArray jsonArray = log.optJSONArray("aitypes");
                                // Passes a possibly null array, which parseIntList turns into an
                                // empty list, so aiTypes is never null for parsed records.
                                cleanLogRecord.aiTypes = parseIntList(jsonArray);
                                cleanLogRecord.cleanedArea = log.optInt("aiopen");
                                cleanLogRecord.reasonType = log.optInt("stopReason");
                                // imageUrl is only assigned when the key exists; otherwise the
                                // field keeps whatever CleanLogRecord starts with.
                                if (log.has("imageUrl")) {
                                    cleanLogRecord.imageUrl = log.getString("imageUrl");
                                }
                                // getString throws when "type" is missing, so every record must
                                // carry a type or the batch fails.
                                String typeValue = log.getString("type");
                                cleanLogRecord.cleanType = CleanType.getEnum(typeValue);
                                // known type strings override the enum lookup
                                if (cleanLogRecord.cleanType == null || !TextUtils.isEmpty(typeValue)) {
                                    // Worked cases: "spotArea" always ends as SPOT_AREA, whatever
                                    // getEnum returned. An empty string reaches the switch only
                                    // when getEnum gave null, hits default, and stays null. An
                                    // unlisted non-empty string such as "zigzag" falls to default
                                    // and keeps the getEnum result.
                                    switch (typeValue) {
                                        case "border":
                                            cleanLogRecord.cleanType = CleanType.BORDER;
                                            break;
                                        case "auto":
                                            cleanLogRecord.cleanType = CleanType.AUTO;
                                            break;
                                        case "customArea":
                                            cleanLogRecord.cleanType = CleanType.CUSTOM_AREA;
                                            break;
                                        case "spotArea":
                                            cleanLogRecord.cleanType = CleanType.SPOT_AREA;
                                            break;
                                        case "singleRoom":
                                            cleanLogRecord.cleanType = CleanType.SINGLE_ROOM;
                                            break;
                                        case "spot":
                                            cleanLogRecord.cleanType = CleanType.SPOT;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                cleanLogRecords.add(cleanLogRecord);
                            }
                        }
                        // Called once, after every record has parsed, with the full list in reply
                        // order.
                        responseListener.onResult(cleanLogRecords);
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        responseListener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int errorNo, String errorMsg) {
                    responseListener.onErr(errorNo, errorMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int setDusterRemind(DusterRemind dusterRemind, final ResultCallback<DusterRemind> callback) {
        if (device != null) {
            EcoRequest<DusterRemind> request = new EcoRequest<>("setDusterRemind", null, dataStore, callback);
            sendCachedRequest(device, dusterRemind, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Fetches device configuration through sendJsonRequest and ConfigRequest instead of
     * EcoRequest, and delivers the result as a LinkedHashMap of String to Object. params, if
     * non-null, becomes the body. Returns the request id, or FAIL_TO_REQUEST_ID with nothing sent
     * when device is null.
     */
    public int getConfig(Object params, final ResultCallback<LinkedHashMap<String, Object>> callback) {
        if (device != null) {
            ConfigRequest request = new ConfigRequest("PROT_getConfig", dataStore, callback);
            sendJsonRequest(device, "getConfig", params, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Setter pattern under "setLiveLaunchPwd", sending the VideoPwAction as the body.
     */
    public int setLiveLaunchPwd(VideoPwAction videoPwAction, final ResultCallback<VideoPwAction> callback) {
        if (device != null) {
            EcoRequest<VideoPwAction> request = new EcoRequest<>("setLiveLaunchPwd", null, dataStore, callback);
            sendCachedRequest(device, videoPwAction, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Asks the cloud for consumable purchase links for a device serial (cid) and parses the "data"
     * string into a list of ConsumableInfo. The outcome goes to responseListener, except in the
     * empty cases noted below.
     */
    public void getConsumables(Context context, String langStr, String sn, final EcoRobotResponseListener<ArrayList<ConsumableInfo>> responseListener) {

        try {
            IOTLanguage language;
            // Exact match on the client's area: "CN" picks simplified Chinese as defaultLang, and
            // any other value, including null, picks English.
            if ("CN".equals(RobotClientProvider.getClient().getArea())) {
                language = IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE;
            } else {
                language = IOTLanguage.IOTCLIENT_LANG_ENGLISH;
            }

            JSONObject reqParams = new JSONObject();
            reqParams.put("country", langStr);
            reqParams.put("cid", sn);
            reqParams.put("defaultLang", language);
            reqParams.put("apptype", "ecoglobal");
            // lang comes from the app's current language code, separate from defaultLang, so the
            // server receives both the preferred language and a fallback.
            reqParams.put("lang", LanguageUtils.getLangCode());

            NetRequest netRequest = new NetRequest();
            netRequest.setParam(reqParams.toString());
            netRequest.setPath("/api/pim/consumable/getPurchaseUrl");
            // Allows 30 seconds, longer than the 10 seconds the voice requests use.
            netRequest.setTimeout(30 * 1000);

            IOTClient.getInstance(context).SendNetRequest(netRequest, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String s) {
                    Logger.debug(tag, "==onSuccess==>>" + s);

                    try {
                        JSONObject json = new JSONObject(s);
                        // A reply with no "code" gives -1 and goes to onErr(-1, msg), so only an
                        // explicit 0 counts as success.
                        int code = json.optInt("code", -1);
                        if (code == 0) {

                            String data = json.optString("data");
                            // An empty "data" string or a list that parses to empty produces
                            // neither onResult nor onErr. A caller waiting on this listener gets
                            // no signal in that case.
                            if (!TextUtils.isEmpty(data)) {
                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the generic element type
                                // so Gson builds ConsumableInfo objects rather than maps.
                                Type type = new TypeToken<ArrayList<ConsumableInfo>>() {
                                }.getType();
                                ArrayList<ConsumableInfo> infos = gson.fromJson(data, type);
                                if (!ListUtils.isEmpty(infos)) {
                                    responseListener.onResult(infos);
                                }
                            }
                        } else {
                            responseListener.onErr(code, json.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        responseListener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int errorNo, String errorMsg) {
                    Logger.debug(tag, "==onFail==>>" + errorMsg);
                    responseListener.onErr(errorNo, errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int setLiveLaunchPwdState(VideoPwState videoPwState, final ResultCallback<VideoPwState> callback) {
        if (device != null) {
            EcoRequest<VideoPwState> request = new EcoRequest<>("setLiveLaunchPwdState", null, dataStore, callback);
            sendCachedRequest(device, videoPwState, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Asks the cloud which voice languages the device with id sn (sent as mid) supports,
     * authenticated with the current auth. It parses the "voices" string into
     * RobotSupportVoiceBean objects.
     */
    public void getRobotVoiceLanguages(Context context, String sn, final EcoRobotResponseListener<ArrayList<RobotSupportVoiceBean>> responseListener) {

        try {

            JSONObject reqParams = new JSONObject();
            reqParams.put("auth", IOTClient.getInstance(context).GetAuth());
            reqParams.put("mid", sn);

            NetRequest netRequest = new NetRequest();
            netRequest.setParam(reqParams.toString());
            netRequest.setPath("/api/pim/voice/getLanuages");
            // Gives the cloud 10 seconds to answer before onFail is called.
            netRequest.setTimeout(10 * 1000);

            IOTClient.getInstance(context).SendNetRequest(netRequest, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String s) {
                    Logger.debug(tag, "==getDeviceLanguages onSuccess==>>" + s);

                    try {
                        JSONObject json = new JSONObject(s);
                        int code = json.optInt("code", -1);
                        if (code == 0) {
                            // list stays null when "voices" is absent or empty, and onResult(null)
                            // still fires, so callers must handle a null success.
                            ArrayList<RobotSupportVoiceBean> list = null;
                            String voices = json.optString("voices");
                            if (!TextUtils.isEmpty(voices)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<RobotSupportVoiceBean>>() {
                                }.getType();
                                list = gson.fromJson(voices, type);
                            }
                            responseListener.onResult(list);
                        } else {
                            // A non-zero code, or -1 when the code is missing, goes to onErr along
                            // with the server's "msg", which may be empty.
                            responseListener.onErr(code, json.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        responseListener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int errorNo, String errorMsg) {
                    Logger.debug(tag, "==onFail==>>" + errorMsg);
                    responseListener.onErr(errorNo, errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setter pattern under "setLiveState".
     */
    public int setLiveState(LiveState liveState, final ResultCallback<LiveState> callback) {
        if (device != null) {
            EcoRequest<LiveState> request = new EcoRequest<>("setLiveState", null, dataStore, callback);
            sendCachedRequest(device, liveState, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter pattern under "getDusterRemind", with key "CALCED_dusterremind".
     */
    public int getDusterRemind(final ResultCallback<DusterRemind> callback) {
        if (device != null) {
            EcoRequest<DusterRemind> request = new EcoRequest<>("getDusterRemind", "CALCED_dusterremind", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Sends a MapSet and parses the reply inline, with no EcoRequest and no dataStore involved. It
     * returns nothing, so there is no request id to track. A null mapSet sends a header-only
     * request.
     */
    public void setMapSet(MapSet mapSet, final ResultCallback<MapSet> callback) {
        BaseRequestPayload<MapSet> requestPayload = new BaseRequestPayload<>();
        requestPayload.setHeader(new RequestHeader());
        if (mapSet != null) {
            requestPayload.setBody(new BaseBody<>(mapSet));
        }

        Gson gson = new Gson();
        String string = gson.toJson(requestPayload);
        IOTPayload<String> requestPay = new IOTPayload<>(IOTPayloadType.JSON, string);

        device.SendRequest("setMapSet", requestPay, TIMEOUT_MS, new IOTResponseListener<IOTPayload<String>>() {

            @Override
            public void onResponse(IOTPayload<String> payload) {
                Gson gson = new Gson();
                // The reply must be a JSON object with "body" and "header" objects. The header
                // becomes RespHeader, and code and msg are read out of the body as strings.
                JsonElement jsonElement = new JsonParser().parse(payload.getPayload());
                JsonObject bodyObject = jsonElement.getAsJsonObject().getAsJsonObject("body");
                JsonObject headerObject = jsonElement.getAsJsonObject().getAsJsonObject("header");
                RespHeader respHeader = gson.fromJson(headerObject, RespHeader.class);
                BaseRespBody<MapSet> bodyResp = new BaseRespBody<>();
                // Reading code with getAsString makes a numeric 0 and the string "0" both match
                // the check below.
                bodyResp.setCode(bodyObject.get("code").getAsString());
                bodyResp.setMsg(bodyObject.get("msg").getAsString());
                // Success is only when code is exactly "0". The data node is then deserialized and
                // attached to bodyResp before the callback runs.
                if ("0".equals(bodyResp.getCode())) {

                    //map set
                    MapSet localMapSet = gson.fromJson(bodyObject.get("data"), new TypeToken<MapSet>() {
                    }.getType());

                    bodyResp.setData(localMapSet);

                    if (callback != null) {
                        // The callback may be null on this path and is skipped. onErr below calls
                        // it unchecked, so callers should always pass one.
                        callback.onSuccess(respHeader, bodyResp);
                    }
                } else {
                    if (callback != null) {
                        // Example: body code "5" with msg "busy" gives onFail(5, "busy"). A
                        // non-numeric code string makes Integer.valueOf throw inside the listener,
                        // and no callback follows.
                        callback.onFail(Integer.valueOf(bodyResp.getCode()), bodyResp.getMsg());
                    }
                }
            }

            @Override
            public void onErr(int errCode, String errMsg) {
                // Transport and timeout errors pass the library's code and message through
                // unchanged.
                callback.onFail(errCode, errMsg);
            }
        });
    }

    /**
     * Getter pattern under "getError", with key "CALCED_error".
     */
    public int getError(final ResultCallback<DeviceError> callback) {
        if (device != null) {
            EcoRequest<DeviceError> request = new EcoRequest<>("getError", "CALCED_error", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Same inline envelope handling as setMapSet, but for MapSubSet under "setMapSubSet". The
     * "data" node is parsed with MapSubSet.class.
     */
    public void setMapSubSet(MapSubSet mapSubSet, final ResultCallback<MapSubSet> callback) {
        BaseRequestPayload<MapSubSet> requestPayload = new BaseRequestPayload<>();
        requestPayload.setHeader(new RequestHeader());
        if (mapSubSet != null) {
            requestPayload.setBody(new BaseBody<>(mapSubSet));
        }

        Gson gson = new Gson();
        String string = gson.toJson(requestPayload);
        IOTPayload<String> requestPay = new IOTPayload<>(IOTPayloadType.JSON, string);

        device.SendRequest("setMapSubSet", requestPay, TIMEOUT_MS, new IOTResponseListener<IOTPayload<String>>() {
            @Override
            public void onResponse(IOTPayload<String> payload) {
                Gson gson = new Gson();
                JsonElement jsonElement = new JsonParser().parse(payload.getPayload());
                JsonObject bodyObject = jsonElement.getAsJsonObject().getAsJsonObject("body");
                JsonObject headerObject = jsonElement.getAsJsonObject().getAsJsonObject("header");
                RespHeader respHeader = gson.fromJson(headerObject, RespHeader.class);
                BaseRespBody<MapSubSet> bodyResp = new BaseRespBody<>();
                bodyResp.setCode(bodyObject.get("code").getAsString());
                bodyResp.setMsg(bodyObject.get("msg").getAsString());
                if ("0".equals(bodyResp.getCode())) {

                    //map sub set
                    MapSubSet localMapSet = gson.fromJson(bodyObject.get("data"), MapSubSet.class);

                    bodyResp.setData(localMapSet);

                    if (callback != null) {
                        callback.onSuccess(respHeader, bodyResp);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(Integer.valueOf(bodyResp.getCode()), bodyResp.getMsg());
                    }
                }
            }

            @Override
            public void onErr(int errCode, String errMsg) {
                callback.onFail(errCode, errMsg);
            }
        });
    }

    /**
     * Fetches the voice tones for one language from the cloud. It sends auth, the device id as
     * mid, the language code as voiceLang and galgoUid as id, then parses "voices" into Voice
     * objects from the IoT library.
     */
    public void getLanguageTones(Context context, String sn, Language language, String galgoUid, final EcoRobotResponseListener<ArrayList<Voice>> responseListener) {

        try {
            JSONObject reqParam = new JSONObject();
            reqParam.put("auth", IOTClient.getInstance(context).GetAuth());
            reqParam.put("mid", sn);
            // A null language throws here. The outer catch only prints it, so the listener is
            // never called.
            reqParam.put("voiceLang", language.getLanguageCode());
            reqParam.put("id", galgoUid);

            NetRequest netRequest = new NetRequest();
            netRequest.setParam(reqParam.toString());
            netRequest.setPath("/api/pim/voice/get");
            netRequest.setTimeout(10 * 1000);
            IOTClient.getInstance(context).SendNetRequest(netRequest, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String s) {
                    Logger.debug(tag, "==getLanguageTone onSuccess==>>" + s);
                    try {
                        JSONObject json = new JSONObject(s);
                        int code = json.optInt("code", -1);
                        if (code == 0) {
                            // Stays null when "voices" is absent or empty, and onResult(null)
                            // still fires.
                            ArrayList<Voice> tones = null;
                            String voices = json.optString("voices");
                            if (!TextUtils.isEmpty(voices)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<Voice>>() {
                                }.getType();
                                tones = gson.fromJson(voices, type);
                            }
                            responseListener.onResult(tones);
                        } else {
                            responseListener.onErr(code, json.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        responseListener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int errorNo, String errorMsg) {
                    Logger.debug(tag, "==onFail==>>" + errorMsg);
                    responseListener.onErr(errorNo, errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks a backup map as favourite, or not, on the portal at /api/lg/mapfavor. The request is
     * td "mapFavor" plus auth, with a nested data object holding did, the map id, the favor value
     * and itUserId, which is the current client uid. Success carries no payload.
     */
    public void setMapFavor(Context context, BackupMapList backupMap, String did, final EcoRobotResponseListener responseListener) {
        String url = "https://" + DataParseUtil.getPortalUrl(context) + "/api/lg/mapfavor";

        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        String itUserId = RobotClientProvider.getClient().getUid();
        try {
            jsonObject.put("td", "mapFavor");
            jsonObject.put("auth", DataParseUtil.getAuth(context));
            data.put("did", did);
            data.put("id", backupMap.getId());
            data.put("itUserId", itUserId);
            data.put("favor", backupMap.getFavor());
            jsonObject.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.info("mapfavor", "==data:::" + data.toString());
        NetRequestUtil.getInstance(context).addCommJSONRequest(1, url, jsonObject, new IOTCommonListener<String>() {
            @Override
            public void onSuccess(String s) {
                Logger.info("mapfavor", "==s=:::" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optInt falls back to 0, so a reply with no code counts as success. For
                    // example {"code":0} gives onResult(null), and {"code":3} gives onErr(3, "").
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        responseListener.onResult(null);
                    } else {
                        responseListener.onErr(code, "");
                    }
                } catch (JSONException e) {
                    // A reply that is not a JSON object is printed and reported through onErr with
                    // comErr.
                    e.printStackTrace();
                    // Parse failures use the same comErr code as the other cloud calls, so callers
                    // cannot tell them apart from other common errors by code alone.
                    responseListener.onErr(ErrCode.comErr, e.getMessage());
                }
            }

            @Override
            public void onFail(int errorNo, String errorMsg) {
                Logger.info("mapfavor", "=err=:::" + errorMsg);
                responseListener.onErr(errorNo, errorMsg);
            }
        });
    }

    /**
     * Fetches only the newest cleaning record, with td "GetLastCleanLog", from the LG host's
     * /log.do, whereas getCleanLogs uses the PORTAL host with /api/lg/log.do. The record is stored
     * in dataStore and then passed to the listener.
     */
    public void getLastCleanLog(Context context, String did, String resource, final EcoRobotResponseListener<CleanLogRecord> responseListener) {

        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("td", "GetLastCleanLog");
            reqParam.put("did", did);
            reqParam.put("resource", resource);
            reqParam.put("auth", DataParseUtil.getAuth(context));
            NetRequestUtil.getInstance(context).addJSONRequest(1, "https://" + DataParseUtil.getLgUrl(context) + "/log.do", reqParam, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject json = new JSONObject(s);
                        // getJSONObject throws when "log" is missing, which reaches onErr with
                        // comErr, so a reply without a log never yields an empty record.
                        JSONObject log = json.getJSONObject("log");
                        CleanLogRecord cleanLogRecord = new CleanLogRecord();
                        if (log != null) {
                            // Field parsing follows the same rules as getCleanLogs: ts must be
                            // numeric, and an empty last or area becomes 0.
                            cleanLogRecord.ts = Long.valueOf(log.getString("ts"));
                            cleanLogRecord.last = Long.valueOf(TextUtils.isEmpty(log.getString("last")) ? "0" : log.getString("last"));
                            cleanLogRecord.area = Integer.valueOf(TextUtils.isEmpty(log.getString("area")) ? "0" : log.getString("area"));
                            cleanLogRecord.id = log.getString("id");
                            cleanLogRecord.startTimestamp = log.optInt("aiavoid");
                            JSONArray jsonArray = log.optJSONArray("aitypes");
                            cleanLogRecord.aiTypes = parseIntList(jsonArray);
                            cleanLogRecord.cleanedArea = log.optInt("aiopen");
                            cleanLogRecord.reasonType = log.optInt("stopReason");
                            if (log.has("imageUrl")) {
                                cleanLogRecord.imageUrl = log.getString("imageUrl");
                            }
                            // Only getEnum is used here, without the string switch in
                            // getCleanLogs, so the same type string can resolve differently in the
                            // two methods.
                            cleanLogRecord.cleanType = CleanType.getEnum(log.getString("type"));
                        }
                        // Stored with request id 0 under "CALCED_lastcleanlog" before the listener
                        // runs, so anything watching the store sees the record no later than the
                        // caller does.
                        dataStore.putAndNotify(0, "CALCED_lastcleanlog", cleanLogRecord);
                        responseListener.onResult(cleanLogRecord);
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        responseListener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int errorNo, String errorMsg) {
                    responseListener.onErr(errorNo, errorMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Setter pattern under "setMultiMapState".
     */
    public int setMultiMapState(MultiMapState multiMapState, final ResultCallback<MultiMapState> callback) {

        if (device != null) {
            EcoRequest<MultiMapState> request = new EcoRequest<>("setMultiMapState", null, dataStore, callback);
            sendCachedRequest(device, multiMapState, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter under "getLifeSpan" with key "CALCED_lifespan". A non-empty components array is sent
     * as a JSON list body, for example ["a","b"] gives the body ["a","b"]. A null or empty array
     * sends no body.
     */
    public int getLifeSpan(String[] components, ResultCallback<ArrayList<LifeSpan>> callback) {
        if (device != null) {
            EcoRequest<ArrayList<LifeSpan>> request = new EcoRequest<>("getLifeSpan", "CALCED_lifespan", dataStore, callback);
            if (components != null && components.length > 0) {
                sendCachedRequest(device, Arrays.asList(components), request);
            } else {
                sendCachedRequest(device, null, request);
            }
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Sends a RobotMapInfo under "setCachedMapInfo", but unlike the other setters it passes a key,
     * "CALCED_setmultilayermap", and expects a MultiMapInfos result, a different type from the
     * argument.
     */
    public int setCachedMapInfo(RobotMapInfo robotMapInfo, ResultCallback<MultiMapInfos> callback) {
        if (device != null) {
            EcoRequest<MultiMapInfos> request = new EcoRequest<>("setCachedMapInfo", "CALCED_setmultilayermap", dataStore, callback);
            sendCachedRequest(device, robotMapInfo, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter pattern under "getLiveLaunchPwdState", with key "CALCED_livelaunchpwdstate".
     */
    public int getLiveLaunchPwdState(final ResultCallback<VideoPwState> callback) {
        if (device != null) {
            EcoRequest<VideoPwState> request = new EcoRequest<>("getLiveLaunchPwdState", "CALCED_livelaunchpwdstate", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Setter pattern under "setOta" with raw types, so the callback's result type is not checked.
     * "ota" further down is a separate wire name.
     */
    public int setOta(OTA ota, ResultCallback callback) {
        if (device != null) {
            EcoRequest request = new EcoRequest<>("setOta", null, dataStore, callback);
            sendCachedRequest(device, ota, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter pattern under "getLiveState", with key "CALCED_livestate".
     */
    public int getLiveState(final ResultCallback<LiveState> callback) {
        if (device != null) {
            EcoRequest<LiveState> request = new EcoRequest<>("getLiveState", "CALCED_livestate", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Posts a SetDeviceProtocolReq, serialized whole by Gson, to /api/appsvr/app.do. It reports
     * the parsed response to callback, and on success writes the privacy-policy entry in dataStore
     * back under its own key.
     */
    public void setDeviceProtocol(Context context, SetDeviceProtocolReq setDeviceProtocolReq, final EcoRobotResponseListener<SetDeviceProtocolResp> callback) {
        NetRequest netRequest = new NetRequest();
        netRequest.path = "/api/appsvr/app.do";
        netRequest.param = new Gson().toJson(setDeviceProtocolReq);
        IOTClient.getInstance(context).SendNetRequest(netRequest, new IOTCommonListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    SetDeviceProtocolResp microResp = new Gson().fromJson(s, SetDeviceProtocolResp.class);
                    // getCode is compared with null below, so it returns an object. When it is
                    // null, == 0 unboxes it and throws NullPointerException, which the catch turns
                    // into onErr(-1, message).
                    if (microResp != null && microResp.getCode() == 0) {
                        callback.onResult(microResp);
                        // Reads the current "CALCED_privacypolicystate" value and puts the same
                        // value back under that key, after onResult has already run.
                        Object data = dataStore.getData("CALCED_privacypolicystate");
                        dataStore.putData("CALCED_privacypolicystate", data);
                    } else if (microResp != null && microResp.getCode() != null) {
                        callback.onErr(microResp.getCode(), microResp.getError());
                    } else {
                        // A reply that Gson reads as null, such as an empty body, ends here with
                        // code -1.
                        callback.onErr(-1, "server data error");
                    }
                } catch (Exception e) {
                    // Any parse exception, or an exception thrown from the callback itself, is
                    // reported as -1 with the exception message.
                    callback.onErr(-1, e.getMessage());
                }
            }

            @Override
            public void onFail(int errorNo, String errorMsg) {
                callback.onErr(errorNo, errorMsg);
            }
        });
    }

    /**
     * Requests a MajorMap from the device with the given object as the body (header-only when
     * null) and parses the reply with the same envelope rules as setMapSet.
     */
    public void getMajorMap(MajorMap majorMap, final ResultCallback<MajorMap> callback) {
        BaseRequestPayload<MajorMap> requestPayload = new BaseRequestPayload<>();
        requestPayload.setHeader(new RequestHeader());
        if (majorMap != null) {
            requestPayload.setBody(new BaseBody<>(majorMap));
        }

        Gson gson = new Gson();
        String string = gson.toJson(requestPayload);
        IOTPayload<String> requestPay = new IOTPayload<>(IOTPayloadType.JSON, string);

        device.SendRequest("getMajorMap", requestPay, TIMEOUT_MS, new IOTResponseListener<IOTPayload<String>>() {
            @Override
            public void onResponse(IOTPayload<String> payload) {
                Gson gson = new Gson();
                JsonElement jsonElement = new JsonParser().parse(payload.getPayload());
                JsonObject bodyObject = jsonElement.getAsJsonObject().getAsJsonObject("body");
                JsonObject headerObject = jsonElement.getAsJsonObject().getAsJsonObject("header");
                RespHeader respHeader = gson.fromJson(headerObject, RespHeader.class);
                BaseRespBody<MajorMap> bodyResp = new BaseRespBody<>();
                bodyResp.setCode(bodyObject.get("code").getAsString());
                bodyResp.setMsg(bodyObject.get("msg").getAsString());
                if ("0".equals(bodyResp.getCode())) {

                    //major map
                    MajorMap localMajorMap = gson.fromJson(bodyObject.get("data"), MajorMap.class);

                    bodyResp.setData(localMajorMap);

                    if (callback != null) {
                        callback.onSuccess(respHeader, bodyResp);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(Integer.valueOf(bodyResp.getCode()), bodyResp.getMsg());
                    }
                }
            }

            @Override
            public void onErr(int errCode, String errMsg) {
                callback.onFail(errCode, errMsg);
            }
        });
    }

    /**
     * Setter pattern under "setRecognization".
     */
    public int setRecognization(Recognization recognization, final ResultCallback<Recognization> callback) {
        if (device != null) {
            EcoRequest<Recognization> request = new EcoRequest<>("setRecognization", null, dataStore, callback);
            sendCachedRequest(device, recognization, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Requests the device's MapSet. The MapSet argument is the request body, used as a query
     * object, and the reply's "data" becomes a new MapSet on success.
     */
    public void getMapSet(MapSet mapSet, final ResultCallback<MapSet> callback) {
        BaseRequestPayload<MapSet> requestPayload = new BaseRequestPayload<>();
        requestPayload.setHeader(new RequestHeader());
        if (mapSet != null) {
            requestPayload.setBody(new BaseBody<MapSet>(mapSet));
        }

        Gson gson = new Gson();
        String string = gson.toJson(requestPayload);
        IOTPayload<String> requestPay = new IOTPayload<>(IOTPayloadType.JSON, string);

        device.SendRequest("getMapSet", requestPay, TIMEOUT_MS, new IOTResponseListener<IOTPayload<String>>() {
            @Override
            public void onResponse(IOTPayload<String> payload) {
                Gson gson = new Gson();

                JsonElement jsonElement = new JsonParser().parse(payload.getPayload());
                JsonObject bodyObject = jsonElement.getAsJsonObject().getAsJsonObject("body");
                JsonObject headerObject = jsonElement.getAsJsonObject().getAsJsonObject("header");
                RespHeader respHeader = gson.fromJson(headerObject, RespHeader.class);
                BaseRespBody<MapSet> bodyResp = new BaseRespBody<>();
                bodyResp.setCode(bodyObject.get("code").getAsString());
                bodyResp.setMsg(bodyObject.get("msg").getAsString());
                if ("0".equals(bodyResp.getCode())) {

                    //map set
                    MapSet localMapSet = gson.fromJson(bodyObject.get("data"), new TypeToken<MapSet>() {
                    }.getType());

                    bodyResp.setData(localMapSet);

                    if (callback != null) {
                        callback.onSuccess(respHeader, bodyResp);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(Integer.valueOf(bodyResp.getCode()), bodyResp.getMsg());
                    }
                }
            }

            @Override
            public void onErr(int errCode, String errMsg) {
                callback.onFail(errCode, errMsg);
            }
        });
    }

    /**
     * Setter pattern under "setRelocationState".
     */
    public int setRelocationState(RelocationState relocationState, final ResultCallback<RelocationState> callback) {
        if (device != null) {
            EcoRequest<RelocationState> request = new EcoRequest<>("setRelocationState", null, dataStore, callback);
            sendCachedRequest(device, relocationState, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter pattern under "getMapState", with key "CALCED_mapstate".
     */
    public int getMapState(final ResultCallback<MapState> callback) {
        if (device != null) {
            EcoRequest<MapState> request = new EcoRequest<>("getMapState", "CALCED_mapstate", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Setter pattern under "setSched". The matching getSched returns a list of Sched.
     */
    public int setSched(Sched sched, final ResultCallback<Sched> callback) {
        if (device != null) {
            EcoRequest<Sched> request = new EcoRequest<>("setSched", null, dataStore, callback);
            sendCachedRequest(device, sched, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Reads a MapSubSet from the device. The argument is the request body, and the reply is parsed
     * with the shared envelope rules.
     */
    public void getMapSubSet(MapSubSet mapSubSet, final ResultCallback<MapSubSet> callback) {
        BaseRequestPayload<MapSubSet> requestPayload = new BaseRequestPayload<>();
        requestPayload.setHeader(new RequestHeader());
        if (mapSubSet != null) {
            requestPayload.setBody(new BaseBody<>(mapSubSet));
        }

        Gson gson = new Gson();
        String string = gson.toJson(requestPayload);
        IOTPayload<String> requestPay = new IOTPayload<>(IOTPayloadType.JSON, string);

        device.SendRequest("getMapSubSet", requestPay, TIMEOUT_MS, new IOTResponseListener<IOTPayload<String>>() {
            @Override
            public void onResponse(IOTPayload<String> payload) {
                Gson gson = new Gson();
                JsonElement jsonElement = new JsonParser().parse(payload.getPayload());
                JsonObject bodyObject = jsonElement.getAsJsonObject().getAsJsonObject("body");
                JsonObject headerObject = jsonElement.getAsJsonObject().getAsJsonObject("header");
                RespHeader respHeader = gson.fromJson(headerObject, RespHeader.class);
                BaseRespBody<MapSubSet> bodyResp = new BaseRespBody<>();
                bodyResp.setCode(bodyObject.get("code").getAsString());
                bodyResp.setMsg(bodyObject.get("msg").getAsString());
                if ("0".equals(bodyResp.getCode())) {

                    //map sub set
                    MapSubSet localMapSet = gson.fromJson(bodyObject.get("data"), MapSubSet.class);

                    bodyResp.setData(localMapSet);

                    if (callback != null) {
                        callback.onSuccess(respHeader, bodyResp);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(Integer.valueOf(bodyResp.getCode()), bodyResp.getMsg());
                    }
                }
            }

            @Override
            public void onErr(int errCode, String errMsg) {
                callback.onFail(errCode, errMsg);
            }
        });
    }

    /**
     * Setter pattern under "setSpeed".
     */
    public int setSpeed(Speed speed, final ResultCallback<Speed> callback) {
        if (device != null) {
            EcoRequest<Speed> request = new EcoRequest<>("setSpeed", null, dataStore, callback);
            sendCachedRequest(device, speed, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }


    /**
     * Fetches a MapTrace with the given object as the body. The callback is raw, so the result
     * type is not checked. As in the other inline methods, t must be non-null for the error path.
     */
    public void getMapTrace(MapTrace mapTrace, final ResultCallback t) {
        BaseRequestPayload<MapTrace> requestPayload = new BaseRequestPayload<>();
        requestPayload.setHeader(new RequestHeader());
        if (mapTrace != null) {
            requestPayload.setBody(new BaseBody<>(mapTrace));
        }

        Gson gson = new Gson();
        String string = gson.toJson(requestPayload);
        IOTPayload<String> requestPay = new IOTPayload<>(IOTPayloadType.JSON, string);

        device.SendRequest("getMapTrace", requestPay, TIMEOUT_MS, new IOTResponseListener<IOTPayload<String>>() {
            @Override
            public void onResponse(IOTPayload<String> payload) {
                Gson gson = new Gson();

                JsonElement jsonElement = new JsonParser().parse(payload.getPayload());
                JsonObject bodyObject = jsonElement.getAsJsonObject().getAsJsonObject("body");
                JsonObject headerObject = jsonElement.getAsJsonObject().getAsJsonObject("header");
                RespHeader respHeader = gson.fromJson(headerObject, RespHeader.class);
                BaseRespBody<MapTrace> bodyResp = new BaseRespBody<>();
                bodyResp.setCode(bodyObject.get("code").getAsString());
                bodyResp.setMsg(bodyObject.get("msg").getAsString());
                if ("0".equals(bodyResp.getCode())) {

                    //map trace
                    MapTrace mapTrace = gson.fromJson(bodyObject.get("data"), MapTrace.class);

                    bodyResp.setData(mapTrace);

                    if (t != null) {
                        t.onSuccess(respHeader, bodyResp);
                    }
                } else {
                    if (t != null) {
                        t.onFail(Integer.valueOf(bodyResp.getCode()), bodyResp.getMsg());
                    }
                }
            }

            @Override
            public void onErr(int errCode, String errMsg) {
                t.onFail(errCode, errMsg);
            }
        });
    }

    /**
     * Spelled out in full because the imported Voice is the IoT library's tone type used by
     * getLanguageTones, not the device protocol's Voice.
     */
    public int setVoice(com.obrinex.robot.robotdata.ecoprotocol.data.Voice voice,
            final ResultCallback<com.obrinex.robot.robotdata.ecoprotocol.data.Voice> callback) {
        if (device != null) {
            EcoRequest<com.obrinex.robot.robotdata.ecoprotocol.data.Voice> request = new EcoRequest<>("setVoice", null, dataStore, callback);
            sendCachedRequest(device, voice, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Reads a MinorMap from the device, using the same envelope handling and null-callback rules
     * as getMajorMap.
     */
    public void getMinorMap(MinorMap minorMap, final ResultCallback<MinorMap> callback) {
        BaseRequestPayload<MinorMap> requestPayload = new BaseRequestPayload<>();
        requestPayload.setHeader(new RequestHeader());
        if (minorMap != null) {
            requestPayload.setBody(new BaseBody<>(minorMap));
        }

        Gson gson = new Gson();
        String string = gson.toJson(requestPayload);
        IOTPayload<String> requestPay = new IOTPayload<>(IOTPayloadType.JSON, string);

        device.SendRequest("getMinorMap", requestPay, TIMEOUT_MS, new IOTResponseListener<IOTPayload<String>>() {
            @Override
            public void onResponse(IOTPayload<String> payload) {
                Gson gson = new Gson();
                JsonElement jsonElement = new JsonParser().parse(payload.getPayload());
                JsonObject bodyObject = jsonElement.getAsJsonObject().getAsJsonObject("body");
                JsonObject headerObject = jsonElement.getAsJsonObject().getAsJsonObject("header");
                RespHeader respHeader = gson.fromJson(headerObject, RespHeader.class);
                BaseRespBody<MinorMap> bodyResp = new BaseRespBody<>();
                bodyResp.setCode(bodyObject.get("code").getAsString());
                bodyResp.setMsg(bodyObject.get("msg").getAsString());
                if ("0".equals(bodyResp.getCode())) {

                    //minor map
                    MinorMap localMinorMap = gson.fromJson(bodyObject.get("data"), MinorMap.class);

                    bodyResp.setData(localMinorMap);

                    if (callback != null) {
                        callback.onSuccess(respHeader, bodyResp);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(Integer.valueOf(bodyResp.getCode()), bodyResp.getMsg());
                    }
                }
            }

            @Override
            public void onErr(int errCode, String errMsg) {
                callback.onFail(errCode, errMsg);
            }
        });
    }

    /**
     * Setter pattern under "setVolume".
     */
    public int setVolume(Volume volume, final ResultCallback<Volume> callback) {
        if (device != null) {
            EcoRequest<Volume> request = new EcoRequest<>("setVolume", null, dataStore, callback);
            sendCachedRequest(device, volume, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * A getter that also sends a body: the MultiMapDataInfo argument goes out as the request under
     * "getMapInfo", with key "CALCED_mapinfo". A null argument sends header only.
     */
    public int getMapInfo(MultiMapDataInfo multiMapDataInfo, final ResultCallback<MultiMapDataInfo> callback) {

        if (device != null) {
            EcoRequest<MultiMapDataInfo> request = new EcoRequest<>("getMapInfo", "CALCED_mapinfo", dataStore, callback);
            sendCachedRequest(device, multiMapDataInfo, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Setter pattern under "setWaterInfo".
     */
    public int setWaterInfo(WaterInfo waterInfo, final ResultCallback<WaterInfo> callback) {
        if (device != null) {
            EcoRequest<WaterInfo> request = new EcoRequest<>("setWaterInfo", null, dataStore, callback);
            sendCachedRequest(device, waterInfo, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter pattern under "getMultiMapState", with key "CALCED_multimapstate".
     */
    public int getMultiMapState(final ResultCallback<MultiMapState> t) {
        if (device != null) {
            EcoRequest<MultiMapState> request = new EcoRequest<>("getMultiMapState", "CALCED_multimapstate", dataStore, t);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter under "getCachedMapInfo" with key "CALCED_multilayermap", which differs from the key
     * setCachedMapInfo passes.
     */
    public int getCachedMapInfo(ResultCallback<MultiMapInfos> callback) {
        if (device != null) {
            EcoRequest<MultiMapInfos> request = new EcoRequest<>("getCachedMapInfo", "CALCED_multilayermap", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter pattern under "getNetInfo", with key "CALCED_netinfo".
     */
    public int getNetInfo(final ResultCallback<NetInfo> callback) {
        if (device != null) {
            EcoRequest<NetInfo> request = new EcoRequest<>("getNetInfo", "CALCED_netinfo", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Checks the cloud for the latest firmware with a GET through NetRequestUtil.addStringRequest,
     * and builds a NewVersionInfo with version, an optional changeLog and the force flag.
     */
    public void getNewVersionInfo(Context context, com.obrinex.common_utils.utils.lang.Language language, String version, String portal_ver, String did, String resource, final EcoRobotResponseListener<NewVersionInfo> callback) {
        String url = String.format("https://%s/api/ota/products/wukong/class/%s/firmware/latest.json?did=%s&sn=%s&ver=%s&module=%s&ts=%s",
                IOTClient.getInstance(context).GetHost(HostType.PORTAL), portal_ver, did, resource, version,
                "fw0", System.currentTimeMillis() + "");
        if (language != null) {
            // The lang parameter is only added when a language is given, using its getValue
            // string.
            url = url + "&lang=" + language.getValue();
        }

        SLog.i("OTA", url);
        NetRequestUtil.getInstance(context).addStringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                SLog.i("NewVersion", response);
                try {

                    NewVersionInfo info = new NewVersionInfo();
                    JSONObject json = new JSONObject(response);
                    // version is required. A missing key throws and is reported as jsonDataErr,
                    // not comErr.
                    info.version = json.getString("version");
                    // changeLog is filled only when both fw0 and its changeLog key are present and
                    // it decodes. Otherwise info.changeLog keeps its default.
                    if (json.has("fw0")) {
                        JSONObject fw = json.getJSONObject("fw0");
                        if (fw.has("changeLog")) {
                            String changeLog = fw.getString("changeLog");
                            byte[] decodeBytes = null;
                            try {
                                // A changeLog that is not valid Base64 throws here. The error is
                                // printed, decodeBytes stays null and the update is still
                                // reported, just without a change log.
                                decodeBytes = Base64.decode(changeLog, Base64.DEFAULT);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (decodeBytes != null) {
                                // Decodes the bytes with the platform default charset, which is
                                // UTF-8 on Android.
                                info.changeLog = new String(decodeBytes);
                            }
                        }
                    }

                    // A missing force flag means the update is optional.
                    info.force = json.optBoolean("force", false);
                    callback.onResult(info);

                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onErr(ErrCode.jsonDataErr, e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors are always reported as comErr with the Volley message, which may
                // be null.
                error.printStackTrace();
                callback.onErr(ErrCode.comErr, error.getMessage());
            }
        });
    }

    /**
     * Asks the portal's /api/lg/log.do for the device's offline map with td "GetOfflineMap". The
     * result is an OffLineMap holding the image URL and ts, or null.
     */
    public void getOfflineMap(Context context, String did, String resource, final EcoRobotResponseListener<OffLineMap> responseListener) {
        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("td", "GetOfflineMap");
            reqParam.put("did", did);
            reqParam.put("resource", resource);
            reqParam.put("auth", IOTClient.getInstance(context).GetAuth());
            NetRequestUtil.getInstance(context).addJSONRequest(1, "https://" + IOTClient.getInstance(context).GetHost(HostType.PORTAL) + "/api/lg/log.do", reqParam, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject object = new JSONObject(s);
                        String res = object.optString("ret");
                        OffLineMap offLineMap = null;
                        // The ret check ignores case, so "OK" and "ok" both pass. Any other ret
                        // skips the map.
                        if (!TextUtils.isEmpty(res) && "ok".equalsIgnoreCase(res)) {
                            JSONObject map = object.optJSONObject("map");
                            if (map != null) {
                                offLineMap = new OffLineMap();
                                offLineMap.setImageUrl(map.optString("imageUrl"));
                                offLineMap.setTs(map.optString("ts"));
                            }
                        }
                        // A non-ok ret or a missing "map" yields onResult(null), not onErr. Only
                        // unparsable JSON goes to onErr.
                        responseListener.onResult(offLineMap);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        responseListener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int errorNo, String errorMsg) {
                    responseListener.onErr(errorNo, errorMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Getter pattern under "getOta", with key "CALCED_ota".
     */
    public int getOta(final ResultCallback<OTA> callback) {
        if (device != null) {
            EcoRequest<OTA> request = new EcoRequest<>("getOta", "CALCED_ota", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Requests positions. A non-null types array becomes a JSON list body, and null sends header
     * only. The reply "data" becomes a Pos on success.
     */
    public void getPos(String[] types, final ResultCallback<Pos> callback) {
        BaseRequestPayload<List<String>> requestPayload = new BaseRequestPayload<>();
        requestPayload.setHeader(new RequestHeader());
        if (types != null) {
            requestPayload.setBody(new BaseBody<>(Arrays.asList(types)));
        }

        Gson gson = new Gson();
        String string = gson.toJson(requestPayload);
        IOTPayload<String> requestPay = new IOTPayload<>(IOTPayloadType.JSON, string);

        device.SendRequest("getPos", requestPay, TIMEOUT_MS, new IOTResponseListener<IOTPayload<String>>() {
            @Override
            public void onResponse(IOTPayload<String> payload) {
                Gson gson = new Gson();
                JsonElement jsonElement = new JsonParser().parse(payload.getPayload());
                JsonObject bodyObject = jsonElement.getAsJsonObject().getAsJsonObject("body");
                JsonObject headerObject = jsonElement.getAsJsonObject().getAsJsonObject("header");
                RespHeader respHeader = gson.fromJson(headerObject, RespHeader.class);
                BaseRespBody<Pos> bodyResp = new BaseRespBody<>();
                bodyResp.setCode(bodyObject.get("code").getAsString());
                bodyResp.setMsg(bodyObject.get("msg").getAsString());
                if ("0".equals(bodyResp.getCode())) {

                    //pos
                    Pos pos = gson.fromJson(bodyObject.get("data"), Pos.class);

                    bodyResp.setData(pos);

                    if (callback != null) {
                        callback.onSuccess(respHeader, bodyResp);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(Integer.valueOf(bodyResp.getCode()), bodyResp.getMsg());
                    }
                }
            }

            @Override
            public void onErr(int errCode, String errMsg) {
                callback.onFail(errCode, errMsg);
            }
        });
    }

    /**
     * Requests positions under "getPos_V2" with a map body {type: array, mid}. When type is null
     * the body, and so mid as well, is left out, and the device gets header only.
     */
    public void getPosByType(String[] type, String mid, final ResultCallback<Pos> callback) {
        BaseRequestPayload<Map<String, Object>> requestPayload = new BaseRequestPayload<>();
        requestPayload.setHeader(new RequestHeader());
        if (type != null) {
            Map<String, Object> bodyMap = new HashMap<>();
            bodyMap.put("type", type);
            bodyMap.put("mid", mid);
            requestPayload.setBody(new BaseBody<>(bodyMap));
        }

        Gson gson = new Gson();
        String string = gson.toJson(requestPayload);
        IOTPayload<String> requestPay = new IOTPayload<>(IOTPayloadType.JSON, string);

        device.SendRequest("getPos_V2", requestPay, TIMEOUT_MS, new IOTResponseListener<IOTPayload<String>>() {
            @Override
            public void onResponse(IOTPayload<String> payload) {
                Gson gson = new Gson();
                JsonElement jsonElement = new JsonParser().parse(payload.getPayload());
                JsonObject bodyObject = jsonElement.getAsJsonObject().getAsJsonObject("body");
                JsonObject headerObject = jsonElement.getAsJsonObject().getAsJsonObject("header");
                RespHeader respHeader = gson.fromJson(headerObject, RespHeader.class);
                BaseRespBody<Pos> bodyResp = new BaseRespBody<>();
                bodyResp.setCode(bodyObject.get("code").getAsString());
                bodyResp.setMsg(bodyObject.get("msg").getAsString());
                if ("0".equals(bodyResp.getCode())) {

                    //pos
                    Pos pos = gson.fromJson(bodyObject.get("data"), Pos.class);

                    bodyResp.setData(pos);

                    if (callback != null) {
                        callback.onSuccess(respHeader, bodyResp);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(Integer.valueOf(bodyResp.getCode()), bodyResp.getMsg());
                    }
                }
            }

            @Override
            public void onErr(int errCode, String errMsg) {
                callback.onFail(errCode, errMsg);
            }
        });
    }

    /**
     * Posts a GetDeviceProtocolReq to /api/appsvr/app.do and, on code 0, passes the response to
     * callback and then stores its data in dataStore.
     */
    public void getDeviceProtocol(Context context, GetDeviceProtocolReq getDeviceProtocolReq, final EcoRobotResponseListener<GetDeviceProtocolResp> callback) {
        NetRequest netRequest = new NetRequest();
        netRequest.path = "/api/appsvr/app.do";
        netRequest.param = new Gson().toJson(getDeviceProtocolReq);
        IOTClient.getInstance(context).SendNetRequest(netRequest, new IOTCommonListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    GetDeviceProtocolResp microResp = new Gson().fromJson(s, GetDeviceProtocolResp.class);
                    // If getCode returns null, unboxing throws and the catch reports -1 with the
                    // exception message.
                    if (microResp != null && microResp.getCode() == 0) {
                        callback.onResult(microResp);

                        // Written after the callback, so code inside onResult that reads
                        // "CALCED_privacypolicystate" still sees the value from before this call.
                        dataStore.putData("CALCED_privacypolicystate", microResp.getData());
                    } else if (microResp != null) {
                        // A non-zero code is passed on with an empty message; the server's own
                        // error text is not read here.
                        callback.onErr(microResp.getCode(), "");
                    } else {
                        // A null response is thrown on purpose so it ends in the catch as
                        // onErr(-1, "error resp data").
                        throw new Exception("error resp data");
                    }
                } catch (Exception e) {
                    callback.onErr(-1, e.getMessage());
                }
            }

            @Override
            public void onFail(int errorNo, String errorMsg) {
                callback.onErr(errorNo, errorMsg);
            }
        });
    }

    /**
     * Getter pattern under "getRecognization", with key "CALCED_recognization".
     */
    public int getRecognization(final ResultCallback<Recognization> callback) {
        if (device != null) {
            EcoRequest<Recognization> request = new EcoRequest<>("getRecognization", "CALCED_recognization", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter pattern under "getRelocationState", with key "CALCED_relocationstate".
     */
    public int getRelocationState(final ResultCallback<RelocationState> callback) {
        if (device != null) {
            EcoRequest<RelocationState> request = new EcoRequest<>("getRelocationState", "CALCED_relocationstate", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter under "getSched" with key "CALCED_sched". The result is a list, because the device
     * may hold several schedules.
     */
    public int getSched(final ResultCallback<ArrayList<Sched>> callback) {
        if (device != null) {
            EcoRequest<ArrayList<Sched>> request = new EcoRequest<>("getSched", "CALCED_sched", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter pattern under "getSleep", with key "CALCED_sleep".
     */
    public int getSleep(final ResultCallback<Sleep> callback) {
        if (device != null) {
            EcoRequest<Sleep> request = new EcoRequest<>("getSleep", "CALCED_sleep", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter pattern under "getSpeed", with key "CALCED_speed".
     */
    public int getSpeed(final ResultCallback<Speed> callback) {
        if (device != null) {
            EcoRequest<Speed> request = new EcoRequest<>("getSpeed", "CALCED_speed", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter pattern under "getStats", with key "CALCED_stats".
     */
    public int getStats(final ResultCallback<StatisticsData> callback) {
        if (device != null) {
            EcoRequest<StatisticsData> request = new EcoRequest<>("getStats", "CALCED_stats", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter pattern under "getTotalStats", with key "CALCED_totalstats".
     */
    public int getTotalStats(ResultCallback<TotalStatisticsData> callback) {
        if (device != null) {
            EcoRequest<TotalStatisticsData> request = new EcoRequest<>("getTotalStats", "CALCED_totalstats", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter under "getVoice" with key "CALCED_voice". It uses the protocol's Voice type, not the
     * imported library Voice.
     */
    public int getVoice(final ResultCallback<com.obrinex.robot.robotdata.ecoprotocol.data.Voice> callback) {
        if (device != null) {
            EcoRequest<com.obrinex.robot.robotdata.ecoprotocol.data.Voice> request = new EcoRequest<>("getVoice", "CALCED_voice", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter pattern under "getVolume", with key "CALCED_volume".
     */
    public int getVolume(final ResultCallback<Volume> callback) {
        if (device != null) {
            EcoRequest<Volume> request = new EcoRequest<>("getVolume", "CALCED_volume", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Sends an AvoidObject command. The raw types mean the callback gets whatever EcoRequest
     * produces, unchecked.
     */
    public int avoidObject(AvoidObject avoidObject, ResultCallback callback) {
        if (device != null) {
            EcoRequest request = new EcoRequest<>("avoidObject", null, dataStore, callback);
            sendCachedRequest(device, avoidObject, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter pattern under "getWaterInfo", with key "CALCED_waterinfo".
     */
    public int getWaterInfo(final ResultCallback<WaterInfo> callback) {
        if (device != null) {
            EcoRequest<WaterInfo> request = new EcoRequest<>("getWaterInfo", "CALCED_waterinfo", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Sends a Charge command as the body. The raw callback is not type-checked.
     */
    public int charge(Charge charge, ResultCallback callback) {
        if (device != null) {
            EcoRequest request = new EcoRequest<>("charge", null, dataStore, callback);
            sendCachedRequest(device, charge, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }


    /**
     * Sends a Clean command as the body. The raw callback is not type-checked.
     */
    public int clean(Clean clean, ResultCallback callback) {
        if (device != null) {
            EcoRequest request = new EcoRequest<>("clean", null, dataStore, callback);
            sendCachedRequest(device, clean, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Sends a one-way "livePing" message with no reply, timeout, callback or request id.
     */
    public void livePing() {
        BaseRequestPayload<Object> requestPayload = new BaseRequestPayload<>();
        requestPayload.setHeader(new RequestHeader());
        // Unlike the request senders, this always sets a body, just wrapping null. With Gson's
        // default null handling the body's null content is left out of the JSON.
        requestPayload.setBody(new BaseBody<Object>(null));

        Gson gson = new Gson();
        String string = gson.toJson(requestPayload);
        IOTPayload<String> requestPay = new IOTPayload<>(IOTPayloadType.JSON, string);

        // The payload is built first and then dropped when device is null, so the call is a quiet
        // no-op in that case.
        if (device != null)
            device.SendMessage("livePing", requestPay);
    }

    /**
     * Setter-style command under "clearMap" with a raw callback.
     */
    public int clearMap(ClearMap clearMap, ResultCallback callback) {
        if (device != null) {
            EcoRequest request = new EcoRequest<>("clearMap", null, dataStore, callback);
            sendCachedRequest(device, clearMap, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Fire-and-forget "move" message carrying the Move as its body. There is no reply and no
     * request id, and nothing is sent when device is null.
     */
    public void move(Move move) {
        BaseRequestPayload<Move> requestPayload = new BaseRequestPayload<>();
        requestPayload.setHeader(new RequestHeader());
        requestPayload.setBody(new BaseBody<>(move));

        Gson gson = new Gson();
        String string = gson.toJson(requestPayload);
        IOTPayload<String> requestPay = new IOTPayload<>(IOTPayloadType.JSON, string);

        if (device != null)
            device.SendMessage("move", requestPay);
    }

    /**
     * Sends a MapAIObjs query under "getAIMap" and parses "data" as MapAIOResbjs, a different type
     * from the request. The callback is raw, so that type is not checked.
     */
    public void getAIMap(MapAIObjs mapAIObjs, final ResultCallback callback) {
        BaseRequestPayload<MapAIObjs> requestPayload = new BaseRequestPayload<>();
        requestPayload.setHeader(new RequestHeader());
        if (mapAIObjs != null) {
            requestPayload.setBody(new BaseBody<>(mapAIObjs));
        }

        Gson gson = new Gson();
        String string = gson.toJson(requestPayload);
        IOTPayload<String> requestPay = new IOTPayload<>(IOTPayloadType.JSON, string);

        device.SendRequest("getAIMap", requestPay, TIMEOUT_MS, new IOTResponseListener<IOTPayload<String>>() {
            @Override
            public void onResponse(IOTPayload<String> payload) {
                Gson gson = new Gson();
                JsonElement jsonElement = new JsonParser().parse(payload.getPayload());
                JsonObject bodyObject = jsonElement.getAsJsonObject().getAsJsonObject("body");
                JsonObject headerObject = jsonElement.getAsJsonObject().getAsJsonObject("header");
                RespHeader respHeader = gson.fromJson(headerObject, RespHeader.class);
                BaseRespBody<MapAIOResbjs> bodyResp = new BaseRespBody<>();
                bodyResp.setCode(bodyObject.get("code").getAsString());
                bodyResp.setMsg(bodyObject.get("msg").getAsString());
                if ("0".equals(bodyResp.getCode())) {

                    //map ai object
                    MapAIOResbjs mapAIOResbjs = gson.fromJson(bodyObject.get("data"), MapAIOResbjs.class);

                    bodyResp.setData(mapAIOResbjs);

                    if (callback != null) {
                        callback.onSuccess(respHeader, bodyResp);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(Integer.valueOf(bodyResp.getCode()), bodyResp.getMsg());
                    }
                }
            }

            @Override
            public void onErr(int errCode, String errMsg) {
                callback.onFail(errCode, errMsg);
            }
        });
    }

    /**
     * Sends an OTA object under "ota", a separate wire name from setOta's "setOta", with a raw
     * callback.
     */
    public int ota(OTA ota, ResultCallback callback) {
        if (device != null) {
            EcoRequest request = new EcoRequest<>("ota", null, dataStore, callback);
            sendCachedRequest(device, ota, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter under "getAdvancedMode" with key "CALCED_advancemode", spelled without the d.
     */
    public int getAdvancedMode(final ResultCallback<AdvancedMode> callback) {
        if (device != null) {
            EcoRequest<AdvancedMode> request = new EcoRequest<>("getAdvancedMode", "CALCED_advancemode", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Sends a PlaySound request as the body under "playSound".
     */
    public int playSound(PlaySound playSound, final ResultCallback<PlaySound> callback) {
        if (device != null) {
            EcoRequest<PlaySound> request = new EcoRequest<>("playSound", null, dataStore, callback);
            sendCachedRequest(device, playSound, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    public void getAppVideoUrl(Context context, final EcoRobotResponseListener<String> listener) {
        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("todo", "GetAppVideoUrl");
            reqParam.put("auth", IOTClient.getInstance(context).GetAuth());
            // The country comes from the current login value held by the IoT client manager.
            reqParam.put("country", IotClientManager.getInstance().getLbRegion().getValue().CountryCode);
        } catch (JSONException e) {
            // If building the JSON fails, the error is only printed and the request still goes out
            // with whatever was added.
            e.printStackTrace();
        }

        NetRequest netRequest = new NetRequest();
        netRequest.path = "/api/appsvr/app.do";
        netRequest.param = reqParam.toString();
        IOTClient.getInstance(context).SendNetRequest(netRequest, new IOTCommonListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    int code = json.optInt("code", -1);
                    if (code == 0) {
                        JSONObject data = json.optJSONObject("data");
                        // When "data" is missing, optJSONObject returns null and this line throws.
                        // The catch reports it as onErr(-1, message). A data object without "url"
                        // gives an empty string.
                        String url = data.optString("url");
                        listener.onResult(url);
                    } else {
                        listener.onErr(code, json.optString("msg"));
                    }
                } catch (Exception e) {
                    listener.onErr(-1, e.getMessage());
                }
            }

            @Override
            public void onFail(int errorNo, String errorMsg) {
                listener.onErr(errorNo, errorMsg);
            }
        });
    }

    /**
     * Sends a Recognize command under "recognize" with a raw callback.
     */
    public int recognize(Recognize recognize, ResultCallback callback) {
        if (device != null) {
            EcoRequest request = new EcoRequest<>("recognize", null, dataStore, callback);
            sendCachedRequest(device, recognize, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Lists backup maps from the portal at /api/lg/getbackupmaplist. The request is auth plus a
     * data object of did, mid, res and mapId, where mapId carries the backMapTs argument. The
     * reply's "data" array becomes a list of BackupMapList.
     */
    public void getBackupMapList(Context context, String did, String mid, String res, String backMapTs, final EcoRobotResponseListener<List<BackupMapList>> listener) {
        String url = "https://" + DataParseUtil.getPortalUrl(context) + "/api/lg/getbackupmaplist";
        JSONObject data = new JSONObject();
        JSONObject JSON_REQUEST = new JSONObject();
        try {
            data.put("did", did);
            data.put("mid", mid);
            data.put("res", res);
            data.put("mapId", backMapTs);
            JSON_REQUEST.put("auth", DataParseUtil.getAuth(context));
            JSON_REQUEST.put("data", data);
        } catch (JSONException e) {
            // A build failure is only printed; the request is still sent.
            e.printStackTrace();
        }

        // A code other than "0", a parse failure or a transport failure reaches listener.onErr.
        NetRequestUtil.getInstance(context).addCommJSONRequest(1, url, JSON_REQUEST, new IOTCommonListener<String>() {
            // A "data" value that is missing or not an array leaves mapLists null, and
            // onResult(null) follows.
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Logger.info("reqBackupMapList", "==data=:::" + jsonObject.toString());
                    // code is read with optString, so a numeric 0 and the string "0" both pass.
                    if ("0".equals(jsonObject.optString("code"))) {
                        List<BackupMapList> mapLists = null;
                        JSONArray data = jsonObject.optJSONArray("data");
                        if (data != null) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<BackupMapList>>() {
                            }.getType();
                            mapLists = gson.fromJson(data.toString(), type);
                        }
                        listener.onResult(mapLists);
                    } else {
                        // The error code falls back to -1 when "code" is absent or not numeric,
                        // for example "code": "E1".
                        listener.onErr(jsonObject.optInt("code", -1), jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onErr(ErrCode.comErr, e.getMessage());
                }
            }

            @Override
            public void onFail(int errorNo, String errorMsg) {
                Logger.info("reqBackupMapList", "===err====:::" + errorMsg);
                listener.onErr(errorNo, errorMsg);
            }
        });
    }

    /**
     * Renames the device through IOTClient.SetDeviceNick, without device or EcoRequest. It returns
     * a locally generated request id right away, and that id tags the later dataStore write.
     */
    public int setDeviceNick(Context context, String resource, String content, String fileName, final ResultCallback callback) {
        final int requestId = RobotMsgBean.generateRequestID();

        IOTClient.getInstance(context.getApplicationContext()).SetDeviceNick(resource, content, fileName, new EcoRobotResponseListener<Object>() {
            @Override
            public void onResult(Object t) {
                // On success the fileName argument is stored under "NickName"; content is not
                // stored. The callback then gets onSuccess with a null header and body.
                dataStore.putAndNotify(requestId, "NickName", fileName);
                callback.onSuccess(null, null);
            }

            @Override
            public void onErr(int errCode, String errMsg) {
                // Errors from the client are passed through unchanged. The callback must be
                // non-null on both paths.
                callback.onFail(errCode, errMsg);
            }
        });
        return requestId;
    }

    /**
     * Getter pattern under "getBattery", with key "CALCED_battery".
     */
    public int getBattery(final ResultCallback<Battery> callback) {
        if (device != null) {
            EcoRequest<Battery> request = new EcoRequest<>("getBattery", "CALCED_battery", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Sends the LifeSpan to reset as the body under "resetLifeSpan".
     */
    public int resetLifeSpan(LifeSpan lifeSpan, final ResultCallback<LifeSpan> callback) {
        if (device != null) {
            EcoRequest<LifeSpan> request = new EcoRequest<>("resetLifeSpan", null, dataStore, callback);
            sendCachedRequest(device, lifeSpan, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter under "getBindToken" with key "CALCED_bindtoken", returning an AliProductInfo.
     */
    public int getBindToken(ResultCallback<AliProductInfo> callback) {
        if (device != null) {
            EcoRequest<AliProductInfo> request = new EcoRequest<>("getBindToken", "CALCED_bindtoken", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Sent with no body and no key, although it is a reset rather than a getter. The result is
     * typed as VideoPwState.
     */
    public int resetLiveLaunchPwd(final ResultCallback<VideoPwState> callback) {
        if (device != null) {
            EcoRequest<VideoPwState> request = new EcoRequest<>("resetLiveLaunchPwd", null, dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter pattern under "getBlock", with key "CALCED_block".
     */
    public int getBlock(final ResultCallback<Block> callback) {
        if (device != null) {
            EcoRequest<Block> request = new EcoRequest<>("getBlock", "CALCED_block", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter pattern under "getBreakPoint", with key "CALCED_breakpoint".
     */
    public int getBreakPoint(final ResultCallback<BreakPoint> callback) {
        if (device != null) {
            EcoRequest<BreakPoint> request = new EcoRequest<>("getBreakPoint", "CALCED_breakpoint", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter pattern under "getBreakPointStatus", with key "CALCED_breakpointstatus".
     */
    public int getBreakPointStatus(final ResultCallback<BreakPointStatus> callback) {
        if (device != null) {
            EcoRequest<BreakPointStatus> request = new EcoRequest<>("getBreakPointStatus", "CALCED_breakpointstatus", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Setter pattern under "setAdvancedMode".
     */
    public int setAdvancedMode(AdvancedMode advancedMode, final ResultCallback<AdvancedMode> callback) {
        if (device != null) {
            EcoRequest<AdvancedMode> request = new EcoRequest<>("setAdvancedMode", null, dataStore, callback);
            sendCachedRequest(device, advancedMode, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Getter under "getCarpertPressure" with key "CALCED_carpertpressure". The spelling is the
     * wire name and must match what the device expects.
     */
    public int getCarpertPressure(final ResultCallback<CarpertPressure> callback) {
        if (device != null) {
            EcoRequest<CarpertPressure> request = new EcoRequest<>("getCarpertPressure", "CALCED_carpertpressure", dataStore, callback);
            sendCachedRequest(device, null, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

    /**
     * Setter pattern under "setBlock", sending the Block as the body.
     */
    public int setBlock(Block block, final ResultCallback<Block> callback) {
        if (device != null) {
            EcoRequest<Block> request = new EcoRequest<>("setBlock", null, dataStore, callback);
            sendCachedRequest(device, block, request);
            return request.getRequestId();
        } else {
            return RobotMsgBean.FAIL_TO_REQUEST_ID;
        }
    }

}
