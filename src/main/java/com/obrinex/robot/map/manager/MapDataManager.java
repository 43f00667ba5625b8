/*
 * Keeps the app's copy of a robot's maps in step with map events that the robot pushes over IoT.
 * onReceivePayload picks "OnMapData" events off the thing-events topic, and handleMapData routes
 * each parsed item by key to apply and dispatch methods. Those methods update the inherited
 * mapInfo, wifiMap, traceInfo, pos, vwall, area and mopForbidArea, plus the RobotMapInfo for the
 * same map id, and then redraw layers. The public query and update methods send a request through
 * robotApi and park the caller's callback in callbacks under a key. The request callbacks act only
 * on send failures, so results come back as later events, and notifyCallback fires the parked
 * callback from there.
 */
package com.obrinex.robot.map.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.map.CacheMapInfoHelper;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.alipush.AliProtParser;
import com.obrinex.robot.alipush.ResponseUtils;
import com.obrinex.robot.response.model.StatusEntry;
import com.obrinex.robot.response.property.PropertyItem;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.robot.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapDataInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.Pos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapCallback;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.TraceInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.TracePoint;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.IOTPayload;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MapDataManager extends BaseMapManager {

    /**
     * The Robot given to the constructor; every request in this class is sent through it.
     */
    private AbstractRobotDevice robotApi;
    private String tag = "AliMapManager";

    /**
     * One parked callback per key string; a later put under the same string replaces the earlier
     * one. Entries stay after they fire, so one callback can be notified again by later events
     * until stopSync clears the map. onResultEvent looks entries up by a status label.
     */
    private HashMap<String, ResultCallback> callbacks = new HashMap<>();
    /**
     * Subset lists for the currently loaded map (mapInfo). The add, mod and del handlers edit them
     * and then hand them to vwall, mopForbidArea or area through setSubsets; clearCache empties
     * all three in place.
     */
    private ArrayList<MapSubSet> vwallSubsets = new ArrayList<>();
    private ArrayList<MapSubSet> areaSubsets = new ArrayList<>();
    private ArrayList<MapSubSet> mopForbidSubsets = new ArrayList<>();
    /**
     * Piece indexes of wifiMap that applyStateMajorMap asked for; wifiRefreshMap fires when this
     * list is empty.
     */
    private List<Integer> pendingPieceIndexes = new ArrayList<>();
    /**
     * Limits refreshMap notifications from applyMajorMap and applyMinorMap to one per queryTrace
     * call; queryTrace sets it back to false.
     */
    private boolean mapRequested = false;
    /**
     * Number of trace points asked for in each trace request, both the first one and every
     * follow-up page.
     */
    private int traceBatchSize = 400;

    /**
     * The cast requires the Robot to be an AbstractRobotDevice; any other Robot throws
     * ClassCastException here.
     */
    public MapDataManager(Robot rb) {
        robotApi = (AbstractRobotDevice) rb;
    }

    /**
     * Writes one trace chunk into traceInfo without asking for more points. The end index is start
     * + count − 1, so a chunk starting at 400 with 400 points covers 400..799. Resetting the layer
     * makes it redraw the trace.
     */
    private void applyTrace(MapTrace imt) {
        if (traceInfo == null) {
            traceInfo = new TraceInfo();
        }

        traceInfo.updateTrace(Integer.valueOf(imt.getTid()), imt.getTraceStart(),

                Integer.valueOf(imt.getTraceStart()) + Integer.valueOf((imt.getPointCount() - 1)), TracePoint.parseTracePoints(imt.getTraceValue()));
        if (currentLayer != null) {
            currentLayer.reset();
        }
    }

    /**
     * Applies a pushed piece to wifiMap only when wifiMap holds a real id (not -1) equal to the
     * piece's mid; the piece value is 7z-decoded before it is written at its index. The refresh
     * callback fires only while a layer is attached.
     */
    private void applyMinorMapPiece(MinorMap imm) {
        if (wifiMap != null) {
            if (wifiMap.mapId != -1 && Integer.valueOf(imm.getMid()) == wifiMap.mapId) {
                byte[] data = DataParseUtil.decode7zData(imm.getPieceValue());
                wifiMap.UpdateMapBuffer(imm.getPieceIndex(), data);
                if (currentLayer != null) {
                    notifyCallback(MapCallbackKeys.wifiRefreshMapKey, null);
                }
            }
        }
    }

    /**
     * Handles replies to set-map-set requests. Only an area set whose act is "merge" is acted on:
     * it fires the mergeArea callback that updateArea parked. Any other type or act is dropped.
     */
    private void onAreaMergeSet(MapSet imm) {
        if (imm == null) {
            return;
        }
        String type = ResponseUtils.toPartAbbr(imm.getType());
        switch (type) {
            case "ar":
                if ("merge".equals(imm.getAct())) {
                    notifyCallback(MapCallbackKeys.mergeAreaKey, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Routes a reply to a mop-forbid subset set request by its act. An empty act, or one other
     * than add, mod or del, changes nothing and notifies nobody.
     */
    private void applyMopForbidSubsetChange(MapSubSet mapSubSet) {
        if (!TextUtils.isEmpty(mapSubSet.getAct())) {
            switch (mapSubSet.getAct()) {
                case "add":
                    addMopForbidSubset(mapSubSet);
                    break;
                case "mod":
                    updateMopForbidSubset(mapSubSet);
                    break;
                case "del":
                    removeMopForbidSubset(mapSubSet);
                    break;
            }
        }
    }

    /**
     * The virtual-wall counterpart of applyMopForbidSubsetChange, with the same add/mod/del
     * routing and the same silence for any other act.
     */
    private void applyVwallSubsetChange(MapSubSet mapSubSet) {
        if (!TextUtils.isEmpty(mapSubSet.getAct())) {
            switch (mapSubSet.getAct()) {
                case "add":
                    addVwallSubset(mapSubSet);
                    break;
                case "mod":
                    updateVwallSubsetValue(mapSubSet);
                    break;
                case "del":
                    removeVwallSubset(mapSubSet);
                    break;
            }
        }
    }

    /**
     * Dispatches one parsed map item on its key. For major maps, minor maps and traces, the item
     * type also picks the path: 20181029 and RobotMsgBean.UPSTREAM_DATA_ID each have their own
     * branch. A major or minor map with any other type is dropped.
     */
    private void handleMapData(String type, String content) {
        PropertyItem pi = AliProtParser.parseMapData(type, content);
        // With type 20181029, a major map typed "st" rebuilds wifiMap; any other major map is
        // compared piece by piece against mapInfo. The upstream type may switch mapInfo to a new
        // map.
        if (pi.getKey().equals("CALCED_majormap")) {
            if (pi.getType() == 20181029) {
                MajorMap imm = (MajorMap) pi.getValue();
                if (imm != null && "st".equals(imm.getType())) {
                    applyStateMajorMap(imm);
                } else if (imm != null) {
                    applyMajorMap(imm);
                }
            } else if (pi.getType() == RobotMsgBean.UPSTREAM_DATA_ID) {
                MajorMap ima = (MajorMap) pi.getValue();
                applyNewMapInfo(ima);
            }
        } else if (pi.getKey().equals("CALCED_minormap")) {
            // On the 20181029 path the minor-map type is compared with
            // ResponseUtils.toStatusCode("st"). On the upstream path it is compared with the
            // literal "st": those pieces go to wifiMap, and all others go to mapInfo.
            if (pi.getType() == 20181029) {
                MinorMap imm = (MinorMap) pi.getValue();
                if (imm != null && ResponseUtils.toStatusCode("st").equals(imm.getType())) {
                    applyStateMinorMap(imm);
                } else if (imm != null) {
                    applyMinorMap((MinorMap) pi.getValue());
                }
            } else if (pi.getType() == RobotMsgBean.UPSTREAM_DATA_ID) {
                MinorMap imm1 = (MinorMap) pi.getValue();
                if (imm1 != null && "st".equals(imm1.getType())) {
                    applyMinorMapPiece(imm1);
                } else {
                    applyMinorMapUpdate(imm1);
                }
            }
        } else if (pi.getKey().equals("CALCED_pos")) {
            applyPos((Pos) pi.getValue());
        } else if (pi.getKey().equals("CALCED_mapinfo")) {
            // A map-info item typed as the "st" code is handed, together with the wifiRefreshMap
            // callback, to the inherited handler. queryMultiMapInfo and queryWifiMap both park
            // under that key.
            MultiMapDataInfo info = (MultiMapDataInfo) pi.getValue();
            String dataType = info.getType();
            if (ResponseUtils.toStatusCode("st").equals(dataType)) {
                handleMultiMapDataWithCallback((MultiMapDataInfo) pi.getValue(), callbacks.get(MapCallbackKeys.wifiRefreshMapKey));
            } else {
                handleMultiMapData((MultiMapDataInfo) pi.getValue());
            }

        } else if (pi.getKey().equals("CALCED_maptrace")) {
            // With type 20181029, applyMapTrace also pages through the rest of the trace; any
            // other type is written as a single chunk.
            if (pi.getType() == 20181029) {
                applyMapTrace((MapTrace) pi.getValue());
            } else {
                applyTrace((MapTrace) pi.getValue());
            }
        } else if (pi.getKey().equals("CALCED_request_error")) {
            // request errors are ignored
        } else if (pi.getKey().equals("CALCED_mapset")) {
            // Reply to a get-map-set request: a full set of one kind (mop forbid, area or virtual
            // wall) that replaces the stored set.
            dispatchMapSet((MapSet) pi.getValue());
        } else if (pi.getKey().equals("CALCED_setmapset")) {
            onAreaMergeSet((MapSet) pi.getValue());
        } else if (pi.getKey().equals("CALCED_mapsubset")) {
            // The flag tells dispatchMapSubSet the kind of reply: false for a get request, where
            // the subset replaces its stored copy, and true for a set request, where the subset's
            // act says what changed.
            dispatchMapSubSet((MapSubSet) pi.getValue(), false);
        } else if (pi.getKey().equals("CALCED_setmapsubset")) {
            dispatchMapSubSet((MapSubSet) pi.getValue(), true);
        }
    }

    /**
     * Replaces every stored virtual wall whose mssid matches (ignoring case) with the incoming
     * subset: in vwallSubsets only when mid is the loaded map's id, and in the RobotMapInfo for
     * that mid. A subset with no match is not added. Afterwards every layer on layerStack
     * refreshes its walls, and the refreshVwall callback fires.
     */
    private void updateVwallSubset(MapSubSet imt) {
        Logger.info(tag, "=====mid=>" + imt.getMid() + "=====>" + (mapInfo != null ? String.valueOf(mapInfo.mapId) : "null"));
        if (mapInfo != null) {
            if (imt.getMid().equals(mapInfo.mapId + "")) {
                if (imt != null) {
                    String mssid_msg = imt.getMssid();
                    if (vwallSubsets != null) {
                        int index = 0;
                        for (MapSubSet item : vwallSubsets) {
                            if (item.getMssid().equalsIgnoreCase(mssid_msg)) {
                                // ArrayList.set is not a structural change, so replacing an
                                // element while iterating the same list does not throw
                                // ConcurrentModificationException.
                                vwallSubsets.set(index, imt);
                            }
                            index++;
                        }
                        vwall.setSubsets(vwallSubsets);
                    }
                }
            }
        }
        // Looks up the stored RobotMapInfo for this map id; when none is found, only the
        // current-map copy is touched.
        RobotMapInfo robotMapInfo = getRobotMapInfo(imt.getMid());
        if (robotMapInfo != null && imt != null) {
            if (robotMapInfo.vwall.getSubsets() != null) {
                int i = 0;
                for (MapSubSet item : robotMapInfo.vwall.getSubsets()) {
                    if (item.getMssid().equalsIgnoreCase(imt.getMssid())) {
                        robotMapInfo.vwall.getSubsets().set(i, imt);
                    }
                    i++;
                }
            }

        }
        if (imt != null) {
            for (MapCallback mapCallback : layerStack) {
                mapCallback.refreshVirtualWall();
            }
        }
        notifyCallback(MapCallbackKeys.refreshVwallKey, null);
    }

    /**
     * Adds a mop-forbid subset unless one with the same mssid is already stored. Here the match is
     * exact, while mod and del match mssid ignoring case. The current-map list changes only when
     * mid is the loaded map's id. The RobotMapInfo list changes only when that map's mopForbidArea
     * and its subset list exist. The addMopForbidVwall callback gets the subset as data, even if
     * nothing was added.
     */
    private void addMopForbidSubset(MapSubSet imt) {
        if (mapInfo != null) {
            if (imt.getMid().equals(mapInfo.mapId + "")) {
                boolean isExist = false;
                if (mopForbidSubsets != null) {
                    for (MapSubSet item : mopForbidSubsets) {
                        if (imt.getMssid().equals(item.getMssid())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        mopForbidSubsets.add(imt);
                    }

                    // Hands the edited list back to the inherited mopForbidArea set, so drawing
                    // code reads the new contents.
                    mopForbidArea.setSubsets(mopForbidSubsets);
                }
            }
        }
        RobotMapInfo robotMapInfo = getRobotMapInfo(imt.getMid());
        if (robotMapInfo != null) {
            if (robotMapInfo.mopForbidArea != null && robotMapInfo.mopForbidArea.getSubsets() != null) {
                boolean isExist = false;
                for (MapSubSet item : robotMapInfo.mopForbidArea.getSubsets()) {
                    if (imt.getMssid().equals(item.getMssid())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    robotMapInfo.mopForbidArea.getSubsets().add(imt);
                }
            }
        }
        notifyCallback(MapCallbackKeys.addMopForbidVwallKey, imt);
    }

    /**
     * Adds a virtual wall in the same way as addMopForbidSubset, and also keeps the wall count
     * equal to the list size. For example, 3 stored walls plus a new mssid gives count 4, while a
     * repeated mssid leaves the count at 3.
     */
    private void addVwallSubset(MapSubSet imt) {
        if (mapInfo != null) {
            if (imt.getMid().equals(mapInfo.mapId + "")) {
                boolean isExist = false;
                if (vwallSubsets != null) {
                    for (MapSubSet item : vwallSubsets) {
                        if (imt.getMssid().equals(item.getMssid())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        vwallSubsets.add(imt);
                    }
                    vwall.setSubsets(vwallSubsets);
                    vwall.setCount(vwallSubsets.size());
                }
            }
        }
        RobotMapInfo robotMapInfo = getRobotMapInfo(imt.getMid());
        if (robotMapInfo != null) {
            boolean isExist = false;
            if (robotMapInfo.vwall.getSubsets() != null) {
                for (MapSubSet item : robotMapInfo.vwall.getSubsets()) {
                    if (imt.getMssid().equals(item.getMssid())) {
                        isExist = true;
                        break;
                    }
                }
            }

            // This branch assumes robotMapInfo.vwall and its subset list exist, because it adds to
            // that list without checking.
            if (!isExist) {
                robotMapInfo.vwall.getSubsets().add(imt);
                robotMapInfo.vwall.setCount(robotMapInfo.vwall.getSubsets().size());
            }
        }
        notifyCallback(MapCallbackKeys.addVwallKey, imt);
    }

    /**
     * Removes the first mop-forbid subset whose mssid matches, ignoring case, from the current-map
     * list and from the RobotMapInfo list. A subset with an empty mssid removes nothing. The
     * delMopForbidVwall callback fires either way.
     */
    private void removeMopForbidSubset(MapSubSet imt) {
        if (mopForbidSubsets != null) {
            if (mapInfo != null) {
                if (imt.getMid().equals(mapInfo.mapId + "")) {
                    for (MapSubSet item : mopForbidSubsets) {
                        String mssid_msg = imt.getMssid();
                        if (!TextUtils.isEmpty(mssid_msg) && mssid_msg.equalsIgnoreCase(item.getMssid())) {
                            // The break right after remove matters: moving on to the next element
                            // of a for-each after a structural change would throw
                            // ConcurrentModificationException.
                            mopForbidSubsets.remove(item);
                            break;
                        }
                    }
                    mopForbidArea.setSubsets(mopForbidSubsets);
                }
            }
        }

        RobotMapInfo robotMapInfo = getRobotMapInfo(imt.getMid());
        if (robotMapInfo != null) {
            // This local variable hides the inherited mopForbidArea field; only the RobotMapInfo
            // copy is edited below.
            MapSet mopForbidArea = robotMapInfo.getMopForbidArea();
            if (mopForbidArea != null) {
                if (mopForbidArea.getSubsets() != null) {
                    for (MapSubSet item : mopForbidArea.getSubsets()) {
                        String mssid_msg = imt.getMssid();
                        if (!TextUtils.isEmpty(mssid_msg) && mssid_msg.equalsIgnoreCase(item.getMssid())) {
                            mopForbidArea.getSubsets().remove(item);
                            break;
                        }
                    }
                }
            }

        }
        notifyCallback(MapCallbackKeys.delMopForbidVwallKey, imt);
    }

    /**
     * For the loaded map, removes the wall from vwallSubsets, updates the count, and points the
     * RobotMapInfo at the same vwall object, so later edits to vwall show up there too. For any
     * other map only the RobotMapInfo list is edited, and its count is left as it was.
     */
    private void removeVwallSubset(MapSubSet imt) {
        RobotMapInfo robotMapInfo = getRobotMapInfo(imt.getMid());
        if (mapInfo != null && imt.getMid().equals(mapInfo.mapId + "")) {
            if (vwallSubsets != null) {
                for (MapSubSet item : vwallSubsets) {
                    String mssid_msg = imt.getMssid();
                    if (!TextUtils.isEmpty(mssid_msg) && mssid_msg.equalsIgnoreCase(item.getMssid())) {
                        vwallSubsets.remove(item);
                        break;
                    }
                }
                vwall.setSubsets(vwallSubsets);
                vwall.setCount(vwallSubsets.size());
                if (robotMapInfo != null) {
                    robotMapInfo.vwall = vwall;
                }
            }
        } else {
            if (robotMapInfo != null) {
                if (robotMapInfo.vwall != null) {
                    if (robotMapInfo.vwall.getSubsets() != null) {
                        for (MapSubSet item : robotMapInfo.vwall.getSubsets()) {
                            String mssid_msg = imt.getMssid();
                            if (!TextUtils.isEmpty(mssid_msg) && mssid_msg.equalsIgnoreCase(item.getMssid())) {
                                robotMapInfo.vwall.getSubsets().remove(item);
                                break;
                            }
                        }
                    }
                }
            }
        }
        notifyCallback(MapCallbackKeys.delVwallKey, imt);
    }

    /**
     * Takes in a full area set. areaSubsets takes the incoming list, while area gets a clone whose
     * subset list is emptied. Each area is then asked for by msid, mssid, mid and seq. The replies
     * come back as mapsubset events and reach modifyAreaSubset, which puts the entries back by
     * mssid.
     */
    private void applyAreaSet(MapSet set) {
        RobotMapInfo robotMapInfo = getRobotMapInfo(set.getMid());
        if (mapInfo != null) {
            if (set.getMid().equals(mapInfo.mapId + "")) {
                areaSubsets = set.getSubsets();
                area = set.clone();
                if (area.getSubsets() == null) {
                    area.setSubsets(new ArrayList<>());
                } else {
                    area.getSubsets().clear();
                }
            }
        }
        if (robotMapInfo != null) {
            MapSet clone = set.clone();
            if (clone.getSubsets() == null) {
                clone.setSubsets(new ArrayList<>());
            }
            robotMapInfo.area = clone;
        }

        // With no subsets, no reply will come to trigger a redraw, so the layer is refreshed now.
        if (set.getSubsets() == null || set.getSubsets().size() == 0) {
            if (currentLayer != null) {
                currentLayer.refreshArea();
            }
            return;
        }

        for (MapSubSet item : set.getSubsets()) {
            MapSubSet imt = new MapSubSet();
            imt.setType(ResponseUtils.toPartCode("ar"));
            imt.setMsid(item.getMsid());
            imt.setMssid(item.getMssid());
            imt.setMid(set.getMid());
            imt.setSeq(item.getSeq());
            // The request callback is empty on purpose: the subset data arrives as a separate
            // event, not as this reply.
            robotApi.getMapSubSet(imt, new ResultCallback<MapSubSet>() {
                @Override
                public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> result) {

                }

                @Override
                public void onFail(int errorno, String errormsg) {

                }
            });
        }

    }

    /**
     * Checks a major map (a comma-separated list of per-piece CRCs) against the pieces held in
     * mapInfo. If mapInfo is missing or belongs to another map, it is rebuilt: from the cached
     * copy for this device when the cached id matches, otherwise from the piece and cell sizes,
     * with one CRC slot per piece. A null map fails the refreshMap callback with -1.
     */
    private void applyMajorMap(MajorMap imm) {
        if (imm == null) {
            if (callbacks.get(MapCallbackKeys.refreshMapKey) != null)
                callbacks.get(MapCallbackKeys.refreshMapKey).onFail(-1, null);
            return;
        }
        boolean needLoadFromLocal = true;
        HashMap<String, String> map = CacheMapInfoHelper.loadBaseInfo(robotApi.getInfo().deviceId);
        MapInfo tempInfo = null;
        if (map != null) {
            tempInfo = CacheMapInfoHelper.loadMapInfo(map);
            Logger.info(tag, " load cache map" + tempInfo);
        }
        if (mapInfo == null || mapInfo.mapId != Integer.valueOf(imm.getMid())) {
            if (tempInfo != null && tempInfo.mapId == Integer.valueOf(imm.getMid())) {
                mapInfo = tempInfo.clone();
                Logger.info(tag, " clone cache map" + tempInfo);
            } else {
                mapInfo = new MapInfo();
                mapInfo.pixelWidth = imm.getPixel();
                mapInfo.init(imm.getPieceWidth(), imm.getPieceHeight(), imm.getCellWidth(), imm.getCellHeight());
                mapInfo.mapId = Integer.parseInt(imm.getMid());
                mapInfo.pixelWidth = imm.getPixel();
                mapInfo.crc32 = new String[mapInfo.row_piece * mapInfo.column_piece];
            }
        }
        // Each piece is handled one of three ways. If its CRC equals the stored one, it is kept.
        // If it equals the empty CRC and the pieces are 100×100, the buffer is reset when the
        // stored CRC differs. Otherwise the buffer is reset and the piece is requested. For
        // example, new "a,b,c" against stored {"a", null, "x"}, with b the empty CRC: piece 0 is
        // kept, piece 1 is reset, and piece 2 is requested.
        String[] crc32s = imm.getValue().split(",");
        for (int i = 0; i < crc32s.length; i++) {
            if (mapInfo != null && (mapInfo.mapId == Integer.valueOf(imm.getMid())) && crc32s[i].equals(mapInfo.crc32[i])) {
                Logger.info(tag, " use local map index:" + i);
            } else if (mapInfo.empty_crc32.equals(crc32s[i]) && (100 == imm.getPieceWidth())
                    && (100 == imm.getPieceHeight())) {

                if (!crc32s[i].equals(mapInfo.crc32[i])) {
                    mapInfo.ResetMapBuffer(i);
                }
                Logger.info(tag, " use empty map index:" + i);
            } else {
                if ((mapInfo != null) && (mapInfo.mapId == Integer.valueOf(imm.getMid()))) {
                    mapInfo.ResetMapBuffer(i);
                }

                // The piece is requested with the "ol" status code; its data comes back as a
                // minor-map event and is applied by applyMinorMap.
                MinorMap minm = new MinorMap();
                minm.setType(ResponseUtils.toStatusCode("ol"));
                minm.setMid(imm.getMid());
                minm.setPieceIndex(i);
                robotApi.getMinorMap(minm, new ResultCallback<MinorMap>() {
                    @Override
                    public void onSuccess(RespHeader header, BaseRespBody<MinorMap> result) {

                    }

                    @Override
                    public void onFail(int errorno, String errormsg) {

                    }
                });
                needLoadFromLocal = false;
            }
        }
        // Releasing the layer makes it rebuild its drawing from the changed piece buffers.
        if (currentLayer != null) {
            currentLayer.release();
        }
        // needLoadFromLocal turns false once any piece is requested. refreshMap fires from here at
        // most once per queryTrace, guarded by mapRequested.
        if (!mapRequested && needLoadFromLocal) {
            mapRequested = true;
            notifyCallback(MapCallbackKeys.refreshMapKey, null);
        }


    }

    /**
     * Writes a trace chunk and, while points remain, asks for the next page. With a total of 1000,
     * the chunk 0+400 asks for 400 onward, and 400+400 asks for 800 onward. The chunk 800+200
     * reaches 1000, which is not greater than the total, so paging stops. Each page is applied
     * when it arrives through handleMapData, because the request callback does nothing.
     */
    private void applyMapTrace(MapTrace imt) {
        if (traceInfo == null) {
            traceInfo = new TraceInfo();
        }


        traceInfo.updateTrace(Integer.valueOf(imt.getTid()), imt.getTraceStart(),
                Integer.valueOf(imt.getTraceStart()) + Integer.valueOf((imt.getPointCount() - 1)), TracePoint.parseTracePoints(imt.getTraceValue()));

        if (imt.getTotalCount() > (imt.getTraceStart() + imt.getPointCount())) {
            MapTrace request = new MapTrace();
            request.setTraceStart(imt.getTraceStart() + imt.getPointCount());
            // Every page asks for the full batch size, even when fewer points remain.
            request.setPointCount(traceBatchSize);
            robotApi.getMapTrace(request, new ResultCallback() {
                @Override
                public void onSuccess(RespHeader header, BaseRespBody result) {

                }

                @Override
                public void onFail(int errorno, String errormsg) {

                }
            });
        }
        if (currentLayer != null) {
            currentLayer.reset();
        }
    }

    /**
     * Writes a requested piece into mapInfo, which must already exist from applyMajorMap. The
     * piece's CRC is recomputed and stored so that the next major map with the same CRC keeps this
     * piece instead of requesting it again. The first piece after queryTrace fires refreshMap.
     */
    private void applyMinorMap(MinorMap imm) {
        byte[] data = DataParseUtil.decode7zData(imm.getPieceValue());
        mapInfo.UpdateMapBuffer(imm.getPieceIndex(), data);
        mapInfo.crc32[imm.getPieceIndex()] = String.valueOf(mapInfo.getPieceCrc32(imm.getPieceIndex()));
        if (!mapRequested) {
            mapRequested = true;
            notifyCallback(MapCallbackKeys.refreshMapKey, null);
        }
        if (currentLayer != null) {
            currentLayer.release();
        }

    }

    /**
     * Takes in a full mop-forbid set in the same way applyVwallSet does, then requests each subset
     * again. These requests carry the set's msid rather than each item's, and there is no redraw
     * for an empty set. The loop needs imm.getSubsets() to be non-null.
     */
    private void applyMopForbidSet(MapSet imm) {
        if (mapInfo != null) {
            if (imm.getMid().equals(mapInfo.mapId + "")) {
                mopForbidSubsets = imm.getSubsets();
                mopForbidArea = imm.clone();
                if (mopForbidArea.getSubsets() == null) {
                    mopForbidArea.setSubsets(new ArrayList<>());
                } else {
                    mopForbidArea.getSubsets().clear();
                }
            }
        }
        RobotMapInfo robotMapInfo = getRobotMapInfo(imm.getMid());
        if (robotMapInfo != null) {
            MapSet mopForbidArea = imm.clone();
            if (mopForbidArea.getSubsets() == null) {
                mopForbidArea.setSubsets(new ArrayList<>());

            }
            // The RobotMapInfo gets its own clone, whose subsets are kept, rather than the emptied
            // current-map clone.
            robotMapInfo.mopForbidArea = mopForbidArea;
        }

        for (MapSubSet item : imm.getSubsets()) {
            MapSubSet imt = new MapSubSet();
            imt.setType(ResponseUtils.toPartCode("mw"));
            imt.setMsid(imm.getMsid());
            imt.setMssid(item.getMssid());
            imt.setSeq(item.getSeq());
            imt.setMid(imm.getMid());
            robotApi.getMapSubSet(imt, new ResultCallback<MapSubSet>() {
                @Override
                public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> result) {

                }

                @Override
                public void onFail(int errorno, String errormsg) {

                }
            });
        }
    }

    /**
     * Takes in a full virtual-wall set. vwallSubsets takes the incoming list, vwall takes a clone
     * with an emptied list, and the RobotMapInfo takes a clone whose subsets are kept. Each wall
     * is then requested again, and the replies reach updateVwallSubset. The subset list must be
     * non-null, because its size is read directly.
     */
    private void applyVwallSet(MapSet imm) {
        if (mapInfo != null) {
            if (imm.getMid().equals(mapInfo.mapId + "")) {
                vwallSubsets = imm.getSubsets();
                vwall = imm.clone();
                if (vwall.getSubsets() == null) {
                    vwall.setSubsets(new ArrayList<>());
                } else {
                    vwall.getSubsets().clear();
                }
            }
        }
        RobotMapInfo robotMapInfo = getRobotMapInfo(imm.getMid());
        if (robotMapInfo != null) {
            robotMapInfo.vwall = imm.clone();
            if (robotMapInfo.vwall.getSubsets() == null) {
                robotMapInfo.vwall.setSubsets(new ArrayList<>());
            }
        }

        // With no subsets, no reply will come to trigger a redraw, so the layer is refreshed now.
        if (imm.getSubsets().size() == 0 && currentLayer != null) {
            currentLayer.refreshVirtualWall();
        }

        for (MapSubSet item : imm.getSubsets()) {
            MapSubSet imt = new MapSubSet();
            imt.setType(ResponseUtils.toPartCode("vw"));
            imt.setMsid(item.getMsid());
            imt.setMssid(item.getMssid());
            imt.setSeq(item.getSeq());
            imt.setMid(imm.getMid());
            robotApi.getMapSubSet(imt, new ResultCallback<MapSubSet>() {
                @Override
                public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> result) {

                }

                @Override
                public void onFail(int errorno, String errormsg) {

                }
            });
        }
    }

    /**
     * Writes a wifi-map piece into wifiMap; wifiRefreshMap fires once pendingPieceIndexes is
     * empty.
     */
    private void applyStateMinorMap(MinorMap imm) {
        byte[] data = DataParseUtil.decode7zData(imm.getPieceValue());
        wifiMap.UpdateMapBuffer(imm.getPieceIndex(), data);
        pendingPieceIndexes.remove(imm.getPieceIndex());
        if (pendingPieceIndexes.size() == 0) {
            notifyCallback(MapCallbackKeys.wifiRefreshMapKey, null);
        }
    }

    /**
     * Rebuilds wifiMap only when its id changes, so pieces already held for the same map stay. The
     * CRC array is always replaced by the incoming list, and the pending list is cleared and
     * refilled before any piece is requested.
     */
    private void applyStateMajorMap(MajorMap ima) {
        if (wifiMap == null || wifiMap.mapId != Integer.valueOf(ima.getMid())) {
            wifiMap = new MapInfo();
            wifiMap.init(ima.getPieceWidth(), ima.getPieceHeight(), ima.getCellWidth(), ima.getCellHeight());
            wifiMap.mapId = Integer.parseInt(ima.getMid());
            wifiMap.pixelWidth = ima.getPixel();
        }
        String[] strings = ima.getValue().split(",");
        wifiMap.crc32 = strings;
        pendingPieceIndexes.clear();
        for (int i = 0; i < strings.length; i++) {
            if ((wifiMap.empty_crc32.equals(strings[i])) && (100 == ima.getPieceWidth())
                    && (100 == ima.getPieceHeight())) {

            } else {
                // Each non-empty piece is recorded as pending and fetched with an "st" request;
                // applyStateMinorMap removes it when it arrives.
                pendingPieceIndexes.add(i);
                MinorMap minm = new MinorMap();
                minm.setType(ResponseUtils.toStatusCode("st"));
                minm.setMid(ima.getMid());
                minm.setPieceIndex(i);
                robotApi.getMinorMap(minm, new ResultCallback<MinorMap>() {
                    @Override
                    public void onSuccess(RespHeader header, BaseRespBody<MinorMap> result) {

                    }

                    @Override
                    public void onFail(int errorno, String errormsg) {

                    }
                });
            }
        }

        // When every piece is the empty 100×100 piece, nothing is requested, so the wifiRefreshMap
        // callback is failed with code 0 right away.
        if (pendingPieceIndexes.size() == 0) {
            ResultCallback resultCallback = callbacks.get(MapCallbackKeys.wifiRefreshMapKey);
            if (resultCallback != null) {
                resultCallback.onFail(0, "MinorMap == null ");
            }
        }

        // The check runs on the main thread 10 s later. Each call posts its own timer, and a timer
        // from an earlier call still fires even after a newer call has refilled the pending list.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                //当等待10秒中之后，还没有返回的包时，尝试进行地图刷新
                if (pendingPieceIndexes.size() > 0) {
                    if (currentLayer != null) {
                        notifyCallback(MapCallbackKeys.wifiRefreshMapKey, null);
                    }
                }
            }
        }, 10000);
    }


    /**
     * Wraps data in a new, empty RespHeader and BaseRespBody and calls onSuccess on the parked
     * callback; a key with no callback does nothing. An exception thrown by the callback is caught
     * and printed, so the event handler that called in goes on with its own steps.
     */
    private void notifyCallback(String key, Object data) {
        try {
            ResultCallback resultCallback = callbacks.get(key);
            if (resultCallback != null) {
                RespHeader header = new RespHeader();
                BaseRespBody respBody = new BaseRespBody();
                respBody.setData(data);
                resultCallback.onSuccess(header, respBody);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies only the new value into the first mop-forbid subset whose mssid matches (ignoring
     * case), in the current-map list and in the RobotMapInfo list. All other fields of the stored
     * entry stay as they were. An empty mssid updates nothing. The modMopForbidVwall callback
     * fires either way.
     */
    private void updateMopForbidSubset(MapSubSet imt) {
        if (mapInfo != null) {
            if (mopForbidSubsets != null) {
                if (imt.getMid().equals(mapInfo.mapId + "")) {
                    for (MapSubSet item : mopForbidSubsets) {
                        String mssid = imt.getMssid();
                        if (!TextUtils.isEmpty(mssid)) {
                            if (mssid.equalsIgnoreCase(item.getMssid())) {
                                item.setValue(imt.getValue());
                                break;
                            }
                        }
                    }
                }
            }
        }
        RobotMapInfo robotMapInfo = getRobotMapInfo(imt.getMid());
        if (robotMapInfo != null) {
            MapSet mopForbidArea = robotMapInfo.getMopForbidArea();
            if (mopForbidArea != null) {
                if (mopForbidArea.getSubsets() != null) {
                    for (MapSubSet item : mopForbidArea.getSubsets()) {
                        String mssid = imt.getMssid();
                        if (!TextUtils.isEmpty(mssid)) {
                            if (mssid.equalsIgnoreCase(item.getMssid())) {
                                item.setValue(imt.getValue());
                                break;
                            }
                        }
                    }
                }
            }

        }
        notifyCallback(MapCallbackKeys.modMopForbidVwallKey, imt);
    }

    /**
     * Copies the new value into stored walls with a matching mssid. Unlike the mop-forbid version,
     * the loop has no break, so every match in each list is updated. The modWall callback then
     * gets the incoming subset.
     */
    private void updateVwallSubsetValue(MapSubSet imt) {
        RobotMapInfo robotMapInfo = getRobotMapInfo(imt.getMid());
        if (mapInfo != null) {
            if (imt.getMid().equals(mapInfo.mapId + "")) {
                if (vwallSubsets != null) {
                    for (MapSubSet item : vwallSubsets) {
                        String mssid = imt.getMssid();
                        if (!TextUtils.isEmpty(mssid)) {
                            if (mssid.equalsIgnoreCase(item.getMssid())) {
                                item.setValue(imt.getValue());
                            }
                        }
                    }
                    vwall.setSubsets(vwallSubsets);
                }
            }
        }
        if (robotMapInfo != null) {
            if (robotMapInfo.vwall != null) {
                if (robotMapInfo.vwall.getSubsets() != null) {
                    for (MapSubSet item : robotMapInfo.vwall.getSubsets()) {
                        String mssid = imt.getMssid();
                        if (!TextUtils.isEmpty(mssid)) {
                            if (mssid.equalsIgnoreCase(item.getMssid())) {
                                item.setValue(imt.getValue());
                            }
                        }
                    }
                }

            }
        }
        notifyCallback(MapCallbackKeys.modWallKey, imt);
    }

    /**
     * Handles a get-subset reply for a mop-forbid entry: every stored entry with a matching mssid
     * is replaced by the full incoming subset. On the current-map path, mopForbidSubsets and
     * mopForbidArea must exist; on the RobotMapInfo path, its mopForbidArea must exist. Every
     * layer then clears its cache, and no callback fires.
     */
    private void replaceMopForbidSubset(MapSubSet imt) {
        RobotMapInfo robotMapInfo = getRobotMapInfo(imt.getMid());
        if (mapInfo != null) {
            if (imt.getMid().equals(mapInfo.mapId + "")) {

                int index = 0;
                for (MapSubSet item : mopForbidSubsets) {
                    if (item.getMssid().equalsIgnoreCase(imt.getMssid())) {
                        mopForbidSubsets.set(index, imt);
                    }
                    index++;
                }
                mopForbidArea.setSubsets(mopForbidSubsets);
            }
        }

        if (robotMapInfo != null) {
            int index = 0;
            for (MapSubSet item : robotMapInfo.mopForbidArea.getSubsets()) {
                if (item.getMssid().equalsIgnoreCase(imt.getMssid())) {
                    robotMapInfo.mopForbidArea.getSubsets().set(index, imt);
                }
                index++;
            }
        }
        for (MapCallback mapCallback : layerStack) {
            mapCallback.clearCache();
        }
    }

    /**
     * The position replaces pos only when a map is loaded and its mid is empty or equals the
     * loaded map's id. Separately, it is stored on the RobotMapInfo for its mid. Every layer is
     * stopped and its position redrawn, even when the position was ignored.
     */
    private void applyPos(Pos imt) {
        if (mapInfo != null) {
            if (imt != null) {
                if (TextUtils.isEmpty(imt.getMid())) {
                    pos = imt;
                } else if (imt.getMid().equals(mapInfo.mapId + "")) {
                    pos = imt;
                }
            }
        }
        RobotMapInfo robotMapInfo = imt == null ? null : getRobotMapInfo(imt.getMid());
        if (robotMapInfo != null) {
            robotMapInfo.pos = imt;
        }
        for (MapCallback mapCallback : layerStack) {
            mapCallback.onStop();
            mapCallback.refreshPos();
        }
    }

    /**
     * Starts over when a pushed major map names a different map, or when no map or only id -1 is
     * loaded. clearCache drops the old state and closes the layer. The layer is told the map
     * changed, the position is queried again, and a fresh mapInfo is sized from the pushed
     * dimensions. The layer is released whether or not the map changed.
     */
    private void applyNewMapInfo(MajorMap ima) {
        if (ima != null && (mapInfo == null || (mapInfo.mapId == -1 || (Integer.valueOf(ima.getMid()) != mapInfo.mapId)))) {
            clearCache();
            if (currentLayer != null) {
                currentLayer.onMapChanged();
                currentLayer.onStop();
                currentLayer.refreshPos();
            }
            queryRobotPos(new ResultCallback<Pos>() {
                @Override
                public void onSuccess(RespHeader header, BaseRespBody<Pos> result) {

                }

                @Override
                public void onFail(int errorno, String errormsg) {

                }
            });
            mapInfo = new MapInfo();
            mapInfo.init(ima.getPieceWidth(), ima.getPieceHeight(), ima.getCellWidth(), ima.getCellHeight());
            mapInfo.mapId = Integer.parseInt(ima.getMid());
            mapInfo.pixelWidth = ima.getPixel();
        }
        if (currentLayer != null) {
            currentLayer.release();
        }
    }

    /**
     * Converts the set's type code to its short name; a null set or an unknown type is ignored.
     */
    private void dispatchMapSet(MapSet imt) {
        if (imt != null) {
            String type = ResponseUtils.toPartAbbr(imt.getType());
            switch (type) {
                case "mw":
                    applyMopForbidSet(imt);
                    break;
                case "ar":
                    applyAreaSet(imt);
                    break;
                case "vw":
                    applyVwallSet(imt);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * For areas the act alone decides, whatever the flag: "divide" fires divideArea, "mod" fires
     * areatype, and anything else replaces stored entries through modifyAreaSubset. For mop-forbid
     * areas and virtual walls, the flag picks between act handling and full replacement.
     */
    private void dispatchMapSubSet(MapSubSet imt, boolean actionsetmapset) {
        if (imt != null) {
            String type = ResponseUtils.toPartAbbr(imt.getType());
            switch (type) {
                case "mw":
                    if (actionsetmapset) {
                        applyMopForbidSubsetChange(imt);
                    } else {
                        replaceMopForbidSubset(imt);
                    }
                    break;
                case "ar":
                    if (!TextUtils.isEmpty(imt.getAct()) && imt.getAct().equalsIgnoreCase("divide")) {
                        notifyCallback(MapCallbackKeys.divideAreaKey, imt);
                    } else if (!TextUtils.isEmpty(imt.getAct()) && imt.getAct().equalsIgnoreCase("mod")) {
                        notifyCallback(MapCallbackKeys.areaTypeKey, imt);
                    } else {
                        modifyAreaSubset(imt);
                    }
                    break;
                case "vw":
                    if (actionsetmapset) {
                        applyVwallSubsetChange(imt);
                    } else {
                        updateVwallSubset(imt);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies a pushed piece to mapInfo only when its mid equals a real loaded id, and stores its
     * CRC for later comparisons. Unlike applyMinorMap, it never fires refreshMap.
     */
    private void applyMinorMapUpdate(MinorMap imm) {
        if (mapInfo != null && (mapInfo.mapId != -1) && Integer.valueOf(imm.getMid()) == mapInfo.mapId) {
            byte[] data = DataParseUtil.decode7zData(imm.getPieceValue());
            mapInfo.UpdateMapBuffer(imm.getPieceIndex(), data);
            mapInfo.crc32[imm.getPieceIndex()] = String.valueOf(mapInfo.getPieceCrc32(imm.getPieceIndex()));
            if (currentLayer != null) {
                currentLayer.release();
            }

        }
    }

    /**
     * Sends the given area set with act "merge", after setting its type and act on the caller's
     * object. The result arrives as a setmapset event and fires the mergeArea callback parked
     * here; only a send failure reaches the callback directly.
     */
    @Override
    public void updateArea(MapSet localArea, ResultCallback callback) {
        callbacks.put(MapCallbackKeys.mergeAreaKey, callback);
        localArea.setType(ResponseUtils.toPartCode("ar"));
        localArea.setAct("merge");
        robotApi.setMapSet(localArea, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSet> result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });

    }

    @Override
    public int getPixelRatio() {
        return 1;
    }

    /**
     * Asks for the major map with the "st" code. A major-map reply typed "st" is routed by
     * handleMapData to applyStateMajorMap, which fetches the wifi pieces and then notifies the
     * callback parked here.
     */
    public void queryWifiMap(ResultCallback callback) {
        callbacks.put(MapCallbackKeys.wifiRefreshMapKey, callback);
        MajorMap request = new MajorMap();
        request.setType(ResponseUtils.toStatusCode("st"));
        robotApi.getMajorMap(request, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });


    }

    /**
     * Sends a mop-forbid subset with act "mod". Its reply reaches updateMopForbidSubset through
     * applyMopForbidSubsetChange, and that fires the modMopForbidVwall callback.
     */
    @Override
    public void updateCarpet(MapSubSet vl, ResultCallback callback) {
        callbacks.put(MapCallbackKeys.modMopForbidVwallKey, callback);
        vl.setType(ResponseUtils.toPartCode("mw"));
        vl.setAct("mod");
        vl.setMid(vl.getMid());
        robotApi.setMapSubSet(vl, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });
    }

    /**
     * Asks for the map info of the given mid with the "st" code. It parks under the same
     * wifiRefreshMap key as queryWifiMap, so whichever of the two was called last receives the
     * completions of both.
     */
    public void queryMultiMapInfo(String mid, ResultCallback callback) {
        callbacks.put(MapCallbackKeys.wifiRefreshMapKey, callback);
        MultiMapDataInfo info = new MultiMapDataInfo();
        info.setMid(mid);
        info.setType(ResponseUtils.toStatusCode("st"));
        robotApi.getMapInfo(info, new ResultCallback<MultiMapDataInfo>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MultiMapDataInfo> result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });
    }

    /**
     * Sends a virtual wall with act "mod"; the reply updates stored values in
     * updateVwallSubsetValue and fires modWall.
     */
    @Override
    public void updateVirtualWall(MapSubSet vl, ResultCallback callback) {
        callbacks.put(MapCallbackKeys.modWallKey, callback);

        vl.setType(ResponseUtils.toPartCode("vw"));
        vl.setAct("mod");
        robotApi.setMapSubSet(vl, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });
    }

    /**
     * The robot's result event of a map request (ResultEvt): a code other than "0" fails the
     * request that waits under the event's label.
     */
    public void onResultEvent(StatusEntry status) {
        ResultCallback callback = status == null ? null : callbacks.get(status.getLabel());
        // The label has to equal one of the key strings, such as "addVwall", for a callback to be
        // found. A failed callback stays registered.
        if (callback != null && !"0".equals(status.getCode())) {
            int code = -1;
            try {
                code = Integer.parseInt(status.getCode());
            } catch (NumberFormatException e) {
                // a code that is no number fails the request with -1
            }
            // The status type goes to onFail as the error message.
            callback.onFail(code, status.getType());
        }
    }

    /**
     * Throws NullPointerException when the label is null, and also when status itself is null.
     */
    public void validateStatusEntry(StatusEntry status) {
        Objects.requireNonNull(status.getLabel());
    }

    /**
     * Asks for the area set of the loaded map, or for an empty mid when no map is loaded. The
     * callback is parked under refreshAreaKey, whose string is "refreshMap", so it shares one slot
     * with refreshMapKey and refreshVwallKey. The reply goes through applyAreaSet and then
     * modifyAreaSubset, which notifies this slot.
     */
    @Override
    public void queryAreaInfo(ResultCallback callback) {
        callbacks.put(MapCallbackKeys.refreshAreaKey, callback);
        MapSet request = new MapSet();
        request.setType(ResponseUtils.toPartCode("ar"));
        request.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        robotApi.getMapSet(request, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSet> result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });
    }

    /**
     * Sends the same area-set request as queryAreaInfo, but takes the mid from the mapInfo
     * parameter, which hides the field of the same name.
     */
    @Override
    public void updateMap(MapInfo mapInfo, ResultCallback callback) {
        callbacks.put(MapCallbackKeys.refreshAreaKey, callback);
        MapSet request = new MapSet();
        request.setType(ResponseUtils.toPartCode("ar"));
        request.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        robotApi.getMapSet(request, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSet> result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });


    }

    /**
     * Asks for the major map with the "ol" code. The reply goes through applyMajorMap and
     * applyMinorMap, which fire refreshMap. mapRequested is cleared before the request is sent, so
     * that even a fast reply can notify the callback parked here.
     */
    @Override
    public void queryTrace(ResultCallback callback) {
        mapRequested = false;
        callbacks.put(MapCallbackKeys.refreshMapKey, callback);
        MajorMap request = new MajorMap();
        request.setType(ResponseUtils.toStatusCode("ol"));
        robotApi.getMajorMap(request, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {

                callback.onFail(errorno, errormsg);
            }
        });

    }


    @Override
    public void saveRobotMap(RobotMapInfo robotMapInfo, ResultCallback callback) {
        // Sends a map-info request with type "123" for the robot map's mid. No callback is parked,
        // so the caller hears only about send failures.
        MultiMapDataInfo imm = new MultiMapDataInfo();
        imm.setMid(robotMapInfo.getMid());
        imm.setType("123");

        robotApi.getMapInfo(imm, new ResultCallback<MultiMapDataInfo>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MultiMapDataInfo> result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });


    }


    /**
     * Asks for the mop-forbid set of the loaded map; the reply is taken in by applyMopForbidSet
     * through dispatchMapSet. The callback is parked under refreshMopForbidArea.
     */
    @Override
    public void queryMapList(ResultCallback callback) {
        callbacks.put(MapCallbackKeys.refreshMopForbidAreaKey, callback);
        MapSet request = new MapSet();
        request.setType(ResponseUtils.toPartCode("mw"));
        request.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        robotApi.getMapSet(request, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSet> result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });
    }

    /**
     * Sends the same request as queryMapList, with the mid taken from the given map, or empty when
     * the map is null.
     */
    @Override
    public void uploadMap(MapInfo mapInfo, ResultCallback callback) {
        callbacks.put(MapCallbackKeys.refreshMopForbidAreaKey, callback);
        MapSet request = new MapSet();
        request.setType(ResponseUtils.toPartCode("mw"));
        request.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        robotApi.getMapSet(request, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSet> result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });
    }

    /**
     * Asks for the charger and robot position properties; the reply comes back as a pos event and
     * is applied by applyPos. Only send failures reach the callback.
     */
    @Override
    public void queryRobotPos(ResultCallback<Pos> callback) {
        String[] property = {"chargePos", "deebotPos"};
        robotApi.getPos(property, new ResultCallback<Pos>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<Pos> result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });
    }

    /**
     * The same position request, scoped to the given map's id; map must be non-null.
     */
    @Override
    public void setRobotPos(MapInfo map, ResultCallback<Pos> callback) {
        String[] property = {"chargePos", "deebotPos"};
        String mid = "" + map.mapId;
        robotApi.getPosV2(property, mid, new ResultCallback<Pos>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<Pos> result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });
    }

    /**
     * Asks for the first page of the trace, from point 0. applyMapTrace asks for the later pages
     * as each one arrives.
     */
    @Override
    public void queryMapSubsets(ResultCallback callback) {
        MapTrace request = new MapTrace();
        request.setTraceStart(0);
        request.setPointCount(traceBatchSize);
        robotApi.getMapTrace(request, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });
    }

    /**
     * Asks for the virtual-wall set of the loaded map; replies reach applyVwallSet and then
     * updateVwallSubset. The callback shares the "refreshMap" slot.
     */
    @Override
    public void queryMapInfo(ResultCallback callback) {
        callbacks.put(MapCallbackKeys.refreshVwallKey, callback);
        MapSet request = new MapSet();
        request.setType(ResponseUtils.toPartCode("vw"));
        request.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        robotApi.getMapSet(request, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSet> result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });
    }

    /**
     * Sends the same virtual-wall request as queryMapInfo, with the mid taken from the given map.
     */
    @Override
    public void uploadMapInfo(MapInfo map, ResultCallback callback) {

        callbacks.put(MapCallbackKeys.refreshVwallKey, callback);
        MapSet request = new MapSet();
        request.setType(ResponseUtils.toPartCode("vw"));
        request.setMid(map == null ? "" : String.valueOf(map.mapId));
        robotApi.getMapSet(request, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSet> result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });
    }

    /**
     * Sends the caller's subset unchanged except for an emptied name. Type and act are whatever
     * the caller set. It parks under areatype, the same slot as updateInterArea.
     */
    @Override
    public void updateMapSubSet(MapSubSet vl, ResultCallback callback) {
        callbacks.put(MapCallbackKeys.areaTypeKey, callback);

        vl.setName("");
        robotApi.setMapSubSet(vl, new ResultCallback<MapSubSet>() {


            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });
    }


    /**
     * Drops every parked callback, so later events update state but notify no one; the map state
     * itself is kept.
     */
    @Override
    public void stopSync() {
        callbacks.clear();
    }

    /**
     * Sends a mop-forbid subset with act "add"; the reply reaches addMopForbidSubset, which fires
     * addMopForbidVwall.
     */
    @Override
    public void updateMopForbidArea(MapSubSet mapSubSet, ResultCallback callback) {
        callbacks.put(MapCallbackKeys.addMopForbidVwallKey, callback);

        mapSubSet.setType(ResponseUtils.toPartCode("mw"));
        mapSubSet.setMid(mapSubSet.getMid());
        mapSubSet.setAct("add");
        robotApi.setMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });
    }

    /**
     * Sends a virtual wall with act "add"; the reply reaches addVwallSubset, which fires addVwall.
     */
    @Override
    public void updateCleaningArea(MapSubSet item, ResultCallback callback) {
        callbacks.put(MapCallbackKeys.addVwallKey, callback);
        item.setType(ResponseUtils.toPartCode("vw"));
        item.setAct("add");
        robotApi.setMapSubSet(item, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });
    }

    /**
     * Sends an area subset with act "mod". dispatchMapSubSet sees the "mod" act on an area and
     * fires the areatype callback with the reply.
     */
    @Override
    public void updateInterArea(MapSubSet item, ResultCallback callback) {
        callbacks.put(MapCallbackKeys.areaTypeKey, callback);
        item.setType(ResponseUtils.toPartCode("ar"));
        item.setAct("mod");
        robotApi.setMapSubSet(item, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });
    }

    /**
     * Replaces every stored area whose mssid matches (ignoring case), in areaSubsets only for the
     * loaded map's id, and in the RobotMapInfo area list. refreshArea fires and every layer
     * redraws its areas, even when the mid is not the loaded map. Nothing at all happens when
     * areaSubsets is null.
     */
    public void modifyAreaSubset(MapSubSet imt) {
        if (imt != null && areaSubsets != null) {
            if (mapInfo != null && imt.getMid().equals(mapInfo.mapId + "")) {
                int index = 0;
                for (MapSubSet item : areaSubsets) {
                    if (item.getMssid().equalsIgnoreCase(imt.getMssid())) {
                        areaSubsets.set(index, imt);
                    }
                    index++;
                }
                area.setSubsets(areaSubsets);
            }
            RobotMapInfo robotMapInfo = getRobotMapInfo(imt.getMid());
            if (robotMapInfo != null && robotMapInfo.getArea() != null && robotMapInfo.getArea().getSubsets() != null) {
                ArrayList<MapSubSet> subsets = robotMapInfo.getArea().getSubsets();
                int i = 0;
                for (MapSubSet item : subsets) {
                    if (item.getMssid().equalsIgnoreCase(imt.getMssid())) {
                        subsets.set(i, imt);
                    }
                    i++;
                }
            }
            notifyCallback(MapCallbackKeys.refreshAreaKey, imt);
            for (MapCallback mapCallback : layerStack) {
                mapCallback.refreshArea();
            }
        }
    }


    /**
     * Empties the three subset lists in place and nulls the loaded map, trace, position, area and
     * wall state, then closes the layer. wifiMap, mopForbidArea and pendingPieceIndexes are left
     * as they are.
     */
    @Override
    public void clearCache() {

        vwallSubsets.clear();
        areaSubsets.clear();
        mopForbidSubsets.clear();
        mapInfo = null;
        traceInfo = null;
        pos = null;

        area = null;
        vwall = null;
        if (currentLayer != null) {
            currentLayer.close();
        }
    }

    /**
     * Sends a mop-forbid subset with act "del"; the reply reaches removeMopForbidSubset, which
     * fires delMopForbidVwall.
     */
    @Override
    public void updateForbidArea(MapSubSet mapSubSet, ResultCallback callback) {
        callbacks.put(MapCallbackKeys.delMopForbidVwallKey, callback);

        mapSubSet.setType(ResponseUtils.toPartCode("mw"));
        mapSubSet.setAct("del");
        mapSubSet.setMid(mapSubSet.getMid());
        robotApi.setMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });
    }

    /**
     * Sends a virtual wall with act "del"; the reply reaches removeVwallSubset, which fires
     * delVwall.
     */
    @Override
    public void updateCarpetSub(MapSubSet vl, ResultCallback callback) {
        callbacks.put(MapCallbackKeys.delVwallKey, callback);
        vl.setType(ResponseUtils.toPartCode("vw"));
        vl.setAct("del");

        robotApi.setMapSubSet(vl, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> result) {

            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });
    }

    /**
     * Sends an area subset with act "divide". The reply fires divideArea through
     * dispatchMapSubSet, and the result code of the send is also logged.
     */
    @Override
    public void updateMopArea(MapSubSet vl, ResultCallback callback) {
        callbacks.put(MapCallbackKeys.divideAreaKey, callback);
        vl.setType(ResponseUtils.toPartCode("ar"));
        vl.setAct("divide");

        robotApi.setMapSubSet(vl, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> result) {
                Logger.info("=======>", result.getCode());
            }

            @Override
            public void onFail(int errorno, String errormsg) {
                callback.onFail(errorno, errormsg);
            }
        });
    }

    @Override
    public String[] getSupportedCommands() {
        return new String[]{"+"};
    }

    // Not used by this device type.
    @Override
    public void queryPos(ResultCallback callback) {
    }

    /**
     * Only payloads on "/app/down/thing/events" whose identifier is "OnMapData" are read. Their
     * value object must carry non-empty type and content strings, which go to handleMapData.
     */
    @Override
    public void onReceivePayload(String topic, IOTPayload<String> payload, String additional) {
        if ("/app/down/thing/events".equals(topic)) {
            JsonElement jsonElement = new JsonParser().parse(payload.getPayload());
            if (ResponseUtils.isValidObject(jsonElement)) {
                String event = jsonElement.getAsJsonObject().get("identifier").getAsString();
                if (!TextUtils.isEmpty(event) && event.equals("OnMapData")) {
                    JsonElement value = jsonElement.getAsJsonObject().get("value");
                    if (ResponseUtils.isValidObject(value)) {
                        String type = value.getAsJsonObject().get("type").getAsString();
                        String content = value.getAsJsonObject().get("content").getAsString();
                        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(content)) {
                            handleMapData(type, content);
                        }
                    }

                }
            }

        }
    }

    /**
     * Keys under which callbacks are parked. They are also the labels onResultEvent matches
     * against status labels.
     */
    private static class MapCallbackKeys {
        public static String addVwallKey = "addVwall";
        public static String delVwallKey = "delVwall";
        public static String modWallKey = "modWall";
        public static String refreshMopForbidAreaKey = "refreshMopForbidArea";
        public static String addMopForbidVwallKey = "addMopForbidVwall";
        public static String delMopForbidVwallKey = "delMopForbidVwall";
        public static String modMopForbidVwallKey = "modMopForbidVwall";

        public static String refreshMapKey = "refreshMap";
        public static String wifiRefreshMapKey = "wifiRefreshMap";
        public static String areaTypeKey = "areatype";
        public static String divideAreaKey = "divideArea";

        public static String mergeAreaKey = "mergeArea";
        /**
         * refreshAreaKey and refreshVwallKey have the same string as refreshMapKey, so all three
         * share one callbacks slot, and the callback parked last among them receives every
         * notification for any of them.
         */
        public static String refreshAreaKey = "refreshMap";
        public static String refreshVwallKey = "refreshMap";

        public static String editMultiMapKey = "editMultiMap";


    }
}
