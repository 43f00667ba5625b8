/*
 * Routes named report payloads from the IoT client either to the app's robot data hub or to the
 * map manager. The method names are handed to the device at registration, and each arriving
 * payload comes back through onReceivePayload with its name. The six map names (onMajorMap,
 * onMinorMap, onMapTrace, onPos, onMapSet, onMapInfo) go unparsed to the map listener set after
 * construction. Every other name has its JSON header and body parsed with Gson, with the body's
 * data turned into the type the name selects. Both parts are then stored in the hub on the main
 * thread under CALCED_ keys, and names with no matching case are parsed and then dropped.
 */
package com.obrinex.robot.robotdata.ecoprotocol;

import android.content.Context;
import android.os.Handler;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.AvoidObject;
import com.obrinex.robot.robotdata.ecoprotocol.data.Battery;
import com.obrinex.robot.robotdata.ecoprotocol.data.Block;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPointStatus;
import com.obrinex.robot.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.robot.robotdata.ecoprotocol.data.ChargeState;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.robot.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.robot.robotdata.ecoprotocol.data.Event;
import com.obrinex.robot.robotdata.ecoprotocol.data.LiveState;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapState;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.OTA;
import com.obrinex.robot.robotdata.ecoprotocol.data.RecognizeResultItem;
import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.robot.robotdata.ecoprotocol.data.Speed;
import com.obrinex.robot.robotdata.ecoprotocol.data.StatisticsData;
import com.obrinex.robot.robotdata.ecoprotocol.data.VideoPwReset;
import com.obrinex.robot.robotdata.ecoprotocol.data.VideoPwState;
import com.obrinex.robot.robotdata.ecoprotocol.data.Voice;
import com.obrinex.robot.robotdata.ecoprotocol.data.Volume;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapManager;
import com.obrinex.robot.robotmanager.RobotDataHub;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.IOTPayload;
import com.elnolor.lib_iot_client.IOTReportListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Extends the IoT client's report listener so the device can call onReceivePayload for every name
 * it was registered with.
 */
public class EcoProtocolReportDispatcher extends IOTReportListener {

    private static final String LOG_TAG = "EcoProtListenerCollection";

    /**
     * Hub that receives the parsed header and data; set once in the constructor and never
     * replaced.
     */
    private RobotDataHub robotCallback;
    /**
     * Receiver for map reports; it is null until setMapListener is called, and while it is null
     * map reports are dropped.
     */
    private MapManager mapListener;
    /**
     * Used only to reach the main looper when posting hub updates.
     */
    private Context appContext;
    /**
     * Names handed to the device at registration, covering both the data reports parsed here and
     * the map reports passed on to the map listener.
     */
    private String[] reportMethodNames = new String[]{"onBattery", "onChargeState", "onStats", "onBlock", "onSpeed", "onCleanInfo", "onWaterInfo", "onBreakPoint", "onBreakPointStatus", "onRecognize", "onMapState", "onAdvancedMode", "onLiveState", "onOta", "onSched", "onError", "onRelocationState", "onSleep", "onEvt", "onCarpertPressure", "onDusterRemind", "onVoice", "onAvoidObject", "onMajorMap", "onMinorMap", "onMapTrace", "onPos", "onMapSet", "onMapInfo", "onLiveLaunchPwdState", "onResetLiveLaunchPwd", "onCachedMapInfo", "onVolume"};

    public EcoProtocolReportDispatcher(RobotDataHub cb, Context con) {
        this.robotCallback = cb;
        // Only the application context is kept, not the context the caller passed in.
        this.appContext = con.getApplicationContext();
    }

    public String[] getReportMethodNames() {
        return reportMethodNames;
    }

    public MapManager getMapListener() {
        return mapListener;
    }

    /**
     * Takes effect only if called before the array is read for registration, since registration
     * reads it once.
     */
    public void setReportMethodNames(String[] names) {
        this.reportMethodNames = names;
    }

    /**
     * RobotDeviceBase sets this right after registering the dispatcher, so map reports arriving
     * before that call are dropped.
     */
    public void setMapListener(MapManager listener) {
        this.mapListener = listener;
    }

