/*
 * Gives each robot command a method that funnels into request. request serializes the command name
 * and argument, sends them through dataSender and, on reply, parses the JSON into the type
 * argument found on the callback's class. Query methods pass a CALCED_ key so their parsed reply
 * is also cached; set and action methods pass null, so their replies only reach the callback.
 * Several methods are aliases that forward to another with the same command. checkNewVersion
 * stands apart: it asks an HTTP server through Volley instead of the robot, and dataSender must be
 * assigned before any other command or getDataStore call.
 */
package com.obrinex.k750.robotdata.ecoprotocol;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrinex.common_utils.utils.lang.Language;

import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.k750.robotdata.ecoprotocol.data.AutoEmpty;
import com.obrinex.k750.robotdata.ecoprotocol.data.Block;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPointStatus;
import com.obrinex.k750.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.k750.robotdata.ecoprotocol.data.Charge;
import com.obrinex.k750.robotdata.ecoprotocol.data.Clean;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanV2;
import com.obrinex.k750.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.k750.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.k750.robotdata.ecoprotocol.data.LastTimeStats;
import com.obrinex.k750.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapUpdate;
import com.obrinex.k750.robotdata.ecoprotocol.data.Mid;
import com.obrinex.k750.robotdata.ecoprotocol.data.MopMute;
import com.obrinex.k750.robotdata.ecoprotocol.data.NewEnvironmentMapEvt;
import com.obrinex.k750.robotdata.ecoprotocol.data.OTA;
import com.obrinex.k750.robotdata.ecoprotocol.data.PlaySound;
import com.obrinex.k750.robotdata.ecoprotocol.data.Recognization;
import com.obrinex.k750.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.k750.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.k750.robotdata.ecoprotocol.data.Speed;
import com.obrinex.k750.robotdata.ecoprotocol.data.TrainingMapDoneStatus;
import com.obrinex.k750.robotdata.ecoprotocol.data.Voice;
import com.obrinex.k750.robotdata.ecoprotocol.data.Volume;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.module_platform.protocol.DataCache;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.NetInfo;
import com.obrinex.module_sdk.bean.robotbean.Sched;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * A K750 robot's data over its protocol: its IoT device and the robot's commands, which go out
 * through the module platform's DataSender (set with setProtocolClient) as MQTT requests; the
 * platform hands them to the robot's protocol (ECO, or Ali properties for living robots). A reply's
 * data is parsed into the type that the callback names and, for a query, kept in the sender's cache
 * under its CALCED_ key (with code 0: a reply, not a report), where the screens read it.
 */
public abstract class EcoProtocolData {

    /**
     * Held for subclasses; nothing in this class reads it.
     */
    protected IOTDevice device;

    /**
     * Carries every command and owns the cache that replies are written to; while it is null, any
     * command or getDataStore throws NullPointerException.
     */
    protected DataSender dataSender;

    /** Lets the robot go: the subclass tears its device and state down. */
    public void release() {
        destroy();
    }

    /**
     * Called from release here.
     */
    public abstract void destroy();

    /** The sender's cache of the robot's last answers and reports. */
    public DataCache getDataStore() {
        // The same cache that request writes replies to under code 0.
        return dataSender.getCache();
    }

