/*
 * Keeps the app's copy of a robot's maps in step with the device: the main map, a second map
 * loaded at the "st" level, the trace, the robot position, and the area, virtual wall and
 * mop-forbid sets. Request methods store the caller's callback under a key in callbacks and send
 * the request through protocol; their inline callbacks forward only failures. Replies and pushes
 * arrive as payloads through onCalced, and handleCalced decodes each one and dispatches it by
 * result key. The handlers update mapInfo, stMapInfo, traceInfo, currentPos and the subset lists,
 * then notify the listeners and report success through notifyCallback. Loading takes two steps: a
 * major map lists one crc32 per piece and each changed piece is fetched as a minor map, while a
 * set lists its subsets, which are then fetched one by one.
 */
package com.obrinex.robotdata.aliprotocol.map;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import calc.CalcResult;
import app.device.RobotDevice;
import logging.ErrorLogger;
import logging.Logger;
import response.ResponseWrapper;
import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.bean.TraceInfo;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.robotdata.BaseMapManager;
import com.obrinex.robotdata.CacheMapInfoHelper;
import com.obrinex.robotdata.ResultCallback;
import com.obrinex.u2.robotdata.aliprotocol.AliProtocol;
import com.obrinex.u2.robotdata.aliprotocol.AliProtocolUtil;
import com.obrinex.k750.aliapi.JsonUtils;
import com.obrinex.u2.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.MapInfoRequest;
import com.obrinex.u2.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.u2.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.Pos;
import com.obrinex.u2.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.u2.robotdata.ecoprotocol.map.MapCallbacks;
import com.obrinex.u2.robotdata.ecoprotocol.map.MapDataDecoder;
import com.obrinex.u2.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Fields used here but not declared here, such as mapInfo, stMapInfo, traceInfo, currentPos,
 * areaSet, vwallSet, mopForbidSet, mapCallbacks and callbacksList, come from BaseMapManager.
 * mapCallbacks gets single notifications, while callbacksList is looped over for position, room
 * and wall changes.
 */
public class AliMapManager extends BaseMapManager {

    private AliProtocol protocol;
    private String TAG = "AliMapManager";
    /**
     * One pending caller callback per CallbackKeys value. A newer request with the same key
     * replaces the older callback, and entries are not removed on success, so a later reply of the
     * same kind reaches the latest caller again.
     */
    private HashMap<String, ResultCallback> callbacks = new HashMap<>();
    /**
     * Working copies of the current map's subsets. Each is set from a set reply and then edited in
     * place as subset replies and add, del and mod results arrive.
     */
    private ArrayList<MapSubSet> vwallSubsets = new ArrayList<>();
    private ArrayList<MapSubSet> areaSubsets = new ArrayList<>();
    private ArrayList<MapSubSet> mopForbidSubsets = new ArrayList<>();
    /**
     * Piece indexes of the st map that have been requested and not yet answered.
     * onStMinorMapReceived takes them off, and an empty list means the st map is complete.
     */
    private List<Integer> pendingPieces = new ArrayList<>();
    /**
     * Whether REFRESH_MAP has reported success since the last requestMajorMapReset. It keeps that
     * success to one report per reset.
     */
    private boolean mapLoaded = false;
    /**
     * Number of trace points asked for per page. onTraceReceived requests further pages of this
     * size until the total is covered.
     */
    private int pointPageSize = 400;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public AliMapManager(RobotDevice robotDevice) {
        super();
        // The device must also be an AliProtocol. Any other RobotDevice makes this cast throw
        // ClassCastException.
        this.protocol = (AliProtocol) robotDevice;
    }

    /**
     * Entry point for each raw payload from the device. The model is handed to
     * AliProtocolUtil.calc together with the payload, and the rest of the work runs synchronously
     * in handleCalced.
     */
    public void onCalced(String payload, String model) {
        handleCalced(payload, model);
    }

    @Override
    public void clearMapData() {
        // Drops the main map and its sets so that a new map starts empty. stMapInfo, mopForbidSet,
        // pendingPieces and the stored callbacks are left as they are.
        vwallSubsets.clear();
        areaSubsets.clear();
        mopForbidSubsets.clear();
        mapInfo = null;
        traceInfo = null;
        currentPos = null;
        areaSet = null;
        vwallSet = null;
        if (mapCallbacks != null) {
            mapCallbacks.onMapCleared();
        }
    }

    @Override
    public void clearCallbacks() {
        callbacks.clear();
    }

