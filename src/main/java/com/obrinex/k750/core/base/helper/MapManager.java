/*
 * Keeps the robot's current map, its position, its trace and its "ar", "vw" and "mw" map sets in
 * step with the device, and answers UI callbacks when replies arrive. Public request methods store
 * a MapCallback under a CallbackKeys string, build a MajorMap, MapSet, MapSubSet or similar
 * request, and send it through the robot device. The immediate success of a send is ignored, and
 * failures are usually passed straight to the caller. The data itself comes back later through
 * onResult, which dispatchResult routes by key to handlers. These handlers update mapInfo,
 * wifiMapInfo, the subset lists and the matching RobotMapInfo entries, refresh the InterMapManager
 * views and fire the stored callback through notifyCallback. A map picture arrives as a major map
 * that lists one CRC per piece, followed by one minor map for each piece that has to be fetched.
 */
package com.obrinex.k750.core.base.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.TraceInfo;
import com.obrinex.k750.mapmanager.BaseMapManager;
import com.obrinex.k750.mapmanager.CacheMapInfoHelper;
import com.obrinex.k750.mapmanager.MapCallback;
import com.obrinex.k750.aliapi.AbstractRobotDevice;
import com.obrinex.k750.aliapi.DataDistributor;
import com.obrinex.k750.aliapi.JsonUtils;
import com.obrinex.k750.robotdata.aliprotocol.data.RequestError;
import com.obrinex.k750.robotdata.aliprotocol.mode.ResultBean;
import com.obrinex.k750.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.k750.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfo;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfoV2;
import com.obrinex.k750.robotdata.ecoprotocol.data.Pos;
import com.obrinex.k750.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.k750.robotdata.ecoprotocol.map.InterMapManager;
import com.obrinex.k750.robotdata.ecoprotocol.map.TraceDataParser;
import com.obrinex.k750.robotmanager.RobotContext;
import com.obrinex.k750.robotmanager.RobotMsgBean;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.elnolor.lib_iot_client.util.DataParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends BaseMapManager, whose fields hold the state this class reads and writes: mapInfo,
 * wifiMapInfo, traceInfo, pos, area, vwall, mopForbidArea, interMapManager and mapStack.
 */
public class MapManager extends BaseMapManager {
    /**
     * The context must be an AbstractRobotDevice. Any other RobotContext fails here with a
     * ClassCastException, before any request can be sent.
     */
    public MapManager(RobotContext context){
        robot = (AbstractRobotDevice) context;
    }

    /**
     * Log tag passed to Logger.log.
     */
    private String tag = "AliMapManager";

    /**
     * Holds one callback per key string, and a later put under the same string replaces the
     * earlier one. Two requests of the same kind in flight therefore both answer to the newest
     * caller's callback. Callbacks stay stored after firing until clearCallbacks runs.
     */
    private HashMap<String,MapCallback> callbacks = new HashMap<>();

    /**
     * Collects pages of "ar" subsets, keyed by mssid. It is null until handleMapSet receives an
     * "ar" map set and replaces it with an empty map, so applyMopSubSetValue needs that map set to
     * have arrived first.
     */
    private HashMap<String, MapSubSet> pendingSubsets;

    /**
     * Subsets of the current map's "vw" set. handleVwallMapSet swaps in the list from the incoming
     * map set, and the add, delete and modify handlers edit it and then hand it to vwall.
     */
    private ArrayList<MapSubSet> vwallSubsets = new ArrayList<MapSubSet>();

    /**
     * Subsets of the current map's "ar" set. handleAreaMapSet takes this list by reference, and
     * applyMopSubSetValue fills in its values page by page.
     */
    private ArrayList<MapSubSet> areaSubsets = new ArrayList<MapSubSet>();

    /**
     * Subsets of the current map's "mw" set. handleMopMapSet replaces this list, and the "mw"
     * subset handlers edit it and then hand it to mopForbidArea.
     */
    private ArrayList<MapSubSet> mopForbidSubsets = new ArrayList<MapSubSet>();

    /**
     * Indexes of the "st" pieces that handleWifiMajorMap requested. applyWifiMinorMap removes
     * entries from it as pieces arrive and fires WIFI_REFRESH_MAP once the list is empty.
     */
    private List<Integer> pendingPieces = new ArrayList<Integer>();

    /**
     * Latch that lets REFRESH_MAP fire only once per loadMapSets call. loadMapSets clears it. It
     * is set by whichever notifies first: loadMajorMap after cache hits, or handleMinorMapPiece
     * when a fetched piece arrives.
     */
    private boolean mapRequested = false;

    /**
     * Number of points asked for in each follow-up trace request. For example, with 1000 points in
     * total and a first chunk of 400, handleMapTraceUpdate next asks for 400 points starting at
     * 400, then for points starting at 800.
     */
    private int traceLimit = 400;

    /**
     * Number of subset values per page. handleAreaMapSet uses it to split a request into pages,
     * and applyMopSubSetValue uses it to work out how many pages to wait for. Because both read
     * this one field, changing it changes the splitting and the counting together.
     */
    private int pieceBatchSize = 50;

    /**
     * Device through which every request is sent; its channel is also used to publish map data and
     * positions.
     */
    private AbstractRobotDevice robot;

    /**
     * Starts a refresh of the "ol" level map. It clears mapRequested so the coming reply may fire
     * REFRESH_MAP once more, registers the caller under REFRESH_MAP and asks for the major map. In
     * dispatchResult, a CALCED_majormap result of type 20181029 whose type is not "st" is
     * processed by loadMajorMap. Only a failed send reaches mapCallback directly from here.
     */
    @Override
    public void loadMapSets(MapCallback mapCallback) {
        mapRequested = false;
        callbacks.put(CallbackKeys.REFRESH_MAP, mapCallback);
        MajorMap majorMap = new MajorMap();
        majorMap.setType(JsonUtils.levelToCode("ol"));
        robot.getMajorMap(majorMap, new MapCallback() {
            // Nothing is done when the send succeeds; the map data is handled in dispatchResult
            // when it comes back.
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFail(int errorCode, String errorDescription) {
                mapCallback.onFail(errorCode, errorDescription);
            }
        });
    }


    @Override
    public void loadMapList(MapCallback mapCallback) {
    }

    /**
     * Handles a major map of type UPSTREAM_DATA_ID. When no map is loaded, the loaded map's id is
     * -1, or the mid differs, the old map is dropped. The position is then requested, editing in
     * the view is reset, and a blank MapInfo sized from the piece and cell sizes is built and
     * published. No pieces are requested on this path; it relies on minor maps with the same mid,
     * handled by handleMinorMap. The mid must be numeric, or Integer.valueOf throws
     * NumberFormatException.
     */
    private void handleMajorMap(MajorMap majorMap) {
        if(mapInfo==null || mapInfo.mapId==-1 || Integer.valueOf(majorMap.getMid()) != mapInfo.mapId){
            if(majorMap!=null) {
                // Clearing first nulls mapInfo, pos and the set fields and empties the subset
                // lists, so nothing of the previous map carries over into the new one.
                clearMapData();
                // The anonymous callback ignores both outcomes; requestPos only passes failures to
                // it.
                requestPos(new MapCallback<Pos>() {
                    @Override
                    public void onSuccess(Pos pos) {

                    }

                    @Override
                    public void onFail(int errorCode, String errorDescription) {

                    }
                });

                // Leaves edit mode and drops pending edits, so the view starts from the new map
                // rather than from edits made on the old one.
                if(interMapManager != null) {
                    //TODO：编辑地图退出编辑
                    interMapManager.quitEditing();
                    interMapManager.toggleTrace();
                    interMapManager.undoEdit();
                }

                // init sizes the map from piece and cell dimensions before mapId and pixelWidth
                // are set. Unlike in loadMajorMap, no CRCs from the major map are stored here.
                mapInfo = new MapInfo();
                mapInfo.init(majorMap.getPieceWidth(), majorMap.getPieceHeight(), majorMap.getCellWidth(), majorMap.getCellHeight());
                mapInfo.mapId = Integer.parseInt(majorMap.getMid());
                mapInfo.pixelWidth = majorMap.getPixel();
                //TODO：刷新主地图
                robot.getChannel().publish("CALCED_main_mapinfo_data", mapInfo);
            }
        }
        // Also runs when the id matches, so a repeated major map for the same map only causes a
        // redraw.
        if(interMapManager != null) {
            //TODO: 刷新主地图
            interMapManager.syncMap();
        }
    }

    /**
     * Writes one pushed piece into the current map. The piece is accepted only if a map is loaded,
     * its id is not -1, the mid matches and the index fits the grid; otherwise it is dropped
     * without notice. The payload goes through DataParseUtil.decode7zData into the buffer. The
     * piece's recomputed CRC is stored so that a later loadMajorMap sees the piece as current and
     * does not fetch it again.
     */
    private void handleMinorMap(MinorMap minor) {
        if (mapInfo != null && mapInfo.mapId != -1
                && Integer.valueOf(minor.getMid()) == mapInfo.mapId
                && isPieceIndexInRange(mapInfo, minor.getPieceIndex())) {
            byte[] decodeValue = DataParseUtil.decode7zData(minor.getPieceValue());
            mapInfo.UpdateMapBuffer(minor.getPieceIndex(), decodeValue);
            mapInfo.crc32[minor.getPieceIndex()] = String.valueOf(mapInfo.getPieceCrc32(minor.getPieceIndex()));
            if (interMapManager != null) {
                interMapManager.syncMap();
            }
        }
    }

