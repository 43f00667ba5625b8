/*
 * Keeps a client-side copy of a robot's maps (the current map, a separately stored map, virtual
 * walls, mop-forbidden areas, areas, trace and positions) and sends the requests that fill it.
 * Public request methods store the caller's callback in callbacks under a MapCallbackKeys key and
 * send a request through mapApi. Their own success handlers are empty, so results take effect only
 * when an OnMapData event returns through onReceivePayload and dispatchCalculatedData routes it to
 * an apply, add, remove or replace method. Those methods update currentMap or storedMap, the
 * subset lists and the matching RobotMapInfo, then fire the stored callback through notifyCallback
 * and notify the map listeners. A major map must be applied before its minor-map pieces, because
 * pieces are written only into a map whose id and piece range match.
 */
package com.obrinex.robot.robotdata.aliprotocol.map;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import calc.AliCalcResult;
import com.obrinex.robot.map.CacheMapInfoHelper;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.alipush.AliCollectionApi;
import com.obrinex.robot.robotdata.aliprotocol.AliProtocolParser;
import com.obrinex.robot.alipush.ResponseUtils;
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
import com.obrinex.robot.robotdata.ecoprotocol.map.MapChangeListener2;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.TraceInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.TracePoint;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.IOTPayload;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import logging.ErrorLogger;
import logging.Logger;
import resp.RespWrapper;

public class AliMapManager extends BaseMapManager {

    private String logTag = "AliMapManager";

    /**
     * Holds one pending callback per MapCallbackKeys key. A second request under the same key
     * replaces the first, and entries stay in place after firing, so later events with that key
     * fire the same callback again until clearCallbacks runs.
     */
    private HashMap<String,ProtocolCallback> callbacks=new HashMap<>();
    /**
     * Wall subsets of the current map. applyWallMapSet replaces this reference with the incoming
     * MapSet's own list, and the add, remove and replace methods then edit it only when the
     * subset's mid equals currentMap.mapId.
     */
    private ArrayList<MapSubSet> wallSubsets = new ArrayList<>();
    /**
     * Area subsets of the current map, set by applyAreaMapSet and edited in place by
     * updateAreaSubset.
     */
    private ArrayList<MapSubSet> areaSubsets = new ArrayList<>();
    /**
     * Mop-forbidden subsets of the current map, set by applyMopForbidMapSet and edited by the add,
     * update, remove and replace methods for that type.
     */
    private ArrayList<MapSubSet> mopForbidSubsets = new ArrayList<>();
    /**
     * Indexes of stored-map pieces requested by applyStartupMajorMap whose data has not yet
     * arrived. When applyStartupPiece empties the list, WIFI_REFRESH_MAP fires.
     */
    private List<Integer> pendingPieceIndexes = new ArrayList<>();
    /**
     * Makes REFRESH_MAP fire at most once per load. requestLoadMap sets it back to false, and
     * applyMajorMap or the first applyMinorMapPiece sets it to true when notifying.
     */
    private boolean refreshNotified = false;
    /**
     * Number of trace points asked for per page, both for the first page in requestTrace and for
     * the follow-up page in applyFirstTracePage.
     */
    private int tracePageSize=400;

    private AliCollectionApi mapApi;

    public AliMapManager(RobotManager mapApi) {
        // The RobotManager passed in must be an AliCollectionApi; anything else throws ClassCastException
        // here.
        this.mapApi=(AliCollectionApi) mapApi;
    }

    /**
     * Writes a trace page covering the indexes from traceStart to traceStart + pointCount - 1; for
     * example, start 400 with 400 points fills 400..799. The TraceInfo is created on demand
     * because reset sets it to null. Unlike applyFirstTracePage, this method never asks for
     * another page.
     */
    private void applyTrace(MapTrace mapTrace) {
        if (traceInfo == null) {
            traceInfo = new TraceInfo();
        }
        traceInfo.updateTrace(Integer.valueOf(mapTrace.getTid()), mapTrace.getTraceStart(), mapTrace.getTraceStart()+(mapTrace.getPointCount()-1),TracePoint.parseTracePoints(mapTrace.getTraceValue()));
        if(mapListener!=null){
            mapListener.onTraceChanged();
        }
    }

    /**
     * Writes a pushed piece into storedMap. It does nothing until a stored map with an id other
     * than -1 exists, and only when the piece's mid matches that id and its index is in range.
     */
    private void applyStoredMinorMap(MinorMap minorMap) {
        if (storedMap == null || storedMap.mapId == -1) {
            return;
        }
        if (Integer.valueOf(minorMap.getMid()).intValue() == storedMap.mapId && isPieceIndexInRange(storedMap, minorMap.getPieceIndex())) {
            byte[] bytes = DataParseUtil.decode7zData(minorMap.getPieceValue());
            storedMap.UpdateMapBuffer(minorMap.getPieceIndex().intValue(), bytes);
            // WIFI_REFRESH_MAP is fired only when a map listener is registered, even though
            // notifyCallback itself does not check for a listener. This path leaves
            // pendingPieceIndexes and crc32 unchanged.
            if (mapListener != null) {
                notifyCallback(MapCallbackKeys.WIFI_REFRESH_MAP, null);
            }
        }
    }

    /**
     * Handles the answer to a set-map-set request. Only an area-type answer ("ar" after
     * toPartAbbr) with act "merge" fires MERGE_AREA, which completes mergeAreas. Null input and
     * every other type or act are ignored.
     */
    private void handleAreaSetResult(MapSet mapSet) {
        if (mapSet != null) {
            String type = ResponseUtils.toPartAbbr(mapSet.getType());
            if (type.equals("ar") && "merge".equals(mapSet.getAct())) {
                notifyCallback(MapCallbackKeys.MERGE_AREA, null);
            }
        }
    }

