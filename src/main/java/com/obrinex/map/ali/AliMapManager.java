/*
 * Keeps the app's copy of a robot's maps in step with the device. Request methods send map, set,
 * subset, trace and position queries or edits through api and park the caller's ResultCallback in
 * callbacks under a CallbackKeys name, while their direct api callbacks forward nothing but
 * failures. Device replies and pushes enter through onReceive, which handleCalced parses into a
 * Record and routes by type and code to the apply and on handlers. Those handlers rebuild or patch
 * curMapInfo, wifiMap, the vwall, area and mop-forbid subset lists and the matching per-map
 * RobotMapInfo record, then fire the parked callback through dispatchCallback and notify interMap
 * or the layerStack listeners. Two map flows share this path: the "ol" flow fills curMapInfo and
 * reuses pieces whose CRC already matches, and the "st" flow fills wifiMap and tracks outstanding
 * pieces in pendingPieces. Each key holds one callback at a time, so a newer request under the
 * same key replaces the older one's callback.
 */
package com.obrinex.map.ali;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.bean.TraceInfo;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.cache.AbstractMapManager;
import com.obrinex.cache.CacheMapInfoHelper;
import com.obrinex.cache.ResultCallback;
import com.obrinex.aliprot.ProtocolParser;
import com.obrinex.aliprot.ProtocolUtils;
import com.obrinex.aliprot.RobotDeviceBase;
import com.obrinex.u2.robotdata.wrapper.Labels;
import com.obrinex.u2.robotdata.status.Record;
import com.obrinex.u2.robotdata.ecoprotocol.data.DeviceStatus;
import com.obrinex.u2.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.u2.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.Pos;
import com.obrinex.u2.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.u2.robotdata.ecoprotocol.map.MapActionListener;
import com.obrinex.u2.robotdata.ecoprotocol.map.MapDataCodec;
import com.obrinex.u2.robotmanager.Robot;
import com.obrinex.u2.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.util.DataParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class AliMapManager extends AbstractMapManager {
    /**
     * Device transport for every request; the constructor casts the Robot to RobotDeviceBase, so
     * any other Robot type throws ClassCastException there.
     */
    private RobotDeviceBase api;
    //日志tag
    private String logTag = "AliMapManager";
    //缓存结果回调的HASH表
    private HashMap<String, ResultCallback> callbacks = new HashMap<>();

    /**
     * Names under which callbacks stores the caller waiting for a device reply. Some keys are
     * shared by several requests: REFRESH_MAP_SET_KEY by saveMapInfo and loadMapInfoList,
     * REFRESH_MOP_FORBID_AREA_KEY by deleteMapInfo and loadMapBounds, REFRESH_VWALL_KEY by both
     * loadVirtualWall forms and setRecordEnabled, AREA_TYPE_KEY by uploadMapSubSet and
     * saveVirtualWall, and WIFI_REFRESH_MAP_KEY by requestMapInfo and requestMainMap. Only the
     * most recent of them gets the reply.
     */
    private static class CallbackKeys {
        public static String ADD_VWALL_KEY = "addVwall";
        public static String DEL_VWALL_KEY = "delVwall";
        public static String MOD_WALL_KEY = "modWall";

        public static String REFRESH_MOP_FORBID_AREA_KEY = "refreshMopForbidArea";
        public static String ADD_MOP_FORBID_VWALL_KEY = "addMopForbidVwall";
        public static String DEL_MOP_FORBID_VWALL_KEY = "delMopForbidVwall";
        public static String MOD_MOP_FORBID_VWALL_KEY = "modMopForbidVwall";
        public static String REFRESH_MAP_KEY = "refreshMap";
        public static String WIFI_REFRESH_MAP_KEY = "wifiRefreshMap";
        public static String AREA_TYPE_KEY = "areatype";
        public static String DIVIDE_AREA_KEY = "divideArea";
        public static String MERGE_AREA_KEY = "mergeArea";
        public static String REFRESH_MAP_SET_KEY = "refreshMapSet";
        public static String REFRESH_VWALL_KEY = "refreshVwall";
        public static String AREA_RENAME_KEY = "areaRename";
        public static String EDIT_MULTI_MAP_KEY = "editMultiMap";
    }


    /**
     * 设备返回的VWALLSubSets
     */
    private ArrayList<MapSubSet> vwallSubsets = new ArrayList<>();

    /**
     * 设备返回的ARSubSets
     */
    private ArrayList<MapSubSet> areaSubsets = new ArrayList<>();

    /**
     * 设备返回的MWSubSets
     */
    private ArrayList<MapSubSet> mopForbidSubsets = new ArrayList<>();

    /**
     * 一张地图的分块数据未收全，未收全的片段下标
     */
    private List<Integer> pendingPieces = new ArrayList<>();

    /**
     * 地图是否刷新
     */
    private boolean mapRefreshed = false;

    /**
     * 行动轨迹的位置点分包发送大小
     */
    private int pageSize = 400;

    private Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Keeps only the transport; all map state starts empty and is filled by replies routed through
     * handleCalced.
     */
    public AliMapManager(Robot robot) {
        this.api = (RobotDeviceBase) robot;

    }

    /**
     * Starts the "ol" current-map flow. Clearing mapRefreshed lets applyMajorMap or applyMinorMap
     * fire REFRESH_MAP_KEY once for this load; the map itself arrives later as a CALCED_majormap
     * record.
     */
    @Override
    public void loadCurrentMap(ResultCallback callback) {
        mapRefreshed = false;
        callbacks.put(CallbackKeys.REFRESH_MAP_KEY, callback);
        MajorMap majorMapBean = new MajorMap();
        // handleCalced sends any major-map reply whose type is not the literal "st" to
        // applyMajorMap, which is where this request ends up.
        majorMapBean.setType(ProtocolUtils.toNumericCode("ol"));
        // The direct onSuccess does nothing because the data comes back separately through
        // onReceive; only onFail reaches the caller from here.
        api.getMajorMap(majorMapBean, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * 应用ALI的地图分块数据
     */
    private void applyMinorMapPiece(MinorMap minorMap) {
        // Applies a pushed map piece to curMapInfo, but only when a current map is set, its id is
        // not -1 and the piece's mid parses to that id; other pieces are dropped. A non-numeric
        // mid throws NumberFormatException from Integer.valueOf once the first two checks pass.
        if (curMapInfo != null && curMapInfo.mapId != -1 && Integer.valueOf(minorMap.getMid()) == curMapInfo.mapId) {
            byte[] data = DataParseUtil.decode7zData(minorMap.getPieceValue());
            curMapInfo.UpdateMapBuffer(minorMap.getPieceIndex(), data);
            // Storing the recomputed CRC of the piece lets a later applyMajorMap see this index as
            // up to date and skip fetching it again.
            curMapInfo.crc32[minorMap.getPieceIndex()] = String.valueOf(curMapInfo.getPieceCrc32(minorMap.getPieceIndex()));
            if (interMap != null) {
                interMap.onFinish();
            }
        }
    }

    /**
     * 应用地图轨迹
     */
    private void applyTrace(MapTrace mapTrace) {
        if (traceInfo == null) {
            traceInfo = new TraceInfo();
        }
        // The end index is start plus count minus one; for a trace starting at 400 with 50 points
        // the update covers 400 to 449. Pushed traces are applied as they come, with no follow-up
        // page requests.
        traceInfo.updateTrace(Integer.valueOf(mapTrace.getTid()), mapTrace.getTraceStart(), Integer.valueOf(mapTrace.getTraceStart()) + Integer.valueOf(mapTrace.getPointCount() - 1), MapDataCodec.parsePoints(mapTrace.getTraceValue()));
        if (interMap != null) {
            interMap.onReset();
        }
    }

    /**
     * 应用ALI的地图初始化查询分块数据
     */
    private void applyStartMinorMapPiece(MinorMap minorMap) {
        // Applies a pushed "st" piece to wifiMap under the same id checks as the current-map case,
        // but leaves crc32 alone. WIFI_REFRESH_MAP_KEY fires after each such piece, and only while
        // interMap is set.
        if (wifiMap != null && wifiMap.mapId != -1 && Integer.valueOf(minorMap.getMid()) == wifiMap.mapId) {
            byte[] data = DataParseUtil.decode7zData(minorMap.getPieceValue());
            wifiMap.UpdateMapBuffer(minorMap.getPieceIndex(), data);
            if (interMap != null) {
                dispatchCallback(CallbackKeys.WIFI_REFRESH_MAP_KEY, null);
            }
        }
    }


    /**
     * Handles the reply to a set edit. Only an "ar" set whose act is "merge" fires MERGE_AREA_KEY
     * with null; a null set or any other type or act is ignored.
     */
    private void onMergeAreaSet(MapSet mapSet) {
        if (mapSet == null) {
        } else {
            switch (ProtocolUtils.toTypeName(mapSet.getType())) {
                case "ar":
                    if ("merge".equals(mapSet.getAct())) {
                        dispatchCallback(CallbackKeys.MERGE_AREA_KEY, null);
                    }
                    break;
            }
        }
    }

    /**
     * Routes a mop-forbid subset edit result by its act; an empty act or one other than add, mod
     * or del is ignored and no callback fires.
     */
    private void onMopSubSetAction(MapSubSet mapSubSet) {
        if (!TextUtils.isEmpty(mapSubSet.getAct())) {
            switch (mapSubSet.getAct()) {
                case "add":
                    addMopSubSet(mapSubSet);
                    break;
                case "mod":
                    modifyMopSubSet(mapSubSet);
                    break;
                case "del":
                    removeMopSubSet(mapSubSet);
                    break;
            }
        }
    }

    /**
     * Applies a virtual-wall value change to the current map's list and to the stored record for
     * the subset's mid. The mid match uses mapId + "", so map 3 matches only the string "3".
     */
    private void modifyVwallSubSet(MapSubSet vwallSubSet) {
        RobotMapInfo mapInfo = getMapInfoById(vwallSubSet.getMid());
        if (curMapInfo != null && vwallSubSet.getMid().equals(curMapInfo.mapId + "")) {
            if (vwallSubsets != null) {
                for (MapSubSet mapSubSet : vwallSubsets) {
                    String mMssid = vwallSubSet.getMssid();
                    // There is no break, so every entry whose mssid matches, ignoring case, takes
                    // the new value; an empty mssid matches nothing.
                    if (!TextUtils.isEmpty(mMssid) && mMssid.equalsIgnoreCase(mapSubSet.getMssid())) {
                        mapSubSet.setValue(vwallSubSet.getValue());
                    }
                }
                vwall.setSubsets(vwallSubsets);
            }
        }

        // The per-map record is patched whether or not the subset belongs to the current map.
        if (mapInfo != null && mapInfo.vwall != null && mapInfo.vwall.getSubsets() != null) {
            for (MapSubSet mapSubSet : mapInfo.vwall.getSubsets()) {
                String mMssid = vwallSubSet.getMssid();
                if (!TextUtils.isEmpty(mMssid) && mMssid.equalsIgnoreCase(mapSubSet.getMssid())) {
                    mapSubSet.setValue(vwallSubSet.getValue());
                }
            }

        }
        // MOD_WALL_KEY gets the incoming subset even when no entry matched.
        dispatchCallback(CallbackKeys.MOD_WALL_KEY, vwallSubSet);
    }

    /**
     * Adds a mop-forbid subset to the current map's list when its mid matches and to the stored
     * record for that mid, skipping a list that already holds the mssid, then fires
     * ADD_MOP_FORBID_VWALL_KEY with the subset.
     */
    private void addMopSubSet(MapSubSet mVwallSubSet) {
        if (curMapInfo != null) {
            if (mVwallSubSet.getMid().equals(curMapInfo.mapId + "")) {
                if (mopForbidSubsets != null) {
                    boolean isFind = false;
                    for (MapSubSet subSet : mopForbidSubsets) {
                        // Duplicate detection here is an exact, case-sensitive comparison, while
                        // mod and del match mssid ignoring case.
                        if (mVwallSubSet.getMssid().equals(subSet.getMssid())) {
                            isFind = true;
                            break;
                        }
                    }
                    if (!isFind) {
                        mopForbidSubsets.add(mVwallSubSet);
                    }
                    mopForbidArea.setSubsets(mopForbidSubsets);
                }
            }
        }
        // Runs even when the mid is the current map, so both the shared list and the record can
        // gain the entry.
        RobotMapInfo mapInfo = getMapInfoById(mVwallSubSet.getMid());
        if (mapInfo != null && mapInfo.mopForbidArea != null && mapInfo.mopForbidArea.getSubsets() != null) {
            boolean isFind = false;
            for (MapSubSet subSet : mapInfo.mopForbidArea.getSubsets()) {
                if (mVwallSubSet.getMssid().equals(subSet.getMssid())) {
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                mapInfo.mopForbidArea.getSubsets().add(mVwallSubSet);
            }
        }
        dispatchCallback(CallbackKeys.ADD_MOP_FORBID_VWALL_KEY, mVwallSubSet);
    }

    /**
     * Same add logic as addMopSubSet for virtual walls, with the wall count kept in step with the
     * list size in both places.
     */
    private void addVwallSubSet(MapSubSet mVwallSubSet) {
        if (curMapInfo != null) {
            if (mVwallSubSet.getMid().equals(curMapInfo.mapId + "")) {
                if (vwallSubsets != null) {
                    boolean isFind = false;
                    for (MapSubSet subSet : vwallSubsets) {
                        if (mVwallSubSet.getMssid().equals(subSet.getMssid())) {
                            isFind = true;
                            break;
                        }
                    }
                    if (!isFind) {
                        vwallSubsets.add(mVwallSubSet);
                    }
                    vwall.setSubsets(vwallSubsets);
                    // The count is rewritten after every add, duplicate or not; two walls plus one
                    // new one gives 3, and a repeated mssid leaves it at 2.
                    vwall.setCount(vwallSubsets.size());
                }
            }
        }
        RobotMapInfo mapInfo = getMapInfoById(mVwallSubSet.getMid());
        if (mapInfo != null) {
            boolean isFind = false;
            if (mapInfo.vwall.getSubsets() != null) {
                for (MapSubSet subSet : mapInfo.vwall.getSubsets()) {
                    if (mVwallSubSet.getMssid().equals(subSet.getMssid())) {
                        isFind = true;
                        break;
                    }
                }
            }

            if (!isFind) {
                mapInfo.vwall.getSubsets().add(mVwallSubSet);
                mapInfo.vwall.setCount(mapInfo.vwall.getSubsets().size());
            }
        }
        dispatchCallback(CallbackKeys.ADD_VWALL_KEY, mVwallSubSet);
    }

    /**
     * Removes the first mop-forbid subset whose mssid matches ignoring case, from the current
     * map's list when the mid matches and from the stored record for that mid, then fires
     * DEL_MOP_FORBID_VWALL_KEY with the subset.
     */
    private void removeMopSubSet(MapSubSet subSet) {
        if (mopForbidSubsets != null && curMapInfo != null && subSet.getMid().equals(curMapInfo.mapId + "")) {
            for (MapSubSet mapSubSet : mopForbidSubsets) {
                String mMssid = subSet.getMssid();
                if (!TextUtils.isEmpty(mMssid) && mMssid.equalsIgnoreCase(mapSubSet.getMssid())) {
                    //删除子集
                    mopForbidSubsets.remove(mapSubSet);
                    // Breaking right after remove keeps the for-each iterator from advancing over
                    // a list it no longer tracks, which on an ArrayList can end in
                    // ConcurrentModificationException.
                    break;
                }
            }
            mopForbidArea.setSubsets(mopForbidSubsets);
        }
        RobotMapInfo mapInfo = getMapInfoById(subSet.getMid());
        if (mapInfo != null && mapInfo.getMopForbidArea() != null && mapInfo.getMopForbidArea().getSubsets() != null) {
            for (MapSubSet mapSubSet : mapInfo.getMopForbidArea().getSubsets()) {
                String mMssid = subSet.getMssid();
                if (!TextUtils.isEmpty(mMssid) && mMssid.equalsIgnoreCase(mapSubSet.getMssid())) {
                    //删除子集
                    mapInfo.getMopForbidArea().getSubsets().remove(mapSubSet);
                    break;
                }
            }
        }
        dispatchCallback(CallbackKeys.DEL_MOP_FORBID_VWALL_KEY, subSet);
    }

    /**
     * Deletes a virtual wall. For the current map, the shared list loses the entry and the record
     * is pointed at the shared vwall object; for another map only the record's own list is edited.
     */
    private void removeVwallSubSet(MapSubSet subSet) {
        RobotMapInfo mapInfo = getMapInfoById(subSet.getMid());
        if (curMapInfo != null && subSet.getMid().equals(curMapInfo.mapId + "")) {
            if (vwallSubsets != null) {
                for (MapSubSet mapSubSet : vwallSubsets) {
                    String mMssid = subSet.getMssid();
                    if (!TextUtils.isEmpty(mMssid) && mMssid.equalsIgnoreCase(mapSubSet.getMssid())) {
                        //删除子集
                        vwallSubsets.remove(mapSubSet);
                        break;
                    }
                }
                vwall.setSubsets(vwallSubsets);
                vwall.setCount(vwallSubsets.size());
                if (mapInfo != null) {
                    // After this the record and the current-map state share one MapSet, so later
                    // edits to either show up in both.
                    mapInfo.vwall = vwall;
                }
            }
        } else {
            // Only reached when the subset is not on the current map or no current map is set.
            if (mapInfo != null && mapInfo.vwall != null && mapInfo.vwall.getSubsets() != null) {
                for (MapSubSet mapSubSet : mapInfo.vwall.getSubsets()) {
                    String mMssid = subSet.getMssid();
                    if (!TextUtils.isEmpty(mMssid) && mMssid.equalsIgnoreCase(mapSubSet.getMssid())) {
                        //删除子集
                        mapInfo.vwall.getSubsets().remove(mapSubSet);
                        break;
                    }
                }

            }
        }

        dispatchCallback(CallbackKeys.DEL_VWALL_KEY, subSet);
    }

    /**
     * Takes a freshly loaded area set: the current map gets the device's subset list plus an area
     * clone whose subset list starts empty, and the stored record gets its own clone with a
     * non-null list. Each subset is then queried, and the replies come back through dispatchSubSet
     * to applyAreaSubSet.
     */
    private void onAreaSetLoaded(MapSet mapSetBean) {
        RobotMapInfo mapInfo = getMapInfoById(mapSetBean.getMid());
        if (curMapInfo != null && mapSetBean.getMid().equals(curMapInfo.mapId + "")) {
            // areaSubsets holds the device's list as given; applyAreaSubSet patches it and later
            // hands it to area.
            areaSubsets = mapSetBean.getSubsets();
            area = mapSetBean.clone();
            if (area.getSubsets() == null) {
                area.setSubsets(new ArrayList<>());
            } else {
                area.getSubsets().clear();
            }
        }

        if (mapInfo != null) {
            MapSet mapSet = mapSetBean.clone();
            if (mapSet.getSubsets() == null) {
                mapSet.setSubsets(new ArrayList<>());
            }
            mapInfo.area = mapSet;
        }
        // An empty or missing list ends the load here with interMap.onSave, and
        // REFRESH_MAP_SET_KEY is never fired for it.
        if (mapSetBean.getSubsets() == null || mapSetBean.getSubsets().size() == 0) {
            if (interMap != null) {
                interMap.onSave();
            }
            return;
        }
        // One getMapSubSet request per subset; with three subsets, three replies each reach
        // applyAreaSubSet, and REFRESH_MAP_SET_KEY fires once for each.
        for (MapSubSet subSet : mapSetBean.getSubsets()) {
            MapSubSet mapSubSet = new MapSubSet();
            mapSubSet.setType(ProtocolUtils.toTypeCode("ar"));
            // Area queries take msid from each subset, while mop-forbid queries take it from the
            // set.
            mapSubSet.setMsid(subSet.getMsid());
            mapSubSet.setMssid(subSet.getMssid());
            mapSubSet.setMid(mapSetBean.getMid());
            mapSubSet.setSeq(subSet.getSeq());
            api.getMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
                @Override
                public void onSuccess(MapSubSet data) {

                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }
    }

    /**
     * 应用ALI的地图数据
     */
    private void applyMajorMap(MajorMap majorMap) {
        // A missing payload fails the pending current-map load with code -1 and touches no state.
        if (majorMap == null) {
            if (callbacks.get(CallbackKeys.REFRESH_MAP_KEY) != null)
                callbacks.get(CallbackKeys.REFRESH_MAP_KEY).onFail(-1, null);
            return;
        }

        // Cached map info for the device category is read first, so a map the app has already seen
        // can start from its stored pieces and CRCs.
        HashMap<String, String> map = CacheMapInfoHelper.loadBaseInfo(api.getConfig().category);
        MapInfo mapInfo = null;
        if (map != null) {
            mapInfo = CacheMapInfoHelper.loadMapInfo(map);
            Logger.i(logTag, " load cache map" + mapInfo);
        }

        // curMapInfo is rebuilt only when it is absent or holds another map; a repeat reply for
        // the same map keeps its pieces.
        if (curMapInfo == null || curMapInfo.mapId != Integer.valueOf(majorMap.getMid())) {
            if (mapInfo != null && mapInfo.mapId == Integer.valueOf(majorMap.getMid())) {
                curMapInfo = mapInfo.clone();
                Logger.i(logTag, " clone cache map" + mapInfo);
            } else {
                // A fresh map gets one CRC slot per piece; 6 by 4 pieces give 24 slots, all null,
                // so every non-blank piece will be fetched.
                curMapInfo = new MapInfo();
                curMapInfo.pixelWidth = majorMap.getPixel();
                curMapInfo.init(majorMap.getPieceWidth(), majorMap.getPieceHeight(), majorMap.getCellWidth(), majorMap.getCellHeight());
                curMapInfo.mapId = Integer.parseInt(majorMap.getMid());
                curMapInfo.pixelWidth = majorMap.getPixel();
                curMapInfo.crc32 = new String[curMapInfo.row_piece * curMapInfo.column_piece];
            }

        }
        // The current map info is written to the settings store under "CALCED_main_mapinfo_data"
        // before any piece is checked or fetched.
        api.getSettingsApi().put("CALCED_main_mapinfo_data", curMapInfo);
        String[] MajorMapCrc32 = majorMap.getValue().split(",");
        // canUseLocal turns false once any piece must be fetched. For entries "a,e,b", where a
        // matches, e is empty and b must be fetched, it ends false, and the refresh callback waits
        // for applyMinorMap.
        boolean canUseLocal = true;
        for (int i = 0; i < MajorMapCrc32.length; i++) {
            // A piece whose device CRC equals the stored one is kept as is and not requested.
            if (curMapInfo != null && curMapInfo.mapId == Integer.valueOf(majorMap.getMid()) && MajorMapCrc32[i].equals(curMapInfo.crc32[i])) {
                Logger.i(logTag, " use local map index:" + i);
            } else if (curMapInfo.empty_crc32.equals(MajorMapCrc32[i]) && majorMap.getPieceWidth() == 100 && majorMap.getPieceHeight() == 100) {
                if (!MajorMapCrc32[i].equals(curMapInfo.crc32[i])) {
                    curMapInfo.ResetMapBuffer(i);
                }
                Logger.i(logTag, " use empty map index:" + i);


            } else {
                // 本地清档
                if (curMapInfo != null && curMapInfo.mapId == Integer.valueOf(majorMap.getMid())) {
                    // Clears the stale piece before fetching, so an old image does not stay shown
                    // while the request is pending.
                    curMapInfo.ResetMapBuffer(i);
                }
                // The reply to this request arrives as a CALCED_minormap record handled by
                // applyMinorMap.
                MinorMap minorMapBean = new MinorMap();
                minorMapBean.setType(ProtocolUtils.toNumericCode("ol"));
                minorMapBean.setMid(majorMap.getMid());
                minorMapBean.setPieceIndex(i);

                api.getMinorMap(minorMapBean, new ResultCallback<MinorMap>() {
                    @Override
                    public void onSuccess(MinorMap date) {
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
                canUseLocal = false;
            }
        }
        if (interMap != null) {
            interMap.onFinish();
        }
        // When every piece could be used locally, the load completes here; otherwise applyMinorMap
        // completes it. mapRefreshed keeps REFRESH_MAP_KEY to one firing per loadCurrentMap.
        if (!mapRefreshed && canUseLocal) {
            mapRefreshed = true;
            dispatchCallback(CallbackKeys.REFRESH_MAP_KEY, null);
        }
    }

    /**
     * 应用ALI的轨迹数据
     */
    private void applyMapTrace(MapTrace mapTrace) {
        // Applies one page of a requested trace and asks for the next until the total is covered.
        if (traceInfo == null) {
            traceInfo = new TraceInfo();
        }
        traceInfo.updateTrace(Integer.valueOf(mapTrace.getTid()), mapTrace.getTraceStart(), Integer.valueOf(mapTrace.getTraceStart()) + Integer.valueOf(mapTrace.getPointCount() - 1), MapDataCodec.parsePoints(mapTrace.getTraceValue()));
        // With a total of 1000 and pages of 400: the reply for 0–399 asks for 400, the reply for
        // 400–799 asks for 800, and the 200-point reply at 800 ends the chain because 1000 is not
        // greater than 1000.
        if (mapTrace.getTotalCount() > mapTrace.getTraceStart() + mapTrace.getPointCount()) {
            MapTrace nextPage = new MapTrace();
            nextPage.setTraceStart(mapTrace.getTraceStart() + mapTrace.getPointCount());
            nextPage.setPointCount(pageSize);
            api.getMapTrace(nextPage, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
        }
        if (interMap != null) {
            interMap.onReset();
        }
    }

    /**
     * 应用ALI的地图分块数据
     */
    private void applyMinorMap(MinorMap minorMap) {
        // Writes into curMapInfo with no mid check, so curMapInfo must already be set, as
        // applyMajorMap does before it requests pieces.
        byte[] data = DataParseUtil.decode7zData(minorMap.getPieceValue());
        curMapInfo.UpdateMapBuffer(minorMap.getPieceIndex(), data);
        curMapInfo.crc32[minorMap.getPieceIndex()] = String.valueOf(curMapInfo.getPieceCrc32(minorMap.getPieceIndex()));
        // REFRESH_MAP_KEY fires on the first piece that arrives, not after all requested pieces;
        // later pieces only update the buffer and call interMap.onFinish.
        if (!mapRefreshed) {
            mapRefreshed = true;
            dispatchCallback(CallbackKeys.REFRESH_MAP_KEY, null);
        }
        if (interMap != null) {
            interMap.onFinish();
        }
    }

    /**
     * 应用ALI的禁区数据
     */
    private void onMopForbidSetLoaded(MapSet mapSetBean) {
        // Loads a mop-forbid set the same way as areas: the current map keeps the device list and
        // an emptied clone, and the record gets a clone with a non-null list. Each subset is then
        // queried, and the replies are applied by replaceMopSubSet.
        if (curMapInfo != null && mapSetBean.getMid().equals(curMapInfo.mapId + "")) {
            mopForbidSubsets = mapSetBean.getSubsets();
            mopForbidArea = mapSetBean.clone();

            if (mopForbidArea.getSubsets() == null) {
                mopForbidArea.setSubsets(new ArrayList<>());
            } else {
                mopForbidArea.getSubsets().clear();
            }
        }
        RobotMapInfo mapInfo = getMapInfoById(mapSetBean.getMid());
        if (mapInfo != null) {
            mapInfo.mopForbidArea = mapSetBean.clone();

            if (mapInfo.mopForbidArea.getSubsets() == null) {
                mapInfo.mopForbidArea.setSubsets(new ArrayList<>());
            }
        }
        // There is no empty-list shortcut here; an empty set simply sends no queries.
        for (MapSubSet subSet : mapSetBean.getSubsets()) {
            MapSubSet mapSubSet = new MapSubSet();
            mapSubSet.setType(ProtocolUtils.toTypeCode("mw"));
            // Mop-forbid queries carry the set's msid rather than each subset's.
            mapSubSet.setMsid(mapSetBean.getMsid());
            mapSubSet.setMssid(subSet.getMssid());
            mapSubSet.setSeq(subSet.getSeq());
            mapSubSet.setMid(mapSetBean.getMid());
            api.getMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
                @Override
                public void onSuccess(MapSubSet data) {

                }

                @Override
                public void onFail(int code, String msg) {

                }
            });

        }

    }

    /**
     * 应用ALI的虚拟墙数据
     */
    private void onVwallSetLoaded(MapSet mapSetBean) {
        // Loads a virtual-wall set into the current map state and the record like the other set
        // loaders; each subset is then queried, and the replies go to onVwallSubSetModified.
        if (curMapInfo != null && mapSetBean.getMid().equals(curMapInfo.mapId + "")) {
            vwallSubsets = mapSetBean.getSubsets();
            vwall = mapSetBean.clone();
            if (vwall.getSubsets() == null) {
                vwall.setSubsets(new ArrayList<>());
            } else {
                vwall.getSubsets().clear();
            }
        }
        RobotMapInfo mapInfo = getMapInfoById(mapSetBean.getMid());
        if (mapInfo != null) {
            mapInfo.vwall = mapSetBean.clone();

            if (mapInfo.vwall.getSubsets() == null) {
                mapInfo.vwall.setSubsets(new ArrayList<>());
            }
        }
        // An empty wall list triggers interMap.onStart, and because no queries follow,
        // REFRESH_VWALL_KEY does not fire for this load.
        if (mapSetBean.getSubsets().size() == 0) {
            if (interMap != null) {
                interMap.onStart();
            }
        }
        for (MapSubSet subSet : mapSetBean.getSubsets()) {
            MapSubSet mapSubSet = new MapSubSet();
            mapSubSet.setType(ProtocolUtils.toTypeCode("vw"));
            mapSubSet.setMsid(subSet.getMsid());
            mapSubSet.setMssid(subSet.getMssid());
            mapSubSet.setSeq(subSet.getSeq());
            mapSubSet.setMid(mapSetBean.getMid());
            api.getMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
                @Override
                public void onSuccess(MapSubSet data) {

                }

                @Override
                public void onFail(int code, String msg) {

                }
            });

        }

    }

    /**
     * 应用ALI的地图初始化查询分块数据
     */
    private void applyStartMinorMap(MinorMap minorMap) {
        // Applies a requested "st" piece to wifiMap, which applyStartMajorMap must have created
        // first.
        byte[] data = DataParseUtil.decode7zData(minorMap.getPieceValue());
        wifiMap.UpdateMapBuffer(minorMap.getPieceIndex(), data);
        // pendingPieces.remove is called with the piece index, and WIFI_REFRESH_MAP_KEY fires as
        // soon as the list is empty.
        pendingPieces.remove(minorMap.getPieceIndex());
        if (pendingPieces.size() == 0) {
            dispatchCallback(CallbackKeys.WIFI_REFRESH_MAP_KEY, null);
        }
    }


    /**
     * 应用ALI的地图数据初始化查询
     */
    private void applyStartMajorMap(MajorMap majorMap) {
        // Starts the "st" flow: wifiMap is rebuilt only when it is absent or holds another map,
        // its CRC slots are replaced by the device's list, and every piece not counted as blank is
        // recorded in pendingPieces and requested.
        if (wifiMap == null || wifiMap.mapId != Integer.valueOf(majorMap.getMid())) {
            wifiMap = new MapInfo();
            wifiMap.init(majorMap.getPieceWidth(), majorMap.getPieceHeight(), majorMap.getCellWidth(), majorMap.getCellHeight());
            wifiMap.mapId = Integer.parseInt(majorMap.getMid());
            wifiMap.pixelWidth = majorMap.getPixel();
        }
        String[] MajorMapCrc32 = majorMap.getValue().split(",");
        // wifiMap takes the device's CRC strings directly and never compares them with earlier
        // values, so every non-blank piece is requested on each call.
        wifiMap.crc32 = MajorMapCrc32;
        pendingPieces.clear();
        for (int i = 0; i < MajorMapCrc32.length; i++) {
            // 空白分块不需要请求
            if (!wifiMap.empty_crc32.equals(MajorMapCrc32[i]) || majorMap.getPieceWidth() != 100 || majorMap.getPieceHeight() != 100) {
                // A piece is requested unless its CRC is the blank value and pieces are 100 by
                // 100; with 120 by 120 pieces even blank CRCs are fetched.
                pendingPieces.add(i);
                MinorMap minorMapBean = new MinorMap();
                minorMapBean.setType(ProtocolUtils.toNumericCode("st"));
                minorMapBean.setMid(majorMap.getMid());
                minorMapBean.setPieceIndex(i);
                api.getMinorMap(minorMapBean, new ResultCallback<MinorMap>() {
                    @Override
                    public void onSuccess(MinorMap date) {
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
            }

        }
        // A map whose pieces are all blank sends no requests and reports onFail with code 0 to
        // WIFI_REFRESH_MAP_KEY.
        if (pendingPieces.size() == 0) {
            ResultCallback callback = callbacks.get(CallbackKeys.WIFI_REFRESH_MAP_KEY);
            if (callback != null) {
                callback.onFail(0, "MinorMap == null ");
            }
        }
        // Ten seconds later, if pieces are still pending and interMap is set, WIFI_REFRESH_MAP_KEY
        // gets success anyway with a partly filled wifiMap. The check reads pendingPieces when it
        // runs, so a newer start within those ten seconds decides what this check sees.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingPieces.size() > 0 && interMap != null) {
                    dispatchCallback(CallbackKeys.WIFI_REFRESH_MAP_KEY, null);
                }
            }
        }, 10 * 1000);
    }

    /**
     * Success goes to the callback stored under the key, which stays registered and can fire
     * again. An exception thrown by the callback is printed and swallowed so that record handling
     * continues.
     */
    private void dispatchCallback(String key, Object data) {
        try {
            ResultCallback callback = callbacks.get(key);
            if (callback != null)
                callback.onSuccess(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the value of the first mop-forbid subset whose mssid matches ignoring case, in the
     * current map's list when the mid matches and in the record for that mid, then fires
     * MOD_MOP_FORBID_VWALL_KEY with the incoming subset.
     */
    private void modifyMopSubSet(MapSubSet subSet) {
        if (curMapInfo != null && mopForbidSubsets != null && subSet.getMid().equals(curMapInfo.mapId + "")) {
            for (MapSubSet mapSubSet : mopForbidSubsets) {
                String mMssid = subSet.getMssid();
                if (!TextUtils.isEmpty(mMssid) && mMssid.equalsIgnoreCase(mapSubSet.getMssid())) {
                    mapSubSet.setValue(subSet.getValue());
                    break;
                }
            }

        }

        RobotMapInfo mapInfo = getMapInfoById(subSet.getMid());
        if (mapInfo != null && mapInfo.getMopForbidArea() != null && mapInfo.getMopForbidArea().getSubsets() != null) {
            for (MapSubSet mapSubSet : mapInfo.getMopForbidArea().getSubsets()) {
                String mMssid = subSet.getMssid();
                if (!TextUtils.isEmpty(mMssid) && mMssid.equalsIgnoreCase(mapSubSet.getMssid())) {
                    mapSubSet.setValue(subSet.getValue());
                    break;
                }
            }

        }
        dispatchCallback(CallbackKeys.MOD_MOP_FORBID_VWALL_KEY, subSet);
    }

    /**
     * Applies a mop-forbid query reply by swapping in the whole subset object wherever the mssid
     * matches, in the current list and in the record, then clears the layers and fires
     * REFRESH_MOP_FORBID_AREA_KEY.
     */
    private void replaceMopSubSet(MapSubSet subSet) {
        RobotMapInfo mapInfo = getMapInfoById(subSet.getMid());
        if (curMapInfo != null && subSet.getMid().equals(curMapInfo.mapId + "")) {
            int i = 0;
            for (MapSubSet mapSubSet : mopForbidSubsets) {
                if (mapSubSet.getMssid().equalsIgnoreCase(subSet.getMssid())) {
                    // set replaces an element without changing the list's size, so the for-each
                    // iteration can continue over every match.
                    mopForbidSubsets.set(i, subSet);
                }
                i++;
            }
            mopForbidArea.setSubsets(mopForbidSubsets);

        }
        if (mapInfo != null) {
            int i = 0;
            for (MapSubSet mapSubSet : mapInfo.mopForbidArea.getSubsets()) {
                if (mapSubSet.getMssid().equalsIgnoreCase(subSet.getMssid())) {
                    mapInfo.mopForbidArea.getSubsets().set(i, subSet);
                }
                i++;
            }

        }
        // Each layer listener is cleared after the swap so the forbidden areas are drawn again
        // from the updated lists.
        for (MapActionListener listener : layerStack) {
            listener.onClear();
        }
        dispatchCallback(CallbackKeys.REFRESH_MOP_FORBID_AREA_KEY, null);
    }

    /**
     * Applies a virtual-wall query reply by replacing every entry whose mssid matches, in the
     * current list and in the record, then calls onStart on each layer and fires REFRESH_VWALL_KEY
     * with null.
     */
    private void onVwallSubSetModified(MapSubSet subSet) {
        Logger.i(logTag, "=====mid=>" + subSet.getMid() + "=====>" + (curMapInfo == null ? -1 : curMapInfo.mapId));
        if (curMapInfo != null && subSet.getMid().equals(curMapInfo.mapId + "") && subSet != null) {
            if (vwallSubsets != null) {
                int i = 0;
                for (MapSubSet mapSubSet : vwallSubsets) {
                    if (mapSubSet.getMssid().equalsIgnoreCase(subSet.getMssid())) {
                        vwallSubsets.set(i, subSet);
                    }
                    i++;
                }
                vwall.setSubsets(vwallSubsets);
            }
        }
        RobotMapInfo mapInfo = getMapInfoById(subSet.getMid());
        if (mapInfo != null && subSet != null && mapInfo.vwall.getSubsets() != null) {
            int i = 0;
            for (MapSubSet mapSubSet : mapInfo.vwall.getSubsets()) {
                if (mapSubSet.getMssid().equalsIgnoreCase(subSet.getMssid())) {
                    mapInfo.vwall.getSubsets().set(i, subSet);
                }
                i++;
            }
        }
        if (subSet != null) {
            for (MapActionListener listener : layerStack) {
                listener.onStart();
            }
        }
        dispatchCallback(CallbackKeys.REFRESH_VWALL_KEY, null);
    }

    /**
     * Stores a position. A pos for another map, or arriving while no map is current, goes into
     * that map's record, and only its robot position is copied into this.pos. A pos for the
     * current map, or one without a mid, replaces this.pos whole.
     */
    private void applyPos(Pos pos) {
        if (!TextUtils.isEmpty(pos.getMid()) && (curMapInfo == null || !pos.getMid().equals(curMapInfo.mapId + ""))) {
            RobotMapInfo mapInfo = getMapInfoById(pos.getMid());
            if (mapInfo != null) {
                mapInfo.pos = pos;
            }
            if (this.pos == null) {
                this.pos = new Pos();
            }
            // The charger position in this.pos is kept, so a position reported on another map
            // moves only the robot marker.
            if (pos.getDeebotPos() != null) {
                this.pos.setDeebotPos(pos.getDeebotPos());
            }
        } else {
            // In this branch a non-empty mid can only be the current map's, because the first
            // condition failed.
            if (!TextUtils.isEmpty(pos.getMid())) {
                RobotMapInfo mapInfo = getMapInfoById(pos.getMid());
                if (mapInfo != null) {
                    mapInfo.pos = pos;
                }
                if (pos.getMid().equals(curMapInfo.mapId + "")) {
                    this.pos = pos;
                }
            } else {
                this.pos = pos;
            }
        }

        // Each layer is stopped and resumed so that it redraws with the new position.
        for (MapActionListener listener : layerStack) {
            listener.onStop();
            listener.onResume();
        }
    }

    /**
     * 应用ALI的新地图数据
     */
    private void applyNewMajorMap(MajorMap majorMap) {
        // Handles a pushed major map. Only a different map id, or no usable current map, resets
        // the state; a push for the same map just calls interMap.onFinish.
        if (majorMap != null && (curMapInfo == null || curMapInfo.mapId == -1 || Integer.valueOf(majorMap.getMid()) != curMapInfo.mapId)) {
            // Clearing first drops the old map's walls, areas, trace and position, and interMap
            // gets onCancel before the pause, stop and resume cycle.
            clearMapCache();
            if (interMap != null) {
                interMap.onPause();
                interMap.onStop();
                interMap.onResume();
            }

            // The new map starts empty and no pieces are requested here; they arrive as pushed
            // pieces handled by applyMinorMapPiece.
            curMapInfo = new MapInfo();
            curMapInfo.init(majorMap.getPieceWidth(), majorMap.getPieceHeight(), majorMap.getCellWidth(), majorMap.getCellHeight());
            curMapInfo.mapId = Integer.parseInt(majorMap.getMid());
            curMapInfo.pixelWidth = majorMap.getPixel();

            api.getSettingsApi().put("CALCED_main_mapinfo_data", curMapInfo);
        }
        if (interMap != null) {
            interMap.onFinish();
        }
    }

    /**
     * 分发地图设置数据
     */
    private void dispatchMapSet(MapSet mapSet) {
        // Routes a loaded set by its type name; a null set or any other type is ignored.
        if (mapSet == null) {
        } else {
            switch (ProtocolUtils.toTypeName(mapSet.getType())) {
                case "ar":
                    // Area sets are also written to the settings store under
                    // "CALCED_main_mapset_data" before they are applied.
                    api.getSettingsApi().put("CALCED_main_mapset_data", mapSet);
                    onAreaSetLoaded(mapSet);
                    break;
                case "mw":
                    onMopForbidSetLoaded(mapSet);
                    break;
                case "vw":
                    onVwallSetLoaded(mapSet);
                    break;
            }
        }
    }

    /**
     * Routes a virtual-wall edit result by its act; an empty or unknown act is ignored.
     */
    private void onVwallSubSetAction(MapSubSet mapSubSet) {
        if (!TextUtils.isEmpty(mapSubSet.getAct())) {
            switch (mapSubSet.getAct()) {
                case "mod":
                    modifyVwallSubSet(mapSubSet);
                    break;
                case "add":
                    addVwallSubSet(mapSubSet);
                    break;
                case "del":
                    removeVwallSubSet(mapSubSet);
                    break;
            }
        }
    }

    /**
     * 分发子级地图参数
     */
    private void dispatchSubSet(MapSubSet mapSubSet, boolean modified) {
        // modified is true for results of edit requests, which are routed by act, and false for
        // query replies, which replace the stored subset. Area subsets use their act whichever the
        // flag: divide and mod go straight to their callbacks, and anything else is applied.
        if (mapSubSet == null) {

        } else {
            switch (ProtocolUtils.toTypeName(mapSubSet.getType())) {
                case "ar":
                    // DIVIDE_AREA_KEY gets the subset itself, so the caller can read the divide
                    // result from it.
                    if (!TextUtils.isEmpty(mapSubSet.getAct()) && mapSubSet.getAct().equalsIgnoreCase("divide"))//拆分返回是否成功
                    {
                        dispatchCallback(CallbackKeys.DIVIDE_AREA_KEY, mapSubSet);
                    } else if (!TextUtils.isEmpty(mapSubSet.getAct()) && mapSubSet.getAct().equalsIgnoreCase("mod")) {
                        dispatchCallback(CallbackKeys.AREA_TYPE_KEY, mapSubSet);
                    } else {
                        applyAreaSubSet(mapSubSet);
                    }
                    break;
                case "mw":
                    if (modified) {
                        onMopSubSetAction(mapSubSet);
                    } else {
                        replaceMopSubSet(mapSubSet);
                    }
                    break;
                case "vw":
                    if (modified) {
                        onVwallSubSetAction(mapSubSet);
                    } else {
                        onVwallSubSetModified(mapSubSet);
                    }
                    break;
            }
        }
    }

    /**
     * Parses one device message and routes it by record type and code. Code 20181029 and
     * RobotMsgBean.UPSTREAM_DATA_ID lead to different handlers for major maps and minor maps, and
     * for traces code 20181029 leads to paging while any other code applies the trace directly.
     * Unknown types and CALCED_request_error are ignored.
     */
    public void handleCalced(String method, String payload) {
        Record record = ProtocolParser.parseMethodResult(method, payload);
        if (record.getType().equals("CALCED_majormap")) {
            // For major maps with this code, the payload type is compared with the literal "st",
            // while minor maps below compare theirs with ProtocolUtils.toNumericCode("st").
            if (record.getCode() == 20181029) {
                MajorMap majorMap = (MajorMap) record.getPayload();
                if (majorMap != null && "st".equals(majorMap.getType())) {
                    applyStartMajorMap(majorMap);
                } else if (majorMap != null) {
                    applyMajorMap(majorMap);
                }
            } else if (record.getCode() == RobotMsgBean.UPSTREAM_DATA_ID) {
                // Any other code leaves the record unhandled; only UPSTREAM_DATA_ID goes to
                // applyNewMajorMap.
                applyNewMajorMap((MajorMap) record.getPayload());
            }
        } else if (record.getType().equals("CALCED_minormap")) {
            if (record.getCode() == 20181029) {
                MinorMap minorMap = (MinorMap) record.getPayload();
                if (minorMap != null && ProtocolUtils.toNumericCode("st").equals(minorMap.getType())) {
                    applyStartMinorMap(minorMap);
                } else if (minorMap != null) {
                    applyMinorMap((MinorMap) record.getPayload());
                }
            } else if (record.getCode() == RobotMsgBean.UPSTREAM_DATA_ID) {
                MinorMap minorMap = (MinorMap) record.getPayload();
                // A minor map that is not "st", or a null payload, goes to applyMinorMapPiece.
                if (minorMap != null && "st".equals(minorMap.getType())) {
                    applyStartMinorMapPiece(minorMap);
                } else {
                    applyMinorMapPiece(minorMap);
                }
            }
        } else if (record.getType().equals("CALCED_pos"))
            applyPos((Pos) record.getPayload());
        else if (record.getType().equals("CALCED_mapinfo")) {
            // A reply whose version equals the numeric "st" code is handed, together with the
            // WIFI_REFRESH_MAP_KEY callback, to addMapChunkWithCallback; any other version goes to
            // addMapChunk.
            DeviceStatus status = (DeviceStatus) record.getPayload();
            String type = status.getVersion();
            if (ProtocolUtils.toNumericCode("st").equals(type)) {
                addMapChunkWithCallback(status, callbacks.get(CallbackKeys.WIFI_REFRESH_MAP_KEY));
            } else {
                addMapChunk((DeviceStatus) record.getPayload());
            }
        } else if (record.getType().equals("CALCED_maptrace")) {
            // Code 20181029 marks a paged trace reply that may ask for the next page; other trace
            // records are applied without paging.
            if (record.getCode() == 20181029) {
                applyMapTrace((MapTrace) record.getPayload());
            } else {
                applyTrace((MapTrace) record.getPayload());
            }

        } else if (record.getType().equals("CALCED_request_error")) {

        } else if (record.getType().equals("CALCED_mapset")) {
            dispatchMapSet((MapSet) record.getPayload());
        } else if (record.getType().equals("CALCED_setmapset")) {
            onMergeAreaSet((MapSet) record.getPayload());
        } else if (record.getType().equals("CALCED_mapsubset")) {
            // Query replies and edit results share dispatchSubSet and differ only in the modified
            // flag.
            dispatchSubSet((MapSubSet) record.getPayload(), false);
        } else if (record.getType().equals("CALCED_setmapsubset")) {
            dispatchSubSet((MapSubSet) record.getPayload(), true);
        }
    }

    /**
     * Entry point for raw device messages; everything is done by handleCalced on the caller's
     * thread.
     */
    public void onReceive(String method, String payload) {
        handleCalced(method, payload);
    }

    /**
     * Throws NullPointerException when the response carries no firmware value, and returns with no
     * effect otherwise.
     */
    public void ensureNonNull(Labels response) {
        Objects.requireNonNull(response.getFirmware());
    }

    /**
     * Sends nothing and never calls the callback.
     */
    @Override
    public void loadMapList(ResultCallback callback) {

    }

    /**
     * Asks for the "ar" set of the given map, or of mid "" when mapInfo is null. The reply flows
     * through onAreaSetLoaded and the per-subset queries to applyAreaSubSet, which fires
     * REFRESH_MAP_SET_KEY once per subset.
     */
    @Override
    public void saveMapInfo(MapInfo mapInfo, ResultCallback callback) {
        callbacks.put(CallbackKeys.REFRESH_MAP_SET_KEY, callback);
        MapSet mapSetBean = new MapSet();
        mapSetBean.setType(ProtocolUtils.toTypeCode("ar"));
        mapSetBean.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        api.getMapSet(mapSetBean, new ResultCallback<MapSet>() {

            @Override
            public void onSuccess(MapSet date) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Same area load as saveMapInfo for the current map, or for mid "" when there is none.
     */
    @Override
    public void loadMapInfoList(ResultCallback callback) {
        callbacks.put(CallbackKeys.REFRESH_MAP_SET_KEY, callback);
        MapSet mapSetBean = new MapSet();
        mapSetBean.setType(ProtocolUtils.toTypeCode("ar"));
        mapSetBean.setMid(curMapInfo == null ? "" : curMapInfo.mapId + "");
        api.getMapSet(mapSetBean, new ResultCallback<MapSet>() {

            @Override
            public void onSuccess(MapSet date) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * The pixel ratio is fixed at 1 for this device family.
     */
    @Override
    public int getPixelRatio() {
        return 1;
    }

    /**
     * The callback is not stored, so it hears only from onFail; the reply itself arrives as a
     * CALCED_mapinfo record.
     */
    @Override
    public void uploadMapInfo(RobotMapInfo mapInfo, ResultCallback callback) {
        DeviceStatus deviceStatus = new DeviceStatus();
        deviceStatus.setMid(mapInfo.getMid());
        deviceStatus.setVersion("123");
        api.getMapInfo(deviceStatus, new ResultCallback<DeviceStatus>() {
            @Override
            public void onSuccess(DeviceStatus date) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });

    }

    /**
     * Asks for the "mw" set of the given map; replaceMopSubSet fires REFRESH_MOP_FORBID_AREA_KEY
     * once per subset reply. The passed mapInfo is not changed or removed here.
     */
    @Override
    public void deleteMapInfo(MapInfo mapInfo, ResultCallback callback) {
        callbacks.put(CallbackKeys.REFRESH_MOP_FORBID_AREA_KEY, callback);
        MapSet mapSetBean = new MapSet();
        mapSetBean.setType(ProtocolUtils.toTypeCode("mw"));
        mapSetBean.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        api.getMapSet(mapSetBean, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet date) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * The passed MapSet is changed in place: its type becomes "ar" and its act "merge" before it
     * is sent.
     */
    @Override
    public void loadMapSet(MapSet mapSet, ResultCallback callback) {
        callbacks.put(CallbackKeys.MERGE_AREA_KEY, callback);
        mapSet.setType(ProtocolUtils.toTypeCode("ar"));
        mapSet.setAct("merge");
        // Success reaches MERGE_AREA_KEY only through onMergeAreaSet, when a CALCED_setmapset
        // record of type "ar" with act "merge" arrives.
        api.setMapSet(mapSet, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet data) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Sends a "mw" subset with act "mod"; the result comes back as CALCED_setmapsubset and reaches
     * modifyMopSubSet, which fires MOD_MOP_FORBID_VWALL_KEY.
     */
    public void modifyMopForbidArea(MapSubSet tempAreaSet, ResultCallback callback) {
        callbacks.put(CallbackKeys.MOD_MOP_FORBID_VWALL_KEY, callback);
        tempAreaSet.setType(ProtocolUtils.toTypeCode("mw"));
        tempAreaSet.setAct("mod");
        tempAreaSet.setMid(tempAreaSet.getMid());
        api.setMapSubSet(tempAreaSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet date) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Sends a "vw" subset with act "mod"; the result reaches modifyVwallSubSet, which fires
     * MOD_WALL_KEY. The passed subset is changed in place.
     */
    public void modifyVirtualWall(MapSubSet tempVwallSet, ResultCallback callback) {
        callbacks.put(CallbackKeys.MOD_WALL_KEY, callback);
        tempVwallSet.setType(ProtocolUtils.toTypeCode("vw"));
        tempVwallSet.setAct("mod");
        api.setMapSubSet(tempVwallSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet date) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Asks for map info with the numeric "st" version, so handleCalced passes the reply and this
     * callback to addMapChunkWithCallback.
     */
    public void requestMapInfo(String mid, ResultCallback callback) {
        callbacks.put(CallbackKeys.WIFI_REFRESH_MAP_KEY, callback);
        DeviceStatus deviceStatus = new DeviceStatus();
        deviceStatus.setMid(mid);
        deviceStatus.setVersion(ProtocolUtils.toNumericCode("st"));
        api.getMapInfo(deviceStatus, new ResultCallback<DeviceStatus>() {
            @Override
            public void onSuccess(DeviceStatus date) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Starts the "st" map load; the reply reaches applyStartMajorMap, and the callback fires when
     * pieces finish, when the ten-second check finds pieces still pending, or with onFail when
     * every piece is blank.
     */
    public void requestMainMap(ResultCallback callback) {
        callbacks.put(CallbackKeys.WIFI_REFRESH_MAP_KEY, callback);
        MajorMap majorMap = new MajorMap();
        majorMap.setType(ProtocolUtils.toNumericCode("st"));
        api.getMajorMap(majorMap, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Asks for the current map's "mw" set under REFRESH_MOP_FORBID_AREA_KEY, replacing any
     * callback parked there by deleteMapInfo.
     */
    @Override
    public void loadMapBounds(ResultCallback callback) {
        callbacks.put(CallbackKeys.REFRESH_MOP_FORBID_AREA_KEY, callback);
        MapSet mapSetBean = new MapSet();
        mapSetBean.setType(ProtocolUtils.toTypeCode("mw"));
        mapSetBean.setMid(curMapInfo == null ? "" : curMapInfo.mapId + "");
        api.getMapSet(mapSetBean, new ResultCallback<MapSet>() {

            @Override
            public void onSuccess(MapSet date) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Asks for the charger and robot positions on the given map, so mapInfo must not be null. The
     * reply reaches applyPos as a CALCED_pos record, and this callback hears only failures.
     */
    @Override
    public void loadPosInMap(MapInfo mapInfo, ResultCallback<Pos> callback) {
        api.getAiMap(new String[]{"chargePos", "deebotPos"}, mapInfo.mapId + "", new ResultCallback<Pos>() {
            @Override
            public void onSuccess(Pos pos) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Same position query without a map id; the result is applied by applyPos, and only failures
     * reach the callback.
     */
    @Override
    public void loadCurrentPos(ResultCallback<Pos> callback) {
        api.getPos(new String[]{"chargePos", "deebotPos"}, new ResultCallback<Pos>() {
            @Override
            public void onSuccess(Pos pos) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Requests the first trace page, starting at 0 with pageSize points; applyMapTrace asks for
     * the remaining pages itself, and the callback hears only failures.
     */
    @Override
    public void loadMapTrace(ResultCallback callback) {
        MapTrace mapTrace = new MapTrace();

        mapTrace.setTraceStart(0);
        mapTrace.setPointCount(pageSize);
        api.getMapTrace(mapTrace, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Asks for the "vw" set of the given map; onVwallSetLoaded then queries each wall, and
     * onVwallSubSetModified fires REFRESH_VWALL_KEY once per wall.
     */
    public void loadVirtualWall(MapInfo mapInfo, ResultCallback callback) {
        callbacks.put(CallbackKeys.REFRESH_VWALL_KEY, callback);
        MapSet mapSetBean = new MapSet();
        mapSetBean.setType(ProtocolUtils.toTypeCode("vw"));
        mapSetBean.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        api.getMapSet(mapSetBean, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet date) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Same wall load for the current map, or for mid "" when there is none.
     */
    public void loadVirtualWall(ResultCallback callback) {
        callbacks.put(CallbackKeys.REFRESH_VWALL_KEY, callback);
        MapSet mapSetBean = new MapSet();
        mapSetBean.setType(ProtocolUtils.toTypeCode("vw"));
        mapSetBean.setMid(curMapInfo == null ? "" : String.valueOf(curMapInfo.mapId));
        api.getMapSet(mapSetBean, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet date) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Sends the subset with an empty name and with the type and act the caller set. The failure
     * branch is empty, so the callback hears only from an AREA_TYPE_KEY dispatch.
     */
    @Override
    public void uploadMapSubSet(MapSubSet mapSubSet, ResultCallback callback) {
        callbacks.put(CallbackKeys.AREA_TYPE_KEY, callback);
        mapSubSet.setName("");
        api.setMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet date) {

            }

            @Override
            public void onFail(int code, String msg) {
            }
        });

    }

    /** The inherited map lookup, under the name this manager calls it by. */
    public RobotMapInfo getMapInfoById(String mapId) {
        return getMapInfo(mapId);
    }

    /** The base's "mw" add, "mw" mod and "vw" mod are this manager's own calls for them. */
    @Override
    public void loadVirtualWall(MapSubSet data, ResultCallback callback) {
        loadMopForbidArea(data, callback);
    }

    @Override
    public void loadMapSubSet(MapSubSet data, ResultCallback callback) {
        modifyMopForbidArea(data, callback);
    }

    @Override
    public void loadMapSubSetById(MapSubSet data, ResultCallback callback) {
        modifyVirtualWall(data, callback);
    }

    /** The base's load of a map's walls. */
    @Override
    public void saveMapTrace(MapInfo mapInfo, ResultCallback callback) {
        loadVirtualWall(mapInfo, callback);
    }

    /** The base's load of the current map's walls, loadVirtualWall(callback) here. */
    @Override
    public void loadTraceInfo(ResultCallback callback) {
        loadVirtualWall(callback);
    }

    @Override
    public String[] getDataKeys() {
        return new String[]{"+"};
    }

    /**
     * Dropping every parked callback means replies still in flight update the map state but reach
     * no caller.
     */
    @Override
    public void resetMapState() {
        callbacks.clear();
    }

    /**
     * Sends a "mw" subset with act "add"; addMopSubSet applies the result and fires
     * ADD_MOP_FORBID_VWALL_KEY.
     */
    @Override
    public void loadMopForbidArea(MapSubSet tempAreaSet, ResultCallback callback) {
        callbacks.put(CallbackKeys.ADD_MOP_FORBID_VWALL_KEY, callback);
        tempAreaSet.setType(ProtocolUtils.toTypeCode("mw"));
        tempAreaSet.setMid(tempAreaSet.getMid());
        tempAreaSet.setAct("add");
        api.setMapSubSet(tempAreaSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet date) {
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Sends a "vw" subset with act "add"; addVwallSubSet applies the result and fires
     * ADD_VWALL_KEY.
     */
    @Override
    public void loadCleaningArea(MapSubSet tempVwallSet, ResultCallback callback) {
        callbacks.put(CallbackKeys.ADD_VWALL_KEY, callback);
        tempVwallSet.setType(ProtocolUtils.toTypeCode("vw"));
        tempVwallSet.setAct("add");
        api.setMapSubSet(tempVwallSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet date) {
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Sends an "ar" subset with act "mod"; the result's mod act sends it straight to AREA_TYPE_KEY
     * without applying it to the stored areas. The failure branch is empty.
     */
    @Override
    public void saveVirtualWall(MapSubSet mapSubSet, ResultCallback callback) {
        callbacks.put(CallbackKeys.AREA_TYPE_KEY, callback);
        mapSubSet.setType(ProtocolUtils.toTypeCode("ar"));
        mapSubSet.setAct("mod");
        api.setMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet date) {

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

    }

    /**
     * The subset lists are emptied in place rather than replaced; mopForbidArea and wifiMap are
     * not touched here.
     */
    @Override
    public void clearMapCache() {
        vwallSubsets.clear();
        areaSubsets.clear();
        mopForbidSubsets.clear();
        curMapInfo = null;
        traceInfo = null;
        pos = null;
        area = null;
        vwall = null;
        if (interMap != null) {
            interMap.onCancel();
        }
    }

    /**
     * Sends a "mw" subset with act "del"; removeMopSubSet applies the result and fires
     * DEL_MOP_FORBID_VWALL_KEY.
     */
    @Override
    public void saveMopForbidArea(MapSubSet tempAreaSet, ResultCallback callback) {
        callbacks.put(CallbackKeys.DEL_MOP_FORBID_VWALL_KEY, callback);
        tempAreaSet.setType(ProtocolUtils.toTypeCode("mw"));
        tempAreaSet.setAct("del");
        tempAreaSet.setMid(tempAreaSet.getMid());
        api.setMapSubSet(tempAreaSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet date) {
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Sends a "vw" subset with act "del"; removeVwallSubSet applies the result and fires
     * DEL_VWALL_KEY.
     */
    @Override
    public void saveCleaningArea(MapSubSet tempVwallSet, ResultCallback callback) {
        callbacks.put(CallbackKeys.DEL_VWALL_KEY, callback);
        tempVwallSet.setType(ProtocolUtils.toTypeCode("vw"));
        tempVwallSet.setAct("del");
        api.setMapSubSet(tempVwallSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet date) {
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Replaces every area subset whose mssid matches ignoring case, in areaSubsets for the current
     * map and in the record's list, then fires REFRESH_MAP_SET_KEY with the subset and calls
     * onSave on each layer. A null subset returns before any callback fires.
     */
    public void applyAreaSubSet(MapSubSet subSet) {

        if (subSet == null || areaSubsets == null) {
            return;
        }

        if (curMapInfo != null && subSet.getMid().equals(curMapInfo.mapId + "")) {
            int j = 0;

            for (MapSubSet mapSubSet : areaSubsets) {
                if (mapSubSet.getMssid().equalsIgnoreCase(subSet.getMssid())) {

                    areaSubsets.set(j, subSet);
                }
                j++;
            }
            // Relies on onAreaSetLoaded having set area for this map; from here area and
            // areaSubsets share one list.
            area.setSubsets(areaSubsets);

        }
        RobotMapInfo mapInfo = getMapInfoById(subSet.getMid());
        if (mapInfo != null && mapInfo.getArea() != null && mapInfo.getArea().getSubsets() != null) {
            int j = 0;
            ArrayList<MapSubSet> subSetArrayList = mapInfo.getArea().getSubsets();

            for (MapSubSet mapSubSet : subSetArrayList) {
                if (mapSubSet.getMssid().equalsIgnoreCase(subSet.getMssid())) {

                    subSetArrayList.set(j, subSet);
                }
                j++;
            }


        }

        // Fires once per applied subset, so a caller loading five areas hears back five times.
        dispatchCallback(CallbackKeys.REFRESH_MAP_SET_KEY, subSet);
        for (MapActionListener listener : layerStack) {
            listener.onSave();
        }
    }

    public void divideCleaningArea(MapSubSet subSet, ResultCallback callback) {
        callbacks.put(CallbackKeys.DIVIDE_AREA_KEY, callback);
        subSet.setType(ProtocolUtils.toTypeCode("ar"));
        subSet.setAct("divide");
        // The callback fires when an "ar" subset with act "divide" arrives, or on a failure.
        api.setMapSubSet(subSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet date) {
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Asks for a set of type "svw" for the current map and parks the callback under
     * REFRESH_VWALL_KEY, replacing any pending wall-load callback.
     */
    @Override
    public void setRecordEnabled(boolean enable, ResultCallback callback) {
        callbacks.put(CallbackKeys.REFRESH_VWALL_KEY, callback);
        MapSet mapSetBean = new MapSet();
        mapSetBean.setType(ProtocolUtils.toTypeCode("svw"));
        mapSetBean.setMid(curMapInfo == null ? "" : String.valueOf(curMapInfo.mapId));
        api.getMapSet(mapSetBean, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet date) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
