/*
 * Receives upstream robot messages as a method name plus a JSON payload and routes them.
 * Map-related names go straight to the map handler, while state messages are parsed with Gson into
 * typed beans and written to the data cache under fixed keys. Parsing runs on the calling thread,
 * but each cache write is posted to a main-looper handler, so cache consumers see updates on the
 * main thread in arrival order. The cache must come from the two-argument constructor or setApi
 * before the first posted write runs, and the map handler from setMapListener. Outgoing requests
 * are handed to Dispatcher with this collection as the channel.
 */
package com.obrinex.k750.cloud.api;

import android.content.Context;
import android.os.Handler;

import app.bridge.DataCache;
import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;

import com.obrinex.k750.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.k750.robotdata.ecoprotocol.data.AICleanData;
import com.obrinex.k750.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.k750.robotdata.ecoprotocol.data.AutoEmpty;
import com.obrinex.k750.robotdata.ecoprotocol.data.AvoidObject;
import com.obrinex.k750.robotdata.ecoprotocol.data.Block;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPointStatus;
import com.obrinex.k750.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.k750.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.k750.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.k750.robotdata.ecoprotocol.data.Event;
import com.obrinex.k750.robotdata.ecoprotocol.data.LastTimeStats;
import com.obrinex.k750.robotdata.ecoprotocol.data.LiveState;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapUpdate;
import com.obrinex.k750.robotdata.ecoprotocol.data.MopMute;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.k750.robotdata.ecoprotocol.data.OTA;
import com.obrinex.k750.robotdata.ecoprotocol.data.RecognizeResultItem;
import com.obrinex.k750.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.k750.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.k750.robotdata.ecoprotocol.data.Speed;
import com.obrinex.k750.robotdata.ecoprotocol.data.Voice;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.k750.robotdata.ecoprotocol.map.MapManager;
import com.obrinex.k750.robotmanager.RobotMsgBean;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfoV2;
import com.obrinex.module_sdk.bean.robotbean.Sched;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ProtocolListenerCollection implements DataChannel {
    private static final String TAG = "EcoProtListenerCollection";
    private Context appContext;
    private DataCache api;
    private Handler handler;
    private MapManager mapListener;


    /**
     * Leaves api unset, so setApi must be called before any non-map message is delivered.
     */
    public ProtocolListenerCollection(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        // The handler is bound to the main looper, which is where deliver later runs.
        this.handler = new Handler(appContext.getMainLooper());
    }

    public ProtocolListenerCollection(DataCache api, Context appContext) {
        this.api = api;
        this.appContext = appContext.getApplicationContext();
        this.handler = new Handler(appContext.getMainLooper());
    }

    /**
     * 在主线程把解析后的数据按 key 写入缓存
     */
    private void deliver(RobotMsgBean beanInfo, BaseRespBody body) {
            // Replaces the cache entry named by beanInfo.key. Because this runs after receiveData
            // has returned, a null api throws on the main looper rather than to the sender of the
            // message.
            api.put(beanInfo.key, body.getData());
    }

    public MapManager getMapListener() {
        return mapListener;
    }

    public void setApi(DataCache api) {
        this.api = api;
    }

    public void setMapListener(MapManager mapListener) {
        this.mapListener = mapListener;
    }

    @Override
    public void receiveData(String s, String msg) {
        // s is the method name and msg its JSON payload; the name is matched exactly and is
        // case-sensitive.
        Logger.log(TAG, "s=" + s + " onMsg:" + msg);
        RobotMsgBean beanInfo = null;

        // Map names skip parsing and the cache entirely; when no map handler is set, they are
        // silently dropped.
        switch (s) {
            case "onMapInfo":
            case "onMajorMap":
            case "onMapTrace":
            case "onAIMapAndMapSet":
            case "onPos":
            case "onMapInfo_V2":
            case "onMapSet":
            case "onMinorMap":
                if (mapListener != null)
                    mapListener.handleMessage(s, msg);
                return;
        }
        Gson gson = new Gson();
        BaseRespBody body = new BaseRespBody();

        // Each known name binds msg to its bean class and pairs it with a cache key; malformed
        // JSON makes Gson throw out of this method. The keys are literals, not derived from the
        // name: onMapUpdate stores under MapUpdate and onAdvancedMode under CALCED_advancemode, so
        // readers must use these strings exactly.
        switch (s) {
            case "onCleanDataUpdate":
                body.setData(gson.fromJson(msg, AICleanData.class));
                // Every bean carries UPSTREAM_DATA_ID, the same id JsonUtils.getMethodType returns
                // for names starting with "on".
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_aicleandata", true);
                break;
            case "onAutoEmpty":
                body.setData(gson.fromJson(msg, AutoEmpty.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_autoempty", true);
                break;
            case "onRelocationState":
                body.setData(gson.fromJson(msg, RelocationState.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_relocationstate", true);
                break;
            case "onChargeState":
                body.setData(gson.fromJson(msg, ChargeState.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_chargestate", true);
                break;
            case "onCleanInfo_V2":
                // Only the nested clean info is cached, not the V2 wrapper around it.
                body.setData(gson.fromJson(msg, CleanInfoV2.class).getCleanInfo());
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_cleaninfo", true);
                break;
            case "onAvoidObject":
                body.setData(gson.fromJson(msg, AvoidObject.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_avoidobject", true);
                break;
            case "onBattery":
                body.setData(gson.fromJson(msg, Battery.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_battery", true);
                break;
            case "onLiveState":
                body.setData(gson.fromJson(msg, LiveState.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_livestate", true);
                break;
            case "onRecognize":
                // A TypeToken keeps the element type; a raw ArrayList class would make Gson build
                // generic maps instead of RecognizeResultItem objects. onSched relies on the same
                // approach for its Sched list.
                body.setData(gson.fromJson(msg, new TypeToken<ArrayList<RecognizeResultItem>>() {}.getType()));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_recognize", true);
                break;
            case "onMapUpdate":
                body.setData(gson.fromJson(msg, MapUpdate.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "MapUpdate", true);
                break;
            case "onBreakPointStatus":
                body.setData(gson.fromJson(msg, BreakPointStatus.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_breakpointstatus", true);
                break;
            case "onAdvancedMode":
                body.setData(gson.fromJson(msg, AdvancedMode.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_advancemode", true);
                break;
            case "onBreakPoint":
                body.setData(gson.fromJson(msg, BreakPoint.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_breakpoint", true);
                break;
            case "onCleanSequence":
                body.setData(gson.fromJson(msg, CleanSequence.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_cleansequence", true);
                break;
            case "onOta":
                body.setData(gson.fromJson(msg, OTA.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_ota", true);
                break;
            case "onEvt":
                body.setData(gson.fromJson(msg, Event.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_evt", true);
                break;
            case "onCarpertPressure":
                body.setData(gson.fromJson(msg, CarpertPressure.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_carpertpressure", true);
                break;
            case "onWaterInfo":
                body.setData(gson.fromJson(msg, WaterInfo.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_waterinfo", true);
                break;
            case "onCachedMapInfo":
            // Both the push and the get reply are parsed as MultiMapInfos and overwrite the same
            // multilayer map entry.
            case "getCachedMapInfo":
                body.setData(gson.fromJson(msg, MultiMapInfos.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_multilayermap", true);
                break;
            case "onLastTimeStats":
                body.setData(gson.fromJson(msg, LastTimeStats.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_lasttimestats", true);
                break;
            case "onVoice":
                body.setData(gson.fromJson(msg, Voice.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_voice", true);
                break;
            case "onStats":
                body.setData(gson.fromJson(msg, StatisticsData.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_stats", true);
                break;
            case "onSpeed":
                body.setData(gson.fromJson(msg, Speed.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_speed", true);
                break;
            case "onSleep":
                body.setData(gson.fromJson(msg, Sleep.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_sleep", true);
                break;
            case "onSched":
                body.setData(gson.fromJson(msg, new TypeToken<ArrayList<Sched>>() {}.getType()));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_sched", true);
                break;
            case "onError":
                body.setData(gson.fromJson(msg, DeviceError.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_error", true);
                break;
            case "onBlock":
                body.setData(gson.fromJson(msg, Block.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_block", true);
                break;
            case "onMapState":
                body.setData(gson.fromJson(msg, MapState.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_mapstate", true);
                break;
            case "onMopMute":
                body.setData(gson.fromJson(msg, MopMute.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_mopmute", true);
                break;
            case "onDusterRemind":
                body.setData(gson.fromJson(msg, DusterRemind.class));
                beanInfo = new RobotMsgBean(RobotMsgBean.UPSTREAM_DATA_ID, "CALCED_dusterremind", true);
                break;
            // Unknown names leave beanInfo null, so nothing is cached for them.
            default:
                break;
        }
        // getConfig stops here; no parse case matches it, so it would produce no cache write
        // either way.
        switch (s) {
            case "getConfig":
                return;
        }
        if (beanInfo != null) {
            // beanInfo is reassigned above, so it is not effectively final and the lambda cannot
            // capture it; this copy can be captured.
            RobotMsgBean finalBeanInfo = beanInfo;
            // Only the cache write is deferred; the bean was already built on the calling thread.
            handler.post(() -> deliver(finalBeanInfo, body));
        }
    }

    /**
     * Passes the request to Dispatcher together with this collection and the callback that
     * receives the result.
     */
    @Override
    public void sendRequest(String request, ResultCallback callback) {
        Dispatcher.dispatch(this, request, callback);
    }
}
