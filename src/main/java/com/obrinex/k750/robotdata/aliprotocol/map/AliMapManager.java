package com.obrinex.k750.robotdata.aliprotocol.map;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.TraceInfo;
import com.obrinex.k750.robotdata.MapInfoCache;
import com.obrinex.k750.robotdata.RobotDataManager;
import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.aliprotocol.AliProtocol;
import com.obrinex.k750.robotdata.aliprotocol.AliProtocolController;
import com.obrinex.k750.robotdata.aliprotocol.MapTypeCodes;
import com.obrinex.k750.robotdata.aliprotocol.data.RequestError;
import com.obrinex.k750.robotdata.aliprotocol.mode.ResultBean;
import com.obrinex.k750.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.k750.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfo;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfoV2;
import com.obrinex.k750.robotdata.ecoprotocol.data.Pos;
import com.obrinex.k750.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.k750.robotdata.ecoprotocol.map.MapCallback;
import com.obrinex.k750.robotdata.ecoprotocol.map.TraceDecoder;
import com.obrinex.k750.robotmanager.RobotMsgBean;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import app.device2.Robot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * mapInfo, wifiMapInfo, traceInfo, currentPos, areaSet, vwallSet, mopWallSet, mapCallback,
 * mapCallbacks and getRobotMapInfo are not declared in this class and are inherited. mapCallback
 * is a single listener, while mapCallbacks is iterated to reach every registered listener:
 * updatePos, updateVwallSubset, updateMopSubset and collectAreaValues tell the whole collection,
 * while map data, trace and empty-set notices go to mapCallback alone. Every caller of
 * getRobotMapInfo here treats a null result as no per-map record.
 */
public class AliMapManager extends RobotDataManager {
    private String logTag = "AliMapManager";

    /**
     * Holds at most one pending caller callback per key; a second request with the same key
     * replaces the first, and notifyCallback does not remove an entry, so a later result with that
     * key calls the same callback again until clearCallbacks runs or a new request replaces it.
     */
    private HashMap<String,ResultCallback> callbacks = new HashMap<>();
    /**
     * Some keys are shared by several requests: queryAreas and queryCurrentAreas use
     * refreshMapAreas; queryVwalls, queryCurrentVwalls and queryVwallSwitch use refreshMapVwall;
     * queryWifiMajorMap and queryWifiMinorMaps use wifiRefreshMap; renameArea and resetAreaName
     * use areaType, so these requests overwrite each other's pending callback.
     */
    private static class CallbackKeys {
        public static String areaType = "areatype";
        public static String addVwall = "addVwall";
        public static String delVwall = "delVwall";
        public static String modWall  = "modWall";
        public static String refreshMapOl = "refreshMap";
        public static String refreshMapVwall = "refreshMapVwall";
        public static String wifiRefreshMap = "wifiRefreshMap";
        public static String areaRename = "areaRename";
        public static String divideArea = "divideArea";
        public static String refreshMapAreas = "refreshMapAreas";
        public static String refreshMopForbidArea = "refreshMopForbidArea";
        public static String addMopForbidVwall = "addMopForbidVwall";
        public static String delMopForbidVwall = "delMopForbidVwall";
        public static String modMopForbidVwall = "modMopForbidVwall";
        public static String mergeArea = "mergeArea";
        public static String editMultiMap = "editMultiMap";
    }

    /**
     * Virtual-wall subsets of the map held in mapInfo; handleVwallSet replaces the list with the
     * one from the set reply, and the add, delete and update paths edit it by mssid and then hand
     * it back to vwallSet.
     */
    private ArrayList<MapSubSet> vwallSubsets = new ArrayList<>();
    /**
     * Area subsets of the current map, replaced by loadAreaSubsets; collectAreaValues swaps
     * entries in place as their paged values complete and treats the area list as ready only when
     * no entry has an empty value.
     */
    private ArrayList<MapSubSet> areaSubsets  = new ArrayList<>();
    /**
     * Mop-forbid subsets of the current map, replaced by handleMopForbidSet and edited by mssid in
     * the add, delete, modify and update paths.
     */
    private ArrayList<MapSubSet> mopWallSubsets  = new ArrayList<>();
    /**
     * Piece indexes of the wifi map still awaited: handleWifiMajorMap fills it with every
     * requested index and handleWifiMinorPiece drains it; an empty list means all requested pieces
     * have arrived.
     */
    private List<Integer> list_wifi_minor = new ArrayList<>();
    /**
     * Makes refreshMapOl fire at most once per queryRefreshMap, which clears it; loadMapPieces or
     * handleMinorMapPiece sets it when they send that notification.
     */
    private boolean bDisSendEvent = false;
    /**
     * Number of trace points asked for in each follow-up page by handleMapTracePage.
     */
    private int  tracePageSize = 400;
    /**
     * Maximum number of values per area page; loadAreaSubsets splits requests by it and
     * collectAreaValues uses it to work out how many pages to wait for, so both rely on the same
     * size.
     */
    private int  subsetPageSize = 50;
    private AliProtocol aliProtocol;



    /**
     * Per-mssid accumulators collecting paged area values keyed by seqIndex. It stays null until
     * the first area set reaches handleMapSet, which replaces it with an empty map each time;
     * collectAreaValues only reaches it once areaSubsets holds entries, which loadAreaSubsets sets
     * right after that reset.
     */
    private HashMap<String,MapSubSet> mopSubsetsByMssid;
    /**
     * The Robot passed in is cast to AliProtocol, so any other Robot type throws
     * ClassCastException here; every request below goes through this instance.
     */
    public AliMapManager(Robot aliProtocol) {
        this.aliProtocol = (AliProtocol) aliProtocol;
    }


    /**
     * 协议结果接收
     *
     * @param strKey    结果key
     * @param strResult 结果json
     */
    public void onParsedResult(String strKey, String strResult) {
        // Entry point for every parsed protocol result; replies to the requests below reach their
        // handlers, and the stored callbacks, only through this call.
        dispatchResult(strKey,strResult);
    }

    @Override
    public String[] getDelimiters() {
        return new String[]{"+"};
    }

    @Override
    public void initialize(ResultCallback callback) {

    }