    /**
     * Asks for multi-map info of the given map's mid with type "123". In dispatchResult, a
     * CALCED_mapinfo result whose type is not the "st" code goes to addMultiMapData. No callback
     * is stored here, so the caller only hears about a failed send.
     */
    @Override
    public void uploadRobotMapInfo(RobotMapInfo robotMapInfo, MapCallback mapCallback) {
        MultiMapDataInfo multiMapDataInfo = new MultiMapDataInfo();
        multiMapDataInfo.setMid(robotMapInfo.getMid());
        multiMapDataInfo.setType("123");
        robot.requestMultiMapInfo(multiMapDataInfo, new MapCallback<MultiMapDataInfo>() {
            @Override
            public void onSuccess(MultiMapDataInfo multiMapDataInfo) {
            }

            @Override
            public void onFail(int i, String s) {
                mapCallback.onFail(i,s);
            }
        });
    }

    @Override
    public void uploadMultiMapData(MultiMapDataInfoV2 multiMapDataInfo, MapCallback mapCallback) {
    }

    /**
     * Sends a map-set request of type "svw" for the current mid, or with an empty mid when no map
     * is loaded. The caller is stored under REFRESH_VWALL_MAP, which names the same "refreshMap"
     * slot as REFRESH_MAP and REFRESH_AREA_MAP, so this caller also answers those refreshes.
     */
    @Override
    public void setMapUsing(boolean isEnable, MapCallback mapCallback) {
        callbacks.put(CallbackKeys.REFRESH_VWALL_MAP, mapCallback);
        MapSet mapSet = new MapSet();
        mapSet.setType(JsonUtils.functionToCode("svw"));
        mapSet.setMid(mapInfo == null? "" : String.valueOf(mapInfo.mapId));

        robot.requestMapSet(mapSet, new MapCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet mapSet) {
            }

            @Override
            public void onFail(int i, String s) {
                mapCallback.onFail(i,s);
            }
        });
    }

    /**
     * Asks for the current map's "vw" set. The CALCED_mapset result is handled by
     * handleVwallMapSet, which then requests every subset one by one.
     */
    @Override
    public void loadMapSetting(MapCallback mapCallback) {
        callbacks.put(CallbackKeys.REFRESH_VWALL_MAP, mapCallback);
        MapSet mapSet = new MapSet();
        mapSet.setType(JsonUtils.functionToCode("vw"));
        mapSet.setMid(mapInfo == null? "" : String.valueOf(mapInfo.mapId));

        robot.requestMapSet(mapSet, new MapCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet mapSet) {

            }

            @Override
            public void onFail(int i, String s) {
                mapCallback.onFail(i,s);
            }
        });
    }

    /**
     * Asks for the current map's "mw" set, like loadMopForbidArea but using the id of the loaded
     * mapInfo rather than a passed one. The reply is handled by handleMopMapSet.
     */
    @Override
    public void loadMapInfo(MapCallback mapCallback) {
        //TODO：获取地图信息
        callbacks.put(CallbackKeys.REFRESH_MOP_FORBID_AREA, mapCallback);
        MapSet mapSet = new MapSet();
        mapSet.setType(JsonUtils.functionToCode("mw"));
        mapSet.setMid(mapInfo == null? "" : String.valueOf(mapInfo.mapId));
        robot.requestMapSet(mapSet, new MapCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet mapSet) {

            }

            @Override
            public void onFail(int i, String s) {
                mapCallback.onFail(i,s);
            }
        });
    }

    /**
     * Sends the same "mw" map-set request for the id of the given MapInfo; a null argument sends
     * an empty mid.
     */
    @Override
    public void loadMopForbidArea(MapInfo mapinfo, MapCallback mapCallback) {
        callbacks.put(CallbackKeys.REFRESH_MOP_FORBID_AREA, mapCallback);
        MapSet mapSet = new MapSet();
        mapSet.setType(JsonUtils.functionToCode("mw"));
        mapSet.setMid(mapinfo == null? "" : String.valueOf(mapinfo.mapId));
        robot.requestMapSet(mapSet, new MapCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet mapSet) {

            }

            @Override
            public void onFail(int i, String s) {
                mapCallback.onFail(i,s);
            }
        });
    }

    /**
     * Sends an "ar" map-set request for the given map's id and waits under REFRESH_AREA_MAP;
     * nothing from mapinfo except its id is sent. handleAreaMapSet then fetches each area subset,
     * and the callback fires only when every subset has a value.
     */
    @Override
    public void saveMapInfo(MapInfo mapinfo, MapCallback mapCallback) {
        callbacks.put(CallbackKeys.REFRESH_AREA_MAP, mapCallback);
        MapSet mapSet = new MapSet();
        mapSet.setType(JsonUtils.functionToCode("ar"));
        mapSet.setMid(mapinfo == null? "" : String.valueOf(mapinfo.mapId));
        robot.requestMapSet(mapSet, new MapCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet mapSet) {
            }

            @Override
            public void onFail(int i, String s) {
                mapCallback.onFail(i,s);
            }
        });
    }

    /**
     * Sends the same "ar" request using the loaded map's id. The reply resets pendingSubsets in
     * handleMapSet and starts the paged subset fetches in handleAreaMapSet.
     */
    @Override
    public void loadAreaInfo(MapCallback mapCallback) {
        callbacks.put(CallbackKeys.REFRESH_AREA_MAP, mapCallback);
        MapSet mapSet = new MapSet();
        mapSet.setType(JsonUtils.functionToCode("ar"));
        mapSet.setMid(mapInfo == null? "" : String.valueOf(mapInfo.mapId));
        robot.requestMapSet(mapSet, new MapCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet mapSet) {
            }

            @Override
            public void onFail(int i, String s) {
                mapCallback.onFail(i,s);
            }
        });
    }

    /**
     * Asks for the charge position and robot position on one map. Here mapInfo is the parameter,
     * not the field, and must be non-null. A CALCED_pos result goes to updatePos, which files a
     * position carrying another mid under that map's RobotMapInfo.
     */
    @Override
    public void requestMapPos(MapInfo mapInfo, MapCallback<Pos> mapCallback) {
        robot.getPosByMid(new String[]{"chargePos", "deebotPos"}, "" + mapInfo.mapId, new MapCallback<Pos>() {
            @Override
            public void onSuccess(Pos pos) {
            }

            @Override
            public void onFail(int i, String s) {
                mapCallback.onFail(i,s);
            }
        });
    }

    /**
     * Sends the same position request without a mid. updatePos treats a position with an empty mid
     * as the current one and stores it whole as pos.
     */
    @Override
    public void requestPos(MapCallback<Pos> mapCallback) {
        robot.getPos(new String[]{"chargePos", "deebotPos"}, new MapCallback<Pos>() {
            @Override
            public void onSuccess(Pos pos) {
            }

            @Override
            public void onFail(int i, String s) {
                mapCallback.onFail(i,s);
            }
        });
    }

    @Override
    public void loadTraceInfo(MapCallback mapCallback) {
    }

    @Override
    public String[] getMapIdList() {
        return new String[]{"+"};
    }

    @Override
    public int getPixelRatio() {
        return 1;
    }

    /**
     * Asks for the "st" level major map and waits under WIFI_REFRESH_MAP. A CALCED_majormap result
     * of type 20181029 whose type field is "st" goes to handleWifiMajorMap, which fetches the
     * needed pieces into wifiMapInfo, kept apart from the main mapInfo.
     */
    public void requestWifiMajorMap(MapCallback mapCallback) {
        callbacks.put(CallbackKeys.WIFI_REFRESH_MAP,mapCallback);
        MajorMap majorMap = new MajorMap();
        majorMap.setType(JsonUtils.levelToCode("st"));
        robot.getMajorMap(majorMap, new MapCallback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFail(int errorCode, String errorDescription) {
                mapCallback.onFail(errorCode,errorDescription);
            }
        });
    }

    /**
     * Asks for "st" multi-map info of one mid. A CALCED_mapinfo result carrying the "st" code is
     * passed, together with the WIFI_REFRESH_MAP callback, to loadMapWithCallback.
     */
    public void requestWifiMultiMap(String mid,MapCallback mapCallback) {
        callbacks.put(CallbackKeys.WIFI_REFRESH_MAP,mapCallback);
        MultiMapDataInfo multiMapDataInfo = new MultiMapDataInfo();
        multiMapDataInfo.setMid(mid);
        multiMapDataInfo.setType(JsonUtils.levelToCode("st"));
        robot.requestMultiMapInfo(multiMapDataInfo, new MapCallback<MultiMapDataInfo>() {
            @Override
            public void onSuccess(MultiMapDataInfo multiMapDataInfo) {

            }

            @Override
            public void onFail(int i, String s) {

            }
        });
    }

    /**
     * Sends a delete of one "vw" subset. Type "vw" and act "del" are written into the caller's
     * object, which is then sent. A CALCED_setmapsubset result of type "vw" with act "del" reaches
     * delVwallSubSet, which removes the entry locally and fires DEL_VWALL.
     */
    @Override
    public void setSubAreaVwall(MapSubSet mapSubSet, MapCallback mapCallback) {
        //TODO：取消虚拟墙
        callbacks.put(CallbackKeys.DEL_VWALL, mapCallback);
        mapSubSet.setType(JsonUtils.functionToCode("vw"));
        mapSubSet.setAct("del");
        robot.setMapSubSet(mapSubSet, new MapCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet mapSubSet) {
            }

            @Override
            public void onFail(int i, String s) {
                mapCallback.onFail(i,s);
            }
        });
    }

    /**
     * Sends act "divide" on an "ar" subset. An "ar" subset result whose act is "divide", in any
     * case, fires DIVIDE_AREA with that subset.
     */
    @Override
    public void setSubAreaMop(MapSubSet mapSubSet, MapCallback mapCallback) {
        //TODO：分割区域
        callbacks.put(CallbackKeys.DIVIDE_AREA, mapCallback);
        mapSubSet.setType(JsonUtils.functionToCode("ar"));
        mapSubSet.setAct("divide");
        robot.setMapSubSet(mapSubSet, new MapCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet mapSubSet) {
            }

            @Override
            public void onFail(int i, String s) {
            }
        });
    }

    /**
     * Sends act "mod" for a "mw" subset, using whatever mid the caller set. The matching
     * CALCED_setmapsubset result goes to modifyMopForbidSubSet, which copies the new value and
     * fires MOD_MOP_FORBID_VWALL.
     */
    @Override
    public void updateSubArea(MapSubSet mapSubSet, MapCallback mapCallback) {
        //TODO:修改禁拖区域/墙
        callbacks.put(CallbackKeys.MOD_MOP_FORBID_VWALL, mapCallback);
        mapSubSet.setType(JsonUtils.functionToCode("mw"));
        mapSubSet.setAct("mod");
        mapSubSet.setMid(mapSubSet.getMid());
        robot.setMapSubSet(mapSubSet, new MapCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet mapSubSet) {
            }

            @Override
            public void onFail(int i, String s) {
                mapCallback.onFail(i,s);
            }
        });
    }

    /**
     * Sends act "mod" for a "vw" subset and waits under MOD_WALL. That key is fired by
     * modifyVwallSubSet once the edit result arrives.
     */
    @Override
    public void applySubArea(MapSubSet mapSubset, MapCallback mapCallback) {
        //TODO:修改虚拟墙
        callbacks.put(CallbackKeys.MOD_WALL, mapCallback);
        mapSubset.setType(JsonUtils.functionToCode("vw"));
        mapSubset.setAct("mod");
        robot.setMapSubSet(mapSubset, new MapCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet mapSubSet) {
            }

            @Override
            public void onFail(int i, String s) {
                mapCallback.onFail(i,s);
            }
        });
    }

    /**
     * Sends the same "vw" map-set request as loadMapSetting, but for the given map's id. It
     * registers under the shared "refreshMap" slot.
     */
    @Override
    public void setMapInfoRemote(MapInfo mapInfo, MapCallback mapCallback) {
        callbacks.put(CallbackKeys.REFRESH_VWALL_MAP, mapCallback);
        MapSet mapSet = new MapSet();
        mapSet.setType(JsonUtils.functionToCode("vw"));
        mapSet.setMid(mapInfo == null? "" : String.valueOf(mapInfo.mapId));
        robot.requestMapSet(mapSet, new MapCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet mapSet) {
            }

            @Override
            public void onFail(int i, String s) {
                mapCallback.onFail(i,s);
            }
        });
    }

    /**
     * Sends an add of a "mw" subset with act "add". addMopForbidSubSet later stores it unless an
     * entry with the same mssid exists, then fires ADD_MOP_FORBID_VWALL.
     */
    @Override
    public void setSubAreaValue(MapSubSet mapSubSet, MapCallback mapCallback) {
        //TODO：新增禁拖区域
        callbacks.put(CallbackKeys.ADD_MOP_FORBID_VWALL, mapCallback);
        mapSubSet.setType(JsonUtils.functionToCode("mw"));
        mapSubSet.setMid(mapSubSet.getMid());
        mapSubSet.setAct("add");
        robot.setMapSubSet(mapSubSet, new MapCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet mapSubSet) {
            }

            @Override
            public void onFail(int i, String s) {
                mapCallback.onFail(i,s);
            }
        });
    }

    /**
     * Blanks the subset's name and sends it with whatever type and act the caller set. AREA_TYPE
     * fires when an "ar" subset result with act "mod" comes back.
     */
    @Override
    public void updateSubAreaValue(MapSubSet mapSubSet, MapCallback mapCallback) {
        callbacks.put(CallbackKeys.AREA_TYPE, mapCallback);
        mapSubSet.setName("");
        robot.setMapSubSet(mapSubSet, new MapCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet mapSubSet) {
            }

            @Override
            public void onFail(int i, String s) {
            }
        });
    }

    /**
     * Asks for a merge on an "ar" map set through setMapSet. A CALCED_setmapset result of type
     * "ar" with act "merge" fires MERGE_AREA with null.
     */
    @Override
    public void updateArea(MapSet mapSet, MapCallback mapCallback) {
        //TODO:合并区域
        callbacks.put(CallbackKeys.MERGE_AREA, mapCallback);
        mapSet.setType(JsonUtils.functionToCode("ar"));
        mapSet.setAct("merge");
        robot.setMapSet(mapSet, new MapCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet mapSet) {

            }

            @Override
            public void onFail(int i, String s) {
            }
        });
    }

    /**
     * Sends act "mod" on an "ar" subset and registers the caller under AREA_RENAME.
     */
    @Override
    public void removeSubArea(MapSubSet mapSubSet, MapCallback mapCallback) {
        callbacks.put(CallbackKeys.AREA_RENAME, mapCallback);
        mapSubSet.setType(JsonUtils.functionToCode("ar"));
        mapSubSet.setAct("mod");
        robot.setMapSubSet(mapSubSet, new MapCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet mapSubSet) {

            }

            @Override
            public void onFail(int i, String s) {
            }
        });
    }

    /**
     * Forgets every waiting caller. Later replies still update the map state but notify nobody.
     */
    @Override
    public void clearCallbacks() {
        callbacks.clear();
    }

    /** Lets the robot go: the callbacks waiting for replies and the map state are dropped. */
    public void release() {
        clearCallbacks();
        clearMapData();
    }

    /**
     * Sends an add of a "vw" subset with act "add". addVwallSubSet stores it, for the current map
     * and for that map's RobotMapInfo, unless the mssid is already present, then fires ADD_VWALL.
     */
    @Override
    public void setSubAreaBlock(MapSubSet mapSubSet, MapCallback mapCallback) {
        callbacks.put(CallbackKeys.ADD_VWALL, mapCallback);
        mapSubSet.setType(JsonUtils.functionToCode("vw"));
        mapSubSet.setAct("add");
        robot.setMapSubSet(mapSubSet, new MapCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet mapSubSet) {
            }

            @Override
            public void onFail(int i, String s) {
                mapCallback.onFail(i,s);
            }
        });
    }

    /**
     * Sends a delete of a "mw" subset with act "del". delMopForbidSubSet removes the first entry
     * with the same mssid, ignoring case, and fires DEL_MOP_FORBID_VWALL.
     */
    @Override
    public void setSubAreaCarpet(MapSubSet mapSubSet, MapCallback mapCallback) {
        callbacks.put(CallbackKeys.DEL_MOP_FORBID_VWALL, mapCallback);
        mapSubSet.setType(JsonUtils.functionToCode("mw"));
        mapSubSet.setAct("del");
        mapSubSet.setMid(mapSubSet.getMid());
        robot.setMapSubSet(mapSubSet, new MapCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet mapSubSet) {
            }

            @Override
            public void onFail(int i, String s) {
                mapCallback.onFail(i,s);
            }
        });
    }

    /**
     * Drops the loaded map and its sets. The subset lists are cleared in place, so any object
     * still holding one of these lists sees it empty. wifiMapInfo and the per-map RobotMapInfo
     * entries are left unchanged.
     */
    @Override
    public void clearMapData() {
        vwallSubsets.clear();
        areaSubsets.clear();
        mopForbidSubsets.clear();

        mapInfo = null;
        traceInfo = null;
        pos = null;
        area = null;
        vwall = null;
        if (interMapManager != null) {
            interMapManager.clearMap();
        }
    }

    public void checkRequestError(RequestError requestError) {
        switch (requestError.getName()){

        }
    }

    /**
     * Entry point for device results. from is a result code and result is the raw payload; both
     * are handed to DataDistributor.
     */
    public void onResult(String from,String result) {
        dispatchResult(from, result);
    }

    /**
     * DataDistributor.buildMapResult turns the code and payload into a ResultBean; a null result
     * is dropped. The key then picks the handler. For majormap and minormap the result type also
     * decides the path, 20181029 or UPSTREAM_DATA_ID, and any other type does nothing for them.
     */
    private void dispatchResult(String resultCode,String resultData) {
        ResultBean resultBean = DataDistributor.buildMapResult(resultCode, resultData);
        if (null == resultBean) {
            return;
        }

        // Type 20181029 leads to handleWifiMajorMap or loadMajorMap, and both request the pieces
        // they need. UPSTREAM_DATA_ID leads to handleMajorMap, which requests none.
        if(resultBean.getKey().equals("CALCED_majormap")) {
            if(resultBean.getResultType() == 20181029) {
                MajorMap majorMap = ((MajorMap) resultBean.getObject());
                // The major map's type is compared with the literal "st" here, while the minor-map
                // branch below compares against JsonUtils.levelToCode("st").
                if(majorMap!=null&&"st".equals(majorMap.getType())){
                    handleWifiMajorMap(majorMap);
                }else if(majorMap!=null){
                    loadMajorMap(majorMap);
                }
            }else if(resultBean.getResultType() == RobotMsgBean.UPSTREAM_DATA_ID) {
                handleMajorMap((MajorMap) resultBean.getObject());
            }
        } else if(resultBean.getKey().equals("CALCED_minormap")) {
            // Non-"st" pieces of type 20181029 go to handleMinorMapPiece, which checks only the
            // index. Pieces of type UPSTREAM_DATA_ID go to handleMinorMap, which also requires the
            // mid to match the loaded map.
            if(resultBean.getResultType() == 20181029) {
                MinorMap minor = ((MinorMap) resultBean.getObject());
                if(minor!=null&&JsonUtils.levelToCode("st").equals(minor.getType())) {
                    applyWifiMinorMap(minor);
                }else if(minor!=null) {
                    handleMinorMapPiece((MinorMap) resultBean.getObject());
                }
            }else if(resultBean.getResultType() == RobotMsgBean.UPSTREAM_DATA_ID) {
                MinorMap minorV2 = ((MinorMap) resultBean.getObject());
                if(minorV2!=null&&"st".equals(minorV2.getType())) {
                    handleWifiMinorMap(minorV2);
                }else {
                    handleMinorMap(minorV2);
                }
            }
        } else if(resultBean.getKey().equals("CALCED_pos")) {
            // The position is stored first and then published on the robot channel as received.
            updatePos((Pos) resultBean.getObject());
            robot.getChannel().publish("CALCED_pos", resultBean.getObject());
        } else if(resultBean.getKey().equals("CALCED_mapinfo")) {
            // Multi-map info with the "st" code is handed to loadMapWithCallback along with the
            // WIFI_REFRESH_MAP caller; any other type goes to addMultiMapData.
            MultiMapDataInfo multiMapDataInfo = ((MultiMapDataInfo) resultBean.getObject());
            String type = multiMapDataInfo.getType();
            if(JsonUtils.levelToCode("st").equals(type)) {
                MapCallback mapCallback = callbacks.get(CallbackKeys.WIFI_REFRESH_MAP);
                loadMapWithCallback(multiMapDataInfo, mapCallback);
            }else{
                addMultiMapData((MultiMapDataInfo) resultBean.getObject());
            }
        } else if(resultBean.getKey().equals("CALCED_maptrace")) {
            // Traces of type 20181029 are paged: handleMapTraceUpdate asks for the next chunk
            // until the total is reached. Traces of other types are stored once with no follow-up.
            if(resultBean.getResultType() == 20181029) {
                handleMapTraceUpdate((MapTrace) resultBean.getObject());
            }else {
                handleMapTrace((MapTrace) resultBean.getObject());
            }
        } else if(resultBean.getKey().equals("CALCED_request_error")) {
            //请求错误不做处理
        } else if(resultBean.getKey().equals("CALCED_mapset")) {
            handleMapSet((MapSet) resultBean.getObject());
        } else if(resultBean.getKey().equals("CALCED_setmapset")) {
            //TODO：合并区域完成
            handleMergeMapSet((MapSet) resultBean.getObject());
        } else if(resultBean.getKey().equals("CALCED_mapsubset")) {
            // The flag marks an edit reply (setmapsubset, true) or a fetch reply (mapsubset,
            // false). For "vw" and "mw" the two cases use different handlers.
            handleMapSubSet((MapSubSet) resultBean.getObject(),false);
        } else if(resultBean.getKey().equals("CALCED_setmapsubset")) {
            handleMapSubSet((MapSubSet) resultBean.getObject(),true);
        }
    }

    /**
     * Writes a pushed "st" piece into wifiMapInfo, under the same id and index checks as
     * handleMinorMap. It stores no CRC and does not touch pendingPieces. Each accepted piece fires
     * WIFI_REFRESH_MAP with null, but only while an interMapManager is attached.
     */
    private void handleWifiMinorMap(MinorMap minor) {
        //TODO:处理地图块信息，进行地图拼凑
        if (wifiMapInfo != null && wifiMapInfo.mapId != -1
                && Integer.valueOf(minor.getMid()) == wifiMapInfo.mapId
                && isPieceIndexInRange(wifiMapInfo, minor.getPieceIndex())){
            byte[] decodeValue = DataParseUtil.decode7zData(minor.getPieceValue());
            wifiMapInfo.UpdateMapBuffer(minor.getPieceIndex(), decodeValue);
            if(interMapManager != null) {
                //TODO：生成完整地图刷新
                notifyCallback(CallbackKeys.WIFI_REFRESH_MAP, null);
            }
        }
    }

    /**
     * Prepares wifiMapInfo for an "st" major map and requests each piece that needs data. A new
     * MapInfo is built only when none exists or the mid changed. The comma-separated CRC list then
     * replaces crc32 whole. A piece is requested when its CRC differs from empty_crc32, and every
     * piece is requested whenever the piece size is not 100 by 100. For example, with three CRCs,
     * the middle one equal to empty_crc32, and 100x100 pieces, indexes 0 and 2 are requested.
     */
    private void handleWifiMajorMap(MajorMap majorMap) {
        if(wifiMapInfo == null || wifiMapInfo.mapId != Integer.valueOf(majorMap.getMid())) {
            wifiMapInfo = new MapInfo();
            wifiMapInfo.init(majorMap.getPieceWidth(), majorMap.getPieceHeight(), majorMap.getCellWidth(), majorMap
                    .getCellHeight());
            wifiMapInfo.mapId = Integer.parseInt(majorMap.getMid());
            wifiMapInfo.pixelWidth = majorMap.getPixel();
        }
        //TODO: 从主地图CRC中获取地图块信息
        String[] majorMapCrcs = majorMap.getValue().split(",");
        wifiMapInfo.crc32 = majorMapCrcs;
        // Loops over no more pieces than both the CRC list and the grid hold. For example, a 3x3
        // grid with 12 CRCs checks 9 pieces.
        int wifiPieceCount = Math.min(majorMapCrcs.length, wifiMapInfo.row_piece * wifiMapInfo.column_piece);
        for (int i = 0; i < wifiPieceCount; i++) {
            if (!wifiMapInfo.empty_crc32.equals(majorMapCrcs[i]) || majorMap.getPieceWidth() != 100 || majorMap
                    .getPieceHeight() != 100) {
                // The index is recorded before the request goes out, so that applyWifiMinorMap can
                // tell when all pieces have come back.
                pendingPieces.add(i);
                MinorMap minorMap = new MinorMap();
                minorMap.setType(JsonUtils.levelToCode("st"));
                minorMap.setMid(majorMap.getMid());
                minorMap.setPieceIndex(i);
                //TODO:获取子地图信息
                robot.requestMinorMap(minorMap, new MapCallback<MinorMap>() {
                    @Override
                    public void onSuccess(MinorMap minorMap) {

                    }

                    @Override
                    public void onFail(int i, String s) {

                    }
                });
            }
        }

        // When no piece needs fetching, no minor map will come, so the waiting caller is failed at
        // once with code 0.
        if(pendingPieces.size() == 0) {
            MapCallback refreshMapCb = callbacks.get(CallbackKeys.WIFI_REFRESH_MAP);
            if(refreshMapCb != null) {
                refreshMapCb.onFail(0,"MinorMap == null ");
            }
        }

        // Ten seconds later, on the main looper, WIFI_REFRESH_MAP fires anyway if pieces are still
        // missing and a view is attached, so the caller gets what was collected. pendingPieces is
        // read when the timer runs, not when it is posted.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingPieces.size() > 0 && interMapManager != null) {
                    notifyCallback(CallbackKeys.WIFI_REFRESH_MAP,null);
                }
            }
        },10000);
    }

    /**
     * Routes a fetched map set by the function decoded from its type; unknown types are ignored.
     * Only the "ar" case publishes the set on the robot channel. It also starts a fresh
     * pendingSubsets before loading, so pages left from an earlier round are dropped.
     */
    private void handleMapSet(MapSet mapSet) {
        if (null != mapSet) {
            switch (JsonUtils.functionFromCode(mapSet.getType())) {
                case "ar":
                    //区域
                    robot.getChannel().publish("CALCED_main_mapset_data", mapSet);
                    pendingSubsets = new HashMap<>();
                    handleAreaMapSet(mapSet);
                    break;
                case "vw":
                    //虚拟墙
                    handleVwallMapSet(mapSet);
                    break;
                case "mw":
                    //禁拖区域
                    handleMopMapSet(mapSet);
                    break;
            }
        }
    }

    /**
     * For "ar" the act decides the path. "divide" fires DIVIDE_AREA, "mod" fires AREA_TYPE, and
     * anything else, including an empty act, is taken as one page of subset values for
     * applyMopSubSetValue. These act checks ignore case, while handleVwallSubSet and
     * handleMopSubSet switch on the exact string.
     */
    private void handleMapSubSet(MapSubSet mapSet, boolean is_setSubSet) {
        if (null != mapSet) {
            switch (JsonUtils.functionFromCode(mapSet.getType())) {
                case "ar":
                    //区域
                    if(!TextUtils.isEmpty(mapSet.getAct()) && mapSet.getAct().equalsIgnoreCase("divide")) {
                        notifyCallback(CallbackKeys.DIVIDE_AREA, mapSet);
                    }else if(!TextUtils.isEmpty(mapSet.getAct()) && mapSet.getAct().equalsIgnoreCase("mod")) {
                        notifyCallback(CallbackKeys.AREA_TYPE, mapSet);
                    }else {
                        applyMopSubSetValue(mapSet);
                    }
                    break;
                case "vw":
                    //虚拟墙
                    if(is_setSubSet){
                        handleVwallSubSet(mapSet);
                    }else {
                        updateVwallSubSet(mapSet);
                    }
                    break;
                case "mw":
                    //禁拖区域
                    if(is_setSubSet) {
                        handleMopSubSet(mapSet);
                    }else {
                        updateMopSubSet(mapSet);
                    }
                    break;
            }
        }
    }

    /**
     * Dispatches an edit reply by its exact, case-sensitive act. An empty act or any other value
     * does nothing and notifies nobody.
     */
    private void handleVwallSubSet(MapSubSet fenceInfo) {
        if (!TextUtils.isEmpty(fenceInfo.getAct())) {
            switch (fenceInfo.getAct()) {
                case "add":
                    addVwallSubSet(fenceInfo);
                    break;
                case "mod":
                    modifyVwallSubSet(fenceInfo);
                    break;
                case "del":
                    delVwallSubSet(fenceInfo);
                    break;
            }
        }
    }

    /******************************
     * 添加一个虚拟墙
     * 接收发来的mapsubSet详细结构，更新UI使用
     * @param mapSubSet 传输信息
     */
    private void addVwallSubSet(MapSubSet mapSubSet) {

        // This block applies only to the current map. The subset joins vwallSubsets unless an
        // entry with an equal mssid (case-sensitive) is already there. The list is then handed to
        // vwall, which must already exist from handleVwallMapSet. The RobotMapInfo below is
        // updated whatever the mid, so a subset for another map is still recorded there.
        if(mapInfo!=null&&mapSubSet.getMid().equals(""+mapInfo.mapId)) {
            boolean isExist = false;
            if(vwallSubsets!=null){
                for(MapSubSet o : vwallSubsets){
                    if(mapSubSet.getMssid().equals(o.getMssid())){
                        isExist = true;
                        break;
                    }
                }

                if(!isExist) {
                    //TODO:新增的虚拟墙设置
                    vwallSubsets.add(mapSubSet);
                }
                vwall.setSubsets(vwallSubsets);
                vwall.setCount(vwallSubsets.size());

            }
        }

        // From here mapInfo is a local RobotMapInfo that hides the field, and its vwall must be
        // non-null.
        RobotMapInfo mapInfo = getRobotMapInfo(mapSubSet.getMid());
        if(mapInfo!=null){
            boolean isExist = false;
            if(mapInfo.vwall.getSubsets()!=null){
                for(MapSubSet o : mapInfo.vwall.getSubsets()){
                    if(mapSubSet.getMssid().equals(o.getMssid())){
                        isExist = true;
                        break;
                    }
                }
            }

            // After an add, the count is kept equal to the list size.
            if(!isExist) {
                mapInfo.vwall.getSubsets().add(mapSubSet);
                mapInfo.vwall.setCount(mapInfo.vwall.getSubsets().size());
            }
        }

        //TODO:UI刷新
        notifyCallback(CallbackKeys.ADD_VWALL,mapSubSet);
    }

    /******************************
     * 删除一个虚拟墙
     * 接收发来的mapsubSet详细结构，更新UI使用
     * @param mapSubSet 传输信息
     */
    private void delVwallSubSet(MapSubSet mapSubSet) {
        //TODO :获取当前处理的地图信息
        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSubSet.getMid());

        // For the current map, the first entry whose mssid matches, ignoring case, is removed. The
        // loop stops right after the remove, which keeps the for-each from throwing
        // ConcurrentModificationException. An empty mssid removes nothing. That map's RobotMapInfo
        // is then pointed at the same vwall object, so both share one set.
        if(mapInfo!=null && mapSubSet.getMid().equals(""+mapInfo.mapId)) {
            if(vwallSubsets!=null) {
                for (MapSubSet o : vwallSubsets) {
                    String mssid = mapSubSet.getMssid();
                    if (!TextUtils.isEmpty(mssid) && mssid.equalsIgnoreCase(o.getMssid())) {
                        vwallSubsets.remove(o);
                        break;
                    }
                }


                //TODO：更新虚拟墙信息
                vwall.setSubsets(vwallSubsets);
                vwall.setCount(vwallSubsets.size());

                //TODO:更新地图虚拟墙信息
                if(robotMapInfo!=null){
                    robotMapInfo.vwall = vwall;
                }
            }
        }else{
            //TODO:分别刷新不同地图的虚拟墙信息
            if(robotMapInfo!=null&&robotMapInfo.vwall!=null&&robotMapInfo.vwall.getSubsets()!=null){
                // For any other mid, or when no map is loaded, only that map's RobotMapInfo list
                // is edited, with the same first-match removal, and its count is not updated.
                for (MapSubSet o : robotMapInfo.vwall.getSubsets()) {
                    String mssid = mapSubSet.getMssid();
                    if (!TextUtils.isEmpty(mssid) && mssid.equalsIgnoreCase(o.getMssid())) {
                        robotMapInfo.vwall.getSubsets().remove(o);
                        break;
                    }
                }
            }
        }



        // DEL_VWALL fires even when no entry matched.
        notifyCallback(CallbackKeys.DEL_VWALL,mapSubSet);
    }

    /******************************
     * 修改一个虚拟墙的值
     * 接收发来的mapsubSet详细结构，更新UI使用
     * @param mapSubSet 传输信息
     */
    private void modifyVwallSubSet(MapSubSet mapSubSet) {
        // Copies the new value into every matching entry, not just the first, in both the current
        // list and the map's RobotMapInfo. Nothing is removed, so the loops need no early exit.
        // The entries are changed in place, so any set sharing these lists sees the new values.
        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSubSet.getMid());
        if(mapInfo!=null && mapSubSet.getMid().equals(""+mapInfo.mapId)) {
            if(vwallSubsets!=null) {
                for (MapSubSet o : vwallSubsets) {
                    String mssid = mapSubSet.getMssid();
                    if (!TextUtils.isEmpty(mssid) && mssid.equalsIgnoreCase(o.getMssid())) {
                        o.setValue(mapSubSet.getValue());
                    }
                }
                vwall.setSubsets(vwallSubsets);
            }
        }

        if(robotMapInfo!=null&&robotMapInfo.vwall!=null&&robotMapInfo.vwall.getSubsets()!=null){
            for (MapSubSet o : robotMapInfo.vwall.getSubsets()) {
                String mssid = mapSubSet.getMssid();
                if (!TextUtils.isEmpty(mssid) && mssid.equalsIgnoreCase(o.getMssid())) {
                    o.setValue(mapSubSet.getValue());
                }
            }
        }

        notifyCallback(CallbackKeys.MOD_WALL,mapSubSet);
    }

    /******************************
     * 更新一个虚拟墙信息
     * 接收发来的mapsubSet详细结构，更新UI使用
     * @param mapSubSet 传输信息
     */
    private void updateVwallSubSet(MapSubSet mapSubSet) {

        // Logs the incoming mid next to the current map id; the current id is shown as empty when
        // no map is loaded.
        Logger.log(tag,"=====mid=>"+mapSubSet.getMid()+"=====>"+(mapInfo == null ? "" : String.valueOf(mapInfo.mapId)));

        // A matching entry gets the new value and is then replaced at its position by the incoming
        // object itself. ArrayList.set is not a structural change, so calling it inside the
        // for-each is allowed. For example, entries with mssids 1, 2 and 3 and an incoming subset
        // 2 put the incoming object at position 1.
        if(mapInfo!=null&&mapSubSet.getMid().equals(""+mapInfo.mapId)) {
            if(vwallSubsets!=null) {
                if (null != mapSubSet) {
                    int i= 0;
                    for (MapSubSet o : vwallSubsets) {
                        if (mapSubSet.getMssid().equalsIgnoreCase(o.getMssid())) {
                            o.setValue(mapSubSet.getValue());
                            //TODO：刷新虚拟墙信息
                            vwallSubsets.set(i,mapSubSet);
                        }
                        i++;
                        TextUtils.isEmpty(o.getValue());
                    }
                    vwall.setSubsets(vwallSubsets);

                }
            }
        }

        // The local mapInfo here is a RobotMapInfo that hides the field. Its vwall must be
        // non-null, and its matching entries are replaced by the incoming object in the same way.
        RobotMapInfo mapInfo = getRobotMapInfo(mapSubSet.getMid());
        if(mapInfo!=null&&mapSubSet!=null&&mapInfo.vwall.getSubsets()!=null){
            int i = 0;
            for(MapSubSet o : mapInfo.vwall.getSubsets()){
                if(mapSubSet.getMssid().equalsIgnoreCase(o.getMssid())){
                    mapInfo.vwall.getSubsets().set(i,mapSubSet);
                }
                i++;
            }
        }

        // Every stacked view reopens its map so that the replaced entries are drawn.
        if(mapSubSet!=null) {
            for (final InterMapManager item : mapStack) {
                item.onMapOpened();
            }
        }

        //TODO:UI刷新
        notifyCallback(CallbackKeys.REFRESH_VWALL_MAP,null);
    }

    /**
     * Dispatches "mw" edit replies by exact act, the same way handleVwallSubSet does for "vw".
     */
    private void handleMopSubSet(MapSubSet fenceInfo) {
        //禁拖区域
        if (!TextUtils.isEmpty(fenceInfo.getAct())) {
            switch (fenceInfo.getAct()) {
                case "add":
                    addMopForbidSubSet(fenceInfo);
                    break;
                case "mod":
                    modifyMopForbidSubSet(fenceInfo);
                    break;
                case "del":
                    delMopForbidSubSet(fenceInfo);
                    break;
            }
        }
    }

    /**
     * Adds the subset to the current map's list unless its mssid is already there, then hands the
     * list to mopForbidArea, which must exist from handleMopMapSet. The RobotMapInfo of the
     * subset's mid gets the same add without duplicates, but only when its set and list exist.
     * ADD_MOP_FORBID_VWALL fires in every case, duplicate or not.
     */
    private void addMopForbidSubSet(MapSubSet mapSubSet) {
        if(mapInfo!=null&&mapSubSet.getMid().equals(""+mapInfo.mapId)) {
            if(mopForbidSubsets!=null) {
                boolean isExist = false;
                for(MapSubSet o : mopForbidSubsets){
                    if(mapSubSet.getMssid().equals(o.getMssid())){
                        isExist = true;
                        break;
                    }
                }

                if(!isExist) {
                    mopForbidSubsets.add(mapSubSet);
                }
                mopForbidArea.setSubsets(mopForbidSubsets);
            }
        }

        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSubSet.getMid());
        if(robotMapInfo!=null && robotMapInfo.mopForbidArea != null && robotMapInfo.mopForbidArea.getSubsets()!=null){
            boolean isExist = false;
            for(MapSubSet o : robotMapInfo.mopForbidArea.getSubsets()){
                if(mapSubSet.getMssid().equals(o.getMssid())){
                    isExist = true;
                    break;
                }
            }

            if(!isExist) {
                robotMapInfo.mopForbidArea.getSubsets().add(mapSubSet);
            }
        }

        notifyCallback(CallbackKeys.ADD_MOP_FORBID_VWALL,mapSubSet);
    }

    /******************************
     * 删除一个禁拖区域
     * 接收发来的mapsubSet详细结构，更新UI使用
     * @param mapSubSet 传输信息
     */
    private void delMopForbidSubSet(MapSubSet mapSubSet) {
        // Removes the first entry whose mssid matches, ignoring case, and breaks at once so the
        // for-each does not continue over a changed list. An empty mssid matches nothing.
        if(mopForbidSubsets !=null  && mapInfo!=null &&mapSubSet.getMid().equals(""+mapInfo.mapId)) {
            for (MapSubSet o : mopForbidSubsets) {
                String mssid = mapSubSet.getMssid();
                if (!TextUtils.isEmpty(mssid) && mssid.equalsIgnoreCase(o.getMssid())) {
                    mopForbidSubsets.remove(o);
                    break;
                }
            }

            //TODO：更新禁拖区域信息
            mopForbidArea.setSubsets(mopForbidSubsets);
        }

        // The map's own copy is edited separately, whether or not it is the current map.
        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSubSet.getMid());
        if(robotMapInfo!=null){
            MapSet mapSet = robotMapInfo.getMopForbidArea();
            if(mapSet != null && mapSet.getSubsets()!=null) {
                for(MapSubSet o : mapSet.getSubsets()){
                    String mssid = mapSubSet.getMssid();
                    if (!TextUtils.isEmpty(mssid) && mssid.equalsIgnoreCase(o.getMssid())) {
                        mapSet.getSubsets().remove(o);
                        break;
                    }
                }
            }
        }

        notifyCallback(CallbackKeys.DEL_MOP_FORBID_VWALL,mapSubSet);
    }

    /******************************
     * 更新一个禁拖区域信息
     * 接收发来的mapsubSet详细结构，更新UI使用
     * @param mapSubSet 传输信息
     */
    private void modifyMopForbidSubSet(MapSubSet mapSubSet) {
        // Unlike modifyVwallSubSet, only the first match in each list gets the new value before
        // the loop breaks.
        if(mapInfo!=null&& mopForbidSubsets !=null &&mapSubSet.getMid().equals(""+mapInfo.mapId)) {
            for(MapSubSet o : mopForbidSubsets){
                String mssid = mapSubSet.getMssid();
                if (!TextUtils.isEmpty(mssid) && mssid.equalsIgnoreCase(o.getMssid())) {
                    o.setValue(mapSubSet.getValue());
                    break;
                }
            }
        }

        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSubSet.getMid());
        if(robotMapInfo!=null && robotMapInfo.getMopForbidArea() != null &&robotMapInfo.getMopForbidArea().getSubsets()!=null){
            for(MapSubSet o : robotMapInfo.getMopForbidArea().getSubsets()){
                String mssid = mapSubSet.getMssid();
                if (!TextUtils.isEmpty(mssid) && mssid.equalsIgnoreCase(o.getMssid())) {
                    o.setValue(mapSubSet.getValue());
                    break;
                }
            }
        }


        notifyCallback(CallbackKeys.MOD_MOP_FORBID_VWALL,mapSubSet);
    }

    /**
     * Installs a fetched "ar" set and fetches every subset's values. For the current map,
     * areaSubsets takes the incoming list, and area becomes a clone with an emptied subset list
     * that applyMopSubSetValue refills later. The map's RobotMapInfo gets its own clone. With no
     * subsets, the view is told at once that areas are loaded, which needs an attached
     * interMapManager. Otherwise each subset is requested, in pages when its totalCount is known.
     */
    private void handleAreaMapSet(MapSet areaMapSet) {
        RobotMapInfo robotMapInfo = getRobotMapInfo(areaMapSet.getMid());
        if(mapInfo!=null&&areaMapSet.getMid().equals(""+mapInfo.mapId)) {
            areaSubsets = areaMapSet.getSubsets();
            area = areaMapSet.clone();
            if(area.getSubsets() == null) {
                area.setSubsets(new ArrayList());
            }else {
                area.getSubsets().clear();
            }
        }

        if(robotMapInfo!=null){
            robotMapInfo.area = areaMapSet.clone();
            if(robotMapInfo.area.getSubsets() == null) {
                robotMapInfo.area.setSubsets(new ArrayList());
            }
        }

        //TODO:进行分区获取当地图区域，通知机器人
        if(areaMapSet.getSubsets().size() == 0) {
            interMapManager.onAreaLoaded();
        }else {
            for (MapSubSet mapSubSet : areaMapSet.getSubsets()) {
                MapSubSet request = new MapSubSet();
                request.setType(JsonUtils.functionToCode("ar"));
                request.setMsid(mapSubSet.getMsid());
                request.setMssid(mapSubSet.getMssid());
                request.setMid(areaMapSet.getMid());

                // Pages cover the total in steps of pieceBatchSize with a running seqIndex. For
                // example, 120 entries at 50 per page give (seq 0, count 50, index 0), (seq 50,
                // count 50, index 1) and (seq 100, count 20, index 2). applyMopSubSetValue later
                // waits for those three indexes.
                Integer totalCount = mapSubSet.getTotalCount();
                if (totalCount != null) {
                    //TODO ；分页逻辑
                    int start = 0;
                    int index = 0;
                    while (start < totalCount) {
                        request.setSeq(start);
                        request.setCount((totalCount - start) >= pieceBatchSize ? pieceBatchSize : (totalCount - start));
                        request.setSeqIndex(index++);
                        start += request.getCount();
                        robot.requestMapSubSet(request, new MapCallback<MapSubSet>() {
                            @Override
                            public void onSuccess(MapSubSet mapSubSet) {

                            }

                            @Override
                            public void onFail(int i, String s) {

                            }
                        });
                    }

                }else {
                    // Without a total, the subset is asked for once, with no seq or count set.
                    robot.requestMapSubSet(request, new MapCallback<MapSubSet>() {
                        @Override
                        public void onSuccess(MapSubSet mapSubSet) {

                        }

                        @Override
                        public void onFail(int i, String s) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Fires MERGE_AREA only for an "ar" set whose act is exactly "merge"; other types and acts are
     * ignored.
     */
    private void handleMergeMapSet(MapSet mergeMapSet) {
        if(null!=mergeMapSet){
            switch (JsonUtils.functionFromCode(mergeMapSet.getType())){
                case "ar":
                    if("merge".equals(mergeMapSet.getAct())){
                        notifyCallback(CallbackKeys.MERGE_AREA, null);
                    }
                    break;
            }
        }
    }

    /**
     * Reconciles a requested "ol" major map with what is held in memory and in the cache, and
     * fetches only pieces that changed. A null map fails the REFRESH_MAP caller with -1. If no map
     * is loaded or its id differs, the cache for this device's deviceId is used when its mapId
     * equals the major map's mid. Otherwise a blank MapInfo is built with one crc32 slot per grid
     * piece. A loaded map with the same id is kept as is.
     */
    private void loadMajorMap(MajorMap majorMap) {

        if( majorMap == null) {
            if (callbacks.get(CallbackKeys.REFRESH_MAP) != null) {
                callbacks.get(CallbackKeys.REFRESH_MAP).onFail(-1,null);
            }
            return;
        }

        // loadMapBaseInfo returns the saved paths that loadMapInfo reads; when it returns null, no
        // cache is considered.
        HashMap<String, String> pathUrlMap = CacheMapInfoHelper.loadMapBaseInfo(robot.getRobotInfo().deviceId);
        MapInfo mapInfoTmp = null;
        if(pathUrlMap!=null) {
            mapInfoTmp = CacheMapInfoHelper.loadMapInfo(pathUrlMap);
            Logger.log(tag," load cache map"+mapInfoTmp);
        }

        if(mapInfo == null || mapInfo.mapId != Integer.valueOf(majorMap.getMid())) {
            if(mapInfoTmp!=null && mapInfoTmp.mapId == Integer.valueOf(majorMap.getMid())){
                mapInfo = mapInfoTmp.clone();
                Logger.log(tag," clone cache map"+mapInfoTmp);
            }else {
                mapInfo = new MapInfo();
                mapInfo.pixelWidth = majorMap.getPixel();
                mapInfo.init(majorMap.getPieceWidth(), majorMap.getPieceHeight(), majorMap.getCellWidth(), majorMap.getCellHeight());
                mapInfo.mapId = Integer.parseInt(majorMap.getMid());
                mapInfo.pixelWidth = majorMap.getPixel();
                mapInfo.crc32 = new String[mapInfo.row_piece * mapInfo.column_piece];
            }
        }

        // Published before any piece is fetched, so listeners get the map frame, possibly already
        // holding cached content, right away.
        robot.getChannel().publish("CALCED_main_mapinfo_data", mapInfo);

        //TODO:获取所有地图CRC
        String[] majorMapCrcs = majorMap.getValue().split(",");

        boolean isCacheUsed = false;
        // Counts the pieces present in all three of the CRC list, the crc32 array and the grid.
        // For example, a 4x4 grid with 16 crc32 slots and a 20-entry CRC string gives 16.
        int pieceCount = Math.min(majorMapCrcs.length,
                Math.min(mapInfo.crc32.length, mapInfo.row_piece * mapInfo.column_piece));
        // A piece whose stored CRC equals the reported one is current and is not fetched.
        // isCacheUsed reflects only the last non-empty piece handled: a match sets it true and a
        // later fetch resets it false. So pieces (match, fetch) end with false, and pieces (fetch,
        // match) end with true.
        for (int i = 0; i < pieceCount; i++) {
            //TODO：使用缓存地图--1.CRC 相同 2.地图ID 与 缓存ID相同
            if(mapInfo!=null&& mapInfo.mapId == Integer.valueOf(majorMap.getMid()) &&majorMapCrcs[i].equals(mapInfo.crc32[i])) {
                Logger.log(tag," use local map index:"+i);
                isCacheUsed = true;
            }else {
                 // An empty 100x100 piece needs no download. Its buffer is reset only when the
                 // stored CRC differs, so a piece already known to be empty is left alone.
                 if (mapInfo.empty_crc32.equals(majorMapCrcs[i]) && majorMap.getPieceWidth() == 100 && majorMap.getPieceHeight() == 100){
                    if(!majorMapCrcs[i].equals(mapInfo.crc32[i])){
                        mapInfo.ResetMapBuffer(i);
                    }
                    Logger.log(tag," use empty map index:"+i);
                }else {

                    // The old content of a changed piece is discarded before the new one is
                    // requested.
                    if(mapInfo!=null && mapInfo.mapId == Integer.valueOf(majorMap.getMid())){
                        //TODO :重新申请内存，之前数据销毁
                        mapInfo.ResetMapBuffer(i);
                    }

                    // Each changed piece is requested separately; handleMinorMapPiece writes it in
                    // and records its new CRC.
                    MinorMap minorMap = new MinorMap();
                    minorMap.setType(JsonUtils.levelToCode("ol"));
                    minorMap.setMid(majorMap.getMid());
                    minorMap.setPieceIndex(i);
                    robot.requestMinorMap(minorMap, new MapCallback<MinorMap>() {
                        @Override
                        public void onSuccess(MinorMap minorMap) {

                        }

                        @Override
                        public void onFail(int i, String s) {

                        }
                    });
                    isCacheUsed = false;
                }
            }
        }

        //TODO:若使用缓存地图，要在此时把地图内容渲染出来
        if (interMapManager != null) {
            interMapManager.syncMap();
        }

        // When cached pieces were used, the caller is told now, before any fetched piece arrives;
        // otherwise the first arriving piece tells it.
        if(!mapRequested && isCacheUsed) {
            mapRequested = true;
            notifyCallback(CallbackKeys.REFRESH_MAP,null);
        }
    }

    /**
     * Merges one chunk of trace points into traceInfo, creating traceInfo on first use, then
     * requests the rest. The chunk covers the inclusive range from start to start plus pointCount
     * minus one; for start 400 and 400 points that is 400 to 799. A follow-up is sent while the
     * total is greater than start plus count. For example, a chunk of 200 points at 800 with a
     * total of 1000 ends the chain.
     */
    private void handleMapTraceUpdate(MapTrace mapTraceInfo) {
        if(traceInfo == null) {
            traceInfo = new TraceInfo();
        }
        traceInfo.updateTrace(Integer.valueOf(mapTraceInfo.getTid()), mapTraceInfo.getTraceStart(), Integer.valueOf(mapTraceInfo.getTraceStart()) + Integer.valueOf(mapTraceInfo.getPointCount()-1),
                TraceDataParser.parseTracePoints((mapTraceInfo.getTraceValue())));

        // 轨迹未取完时继续请求下一段
        if (mapTraceInfo.getTotalCount() > mapTraceInfo.getTraceStart() + mapTraceInfo.getPointCount()) {
            // The next request starts right after the last point received and asks for traceLimit
            // points.
            MapTrace nextTrace = new MapTrace();
            nextTrace.setTraceStart(mapTraceInfo.getTraceStart() + mapTraceInfo.getPointCount());
            nextTrace.setPointCount(traceLimit);
            robot.requestMapTrace(nextTrace, new MapCallback() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onFail(int i, String s) {

                }
            });
        }

        // The view hides its overlay after every chunk.
        if (interMapManager != null) {
            interMapManager.hideOverlay();
        }
    }



    /**
     * Does the same merge as handleMapTraceUpdate but sends no follow-up request, so only the
     * chunk received is stored.
     */
    private void handleMapTrace(MapTrace mapTraceInfo) {
        if(traceInfo == null) {
            traceInfo = new TraceInfo();
        }
        traceInfo.updateTrace(Integer.valueOf(mapTraceInfo.getTid()), mapTraceInfo.getTraceStart(), Integer.valueOf(mapTraceInfo.getTraceStart()) + Integer.valueOf(mapTraceInfo.getPointCount()-1),
                TraceDataParser.parseTracePoints((mapTraceInfo.getTraceValue())));

        if (interMapManager != null) {
            interMapManager.hideOverlay();
        }
    }


    /**
     * Stores a requested "ol" piece. Only the index is checked, not the mid, and mapInfo must
     * already exist because the range check reads it. The recomputed CRC is saved so the next
     * loadMajorMap can skip this piece. The first piece since loadMapSets fires REFRESH_MAP.
     */
    private void handleMinorMapPiece(MinorMap minor) {
        if (!isPieceIndexInRange(mapInfo, minor.getPieceIndex())) {
            return;
        }
        byte[] decodeValue = DataParseUtil.decode7zData(minor.getPieceValue());

        mapInfo.UpdateMapBuffer(minor.getPieceIndex(), decodeValue);

        mapInfo.crc32[minor.getPieceIndex()] = String.valueOf(mapInfo.getPieceCrc32(minor.getPieceIndex()));

        if (!mapRequested) {
            mapRequested = true;
            notifyCallback(CallbackKeys.REFRESH_MAP,null);
        }
        if (interMapManager != null) {
            interMapManager.syncMap();
        }
    }

    /**
     * Installs a fetched "mw" set: the current map takes the incoming list and an emptied clone,
     * and the map's RobotMapInfo gets its own clone. With no subsets, the view clears its
     * selection, which needs an attached interMapManager. Otherwise every subset is requested by
     * mssid and seq, using the set's msid. A CALCED_mapsubset reply of type "mw" is handled by
     * updateMopSubSet.
     */
    private void handleMopMapSet(MapSet mopMapSet) {

        if (mapInfo != null && mopMapSet.getMid().equals(""+mapInfo.mapId)) {

            mopForbidSubsets = mopMapSet.getSubsets();

            mopForbidArea = mopMapSet.clone();
            if(mopForbidArea.getSubsets() == null) {
                mopForbidArea.setSubsets(new ArrayList());
            }else {
                mopForbidArea.getSubsets().clear();
            }
        }

        RobotMapInfo robotMapInfo = getRobotMapInfo(mopMapSet.getMid());
        if(robotMapInfo!=null){
            robotMapInfo.mopForbidArea = mopMapSet.clone();
            if(robotMapInfo.mopForbidArea.getSubsets() == null) {
                robotMapInfo.mopForbidArea.setSubsets(new ArrayList());
            }
        }

        if (mopMapSet.getSubsets().size() == 0) {
            interMapManager.clearSelection();
        }else {
            for (final MapSubSet mapSubSet : mopMapSet.getSubsets()) {
                MapSubSet request = new MapSubSet();
                request.setType(JsonUtils.functionToCode("mw"));
                request.setMsid(mopMapSet.getMsid());
                request.setMssid(mapSubSet.getMssid());
                request.setSeq(mapSubSet.getSeq());
                request.setMid(mopMapSet.getMid());
                robot.requestMapSubSet(request, new MapCallback<MapSubSet>() {
                    @Override
                    public void onSuccess(MapSubSet mapSubSet) {
                    }

                    @Override
                    public void onFail(int i, String s) {
                    }
                });
            }
        }

    }



    /**
     * Works like handleMopMapSet for "vw" sets, except that each request takes its msid from the
     * subset, and an empty set makes the view reopen its map. CALCED_mapsubset replies of type
     * "vw" go to updateVwallSubSet, which replaces the entries in place.
     */
    private void handleVwallMapSet(MapSet vwallMapSet) {
        if (mapInfo != null && vwallMapSet.getMid().equals(""+mapInfo.mapId)) {
            vwallSubsets = vwallMapSet.getSubsets();

            vwall = vwallMapSet.clone();
            if(vwall.getSubsets() == null){
                vwall.setSubsets(new ArrayList());
            }else {
                vwall.getSubsets().clear();
            }
        }

        RobotMapInfo robotMapInfo = getRobotMapInfo(vwallMapSet.getMid());
        if(robotMapInfo!=null){
            robotMapInfo.vwall = vwallMapSet.clone();
            if(robotMapInfo.vwall.getSubsets() == null){
                robotMapInfo.vwall.setSubsets(new ArrayList());
            }
        }

        if (vwallMapSet.getSubsets().size() == 0) {
            interMapManager.onMapOpened();
        }else {
            for (final MapSubSet mapSubSet : vwallMapSet.getSubsets()) {
                MapSubSet request = new MapSubSet();
                request.setType(JsonUtils.functionToCode("vw"));
                request.setMsid(mapSubSet.getMsid());
                request.setMssid(mapSubSet.getMssid());
                request.setSeq(mapSubSet.getSeq());
                request.setMid(vwallMapSet.getMid());
                robot.requestMapSubSet(request, new MapCallback<MapSubSet>() {
                    @Override
                    public void onSuccess(MapSubSet mapSubSet) {

                    }

                    @Override
                    public void onFail(int i, String s) {

                    }
                });
            }
        }


    }

    /**
     * Stores a requested "st" piece in wifiMapInfo and fires WIFI_REFRESH_MAP once pendingPieces
     * is empty. wifiMapInfo must exist, which handleWifiMajorMap ensures when the major map came
     * first. Unlike the main map, no CRC is recorded.
     */
    private void applyWifiMinorMap(MinorMap minor) {
        //TODO:pieceValue：分页地图csv，pieceIndex：分片号
        if (!isPieceIndexInRange(wifiMapInfo, minor.getPieceIndex())) {
            return;
        }
        byte[] decodeValue = DataParseUtil.decode7zData(minor.getPieceValue());
        wifiMapInfo.UpdateMapBuffer(minor.getPieceIndex(), decodeValue);
        pendingPieces.remove(minor.getPieceIndex());

        //TODO:所有分片收集完毕更新地图
        if(pendingPieces.size() == 0) {
            notifyCallback(CallbackKeys.WIFI_REFRESH_MAP,null);
        }
    }

    /**
     * Returns true when the index fits the grid and, if crc32 is present, that array too. For
     * example, 8 by 8 pieces with 64 CRCs accept 0 to 63, while with only 60 CRCs the indexes 60
     * to 63 are refused. info must be non-null.
     */
    private boolean isPieceIndexInRange(MapInfo info, int index) {
        return index >= 0 && index < info.row_piece * info.column_piece
                && (info.crc32 == null || index < info.crc32.length);
    }

    /**
     * Calls onSuccess on the callback stored under key, or does nothing if none is stored.
     * Exceptions thrown by the callback are caught and printed, so a failing UI handler does not
     * stop the handler that called this. The callback stays registered after firing and can be
     * called again by later replies.
     */
    private void notifyCallback(String key,Object object)  {
        try {
            MapCallback mapCallback = callbacks.get(key);
            if (mapCallback != null) {
                mapCallback.onSuccess(object);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces each entry whose mssid matches, ignoring case, with the incoming object, in both
     * the current list and the map's RobotMapInfo. Using set inside the for-each is not a
     * structural change. The RobotMapInfo branch needs its mopForbidArea and its list to be
     * present. Afterwards every stacked view clears its selection.
     */
    private void updateMopSubSet(MapSubSet mapSubSet) {
        RobotMapInfo robotMapInfo = getRobotMapInfo(mapSubSet.getMid());

        if (mapInfo != null && mapSubSet.getMid().equals(""+mapInfo.mapId)) {
            int i = 0;
            for(MapSubSet o : mopForbidSubsets){
                if (mapSubSet.getMssid().equalsIgnoreCase(o.getMssid())) {
                    //TODO:刷新禁拖区域信息
                    mopForbidSubsets.set(i,mapSubSet);
                }
                i++;
            }

            mopForbidArea.setSubsets(mopForbidSubsets);
        }

        if(robotMapInfo!=null){
            int j = 0 ;
            for(MapSubSet o : robotMapInfo.mopForbidArea.getSubsets()){
                if (mapSubSet.getMssid().equalsIgnoreCase(o.getMssid())) {
                    //TODO:刷新禁拖区域信息
                    robotMapInfo.mopForbidArea.getSubsets().set(j,mapSubSet);
                }
                j++;
            }
        }

        for(InterMapManager a : mapStack){
            a.clearSelection();
        }
    }

    /**
     * 按分页收集区域子集的值，全部收齐后刷新区域
     */
    public void applyMopSubSetValue(MapSubSet mapSubSet) {
        // Each page is stored in its pendingSubsets entry under its seqIndex, so pages may arrive
        // in any order and a repeated page only overwrites itself. The page count is the total
        // divided by pieceBatchSize, rounded up. For example, 120 entries give 2 and then 3, since
        // 100 is not 120. Once all pages are in, they are joined with ";" in index order into one
        // value. A total below pieceBatchSize gives a page count of 0, so the single reply is used
        // as is.
        if (mapSubSet != null) {
            if (areaSubsets != null) {
                boolean hasEmptyValue = false;
                int i = 0;
                for (MapSubSet o : areaSubsets) {
                    if (o.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                        MapSubSet pending = pendingSubsets.get(o.getMssid());
                        if (pending == null) {
                            pending = mapSubSet.clone();
                            pendingSubsets.put(o.getMssid(), pending);
                        }
                        pending.getValues().put(mapSubSet.getSeqIndex(), mapSubSet.getValue());
                        if (o.getTotalCount() != null) {
                            int pageCount = o.getTotalCount() / pieceBatchSize;
                            if (pageCount > 0) {
                                HashMap<Integer, String> values = pending.getValues();
                                if (pieceBatchSize * pageCount != o.getTotalCount()) {
                                    pageCount++;
                                }
                                if (values.size() == pageCount) {
                                    StringBuffer buffer = new StringBuffer();
                                    // Joining indexes 0 up to size minus one relies on the
                                    // seqIndex values being 0, 1, 2 and so on, as handleAreaMapSet
                                    // assigns them.
                                    for (int j = 0; j < values.size(); j++) {
                                        String value = values.get(j);
                                        if (j > 0) {
                                            buffer.append(";");
                                        }
                                        buffer.append(value);
                                    }
                                    mapSubSet.setValue(buffer.toString());
                                    areaSubsets.set(i, mapSubSet);
                                    o.setValue(buffer.toString());
                                }
                            } else {
                                areaSubsets.set(i, mapSubSet);
                                o.setValue(mapSubSet.getValue());
                            }
                        }
                    }
                    // Every area subset is checked, matched or not, so the refresh fires only when
                    // none still has an empty value. With a null totalCount, the matching entry
                    // gets no value from this path.
                    if (TextUtils.isEmpty(o.getValue())) {
                        hasEmptyValue = true;
                    }
                    i++;
                }
                // area gets the live list. When nothing is empty, REFRESH_AREA_MAP fires with this
                // page's subset and every stacked view reloads its areas. This can happen again on
                // later pages.
                area.setSubsets(areaSubsets);
                if (!hasEmptyValue) {
                    notifyCallback(CallbackKeys.REFRESH_AREA_MAP, mapSubSet);
                    for (InterMapManager a : mapStack) {
                        a.onAreaLoaded();
                    }
                }
            }
        }
    }

    /**
     * Files a position by its mid. For another map's mid, the position goes into that map's
     * RobotMapInfo, and its robot position, if present, is copied into the current pos. For the
     * current mid, it is stored per map and only the charge position is copied. Without a mid, it
     * replaces pos whole. A non-empty mid needs mapInfo to be loaded. The first two cases need pos
     * to be set already, and in this class only the no-mid case assigns it. Afterwards every
     * stacked view toggles its trace and undoes edits.
     */
    private void updatePos(Pos posInfo) {
        if(!TextUtils.isEmpty(posInfo.getMid()) && !posInfo.getMid().equals(""+mapInfo.mapId)) {
            //其他地图的坐标信息
            RobotMapInfo robotMapInfo = getRobotMapInfo(posInfo.getMid());

            if(robotMapInfo!=null){
                robotMapInfo.pos = posInfo;
            }

            if(posInfo.getDeebotPos()!=null){
                pos.setDeebotPos(posInfo.getDeebotPos());
            }
        }else if(!TextUtils.isEmpty(posInfo.getMid())){

            //当前地图的坐标信息
            RobotMapInfo robotMapInfo = getRobotMapInfo(posInfo.getMid());
            if(robotMapInfo!=null){
                robotMapInfo.pos = posInfo;
            }

            pos.setChargePos(posInfo.getChargePos());
        }else {
            this.pos = posInfo;
        }

        for(InterMapManager a : mapStack){
            a.toggleTrace();
            a.undoEdit();
        }
    }

    /**
     * Names of the callback slots. REFRESH_MAP, REFRESH_AREA_MAP and REFRESH_VWALL_MAP all have
     * the value "refreshMap", so the three read and write one entry, and registering under any of
     * them replaces the caller stored under the others.
     */
    private static class CallbackKeys {
        public static String ADD_VWALL = "addVwall";
        public static String DEL_VWALL = "delVwall";
        public static String MOD_WALL = "modWall";
        public static String REFRESH_MOP_FORBID_AREA = "refreshMopForbidArea";
        public static String ADD_MOP_FORBID_VWALL = "addMopForbidVwall";
        public static String DEL_MOP_FORBID_VWALL = "delMopForbidVwall";
        public static String MOD_MOP_FORBID_VWALL = "modMopForbidVwall";
        public static String REFRESH_MAP = "refreshMap";
        public static String WIFI_REFRESH_MAP = "wifiRefreshMap";
        public static String AREA_TYPE = "areatype";
        public static String DIVIDE_AREA = "divideArea";
        public static String MERGE_AREA = "mergeArea";
        public static String REFRESH_AREA_MAP = "refreshMap";
        public static String REFRESH_VWALL_MAP = "refreshMap";
        public static String AREA_RENAME = "areaRename";
        public static String EDIT_MULTI_MAP = "editMultiMap";
    }
}