    /**
     * Routes a mop-forbidden subset from a set answer by its act. The result is the same for an
     * empty act and for one other than add, mod or del: nothing changes and no callback fires.
     */
    private void handleMopSubSetSet(MapSubSet mapSubSet) {
        if (!TextUtils.isEmpty(mapSubSet.getAct())) {
            // 65535 marks "no match". Each case checks the hash of the act and then confirms it
            // with equals, mapping add to 0, mod to 1 and del to 2, so a string that only shares a
            // hash still falls through to the default.
            char actionIndex = 65535;
            switch (mapSubSet.getAct().hashCode()) {
                case 96417:
                    if (mapSubSet.getAct().equals("add")) {
                        actionIndex = 0;
                        break;
                    }
                    break;
                case 99067:
                    if (mapSubSet.getAct().equals("del")) {
                        actionIndex = 2;
                        break;
                    }
                    break;
                case 108506:
                    if (mapSubSet.getAct().equals("mod")) {
                        actionIndex = 1;
                        break;
                    }
                    break;
            }
            switch (actionIndex) {
                case 0:
                    addMopForbidSubset(mapSubSet);
                    return;
                case 1:
                    updateMopForbidSubset(mapSubSet);
                    return;
                case 2:
                    removeMopForbidSubset(mapSubSet);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Routes a wall subset from a set answer by its act, using the same hash-then-equals mapping
     * as handleMopSubSetSet: add, mod and del go to addWallSubset, updateWallSubsetValue and
     * removeWallSubset. An empty or other act does nothing.
     */
    private void handleWallSubSetSet(MapSubSet mapSubSet) {
        if (!TextUtils.isEmpty(mapSubSet.getAct())) {
            char actionIndex = 65535;
            switch (mapSubSet.getAct().hashCode()) {
                case 96417:
                    if (mapSubSet.getAct().equals("add")) {
                        actionIndex = 0;
                        break;
                    }
                    break;
                case 99067:
                    if (mapSubSet.getAct().equals("del")) {
                        actionIndex = 2;
                        break;
                    }
                    break;
                case 108506:
                    if (mapSubSet.getAct().equals("mod")) {
                        actionIndex = 1;
                        break;
                    }
                    break;
            }
            switch (actionIndex) {
                case 0:
                    addWallSubset(mapSubSet);
                    return;
                case 1:
                    updateWallSubsetValue(mapSubSet);
                    return;
                case 2:
                    removeWallSubset(mapSubSet);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Central router for parsed map events. AliProtocolParser turns the identifier and payload
     * into a typed result, and the result's type string plus its data id pick the method that
     * applies it. A type not listed here is dropped without effect.
     */
    private void dispatchCalculatedData(String identifier, String payload) {
        AliCalcResult aliCalcResult = AliProtocolParser.parse(identifier, payload);
        if (aliCalcResult.getType().equals("CALCED_majormap")) {
            // Data id 20181029 and RobotMsgBean.UPSTREAM_DATA_ID lead to different handlers. For
            // the first, a major map of type "st" builds storedMap and any other non-null one
            // refreshes currentMap. For the second, applyNewMajorMap may replace the current map.
            if (aliCalcResult.getDataId() == 20181029) {
                MajorMap majorMap = (MajorMap) aliCalcResult.getData();
                if (majorMap == null || !"st".equals(majorMap.getType())) {
                    MajorMap loadedMajorMap = (MajorMap) aliCalcResult.getData();
                    if (loadedMajorMap != null) {
                        applyMajorMap(loadedMajorMap);
                    }
                } else {
                    applyStartupMajorMap(majorMap);
                }
            } else if (aliCalcResult.getDataId() == RobotMsgBean.UPSTREAM_DATA_ID) {
                applyNewMajorMap((MajorMap) aliCalcResult.getData());
            }
        } else if (aliCalcResult.getType().equals("CALCED_minormap")) {
            if (aliCalcResult.getDataId() == 20181029) {
                MinorMap minorMap = (MinorMap) aliCalcResult.getData();
                // For minor maps under data id 20181029, the type is compared with
                // ResponseUtils.toStatusCode("st"), not the raw "st" used for major maps. Matching
                // pieces fill storedMap through the pending-index path, and other non-null pieces
                // fill currentMap.
                if (minorMap == null || !ResponseUtils.toStatusCode("st").equals(minorMap.getType())) {
                    MinorMap loadedMinorMap = (MinorMap) aliCalcResult.getData();
                    if (loadedMinorMap != null) {
                        applyMinorMapPiece((MinorMap) aliCalcResult.getData());
                    }
                } else {
                    applyStartupPiece(minorMap);
                }
            } else if (aliCalcResult.getDataId() == RobotMsgBean.UPSTREAM_DATA_ID) {
                MinorMap upstreamMinorMap = (MinorMap) aliCalcResult.getData();
                // Upstream minor maps compare the raw "st". Those pieces go to storedMap without
                // touching the pending list; any other piece goes to applyMinorMap, which also
                // checks that the mid matches currentMap.
                if (upstreamMinorMap == null || !"st".equals(upstreamMinorMap.getType())) {
                    applyMinorMap(upstreamMinorMap);
                } else {
                    applyStoredMinorMap(upstreamMinorMap);
                }
            }
        } else if (aliCalcResult.getType().equals("CALCED_pos")) {
            applyPos((Pos) aliCalcResult.getData());
        } else if (aliCalcResult.getType().equals("CALCED_mapinfo")) {
            // A map-info answer of status "st" goes to the stored-map info handler with the
            // WIFI_REFRESH_MAP callback, which requestMultiMapInfo or requestStartupMap
            // registered. Any other map info goes to updateMultiMapInfo.
            MultiMapDataInfo multiMapDataInfo = (MultiMapDataInfo) aliCalcResult.getData();
            String type = multiMapDataInfo.getType();
            if (ResponseUtils.toStatusCode("st").equals(type)) {
                ProtocolCallback protocolCallback = this.callbacks.get(MapCallbackKeys.WIFI_REFRESH_MAP);
                updateStoredMapInfo(multiMapDataInfo, protocolCallback);
                return;
            }
            updateMultiMapInfo((MultiMapDataInfo) aliCalcResult.getData());
        } else if (aliCalcResult.getType().equals("CALCED_maptrace")) {
            // A trace answer with data id 20181029 is treated as a first page and may trigger a
            // request for the next page. Every other trace answer is just merged in.
            if (aliCalcResult.getDataId() == 20181029) {
                applyFirstTracePage((MapTrace) aliCalcResult.getData());
            } else {
                applyTrace((MapTrace) aliCalcResult.getData());
            }
        } else if (aliCalcResult.getType().equals("CALCED_request_error")) {
            // request errors are ignored
        } else if (aliCalcResult.getType().equals("CALCED_mapset")) {
            dispatchMapSet((MapSet) aliCalcResult.getData());
        } else if (aliCalcResult.getType().equals("CALCED_setmapset")) {
            // The "set" variants are answers to change requests sent by this class, and the plain
            // variants are data answers to get requests. For subsets, the boolean passed to
            // dispatchMapSubSet tells the two apart.
            handleAreaSetResult((MapSet) aliCalcResult.getData());
        } else if (aliCalcResult.getType().equals("CALCED_mapsubset")) {
            dispatchMapSubSet((MapSubSet) aliCalcResult.getData(), false);
        } else if (aliCalcResult.getType().equals("CALCED_setmapsubset")) {
            dispatchMapSubSet((MapSubSet) aliCalcResult.getData(), true);
        }
    }

    /**
     * Puts a fetched wall subset in place of every entry with the same mssid (case-insensitive),
     * both in wallSubsets when its mid names the current map and in the RobotMapInfo found by that
     * mid. List.set during the for-each loop does not change the list's structure, so iteration
     * continues safely.
     */
    private void replaceWallSubset(MapSubSet mapSubSet) {
        Logger.e(logTag,"====="+"mid=>"+mapSubSet.getMid()+"=====>"+(currentMap == null ? null : currentMap.mapId));
        // mid is compared as text with "" + mapId. For example, mapId 3 matches mid "3" but not
        // "03", and an unmatched mid updates only the RobotMapInfo.
        if (currentMap != null && mapSubSet.getMid().equals("" + currentMap.mapId) && wallSubsets != null) {
            int index = 0;
            for (MapSubSet existing : wallSubsets) {
                if (existing.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                    wallSubsets.set(index, mapSubSet);
                }
                index++;
            }
            wallSet.setSubsets(wallSubsets);
        }
        RobotMapInfo robotMapInfo = findRobotMapInfo(mapSubSet.getMid());
        if (robotMapInfo != null && robotMapInfo.vwall.getSubsets()!=null) {
            int infoIndex = 0;
            for (MapSubSet existing : robotMapInfo.vwall.getSubsets()) {
                if (existing.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                    robotMapInfo.vwall.getSubsets().set(infoIndex, mapSubSet);
                }
                infoIndex++;
            }
        }
        // All registered MapChangeListener2 instances are told, then REFRESH_WALL_MAP fires with
        // null data. A wall-set request with n subsets therefore fires that callback n times, once
        // per subset answer.
        Iterator<MapChangeListener2> iterator = mapListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onWallChanged();
        }
        notifyCallback(MapCallbackKeys.REFRESH_WALL_MAP, null);
    }

    /**
     * Appends a newly added mop-forbidden subset unless an entry with the same mssid already
     * exists; this check uses case-sensitive equals, whereas removal and update ignore case. The
     * same de-duplicated add is applied to the RobotMapInfo for this mid, and ADD_MOP_FORBID_VWALL
     * fires in every case, including when nothing was added.
     */
    private void addMopForbidSubset(MapSubSet mapSubSet) {
        if (this.currentMap != null && mapSubSet.getMid().equals("" + this.currentMap.mapId) && this.mopForbidSubsets != null) {
            Iterator iterator = this.mopForbidSubsets.iterator();
            // Scans to the end. Reaching the end without a matching mssid appends the subset, and
            // a match stops the scan without adding, so at most one copy is ever inserted.
            while (true) {
                if (!iterator.hasNext()) {
                    this.mopForbidSubsets.add(mapSubSet);
                    break;
                } else if (mapSubSet.getMssid().equals(((MapSubSet) iterator.next()).getMssid())) {
                    break;
                }
            }
            mopForbidSet.setSubsets(this.mopForbidSubsets);
        }
        RobotMapInfo robotMapInfo = findRobotMapInfo(mapSubSet.getMid());
        if (!(robotMapInfo == null || robotMapInfo.mopForbidArea == null || robotMapInfo.mopForbidArea.getSubsets() == null)) {
            Iterator infoIterator = robotMapInfo.mopForbidArea.getSubsets().iterator();
            while (true) {
                if (!infoIterator.hasNext()) {
                    robotMapInfo.mopForbidArea.getSubsets().add(mapSubSet);
                    break;
                } else if (mapSubSet.getMssid().equals(((MapSubSet) infoIterator.next()).getMssid())) {
                    break;
                }
            }
        }
        notifyCallback(MapCallbackKeys.ADD_MOP_FORBID_VWALL, mapSubSet);
    }

    /**
     * Adds a new wall subset, skipping duplicates by mssid, to wallSubsets when the subset belongs
     * to the current map, and keeps wallSet's count equal to the list size.
     */
    private void addWallSubset(MapSubSet mapSubSet) {
        if (currentMap != null && mapSubSet.getMid().equals("" + currentMap.mapId) && wallSubsets != null) {
            Iterator<MapSubSet> iterator = wallSubsets.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    wallSubsets.add(mapSubSet);
                    break;
                }
                if (mapSubSet.getMssid().equals(iterator.next().getMssid())) {
                    break;
                }
            }
            wallSet.setSubsets(wallSubsets);
            wallSet.setCount(wallSubsets.size());
        }
        RobotMapInfo robotMapInfo = findRobotMapInfo(mapSubSet.getMid());
        // The RobotMapInfo path returns early after firing ADD_VWALL when the mssid already
        // exists. Otherwise it appends, updates the count and falls through to the same single
        // notification, so the callback fires exactly once per call.
        if (robotMapInfo != null) {
            if (robotMapInfo.vwall.getSubsets() != null) {
                Iterator<MapSubSet> iterator = robotMapInfo.vwall.getSubsets().iterator();
                while (iterator.hasNext()) {
                    if (mapSubSet.getMssid().equals(iterator.next().getMssid())) {
                        notifyCallback(MapCallbackKeys.ADD_VWALL, mapSubSet);
                        return;
                    }
                }
            }
            robotMapInfo.vwall.getSubsets().add(mapSubSet);
            robotMapInfo.vwall.setCount(robotMapInfo.vwall.getSubsets().size());
        }
        notifyCallback(MapCallbackKeys.ADD_VWALL, mapSubSet);
    }

    /**
     * Removes the first mop-forbidden subset whose mssid matches case-insensitively, from the
     * current-map list and from the RobotMapInfo for this mid. An empty mssid removes nothing, and
     * DEL_MOP_FORBID_VWALL fires regardless.
     */
    private void removeMopForbidSubset(MapSubSet mapSubSet) {
        if (!(this.mopForbidSubsets == null || this.currentMap == null || !mapSubSet.getMid().equals("" + this.currentMap.mapId))) {
            Iterator iterator = this.mopForbidSubsets.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                MapSubSet existing = (MapSubSet) iterator.next();
                String mssid = mapSubSet.getMssid();
                if (!TextUtils.isEmpty(mssid) && mssid.equalsIgnoreCase(existing.getMssid())) {
                    // The immediate break after remove is required: continuing the loop on the
                    // same iterator after a structural change would throw
                    // ConcurrentModificationException.
                    this.mopForbidSubsets.remove(existing);
                    break;
                }
            }
            mopForbidSet.setSubsets(this.mopForbidSubsets);
        }
        RobotMapInfo robotMapInfo = findRobotMapInfo(mapSubSet.getMid());
        if (!(robotMapInfo == null || robotMapInfo.getMopForbidArea() == null || robotMapInfo.getMopForbidArea().getSubsets() == null)) {
            Iterator infoIterator = robotMapInfo.getMopForbidArea().getSubsets().iterator();
            while (true) {
                if (!infoIterator.hasNext()) {
                    break;
                }
                MapSubSet existing = (MapSubSet) infoIterator.next();
                String mssid = mapSubSet.getMssid();
                if (!TextUtils.isEmpty(mssid) && mssid.equalsIgnoreCase(existing.getMssid())) {
                    robotMapInfo.getMopForbidArea().getSubsets().remove(existing);
                    break;
                }
            }
        }
        notifyCallback(MapCallbackKeys.DEL_MOP_FORBID_VWALL, mapSubSet);
    }

    /**
     * Deletes a wall subset by case-insensitive mssid, either from the current map's list or, when
     * the mid names another map, directly from that map's RobotMapInfo.
     */
    private void removeWallSubset(MapSubSet mapSubSet) {
        RobotMapInfo robotMapInfo = findRobotMapInfo(mapSubSet.getMid());
        if (currentMap != null && mapSubSet.getMid().equals("" + currentMap.mapId)) {
            if (wallSubsets != null) {
                Iterator<MapSubSet> iterator = wallSubsets.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    MapSubSet existing = iterator.next();
                    String mssid = mapSubSet.getMssid();
                    if (!TextUtils.isEmpty(mssid) && mssid.equalsIgnoreCase(existing.getMssid())) {
                        wallSubsets.remove(existing);
                        break;
                    }
                }
                wallSet.setSubsets(wallSubsets);
                wallSet.setCount(wallSubsets.size());
                // After removing from the current map, the RobotMapInfo's vwall is set to wallSet
                // itself. From then on both refer to one MapSet object, so later edits through
                // either are seen by both.
                if (robotMapInfo != null) {
                    robotMapInfo.vwall = wallSet;
                }
            }
        } else if (robotMapInfo != null && robotMapInfo.vwall != null && robotMapInfo.vwall.getSubsets() != null) {
            Iterator<MapSubSet> iterator = robotMapInfo.vwall.getSubsets().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                MapSubSet existing = iterator.next();
                String mssid = mapSubSet.getMssid();
                if (!TextUtils.isEmpty(mssid) && mssid.equalsIgnoreCase(existing.getMssid())) {
                    robotMapInfo.vwall.getSubsets().remove(existing);
                    break;
                }
            }
        }
        notifyCallback(MapCallbackKeys.DEL_VWALL, mapSubSet);
    }