    public void requestMajorMap(final ResultCallback callback) {
        // The callback is kept under WIFI_REFRESH_MAP because success comes only later, from the
        // st piece handlers, when the pieces have loaded or the 10 second timer fires.
        callbacks.put(CallbackKeys.WIFI_REFRESH_MAP, callback);
        MajorMap majorMap = new MajorMap();
        majorMap.setType(JsonUtils.levelToCode("st"));
        protocol.requestMajorMap(majorMap, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    @Override
    public void requestMajorMapReset(final ResultCallback callback) {
        // Clearing mapLoaded lets the next main map load report REFRESH_MAP once more. That report
        // comes from onMajorMapReceived when no pieces are needed, or from the first
        // onMinorMapReceived.
        mapLoaded = false;
        callbacks.put(CallbackKeys.REFRESH_MAP, callback);
        MajorMap majorMap = new MajorMap();
        majorMap.setType(JsonUtils.levelToCode("ol"));
        protocol.requestMajorMap(majorMap, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    /**
     * Success reaches the caller only through the follow-up chain: onStMapInfoReceived, then the
     * st major map, then its pieces. Those steps end at WIFI_REFRESH_MAP.
     */
    public void requestMapInfo(String mapId, final ResultCallback callback) {
        callbacks.put(CallbackKeys.WIFI_REFRESH_MAP, callback);
        MapInfoRequest request = new MapInfoRequest();
        request.setMid(mapId);
        request.setType(JsonUtils.levelToCode("st"));
        protocol.requestMapInfo(request, new ResultCallback<MapInfoRequest>() {
            @Override
            public void onSuccess(MapInfoRequest data) {
            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    @Override
    public void requestMapInfoSetting(RobotMapInfo robotMapInfo, final ResultCallback callback) {
        MapInfoRequest request = new MapInfoRequest();
        request.setMid(robotMapInfo.getMid());
        request.setType("123");
        protocol.requestMapInfo(request, new ResultCallback<MapInfoRequest>() {
            @Override
            public void onSuccess(MapInfoRequest data) {
            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    @Override
    public void requestPosOf(MapInfo mapInfo, final ResultCallback<Pos> callback) {
        // Asks for the charger and robot position fields of one map. The map id is sent as text,
        // and replies come back through onPosUpdate to the listeners, not to this callback.
        protocol.requestPosOfMap(new String[]{"chargePos", "deebotPos"}, "" + mapInfo.mapId, new ResultCallback<Pos>() {
            @Override
            public void onSuccess(Pos data) {
            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    @Override
    public void requestPos(final ResultCallback<Pos> callback) {
        protocol.requestPos(new String[]{"chargePos", "deebotPos"}, new ResultCallback<Pos>() {
            @Override
            public void onSuccess(Pos data) {
            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);

            }
        });
    }

    @Override
    public void requestTrace(final ResultCallback callback) {
        MapTrace mapTrace = new MapTrace();
        mapTrace.setTraceStart(0);
        // The trace is fetched from point 0 with one page of pointPageSize points. onTraceReceived
        // keeps asking until totalCount is covered.
        mapTrace.setPointCount(pointPageSize);
        protocol.requestMapTrace(mapTrace, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    @Override
    public void requestAreaSet(MapInfo mapInfo, final ResultCallback callback) {
        // The overload with a MapInfo argument lets the caller name the map. A null argument sends
        // an empty mid, while the overload without it uses the current mapInfo.
        callbacks.put(CallbackKeys.REFRESH_AREA, callback);
        MapSet mapSet = new MapSet();
        mapSet.setType(JsonUtils.functionToCode("ar"));
        mapSet.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        protocol.requestMapSet(mapSet, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet data) {

            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);

            }
        });
    }

    @Override
    public void requestAreaSet(final ResultCallback callback) {
        callbacks.put(CallbackKeys.REFRESH_AREA, callback);
        MapSet mapSet = new MapSet();
        mapSet.setType(JsonUtils.functionToCode("ar"));
        mapSet.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        protocol.requestMapSet(mapSet, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet data) {

            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    @Override
    public void requestEmpty(ResultCallback callback) {

    }

    @Override
    public void requestSvwSet(boolean svw, final ResultCallback callback) {
        // This uses the same key as requestVwallSet, so a wall refresh started later replaces this
        // callback.
        callbacks.put(CallbackKeys.REFRESH_VWALL, callback);
        MapSet mapSet = new MapSet();
        mapSet.setType(JsonUtils.functionToCode("svw"));
        mapSet.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        protocol.requestMapSet(mapSet, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet data) {

            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);

            }
        });
    }

    @Override
    public void renameArea(MapSubSet areaSubSet, final ResultCallback callback) {
        callbacks.put(CallbackKeys.AREA_TYPE, callback);
        // The subset's type and action are overwritten before sending. The reply comes back as
        // CALCED_setmapsubset with act "mod", and onSubsetReceived sends it to AREA_TYPE.
        areaSubSet.setType(JsonUtils.functionToCode("ar"));
        areaSubSet.setAct("mod");
        protocol.sendSubsetAction(areaSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet data) {

            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    @Override
    public void divideArea(MapSubSet areaSubSet, final ResultCallback callback) {
        // The reply's act "divide" makes onSubsetReceived report it to DIVIDE_AREA without
        // touching the stored area lists.
        callbacks.put(CallbackKeys.DIVIDE_AREA, callback);
        areaSubSet.setType(JsonUtils.functionToCode("ar"));
        areaSubSet.setAct("divide");
        protocol.sendSubsetAction(areaSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet data) {

            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    @Override
    public void setAreaType(MapSubSet areaSubSet, final ResultCallback callback) {
        // This shares the AREA_TYPE key with renameArea. The name is blanked, but the type and
        // action stay as the caller set them.
        callbacks.put(CallbackKeys.AREA_TYPE, callback);
        areaSubSet.setName("");
        protocol.sendSubsetAction(areaSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet data) {

            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    @Override
    public String[] getSplitKeys() {
        return new String[]{"+"};
    }

    @Override
    public void mergeArea(MapSet mapSet, final ResultCallback callback) {
        // Success comes from onMergeAreaSet, only for an "ar" set whose act is "merge". The area
        // lists themselves are refreshed by a later set request.
        callbacks.put(CallbackKeys.MERGE_AREA, callback);
        mapSet.setType(JsonUtils.functionToCode("ar"));
        mapSet.setAct("merge");
        protocol.sendMapSet(mapSet, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet data) {

            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    public void checkResponse(ResponseWrapper wrapper) {
        // Throws NullPointerException when the wrapper has no data. It has no other effect.
        Objects.requireNonNull(wrapper.getData());
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void addVwall(MapSubSet mapSubSet, final ResultCallback callback) {
        // Success comes from addVwallSubset. That happens after the reply arrives as
        // CALCED_setmapsubset, with type "vw" and act "add", and is routed through
        // dispatchVwallSubset.
        callbacks.put(CallbackKeys.ADD_VWALL, callback);
        mapSubSet.setType(JsonUtils.functionToCode("vw"));
        mapSubSet.setAct("add");
        protocol.sendSubsetAction(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet data) {

            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    @Override
    public void delVwall(MapSubSet mapSubSet, final ResultCallback callback) {
        // Success comes from deleteVwallSubset, once the matching entry has been removed from the
        // local lists.
        callbacks.put(CallbackKeys.DEL_VWALL, callback);
        mapSubSet.setType(JsonUtils.functionToCode("vw"));
        mapSubSet.setAct("del");
        protocol.sendSubsetAction(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet data) {

            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    @Override
    public void modWall(MapSubSet mapSubSet, final ResultCallback callback) {
        // Success comes from modVwallSubset, which copies the new value onto every entry with a
        // matching mssid.
        callbacks.put(CallbackKeys.MOD_WALL, callback);
        mapSubSet.setType(JsonUtils.functionToCode("vw"));
        mapSubSet.setAct("mod");

        protocol.sendSubsetAction(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet data) {

            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    @Override
    public void addMopForbid(MapSubSet mapSubSet, final ResultCallback callback) {
        // Mop-forbid actions use the "mw" code. Their results are routed through dispatchMopSubset
        // to the add, delete and mod handlers.
        callbacks.put(CallbackKeys.ADD_MOP_FORBID_VWALL, callback);
        mapSubSet.setType(JsonUtils.functionToCode("mw"));
        mapSubSet.setMid(mapSubSet.getMid());
        mapSubSet.setAct("add");

        protocol.sendSubsetAction(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet data) {

            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    @Override
    public void delMopForbid(MapSubSet mapSubSet, final ResultCallback callback) {
        callbacks.put(CallbackKeys.DEL_MOP_FORBID_VWALL, callback);
        mapSubSet.setType(JsonUtils.functionToCode("mw"));
        mapSubSet.setAct("del");
        mapSubSet.setMid(mapSubSet.getMid());
        protocol.sendSubsetAction(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet data) {

            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    @Override
    public void modMopForbid(MapSubSet mapSubSet, final ResultCallback callback) {
        callbacks.put(CallbackKeys.MOD_MOP_FORBID_VWALL, callback);
        mapSubSet.setType(JsonUtils.functionToCode("mw"));
        mapSubSet.setAct("mod");
        mapSubSet.setMid(mapSubSet.getMid());
        protocol.sendSubsetAction(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet data) {

            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    @Override
    public void requestMopForbidSet(final ResultCallback callback) {
        // Success comes from onMopSubsetSet. That runs once for each subset reply, so the callback
        // can fire once per subset.
        callbacks.put(CallbackKeys.REFRESH_MOP_FORBID_AREA, callback);
        MapSet mapSet = new MapSet();
        mapSet.setType(JsonUtils.functionToCode("mw"));
        mapSet.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        protocol.requestMapSet(mapSet, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet data) {

            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    @Override
    public void requestMopForbidSet(MapInfo currentMapInfo, final ResultCallback callback) {
        callbacks.put(CallbackKeys.REFRESH_MOP_FORBID_AREA, callback);
        MapSet mapSet = new MapSet();
        mapSet.setType(JsonUtils.functionToCode("mw"));
        mapSet.setMid(currentMapInfo == null ? "" : String.valueOf(currentMapInfo.mapId));
        protocol.requestMapSet(mapSet, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet data) {

            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    @Override
    public void requestVwallSet(MapInfo mapInfo, final ResultCallback callback) {
        // Success comes from onVwallSubsetChanged, once for each subset reply.
        callbacks.put(CallbackKeys.REFRESH_VWALL, callback);
        MapSet mapSet = new MapSet();
        mapSet.setType(JsonUtils.functionToCode("vw"));
        mapSet.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        protocol.requestMapSet(mapSet, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet data) {

            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    @Override
    public void requestVwallSet(final ResultCallback callback) {
        callbacks.put(CallbackKeys.REFRESH_VWALL, callback);
        MapSet mapSet = new MapSet();
        mapSet.setType(JsonUtils.functionToCode("vw"));
        mapSet.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        protocol.requestMapSet(mapSet, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet data) {

            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    private void handleCalced(String payload, String model) {
        // calc turns the payload into a keyed result. The key picks the handler, and for maps and
        // traces the code tells a requested reply from a pushed update.
        CalcResult result = AliProtocolUtil.calc(payload, model);
        if (result.getKey().equals("CALCED_majormap")) {
            // For major maps, code 20181029 leads to a full load, either the st map or the main
            // map chosen by type. RobotMsgBean.UPSTREAM_DATA_ID leads to onMajorMapChanged, which
            // only resets the map when its id changes.
            if (result.getCode() == 20181029) {
                MajorMap majorMap = (MajorMap) result.getData();
                if (majorMap != null && "st".equals(majorMap.getType())) {
                    //切换地图到st,
                    onStMajorMapReceived(majorMap);
                } else if (majorMap != null) {
                    onMajorMapReceived(majorMap);
                }


            } else if (result.getCode() == RobotMsgBean.UPSTREAM_DATA_ID) {
                onMajorMapChanged((MajorMap) result.getData());
            }
            //小地图
        } else if (result.getKey().equals("CALCED_minormap")) {
            // A minor map with code 20181029 loads a piece, and afterwards REFRESH_MAP or
            // WIFI_REFRESH_MAP may fire. An UPSTREAM_DATA_ID minor map only patches a piece of a
            // map already loaded.
            if (result.getCode() == 20181029) {
                MinorMap minorMap = (MinorMap) result.getData();
                // Here the type is compared with JsonUtils.levelToCode("st"). The majormap
                // branch and the pushed minormap branch compare with the literal "st".
                if (minorMap != null && JsonUtils.levelToCode("st").equals(minorMap.getType())) {
                    onStMinorMapReceived(minorMap);
                } else if (minorMap != null) {
                    onMinorMapReceived((MinorMap) result.getData());
                }

            } else if (result.getCode() == RobotMsgBean.UPSTREAM_DATA_ID) {
                MinorMap minorMap = (MinorMap) result.getData();

                if (minorMap != null && "st".equals(minorMap.getType())) {
                    //切换地图到st,
                    onStMinorMapUpdate(minorMap);
                } else {
                    onMinorMapUpdate((MinorMap) result.getData());
                }
            }
            //机器人位置
        } else if (result.getKey().equals("CALCED_pos")) {
            // Pos replies carry no separate code. Both requested positions and pushed ones go
            // through the same handler.
            onPosUpdate((Pos) result.getData());
            //地图信息
        } else if (result.getKey().equals("CALCED_mapinfo")) {
            MapInfoRequest request = (MapInfoRequest) result.getData();
            String reqType = request.getType();
            if (JsonUtils.levelToCode("st").equals(reqType)) {
                // The stored WIFI_REFRESH_MAP callback goes along, so a failure of the follow-up
                // st major map request still reaches whoever called requestMapInfo.
                onStMapInfoReceived(request, callbacks.get(CallbackKeys.WIFI_REFRESH_MAP));
            } else {
                onMapInfoReceived((MapInfoRequest) result.getData());
            }
            //拖动轨迹
        } else if (result.getKey().equals("CALCED_maptrace")) {
            // Code 20181029 goes through onTraceReceived, which can request more pages. Any other
            // code only merges the points it carries.
            if (result.getCode() == 20181029) {
                onTraceReceived((MapTrace) result.getData());
            } else {
                onTraceUpdate((MapTrace) result.getData());
            }
            //MapSet，具体数据类型在自己的地方进行判断
        } else if (result.getKey().equals("CALCED_request_error")) {
            //do nothing
        } else if (result.getKey().equals("CALCED_mapset")) {
            // Replies to set requests carry the set's subset ids and are split by type in
            // onMapSetReceived. Replies to merge actions come under CALCED_setmapset.
            onMapSetReceived((MapSet) result.getData());
        } else if (result.getKey().equals("CALCED_setmapset")) {
            onMergeAreaSet((MapSet) result.getData());
        } else if (result.getKey().equals("CALCED_mapsubset")) {
            //Subset数据处理
            onSubsetReceived((MapSubSet) result.getData(), false);
        } else if (result.getKey().equals("CALCED_setmapsubset")) {
            // The true flag marks a result of an add, del or mod action. False marks a subset
            // fetched after a set reply, and the flag picks the handler in onSubsetReceived.
            onSubsetReceived((MapSubSet) result.getData(), true);
        }

    }

    /** The st map's info came: its major map is asked for, whose pieces then load it. */
    private void onStMapInfoReceived(MapInfoRequest request, final ResultCallback callback) {
        // The major map is requested with the same mid and type as the info reply, so its answer
        // takes the st branch of handleCalced when that type equals "st".
        MajorMap majorMap = new MajorMap();
        majorMap.setMid(request.getMid());
        majorMap.setType(request.getType());
        protocol.requestMajorMap(majorMap, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFail(int code, String error) {
                if (callback != null) {
                    callback.onFail(code, error);
                }
            }
        });
    }

    /** Another map's info: handed to the map's listener as it came. */
    private void onMapInfoReceived(MapInfoRequest request) {
        if (mapCallbacks != null) {
            // The request is passed to the listener as JSON text made by Gson, not as an object.
            mapCallbacks.onMapInfoReceived(new Gson().toJson(request));
        }
    }

    private void onStMinorMapUpdate(MinorMap minorMap) {
        // The update is used only when stMapInfo exists, has a real id and matches the piece's
        // mid. The mid must be numeric text, or Integer.valueOf throws NumberFormatException.
        if (stMapInfo != null) {
            if (stMapInfo.mapId != -1) {
                if (Integer.valueOf(minorMap.getMid()).intValue() == stMapInfo.mapId && isValidPieceIndex(stMapInfo, minorMap.getPieceIndex())) {
                    byte[] xan = DataParseUtil.decode7zData(minorMap.getPieceValue());
                    // The piece is unpacked from its 7z-encoded value into the st map's buffer.
                    // Unlike onMinorMapUpdate, the stored crc32 is not recomputed here.
                    stMapInfo.UpdateMapBuffer(minorMap.getPieceIndex().intValue(), xan);

                    if (mapCallbacks != null) {
                        //刷新地图
                        notifyCallback(CallbackKeys.WIFI_REFRESH_MAP, null);

                    }
                }
            }
        }
    }

    private void onMinorMapUpdate(MinorMap minorMap) {
        if (mapInfo != null) {
            if (mapInfo.mapId != -1) {
                // Pieces pushed for another map id, or with an index outside the map, are ignored.
                if (Integer.valueOf(minorMap.getMid()).intValue() == mapInfo.mapId && isValidPieceIndex(mapInfo, minorMap.getPieceIndex())) {
                    byte[] xan = DataParseUtil.decode7zData(minorMap.getPieceValue());
                    mapInfo.UpdateMapBuffer(minorMap.getPieceIndex().intValue(), xan);
                    // The crc32 is recomputed from the new buffer, so the next major map
                    // comparison sees this piece as current and does not fetch it again.
                    mapInfo.crc32[minorMap.getPieceIndex().intValue()] = String.valueOf(mapInfo.getPieceCrc32(minorMap.getPieceIndex().intValue()));

                    if (mapCallbacks != null) {
                        //刷新地图
                        mapCallbacks.onMapRefresh();

                    }

                }
            }
        }
    }

    private void onPosUpdate(Pos pos) {
        // A position for a map other than the current one is stored on that map's RobotMapInfo.
        // Only the robot position is copied into currentPos, so the charger position of the
        // current map is kept.
        if (!TextUtils.isEmpty(pos.getMid()) && (mapInfo == null || !pos.getMid().equals("" + mapInfo.mapId))) {
            RobotMapInfo robotMapInfo = getRobotMapInfo(pos.getMid());
            if (robotMapInfo != null) {
                robotMapInfo.pos = pos;
            }
            if (currentPos == null) {
                currentPos = new Pos();
            }
            if (pos.getDeebotPos() != null) {
                currentPos.setDeebotPos(pos.getDeebotPos());
            }

        } else if (!TextUtils.isEmpty(pos.getMid())) {
            // Reaching this branch means mapInfo is non-null and its id matches the position's
            // mid, so currentPos takes the whole new Pos.
            RobotMapInfo robotMapInfo = getRobotMapInfo(pos.getMid());
            if (robotMapInfo != null) {
                robotMapInfo.pos = pos;
            }
            if (pos.getMid().equals("" + mapInfo.mapId)) {
                currentPos = pos;
            }
        } else {
            // A Pos with an empty mid replaces currentPos as it is.
            currentPos = pos;
        }

        // Every listener is told about both the robot and charger positions, whichever branch ran.
        for (MapCallbacks mapCallback : callbacksList) {
            //刷新位置
            mapCallback.onPositionChanged();
            mapCallback.onChargerPositionChanged();

        }

    }

    private void onMajorMapReceived(MajorMap majorMap) {
        // A null major map fails the pending REFRESH_MAP callback with code -1 and stops.
        if (majorMap == null) {
            if (callbacks.get(CallbackKeys.REFRESH_MAP) != null) {
                callbacks.get(CallbackKeys.REFRESH_MAP).onFail(-1, null);
            }
            return;
        }
        //1.设置main地图Info
        HashMap<String, String> infoHashMap = CacheMapInfoHelper.loadBaseInfo(protocol.getRobotModel().deviceId);
        MapInfo cacheInfo = null;
        if (infoHashMap != null) {
            cacheInfo = CacheMapInfoHelper.loadMapInfo(infoHashMap);
            Logger.e(TAG, " load cache map" + cacheInfo);
        }
        //mapInfo == null 初始用cache

        if (mapInfo == null || mapInfo.mapId != Integer.valueOf(majorMap.getMid()).intValue()) {
            if (cacheInfo != null && cacheInfo.mapId == Integer.valueOf(majorMap.getMid()).intValue()) {
                // A copy of the cache is used, so later buffer and crc32 changes do not alter the
                // cached object.
                mapInfo = cacheInfo.clone();
                Logger.e(TAG, " clone cache map" + cacheInfo);

            } else {
                mapInfo = new MapInfo();
                mapInfo.pixelWidth = majorMap.getPixel();
                mapInfo.init(majorMap.getPieceWidth().intValue(), majorMap.getPieceHeight().intValue(), majorMap.getCellWidth().intValue(), majorMap.getCellHeight().intValue());
                mapInfo.mapId = Integer.parseInt(majorMap.getMid());
                mapInfo.pixelWidth = majorMap.getPixel();
                // The crc32 slots are sized to the piece grid and start empty. Every piece that is
                // neither current nor an empty 100 by 100 piece is therefore fetched on first
                // load.
                mapInfo.crc32 = new String[mapInfo.row_piece * mapInfo.column_piece];

            }
        }
        // Publishes mapInfo under this key in the protocol's table. Code that reads that key gets
        // the same object this manager keeps updating.
        protocol.getProtocol().put("CALCED_main_mapinfo_data", mapInfo);


        String[] split = majorMap.getValue().split(",");
        boolean mapLoad = true;
        // Only pieces present in both lists are checked. For example, 64 crc values against a
        // 36-slot crc32 array checks indexes 0 to 35, and the rest are ignored.
        int pieceCount = mapInfo.crc32 == null ? split.length : Math.min(split.length, mapInfo.crc32.length);
        for (int i = 0; i < pieceCount; i++) {

            // A matching crc for the same map means the local piece is current and nothing is
            // fetched.
            if (mapInfo != null && mapInfo.mapId == Integer.valueOf(majorMap.getMid()).intValue() && split[i].equals(mapInfo.crc32[i])) {
                Logger.e(TAG, " use local map index:" + i);
            } else if (mapInfo.empty_crc32.equals(split[i]) && majorMap.getPieceWidth().intValue() == 100 && majorMap.getPieceHeight().intValue() == 100) {
                if (!split[i].equals(mapInfo.crc32[i])) {
                    mapInfo.ResetMapBuffer(i);
                }
                Logger.e(TAG, " use empty map index:" + i);

            } else {
                //2.拉取最新小地图
                if (mapInfo != null && mapInfo.mapId == Integer.valueOf(majorMap.getMid()).intValue()) {
                    // The stale piece is cleared before fetching, so the map shows blank there
                    // until the reply fills it.
                    mapInfo.ResetMapBuffer(i);
                }

                MinorMap minorMapReq = new MinorMap();
                // Main-map pieces are requested at the "ol" level, the same level
                // requestMajorMapReset uses for the major map.
                minorMapReq.setType(JsonUtils.levelToCode("ol"));
                minorMapReq.setMid(majorMap.getMid());
                minorMapReq.setPieceIndex(i);

                protocol.requestMinorMap(minorMapReq, new ResultCallback<MinorMap>() {
                    @Override
                    public void onSuccess(MinorMap data) {

                    }

                    @Override
                    public void onFail(int code, String error) {

                    }
                });
                // A requested piece clears mapLoad, so REFRESH_MAP fires here only when no piece
                // was requested. Otherwise the first minor map reply fires it.
                mapLoad = false;

            }
        }
        // The listener redraws right away with the pieces already in place. Fetched pieces trigger
        // another redraw as they arrive.
        if (mapCallbacks != null) {
            //刷新地图
            mapCallbacks.onMapRefresh();
        }
        // Example: if every piece matched or was empty, mapLoad stays true and REFRESH_MAP reports
        // success here, once per reset.
        if (!mapLoaded && mapLoad) {
            mapLoaded = true;
            notifyCallback(CallbackKeys.REFRESH_MAP, null);
        }


    }

    private void onTraceReceived(MapTrace trace) {
        if (traceInfo == null) {
            traceInfo = new TraceInfo();
        }
        // The trace points are stored by tid over an inclusive range. A page starting at 0 with
        // 400 points covers indexes 0 to 399.
        traceInfo.updateTrace(Integer.valueOf(trace.getTid()), trace.getTraceStart(), trace.getTraceStart() + (trace.getPointCount() - 1), MapDataDecoder.parsePoints(trace.getTraceValue()));
        //轨迹未取完时继续拉取下一页
        if (trace.getTotalCount().intValue() > trace.getTraceStart().intValue() + trace.getPointCount().intValue()) {
            MapTrace nextTrace = new MapTrace();
            nextTrace.setTraceStart(trace.getTraceStart().intValue() + trace.getPointCount().intValue());
            nextTrace.setPointCount(pointPageSize);
            protocol.requestMapTrace(nextTrace, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onFail(int code, String error) {

                }
            });
        }
        if (mapCallbacks != null) {
            //通知界面刷新拖动轨迹
            mapCallbacks.onTraceChanged();
        }
    }

    private void onTraceUpdate(MapTrace trace) {
        if (traceInfo == null) {
            traceInfo = new TraceInfo();
        }
        // Pushed trace points are merged the same way but never lead to further page requests.
        traceInfo.updateTrace(Integer.valueOf(trace.getTid()), trace.getTraceStart(), trace.getTraceStart() + (trace.getPointCount() - 1), MapDataDecoder.parsePoints(trace.getTraceValue()));
        if (mapCallbacks != null) {
            //通知界面刷新拖动轨迹
            mapCallbacks.onTraceChanged();

        }
    }

    private void onMinorMapReceived(MinorMap minorMap) {
        // Without a mapInfo, or for an index outside the grid or crc32 array, the piece is
        // dropped. No callback fires then.
        if (!isValidPieceIndex(mapInfo, minorMap.getPieceIndex())) {
            return;
        }
        byte[] pieceData = DataParseUtil.decode7zData(minorMap.getPieceValue());
        mapInfo.UpdateMapBuffer(minorMap.getPieceIndex().intValue(), pieceData);
        mapInfo.crc32[minorMap.getPieceIndex().intValue()] = String.valueOf(mapInfo.getPieceCrc32(minorMap.getPieceIndex().intValue()));
        // The first piece received after a reset completes REFRESH_MAP, even if other requested
        // pieces are still on the way.
        if (!mapLoaded) {
            mapLoaded = true;
            notifyCallback(CallbackKeys.REFRESH_MAP, null);
        }
        if (mapCallbacks != null) {
            //刷新地图
            mapCallbacks.onMapRefresh();
        }
    }

    private boolean isValidPieceIndex(MapInfo info, Integer pieceIndex) {
        // A piece index is valid from 0 to row_piece times column_piece minus one. For an 8 by 8
        // grid that is 0 to 63, and it must also fall inside crc32 when crc32 is set.
        if (info == null || pieceIndex == null || pieceIndex.intValue() < 0) {
            return false;
        }
        if (pieceIndex.intValue() >= info.row_piece * info.column_piece) {
            return false;
        }
        return info.crc32 == null || pieceIndex.intValue() < info.crc32.length;
    }

    private void onStMinorMapReceived(MinorMap minorMap) {
        // Out-of-range pieces are not written to the buffer, but their index is still taken off
        // pendingPieces below.
        if (isValidPieceIndex(stMapInfo, minorMap.getPieceIndex())) {
            byte[] xan = DataParseUtil.decode7zData(minorMap.getPieceValue());
            stMapInfo.UpdateMapBuffer(minorMap.getPieceIndex().intValue(), xan);
        }
        //4.将刷新的piece下标从队列移除
        pendingPieces.remove(minorMap.getPieceIndex());
        // The remove call above is given an Integer, so it removes that index value and not the
        // element at that position. When the last pending piece arrives, WIFI_REFRESH_MAP reports
        // success.
        if (pendingPieces.size() == 0) {
            notifyCallback(CallbackKeys.WIFI_REFRESH_MAP, null);
        }
    }

    private void onStMajorMapReceived(MajorMap majorMap) {

        // stMapInfo is rebuilt only when absent or when the mid changed. Otherwise its buffers are
        // reused, but every non-empty piece is fetched again, since no crc comparison is made
        // here.
        if (stMapInfo == null || stMapInfo.mapId != Integer.valueOf(majorMap.getMid()).intValue()) {
            stMapInfo = new MapInfo();
            stMapInfo.init(majorMap.getPieceWidth().intValue(), majorMap.getPieceHeight().intValue(), majorMap.getCellWidth().intValue(), majorMap.getCellHeight().intValue());
            stMapInfo.mapId = Integer.parseInt(majorMap.getMid());
            stMapInfo.pixelWidth = majorMap.getPixel();
        }
        String[] split = majorMap.getValue().split(",");
        // The device's crc list is adopted as the st map's crc32 at once, before any piece has
        // arrived.
        stMapInfo.crc32 = split;
        // Pending indexes from an earlier st load are discarded, so replies to old requests no
        // longer count toward completion.
        pendingPieces.clear();
        //1.遍历Major Map 中的crc32
        for (int i = 0; i < split.length; i++) {
            //2.如果是空则跳过
            if (stMapInfo.empty_crc32.equals(split[i]) && majorMap.getPieceWidth() == 100 && majorMap.getPieceHeight() == 100) {

            } else {
                //3.将要刷新的piece下标加入待刷新队列
                pendingPieces.add(i);
                //4.拉取最新小地图
                MinorMap minorMapReq = new MinorMap();
                // Pieces are requested with the st level code, so their replies take the
                // onStMinorMapReceived branch.
                minorMapReq.setType(JsonUtils.levelToCode("st"));
                minorMapReq.setMid(majorMap.getMid());
                minorMapReq.setPieceIndex(i);
                protocol.requestMinorMap(minorMapReq, new ResultCallback<MinorMap>() {
                    @Override
                    public void onSuccess(MinorMap data) {

                    }

                    @Override
                    public void onFail(int code, String error) {

                    }
                });


            }
        }
        // With no piece to fetch, the WIFI_REFRESH_MAP caller gets a failure with code 0 and is
        // not told of success.
        if (pendingPieces.size() == 0) {
            ResultCallback callback = callbacks.get(CallbackKeys.WIFI_REFRESH_MAP);
            if (callback != null) {
                callback.onFail(0, "MinorMap == null ");
            }
        }

        // After 10 seconds on the main looper, success is reported if pieces are still pending and
        // a listener is set. The caller is not left waiting on pieces that never arrive.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingPieces.size() > 0 && mapCallbacks != null) {
                    //刷新地图
                    notifyCallback(CallbackKeys.WIFI_REFRESH_MAP, null);
                }
            }
        }, 10 * 1000);
    }

    private void notifyCallback(String type, Object data) {
        try {
            // Exceptions thrown by the caller's callback are logged and swallowed, so one failing
            // callback does not stop the handler that called this.
            ResultCallback callback = callbacks.get(type);
            if (callback != null) {
                callback.onSuccess(data);
            }
        } catch (Exception e) {
            ErrorLogger.print(e);
        }
    }

    private void onMajorMapChanged(MajorMap majorMap) {
        // Only a pushed major map for a new map id, or arriving when there is no real current map,
        // resets the main map. A push for the same id just triggers a redraw.
        if (majorMap != null && (mapInfo == null || mapInfo.mapId == -1 || Integer.valueOf(majorMap.getMid()).intValue() != mapInfo.mapId)) {
            //地图切换，清除旧数据
            clearMapData();
            // Listeners are told the map and both positions changed right after clearMapData has
            // cleared them.
            if (mapCallbacks != null) {
                mapCallbacks.onMapLoaded();
                mapCallbacks.onPositionChanged();
                mapCallbacks.onChargerPositionChanged();
            }
            // The new MapInfo has its grid and id, but its crc32 is not set here and no pieces are
            // requested.
            mapInfo = new MapInfo();
            mapInfo.init(majorMap.getPieceWidth().intValue(), majorMap.getPieceHeight().intValue(), majorMap.getCellWidth().intValue(), majorMap.getCellHeight().intValue());
            mapInfo.mapId = Integer.parseInt(majorMap.getMid());
            mapInfo.pixelWidth = majorMap.getPixel();
            protocol.getProtocol().put("CALCED_main_mapinfo_data", mapInfo);
        }
        if (mapCallbacks != null) {
            //刷新地图
            mapCallbacks.onMapRefresh();
        }
    }

    private void onMapSetReceived(MapSet mapSet) {
        if (mapSet == null) {
            return;
        }
        // The type code is turned back into its function name, so the cases match the names that
        // the request methods passed to functionToCode.
        String type = JsonUtils.functionFromCode(mapSet.getType());
        switch (type) {
            case "ar":
                // Only area sets are also published in the protocol's table under this key.
                protocol.getProtocol().put("CALCED_main_mapset_data", mapSet);
                onAreaSetReceived(mapSet);
                break;
            case "mw"://拖地禁区数据
                onMopForbidSetReceived(mapSet);
                break;
            case "vw"://虚拟墙数据
                onVwallSetReceived(mapSet);
                break;
            default:
                break;
        }
    }

    private void onMergeAreaSet(MapSet mapSet) {
        if (mapSet == null) {
            return;
        }
        String type = JsonUtils.functionFromCode(mapSet.getType());
        String action = mapSet.getAct();
        switch (type) {
            case "ar":
                if ("merge".equals(action)) {
                    notifyCallback(CallbackKeys.MERGE_AREA, null);
                }
                break;

            default:
                break;
        }
    }

    private void onAreaSetReceived(MapSet mapSet) {
        // The set is kept on the RobotMapInfo for its mid, and also in the working lists when that
        // mid is the current map.
        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSet.getMid());
        if (mapInfo != null) {
            if (mapSet.getMid().equals("" + mapInfo.mapId)) {
                areaSubsets = mapSet.getSubsets();
                // areaSet is a copy of the reply whose subsets list is emptied. The full entries
                // are then filled in by onAreaSubsetChanged as each subset reply arrives.
                areaSet = (MapSet) mapSet.clone();
                if (areaSet.getSubsets() == null) {
                    areaSet.setSubsets(new ArrayList<MapSubSet>());
                } else {
                    areaSet.getSubsets().clear();
                }
            }
        }

        if (robotMapInfo != null) {
            robotMapInfo.area = (MapSet) mapSet.clone();
            if (robotMapInfo.area.getSubsets() == null) {
                robotMapInfo.area.setSubsets(new ArrayList<MapSubSet>());
            }
        }

        // With no subsets there is nothing to fetch, so the listener is told about the rooms now
        // and the method returns.
        if (mapSet.getSubsets() == null || mapSet.getSubsets().size() == 0) {
            if (mapCallbacks != null) {
                mapCallbacks.onRoomsChanged();
            }
            return;
        }

        // One subset request goes out for each listed area, carrying its msid, mssid, seq and the
        // set's mid. Each reply comes back as CALCED_mapsubset.
        for (MapSubSet mapSubSet : mapSet.getSubsets()) {
            MapSubSet requestAWall = new MapSubSet();
            requestAWall.setType(JsonUtils.functionToCode("ar"));
            requestAWall.setMsid(mapSubSet.getMsid());
            requestAWall.setMssid(mapSubSet.getMssid());
            requestAWall.setMid(mapSet.getMid());
            requestAWall.setSeq(mapSubSet.getSeq());
            protocol.sendSubset(requestAWall, new ResultCallback<MapSubSet>() {
                @Override
                public void onSuccess(MapSubSet data) {
                }

                @Override
                public void onFail(int code, String error) {
                }
            });
        }
    }

    /**
     * Runs once for each fetched area subset. Entries are matched by mssid, ignoring case, and
     * replaced by the full subset in both the working list and the map's RobotMapInfo.
     */
    public void onAreaSubsetChanged(MapSubSet mapSubSet) {
        if (null == mapSubSet || null == areaSubsets) {
            return;
        }
        if (mapInfo != null) {
            if (mapSubSet.getMid().equals("" + mapInfo.mapId)) {
                for (int i = 0, size = areaSubsets.size(); i < size; i++) {
                    MapSubSet s = areaSubsets.get(i);
                    if (s.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                        areaSubsets.set(i, mapSubSet);
                    }
                }
                // areaSet then shares the areaSubsets list, so later edits to that list show up in
                // areaSet too.
                areaSet.setSubsets(areaSubsets);

            }
        }
        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSubSet.getMid());
        if (null != robotMapInfo && null != robotMapInfo.getArea() && null != robotMapInfo.getArea().getSubsets()) {
            ArrayList<MapSubSet> mapSubSets = robotMapInfo.getArea().getSubsets();
            for (int i = 0, size = mapSubSets.size(); i < size; i++) {
                MapSubSet s = (MapSubSet) mapSubSets.get(i);
                if (s.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                    mapSubSets.set(i, mapSubSet);
                }
            }
        }
        // REFRESH_AREA gets the subset itself, and every listener hears onRoomsChanged, once for
        // each reply.
        notifyCallback(CallbackKeys.REFRESH_AREA, mapSubSet);
        for (MapCallbacks mapCallback : callbacksList) {
            mapCallback.onRoomsChanged();
        }


    }

    private void onVwallSubsetChanged(MapSubSet mapSubSet) {
        Logger.e(TAG, "=====mid=>" + mapSubSet.getMid() + "=====>" + (mapInfo == null ? -1 : mapInfo.mapId));
        if (mapInfo != null) {
            if (mapSubSet.getMid().equals("" + mapInfo.mapId)) {
                if (vwallSubsets != null) {
                    int index2 = 0;
                    for (MapSubSet s : vwallSubsets) {
                        if (s.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                            vwallSubsets.set(index2, mapSubSet);
                        }
                        index2++;
                    }
                    vwallSet.setSubsets(vwallSubsets);
                }

            }
        }
        // The map's stored vwall set is assumed to be present here, since vwall is read without a
        // null check.
        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSubSet.getMid());
        if (null != robotMapInfo && null != robotMapInfo.vwall.getSubsets()) {
            int index = 0;
            for (MapSubSet s : robotMapInfo.vwall.getSubsets()) {
                if (s.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                    robotMapInfo.vwall.getSubsets().set(index, mapSubSet);
                }
                index++;
            }
        }

        // Every listener and the REFRESH_VWALL callback are notified once for each fetched wall
        // subset.
        for (MapCallbacks mapCallback : callbacksList) {
            mapCallback.onVirtualWallsChanged();
        }
        notifyCallback(CallbackKeys.REFRESH_VWALL, null);


    }

    private void onMopForbidSetReceived(MapSet mapSet) {
        if (mapInfo != null) {
            if (mapSet.getMid().equals("" + mapInfo.mapId)) {
                // The reply's subset list becomes the working list, and mopForbidSet is a copy
                // emptied for refilling, as in the area handler.
                mopForbidSubsets = mapSet.getSubsets();
                mopForbidSet = (MapSet) mapSet.clone();
                if (mopForbidSet.getSubsets() == null) {
                    mopForbidSet.setSubsets(new ArrayList<MapSubSet>());
                } else {
                    mopForbidSet.getSubsets().clear();
                }
            }
        }
        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSet.getMid());
        if (robotMapInfo != null) {
            robotMapInfo.mopForbidArea = (MapSet) mapSet.clone();
            if (robotMapInfo.mopForbidArea.getSubsets() == null) {
                robotMapInfo.mopForbidArea.setSubsets(new ArrayList<MapSubSet>());

            }
        }

        // Unlike the area and wall handlers, this one has no early return for an empty list. Also,
        // the msid sent comes from the set, not from each subset.
        for (MapSubSet mapSubSet : mapSet.getSubsets()) {
            MapSubSet requestMWall = new MapSubSet();
            requestMWall.setType(JsonUtils.functionToCode("mw"));
            requestMWall.setMsid(mapSet.getMsid());
            requestMWall.setMssid(mapSubSet.getMssid());
            requestMWall.setSeq(mapSubSet.getSeq());
            requestMWall.setMid(mapSet.getMid());
            protocol.sendSubset(requestMWall, new ResultCallback<MapSubSet>() {
                @Override
                public void onSuccess(MapSubSet data) {
                }

                @Override
                public void onFail(int code, String error) {

                }
            });
        }
    }

    private void onVwallSetReceived(MapSet mapSet) {

        if (mapInfo != null) {
            if (mapSet.getMid().equals("" + mapInfo.mapId)) {
                vwallSubsets = mapSet.getSubsets();

                vwallSet = (MapSet) mapSet.clone();
                if (vwallSet.getSubsets() == null) {
                    vwallSet.setSubsets(new ArrayList<MapSubSet>());
                } else {
                    vwallSet.getSubsets().clear();
                }
            }
        }
        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSet.getMid());
        if (robotMapInfo != null) {
            robotMapInfo.vwall = (MapSet) mapSet.clone();
            if (robotMapInfo.vwall.getSubsets() == null) {
                robotMapInfo.vwall.setSubsets(new ArrayList<MapSubSet>());

            }
        }

        // With an empty wall set no subset replies will follow, so the listener is told now.
        if (mapSet.getSubsets().size() == 0 && mapCallbacks != null) {
            //刷新vwall
            mapCallbacks.onVirtualWallsChanged();
        }




        // Each wall is fetched one by one. Its reply goes through onVwallSubsetChanged, which
        // fills in the stored entry.
        for (MapSubSet mapSubSet : mapSet.getSubsets()) {


            MapSubSet requestVWall = new MapSubSet();
            requestVWall.setType(JsonUtils.functionToCode("vw"));
            requestVWall.setMsid(mapSubSet.getMsid());
            requestVWall.setMssid(mapSubSet.getMssid());
            requestVWall.setSeq(mapSubSet.getSeq());
            requestVWall.setMid(mapSet.getMid());


            protocol.sendSubset(requestVWall, new ResultCallback<MapSubSet>() {
                @Override
                public void onSuccess(MapSubSet data) {
                }

                @Override
                public void onFail(int code, String error) {

                }
            });
        }


    }

    /**
     * Handles a fetched mop-forbid subset by replacing entries with the same mssid, ignoring case,
     * in the working list and on the map's RobotMapInfo.
     */
    private void onMopSubsetSet(MapSubSet mapSubSet) {
        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSubSet.getMid());
        if (mapInfo != null) {
            if (mapSubSet.getMid().equals("" + mapInfo.mapId)) {
                int index1 = 0;
                for (MapSubSet sub : mopForbidSubsets) {
                    if (sub.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                        mopForbidSubsets.set(index1, mapSubSet);
                    }
                    index1++;
                }
                mopForbidSet.setSubsets(mopForbidSubsets);

            }
        }

        if (robotMapInfo != null) {
            int index = 0;
            for (MapSubSet sub : robotMapInfo.mopForbidArea.getSubsets()) {
                if (sub.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                    robotMapInfo.mopForbidArea.getSubsets().set(index, mapSubSet);
                }
                index++;
            }
        }
        //刷新mop
        for (MapCallbacks mapCallback : callbacksList) {
            // Mop-forbid changes are reported to listeners as virtual wall changes, as there is no
            // separate listener method for them.
            mapCallback.onVirtualWallsChanged();
        }
        notifyCallback(CallbackKeys.REFRESH_MOP_FORBID_AREA, null);

    }

    private void onSubsetReceived(MapSubSet mapSubSet, boolean set) {
        if (mapSubSet == null) {
            return;
        }
        // Types other than "ar", "vw" and "mw" fall through the switch and are ignored.
        String type = JsonUtils.functionFromCode(mapSubSet.getType());
        switch (type) {
            case "ar":
                // An area result with act "divide" or "mod" only completes the matching callback
                // and leaves the area lists unchanged. Any other act is treated as a fetched
                // subset.
                if (!TextUtils.isEmpty(mapSubSet.getAct()) && mapSubSet.getAct().equalsIgnoreCase("divide")) {
                    notifyCallback(CallbackKeys.DIVIDE_AREA, mapSubSet);
                    return;
                }
                if (!TextUtils.isEmpty(mapSubSet.getAct()) && mapSubSet.getAct().equalsIgnoreCase("mod")) {
                    notifyCallback(CallbackKeys.AREA_TYPE, mapSubSet);
                    return;
                }
                //更新子集

                onAreaSubsetChanged(mapSubSet);
                break;
            case "vw":
                // Wall and mop-forbid results are split by the flag. Action results are applied as
                // add, del or mod, and fetched subsets replace their stored entries.
                if (set) {
                    dispatchVwallSubset(mapSubSet);
                } else {
                    onVwallSubsetChanged(mapSubSet);

                }
                break;
            case "mw"://拖地禁区数据
                if (set) {
                    dispatchMopSubset(mapSubSet);
                } else {
                    onMopSubsetSet(mapSubSet);

                }
                break;
        }
    }

    private void dispatchMopSubset(MapSubSet mapSubSet) {
        // An empty act, or one other than add, del and mod, is ignored, and no callback fires.
        if (!TextUtils.isEmpty(mapSubSet.getAct())) {
            switch (mapSubSet.getAct()) {
                case "add":
                    addMopForbidSubset(mapSubSet);
                    break;
                case "del":
                    deleteMopForbidSubset(mapSubSet);
                    break;
                case "mod":
                    modMopForbidSubset(mapSubSet);
                    break;
            }
        }
    }

    /**
     * The new value is copied onto every entry whose mssid matches, ignoring case, in both lists.
     * The entry objects are kept, and a blank mssid matches nothing.
     */
    private void modVwallSubset(MapSubSet mapSubSet) {

        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSubSet.getMid());
        if (mapInfo != null) {
            if (mapSubSet.getMid().equals("" + mapInfo.mapId)) {
                if (vwallSubsets != null) {
                    for (MapSubSet mapSubS : vwallSubsets) {
                        String Mssid = mapSubSet.getMssid();
                        if (!TextUtils.isEmpty(Mssid) && Mssid.equalsIgnoreCase(mapSubS.getMssid())) {
                            //Mssid相等修改
                            mapSubS.setValue(mapSubSet.getValue());
                        }
                    }
                    vwallSet.setSubsets(vwallSubsets);
                }

            }
        }
        if (robotMapInfo != null) {
            if (robotMapInfo.vwall != null && robotMapInfo.vwall.getSubsets() != null) {
                for (MapSubSet mapSubS : robotMapInfo.vwall.getSubsets()) {
                    String Mssid = mapSubSet.getMssid();
                    if (!TextUtils.isEmpty(Mssid) && Mssid.equalsIgnoreCase(mapSubS.getMssid())) {
                        //Mssid相等修改
                        mapSubS.setValue(mapSubSet.getValue());
                    }
                }
            }
        }

        notifyCallback(CallbackKeys.MOD_WALL, mapSubSet);


    }

    /**
     * Unlike modVwallSubset, only the first entry with a matching mssid is updated in each list.
     */
    private void modMopForbidSubset(MapSubSet mapSubSet) {
        if (mapInfo != null) {
            if (mapSubSet.getMid().equals("" + mapInfo.mapId)) {
                if (mopForbidSubsets != null) {
                    for (MapSubSet mapSubS : mopForbidSubsets) {
                        String Mssid = mapSubSet.getMssid();
                        if (!TextUtils.isEmpty(Mssid) && Mssid.equalsIgnoreCase(mapSubS.getMssid())) {
                            //Mssid相等修改
                            mapSubS.setValue(mapSubSet.getValue());
                            break;
                        }
                    }
                }
            }
        }
        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSubSet.getMid());
        if (robotMapInfo != null && robotMapInfo.getMopForbidArea() != null && robotMapInfo.getMopForbidArea().getSubsets() != null) {
            for (MapSubSet mapSubS : robotMapInfo.getMopForbidArea().getSubsets()) {
                String Mssid = mapSubSet.getMssid();
                if (!TextUtils.isEmpty(Mssid) && Mssid.equalsIgnoreCase(mapSubS.getMssid())) {
                    //Mssid相等修改
                    mapSubS.setValue(mapSubSet.getValue());
                    break;
                }
            }

        }
        notifyCallback(CallbackKeys.MOD_MOP_FORBID_VWALL, mapSubSet);

    }

    private void deleteVwallSubset(MapSubSet mapSubSet) {

        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSubSet.getMid());
        // For the current map, the working list is edited and its count updated. The map's
        // RobotMapInfo is then pointed at vwallSet, so both views share one object.
        if (mapInfo != null && mapSubSet.getMid().equals("" + mapInfo.mapId)) {
            if (vwallSubsets != null) {
                for (MapSubSet mapSubS : vwallSubsets) {
                    String Mssid = mapSubSet.getMssid();
                    if (!TextUtils.isEmpty(Mssid) && Mssid.equalsIgnoreCase(mapSubS.getMssid())) {
                        //Mssid相等删除
                        vwallSubsets.remove(mapSubS);
                        // The loop stops right after removal, as continuing a for-each over a list
                        // that was just shortened would throw ConcurrentModificationException.
                        break;
                    }
                }
                vwallSet.setSubsets(vwallSubsets);
                vwallSet.setCount(vwallSubsets.size());
                if (robotMapInfo != null) {
                    robotMapInfo.vwall = vwallSet;
                }
            }
        } else if (robotMapInfo != null) {
            // For another map, only the RobotMapInfo's wall list is edited, and its count is left
            // as it was.
            if (robotMapInfo.vwall != null && robotMapInfo.vwall.getSubsets() != null) {
                for (MapSubSet mapSubS : robotMapInfo.vwall.getSubsets()) {
                    String Mssid = mapSubSet.getMssid();
                    if (!TextUtils.isEmpty(Mssid) && Mssid.equalsIgnoreCase(mapSubS.getMssid())) {
                        //Mssid相等删除
                        robotMapInfo.vwall.getSubsets().remove(mapSubS);
                        break;
                    }
                }
            }
        }


        notifyCallback(CallbackKeys.DEL_VWALL, mapSubSet);
    }

    /**
     * Adds a wall the device confirmed. The mssid is compared case-sensitively, unlike delete and
     * mod, and a duplicate is not added again.
     */
    private void addVwallSubset(MapSubSet mapSubSet) {

        if (mapInfo != null) {
            if (mapSubSet.getMid().equals("" + mapInfo.mapId)) {
                if (vwallSubsets != null) {
                    boolean exists = false;
                    for (MapSubSet mapSubS : vwallSubsets) {
                        String Mssid = mapSubSet.getMssid();
                        if (Mssid.equals(mapSubS.getMssid())) {
                            //Mssid相等不重复添加
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        vwallSubsets.add(mapSubSet);
                    }
                    // The count follows the working list. A duplicate leaves both the list and the
                    // count unchanged.
                    vwallSet.setSubsets(vwallSubsets);
                    vwallSet.setCount(vwallSubsets.size());
                }

            }
        }
        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSubSet.getMid());
        if (robotMapInfo != null) {
            // If the RobotMapInfo already holds this mssid, the callback is still reported and the
            // method returns early.
            if (robotMapInfo.vwall.getSubsets() != null) {
                for (MapSubSet mapSubS : robotMapInfo.vwall.getSubsets()) {
                    String Mssid = mapSubSet.getMssid();
                    if (Mssid.equals(mapSubS.getMssid())) {
                        //Mssid相等不处理
                        notifyCallback(CallbackKeys.ADD_VWALL, mapSubSet);
                        return;
                    }
                }
            }

            robotMapInfo.vwall.getSubsets().add(mapSubSet);
            robotMapInfo.vwall.setCount(robotMapInfo.vwall.getSubsets().size());
        }
        notifyCallback(CallbackKeys.ADD_VWALL, mapSubSet);
    }

    private void dispatchVwallSubset(MapSubSet mapSubSet) {
        if (!TextUtils.isEmpty(mapSubSet.getAct())) {
            switch (mapSubSet.getAct()) {
                case "add":
                    addVwallSubset(mapSubSet);
                    break;
                case "del":
                    deleteVwallSubset(mapSubSet);
                    break;
                case "mod":
                    modVwallSubset(mapSubSet);
                    break;
            }

        }
    }

    private void addMopForbidSubset(MapSubSet mapSubSet) {
        if (mapInfo != null) {
            if (mapSubSet.getMid().equals("" + mapInfo.mapId)) {
                if (mopForbidSubsets != null) {
                    boolean exists = false;
                    for (MapSubSet mapSubS : mopForbidSubsets) {
                        String Mssid = mapSubSet.getMssid();
                        if (Mssid.equals(mapSubS.getMssid())) {
                            //Mssid相等不重复添加
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        mopForbidSubsets.add(mapSubSet);
                    }
                    mopForbidSet.setSubsets(mopForbidSubsets);

                }

            }
        }
        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSubSet.getMid());
        // The same duplicate check is applied to the map's RobotMapInfo. The set's count is not
        // updated here, unlike the wall add.
        if (robotMapInfo != null && robotMapInfo.mopForbidArea != null) {
            if (robotMapInfo.mopForbidArea.getSubsets() != null) {
                boolean exists = false;
                for (MapSubSet mapSubS : robotMapInfo.mopForbidArea.getSubsets()) {
                    String Mssid = mapSubSet.getMssid();
                    if (Mssid.equals(mapSubS.getMssid())) {
                        //Mssid相等不重复添加
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    robotMapInfo.mopForbidArea.getSubsets().add(mapSubSet);
                }
            }
        }
        // ADD_MOP_FORBID_VWALL is reported whether or not the subset was new.
        notifyCallback(CallbackKeys.ADD_MOP_FORBID_VWALL, mapSubSet);
    }

    /**
     * Deletes a mop-forbid subset. It removes the first entry whose mssid matches, ignoring case,
     * from the working list of the current map and from the map's RobotMapInfo.
     */
    private void deleteMopForbidSubset(MapSubSet mapSubSet) {
        if (mopForbidSubsets != null) {
            if (mapInfo != null) {
                if (mapSubSet.getMid().equals("" + mapInfo.mapId)) {

                    for (MapSubSet mapSubS : mopForbidSubsets) {
                        String Mssid = mapSubSet.getMssid();
                        if (!TextUtils.isEmpty(Mssid) && Mssid.equalsIgnoreCase(mapSubS.getMssid())) {
                            //Mssid相等删除
                            mopForbidSubsets.remove(mapSubS);
                            // Stops at once after removal, so the for-each never steps past the
                            // changed list.
                            break;
                        }
                    }
                    mopForbidSet.setSubsets(mopForbidSubsets);
                }
            }
        }

        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSubSet.getMid());
        if (robotMapInfo != null) {
            MapSet mopForbidArea = robotMapInfo.getMopForbidArea();
            if (mopForbidArea != null && mopForbidArea.getSubsets() != null) {
                for (MapSubSet mapSubS : robotMapInfo.getMopForbidArea().getSubsets()) {
                    String Mssid = mapSubSet.getMssid();
                    if (!TextUtils.isEmpty(Mssid) && Mssid.equalsIgnoreCase(mapSubS.getMssid())) {
                        //Mssid相等删除
                        robotMapInfo.getMopForbidArea().getSubsets().remove(mapSubS);
                        break;
                    }
                }

            }
        }
        // The callback gets the subset even when nothing matched, so success does not mean an
        // entry was removed.
        notifyCallback(CallbackKeys.DEL_MOP_FORBID_VWALL, mapSubSet);
    }

    /**
     * String keys into callbacks.
     */
    private static class CallbackKeys {
        public static String ADD_VWALL = "addVwall";
        public static String DEL_VWALL = "delVwall";
        public static String MOD_WALL = "modWall";
        public static String REFRESH_MOP_FORBID_AREA = "refreshMopForbidArea";
        public static String ADD_MOP_FORBID_VWALL = "addMopForbidVwall";
        public static String DEL_MOP_FORBID_VWALL = "delMopForbidVwall";
        public static String MOD_MOP_FORBID_VWALL = "modMopForbidVwall";
        /**
         * REFRESH_MAP is for the main map reset. WIFI_REFRESH_MAP is shared by requestMajorMap,
         * requestMapInfo and the whole st map load, so those calls replace one another's callback.
         */
        public static String REFRESH_MAP = "refreshMap";
        public static String WIFI_REFRESH_MAP = "wifiRefreshMap";
        public static String AREA_TYPE = "areatype";
        public static String DIVIDE_AREA = "divideArea";
        public static String MERGE_AREA = "mergeArea";
        public static String REFRESH_AREA = "refreshArea";
        public static String REFRESH_VWALL = "refreshVwall";
        public static String EDIT_MULTI_MAP = "editMultiMap";
    }

}
