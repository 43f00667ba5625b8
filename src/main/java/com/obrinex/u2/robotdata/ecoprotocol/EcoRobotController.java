/*
 * Routes each incoming report by its route name. Six map routes go straight to the map manager
 * when one is set, and every other name is looked up in a static table of cache key and Gson type.
 * A known report is parsed on the receiving thread, then a put tagged DataCache.CODE_PUT is posted
 * to the main looper, into the cache that setResponseCallback gave. Reports that arrive before the
 * setters are called are dropped.
 */
package com.obrinex.u2.robotdata.ecoprotocol;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrinex.module_platform.protocol.DataCache;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.obrinex.u2.robotdata.ecoprotocol.data.Block;
import com.obrinex.u2.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.u2.robotdata.ecoprotocol.data.Event;
import com.obrinex.u2.robotdata.ecoprotocol.data.MapState;
import com.obrinex.u2.robotdata.ecoprotocol.data.OTA;
import com.obrinex.u2.robotdata.ecoprotocol.data.Sched;
import com.obrinex.u2.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.u2.robotdata.ecoprotocol.data.Speed;
import com.obrinex.u2.robotdata.ecoprotocol.data.Voice;
import com.obrinex.u2.robotdata.ecoprotocol.data.Volume;
import com.obrinex.u2.robotdata.ecoprotocol.data.WFOTA;
import com.obrinex.u2.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.u2.robotdata.ecoprotocol.map.EcoMapManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.callback.DataChannel;

/**
 * Receives an ECO-protocol robot's reports (the event names of RobotConfig.eventNames) from the
 * module platform: each is parsed into its data type and kept, on the main thread, in the sender's
 * cache (the response callback) under the CALCED_ key that the robot's requests use, as upstream
 * data; map reports go to the map manager. Reports of other names are dropped.
 */
public class EcoRobotController implements DataChannel {

    /** Report name -> its CALCED_ cache key and its data type. */
    private static final Map<String, Object[]> REPORTS = new HashMap<>();

    static {
        // Where a getter exists, each key matches the one that getter caches its reply under; if
        // they drift apart, a reply and a report of the same data land under different keys.
        report("onBattery", "CALCED_battery", Battery.class);
        report("onChargeState", "CALCED_chargestate", ChargeState.class);
        report("onStats", "CALCED_stats", StatisticsData.class);
        report("onBlock", "CALCED_block", Block.class);
        report("onSpeed", "CALCED_speed", Speed.class);
        report("onCleanInfo", "CALCED_cleaninfo", CleanInfo.class);
        report("onWaterInfo", "CALCED_waterinfo", WaterInfo.class);
        report("onMapState", "CALCED_mapstate", MapState.class);
        report("onOta", "CALCED_ota", OTA.class);
        // A TypeToken keeps the generic element type: with a plain class literal, Gson would not
        // build Sched elements.
        report("onSched", "CALCED_sched", new TypeToken<ArrayList<Sched>>() {}.getType());
        report("onError", "CALCED_error", DeviceError.class);
        report("onSleep", "CALCED_sleep", Sleep.class);
        report("onEvt", "CALCED_evt", Event.class);
        report("onVoice", "CALCED_voice", Voice.class);
        report("onVolume", "CALCED_volume", Volume.class);
        report("onFWInfo", "CALCED_wf_ota", WFOTA.class);
    }

    private static void report(String name, String key, Type type) {
        // A later call with the same name replaces the earlier entry. receiveData casts slot 0 to
        // String and slot 1 to Type, so the order of the two slots matters.
        REPORTS.put(name, new Object[]{key, type});
    }

    private final Handler mainHandler;
    private DataCache responseCallback;
    private EcoMapManager mapManager;

    public EcoRobotController(Context context) {
        // The main looper comes from the application context, so each cache put runs on the main
        // thread whatever thread delivered the report.
        mainHandler = new Handler(context.getApplicationContext().getMainLooper());
    }

    public void setResponseCallback(DataCache responseCallback) {
        this.responseCallback = responseCallback;
    }

    public void setMapManager(EcoMapManager mapManager) {
        this.mapManager = mapManager;
    }

    @Override
    public void receiveData(String route, String data) {
        switch (route) {
            // Map routes are checked before the table. A null route throws at this switch.
            case "onMapInfo":
            case "onMapSet":
            case "onPos":
            case "onMapTrace":
            case "onMinorMap":
            case "onMajorMap":
                if (mapManager != null) {
                    mapManager.onMessage(route, data);
                }
                // The method returns even when no map manager is set, so a map report that arrives
                // early is lost, not cached.
                return;
        }
        Object[] report = REPORTS.get(route);
        // Unknown routes, and any report before setResponseCallback, are dropped here.
        if (report == null || responseCallback == null) {
            return;
        }
        // Gson parses on the calling thread. Malformed JSON throws from here and nothing is
        // posted, while an empty string parses to null, which is still posted.
        Object value = new Gson().fromJson(data, (Type) report[1]);
        // The local copy fixes the cache current at receipt, so a later setResponseCallback does
        // not redirect a post that is still pending.
        DataCache cache = responseCallback;
        // CODE_PUT marks the value as upstream data, while request replies are stored with code 0,
        // so listeners can tell the two apart.
        mainHandler.post(() -> cache.put(DataCache.CODE_PUT, (String) report[0], value));
    }
}