    /**
     * Sends command name with arg; the reply's data is parsed into the callback's type argument
     * and cached under cacheKey when that is set. A callback that names no type gets null.
     */
    protected void request(String name, Object arg, final String cacheKey, final ResultCallback callback) {
        // Example: getBattery sends the JSON of a ModuleObject wrapping MQTTObject("getBattery",
        // null); Gson leaves null fields out by default, so a query carries only its name.
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject(name, arg));
        dataSender.request(new Gson().toJson(moduleObject), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onError(int errCode, String error) {
                // Errors pass code and message through unchanged; with no callback the error is
                // ignored.
                if (callback != null) {
                    callback.onFail(errCode, error);
                }
            }

            @Override
            public void onSuccess(String result) {
                // With no callback the reply is discarded and nothing is cached, even when
                // cacheKey is set.
                if (callback == null) {
                    return;
                }
                Type type = null;
                // The reply type is read from the first generic interface of the callback's class.
                // Example: new ResultCallback<Battery>() {...} gives Battery, and
                // ResultCallback<ArrayList<Sched>> gives the full parameterized type, so list
                // items keep their class. A lambda, a raw callback or a class that inherits
                // ResultCallback from a superclass has no parameterized first interface, so type
                // stays null.
                Type[] interfaces = callback.getClass().getGenericInterfaces();
                if (interfaces.length > 0 && interfaces[0] instanceof ParameterizedType) {
                    type = ((ParameterizedType) interfaces[0]).getActualTypeArguments()[0];
                }
                // A null type gives a null value: the callback still gets onSuccess(null) and the
                // cache is left alone.
                Object value = type == null ? null : new Gson().fromJson(result, type);
                // Set commands pass a null key, and Gson returns null for an empty reply; in
                // either case nothing is cached.
                if (!TextUtils.isEmpty(cacheKey) && value != null) {
                    // Code 0 marks the entry as a reply, not a report.
                    dataSender.getCache().put(0, cacheKey, value);
                }
                // Called after the cache write, so a callback that reads the cache sees the new
                // value.
                callback.onSuccess(value);
            }
        });
    }

    /**
     * Each get below sends its command with no argument and caches the typed reply under its
     * CALCED_ key.
     */
    public void getBattery(ResultCallback<Battery> callback) {
        request("getBattery", null, "CALCED_battery", callback);
    }

    public void getChargeState(ResultCallback<ChargeState> callback) {
        request("getChargeState", null, "CALCED_chargestate", callback);
    }

    /**
     * Sends getCleanInfo; EcoProtocolAdapter writes the inner info of a V2 report under this same
     * key.
     */
    public void queryCleanInfo(ResultCallback<CleanInfo> callback) {
        request("getCleanInfo", null, "CALCED_cleaninfo", callback);
    }

    public void querySchedules(ResultCallback<ArrayList<Sched>> callback) {
        request("getSched", null, "CALCED_sched", callback);
    }

    /**
     * Alias of querySchedules, with the same command and key.
     */
    public void getSched(ResultCallback<ArrayList<Sched>> callback) {
        querySchedules(callback);
    }

    public void getStats(ResultCallback<StatisticsData> callback) {
        request("getStats", null, "CALCED_stats", callback);
    }

    public void getLastTimeStats(ResultCallback<LastTimeStats> callback) {
        request("getLastTimeStats", null, "CALCED_lasttimestats", callback);
    }

    public void getWaterInfo(ResultCallback<WaterInfo> callback) {
        request("getWaterInfo", null, "CALCED_waterinfo", callback);
    }

    public void getBlock(ResultCallback<Block> callback) {
        request("getBlock", null, "CALCED_block", callback);
    }

    public void getBreakPoint(ResultCallback<BreakPoint> callback) {
        request("getBreakPoint", null, "CALCED_breakpoint", callback);
    }

    public void getBreakPointStatus(ResultCallback<BreakPointStatus> callback) {
        request("getBreakPointStatus", null, "CALCED_breakpointstatus", callback);
    }

    public void getError(ResultCallback<DeviceError> callback) {
        request("getError", null, "CALCED_error", callback);
    }

    public void getSleep(ResultCallback<Sleep> callback) {
        request("getSleep", null, "CALCED_sleep", callback);
    }

    public void getAutoEmpty(ResultCallback<AutoEmpty> callback) {
        request("getAutoEmpty", null, "CALCED_autoempty", callback);
    }

    public void getSpeed(ResultCallback<Speed> callback) {
        request("getSpeed", null, "CALCED_speed", callback);
    }

    public void getVoice(ResultCallback<Voice> callback) {
        request("getVoice", null, "CALCED_voice", callback);
    }

    public void getVolume(ResultCallback<Volume> callback) {
        request("getVolume", null, "CALCED_volume", callback);
    }

    /**
     * Alias of getVolume.
     */
    public void queryVolume(ResultCallback<Volume> callback) {
        getVolume(callback);
    }

    public void getCarpertPressure(ResultCallback<CarpertPressure> callback) {
        request("getCarpertPressure", null, "CALCED_carpertpressure", callback);
    }

    /**
     * Alias: the command sent is getCarpertPressure either way.
     */
    public void getCarpetPressure(ResultCallback<CarpertPressure> callback) {
        getCarpertPressure(callback);
    }

    public void getDusterRemind(ResultCallback<DusterRemind> callback) {
        request("getDusterRemind", null, "CALCED_dusterremind", callback);
    }

    public void getMopMute(ResultCallback<MopMute> callback) {
        request("getMopMute", null, "CALCED_mopmute", callback);
    }

    /** One cache key serves every map, so the cache holds the sequence of the map asked last. */
    public void getCleanSequence(Mid mid, ResultCallback<CleanSequence> callback) {
        request("getCleanSequence", mid, "CALCED_cleansequence", callback);
    }

    public void getMapState(ResultCallback<MapState> callback) {
        request("getMapState", null, "CALCED_mapstate", callback);
    }

    public void getRelocationState(ResultCallback<RelocationState> callback) {
        request("getRelocationState", null, "CALCED_relocationstate", callback);
    }

    public void getAdvancedMode(ResultCallback<AdvancedMode> callback) {
        request("getAdvancedMode", null, "CALCED_advancemode", callback);
    }

    public void getOta(ResultCallback<OTA> callback) {
        request("getOta", null, "CALCED_ota", callback);
    }

    public void getNetInfo(ResultCallback<NetInfo> callback) {
        request("getNetInfo", null, "CALCED_netinfo", callback);
    }

    /** Every consumable's life span. */
    public void getAllLifeSpans(ResultCallback<ArrayList<LifeSpan>> callback) {
        // Shares its command and key with getLifeSpans, so the cached list comes from whichever
        // call was answered last.
        request("getLifeSpan", null, "CALCED_lifespan", callback);
    }

    /** The life span of the consumables named (brush, sideBrush, heap, ...). */
    public void getLifeSpans(String[] types, ResultCallback<ArrayList<LifeSpan>> callback) {
        // The names go out as the command's argument array, for example {"brush", "sideBrush"}.
        request("getLifeSpan", types, "CALCED_lifespan", callback);
    }

    public void getRecognization(ResultCallback<Recognization> callback) {
        request("getRecognization", null, "CALCED_recognization", callback);
    }

    public void setRecognization(Recognization recognization, ResultCallback<Recognization> callback) {
        // Set commands cache nothing: the parsed reply goes to the callback only, and the cached
        // value changes on a later get or report.
        request("setRecognization", recognization, null, callback);
    }

    public void setBlock(Block block, ResultCallback<Block> callback) {
        request("setBlock", block, null, callback);
    }

    public void setBreakPoint(BreakPoint breakPoint, ResultCallback<BreakPoint> callback) {
        request("setBreakPoint", breakPoint, null, callback);
    }

    public void setCarpertPressure(CarpertPressure carpertPressure, ResultCallback<CarpertPressure> callback) {
        request("setCarpertPressure", carpertPressure, null, callback);
    }

    public void setCleanSequence(CleanSequence cleanSequence, ResultCallback<CleanSequence> callback) {
        request("setCleanSequence", cleanSequence, null, callback);
    }

    public void setDusterRemind(DusterRemind dusterRemind, ResultCallback<DusterRemind> callback) {
        request("setDusterRemind", dusterRemind, null, callback);
    }

    public void setMapUpdate(MapUpdate mapUpdate, ResultCallback<MapUpdate> callback) {
        request("setMapUpdate", mapUpdate, null, callback);
    }

    public void setMopMute(MopMute mopMute, ResultCallback<MopMute> callback) {
        request("setMopMute", mopMute, null, callback);
    }

    public void setRelocationState(RelocationState relocationState, ResultCallback<RelocationState> callback) {
        request("setRelocationState", relocationState, null, callback);
    }

    public void setSpeed(Speed speed, ResultCallback<Speed> callback) {
        request("setSpeed", speed, null, callback);
    }

    public void setVolume(Volume volume, ResultCallback<Volume> callback) {
        request("setVolume", volume, null, callback);
    }

    public void setWaterInfo(WaterInfo waterInfo, ResultCallback<WaterInfo> callback) {
        request("setWaterInfo", waterInfo, null, callback);
    }

    public void setAutoEmpty(AutoEmpty autoEmpty, ResultCallback<AutoEmpty> callback) {
        request("setAutoEmpty", autoEmpty, null, callback);
    }

    /** Empties the dust bin now: setAutoEmpty with act start. */
    public void triggerAutoEmpty(ResultCallback<AutoEmpty> callback) {
        // Only act is set; the other fields keep their defaults and, when null, are left out of
        // the JSON.
        AutoEmpty autoEmpty = new AutoEmpty();
        autoEmpty.setAct("start");
        setAutoEmpty(autoEmpty, callback);
    }

    public void setTrainingMapDoneStatus(TrainingMapDoneStatus status, ResultCallback<TrainingMapDoneStatus> callback) {
        request("setTrainingMapDoneStatus", status, null, callback);
    }

    public void sendTrainingMapDone(TrainingMapDoneStatus status, ResultCallback<TrainingMapDoneStatus> callback) {
        // Alias of setTrainingMapDoneStatus.
        setTrainingMapDoneStatus(status, callback);
    }

    public void sendNewEnvironmentMap(NewEnvironmentMapEvt evt, ResultCallback<NewEnvironmentMapEvt> callback) {
        // The command name is setNewEnvironmentMapEvt, not the method's name.
        request("setNewEnvironmentMapEvt", evt, null, callback);
    }

    public void playSound(PlaySound playSound, ResultCallback<PlaySound> callback) {
        request("playSound", playSound, null, callback);
    }

    /**
     * Asks the OTA server (the IoT client's portal host) for the newest firmware of the product
     * class, for the robot did/sn at version; the listener gets its version, its change log (Base64
     * in fw0.changeLog) and whether the update is forced.
     */
    public void checkNewVersion(Context context, Language language, String version, String productClass, String did,
                                String sn, final EcoRobotResponseListener<NewVersionInfo> listener) {
        // Example: productClass c and version 1.0 give
        // .../class/c/firmware/latest.json?did=...&sn=...&ver=1.0&module=fw0&ts=, with ts set to
        // the current time in milliseconds. The host is the IoT client's portal host, and the
        // values go into the path as given.
        String path = String.format("https://%s/api/ota/products/wukong/class/%s/firmware/latest.json?did=%s&sn=%s&ver=%s&module=%s&ts=%s",
                IOTClient.getInstance(context).GetHost(HostType.PORTAL), productClass, did, sn, version, "fw0", System.currentTimeMillis());
        if (language != null) {
            // The language parameter is added only when one is given.
            path += "&lang=" + language.getValue();
        }
        NetRequestUtil.getInstance(context).addStringRequest(path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // version is required: a missing one throws JSONException and ends in onErr.
                    // fw0 and force are optional; force defaults to false and changeLog stays
                    // unset.
                    JSONObject answer = new JSONObject(response);
                    NewVersionInfo info = new NewVersionInfo();
                    info.version = answer.getString("version");
                    JSONObject fw0 = answer.optJSONObject("fw0");
                    if (fw0 != null && fw0.has("changeLog")) {
                        // A malformed Base64 change log throws IllegalArgumentException, which is
                        // caught below; the decoded bytes become a String in the platform's
                        // default charset.
                        info.changeLog = new String(Base64.decode(fw0.getString("changeLog"), Base64.DEFAULT));
                    }
                    info.force = answer.optBoolean("force", false);
                    listener.onResult(info);
                } catch (JSONException | IllegalArgumentException e) {
                    // JSON and Base64 failures both reach the listener as jsonDataErr with the
                    // exception's message.
                    listener.onErr(ErrCode.jsonDataErr, e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures come back as comErr with Volley's message.
                listener.onErr(ErrCode.comErr, error.getMessage());
            }
        });
    }

    /**
     * The callback parameter is raw, so what onSuccess receives depends on the type argument the
     * caller's callback class itself declares; without one it gets null.
     */
    public void charge(Charge charge, ResultCallback callback) {
        request("charge", charge, null, callback);
    }

    public void sendClean(Clean clean, ResultCallback callback) {
        request("clean", clean, null, callback);
    }

    /**
     * The overload is chosen by the argument's static type: a CleanV2 goes out as clean_V2, a
     * Clean as clean.
     */
    public void sendClean(CleanV2 clean, ResultCallback callback) {
        request("clean_V2", clean, null, callback);
    }
}