    /**
     * Stores the area set header for a map and then asks for every listed subset one by one. The
     * answers come back as CALCED_mapsubset events, which updateAreaSubset applies.
     */
    private void applyAreaMapSet(MapSet mapSet) {
        RobotMapInfo robotMapInfo = findRobotMapInfo(mapSet.getMid());
        // For the current map, areaSubsets takes the incoming list and areaSet becomes a clone
        // whose subset list is emptied or created.
        if (currentMap != null && mapSet.getMid().equals("" + currentMap.mapId)) {
            areaSubsets = mapSet.getSubsets();
            areaSet = mapSet.clone();
            if (areaSet.getSubsets() == null) {
                areaSet.setSubsets(new ArrayList());
            } else {
                areaSet.getSubsets().clear();
            }
        }
        if (robotMapInfo != null) {
            MapSet clone = mapSet.clone();
            if (clone.getSubsets() == null) {
                clone.setSubsets(new ArrayList());
            }
            robotMapInfo.area = clone;
        }
        // With no subsets, no per-subset answers will follow to trigger a refresh, so the map
        // listener is told about the area change here directly.
        if (mapSet.getSubsets().size() == 0) {
            if (mapListener != null) {
                mapListener.onAreaChanged();
            }
        }
        // Each request carries the area part code, the subset's msid, mssid and seq, and the set's
        // mid; for example, a set with 3 subsets sends 3 getMapSubSet calls.
        Iterator<MapSubSet> iterator = mapSet.getSubsets().iterator();
        while (iterator.hasNext()) {
            MapSubSet subset = iterator.next();
            MapSubSet mapSubSet = new MapSubSet();
            mapSubSet.setType(ResponseUtils.toPartCode("ar"));
            mapSubSet.setMsid(subset.getMsid());
            mapSubSet.setMssid(subset.getMssid());
            mapSubSet.setMid(mapSet.getMid());
            mapSubSet.setSeq(subset.getSeq());
            mapApi.getMapSubSet(mapSubSet, new ProtocolCallback<MapSubSet>() {
                @Override
                public void onSuccess(RespHeader respHeader, BaseRespBody<MapSubSet> body) {

                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }
    }

    /**
     * Builds or reuses currentMap from a major map and requests only the pieces whose checksum
     * changed. A null map fails REFRESH_MAP with code -1 and a null message.
     */
    private void applyMajorMap(MajorMap majorMap) {
        boolean useLocal = true;
        if (majorMap == null) {
            if (this.callbacks.get(MapCallbackKeys.REFRESH_MAP) != null) {
                this.callbacks.get(MapCallbackKeys.REFRESH_MAP).onFail(-1, null);
                return;
            }
            return;
        }
        // Cached base info is keyed by the device id. When a cached MapInfo exists for the same
        // mid, it is cloned in so that its stored piece checksums let unchanged pieces be skipped.
        HashMap<String, String> mapCache = CacheMapInfoHelper.loadBaseInfo(mapApi.getDeviceInfo().deviceId);
        MapInfo mapInfo = null;
        if (mapCache != null) {
            mapInfo = CacheMapInfoHelper.loadMapInfo(mapCache);
            Logger.e(logTag," load cache map"+mapInfo);
        }
        // A new blank map is built only when currentMap is missing or has a different id and the
        // cache does not hold that id. The crc32 array gets one slot per piece, row_piece ×
        // column_piece as set by init.
        if (this.currentMap == null || this.currentMap.mapId != Integer.valueOf(majorMap.getMid()).intValue()) {
            if (mapInfo == null || mapInfo.mapId != Integer.valueOf(majorMap.getMid()).intValue()) {
                this.currentMap = new MapInfo();
                this.currentMap.pixelWidth = majorMap.getPixel();
                this.currentMap.init(majorMap.getPieceWidth().intValue(), majorMap.getPieceHeight().intValue(), majorMap.getCellWidth().intValue(), majorMap.getCellHeight().intValue());
                this.currentMap.mapId = Integer.parseInt(majorMap.getMid());
                this.currentMap.pixelWidth = majorMap.getPixel();
                MapInfo newMap = this.currentMap;
                newMap.crc32 = new String[(newMap.row_piece * newMap.column_piece)];
            } else {
                this.currentMap = mapInfo.clone();
                Logger.e(logTag," clone cache map"+mapInfo);
            }
        }
        // value is a comma-separated list of per-piece checksums in piece order. The loop stops at
        // the list's end or at the first index that isPieceIndexInRange rejects.
        String[] split = majorMap.getValue().split(",");
        for (int i = 0; i < split.length && isPieceIndexInRange(this.currentMap, i); i++) {
            // A piece is reloaded only when its checksum differs from the one stored at the same
            // index. For example, with value "a,b,c" and crc32[1] equal to "b", only pieces 0 and
            // 2 go on to the next step.
            if (this.currentMap == null || this.currentMap.mapId != Integer.valueOf(majorMap.getMid()).intValue() || !split[i].equals(this.currentMap.crc32[i])) {
                // A piece whose checksum equals empty_crc32 on a 100×100 piece grid is cleared
                // locally instead of requested. Its buffer is reset only if the stored checksum
                // differed.
                if (this.currentMap.empty_crc32.equals(split[i]) && majorMap.getPieceWidth().intValue() == 100 && majorMap.getPieceHeight().intValue() == 100) {
                    if (!split[i].equals(this.currentMap.crc32[i])) {
                        this.currentMap.ResetMapBuffer(i);
                    }
                    Logger.e(logTag," use empty map index:"+i);
                } else {
                    if (this.currentMap != null && this.currentMap.mapId == Integer.valueOf(majorMap.getMid()).intValue()) {
                        this.currentMap.ResetMapBuffer(i);
                    }
                    // Other changed pieces are cleared and requested with status "ol"; each answer
                    // returns as a minor map with data id 20181029 and is handled by
                    // applyMinorMapPiece.
                    MinorMap minorMap = new MinorMap();
                    minorMap.setType(ResponseUtils.toStatusCode("ol"));
                    minorMap.setMid(majorMap.getMid());
                    minorMap.setPieceIndex(i);
                    mapApi.getMinorMap(minorMap, new ProtocolCallback<MinorMap>() {
                        @Override
                        public void onSuccess(RespHeader respHeader, BaseRespBody<MinorMap> body) {

                        }

                        @Override
                        public void onFail(int code, String msg) {

                        }
                    });
                    // A request clears useLocal, so REFRESH_MAP below fires only when no piece was
                    // requested; otherwise it waits for the first piece in applyMinorMapPiece.
                    useLocal = false;
                }
            } else {
                Logger.e(logTag," use local map index:"+i);
            }
        }
        if (this.mapListener != null) {
            this.mapListener.onMapChanged();
        }
        // REFRESH_MAP fires here only when every piece came from local data. Otherwise the first
        // arriving piece fires it, and refreshNotified keeps that to one notification per load.
        if (!this.refreshNotified && useLocal) {
            this.refreshNotified = true;
            notifyCallback(MapCallbackKeys.REFRESH_MAP, null);
        }
    }

    /**
     * Merges the first trace page and, when totalCount exceeds traceStart + pointCount, asks for
     * one more page starting where this one ended. For example, start 0, 400 points and total 950
     * request start 400 with 400 points; this method requests at most one further page.
     */
    private void applyFirstTracePage(MapTrace mapTrace) {
        if (traceInfo == null) {
            traceInfo = new TraceInfo();
        }
        traceInfo.updateTrace(Integer.valueOf(mapTrace.getTid()), mapTrace.getTraceStart(), mapTrace.getTraceStart()+(mapTrace.getPointCount()-1), TracePoint.parseTracePoints(mapTrace.getTraceValue()));
        if (mapTrace.getTotalCount().intValue() > mapTrace.getTraceStart().intValue() + mapTrace.getPointCount().intValue()) {
            MapTrace nextPage = new MapTrace();
            nextPage.setTraceStart(mapTrace.getTraceStart().intValue()+mapTrace.getPointCount().intValue());
            nextPage.setPointCount(this.tracePageSize);
            mapApi.getMapTrace(nextPage, new ProtocolCallback() {
                @Override
                public void onSuccess(RespHeader respHeader, BaseRespBody body) {

                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }
        if(mapListener!=null){
            mapListener.onTraceChanged();
        }
    }

    /**
     * Writes a requested piece into currentMap after a range check; unlike applyMinorMap, it does
     * not compare the mid. The checksum stored for the index is recomputed from the new buffer
     * with getPieceCrc32, so the next applyMajorMap sees the piece as current and skips it.
     */
    private void applyMinorMapPiece(MinorMap minorMap) {
        if (!isPieceIndexInRange(this.currentMap, minorMap.getPieceIndex())) {
            return;
        }
        byte[] bytes = DataParseUtil.decode7zData(minorMap.getPieceValue());
        this.currentMap.UpdateMapBuffer(minorMap.getPieceIndex().intValue(), bytes);
        this.currentMap.crc32[minorMap.getPieceIndex().intValue()] = String.valueOf(this.currentMap.getPieceCrc32(minorMap.getPieceIndex().intValue()));
        // The first piece to arrive after requestLoadMap fires REFRESH_MAP once; later pieces only
        // tell the map listener.
        if (!this.refreshNotified) {
            this.refreshNotified = true;
            notifyCallback(MapCallbackKeys.REFRESH_MAP, null);
        }
        if(mapListener!=null){
            mapListener.onMapChanged();
        }
    }

    /**
     * Stores the mop-forbidden set header for the current map and for the RobotMapInfo of its mid,
     * then asks for each subset with the mop-forbid part code.
     */
    private void applyMopForbidMapSet(MapSet mapSet) {
        if (this.currentMap != null && mapSet.getMid().equals("" + this.currentMap.mapId)) {
            this.mopForbidSubsets = mapSet.getSubsets();
            this.mopForbidSet = mapSet.clone();
            if (this.mopForbidSet.getSubsets() == null) {
                this.mopForbidSet.setSubsets(new ArrayList());
            } else {
                this.mopForbidSet.getSubsets().clear();
            }
        }
        RobotMapInfo robotMapInfo = findRobotMapInfo(mapSet.getMid());
        // The assignment inside the condition always stores a clone into
        // robotMapInfo.mopForbidArea when the RobotMapInfo exists, then gives that clone an empty
        // list if it has none.
        if (!(robotMapInfo == null || (robotMapInfo.mopForbidArea = mapSet.clone()).getSubsets() != null)) {
            robotMapInfo.mopForbidArea.setSubsets(new ArrayList());
        }
        Iterator<MapSubSet> iterator = mapSet.getSubsets().iterator();
        while (true) {
            if (iterator.hasNext()) {
                MapSubSet subset = iterator.next();
                MapSubSet mapSubSet = new MapSubSet();
                mapSubSet.setType(ResponseUtils.toPartCode("mw"));
                // The msid sent here comes from the set, whereas the wall and area versions take
                // it from each subset.
                mapSubSet.setMsid(mapSet.getMsid());
                mapSubSet.setMssid(subset.getMssid());
                mapSubSet.setSeq(subset.getSeq());
                mapSubSet.setMid(mapSet.getMid());
                mapApi.getMapSubSet(mapSubSet, new ProtocolCallback<MapSubSet>() {
                    @Override
                    public void onSuccess(RespHeader respHeader, BaseRespBody<MapSubSet> body) {

                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
            } else {
                return;
            }
        }
    }

    /**
     * Stores the wall set header for the current map and its RobotMapInfo, then asks for each wall
     * subset. Answers return as CALCED_mapsubset events handled by replaceWallSubset, which fires
     * REFRESH_WALL_MAP.
     */
    private void applyWallMapSet(MapSet mapSet) {
        if (this.currentMap != null && mapSet.getMid().equals("" + this.currentMap.mapId)) {
            this.wallSubsets = mapSet.getSubsets();
            this.wallSet = mapSet.clone();
            if (this.wallSet.getSubsets() == null) {
                this.wallSet.setSubsets(new ArrayList());
            } else {
                this.wallSet.getSubsets().clear();
            }
        }
        RobotMapInfo robotMapInfo = findRobotMapInfo(mapSet.getMid());
        if (robotMapInfo != null) {
            MapSet clone = mapSet.clone();
            robotMapInfo.vwall = clone;
            if (clone.getSubsets() == null) {
                robotMapInfo.vwall.setSubsets(new ArrayList());
            }
        }
        // With no subsets, no per-subset answers will come, so the map listener hears about the
        // wall change directly.
        if (mapSet.getSubsets().size() == 0) {
            if (mapListener != null) {
                mapListener.onWallChanged();
            }
        }
        Iterator<MapSubSet> iterator = mapSet.getSubsets().iterator();
        while (true) {
            if (iterator.hasNext()) {
                MapSubSet subset = iterator.next();
                MapSubSet mapSubSet = new MapSubSet();
                mapSubSet.setType(ResponseUtils.toPartCode("vw"));
                mapSubSet.setMsid(subset.getMsid());
                mapSubSet.setMssid(subset.getMssid());
                mapSubSet.setSeq(subset.getSeq());
                mapSubSet.setMid(mapSet.getMid());
                mapApi.getMapSubSet(mapSubSet, new ProtocolCallback<MapSubSet>() {
                    @Override
                    public void onSuccess(RespHeader respHeader, BaseRespBody<MapSubSet> body) {

                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
            } else {
                return;
            }
        }
    }

    /**
     * Fills one stored-map piece and marks it received. getPieceIndex returns an Integer, so
     * remove deletes that value rather than the element at that position. For example, removing 5
     * from [2, 5] leaves [2].
     */
    private void applyStartupPiece(MinorMap minorMap) {
        if (isPieceIndexInRange(this.storedMap, minorMap.getPieceIndex())) {
            byte[] bytes = DataParseUtil.decode7zData(minorMap.getPieceValue());
            this.storedMap.UpdateMapBuffer(minorMap.getPieceIndex().intValue(), bytes);
        }
        this.pendingPieceIndexes.remove(minorMap.getPieceIndex());
        // When the last pending piece arrives, WIFI_REFRESH_MAP fires. A piece that was not
        // pending removes nothing, and if the list was already empty the callback fires again.
        if (this.pendingPieceIndexes.size() == 0) {
            notifyCallback(MapCallbackKeys.WIFI_REFRESH_MAP, null);
        }
    }

    /**
     * Starts the stored-map load. storedMap is rebuilt when missing or holding another id, its
     * crc32 becomes the received checksum list, and every piece that is not known-empty is
     * requested with status "st".
     */
    private void applyStartupMajorMap(MajorMap majorMap) {
        if (this.storedMap == null || this.storedMap.mapId != Integer.valueOf(majorMap.getMid()).intValue()) {
            this.storedMap = new MapInfo();
            this.storedMap.init(majorMap.getPieceWidth().intValue(), majorMap.getPieceHeight().intValue(), majorMap.getCellWidth().intValue(), majorMap.getCellHeight().intValue());
            this.storedMap.mapId = Integer.parseInt(majorMap.getMid());
            this.storedMap.pixelWidth = majorMap.getPixel();
        }
        String[] split = majorMap.getValue().split(",");
        this.storedMap.crc32 = split;
        this.pendingPieceIndexes.clear();
        for (int i = 0; i < split.length && isPieceIndexInRange(this.storedMap, i); i++) {
            // On a grid other than 100×100 pieces, the empty-checksum shortcut is off and every
            // in-range piece is requested.
            if (!this.storedMap.empty_crc32.equals(split[i]) || majorMap.getPieceWidth().intValue() != 100 || majorMap.getPieceHeight().intValue() != 100) {
                this.pendingPieceIndexes.add(Integer.valueOf(i));
                MinorMap minorMap = new MinorMap();
                minorMap.setType(ResponseUtils.toStatusCode("st"));
                minorMap.setMid(majorMap.getMid());
                minorMap.setPieceIndex(i);
                mapApi.getMinorMap(minorMap, new ProtocolCallback<MinorMap>() {
                    @Override
                    public void onSuccess(RespHeader respHeader, BaseRespBody<MinorMap> body) {

                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
            }
        }
        // If nothing needs fetching, WIFI_REFRESH_MAP is failed with code 0 rather than notified
        // as success.
        if (this.pendingPieceIndexes.size() == 0) {
            ProtocolCallback protocolCallback = this.callbacks.get(MapCallbackKeys.WIFI_REFRESH_MAP);
            if (protocolCallback != null) {
                protocolCallback.onFail(0, "MinorMap == null ");
            }
        }
        // Notify anyway if some pieces are still missing after the timeout
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ten seconds later, on the main thread, the callback fires as success if pieces
                // are still missing and a map listener exists. Each call posts its own timer, and
                // every timer reads the same shared pending list.
                if (AliMapManager.this.pendingPieceIndexes.size() > 0 && AliMapManager.this.mapListener != null) {
                    AliMapManager.this.notifyCallback(MapCallbackKeys.WIFI_REFRESH_MAP, null);
                }
            }
        }, 10000L);
    }

    /**
     * Accepts an index only inside the map's piece grid and, when crc32 is set, inside that array
     * too. For example, an 8×8 grid allows 0..63, but a crc32 of length 10 narrows it to 0..9. A
     * null map or index gives false.
     */
    private static boolean isPieceIndexInRange(MapInfo map, Integer pieceIndex) {
        return map != null && pieceIndex != null && pieceIndex >= 0
                && pieceIndex < map.row_piece * map.column_piece
                && (map.crc32 == null || pieceIndex < map.crc32.length);
    }

    /**
     * Fires the registered callback for key with an empty header and a body wrapping value. A
     * missing callback is a no-op, and any exception thrown by the callback is logged, so event
     * processing continues.
     */
    private void notifyCallback(String key, Object value) {
        try {
            ProtocolCallback protocolCallback = this.callbacks.get(key);
            if (protocolCallback != null) {
                RespHeader header=new RespHeader();
                BaseRespBody body=new BaseRespBody();
                body.setData(value);
                protocolCallback.onSuccess(header,body);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Copies the new value onto the first mop-forbidden subset with the same mssid
     * (case-insensitive), both in the current-map list and in the RobotMapInfo. Other fields of
     * the stored subset stay as they were.
     */
    private void updateMopForbidSubset(MapSubSet mapSubSet) {
        if (this.currentMap != null && this.mopForbidSubsets != null && mapSubSet.getMid().equals("" + this.currentMap.mapId)) {
            Iterator iterator = this.mopForbidSubsets.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                MapSubSet existing = (MapSubSet) iterator.next();
                String mssid = mapSubSet.getMssid();
                if (!TextUtils.isEmpty(mssid) && mssid.equalsIgnoreCase(existing.getMssid())) {
                    existing.setValue(mapSubSet.getValue());
                    break;
                }
            }
        }
        RobotMapInfo robotMapInfo = findRobotMapInfo(mapSubSet.getMid());
        if (!(robotMapInfo == null || robotMapInfo.getMopForbidArea() == null || robotMapInfo.getMopForbidArea().getSubsets() == null)) {
            Iterator infoIterator = robotMapInfo.getMopForbidArea().getSubsets().iterator();
            while (true) {
                if (!infoIterator.hasNext()) {
                    break;
                }
                MapSubSet existing = (MapSubSet) infoIterator.next();
                String mssid = mapSubSet.getMssid();
                if (!TextUtils.isEmpty(mssid) && mssid.equalsIgnoreCase(existing.getMssid())) {
                    existing.setValue(mapSubSet.getValue());
                    break;
                }
            }
        }
        notifyCallback(MapCallbackKeys.MOD_MOP_FORBID_VWALL, mapSubSet);
    }

    /**
     * Copies the new value onto matching wall subsets. There is no break, so every entry sharing
     * the mssid is updated, not just the first.
     */
    private void updateWallSubsetValue(MapSubSet mapSubSet) {
        RobotMapInfo robotMapInfo = findRobotMapInfo(mapSubSet.getMid());
        if (currentMap != null && mapSubSet.getMid().equals("" + currentMap.mapId) && wallSubsets != null) {
            for (MapSubSet existing : wallSubsets) {
                String mssid = mapSubSet.getMssid();
                if (!TextUtils.isEmpty(mssid) && mssid.equalsIgnoreCase(existing.getMssid())) {
                    existing.setValue(mapSubSet.getValue());
                }
            }
            // The list object is handed back to wallSet, so wallSet and wallSubsets hold the same
            // edited entries.
            wallSet.setSubsets(wallSubsets);
        }
        if (robotMapInfo != null && robotMapInfo.vwall != null && robotMapInfo.vwall.getSubsets() != null) {
            Iterator<MapSubSet> iterator = robotMapInfo.vwall.getSubsets().iterator();
            while (iterator.hasNext()) {
                MapSubSet existing = iterator.next();
                String mssid = mapSubSet.getMssid();
                if (!TextUtils.isEmpty(mssid) && mssid.equalsIgnoreCase(existing.getMssid())) {
                    existing.setValue(mapSubSet.getValue());
                }
            }
        }
        notifyCallback(MapCallbackKeys.MOD_WALL, mapSubSet);
    }

    /**
     * Swaps in a fetched mop-forbidden subset for every case-insensitive mssid match, then tells
     * listeners and fires REFRESH_MOP_FORBID_AREA, once per subset answer.
     */
    private void replaceMopForbidSubset(MapSubSet mapSubSet) {
        RobotMapInfo robotMapInfo = findRobotMapInfo(mapSubSet.getMid());
        if (currentMap != null && mapSubSet.getMid().equals("" + currentMap.mapId)) {
            int index = 0;
            for (MapSubSet existing : mopForbidSubsets) {
                if (existing.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                    mopForbidSubsets.set(index, mapSubSet);
                }
                index++;
            }
            mopForbidSet.setSubsets(mopForbidSubsets);
        }
        if (robotMapInfo != null) {
            int infoIndex = 0;
            for (MapSubSet existing : robotMapInfo.mopForbidArea.getSubsets()) {
                if (existing.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                    robotMapInfo.mopForbidArea.getSubsets().set(infoIndex, mapSubSet);
                }
                infoIndex++;
            }
        }
        Iterator<MapChangeListener2> iterator = mapListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onMopForbidAreaChanged();
        }
        notifyCallback(MapCallbackKeys.REFRESH_MOP_FORBID_AREA, null);
    }

    /**
     * Stores a pushed position as robotPos when it has no mid or names the current map. The copy
     * kept per map goes to the RobotMapInfo for its mid, and every listener hears of both a robot
     * and a charger position change.
     */
    private void applyPos(Pos pos) {
        if (currentMap != null && pos != null && (TextUtils.isEmpty(pos.getMid()) || pos.getMid().equals("" + currentMap.mapId))) {
            robotPos = pos;
        }
        RobotMapInfo robotMapInfo = findRobotMapInfo(pos.getMid());
        if (robotMapInfo != null) {
            robotMapInfo.pos = pos;
        }
        for (MapChangeListener2 listener : mapListeners) {
            listener.onRobotPosChanged();
            listener.onChargePosChanged();
        }
    }

    /**
     * Reacts to an upstream major map. When there is no current map, its id is -1 or the mid
     * differs, all state is reset, listeners hear about the new map and a blank MapInfo is sized
     * from the header. No pieces are requested here; applyMinorMap fills them from matching
     * upstream pieces.
     */
    private void applyNewMajorMap(MajorMap majorMap) {
        MapInfo mapInfo = this.currentMap;
        if (majorMap != null && (mapInfo == null || mapInfo.mapId == -1 || Integer.valueOf(majorMap.getMid()).intValue() != this.currentMap.mapId)) {
            reset();
            if (this.mapListener != null) {
                this.mapListener.onNewMap();
                this.mapListener.onRobotPosChanged();
                this.mapListener.onChargePosChanged();
            }
            // Positions are re-requested for the new map, and the answer arrives as a CALCED_pos
            // event handled by applyPos.
            requestPos(new ProtocolCallback<Pos>() {
                @Override
                public void onSuccess(RespHeader respHeader, BaseRespBody<Pos> body) {

                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
            this.currentMap = new MapInfo();
            this.currentMap.init(majorMap.getPieceWidth().intValue(), majorMap.getPieceHeight().intValue(), majorMap.getCellWidth().intValue(), majorMap.getCellHeight().intValue());
            this.currentMap.mapId = Integer.parseInt(majorMap.getMid());
            this.currentMap.pixelWidth = majorMap.getPixel();
        }
        if (this.mapListener != null) {
            this.mapListener.onMapChanged();
        }
    }

    /**
     * Routes a fetched map set by part type: areas, mop-forbidden areas and walls each have their
     * own apply method. Other types and null are ignored.
     */
    private void dispatchMapSet(MapSet mapSet) {
        if (mapSet != null) {
            String type = ResponseUtils.toPartAbbr(mapSet.getType());
            switch (type) {
                case "ar":
                    applyAreaMapSet(mapSet);
                    break;
                case "mw":
                    applyMopForbidMapSet(mapSet);
                    break;
                case "vw":
                    applyWallMapSet(mapSet);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Area subsets are routed by act whatever the source: divide fires DIVIDE_AREA, mod fires
     * AREA_TYPE, and any other act replaces the stored area subset. Wall and mop-forbidden subsets
     * from a set answer are edited by act, while fetched ones replace stored entries.
     */
    private void dispatchMapSubSet(MapSubSet mapSubSet, boolean fromSetResult) {
        if (mapSubSet != null) {
            String type = ResponseUtils.toPartAbbr(mapSubSet.getType());
            switch (type) {
                case "ar":
                    if (!TextUtils.isEmpty(mapSubSet.getAct()) && mapSubSet.getAct().equalsIgnoreCase("divide")) {
                        notifyCallback(MapCallbackKeys.DIVIDE_AREA, mapSubSet);
                        return;
                    } else if (!TextUtils.isEmpty(mapSubSet.getAct()) && mapSubSet.getAct().equalsIgnoreCase("mod")) {
                        notifyCallback(MapCallbackKeys.AREA_TYPE, mapSubSet);
                        return;
                    } else {
                        updateAreaSubset(mapSubSet);
                        return;
                    }
                case "mw":
                    if (fromSetResult) {
                        handleMopSubSetSet(mapSubSet);
                        return;
                    } else {
                        replaceMopForbidSubset(mapSubSet);
                        return;
                    }
                case "vw":
                    if (fromSetResult) {
                        handleWallSubSetSet(mapSubSet);
                        return;
                    } else {
                        replaceWallSubset(mapSubSet);
                        return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * Writes an upstream piece into currentMap only when the map has a real id, the mid matches
     * and the index is in range, then stores the checksum recomputed from the buffer for that
     * index.
     */
    private void applyMinorMap(MinorMap minorMap) {
        if (currentMap != null && currentMap.mapId != -1 && Integer.valueOf(minorMap.getMid()).intValue() == currentMap.mapId && isPieceIndexInRange(currentMap, minorMap.getPieceIndex())) {
            byte[] bytes = DataParseUtil.decode7zData(minorMap.getPieceValue());
            currentMap.UpdateMapBuffer(minorMap.getPieceIndex().intValue(), bytes);
            currentMap.crc32[minorMap.getPieceIndex().intValue()] = String.valueOf(currentMap.getPieceCrc32(minorMap.getPieceIndex().intValue()));
            if (mapListener != null) {
                mapListener.onMapChanged();
            }
        }
    }

    /**
     * Merges areas. MERGE_AREA is registered before sending, and the caller's MapSet is changed in
     * place to area type with act "merge". Success arrives later through handleAreaSetResult,
     * while a request failure is forwarded at once.
     */
    @Override
    public void mergeAreas(MapSet mapSet, final ProtocolCallback callback) {
        callbacks.put(MapCallbackKeys.MERGE_AREA,callback);
        mapSet.setType(ResponseUtils.toPartCode("ar"));
        mapSet.setAct("merge");
        mapApi.setMapSet(mapSet, new ProtocolCallback<MapSet>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MapSet> body) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code,msg);
            }
        });
    }

    /**
     * Starts the stored-map load by requesting a major map with status "st"; the answer leads to
     * applyStartupMajorMap, which reports through WIFI_REFRESH_MAP.
     */
    public void requestStartupMap(final ProtocolCallback callback) {
        callbacks.put(MapCallbackKeys.WIFI_REFRESH_MAP,callback);
        MajorMap majorMap=new MajorMap();
        majorMap.setType(ResponseUtils.toStatusCode("st"));
        mapApi.getMajorMap(majorMap, new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody body) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code,msg);
            }
        });
    }

    /**
     * Sends a mop-forbidden subset change with act "mod". MOD_MOP_FORBID_VWALL fires when the set
     * answer reaches updateMopForbidSubset.
     */
    @Override
    public void modMopForbidSubset(MapSubSet subset, final ProtocolCallback callback) {
        callbacks.put(MapCallbackKeys.MOD_MOP_FORBID_VWALL,callback);
        subset.setType(ResponseUtils.toPartCode("mw"));
        subset.setMid(subset.getMid());
        subset.setAct("mod");
        mapApi.setMapSubSet(subset, new ProtocolCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MapSubSet> body) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code,msg);
            }
        });
    }

    /**
     * Shares the WIFI_REFRESH_MAP key with requestStartupMap, so whichever of the two was called
     * last receives that key's notifications.
     */
    public void requestMultiMapInfo(String mid, final ProtocolCallback protocolCallback) {
        callbacks.put(MapCallbackKeys.WIFI_REFRESH_MAP, protocolCallback);
        MultiMapDataInfo multiMapDataInfo = new MultiMapDataInfo();
        multiMapDataInfo.setMid(mid);
        multiMapDataInfo.setType(ResponseUtils.toStatusCode("st"));
        mapApi.getMultiMapData(multiMapDataInfo, new ProtocolCallback<MultiMapDataInfo>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MultiMapDataInfo> body) {

            }

            @Override
            public void onFail(int code, String msg) {
                protocolCallback.onFail(code, msg);
            }
        });
    }

    /**
     * Sends a wall subset change with act "mod". MOD_WALL fires when the set answer reaches
     * updateWallSubsetValue.
     */
    @Override
    public void modWallSubset(MapSubSet subset, final ProtocolCallback callback) {
        callbacks.put(MapCallbackKeys.MOD_WALL,callback);
        subset.setType(ResponseUtils.toPartCode("vw"));
        subset.setAct("mod");
        mapApi.setMapSubSet(subset, new ProtocolCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MapSubSet> body) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code,msg);
            }
        });
    }

    /**
     * Throws NullPointerException when the wrapper's body is null and otherwise does nothing.
     */
    public void requireBody(RespWrapper respWrapper){
        Objects.requireNonNull(respWrapper.getBody());
    }

    @Override
    public void resetListener(ProtocolCallback protocolCallback) {

    }

    /**
     * Asks for the area set of the current map. REFRESH_AREA_MAP then fires from updateAreaSubset
     * once per subset answer; for example, 3 areas fire it 3 times.
     */
    @Override
    public void requestAreaMapSets(final ProtocolCallback protocolCallback) {
        callbacks.put(MapCallbackKeys.REFRESH_AREA_MAP, protocolCallback);
        MapSet mapSet = new MapSet();
        mapSet.setType(ResponseUtils.toPartCode("ar"));
        MapInfo mapInfo = this.currentMap;
        mapSet.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        mapApi.getMapSet(mapSet, new ProtocolCallback<MapSet>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MapSet> body) {

            }

            @Override
            public void onFail(int code, String msg) {
                protocolCallback.onFail(code,msg);
            }
        });
    }

    /**
     * Same as requestAreaMapSets for a given map. When that map is not the current one, the
     * answers update only its RobotMapInfo, not areaSubsets.
     */
    @Override
    public void requestAreaMapSetsOf(MapInfo mapInfo, final ProtocolCallback protocolCallback) {
        callbacks.put(MapCallbackKeys.REFRESH_AREA_MAP, protocolCallback);
        MapSet mapSet = new MapSet();
        mapSet.setType(ResponseUtils.toPartCode("ar"));
        mapSet.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        mapApi.getMapSet(mapSet, new ProtocolCallback<MapSet>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MapSet> body) {

            }

            @Override
            public void onFail(int code, String msg) {
                protocolCallback.onFail(code,msg);
            }
        });
    }

    /**
     * Clears refreshNotified before registering, so REFRESH_MAP can fire once for this load. Then
     * requests the current map's header with status "ol", whose answer goes to applyMajorMap.
     */
    @Override
    public void requestLoadMap(final ProtocolCallback protocolCallback) {
        this.refreshNotified = false;
        callbacks.put(MapCallbackKeys.REFRESH_MAP, protocolCallback);
        MajorMap majorMap = new MajorMap();
        majorMap.setType(ResponseUtils.toStatusCode("ol"));
        mapApi.getMajorMap(majorMap, new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody body) {

            }

            @Override
            public void onFail(int code, String msg) {
                protocolCallback.onFail(code,msg);
            }
        });
    }

    /**
     * Registers no callback key, so only request failures reach this callback from here. The
     * answer is handled through the CALCED_mapinfo branch.
     */
    @Override
    public void requestMapInfo(RobotMapInfo robotMapInfo, final ProtocolCallback callback) {
        MultiMapDataInfo multiMapDataInfo=new MultiMapDataInfo();
        multiMapDataInfo.setMid(robotMapInfo.getMid());
        multiMapDataInfo.setType("123");
        mapApi.getMultiMapData(multiMapDataInfo, new ProtocolCallback<MultiMapDataInfo>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MultiMapDataInfo> body) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code,msg);
            }
        });
    }

    /**
     * Asks for the current map's mop-forbidden set. REFRESH_MOP_FORBID_AREA fires from
     * replaceMopForbidSubset as each subset answer arrives.
     */
    @Override
    public void requestMopForbidAreas(final ProtocolCallback protocolCallback) {
        callbacks.put(MapCallbackKeys.REFRESH_MOP_FORBID_AREA,protocolCallback);
        MapSet mapSet=new MapSet();
        mapSet.setType(ResponseUtils.toPartCode("mw"));
        MapInfo mapInfo=this.currentMap;
        mapSet.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        mapApi.getMapSet(mapSet, new ProtocolCallback<MapSet>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MapSet> body) {

            }

            @Override
            public void onFail(int code, String msg) {
                protocolCallback.onFail(code,msg);
            }
        });
    }

    /**
     * Same as requestMopForbidAreas for a given map id.
     */
    @Override
    public void requestMopForbidAreasOf(MapInfo mapInfo, final ProtocolCallback protocolCallback) {
        callbacks.put(MapCallbackKeys.REFRESH_MOP_FORBID_AREA,protocolCallback);
        MapSet mapSet=new MapSet();
        mapSet.setType(ResponseUtils.toPartCode("mw"));
        mapSet.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        mapApi.getMapSet(mapSet, new ProtocolCallback<MapSet>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MapSet> body) {

            }

            @Override
            public void onFail(int code, String msg) {
                protocolCallback.onFail(code,msg);
            }
        });
    }

    /**
     * Asks for both the charger and robot positions in one request. The answer is applied by
     * applyPos, and only failures reach the callback passed in.
     */
    @Override
    public void requestPos(final ProtocolCallback<Pos> protocolCallback) {
        mapApi.getPos(new String[]{"chargePos", "deebotPos"}, new ProtocolCallback<Pos>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<Pos> body) {

            }

            @Override
            public void onFail(int code, String msg) {
                protocolCallback.onFail(code, msg);
            }
        });
    }

    /**
     * Position request for a given map; mapInfo must not be null, because its mapId is read to
     * build the mid.
     */
    @Override
    public void requestPosOf(MapInfo mapInfo, final ProtocolCallback<Pos> protocolCallback) {
        mapApi.getPosOf(new String[]{"chargePos", "deebotPos"},"" + mapInfo.mapId,new ProtocolCallback<Pos>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<Pos> body) {

            }

            @Override
            public void onFail(int code, String msg) {
                protocolCallback.onFail(code, msg);
            }
        });
    }

    /**
     * Asks for the first trace page of up to tracePageSize points starting at 0. The answer goes
     * through applyFirstTracePage and listeners, and the callback hears only failures.
     */
    @Override
    public void requestTrace(final ProtocolCallback callback) {
        MapTrace mapTrace=new MapTrace();
        mapTrace.setTraceStart(0);
        mapTrace.setPointCount(tracePageSize);
        mapApi.getMapTrace(mapTrace, new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody body) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code,msg);
            }
        });
    }

    /**
     * Asks for the current map's wall set. REFRESH_WALL_MAP fires from replaceWallSubset once per
     * wall subset answer.
     */
    @Override
    public void requestWallSets(final ProtocolCallback protocolCallback) {
        callbacks.put(MapCallbackKeys.REFRESH_WALL_MAP, protocolCallback);
        MapSet mapSet = new MapSet();
        mapSet.setType(ResponseUtils.toPartCode("vw"));
        MapInfo mapInfo = this.currentMap;
        mapSet.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        mapApi.getMapSet(mapSet, new ProtocolCallback<MapSet>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MapSet> body) {

            }

            @Override
            public void onFail(int code, String msg) {
                protocolCallback.onFail(code,msg);
            }
        });
    }

    /**
     * Same as requestWallSets for a given map id.
     */
    @Override
    public void requestWallSetsOf(MapInfo mapInfo, final ProtocolCallback protocolCallback) {
        callbacks.put(MapCallbackKeys.REFRESH_WALL_MAP, protocolCallback);
        MapSet mapSet = new MapSet();
        mapSet.setType(ResponseUtils.toPartCode("vw"));
        mapSet.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        mapApi.getMapSet(mapSet, new ProtocolCallback<MapSet>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MapSet> body) {

            }

            @Override
            public void onFail(int code, String msg) {
                protocolCallback.onFail(code,msg);
            }
        });
    }

    /**
     * Registers AREA_TYPE, overwrites the subset's name, and sends the subset without setting its
     * type or act here.
     */
    @Override
    public void renameArea(MapSubSet mapSubSet, final ProtocolCallback protocolCallback) {
        callbacks.put(MapCallbackKeys.AREA_TYPE, protocolCallback);
        mapSubSet.setName("");
        mapApi.setMapSubSet(mapSubSet, new ProtocolCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MapSubSet> body) {

            }

            @Override
            public void onFail(int code, String msg) {
                protocolCallback.onFail(code,msg);
            }
        });
    }

    /**
     * After clearing, notifyCallback finds nothing, but incoming events still update the map state
     * and listeners.
     */
    @Override
    public void clearCallbacks() {
        this.callbacks.clear();
    }

    /**
     * Sends a mop-forbidden subset with act "add". ADD_MOP_FORBID_VWALL fires when the set answer
     * reaches addMopForbidSubset.
     */
    @Override
    public void addMopForbidArea(MapSubSet mapSubSet, final ProtocolCallback protocolCallback) {
        callbacks.put(MapCallbackKeys.ADD_MOP_FORBID_VWALL, protocolCallback);
        mapSubSet.setType(ResponseUtils.toPartCode("mw"));
        mapSubSet.setMid(mapSubSet.getMid());
        mapSubSet.setAct("add");
        mapApi.setMapSubSet(mapSubSet, new ProtocolCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MapSubSet> body) {

            }

            @Override
            public void onFail(int code, String msg) {
                protocolCallback.onFail(code, msg);
            }
        });
    }

    /**
     * Sends a wall subset with act "add". ADD_VWALL fires once the set answer reaches
     * addWallSubset.
     */
    @Override
    public void addWall(MapSubSet mapSubSet, final ProtocolCallback callback) {
        callbacks.put(MapCallbackKeys.ADD_VWALL,callback);
        mapSubSet.setType(ResponseUtils.toPartCode("vw"));
        mapSubSet.setAct("add");
        mapApi.setMapSubSet(mapSubSet, new ProtocolCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MapSubSet> body) {

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code,msg);
            }
        });
    }

    /**
     * Registers AREA_TYPE and sends an area subset with act "mod". An answer with that act fires
     * AREA_TYPE in dispatchMapSubSet.
     */
    @Override
    public void modArea(MapSubSet mapSubSet, final ProtocolCallback protocolCallback) {
        callbacks.put(MapCallbackKeys.AREA_TYPE, protocolCallback);
        mapSubSet.setType(ResponseUtils.toPartCode("ar"));
        mapSubSet.setAct("mod");
        mapApi.setMapSubSet(mapSubSet, new ProtocolCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MapSubSet> body) {

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Replaces every area subset with the same mssid (case-insensitive) in the current-map list
     * and in the map's RobotMapInfo. It then fires REFRESH_AREA_MAP with the subset and tells
     * every listener. Nothing happens when mapSubSet or areaSubsets is null.
     */
    public void updateAreaSubset(MapSubSet mapSubSet) {
        if (mapSubSet != null && this.areaSubsets != null) {
            if (this.currentMap != null && mapSubSet.getMid().equals("" + this.currentMap.mapId)) {
                int i = 0;
                for (MapSubSet areaSubset : areaSubsets) {
                    if (areaSubset.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                        areaSubsets.set(i, mapSubSet);
                    }
                    i++;
                }
                this.areaSet.setSubsets(this.areaSubsets);
            }
            RobotMapInfo robotMapInfo = findRobotMapInfo(mapSubSet.getMid());
            if (robotMapInfo != null && robotMapInfo.getArea() != null && robotMapInfo.getArea().getSubsets() != null) {
                ArrayList<MapSubSet> subsets = robotMapInfo.getArea().getSubsets();
                int infoIndex = 0;
                for (MapSubSet existing : subsets) {
                    if (existing.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                        subsets.set(infoIndex, mapSubSet);
                    }
                    infoIndex++;
                }
            }
            notifyCallback(MapCallbackKeys.REFRESH_AREA_MAP, mapSubSet);
            Iterator<MapChangeListener2> iterator = this.mapListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onAreaChanged();
            }
        }
    }

    /**
     * Clears the current-map state. The subset lists are emptied in place rather than replaced, so
     * any MapSet that shares one of those list objects is emptied too. storedMap,
     * pendingPieceIndexes, refreshNotified and callbacks are left as they are.
     */
    @Override
    public void reset() {
        this.wallSubsets.clear();
        this.areaSubsets.clear();
        this.mopForbidSubsets.clear();
        this.currentMap = null;
        this.traceInfo = null;
        this.robotPos = null;
        this.areaSet = null;
        this.wallSet = null;
        MapChangeListener2 listener = this.mapListener;
        if (listener != null) {
            listener.onMapCleared();
        }
    }

    @Override
    public void deleteMopForbidArea(MapSubSet mapSubSet, final ProtocolCallback protocolCallback) {
        callbacks.put(MapCallbackKeys.DEL_MOP_FORBID_VWALL, protocolCallback);
        mapSubSet.setType(ResponseUtils.toPartCode("mw"));
        mapSubSet.setAct("del");
        mapSubSet.setMid(mapSubSet.getMid());
        mapApi.setMapSubSet(mapSubSet, new ProtocolCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MapSubSet> body) {

            }

            @Override
            public void onFail(int code, String msg) {
                protocolCallback.onFail(code, msg);
            }
        });
    }

    @Override
    public void deleteWall(MapSubSet mapSubSet, final ProtocolCallback protocolCallback) {
        callbacks.put(MapCallbackKeys.DEL_VWALL, protocolCallback);
        mapSubSet.setType(ResponseUtils.toPartCode("vw"));
        mapSubSet.setAct("del");
        mapApi.setMapSubSet(mapSubSet, new ProtocolCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MapSubSet> body) {

            }

            @Override
            public void onFail(int code, String msg) {
                protocolCallback.onFail(code, msg);
            }
        });
    }

    @Override
    public void divideArea(MapSubSet mapSubSet, final ProtocolCallback callback) {
        callbacks.put(MapCallbackKeys.DIVIDE_AREA,callback);
        mapSubSet.setType(ResponseUtils.toPartCode("ar"));
        mapSubSet.setAct("divide");
        this.mapApi.setMapSubSet(mapSubSet, new ProtocolCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MapSubSet> mapSubSetBaseRespBody) {
                Logger.e("=======>",mapSubSetBaseRespBody.getCode());
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code,msg);
            }
        });
    }

    /**
     * Accepts only JSON events on "/app/down/thing/events" whose identifier is "OnMapData". The
     * value object's type and content strings must both be non-empty, and they become the
     * identifier and payload passed to dispatchCalculatedData.
     */
    @Override
    public void onReceivePayload(String topic, IOTPayload<String> payload, String typ) {
        if ("/app/down/thing/events".equals(topic)) {
            JsonElement parse = new JsonParser().parse(payload.getPayload());
            if (ResponseUtils.isValidObject(parse)) {
                String identifier = parse.getAsJsonObject().get("identifier").getAsString();
                if (!TextUtils.isEmpty(identifier) && identifier.equals("OnMapData")) {
                    JsonElement jsonElement = parse.getAsJsonObject().get("value");
                    if (ResponseUtils.isValidObject(jsonElement)) {
                        String type = jsonElement.getAsJsonObject().get("type").getAsString();
                        String content = jsonElement.getAsJsonObject().get("content").getAsString();
                        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(content)) {
                            dispatchCalculatedData(type, content);
                        }
                    }
                }
            }
        }
    }

    @Override
    public String[] getSplitDelimiters() {
        return new String[]{"+"};
    }

    @Override
    public int getSortOrder() {
        return 1;
    }

    /**
     * Keys into callbacks. Each request method registers under one key, and the apply methods fire
     * that key when the matching answer is processed.
     */
    private static class MapCallbackKeys{
        public static String ADD_VWALL = "addVwall";
        public static String DEL_VWALL = "delVwall";
        public static String MOD_WALL = "modWall";
        public static String REFRESH_MOP_FORBID_AREA = "refreshMopForbidArea";
        public static String ADD_MOP_FORBID_VWALL = "addMopForbidVwall";
        public static String DEL_MOP_FORBID_VWALL = "delMopForbidVwall";
        public static String MOD_MOP_FORBID_VWALL = "modMopForbidVwall";
        public static String REFRESH_MAP = "refreshMap";
        /**
         * Shared by requestStartupMap and requestMultiMapInfo and fired by both the stored-piece
         * and stored-map-info paths.
         */
        public static String WIFI_REFRESH_MAP = "wifiRefreshMap";
        public static String AREA_TYPE = "areatype";
        public static String DIVIDE_AREA = "divideArea";
        public static String MERGE_AREA = "mergeArea";
        public static String REFRESH_AREA_MAP = "refreshAreaMap";
        public static String REFRESH_WALL_MAP = "refreshWallMap";
        public static String EDIT_MULTI_MAP = "editMultiMap";

    }
}