    @Override
    public void reset(ResultCallback callback) {

    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void queryVwallSwitch(boolean enabled, ResultCallback resultCallback) {
        // Sends a map-set query with type "svw" for the map held in mapInfo (empty mid when none)
        // and stores the callback under refreshMapVwall, the same key queryVwalls uses, so each
        // replaces the other's pending callback.
        callbacks.put(CallbackKeys.refreshMapVwall,resultCallback);
        MapSet mapSet = new MapSet();
        mapSet.setType(MapTypeCodes.encodeSetType("svw"));
        mapSet.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        aliProtocol.requestMapSet(mapSet, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet entity) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });
    }



    /**
     * Asks for the major map with the encoded "st" type; a 20181029 major-map result whose type is
     * "st" goes to handleWifiMajorMap, which requests the pieces and later completes
     * wifiRefreshMap.
     */
    public void queryWifiMajorMap(ResultCallback resultCallback) {
        callbacks.put(CallbackKeys.wifiRefreshMap,resultCallback);
        MajorMap majorMap = new MajorMap();
        majorMap.setType(MapTypeCodes.encodeMapType("st"));
        aliProtocol.requestMajorMap(majorMap, new ResultCallback() {
            @Override
            public void onSuccess(Object entity) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });
    }


    @Override
    public void queryAreas(MapInfo mapInfo, ResultCallback resultCallback) {
        // The parameter mapInfo shadows the field here. Queries the area set ("ar") of that map,
        // or sends an empty mid when it is null; an area set reply goes through handleMapSet and
        // loadAreaSubsets, and refreshMapAreas fires from collectAreaValues once every area has a
        // value. An empty area list only notifies mapCallback, not this callback.
        callbacks.put(CallbackKeys.refreshMapAreas,resultCallback);
        MapSet mapSet = new MapSet();
        mapSet.setType(MapTypeCodes.encodeSetType("ar"));
        mapSet.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        aliProtocol.requestMapSet(mapSet, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet entity) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });
    }

    /**
     * Asks for the multi-map info of map mid with the encoded "st" type; a CALCED_mapinfo result
     * of that type is passed to handleMultiMapInfo together with the wifiRefreshMap callback,
     * which this call shares with queryWifiMajorMap.
     */
    public void queryWifiMinorMaps(String mid, ResultCallback resultCallback) {
        callbacks.put(CallbackKeys.wifiRefreshMap,resultCallback);
        MultiMapDataInfo multiMapDataInfo = new MultiMapDataInfo();
        multiMapDataInfo.setMid(mid);
        multiMapDataInfo.setType(MapTypeCodes.encodeMapType("st"));
        aliProtocol.requestMapInfo(multiMapDataInfo, new ResultCallback<MultiMapDataInfo>() {
            @Override
            public void onSuccess(MultiMapDataInfo entity) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void queryCurrentAreas(ResultCallback resultCallback) {
        // Same request as queryAreas, but always for the map held in the field mapInfo.
        callbacks.put(CallbackKeys.refreshMapAreas,resultCallback);
        MapSet mapSet = new MapSet();
        mapSet.setType(MapTypeCodes.encodeSetType("ar"));
        mapSet.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        aliProtocol.requestMapSet(mapSet, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet entity) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void clearCallbacks() {
        // Drops every pending caller callback; results that arrive afterwards still update state
        // and listeners but reach no caller.
        callbacks.clear();
    }

    public void checkRequestError(RequestError requestError) {
        // Only checks that the error carries a name, throwing NullPointerException when it does
        // not; nothing else is done with the error, and dispatchResult ignores
        // CALCED_request_error results.
        String name = requestError.getName();
        Objects.requireNonNull(name);
    }

    @Override
    public void queryRefreshMap(ResultCallback resultCallback) {
        // Clearing bDisSendEvent first lets the next map reply fire refreshMapOl once more. A
        // non-"st" major map with result type 20181029 goes to loadMapPieces, which decides which
        // pieces to fetch.
        bDisSendEvent = false;
        callbacks.put(CallbackKeys.refreshMapOl,resultCallback);
        MajorMap majorMap = new MajorMap();
        majorMap.setType(MapTypeCodes.encodeMapType("ol"));
        aliProtocol.requestMajorMap(majorMap, new ResultCallback() {
            @Override
            public void onSuccess(Object entity) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void resetState() {
        // Clears the subset lists and the current map, trace, position, area and wall sets, then
        // tells mapCallback the map is gone; wifiMapInfo, mopWallSet, mopSubsetsByMssid and the
        // stored callbacks are left unchanged. Code that needs a map afterwards must build a new
        // mapInfo, as handleMajorMap does.
        vwallSubsets.clear();
        areaSubsets.clear();
        mopWallSubsets.clear();
        mapInfo = null;
        traceInfo = null;
        currentPos = null;
        areaSet  = null;
        vwallSet = null;
        if (mapCallback != null) {
            mapCallback.onMapCleared();
        }
    }

    @Override
    public void updateMultiMapV2(MultiMapDataInfoV2 multiMapDataInfoV2, ResultCallback resultCallback) {

    }

    @Override
    public void queryMultiMapInfo(RobotMapInfo info, ResultCallback resultCallback) {
        // No callback is stored, so the caller hears only failures; a CALCED_mapinfo result whose
        // type is not the encoded "st" goes to handleMultiMapData.
        MultiMapDataInfo multiMapDataInfo = new MultiMapDataInfo();
        multiMapDataInfo.setMid(info.getMid());
        multiMapDataInfo.setType("123");
        aliProtocol.requestMapInfo(multiMapDataInfo, new ResultCallback<MultiMapDataInfo>() {
            @Override
            public void onSuccess(MultiMapDataInfo multiMapDataInfo) {

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void queryMopForbidAreas(MapInfo mapInfo, ResultCallback resultCallback) {
        // The parameter mapInfo shadows the field. Mop-forbid set query ("mw"); the set reply runs
        // handleMopForbidSet, which requests each subset, and every "mw" detail result arriving as
        // CALCED_mapsubset runs updateMopSubset, which completes refreshMopForbidArea, so this
        // callback may be called once per subset.
        callbacks.put(CallbackKeys.refreshMopForbidArea,resultCallback);
        MapSet mapSet = new MapSet();
        mapSet.setType(MapTypeCodes.encodeSetType("mw"));
        mapSet.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        aliProtocol.requestMapSet(mapSet, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet entity) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void queryCurrentMopForbidAreas(ResultCallback resultCallback) {
        // Same as queryMopForbidAreas for the map held in mapInfo.
        callbacks.put(CallbackKeys.refreshMopForbidArea,resultCallback);
        MapSet mapSet = new MapSet();
        mapSet.setType(MapTypeCodes.encodeSetType("mw"));
        mapSet.setMid(mapInfo == null ? "" :   String.valueOf(mapInfo.mapId));
        aliProtocol.requestMapSet(mapSet, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet entity) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void queryCurrentPos(ResultCallback<Pos> resultCallback) {
        // Requests the "chargePos" and "deebotPos" entries; no callback is stored, so the result
        // shows up only through updatePos, which updates currentPos and tells every listener,
        // while the caller is told only of failures.
        aliProtocol.requestPos(new String[]{"chargePos", "deebotPos"}, new ResultCallback<Pos>() {
            @Override
            public void onSuccess(Pos entity) {

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void queryPos(MapInfo mapInfo, ResultCallback<Pos> resultCallback) {
        // Same position request scoped to one map id; unlike the other queries, mapInfo must be
        // non-null here because its mapId is read directly. The reply's mid decides in updatePos
        // whether currentPos or only that map's record changes.
        aliProtocol.requestMapPos(new String[]{"chargePos", "deebotPos"}, mapInfo.mapId+"", new ResultCallback<Pos>() {
            @Override
            public void onSuccess(Pos entity) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void queryVwalls(MapInfo mapInfo, ResultCallback resultCallback) {
        // The parameter mapInfo shadows the field. Virtual-wall set query ("vw"); the set reply
        // goes to handleVwallSet, and each "vw" detail result arriving as CALCED_mapsubset runs
        // updateVwallSubset, which completes refreshMapVwall, so this callback can be called once
        // per wall.
        callbacks.put(CallbackKeys.refreshMapVwall,resultCallback);
        MapSet mapSet = new MapSet();
        mapSet.setType(MapTypeCodes.encodeSetType("vw"));
        mapSet.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        aliProtocol.requestMapSet(mapSet, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet entity) {

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void queryCurrentVwalls(ResultCallback resultCallback) {
        // Same as queryVwalls for the map held in mapInfo.
        callbacks.put(CallbackKeys.refreshMapVwall,resultCallback);
        MapSet mapSet = new MapSet();
        mapSet.setType(MapTypeCodes.encodeSetType("vw"));
        mapSet.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        aliProtocol.requestMapSet(mapSet, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet entity) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void resetAreaName(MapSubSet mapSubSet,ResultCallback resultCallback) {
        // Sends the subset with its name blanked; type and act stay as the caller set them, and
        // the areaType callback fires only when an area subset reply has act "mod". Failures are
        // not passed on to the caller.
        callbacks.put(CallbackKeys.areaType,resultCallback);
        mapSubSet.setName("");
        aliProtocol.sendMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet entity) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void addMopForbidWall(MapSubSet mapSubSet, ResultCallback resultCallback) {
        // Marks the subset as a mop-forbid ("mw") add; the set-subset reply reaches
        // addMopForbidSubset, which inserts it unless its mssid is already listed and then
        // completes addMopForbidVwall with the subset.
        callbacks.put(CallbackKeys.addMopForbidVwall,resultCallback);
        mapSubSet.setType(MapTypeCodes.encodeSetType("mw"));
        mapSubSet.setMid(mapSubSet.getMid());
        mapSubSet.setAct("add");
        aliProtocol.sendMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet entity) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });

    }

    @Override
    public void addVwall(MapSubSet mapSubSet,  ResultCallback resultCallback) {
        // Same add for a virtual wall ("vw"); addVwallSubset inserts it on reply and also updates
        // the set's count.
        callbacks.put(CallbackKeys.addVwall,resultCallback);
        mapSubSet.setType(MapTypeCodes.encodeSetType("vw"));
        mapSubSet.setAct("add");
        aliProtocol.sendMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet entity) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });

    }

    @Override
    public void renameArea(MapSubSet mapSubSet, ResultCallback resultCallback) {
        // Sends the area with act "mod"; handleMapSubSet routes any "mod" area reply to the
        // areaType callback, which resetAreaName also uses.
        callbacks.put(CallbackKeys.areaType, resultCallback);
        mapSubSet.setType(MapTypeCodes.encodeSetType("ar"));
        mapSubSet.setAct("mod");
        aliProtocol.sendMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet entity) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void deleteMopForbidWall(MapSubSet mapSubSet, ResultCallback resultCallback) {
        // Mop-forbid delete; deleteMopForbidSubset removes the first entry whose mssid matches,
        // ignoring case, from both the current and the per-map list.
        callbacks.put(CallbackKeys.delMopForbidVwall, resultCallback);
        mapSubSet.setType(MapTypeCodes.encodeSetType("mw"));
        mapSubSet.setAct("del");
        mapSubSet.setMid(mapSubSet.getMid());
        aliProtocol.sendMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet entity) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void deleteVwall(MapSubSet mapSubSet, ResultCallback resultCallback) {
        // Virtual-wall delete; deleteVwallSubset removes the matching entry and, for the current
        // map, resets the set's count.
        callbacks.put(CallbackKeys.delVwall, resultCallback);
        mapSubSet.setType(MapTypeCodes.encodeSetType("vw"));
        mapSubSet.setAct("del");
        aliProtocol.sendMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet entity) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void divideArea(MapSubSet mapSubSet, ResultCallback resultCallback) {
        // Sends an area split (act "divide"); any area subset reply with that act, ignoring case,
        // is handed to the divideArea callback with the subset.
        callbacks.put(CallbackKeys.divideArea, resultCallback);
        mapSubSet.setType(MapTypeCodes.encodeSetType("ar"));
        mapSubSet.setAct("divide");
        aliProtocol.sendMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet entity) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void mergeArea(MapSet mapSet, ResultCallback resultCallback) {
        // The merge goes out as a whole map set through sendMapSet; only a CALCED_setmapset reply
        // of type "ar" with act "merge" completes it, and the callback gets null rather than data.
        callbacks.put(CallbackKeys.mergeArea, resultCallback);
        mapSet.setType(MapTypeCodes.encodeSetType("ar"));
        mapSet.setAct("merge");
        aliProtocol.sendMapSet(mapSet, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet entity) {

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void modifyMopWall(MapSubSet param, ResultCallback resultCallback) {
        // Mop-forbid modify; updateMopForbidSubset copies the new value onto the first entry with
        // the same mssid in each list.
        callbacks.put(CallbackKeys.modMopForbidVwall, resultCallback);
        param.setType(MapTypeCodes.encodeSetType("mw"));
        param.setAct("mod");
        param.setMid(param.getMid());
        aliProtocol.sendMapSubSet(param, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet entity) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void modifyVwall(MapSubSet param, ResultCallback resultCallback) {
        // Virtual-wall modify; updateVwallSubsetValue copies the value onto every entry with the
        // same mssid, not just the first.
        callbacks.put(CallbackKeys.modWall, resultCallback);
        param.setType(MapTypeCodes.encodeSetType("vw"));
        param.setAct("mod");
        aliProtocol.sendMapSubSet(param, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet entity) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                resultCallback.onFail(errorCode, errorMsg);
            }
        });
    }



    /**
     * 解析结果并按key分发处理
     *
     * @param strKey    接收到的TAG
     * @param strResult 接收到的数据 json
     */
    private void dispatchResult(String strKey, String strResult) {
        // When parseResult returns null the result is dropped and no handler or callback runs.
        ResultBean resultBean = AliProtocolController.parseResult(strKey, strResult);
        if (resultBean == null) return;

        if (resultBean.getKey().equals("CALCED_majormap")) {
            // Result type 20181029 sends major maps down the request-driven path: a map of type
            // "st" goes to handleWifiMajorMap, any other to loadMapPieces, which compares CRCs and
            // asks for pieces; a null map is dropped.
            if (resultBean.getResultType() == 20181029) {
                MajorMap majorMap = (MajorMap) resultBean.getObject();
                if (majorMap != null && "st".equals(majorMap.getType())) {
                    handleWifiMajorMap(majorMap);
                } else if (majorMap != null) {
                    loadMapPieces(majorMap);
                }
            } else if (resultBean.getResultType() == RobotMsgBean.UPSTREAM_DATA_ID) {
                handleMajorMap((MajorMap) resultBean.getObject());
            }
        } else if (resultBean.getKey().equals("CALCED_minormap")) {
            if (resultBean.getResultType() == 20181029) {
                MinorMap minorMap = (MinorMap) resultBean.getObject();
                // For 20181029 pieces the type is compared with the encoded "st": wifi pieces go
                // to handleWifiMinorPiece and others to handleMinorMapPiece, which expects mapInfo
                // to have been set up by loadMapPieces.
                if (minorMap != null && MapTypeCodes.encodeMapType("st").equals(minorMap.getType())) {
                    handleWifiMinorPiece(minorMap);
                } else if (minorMap != null) {
                    handleMinorMapPiece((MinorMap) resultBean.getObject());
                }
            } else if (resultBean.getResultType() == RobotMsgBean.UPSTREAM_DATA_ID) {
                // Pushed pieces of type "st" update the wifi map; all others go to handleMinorMap,
                // which applies them only to the current map.
                MinorMap minorMap = (MinorMap) resultBean.getObject();
                if (minorMap != null && "st".equals(minorMap.getType())) {
                    handleWifiMinorMap(minorMap);
                } else {
                    handleMinorMap(minorMap);
                }
            }
        } else if (resultBean.getKey().equals("CALCED_pos")) {

            // The position is applied first and then cached under "CALCED_pos" in the protocol's
            // result cache.
            updatePos((Pos) resultBean.getObject());
            aliProtocol.getResultCache().put("CALCED_pos", resultBean.getObject());
        } else if (resultBean.getKey().equals("CALCED_mapinfo")) {

            // A map-info result of the encoded "st" type is handed to handleMultiMapInfo with the
            // pending wifiRefreshMap callback, which is null when none was stored.
            MultiMapDataInfo multiMapDataInfo = (MultiMapDataInfo) resultBean.getObject();
            String type = multiMapDataInfo.getType();
            if (MapTypeCodes.encodeMapType("st").equals(type)) {
                handleMultiMapInfo(multiMapDataInfo, callbacks.get(CallbackKeys.wifiRefreshMap));
            } else {
                handleMultiMapData((MultiMapDataInfo) resultBean.getObject());
            }
        } else if (resultBean.getKey().equals("CALCED_maptrace")) {
            // Trace results of type 20181029 are paged and may request the next page; other trace
            // results are applied as they arrive.
            if (resultBean.getResultType() == 20181029) {

                handleMapTracePage((MapTrace) resultBean.getObject());
            } else {
                handleMapTrace((MapTrace) resultBean.getObject());
            }
        } else if (resultBean.getKey().equals("CALCED_request_error")) {
        } else if (resultBean.getKey().equals("CALCED_mapset")) {
            // "CALCED_mapset" carries a set list (areas, walls or mop-forbid areas) and triggers
            // subset requests; "CALCED_setmapset" acknowledges an edit of a whole set.
            handleMapSet((MapSet) resultBean.getObject());
        } else if (resultBean.getKey().equals("CALCED_setmapset")) {

            handleSetMapSet((MapSet) resultBean.getObject());
        } else if (resultBean.getKey().equals("CALCED_mapsubset")) {
            // The boolean tells handleMapSubSet whether the subset answers an edit (true,
            // CALCED_setmapsubset) or a detail query (false, CALCED_mapsubset); wall and
            // mop-forbid handling depend on it, area handling does not.
            handleMapSubSet((MapSubSet) resultBean.getObject(), false);
        } else if (resultBean.getKey().equals("CALCED_setmapsubset")) {
            handleMapSubSet((MapSubSet) resultBean.getObject(), true);
        }
    }


    /**
     * 处理
     *
     * @param minorMap 地图数据 minormap
     */
    private void handleMinorMapPiece(MinorMap minorMap) {
        // Piece replies requested by loadMapPieces: the payload is decoded with
        // DataParseUtil.decode7zData and written into mapInfo at its piece index; loadMapPieces
        // sets mapInfo up before it requests any piece.
        byte[] bytes_data = DataParseUtil.decode7zData(minorMap.getPieceValue());
        mapInfo.UpdateMapBuffer(minorMap.getPieceIndex(), bytes_data);
        // Recording the CRC of the stored buffer lets the next loadMapPieces find this piece
        // matching, so it is not requested again.
        mapInfo.crc32[minorMap.getPieceIndex()] = String.valueOf(mapInfo.getPieceCrc32(minorMap.getPieceIndex()));
        // The first piece after queryRefreshMap completes the refreshMapOl callback; later pieces
        // only tell mapCallback the data changed.
        if (!bDisSendEvent) {
            bDisSendEvent = true;
            notifyCallback(CallbackKeys.refreshMapOl,null);
        }
        if (mapCallback != null) {
            mapCallback.onMapDataChanged();
        }

    }

    /**
     * 处理上报的单块地图数据，仅更新当前地图
     *
     * @param minorMap 地图数据 minormap
     */
    private void handleMinorMap(MinorMap minorMap) {
        // Pushed piece: applied only when a map is held, its id is not -1 and the piece's mid
        // parses to that id; pieces of other maps are dropped. A non-numeric mid makes
        // Integer.valueOf throw NumberFormatException.
        if (mapInfo != null && mapInfo.mapId != -1 && Integer.valueOf(minorMap.getMid()).intValue() == mapInfo.mapId) {
            byte[] bytes_data = DataParseUtil.decode7zData(minorMap.getPieceValue());
            mapInfo.UpdateMapBuffer(minorMap.getPieceIndex(), bytes_data);
            mapInfo.crc32[minorMap.getPieceIndex()] = String.valueOf(mapInfo.getPieceCrc32(minorMap.getPieceIndex()));
            if (mapCallback != null) {
                mapCallback.onMapDataChanged();
            }
        }
    }

    /**
     * A null subset is ignored; otherwise the decoded set type picks the handler, and types other
     * than "vw", "ar" and "mw" do nothing.
     */
    private void handleMapSubSet(MapSubSet mapSubSet, boolean isSetMapSubset) {
        if (mapSubSet != null) {
            String type = MapTypeCodes.decodeSetType(mapSubSet.getType());
            switch (type) {
                case "vw":
                    if (isSetMapSubset) {
                        handleVwallSubSet(mapSubSet);
                    } else {
                        updateVwallSubset(mapSubSet);
                    }
                    break;
                case "ar":
                    // Area replies are told apart by act, compared ignoring case: "divide"
                    // completes divideArea, "mod" completes areaType, and any other or empty act
                    // is a paged value for collectAreaValues.
                    if (!TextUtils.isEmpty(mapSubSet.getAct()) && mapSubSet.getAct().equalsIgnoreCase("divide")) {
                        notifyCallback(CallbackKeys.divideArea,mapSubSet);
                    } else if (!(TextUtils.isEmpty(mapSubSet.getAct()) || !mapSubSet.getAct().equalsIgnoreCase("mod"))) {
                        notifyCallback(CallbackKeys.areaType,mapSubSet);
                    } else {
                        collectAreaValues(mapSubSet);
                    }
                    break;
                case "mw":
                    if (isSetMapSubset) {
                        handleMopForbidSubSet(mapSubSet);
                    } else {
                        updateMopSubset(mapSubSet);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Detail reply for one mop-forbid subset: every entry with the same mssid, ignoring case, is
     * replaced by the reply in the current map's list and in that map's RobotMapInfo, then every
     * listener and the refreshMopForbidArea callback are told.
     */
    private void updateMopSubset(MapSubSet mapSubSet) {
        RobotMapInfo robotMapInfo;

        robotMapInfo = getRobotMapInfo(mapSubSet.getMid());

        if (mapInfo != null && mapSubSet.getMid().equals(mapInfo.mapId + "")) {
            int i = 0;
            for (MapSubSet mapSubSet1 : mopWallSubsets) {
                if (mapSubSet1.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                    // set swaps an element without changing the list size, so the enhanced for
                    // loop keeps iterating; an add or remove here would make the ArrayList
                    // iterator throw ConcurrentModificationException.
                    mopWallSubsets.set(i, mapSubSet);
                }
                i++;
            }

            // mopWallSet comes from handleMopForbidSet; handing the edited list back keeps the set
            // and the list in step.
            mopWallSet.setSubsets(mopWallSubsets);
        }

        if (robotMapInfo != null) {
            int i = 0;
            for (MapSubSet mapSubSet1 : robotMapInfo.mopForbidArea.getSubsets()) {
                if (mapSubSet1.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                    robotMapInfo.mopForbidArea.getSubsets().set(i, mapSubSet);
                }
                i++;
            }
        }

        // Every registered listener is told, not only mapCallback.
        Iterator<MapCallback> it = mapCallbacks.iterator();
        while (it.hasNext()) {
            it.next().onMopForbidAreaChanged();
        }
        notifyCallback(CallbackKeys.refreshMopForbidArea, null);
    }

    private void handleMopForbidSubSet(MapSubSet mapSubSet) {
        if (!TextUtils.isEmpty(mapSubSet.getAct())) {
            String act = mapSubSet.getAct();
            switch (act) {
                case "add":
                    addMopForbidSubset(mapSubSet);
                    return;
                case "del":
                    deleteMopForbidSubset(mapSubSet);
                    return;
                case "mod":
                    updateMopForbidSubset(mapSubSet);
                    return;
                default:
                    return;
            }
        }
    }


    private void handleVwallSubSet(MapSubSet mapSubSet) {
        if (!TextUtils.isEmpty(mapSubSet.getAct())) {
            String act = mapSubSet.getAct();
            switch (act) {
                case "add":
                    addVwallSubset(mapSubSet);
                    return;
                case "del":
                    deleteVwallSubset(mapSubSet);
                    return;
                case "mod":
                    updateVwallSubsetValue(mapSubSet);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Detail reply for one virtual wall, handled like updateMopSubset: entries with the same
     * mssid, ignoring case, are replaced in vwallSubsets and in the per-map record, then every
     * listener and the refreshMapVwall callback are told once per reply. The current-map part
     * writes into vwallSet, which handleVwallSet creates.
     */
    private void updateVwallSubset(MapSubSet mapSubSet) {
        int i;
        LogUtil.Logger.e(logTag,"=====mid=>" + mapSubSet.getMid() + "=====>" + (mapInfo == null ? "" : String.valueOf(mapInfo.mapId)));
        if (mapInfo != null && mapSubSet.getMid().equals(mapInfo.mapId + "")) {
            if (vwallSubsets != null) {
                int i3 = 0;
                for (MapSubSet mapSubSet2 : vwallSubsets) {
                    if (mapSubSet2.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                        // The value is also copied onto the old entry, so anything still holding
                        // that object sees the new value after it leaves the list.
                        mapSubSet2.setValue(mapSubSet.getValue());
                        vwallSubsets.set(i3, mapSubSet);
                    }
                    i3++;
                }

                vwallSet.setSubsets(vwallSubsets);
            }
        }
        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSubSet.getMid());
        if (robotMapInfo != null && robotMapInfo.vwall.getSubsets() != null) {
            i = 0;
            for (MapSubSet mapSubSet3 : robotMapInfo.vwall.getSubsets()) {
                if (mapSubSet3.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                    robotMapInfo.vwall.getSubsets().set(i, mapSubSet);
                }
                i++;
            }
        }
        Iterator<MapCallback> it = mapCallbacks.iterator();
        while (it.hasNext()) {
            it.next().onVwallChanged();
        }
        notifyCallback(CallbackKeys.refreshMapVwall,null);
    }

    /**
     * Applies a position result; pos must be non-null. Its mid decides where it goes, and
     * afterwards every listener gets onPosChanged and then onPosRefresh in every case.
     */
    private void updatePos(Pos pos) {
        // A mid naming another map, or any mid while no map is held: the pos is stored on that
        // map's RobotMapInfo and only the robot position is copied into currentPos, when both
        // exist. E.g. holding map 5, a pos with mid "7" updates map 7's record and currentPos
        // keeps its charge position.
        if ((!TextUtils.isEmpty(pos.getMid())) && (mapInfo == null || !pos.getMid().equals(mapInfo.mapId + ""))) {
            RobotMapInfo robotMapInfo;

            robotMapInfo = getRobotMapInfo(pos.getMid());
            if (robotMapInfo != null) {
                robotMapInfo.pos = pos;
            }
            if (pos.getDeebotPos() != null && currentPos != null) {
               currentPos.setDeebotPos(pos.getDeebotPos());
            }
        } else {
            if (!TextUtils.isEmpty(pos.getMid())) {
                    RobotMapInfo robotMapInfo = getRobotMapInfo(pos.getMid());
                    if (robotMapInfo != null) {
                        robotMapInfo.pos = pos;
                    }
                    // Same map: the first position is adopted whole; after that only the charge
                    // position is copied, so the robot position is left as it was.
                    if (currentPos == null) {
                        currentPos = pos;
                    } else {
                        currentPos.setChargePos(pos.getChargePos());
                    }
            } else {
                // No mid at all: currentPos is replaced outright.
                currentPos = pos;
            }
        }
        Iterator<MapCallback> it = mapCallbacks.iterator();
        while (it.hasNext()) {
            MapCallback next = it.next();
            next.onPosChanged();
            next.onPosRefresh();
        }
    }

    /**
     * Pushed major map; a null map only triggers onMapDataChanged below.
     */
    private void handleMajorMap(MajorMap majorMap) {

        // Rebuilds only when no map is held, its id is -1 or the pushed mid differs; a push for
        // the same map keeps the buffers, and its pieces then arrive through handleMinorMap.
        if (majorMap != null && (mapInfo == null || mapInfo.mapId == -1 || Integer.valueOf(majorMap.getMid()).intValue() != mapInfo.mapId)) {

            // 仅当切换地图 才清空
            resetState();
            // The position comes back through CALCED_pos and updatePos, so this callback does
            // nothing.
            queryCurrentPos(new ResultCallback<Pos>() {
                @Override
                public void onSuccess(Pos pos) {
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
            // These listeners run while mapInfo is still null after resetState; the new MapInfo is
            // assigned only below.
            if (mapCallback != null) {
                mapCallback.onMapChanged();
                mapCallback.onPosChanged();
                mapCallback.onPosRefresh();
            }
            // The new map is sized from the pushed piece and cell dimensions, takes its id from
            // the mid and is cached as "CALCED_main_mapinfo_data"; unlike loadMapPieces, no pieces
            // are requested here.
            mapInfo = new MapInfo();
            mapInfo.init(majorMap.getPieceWidth().intValue(), majorMap.getPieceHeight().intValue(), majorMap.getCellWidth().intValue(), majorMap.getCellHeight().intValue());
            mapInfo.mapId = Integer.parseInt(majorMap.getMid());
            mapInfo.pixelWidth = majorMap.getPixel();
            aliProtocol.getResultCache().put("CALCED_main_mapinfo_data", mapInfo);
        }

        if (mapCallback != null) {
            mapCallback.onMapDataChanged();
        }

    }

    /**
     * Routes a set reply by its decoded type; only "ar" sets are also cached, as
     * "CALCED_main_mapset_data".
     */
    private void handleMapSet(MapSet mapSet) {
        if (mapSet != null) {
            String type = MapTypeCodes.decodeSetType(mapSet.getType());
            switch (type) {
                case "ar":
                    aliProtocol.getResultCache().put("CALCED_main_mapset_data", mapSet);
                    // A fresh accumulator map for each area set keeps pages from an earlier area
                    // list out of collectAreaValues; it is in place before loadAreaSubsets sends
                    // any page request.
                    mopSubsetsByMssid = new HashMap<>();
                    loadAreaSubsets(mapSet);
                    return;
                case "mw":
                    handleMopForbidSet(mapSet);
                    return;
                case "vw":
                    handleVwallSet(mapSet);
                    return;
                default:
                    return;
            }
        }
    }


    /**
     * The end index is inclusive, start + count - 1, so start 400 with 400 points covers points
     * 400 to 799. traceInfo is created on first use, and only mapCallback is told.
     */
    private void handleMapTrace(MapTrace mapTrace) {
        if (traceInfo == null) {
            traceInfo = new TraceInfo();
        }

        traceInfo.updateTrace(Integer.valueOf(mapTrace.getTid()).intValue(), mapTrace.getTraceStart().intValue(), (mapTrace.getTraceStart().intValue() + mapTrace.getPointCount().intValue()) - 1, TraceDecoder.parseTracePoints(mapTrace.getTraceValue()));
        if (mapCallback != null) {
            mapCallback.onTraceChanged();
        }
    }


    /**
     * Same update as handleMapTrace, then the next page is requested while points remain.
     */
    private void handleMapTracePage(MapTrace mapTrace) {
        if (traceInfo == null) {
            traceInfo = new TraceInfo();
        }
        traceInfo.updateTrace(Integer.valueOf(mapTrace.getTid()).intValue(), mapTrace.getTraceStart().intValue(), (mapTrace.getTraceStart().intValue() + mapTrace.getPointCount().intValue()) - 1, TraceDecoder.parseTracePoints(mapTrace.getTraceValue()));

        // 轨迹未取完时请求下一页
        if (mapTrace.getTotalCount() > mapTrace.getTraceStart() + mapTrace.getPointCount()) {
            // Each follow-up asks for tracePageSize points starting right after the last point
            // received. E.g. totalCount 950: pages start at 0, 400 and 800; if the page at 800
            // returns 150 points, 950 > 950 fails and nothing more is requested.
            MapTrace mapTrace1 = new MapTrace();
            mapTrace1.setTraceStart(mapTrace.getTraceStart() + mapTrace.getPointCount());
            mapTrace1.setPointCount(tracePageSize);
                aliProtocol.requestMapTrace(mapTrace1, new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object entity) {
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
        }
        if (mapCallback != null) {
            mapCallback.onTraceChanged();
        }
    }

    /**
     * Takes an area set list: for the current map it keeps the list in areaSubsets and an emptied
     * clone in areaSet, stores a clone on the map's RobotMapInfo, then requests each area's
     * values.
     */
    private void loadAreaSubsets(MapSet mapSet) {
        RobotMapInfo robotMapInfo;

        robotMapInfo = getRobotMapInfo(mapSet.getMid());
        if (mapInfo != null && mapSet.getMid().equals(mapInfo.mapId + "")) {
            areaSubsets = mapSet.getSubsets();

            areaSet  = mapSet.clone();
            if (areaSet.getSubsets() == null)
            areaSet.setSubsets(new ArrayList<MapSubSet>());
            else
                areaSet.getSubsets().clear();
        }
        if (robotMapInfo != null) {
            robotMapInfo.area = mapSet.clone();
            if (robotMapInfo.area.getSubsets() == null)
                robotMapInfo.area.setSubsets(new ArrayList<MapSubSet>());
        }

        // With no areas nothing will be requested, so listeners are told now.
        if (mapSet.getSubsets() == null || mapSet.getSubsets().size() == 0) {
            // With no areas no request is sent, so mapCallback is told now; the refreshMapAreas
            // callback is not called on this path.
            if (mapCallback != null) {
                mapCallback.onAreasChanged();
            }
        } else {

            for (MapSubSet mapSubSet : mapSet.getSubsets()) {
                // The request carries only the identifying fields (type "ar", msid, mssid, mid);
                // paging fields are added below when the area has a totalCount.
                MapSubSet mapSubSet2 = new MapSubSet();
                mapSubSet2.setType(MapTypeCodes.encodeSetType("ar"));
                mapSubSet2.setMsid(mapSubSet.getMsid());
                mapSubSet2.setMssid(mapSubSet.getMssid());
                mapSubSet2.setMid(mapSet.getMid());
                if (mapSubSet.getTotalCount() != null) {
                    // 区域数据按页分段请求
                    int i = 0;
                    int i2 = 0;
                    // Splits totalCount into pages of subsetPageSize: seq is the first value,
                    // count the page length and seqIndex the page number. E.g. totalCount 120
                    // gives (seq 0, count 50, index 0), (50, 50, 1) and (100, 20, 2). A totalCount
                    // of 0 sends no request for that area.
                    while (i < mapSubSet.getTotalCount().intValue()) {
                        mapSubSet2.setSeq(i);
                        if (mapSubSet.getTotalCount().intValue() - i >= subsetPageSize) {
                            mapSubSet2.setCount(subsetPageSize);
                        } else {
                            mapSubSet2.setCount(mapSubSet.getTotalCount().intValue() - i);
                        }
                        mapSubSet2.setSeqIndex(i2);
                        i2++;
                        i += mapSubSet2.getCount().intValue();

                        // One request object is reused for every page of an area, so each call
                        // sees the seq, count and seqIndex set just before it.
                        aliProtocol.requestMapSubSet(mapSubSet2, new ResultCallback<MapSubSet>() {
                            @Override
                            public void onSuccess(MapSubSet entity) {
                            }

                            @Override
                            public void onFail(int code, String msg) {
                            }
                        });

                    }
                } else {

                    // Without totalCount the area is requested in one go, with no seq, count or
                    // seqIndex set.
                    aliProtocol.requestMapSubSet(mapSubSet2, new ResultCallback<MapSubSet>() {
                        @Override
                        public void onSuccess(MapSubSet entity) {

                        }

                        @Override
                        public void onFail(int code, String msg) {

                        }
                    });
                }

            }
        }
    }

    /**
     * Handles a requested major map: picks the MapInfo to fill, then compares each piece CRC and
     * requests only pieces that changed. A null map fails the refreshMapOl callback with code -1.
     */
    private void loadMapPieces(MajorMap majorMap) {

        if (majorMap == null) {
            if (callbacks.get(CallbackKeys.refreshMapOl) != null) {
                callbacks.get(CallbackKeys.refreshMapOl).onFail(-1,null);
            }
            return;
        }
        // Cached map data is looked up by the device's did; a cached map is reused only when its
        // mapId equals the major map's mid.
        HashMap<String, String> hashMap = MapInfoCache.loadBaseInfo(aliProtocol.getIotDevice().GetIOTDeviceInfo().did);
        MapInfo cachedMapInfo = null;
        if (hashMap != null) {
            cachedMapInfo = MapInfoCache.loadMapInfo(hashMap);
            LogUtil.Logger.e(logTag," load cache map" + cachedMapInfo);
        }
        // When mapInfo already holds this map it is kept with its buffers and CRCs, so pieces
        // received earlier are not fetched again.
        if (this.mapInfo == null || this.mapInfo.mapId != Integer.valueOf(majorMap.getMid()).intValue()) {
            if (cachedMapInfo != null && cachedMapInfo.mapId == Integer.valueOf(majorMap.getMid())) {
                this.mapInfo = cachedMapInfo.clone();
                LogUtil.Logger.e(logTag," clone cache map" + cachedMapInfo);
            } else {
                this.mapInfo = new MapInfo();
                this.mapInfo.pixelWidth = majorMap.getPixel();
                this.mapInfo.init(majorMap.getPieceWidth().intValue(), majorMap.getPieceHeight().intValue(), majorMap.getCellWidth().intValue(), majorMap.getCellHeight().intValue());
                this.mapInfo.mapId = Integer.parseInt(majorMap.getMid());
                this.mapInfo.pixelWidth = majorMap.getPixel();
                // A fresh crc32 has one null slot per piece (row_piece * column_piece), so no
                // piece matches and every non-empty piece is requested.
                this.mapInfo.crc32 = new String[this.mapInfo.row_piece * this.mapInfo.column_piece];
            }
        }

        // The chosen map is cached as "CALCED_main_mapinfo_data" before any piece arrives.
        aliProtocol.getResultCache().put("CALCED_main_mapinfo_data", this.mapInfo);

        // 逐块比较CRC，只请求有变化的地图块
        boolean bUseLocalMap = true;
        // Both flags change together, only when a piece is requested, so the final test passes
        // exactly when no piece was requested.
        boolean bPieceRequested = false;
        String[] arrCRC = majorMap.getValue().split(",");
        for (int i = 0; i < arrCRC.length; i++) {
            // A piece whose device CRC string equals the stored one keeps its local buffer. E.g.
            // with four CRCs where only index 2 differs and is not the empty CRC, one request goes
            // out, for piece 2.
            if (this.mapInfo != null &&
                    this.mapInfo.mapId == Integer.valueOf(majorMap.getMid()).intValue() &&
                    arrCRC[i].equals(this.mapInfo.crc32[i])) {
                LogUtil.Logger.e(logTag," use local map index:" + i);
                bUseLocalMap = true;
            } else {
                // A piece matching empty_crc32 when piece width and height are both 100 is not
                // requested; its buffer is reset only if the stored CRC differs, and crc32 is left
                // unchanged.
                if (this.mapInfo.empty_crc32.equals(arrCRC[i]) &&
                        majorMap.getPieceWidth().intValue() == 100 && majorMap
                        .getPieceHeight().intValue() == 100) {
                    if (!arrCRC[i].equals(this.mapInfo.crc32[i]))
                        this.mapInfo.ResetMapBuffer(i);
                    LogUtil.Logger.e(logTag," use empty map index:" + i);
                } else {
                    // Any other changed piece has its buffer reset first and is requested as an
                    // "ol" minor map; the reply reaches handleMinorMapPiece.
                    if (this.mapInfo != null && this.mapInfo.mapId == Integer.valueOf(majorMap.getMid()).intValue())
                        this.mapInfo.ResetMapBuffer(i);
                    MinorMap minorMap = new MinorMap();
                    minorMap.setType(MapTypeCodes.encodeMapType("ol"));
                    minorMap.setMid(majorMap.getMid());
                    minorMap.setPieceIndex(i);
                    aliProtocol.requestMinorMap(minorMap, new ResultCallback<MinorMap>() {
                        @Override
                        public void onSuccess(MinorMap entity) {

                        }

                        @Override
                        public void onFail(int code, String msg) {

                        }
                    });
                    bUseLocalMap = false;
                    bPieceRequested = true;
                }
            }
        }


        // mapCallback hears of the map now, with local and reset pieces, before any requested
        // piece arrives.
        if (this.mapCallback != null) {
            this.mapCallback.onMapDataChanged();

        }

        // When nothing had to be fetched the refreshMapOl callback is completed here; otherwise
        // handleMinorMapPiece does it on the first piece.
        if (!bDisSendEvent && bUseLocalMap && !bPieceRequested) {
            bDisSendEvent = true;
            notifyCallback(CallbackKeys.refreshMapOl,null);
        }
    }

    /**
     * Requested wifi piece: decoded into wifiMapInfo and taken off list_wifi_minor; when none
     * remain, wifiRefreshMap is completed with null. wifiMapInfo is set up by handleWifiMajorMap
     * before pieces are requested.
     */
    private void handleWifiMinorPiece(MinorMap minorMap) {
        byte[] bytes_data = DataParseUtil.decode7zData(minorMap.getPieceValue());
        wifiMapInfo.UpdateMapBuffer(minorMap.getPieceIndex(), bytes_data);
        list_wifi_minor.remove(minorMap.getPieceIndex());
        if (list_wifi_minor.size() == 0)

            notifyCallback(CallbackKeys.wifiRefreshMap,null);
    }

    /**
     * 处理MINOR_MAP_ST  单块地图数据
     * 多地图WIFI功能   区域地图数据解析
     *
     * @param minorMap 地图数据 minormap
     */
    private void handleWifiMinorMap(MinorMap minorMap) {
        // Pushed wifi piece, applied only to the wifi map with the same id, and not to id -1;
        // wifiRefreshMap fires for each such piece, but only while mapCallback is set.
        if (wifiMapInfo != null && wifiMapInfo.mapId != -1 && Integer.valueOf(minorMap.getMid()).intValue() == wifiMapInfo.mapId) {
            byte[] bytes_data = DataParseUtil.decode7zData(minorMap.getPieceValue());
            wifiMapInfo.UpdateMapBuffer(minorMap.getPieceIndex(), bytes_data);
            if (mapCallback != null)

                notifyCallback(CallbackKeys.wifiRefreshMap,null);
        }
    }

    /**
     * Builds the wifi map and requests its pieces. wifiMapInfo is rebuilt only when absent or held
     * for another id; its crc32 becomes the device's list directly, with no comparison against
     * stored pieces.
     */
    private void handleWifiMajorMap(MajorMap majorMap) {
        if (wifiMapInfo == null || wifiMapInfo.mapId != Integer.valueOf(majorMap.getMid()).intValue()) {
            this.wifiMapInfo = new MapInfo();
            this.wifiMapInfo.init(majorMap.getPieceWidth().intValue(), majorMap.getPieceHeight().intValue(), majorMap.getCellWidth().intValue(), majorMap.getCellHeight().intValue());
            this.wifiMapInfo.mapId = Integer.parseInt(majorMap.getMid());
            this.wifiMapInfo.pixelWidth = majorMap.getPixel();
        }

        String[] arrCRC = majorMap.getValue().split(",");
        wifiMapInfo.crc32 = arrCRC;

        // The awaited list restarts on every call, so pieces from an earlier request no longer
        // count.
        list_wifi_minor.clear();
        for (int i = 0; i < arrCRC.length; i++) {
            // Opposite of the skip rule in loadMapPieces: a piece is requested unless it matches
            // empty_crc32 with piece width and height both 100. E.g. three CRCs with only index 1
            // empty at 100 x 100 give list_wifi_minor [0, 2] and two "st" requests.
            if (!this.wifiMapInfo.empty_crc32.equals(arrCRC[i]) || majorMap.getPieceWidth().intValue() != 100 || majorMap
                    .getPieceHeight().intValue() != 100) {
                list_wifi_minor.add(i);
                MinorMap minorMap = new MinorMap();
                minorMap.setType(MapTypeCodes.encodeMapType("st"));
                minorMap.setMid(majorMap.getMid());
                minorMap.setPieceIndex(i);
                aliProtocol.requestMinorMap(minorMap, new ResultCallback<MinorMap>() {
                    @Override
                    public void onSuccess(MinorMap entity) {

                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
            }
        }

        // When no piece needs fetching, the wifiRefreshMap callback is failed with code 0 rather
        // than completed.
        if (list_wifi_minor.size() == 0) {
            ResultCallback resultCallback = callbacks.get(CallbackKeys.wifiRefreshMap);
            if (resultCallback != null) {
                resultCallback.onFail(0,"MinorMap == null ");
            }
        }

        // 超时后即使地图块未全部返回也通知刷新
        new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 10 seconds after each call on the main looper and completes wifiRefreshMap
                // if pieces are still outstanding and mapCallback is set, so the caller is told
                // even when some pieces never arrive. It reads list_wifi_minor as it is at that
                // moment, which a later call may have refilled.
                if (list_wifi_minor.size() > 0 && mapCallback != null)
                    notifyCallback(CallbackKeys.wifiRefreshMap,null);
            }
        }, 10 * 1000);
    }

    /**
     * Only an area merge acknowledgement is acted on, completing mergeArea with null; other set
     * edits are ignored.
     */
    private void handleSetMapSet(MapSet mapSet) {
        if (mapSet != null) {
            String type = MapTypeCodes.decodeSetType(mapSet.getType());

            if (type.equals("ar") && "merge".equals(mapSet.getAct())) {
               notifyCallback(CallbackKeys.mergeArea,null);
            }
        }
    }



    /**
     * Takes a mop-forbid set list: for the current map the list is kept in mopWallSubsets and an
     * emptied clone in mopWallSet, a clone goes on the map's RobotMapInfo, and each subset's
     * details are requested as an "mw" subset.
     */
    private void handleMopForbidSet(MapSet mapSet) {
        RobotMapInfo robotMapInfo;

        robotMapInfo = getRobotMapInfo(mapSet.getMid());
        if (mapInfo != null && mapSet.getMid().equals(mapInfo.mapId + "")) {
            mopWallSubsets = mapSet.getSubsets();
            mopWallSet = mapSet.clone();
            if (mopWallSet.getSubsets() == null) mopWallSet.setSubsets(new ArrayList<MapSubSet>());
            else {
                mopWallSet.getSubsets().clear();
            }
        }
        if (robotMapInfo != null) {
            robotMapInfo.mopForbidArea = mapSet.clone();
            if (robotMapInfo.mopForbidArea.getSubsets() == null)
                robotMapInfo.mopForbidArea.setSubsets(new ArrayList<MapSubSet>());
        }
        // With no subsets mapCallback is told at once and nothing is requested.
        if (mapSet.getSubsets().size() == 0) {
            mapCallback.onMopForbidAreaChanged();
            return;
        }
        // Each request copies mssid and seq from the subset and msid from the set; an "mw" detail
        // result arriving as CALCED_mapsubset is merged by updateMopSubset.
        for (MapSubSet mapSubSet : mapSet.getSubsets()) {
            MapSubSet mapSubSet2 = new MapSubSet();
            mapSubSet2.setType(MapTypeCodes.encodeSetType("mw"));
            mapSubSet2.setMsid(mapSet.getMsid());
            mapSubSet2.setMssid(mapSubSet.getMssid());
            mapSubSet2.setSeq(mapSubSet.getSeq());
            mapSubSet2.setMid(mapSet.getMid());
            aliProtocol.requestMapSubSet(mapSubSet2, new ResultCallback<MapSubSet>() {
                @Override
                public void onSuccess(MapSubSet entity) {
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });

        }
    }


    /**
     * Takes a virtual-wall set list: the current-map list and an emptied clone, a per-map clone,
     * then one "vw" detail request per subset with msid, mssid and seq copied from the subset;
     * such results arriving as CALCED_mapsubset reach updateVwallSubset.
     */
    private void handleVwallSet(MapSet mapSet) {
        RobotMapInfo robotMapInfo;

        robotMapInfo = getRobotMapInfo(mapSet.getMid());
        if (mapInfo != null && mapSet.getMid().equals(mapInfo.mapId + "")) {
            vwallSubsets = mapSet.getSubsets();
            vwallSet = mapSet.clone();
            if (vwallSet.getSubsets() == null)
                vwallSet.setSubsets(new ArrayList<MapSubSet>());
            else vwallSet.getSubsets().clear();
        }
        if (robotMapInfo != null) {
            robotMapInfo.vwall = mapSet.clone();
            if (robotMapInfo.vwall.getSubsets() == null)
                robotMapInfo.vwall.setSubsets(new ArrayList<MapSubSet>());
        }
        // With no subsets listeners are told at once.
        if (mapSet.getSubsets().size() == 0 && mapCallback != null)
            mapCallback.onVwallChanged();

        // The subset list must be non-null here, because its size is read above and it is
        // iterated.
        for (MapSubSet mapSubSet : mapSet.getSubsets()) {
            MapSubSet mapSubSet2 = new MapSubSet();
            mapSubSet2.setType(MapTypeCodes.encodeSetType("vw"));
            mapSubSet2.setMsid(mapSubSet.getMsid());
            mapSubSet2.setMssid(mapSubSet.getMssid());
            mapSubSet2.setSeq(mapSubSet.getSeq());
            mapSubSet2.setMid(mapSet.getMid());
            aliProtocol.requestMapSubSet(mapSubSet2, new ResultCallback<MapSubSet>() {
                @Override
                public void onSuccess(MapSubSet entity) {

                }

                @Override
                public void onFail(int code, String msg) {

                }
            });

        }
    }

    /**
     * Add acknowledgement: the subset is appended to the current map's list and to the per-map
     * list unless an entry with the same mssid is already there, compared with equals, so ids
     * differing in case count as distinct; addMopForbidVwall is told whether or not it was
     * inserted.
     */
    private void addMopForbidSubset(MapSubSet mapSubSet) {
        RobotMapInfo robotMapInfo;

        if (mapInfo != null && mapSubSet.getMid().equals(mapInfo.mapId + "") && mopWallSubsets != null) {
            Iterator<MapSubSet> it = mopWallSubsets.iterator();
            boolean exists = false;
            while (it.hasNext()) {
                if (mapSubSet.getMssid().equals(it.next().getMssid())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                mopWallSubsets.add(mapSubSet);
            }

            mopWallSet.setSubsets(mopWallSubsets);
        }
        robotMapInfo = getRobotMapInfo(mapSubSet.getMid());

        if (robotMapInfo != null && robotMapInfo.mopForbidArea != null && robotMapInfo.mopForbidArea.getSubsets() != null) {
            Iterator<MapSubSet> it2 = robotMapInfo.mopForbidArea.getSubsets().iterator();
            boolean exists = false;
            while (it2.hasNext()) {
                if (mapSubSet.getMssid().equals(it2.next().getMssid())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                robotMapInfo.mopForbidArea.getSubsets().add(mapSubSet);
            }
        }

        notifyCallback(CallbackKeys.addMopForbidVwall,mapSubSet);
    }

    /**
     * Same add for virtual walls; each list's set also gets its count set to the list size. The
     * per-map part returns early when the mssid is already present, so the addVwall callback is
     * still called exactly once.
     */
    private void addVwallSubset(MapSubSet mapSubSet) {
        RobotMapInfo robotMapInfo;

        if (mapInfo != null && mapSubSet.getMid().equals(mapInfo.mapId + "") && vwallSubsets != null) {
            Iterator<MapSubSet> it = vwallSubsets.iterator();
            boolean exists = false;
            while (it.hasNext()) {
                if (mapSubSet.getMssid().equals(it.next().getMssid())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                vwallSubsets.add(mapSubSet);
            }
            vwallSet.setSubsets(vwallSubsets);
            vwallSet.setCount(vwallSubsets.size());
        }
        robotMapInfo = getRobotMapInfo(mapSubSet.getMid());
        if (robotMapInfo != null) {
            if (robotMapInfo.vwall.getSubsets() != null) {
                Iterator<MapSubSet> it2 = robotMapInfo.vwall.getSubsets().iterator();
                while (it2.hasNext()) {
                    if (mapSubSet.getMssid().equals(it2.next().getMssid())) {

                        notifyCallback(CallbackKeys.addVwall,mapSubSet);
                        return;
                    }
                }
            }
            robotMapInfo.vwall.getSubsets().add(mapSubSet);
            robotMapInfo.vwall.setCount(robotMapInfo.vwall.getSubsets().size());
        }
        notifyCallback(CallbackKeys.addVwall,mapSubSet);
    }

    /**
     * Delete acknowledgement: removes the first entry whose mssid matches, ignoring case, from the
     * current map's list and the per-map list; an empty mssid removes nothing. delMopForbidVwall
     * is told either way.
     */
    private void deleteMopForbidSubset(MapSubSet mapSubSet) {
        RobotMapInfo robotMapInfo;

        if (!(mopWallSubsets == null || mapInfo == null || !mapSubSet.getMid().equals(mapInfo.mapId + ""))) {
            Iterator<MapSubSet> it = mopWallSubsets.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                MapSubSet next = it.next();
                String mssid = mapSubSet.getMssid();
                if (!TextUtils.isEmpty(mssid) && mssid.equalsIgnoreCase(next.getMssid())) {
                    // Breaking right after remove keeps the iterator from advancing over the
                    // changed list, which would throw ConcurrentModificationException.
                    mopWallSubsets.remove(next);
                    break;
                }
            }

            mopWallSet.setSubsets(mopWallSubsets);
        }
        robotMapInfo = getRobotMapInfo(mapSubSet.getMid());
        if (robotMapInfo != null) {
            MapSet mapSet = robotMapInfo.getMopForbidArea();

            if (!(mapSet == null || mapSet.getSubsets() == null)) {
                for (MapSubSet mapSubSet2 : mapSet.getSubsets()) {
                    String mssid2 = mapSubSet.getMssid();
                    if (!TextUtils.isEmpty(mssid2) && mssid2.equalsIgnoreCase(mapSubSet2.getMssid())) {
                        mapSet.getSubsets().remove(mapSubSet2);
                        break;
                    }
                }
            }
        }

        notifyCallback(CallbackKeys.delMopForbidVwall,mapSubSet);
    }

    /**
     * Delete acknowledgement for walls: for the current map the entry leaves vwallSubsets and the
     * count is updated; otherwise it leaves only the per-map list.
     */
    private void deleteVwallSubset(MapSubSet mapSubSet) {
        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSubSet.getMid());
        if (mapInfo != null && mapSubSet.getMid().equals(mapInfo.mapId + "")) {
            if (vwallSubsets != null) {
                for (MapSubSet mapSubSet2 : vwallSubsets) {
                    String mssid = mapSubSet.getMssid();
                    if (!TextUtils.isEmpty(mssid) && mssid.equalsIgnoreCase(mapSubSet2.getMssid())) {
                        vwallSubsets.remove(mapSubSet2);
                        break;
                    }
                }
                vwallSet.setSubsets(vwallSubsets);
                vwallSet.setCount(vwallSubsets.size());
                if (robotMapInfo != null) {
                    // From here the per-map record and the current map share one vwallSet object,
                    // so later edits to either show in both.
                    robotMapInfo.vwall = vwallSet;
                }
            }
        } else if (!(robotMapInfo == null || robotMapInfo.vwall == null || robotMapInfo.vwall.getSubsets() == null)) {
            // Same first-match removal with an immediate break, for a map that is not the current
            // one.
            for (MapSubSet mapSubSet3 : robotMapInfo.vwall.getSubsets()) {
                String mssid2 = mapSubSet.getMssid();
                if (!TextUtils.isEmpty(mssid2) && mssid2.equalsIgnoreCase(mapSubSet3.getMssid())) {
                    robotMapInfo.vwall.getSubsets().remove(mapSubSet3);
                    break;
                }
            }
        }



        notifyCallback(CallbackKeys.delVwall,mapSubSet);
    }

    /**
     * Modify acknowledgement: copies the new value onto the first matching entry in each list
     * (mssid ignoring case; an empty mssid matches nothing), keeping the entries themselves, then
     * modMopForbidVwall is told.
     */
    private void updateMopForbidSubset(MapSubSet mapSubSet) {
        RobotMapInfo robotMapInfo;
        if (!(mapInfo == null || mopWallSubsets == null || !mapSubSet.getMid().equals(mapInfo.mapId + ""))) {
            Iterator<MapSubSet> it = mopWallSubsets.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                MapSubSet next = it.next();
                String mssid = mapSubSet.getMssid();
                if (!TextUtils.isEmpty(mssid) && mssid.equalsIgnoreCase(next.getMssid())) {
                    next.setValue(mapSubSet.getValue());
                    break;
                }
            }
        }

        robotMapInfo = getRobotMapInfo(mapSubSet.getMid());
        if (!(robotMapInfo == null || robotMapInfo.getMopForbidArea() == null || robotMapInfo.getMopForbidArea().getSubsets() == null)) {
            for (MapSubSet mapSubSet3 : robotMapInfo.getMopForbidArea().getSubsets()) {
                String mssid2 = mapSubSet.getMssid();
                if (!TextUtils.isEmpty(mssid2) && mssid2.equalsIgnoreCase(mapSubSet3.getMssid())) {
                    mapSubSet3.setValue(mapSubSet.getValue());
                    break;
                }
            }
        }

        notifyCallback(CallbackKeys.modMopForbidVwall,mapSubSet);
    }

    /**
     * Modify acknowledgement for walls: the value is copied in place, and every entry with the
     * same mssid is updated, since the loops do not stop at the first.
     */
    private void updateVwallSubsetValue(MapSubSet mapSubSet) {
        MapSubSet mapSubSet2 = mapSubSet;
        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSubSet.getMid());
        if (mapInfo != null && mapSubSet.getMid().equals(mapInfo.mapId + "") && vwallSubsets != null) {
            for (MapSubSet mapSubSet3 : vwallSubsets) {
                String mssid = mapSubSet2.getMssid();
                if (!TextUtils.isEmpty(mssid) && mssid.equalsIgnoreCase(mapSubSet3.getMssid())) {
                    mapSubSet3.setValue(mapSubSet2.getValue());
                }
            }
            vwallSet.setSubsets(vwallSubsets);
        }
        if (!(robotMapInfo == null || robotMapInfo.vwall == null || robotMapInfo.vwall.getSubsets() == null)) {
            for (MapSubSet mapSubSet4 : robotMapInfo.vwall.getSubsets()) {
                String mssid2 = mapSubSet2.getMssid();
                if (!TextUtils.isEmpty(mssid2) && mssid2.equalsIgnoreCase(mapSubSet4.getMssid())) {
                    mapSubSet4.setValue(mapSubSet2.getValue());
                }
            }
        }

        notifyCallback(CallbackKeys.modWall,mapSubSet2);
    }

    /**
     * Gathers paged area values: each page is stored by seqIndex in the area's accumulator in
     * mopSubsetsByMssid, and once all pages of an area are in they are joined with ";" and written
     * to the area entry. Listeners and refreshMapAreas are told only when no area in areaSubsets
     * is left with an empty value.
     */
    public void collectAreaValues(MapSubSet mapSubSet) {
        if (mapSubSet != null && areaSubsets != null) {
            int i = 0;
            int i2 = 0;
            for (MapSubSet mapSubSet2 : areaSubsets) {
                if (mapSubSet2.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                    // The first page of an area creates its accumulator as a clone of that page;
                    // later pages only add to its values.
                    MapSubSet mapSubSet3 = mopSubsetsByMssid.get(mapSubSet2.getMssid());
                    if (mapSubSet3 == null) {
                        mapSubSet3 = mapSubSet.clone();
                        mopSubsetsByMssid.put(mapSubSet2.getMssid(), mapSubSet3);
                    }
                    mapSubSet3.getValues().put(mapSubSet.getSeqIndex(), mapSubSet.getValue());
                    if (mapSubSet2.getTotalCount() != null) {
                        // 分页返回的数据收齐后按序拼接
                        int intValue = mapSubSet2.getTotalCount().intValue() / subsetPageSize;
                        // Pages expected = totalCount / subsetPageSize, rounded up: 120 gives 2,
                        // then 2 * 50 != 120 adds one for 3 pages, while 100 gives exactly 2.
                        // Below 50 the quotient is 0 and the single page is used directly in the
                        // else branch.
                        if (intValue > 0) {
                            HashMap<Integer, String> values = mapSubSet3.getValues();
                            if ((subsetPageSize * intValue) != mapSubSet2.getTotalCount().intValue()) {
                                intValue++;
                            }
                            // Joins values by seqIndex 0, 1, 2 and so on, so page numbers must run
                            // without gaps from 0, as loadAreaSubsets assigns them. The reply then
                            // replaces the list entry, and the old entry gets the same joined
                            // value.
                            if (values.size() == intValue) {
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int i3 = 0; i3 < mapSubSet3.getValues().size(); i3++) {
                                    String str = mapSubSet3.getValues().get(i3);
                                    if (i3 > 0) {
                                        stringBuffer.append(";");
                                    }
                                    stringBuffer.append(str);
                                }
                                mapSubSet.setValue(stringBuffer.toString());
                                areaSubsets.set(i2, mapSubSet);
                                mapSubSet2.setValue(stringBuffer.toString());
                            }
                        } else {
                            // Single-page area: the reply replaces the entry and its value is
                            // copied to the old entry. An area without totalCount only has the
                            // page recorded in its accumulator, and its entry keeps the value it
                            // had.
                            areaSubsets.set(i2, mapSubSet);
                            mapSubSet2.setValue(mapSubSet.getValue());
                        }
                    }
                }
                // i works as a flag: any area still without a value holds back the notification
                // below.
                if (TextUtils.isEmpty(mapSubSet2.getValue())) {
                    i = 1;
                }
                i2++;
            }

            areaSet.setSubsets(areaSubsets);
            // Completes refreshMapAreas with the last reply, then tells every registered listener.
            if (i == 0) {

                notifyCallback(CallbackKeys.refreshMapAreas,mapSubSet);
                Iterator<MapCallback> it = mapCallbacks.iterator();
                while (it.hasNext()) {
                    MapCallback next = it.next();
                    next.onAreasChanged();
                }
            }
        }
    }

    /**
     * Calls onSuccess on the callback stored under key, if any, and leaves it stored; an exception
     * thrown by the caller's code is caught and logged, so the handler that called this keeps
     * running.
     */
    private void notifyCallback(String key,Object o) {
        try {
            ResultCallback resultCallback = callbacks.get(key);
            if (resultCallback != null) {
                resultCallback.onSuccess(o);
            }
        } catch (Exception e) {

            LogUtil.ErrorLogger.log(e);
        }
    }
}
