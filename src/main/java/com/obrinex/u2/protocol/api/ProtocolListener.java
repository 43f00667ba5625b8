/*
 * Takes routed JSON messages from a data channel and passes each one on by its route. The map
 * routes go to a MapManager unparsed. Each route in a fixed list of other routes is parsed with
 * Gson into a typed object, wrapped in a BaseRespBody and written into a DataCache under the key
 * of a RobotMsgBean. The cache write is posted to the main looper, so it happens on the main
 * thread after receiveData returns, in the order the writes were posted. Outgoing requests go the
 * other way, through Dispatcher. The cache and map manager come from the constructor or the
 * setters, and both fields are read again for each message.
 */
package com.obrinex.u2.protocol.api;

import android.content.Context;
import android.os.Handler;

import com.obrinex.libs.smartlog.EcoLogTag;
import com.obrinex.libs.smartlog.EcoLogger;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.obrinex.u2.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.u2.robotdata.ecoprotocol.data.AICleanData;
import com.obrinex.u2.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.u2.robotdata.ecoprotocol.data.AvoidObject;
import com.obrinex.u2.robotdata.ecoprotocol.data.Block;
import com.obrinex.u2.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.u2.robotdata.ecoprotocol.data.BreakPointStatus;
import com.obrinex.u2.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.u2.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.u2.robotdata.ecoprotocol.data.DeviceInfo2;
import com.obrinex.u2.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.u2.robotdata.ecoprotocol.data.Event;
import com.obrinex.u2.robotdata.ecoprotocol.data.LiveState;
import com.obrinex.u2.robotdata.ecoprotocol.data.MapState;
import com.obrinex.u2.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.u2.robotdata.ecoprotocol.data.OTA;
import com.obrinex.u2.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.u2.robotdata.ecoprotocol.data.Sched;
import com.obrinex.u2.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.u2.robotdata.ecoprotocol.data.Speed;
import com.obrinex.u2.robotdata.ecoprotocol.data.VideoPwReset;
import com.obrinex.u2.robotdata.ecoprotocol.data.VideoPwState;
import com.obrinex.u2.robotdata.ecoprotocol.data.Voice;
import com.obrinex.u2.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.u2.robotdata.ecoprotocol.map.MapManager;
import com.obrinex.u2.robotmanager.RobotMsgBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.bridge.DataCache;
import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;

import java.util.ArrayList;

/**
 * Keeps no per-message state in fields. Each call to receiveData builds its own Gson, response
 * body and Handler, so messages share nothing except the cache, the map listener and the context.
 */
public class ProtocolListener implements DataChannel {
    /**
     * Used only by the plain Logger line; the EcoLogger line is tagged with Mqtt_Log_Tag instead.
     */
    private static final String TAG = "EcoProtListenerCollection";
    /**
     * The cache that receives parsed values, keyed by the RobotMsgBean key of each route.
     */
    private DataCache callback;
    /**
     * Receives the seven map routes; while it is null, those messages are logged and then dropped.
     */
    private MapManager mapListener;
    /**
     * In the shown code this is used only to get the main looper for posting cache writes.
     */
    private Context appContext;

    /**
     * The given context is reduced to its application context, so the listener does not keep an
     * activity or service alive past its lifetime.
     */
    public ProtocolListener(DataCache callback, Context context) {
        this.callback = callback;
        this.appContext = context.getApplicationContext();
    }

