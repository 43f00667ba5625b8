/*
 * Routes each robot report, given as a name and JSON text, either to a map refresh or into the
 * platform cache. A static table fixed at class load maps each report name to its cache key and
 * Gson type. receiveData checks the map report names first, then the table; it parses the data and
 * posts the cache write to the main thread. setCache and setMapProtocol (or a subclass's own map
 * setter) must run before reports arrive. Until then, non-map reports are dropped and map names
 * are looked up in the table like any other.
 */
package com.obrinex.k750.robotdata.ecoprotocol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callback.DataChannel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrinex.k750.robotdata.RobotDataManager;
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
import com.obrinex.k750.robotdata.ecoprotocol.map.MapProtocol;
import com.obrinex.module_platform.protocol.DataCache;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfoV2;
import com.obrinex.module_sdk.bean.robotbean.Sched;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import logging.Logger;

/**
 * The ECO-protocol K750 robot's reports (Constants.RECEIVER_KEYS) as the module platform hands them
 * on: a map report has the robot's map data fetch the map again; any other is parsed into its message
 * and put, on the main thread, into the platform's cache under the key the screens read (the keys of
 * the cloud API's ProtocolListenerCollection). A report with no key here is dropped.
 */
public class EcoProtocolAdapter implements DataChannel {
    private static final String TAG = "EcoProtocolAdapter";
    /**
     * Each value holds the cache key at index 0 and the Gson Type at index 1; receiveData casts by
     * these positions.
     */
    private static final HashMap<String, Object[]> REPORTS = new HashMap<>();

    static {
        report("onCleanDataUpdate", "CALCED_aicleandata", AICleanData.class);
        report("onAutoEmpty", "CALCED_autoempty", AutoEmpty.class);
        report("onRelocationState", "CALCED_relocationstate", RelocationState.class);
        report("onChargeState", "CALCED_chargestate", ChargeState.class);
        report("onCleanInfo_V2", "CALCED_cleaninfo", CleanInfoV2.class);
        report("onAvoidObject", "CALCED_avoidobject", AvoidObject.class);
        report("onBattery", "CALCED_battery", Battery.class);
        report("onLiveState", "CALCED_livestate", LiveState.class);
        // List reports need a TypeToken so Gson keeps the element type; with a plain ArrayList
        // class the items would come out as generic maps.
        report("onRecognize", "CALCED_recognize", new TypeToken<ArrayList<RecognizeResultItem>>() {}.getType());
        // This key alone has no CALCED_ prefix.
        report("onMapUpdate", "MapUpdate", MapUpdate.class);
        report("onBreakPointStatus", "CALCED_breakpointstatus", BreakPointStatus.class);
        report("onAdvancedMode", "CALCED_advancemode", AdvancedMode.class);
        report("onBreakPoint", "CALCED_breakpoint", BreakPoint.class);
        // This key, like those of onCachedMapInfo and onMapState, matches the one
        // AliProtocolController.parseResult gives, so both paths fill the same cache entry.
        report("onCleanSequence", "CALCED_cleansequence", CleanSequence.class);
        report("onOta", "CALCED_ota", OTA.class);
        report("onEvt", "CALCED_evt", Event.class);
        report("onCarpertPressure", "CALCED_carpertpressure", CarpertPressure.class);
        report("onWaterInfo", "CALCED_waterinfo", WaterInfo.class);
        report("onCachedMapInfo", "CALCED_multilayermap", MultiMapInfos.class);
        report("onLastTimeStats", "CALCED_lasttimestats", LastTimeStats.class);
        report("onVoice", "CALCED_voice", Voice.class);
        report("onStats", "CALCED_stats", StatisticsData.class);
        report("onSpeed", "CALCED_speed", Speed.class);
        report("onSleep", "CALCED_sleep", Sleep.class);
        report("onSched", "CALCED_sched", new TypeToken<ArrayList<Sched>>() {}.getType());
        report("onError", "CALCED_error", DeviceError.class);
        report("onBlock", "CALCED_block", Block.class);
        report("onMapState", "CALCED_mapstate", MapState.class);
        report("onMopMute", "CALCED_mopmute", MopMute.class);
        report("onDusterRemind", "CALCED_dusterremind", DusterRemind.class);
    }

    /**
     * Registers one report; a second call with the same name would replace the first entry.
     */
    private static void report(String name, String key, Type type) {
        REPORTS.put(name, new Object[]{key, type});
    }

    /**
     * Posting through a main-looper Handler moves cache writes and map refreshes onto the main
     * thread, whichever thread delivers the report.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DataCache cache;
    /** The robot's map data and the reports that have it fetch the map again. */
    protected RobotDataManager mapData;
    protected List<String> mapReports;

    protected EcoProtocolAdapter() {
    }

    public EcoProtocolAdapter(Context context) {
    }

    public void setCache(DataCache cache) {
        this.cache = cache;
    }

    /**
     * The map protocol's delimiters become the report names that trigger a refresh; the list is a
     * fixed-size view of the returned array.
     */
    public void setMapProtocol(MapProtocol mapProtocol) {
        this.mapData = mapProtocol;
        this.mapReports = Arrays.asList(mapProtocol.getDelimiters());
    }

    @Override
    public void receiveData(String name, String data) {
        Logger.d(TAG, name + ": " + data);
        // Checked before the table, so a name in both lists only refreshes the map and is not
        // cached. Both setters assign mapData and mapReports together.
        if (mapData != null && mapReports.contains(name)) {
            handler.post(() -> mapData.queryRefreshMap(null));
            return;
        }
        Object[] report = REPORTS.get(name);
        // Reports with no table entry, or that come before setCache, are dropped, not queued.
        if (report == null || cache == null) {
            return;
        }
        // Parsing runs on the calling thread. Malformed JSON throws out of receiveData, and empty
        // data parses to null, which is then cached as null.
        Object value = new Gson().fromJson(data, (Type) report[1]);
        // A V2 clean-info report is unwrapped, so CALCED_cleaninfo holds the inner clean info.
        // This is the same key queryCleanInfo fills from a getCleanInfo reply.
        if (value instanceof CleanInfoV2) {
            value = ((CleanInfoV2) value).getCleanInfo();
        }
        // An effectively final copy for the lambda, since value is reassigned above.
        Object parsed = value;
        // Uses the two-argument put, unlike the code-0 put that EcoProtocolData uses for replies.
        handler.post(() -> cache.put((String) report[0], parsed));
    }
}