    @Override // com.elnolor.lib_iot_client.IOTReportListener
    public void onReceivePayload(String s, IOTPayload<String> baseCallModel, String args) {
        // The name and the raw payload string are logged for every report before any parsing.
        Logger.log(LOG_TAG, "s=" + s + " onMsg:" + baseCallModel.getPayload());
        // Map names match their own cases below. Every other name, including unknown ones, falls
        // to default, which is written first but is taken only when no case matches.
        switch (s) {
            default:
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                // The payload must be a JSON object holding a body object and a header object;
                // only code and msg inside body are optional.
                JsonElement jsonElement = parser.parse(baseCallModel.getPayload());
                JsonObject body = jsonElement.getAsJsonObject().getAsJsonObject("body");
                // Header fields are bound onto RespHeader by Gson; the value is final so the
                // posted runnable can capture it.
                final RespHeader Rheader = gson.fromJson(jsonElement.getAsJsonObject().getAsJsonObject("header"), RespHeader.class);
                final BaseRespBody data = new BaseRespBody();
                // code and msg are copied only when present and are read as strings, so a numeric
                // code such as 200 arrives as "200".
                if (body.get("code") != null) {
                    data.setCode(body.get("code").getAsString());
                }
                if (body.get("msg") != null) {
                    data.setMsg(body.get("msg").getAsString());
                }
                // Stays null for any name without a case, which later ends the call without
                // touching the hub.
                RobotMsgBean modelResBeanOut = null;

                // Each case picks the Gson target type for body.data and the hub key the result
                // goes under. For example, an onSpeed payload turns data into a Speed and is later
                // stored under CALCED_speed.
                switch (s) {
                    case "onBattery":
                        data.setData(gson.fromJson(body.get("data"), Battery.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_battery", true);
                        break;
                    case "onChargeState":
                        data.setData(gson.fromJson(body.get("data"), ChargeState.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_chargestate", true);
                        break;
                    case "onStats":
                        data.setData(gson.fromJson(body.get("data"), StatisticsData.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_stats", true);
                        break;
                    case "onBlock":
                        data.setData(gson.fromJson(body.get("data"), Block.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_block", true);
                        break;
                    case "onSpeed":
                        data.setData(gson.fromJson(body.get("data"), Speed.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_speed", true);
                        break;
                    case "onCleanInfo":
                        data.setData(gson.fromJson(body.get("data"), CleanInfo.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_cleaninfo", true);
                        break;
                    case "onWaterInfo":
                        data.setData(gson.fromJson(body.get("data"), WaterInfo.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_waterinfo", true);
                        break;
                    case "onBreakPoint":
                        data.setData(gson.fromJson(body.get("data"), BreakPoint.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_breakpoint", true);
                        break;
                    case "onBreakPointStatus":
                        data.setData(gson.fromJson(body.get("data"), BreakPointStatus.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_breakpointstatus", true);
                        break;
                    case "onRecognize":
                        // Recognition data is a JSON array, so a TypeToken gives Gson the generic
                        // ArrayList type that a plain Class object cannot express.
                        data.setData(gson.fromJson(body.get("data"), new TypeToken<ArrayList<RecognizeResultItem>>() {
                        }.getType()));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_recognize", true);
                        break;
                    case "onMapState":
                        data.setData(gson.fromJson(body.get("data"), MapState.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_mapstate", true);
                        break;
                    case "onAdvancedMode":
                        data.setData(gson.fromJson(body.get("data"), AdvancedMode.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_advancemode", true);
                        break;
                    case "onLiveState":
                        data.setData(gson.fromJson(body.get("data"), LiveState.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_livestate", true);
                        break;
                    case "onOta":
                        data.setData(gson.fromJson(body.get("data"), OTA.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_ota", true);
                        break;
                    case "onSched":
                        // Schedules also arrive as a JSON array and become an ArrayList of Sched.
                        data.setData(gson.fromJson(body.get("data"), new TypeToken<ArrayList<Sched>>() {
                        }.getType()));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_sched", true);
                        break;
                    case "onError":
                        data.setData(gson.fromJson(body.get("data"), DeviceError.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_error", true);
                        break;
                    case "onRelocationState":
                        data.setData(gson.fromJson(body.get("data"), RelocationState.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_relocationstate", true);
                        break;
                    case "onSleep":
                        data.setData(gson.fromJson(body.get("data"), Sleep.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_sleep", true);
                        break;
                    case "onEvt":
                        data.setData(gson.fromJson(body.get("data"), Event.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_evt", true);
                        break;
                    case "onCarpertPressure":
                        data.setData(gson.fromJson(body.get("data"), CarpertPressure.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_carpertpressure", true);
                        break;
                    case "onDusterRemind":
                        data.setData(gson.fromJson(body.get("data"), DusterRemind.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_dusterremind", true);
                        break;
                    case "onVoice":
                        data.setData(gson.fromJson(body.get("data"), Voice.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_voice", true);
                        break;
                    case "onAvoidObject":
                        data.setData(gson.fromJson(body.get("data"), AvoidObject.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_avoidobject", true);
                        break;
                    case "onLiveLaunchPwdState":
                        data.setData(gson.fromJson(body.get("data"), VideoPwState.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_livelaunchpwdstate", true);
                        break;
                    case "onResetLiveLaunchPwd":
                        data.setData(gson.fromJson(body.get("data"), VideoPwReset.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_resetlivelaunchpwd", true);
                        break;
                    // Both names share one target type and one hub key, so cached map info is
                    // stored the same way whichever name carries it.
                    case "getCachedMapInfo":
                    case "onCachedMapInfo":
                        data.setData(gson.fromJson(body.get("data"), MultiMapInfos.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_multilayermap", true);
                        break;
                    case "onVolume":
                        data.setData(gson.fromJson(body.get("data"), Volume.class));
                        modelResBeanOut = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_volume", true);
                        break;
                    default:
                        break;
                }

                // getConfig responses are not forwarded to the data hub
                if (!s.equals("getConfig")) {
                    // Unknown names end here: the payload was parsed, but nothing reaches the hub.
                    if (modelResBeanOut == null) {
                        return;
                    }
                    final RobotMsgBean resultBean = modelResBeanOut;
                    // Hub writes are posted to the main thread rather than done on the thread that
                    // delivered the payload.
                    new Handler(this.appContext.getMainLooper()).post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            // The header is written before the data, so when the data key changes
                            // the hub already holds that same report's header. Every report
                            // overwrites this one shared header key.
                            EcoProtocolReportDispatcher.this.robotCallback.putData("CALCED_resp_header", Rheader);
                            EcoProtocolReportDispatcher.this.robotCallback.putData(resultBean.key, data.getData());
                        }
                    });
                    return;
                }
                return;
            // Map reports are handed to the map listener
            case "onMajorMap":
            case "onMinorMap":
            case "onMapTrace":
            case "onPos":
            case "onMapSet":
            case "onMapInfo":
                // Read once into a local so the null check and the call use the same reference.
                MapManager mapManager = this.mapListener;
                if (mapManager != null) {
                    // The payload is passed on exactly as received, without the Gson parsing done
                    // for other names.
                    mapManager.onReceivePayload(s, baseCallModel, args);
                    return;
                }
                return;
        }
    }
}