    /**
     * Leaves the cache unset; setCallback has to supply one before the posted write for a parsed
     * message runs.
     */
    public ProtocolListener(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public MapManager getMapListener() {
        return mapListener;
    }

    @Override
    public void sendRequest(String action, ResultCallback callback) {
        Dispatcher.dispatch(this, action, callback);
    }

    /**
     * The posted runnable reads this field when it runs, not when the message arrived. So writes
     * that are queued but not yet run go into the cache set here.
     */
    public void setCallback(DataCache callback) {
        this.callback = callback;
    }

    /**
     * Passing null stops map forwarding, because receiveData checks for null before each call.
     */
    public void setMapListener(MapManager mapListener) {
        this.mapListener = mapListener;
    }

    @Override
    public void receiveData(String route, String data) {

        EcoLogger.getInstance().logTaggedTitled(EcoLogTag.Mqtt_Log_Tag, "receive", "s = " + route + " onMsg = " + data);
        Logger.log(TAG, "s=" + route + " onMsg:" + data);
        switch (route) {
            // Map messages are handed to the map listener unparsed
            case "onAIMapAndMapSet":
            case "onMapInfo":
            case "onMapSet":
            case "onPos":
            case "onMapTrace":
            case "onMinorMap":
            case "onMajorMap":
                // Without a map listener these messages are lost. They never reach the cache
                // either, because the outer default branch is not taken for them.
                if (mapListener != null) {
                    mapListener.onMessage(route, data);
                }
                break;
            // Every route other than the map routes comes here, including routes the inner switch
            // does not know.
            default:
                // A new Gson with no custom type adapters is made for each message, so fields are
                // mapped by Gson's default reflective rules.
                Gson gson = new Gson();
                // Assigned only once, which lets the anonymous Runnable below capture it directly.
                // Its data is read when the runnable runs.
                BaseRespBody baseRespBody = new BaseRespBody();
                // Stays null for any route the inner switch does not list, and that later stops
                // the cache write.
                RobotMsgBean robotMsgBean = null;
                // Each case pairs a route with a target class and a key string. Malformed JSON
                // makes Gson throw JsonSyntaxException out of receiveData before anything is
                // posted, so no cache entry changes.
                switch (route) {
                    case "getCachedMapInfo":
                    case "onCachedMapInfo":
                        // Both routes share one type and one key string, so either message
                        // replaces the same cache entry.
                        baseRespBody.setData(gson.fromJson(data, MultiMapInfos.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_multilayermap", true);
                        break;
                    case "onRecognize":
                        // The anonymous TypeToken subclass keeps the generic element type at
                        // runtime, so the JSON array becomes an ArrayList of DeviceInfo2 and not a
                        // list of generic maps.
                        baseRespBody.setData(gson.fromJson(data, new TypeToken<ArrayList<DeviceInfo2>>() {}.getType()));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_recognize", true);
                        break;
                    case "onOta":
                        baseRespBody.setData(gson.fromJson(data, OTA.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_ota", true);
                        break;
                    case "onEvt":
                        baseRespBody.setData(gson.fromJson(data, Event.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_evt", true);
                        break;
                    case "onMapPoint":
                        baseRespBody.setData(gson.fromJson(data, VideoPwReset.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_mappoint", true);
                        break;
                    case "onLiveLaunchPwdState":
                        baseRespBody.setData(gson.fromJson(data, VideoPwState.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_livelaunchpwdstate", true);
                        break;

                    case "onDusterRemind":
                        baseRespBody.setData(gson.fromJson(data, DusterRemind.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_dusterremind", true);
                        break;
                    case "onVoice":
                        baseRespBody.setData(gson.fromJson(data, Voice.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_voice", true);
                        break;
                    case "onBreakPoint":
                        baseRespBody.setData(gson.fromJson(data, BreakPoint.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_breakpoint", true);
                        break;
                    case "onBreakPointStatus":
                        baseRespBody.setData(gson.fromJson(data, BreakPointStatus.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_breakpointstatus", true);
                        break;
                    case "onResetLiveLaunchPwd":
                        baseRespBody.setData(gson.fromJson(data, VideoPwReset.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_resetlivelaunchpwd", true);
                        break;
                    case "onLiveState":
                        baseRespBody.setData(gson.fromJson(data, LiveState.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_livestate", true);
                        break;

                    case "onCleanDataUpdate":
                        baseRespBody.setData(gson.fromJson(data, AICleanData.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_aicleandata", true);
                        break;
                    case "onBlock":
                        baseRespBody.setData(gson.fromJson(data, Block.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_block", true);
                        break;
                    case "onChargeState":
                        baseRespBody.setData(gson.fromJson(data, ChargeState.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_chargestate", true);
                        break;
                    case "onSpeed":
                        baseRespBody.setData(gson.fromJson(data, Speed.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_speed", true);
                        break;
                    case "onWaterInfo":
                        baseRespBody.setData(gson.fromJson(data, WaterInfo.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_waterinfo", true);
                        break;
                    case "onCarpertPressure":
                        baseRespBody.setData(gson.fromJson(data, CarpertPressure.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_carpertpressure", true);
                        break;
                    case "onAdvancedMode":
                        baseRespBody.setData(gson.fromJson(data, AdvancedMode.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_advancemode", true);
                        break;
                    case "onAvoidObject":
                        baseRespBody.setData(gson.fromJson(data, AvoidObject.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_avoidobject", true);
                        break;

                    case "onBattery":
                        baseRespBody.setData(gson.fromJson(data, Battery.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_battery", true);
                        break;
                    case "onStats":
                        baseRespBody.setData(gson.fromJson(data, StatisticsData.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_stats", true);
                        break;

                    case "onSleep":
                        baseRespBody.setData(gson.fromJson(data, Sleep.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_sleep", true);
                        break;
                    case "onCleanInfo":
                        baseRespBody.setData(gson.fromJson(data, CleanInfo.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_cleaninfo", true);
                        break;
                    case "onSched":
                        // Same TypeToken approach as onRecognize, so the payload has to be a JSON
                        // array of schedule objects.
                        baseRespBody.setData(gson.fromJson(data, new TypeToken<ArrayList<Sched>>() {
                        }.getType()));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_sched", true);
                        break;

                    case "onMapState": {
                        baseRespBody.setData(gson.fromJson(data, MapState.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_mapstate", true);
                        break;
                    }
                    case "onError": {
                        baseRespBody.setData(gson.fromJson(data, DeviceError.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_error", true);
                        break;
                    }
                    case "onRelocationState": {
                        baseRespBody.setData(gson.fromJson(data, RelocationState.class));
                        robotMsgBean = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_relocationstate", true);
                        break;
                    }
                }
                // Decides whether to store anything: getConfig is excluded by name, and any route
                // without a bean stops at the null check.
                switch (route) {
                    case "getConfig":
                        break;
                    default:
                        if (robotMsgBean == null) {
                            break;
                        }
                        // This copy is needed because robotMsgBean is reassigned in the switch
                        // above. That makes it not effectively final, so the anonymous Runnable
                        // cannot capture it.
                        RobotMsgBean finalRobotMsgBean = robotMsgBean;
                        // Parsed data is stored in the cache on the main thread
                        Handler mHandler = new Handler(appContext.getMainLooper());
                        // post returns at once and the Runnable runs later on the main thread.
                        // Runnables posted to the same looper run in the order they were posted.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Stores the parsed object under the bean's key. If Gson returned
                                // null, for example for a JSON null literal, null is stored.
                                callback.put(finalRobotMsgBean.key, baseRespBody.getData());
                            }
                        });
                        break;

                }
        }
    }
}
