/*
 * Keeps a client-side copy of the robot's map and its overlays in step with the device. It pulls
 * data through dataManager requests and also applies messages pushed into handleMessage. The main
 * map arrives as a major map listing one CRC per piece; only pieces whose CRC is new are then
 * fetched as minor maps, 7z-decoded and written into the MapInfo buffers. Overlay sets ("ar"
 * areas, "vw" virtual walls, "mw" mop forbid areas) come as a summary set followed by one detail
 * request per subset, and results go both into inherited fields for the current map and into the
 * RobotMapInfo from getRobotMapInfo for their map id. Edits send a subset with a type and an
 * action, then patch both cached copies by mssid on success.
 */
package com.obrinex.k750.robotdata.ecoprotocol.map;

import android.os.Handler;
import android.text.TextUtils;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.bean.TraceInfo;
import com.obrinex.eco_tools.StringTools;
import com.obrinex.k750.mapmanager.BaseMapManager;
import com.obrinex.k750.mapmanager.CacheMapInfoHelper;
import com.obrinex.k750.mapmanager.MapCallback;
import com.obrinex.k750.mapbase.data.MapDataManager;
import com.obrinex.k750.aliapi.JsonUtils;
import com.obrinex.k750.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.k750.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfo;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfoV2;
import com.obrinex.k750.robotdata.ecoprotocol.data.Pos;
import com.obrinex.k750.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.k750.robotmanager.RobotContext;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.module_sdk.bean.robotbean.AIMapAndMapSet;
import com.obrinex.module_sdk.bean.robotbean.MapAIObjs;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Most state used here is not declared in this class but inherited from BaseMapManager or its
 * supertypes: mapInfo, area, vwall, mopForbidArea, pos, traceInfo, mapStack and handler. Every
 * method below reads and writes these shared fields.
 */
public class MapManager extends BaseMapManager {
    private static final String TAG = "MapManager";
    /**
     * Set by requestStMapInfo and later passed to loadMapWithCallback when an "onMapInfo" message
     * of type "st" arrives. The st map info result therefore reaches the caller through that
     * pushed message, not through the direct request's onSuccess.
     */
    private MapCallback mapCallback;
    /**
     * Reset to 0 at the start of each loadMajorMap call and incremented when the major map
     * response leaves pieces outstanding. The timeout check is only scheduled while it is at most
     * 3.
     */
    private int retryCount=0;
    private int batchSize=50;
    /**
     * Names returned by getMapIdList. handleMessage also handles "onAIMapAndMapSet" and
     * "onMapInfo_V2", which are not in this array.
     */
    private String[] MESSAGE_TYPES = {
            "onMajorMap",
            "onMinorMap",
            "onMapTrace",
            "onPos",
            "onMapSet",
            "onMapInfo"
    };

    /**
     * The cast needs the supplied RobotContext to be a MapDataManager at run time; any other
     * implementation throws ClassCastException here.
     */
    public MapManager(RobotContext dataManager) {
        this.dataManager = (MapDataManager) dataManager;
    }


    /**
     * Pages through AI object points. Each response goes to aiMapInfo.updateObject with the map id
     * and the index range pointStart to pointStart + pointCount - 1, and the whole aiMapInfo is
     * then published on "CALCED_aipoints". While points remain, the next page of 15 is requested
     * recursively with the same callback. The callback is told of success once per page, with the
     * current mapId, or -1 when mapInfo is null.
     */
    private void loadAiPoints(final MapAIObjs mapAIObjs, final MapCallback callback) {
        dataManager.getAIMapObjs(mapAIObjs, new MapCallback<MapAIObjs>() {
            @Override
            public void onSuccess(MapAIObjs s) {
                // Created lazily so that later pages update the same object rather than a new one.
                if (aiMapInfo == null) aiMapInfo = new AIMapInfo();
                aiMapInfo.updateObject(Integer.valueOf(s.getMid()), 0,
                        s.getPointStart(), Integer.valueOf(s.getPointStart()) + Integer.valueOf(s.getPointCount() - 1),
                        s.getPointValue());
                dataManager.getChannel().publish("CALCED_aipoints", aiMapInfo);
                // Assuming each reply returns 15 points with totalCount 40: the page at 15 ends at
                // 30 and 40 > 30, so the next request starts at 30. After that page, 40 > 45 fails
                // and paging stops.
                if ((s.getTotalCount() > (s.getPointStart() + s.getPointCount()))) {
                    MapAIObjs mapAIObjs = new MapAIObjs();
                    mapAIObjs.setPointStart(s.getPointStart() + s.getPointCount());
                    mapAIObjs.setPointCount(15);
                    loadAiPoints(mapAIObjs, callback);
                }
                if (callback != null) {
                    callback.onSuccess(mapInfo == null ? -1 : mapInfo.mapId);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }
        });

    }
    /**
     * Fetches the major map and picks which MapInfo to fill: the existing one when its id matches,
     * a clone of this device's disk cache when that matches, or else a fresh MapInfo sized from
     * the response. It then decides per piece whether the piece can be kept or must be fetched.
     * mapCallback.onSuccess(null) fires when every flag is true, checked right after the loop and
     * again after each minor map response.
     */
    private void loadMajorMap(final MapCallback mapCallback) {
        retryCount = 0;
        dataManager.getMajorMap(null, new MapCallback<MajorMap>() {
            @Override
            public void onSuccess(MajorMap s) {
                EcoLogger.info(TAG, " majormap success ");
                // The cache is keyed by device id, and the cached map is only used when its mapId
                // equals the major map's mid.
                HashMap<String, String> cacheData = CacheMapInfoHelper.loadCacheMap(dataManager.getDeviceInfo().deviceId);
                MapInfo cacheMapInfo;
                if (cacheData != null) {
                    cacheMapInfo = CacheMapInfoHelper.toMapInfo(cacheData);
                    EcoLogger.info(TAG, " load cache map" + cacheMapInfo);
                } else {
                    cacheMapInfo = null;
                }
                // An existing mapInfo with the same id is kept as is, so its buffers and stored
                // CRCs serve as the baseline for the piece comparison below.
                if (mapInfo == null || mapInfo.mapId != Integer.valueOf(s.getMid())) {
                    if (cacheMapInfo != null && cacheMapInfo.mapId == Integer.valueOf(s.getMid())) {
                        // Cloning leaves the cached copy untouched while mapInfo is filled from
                        // the device.
                        mapInfo = cacheMapInfo.clone();
                        EcoLogger.info(TAG, " clone cache map" + cacheMapInfo);
                    } else {
                        mapInfo = new MapInfo();
                        // crc32 gets one null slot per piece (row_piece * column_piece). On a
                        // fresh map every non-empty piece therefore compares unequal and is
                        // fetched.
                        mapInfo.init(s.getPieceWidth(), s.getPieceHeight(), s.getCellWidth(), s.getCellHeight());
                        mapInfo.mapId = Integer.parseInt(s.getMid());
                        mapInfo.pixelWidth = s.getPixel();
                        mapInfo.crc32 = new String[mapInfo.row_piece * mapInfo.column_piece];
                    }
                }
                // One completion flag per slot, sized cellWidth * cellHeight and indexed like the
                // CRC list. The array is shared with the minor map callbacks and the timeout
                // Runnable, hence final.
                final boolean[] flags = new boolean[s.getCellWidth() * s.getCellHeight()];
                // The value is a comma-separated list of per-piece CRC strings in piece index
                // order.
                String[] s1 = s.getValue().split(",");
                EcoLogger.info(TAG, " major map check crc start, crc index 1:" + mapInfo.getPieceCrc32(1));
                // The loop stops at the shortest of the CRC list, the flag array and the stored
                // crc32 array, so a long CRC list never indexes past either array.
                for (int i = 0; i < s1.length && i < flags.length && i < mapInfo.crc32.length; i++) {
                    if (mapInfo != null && mapInfo.mapId == Integer.valueOf(s.getMid()) && s1[i].equals(mapInfo.crc32[i])) {
                        // piece unchanged, reuse the local buffer
                        flags[i] = true;
                        EcoLogger.info(TAG, " use local map index:" + i);
                    } else if (mapInfo.empty_crc32.equals(s1[i]) && s.getPieceWidth() == 100 && s.getPieceHeight() == 100) {
                        if (!s1[i].equals(mapInfo.crc32[i])) {
                            mapInfo.ResetMapBuffer(i);
                        }
                        EcoLogger.info(TAG, " use empty map index:" + i);
                        flags[i] = true;
                    } else {
                        EcoLogger.info(TAG, " minor map start :" + i);
                        // Any other piece is requested as a type "ol" minor map for this mid and
                        // piece index. The index is copied into a final local so the callback
                        // writes the right slot after the loop has moved on.
                        MinorMap minorMap = new MinorMap();
                        minorMap.setType("ol");
                        minorMap.setMid(s.getMid());
                        minorMap.setPieceIndex(i);
                        final int index = i;
                        dataManager.getMinorMap(minorMap, new MapCallback<MinorMap>() {
                            // The map that was current when the piece was requested.
                            private final MapInfo targetMap = mapInfo;

                            @Override
                            public void onSuccess(MinorMap m) {
                                // The piece payload is 7z-compressed. After it is written, the CRC
                                // is recomputed from the buffer and stored, so the next major map
                                // can recognise the piece as unchanged.
                                byte[] decodedBuffer = DataParseUtil.decode7zData(m.getPieceValue());
                                if (targetMap != null) {
                                    targetMap.UpdateMapBuffer(index, decodedBuffer);
                                    targetMap.crc32[index] = String.valueOf(targetMap.getPieceCrc32(index));
                                    flags[index] = true;
                                    EcoLogger.info(TAG, " index:" + index + " crc32:" + targetMap.getPieceCrc32(index));
                                }
                                // Whichever response sets the last flag reports completion.
                                if (isAllTrue(flags)) {
                                    if (mapCallback != null) {
                                        mapCallback.onSuccess(null);
                                    }
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                EcoLogger.info(TAG, " getMinorMap failedcode=" + code + " msg=" + msg);
                            }
                        });
                    }
                }
                // When every piece was kept or empty, success is reported without waiting for any
                // response.
                if (isAllTrue(flags)) {
                    if (mapCallback != null) {
                        mapCallback.onSuccess(null);
                    }
                } else {
                    retryCount++;
                    if (retryCount <= 3) {
                        // new Handler() binds to the calling thread's Looper, so this callback
                        // must run on a thread that has one. After 10 seconds, any piece still
                        // missing becomes onFail(-1, null).
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAllTrue(flags)) {
                                    if (mapCallback != null) {
                                        mapCallback.onFail(-1, null);
                                    }
                                }
                            }
                        }, 10000L);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (mapCallback != null) {
                    mapCallback.onFail(code, msg);
                }
            }
        });
    }


    /**
     * Same paging as loadAiPoints, for trace points. Each response updates traceInfo for its tid
     * over traceStart to traceStart + pointCount - 1, with points decoded by
     * TraceDataCodec.parseTracePoints. Further pages of 200 are requested while totalCount exceeds
     * the end reached. The callback gets onSuccess(null) once per page.
     */
    private void loadTrace(final MapTrace trace,final MapCallback callback) {
        dataManager.getMapTrace(trace, new MapCallback<MapTrace>() {
            @Override
            public void onSuccess(MapTrace s) {
                if (traceInfo == null) traceInfo = new TraceInfo();
                traceInfo.updateTrace(Integer.valueOf(s.getTid()), s.getTraceStart(),
                        Integer.valueOf(s.getTraceStart()) + Integer.valueOf(s.getPointCount() - 1),
                        TraceDataCodec.parseTracePoints(s.getTraceValue()));

                if ((s.getTotalCount() > (s.getTraceStart() + s.getPointCount()))) {
                    MapTrace mapTrace = new MapTrace();
                    mapTrace.setTraceStart(s.getTraceStart() + s.getPointCount());
                    mapTrace.setPointCount(200);
                    loadTrace(mapTrace, callback);
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }
        });
    }

    /**
     * Sends the set as an "ar" merge and relays the device's answer unchanged; no local cache is
     * touched. callback must be non-null because it is called without a check.
     */
    @Override
    public void updateArea(MapSet mapSet, final MapCallback callback) {
        mapSet.setType("ar");
        mapSet.setAct("merge");
        dataManager.setMapSet(mapSet, new MapCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet mapSet) {
                callback.onSuccess(mapSet);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Sends the subset as an "mw" modification. On success, the cached entry with the same mssid
     * (compared ignoring case) is swapped for the sent object, both in the current map's
     * mopForbidArea and in the RobotMapInfo for the subset's mid.
     */
    @Override
    public void updateSubArea(MapSubSet mapSubSet, final MapCallback callback) {
        mapSubSet.setType("mw");
        mapSubSet.setAct("mod");
        mapSubSet.setMid(mapSubSet.getMid());
        dataManager.setMapSubSet(mapSubSet, new MapCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet retSub) {
                // The current-map list is only patched when the subset has no mid or its mid
                // equals mapInfo.mapId as a string.
                if ((TextUtils.isEmpty(mapSubSet.getMid())  || (mapInfo != null && mapSubSet.getMid().equals(mapInfo.mapId + "")))
                        && mopForbidArea != null && mopForbidArea.getSubsets() != null) {
                    boolean isFound = false;
                    for (MapSubSet s : mopForbidArea.getSubsets()) {
                        if (s.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                            // Breaking right after remove ends the for-each before the iterator's
                            // next call, which would otherwise throw
                            // ConcurrentModificationException on the ArrayList.
                            mopForbidArea.getSubsets().remove(s);
                            isFound = true;
                            break;
                        }
                    }
                    // Only an existing entry is replaced, and the replacement lands at the end of
                    // the list. An mssid that is not cached is not added.
                    if (isFound) {
                        mopForbidArea.getSubsets().add(mapSubSet);
                    }
                }
                RobotMapInfo info = getRobotMapInfo(mapSubSet.getMid());
                if (info != null && info.getMopForbidArea() != null && info.getMopForbidArea().getSubsets() != null) {
                    boolean isFound = false;
                    for (MapSubSet s : info.getMopForbidArea().getSubsets()) {
                        if (s.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                            info.getMopForbidArea().getSubsets().remove(s);
                            isFound = true;
                            break;
                        }
                    }
                    if (isFound) {
                        info.getMopForbidArea().getSubsets().add(mapSubSet);
                    }
                }
                callback.onSuccess(retSub);
            }


            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Sends the subset as a "vw" modification and patches the cached virtual wall by mssid. For
     * the current map (empty mid or matching mapId), vwall is patched and then assigned to the
     * RobotMapInfo, so both refer to one MapSet. For any other map, only that map's RobotMapInfo
     * vwall is patched.
     */
    @Override
    public void applySubArea(MapSubSet subSet, final MapCallback callback) {
        subSet.setType("vw");
        subSet.setAct("mod");
        dataManager.setMapSubSet(subSet, new MapCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet retSub) {
                RobotMapInfo info = getRobotMapInfo(subSet.getMid());
                if (TextUtils.isEmpty(subSet.getMid()) || (mapInfo != null && subSet.getMid().equals(mapInfo.mapId + ""))) {
                    if (vwall != null && vwall.getSubsets() != null) {
                        boolean isFound = false;
                        for (MapSubSet s : vwall.getSubsets()) {
                            if (s.getMssid().equalsIgnoreCase(subSet.getMssid())) {
                                vwall.getSubsets().remove(s);
                                isFound = true;
                                break;
                            }
                        }
                        if (isFound) {
                            vwall.getSubsets().add(subSet);
                        }
                    }
                    if (info != null) {
                        info.vwall = vwall;
                    }
                } else if (info != null && info.vwall != null && info.vwall.getSubsets() != null) {
                    boolean isFound = false;
                    for (MapSubSet s : info.vwall.getSubsets()) {
                        if (s.getMssid().equalsIgnoreCase(subSet.getMssid())) {
                            info.vwall.getSubsets().remove(s);
                            isFound = true;
                            break;
                        }
                    }
                    if (isFound) {
                        info.vwall.getSubsets().add(subSet);
                    }
                }
                callback.onSuccess(retSub);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }


    /**
     * Starts AI point paging at point 0 with pages of 15; loadAiPoints requests the rest.
     */
    @Override
    public void loadMapList(MapCallback callback) {
        MapAIObjs mapAIObjs = new MapAIObjs();
        mapAIObjs.setPointStart(0);
        mapAIObjs.setPointCount(15);
        loadAiPoints(mapAIObjs, callback);
    }

    /**
     * Loads the "svw" set for the current map into forbidArea. It returns without any callback
     * when the set or its subset list is null. forbidArea is cloned from the response, emptied,
     * then refilled by one detail request per subset.
     */
    @Override
    public void setMapUsing(final boolean needCallBack, final MapCallback callback) {
        MapSet mapSet = new MapSet();
        mapSet.setType("svw");
        mapSet.setMid((mapInfo == null ? "" : mapInfo.mapId + ""));
        dataManager.getMapSet(mapSet, new MapCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet s) {
                if (s == null || s.getSubsets() == null) {
                    return;
                }
                final ArrayList<MapSubSet> subsets = s.getSubsets();
                forbidArea = s.clone();
                if (forbidArea.getSubsets() == null) {
                    forbidArea.setSubsets(new ArrayList<MapSubSet>());
                } else {
                    forbidArea.getSubsets().clear();
                }
                // An empty list reports false here and still falls through to the check below,
                // which may report false a second time.
                if (s.getSubsets().size() == 0) {
                    callback.onSuccess(false);
                }
                // Unless the set has hasUnRead equal to 1 or the caller asked for the callback, no
                // details are fetched and the answer is false.
                if (s.getHasUnRead() != 1 && !needCallBack) {
                    callback.onSuccess(false);
                    return;
                }
                for (final MapSubSet sub : s.getSubsets()) {
                    MapSubSet subSet = new MapSubSet();
                    subSet.setType("svw");
                    subSet.setMsid(s.getMsid());
                    subSet.setMid((mapInfo == null ? "" : mapInfo.mapId + ""));
                    subSet.setMssid(sub.getMssid());
                    dataManager.getMapSubSet(subSet, new MapCallback<MapSubSet>() {
                        @Override
                        public void onSuccess(MapSubSet s) {
                            if (mapInfo != null) {
                                // Details are only collected while a current mapInfo exists;
                                // otherwise the count never reaches the summary size.
                                forbidArea.getSubsets().add(s);
                            }
                            // Each detail response reports false while forbidArea holds fewer
                            // subsets than the summary, and true on the one that makes the counts
                            // equal. With 3 subsets, the callback sees false, false, true.
                            if (subsets.size() == forbidArea.getSubsets().size() && callback != null) {
                                callback.onSuccess(true);
                            } else {
                                callback.onSuccess(false);
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            callback.onFail(code, msg);
                        }
                    });
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
    /**
     * Fetches the "ar" area set for the given map, then each subset's detail by mssid and seq, and
     * overwrites the summary entry at the same position in the cached copies. The parameter
     * mapInfo shadows the inherited field, which is why the current map is read through
     * MapManager.this.mapInfo.
     */
    @Override
    public void saveMapInfo(final MapInfo mapInfo, final MapCallback callback) {
        MapSet mSet = new MapSet();
        mSet.setType("ar");
        mSet.setMid((mapInfo == null ? "" : mapInfo.mapId+""));
        dataManager.getMapSet(mSet, new MapCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet s) {
                if (s == null) return;
                final ArrayList<MapSubSet> subsets = s.getSubsets();
                // area is only replaced when the response is for the current map, while the
                // RobotMapInfo for the response's mid always gets its own clone. Both clones keep
                // the summary entries so the detail loop can overwrite them by index.
                if (MapManager.this.mapInfo != null && s.getMid().equals(MapManager.this.mapInfo.mapId + "")) {
                    area = s.clone();
                    if (area.getSubsets() == null) {
                        area.setSubsets(new ArrayList<MapSubSet>());
                    }
                }
                RobotMapInfo info =getRobotMapInfo(s.getMid());
                if (info != null) {
                    info.area = s.clone();
                    if (info.area.getSubsets() == null) {
                        info.area.setSubsets(new ArrayList<MapSubSet>());
                    }
                }
                if (subsets == null) return;
                for (MapSubSet subSet : s.getSubsets()) {
                    final MapSubSet tmp = subSet;
                    MapSubSet set = new MapSubSet();
                    set.setType("ar");
                    set.setMsid(s.getMsid());
                    set.setMid(s.getMid());
                    set.setMssid(subSet.getMssid());
                    set.setSeq(subSet.getSeq());
                    dataManager.getMapSubSet(set, new MapCallback<MapSubSet>() {
                        @Override
                        public void onSuccess(MapSubSet s) {
                            if (MapManager.this.mapInfo != null && s.getMid().equals(MapManager.this.mapInfo.mapId + "")) {
                                int i = 0;
                                // The position comes from the original summary list, so it relies
                                // on the clones listing subsets in the same order.
                                for (MapSubSet sub : subsets) {
                                    if (sub.getMssid().equalsIgnoreCase(tmp.getMssid())) {
                                        area.getSubsets().set(i, s);
                                        break;
                                    }
                                    i++;
                                }
                            }
                            RobotMapInfo info =getRobotMapInfo(s.getMid());
                            if (info != null) {
                                int i1 = 0;
                                for (MapSubSet sub : subsets) {
                                    if (sub.getMssid().equalsIgnoreCase(tmp.getMssid())) {
                                        info.area.getSubsets().set(i1, s);
                                        break;
                                    }
                                    i1++;
                                }
                            }
                            // Success and startScan on every mapStack entry happen once per subset
                            // response, not once per set.
                            if (callback != null) {
                                callback.onSuccess(null);
                                for (MapInteraction mapInteraction : mapStack) {
                                    mapInteraction.startScan();
                                }
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            callback.onFail(code, msg);
                        }
                    });
                }
            }
            // A failed set request reaches no caller.
            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Reloads the "ar" area set for the map from getMapInfoV2Current (empty mid when there is
     * none) into area, which is emptied and refilled by one detail request per subset. Once area
     * holds as many subsets as the summary, the callback succeeds and setPointsToArea runs.
     */
    @Override
    public void loadWifiMap(final MapCallback callback) {
        MapSet mSet = new MapSet();
        mSet.setType("ar");
        MapInfoV2 mapInfoV2= getMapInfoV2Current();
        mSet.setMid(  mapInfoV2==null?"":mapInfoV2.getMid());
        dataManager.getMapSet(mSet, new MapCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet s) {
                if (s == null) return;
                final ArrayList<MapSubSet> subsets = s.getSubsets();
                // The clone is published on "CALCED_main_mapset_data" before its subset list is
                // cleared for refilling.
                area = s.clone();
                dataManager.getChannel().publish("CALCED_main_mapset_data",area);
                if(area.getSubsets()==null)area.setSubsets(new ArrayList<MapSubSet>());
                else area.getSubsets().clear();
                RobotMapInfo info =getRobotMapInfo(String.valueOf(s.getMid()));
                // The RobotMapInfo shares the same area object, so later additions show up there
                // too.
                if(info!=null)info.area=area;
                if (subsets == null) return;
                for (MapSubSet subSet : s.getSubsets()) {
                    MapSubSet set = new MapSubSet();
                    set.setType("ar");
                    set.setMsid(s.getMsid());
                    set.setMid(s.getMid());
                    set.setMssid(subSet.getMssid());
                    dataManager.getMapSubSet(set, new MapCallback<MapSubSet>() {
                        @Override
                        public void onSuccess(MapSubSet s) {
                            // A response whose mssid is already present returns at once, so a
                            // repeated answer never counts twice. Otherwise it is added if its
                            // mssid is in the summary list.
                            for (MapSubSet sub1 : subsets) {
                                boolean isBreak = false;
                                for (MapSubSet sub : area.getSubsets()) {
                                    if ((sub.getMssid().equals(s.getMssid()))) {
                                        isBreak = true;
                                        break;
                                    }
                                }
                                // already received, nothing left to do
                                if (isBreak) return;
                                if (sub1.getMssid().equals(s.getMssid())) {
                                    area.getSubsets().add(s);
                                    break;
                                }
                            }
                            RobotMapInfo info =getRobotMapInfo(String.valueOf(s.getMid()));
                            if(info!=null)info.area=area;

                            // With 3 summary subsets, the third distinct response brings area to 3
                            // and triggers success; earlier responses only add.
                            if (area.getSubsets().size() == subsets.size()) {
                                // Without a callback, setPointsToArea is not called either.
                                if (callback == null) return;
                                if (callback != null) {
                                    callback.onSuccess(null);
                                    EcoLogger.info(TAG, "refreshArea success: 1 call setPoints2Area");
                                    setPointsToArea();
                                }
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            callback.onFail(code, msg);
                        }
                    });
                }
            }

            // A failed set request is not reported to the caller.
            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Starts two independent requests with no order between them. The first is the multi-map V2
     * info (type "0"), whose outcome goes to callback. The second is loadMajorMap, whose success
     * only triggers interMapManager.syncMap and whose failure is dropped.
     */
    @Override
    public void loadMapSets(MapCallback callback)
    {
        MultiMapDataInfoV2 multiMapDataInfo= new MultiMapDataInfoV2();
        multiMapDataInfo.setType("0");
        dataManager.getMapInfoV2( multiMapDataInfo,new MapCallback<MultiMapDataInfoV2>() {
            @Override
            public void onFail(int code, String msg) {
                EcoLogger.info(TAG," MultiMapDataInfoV2 error ="+code+msg);
               if(callback!=null)callback .onFail(code,"getMapInfoV2 fail "+msg);
            }

            @Override
            public void onSuccess(MultiMapDataInfoV2 s) {
                EcoLogger.info(TAG," MultiMapDataInfoV2="+s);
             if(callback!=null)callback.onSuccess("getMapInfoV2 success 1");
            }
        });
        loadMajorMap(new MapCallback() {
            @Override
            public void onSuccess(Object o) {
                if (interMapManager != null) {
                    interMapManager.syncMap();
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }
    /**
     * Sends the given V2 request and turns its outcome into a success or failure message for
     * callback; the response object itself is not passed on.
     */
    @Override
    public void uploadMultiMapDataV2(MultiMapDataInfoV2 multiMapDataInfo ,MapCallback callback) {
        dataManager.getMapInfoV2(multiMapDataInfo, new MapCallback<MultiMapDataInfoV2>() {
            @Override
            public void onFail(int code, String msg) {
                EcoLogger.info(TAG," MultiMapDataInfoV2 error ="+code+msg);
                if(callback!=null)callback .onFail(code,"getMapInfoV2 fail "+msg);
            }

            @Override
            public void onSuccess(MultiMapDataInfoV2 s) {
                EcoLogger.info(TAG," MultiMapDataInfoV2="+s);
                if(callback!=null)callback.onSuccess("getMapInfoV2 success 2");
                if(s!=null){
                   s.getMid();
                }
            }
        });
    }

    /**
     * Requests "ol" map info for the robot map's mid and merges a successful answer through
     * addMultiMapData. callback is only used on failure.
     */
    @Override
    public void uploadRobotMapInfo(RobotMapInfo robotMapInfo,MapCallback callback) {
        EcoLogger.info(TAG, "refreshMapDataInfo called()");
        MultiMapDataInfo multiMapDataInfo = new MultiMapDataInfo();
        multiMapDataInfo.setMid(robotMapInfo.getMid());
        multiMapDataInfo.setType("ol");
        dataManager.getMapInfo(multiMapDataInfo, new MapCallback<MultiMapDataInfo>() {
            @Override
            public void onFail(int code, String msg) {
                EcoLogger.error(TAG, "refreshMapDataInfo failed code="+code+" msg="+msg);
                callback.onFail(code, msg);

            }

            @Override
            public void onSuccess(MultiMapDataInfo multiMapDataInfo) {
                EcoLogger.info(TAG, "refreshMapDataInfo onSuccess code=" + multiMapDataInfo);
                addMultiMapData(multiMapDataInfo);

            }
        });
    }

    /**
     * Loads the "mw" mop forbid area for the given map, following the same scheme as saveMapInfo.
     * The current-map mopForbidArea and the RobotMapInfo each hold a clone with the summary
     * entries, and each detail replaces the entry at its mssid's index in the summary list.
     */
    @Override
    public void uploadMapInfo(final MapInfo mapInfo,final MapCallback callback) {

        final MapSet mSet = new MapSet();
        mSet.setType("mw");
        mSet.setMid((mapInfo == null ? "" : mapInfo.mapId+""));
        dataManager.getMapSet(mSet, new MapCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet mapSet) {
                if (mapSet == null || mapSet.getSubsets() == null) {
                    return;
                }
                final ArrayList<MapSubSet> subsets = mapSet.getSubsets();
                final MapSet loaded = mapSet.clone();
                if (MapManager.this.mapInfo != null && mapInfo.mapId == MapManager.this.mapInfo.mapId) {
                    mopForbidArea = loaded;
                    if (mopForbidArea.getSubsets() == null) {
                        mopForbidArea.setSubsets(new ArrayList<MapSubSet>());
                    }
                }
                RobotMapInfo info =getRobotMapInfo(mSet.getMid());
                if (info != null) {
                    info.mopForbidArea = mapSet.clone();
                    if (info.mopForbidArea.getSubsets() == null) {
                        info.mopForbidArea.setSubsets(new ArrayList<MapSubSet>());
                    }
                }

                // An empty set succeeds immediately, and the loop below sends nothing.
                if (mapSet.getSubsets().size() == 0) {
                    callback.onSuccess(null);
                }
                for (MapSubSet subSet : mapSet.getSubsets()) {
                    MapSubSet set = new MapSubSet();
                    set.setType("mw");
                    set.setMsid(mapSet.getMsid());
                    set.setMid((mapInfo == null ? "" : mapInfo.mapId+""));
                    set.setMssid(subSet.getMssid());
                    set.setSeq(subSet.getSeq());
                    dataManager.getMapSubSet(set, new MapCallback<MapSubSet>() {
                        @Override
                        public void onSuccess(MapSubSet s) {
                            if (s == null) {
                                return;
                            }
                            if (MapManager.this.mapInfo != null && s.getMid().equals(MapManager.this.mapInfo.mapId + "")) {
                                int i = 0;
                                for (MapSubSet sub : subsets) {
                                    if (sub.getMssid().equalsIgnoreCase(set.getMssid())) {
                                        // The requested mssid is copied onto the detail so later
                                        // lookups find it under the same key as the summary.
                                        s.setMssid(set.getMssid());
                                        mopForbidArea.getSubsets().set(i, s);
                                        break;
                                    }
                                    i++;
                                }
                            }
                            RobotMapInfo info =getRobotMapInfo(s.getMid());
                            if (info != null) {
                                int i1 = 0;
                                for (MapSubSet sub : subsets) {
                                    if (sub.getMssid().equalsIgnoreCase(set.getMssid())) {
                                        s.setMssid(set.getMssid());
                                        info.mopForbidArea.getSubsets().set(i1, s);
                                        break;
                                    }
                                    i1++;
                                }
                            }

                            // Every response that passes this check reports success and runs
                            // clearSelection on each mapStack entry.
                            if (subsets.size() == loaded.getSubsets().size() && callback != null) {
                                callback.onSuccess(null);

                                for (MapInteraction mapInteraction : mapStack) {
                                    mapInteraction.clearSelection();
                                }
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            callback.onFail(code, msg);
                        }
                    });
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Requests the "mw" set for the current map and hands the set and its subsets over to
     * MopForbidAreaFetcher.
     */
    @Override
    public void loadAiMapInfo(MapCallback callback)
    {
        MapSet mapSet = new MapSet();
        mapSet.setType("mw");
        mapSet.setMid((mapInfo == null ? "" : mapInfo.mapId + ""));
        dataManager.getMapSet(mapSet, new MopForbidAreaFetcher(this,mapSet,callback));
    }

    /**
     * Requests the charger and robot positions for the given map's id and stores them in that
     * map's RobotMapInfo. callback always receives null on success, and mapInfo must not be null.
     */
    @Override
    public void loadPosByMap(MapInfo mapInfo, final MapCallback<Pos> callback) {
        String[] keys = {"chargePos", "deebotPos"};
        dataManager.getPosByMid(keys, mapInfo.mapId+ "", new MapCallback<Pos>() {
            @Override
            public void onSuccess(Pos s) {
                if (s != null) {
                    RobotMapInfo info = getRobotMapInfo(s.getMid());
                    if (info != null) {
                        info.pos = s;
                    }
                }
                callback.onSuccess(null);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Requests current positions without a map id, keeps them in pos, and hands the same object to
     * callback.
     */
    @Override
    public void requestPos(final MapCallback<Pos> callback) {
        String[] keys = {"chargePos", "deebotPos"};
        dataManager.getPos(keys, new MapCallback<Pos>() {
            @Override
            public void onSuccess(Pos s) {
                pos = s;
                callback.onSuccess(pos);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Loads the "vw" virtual-wall set for the given map into vwall (only when it is the current
     * map) and into the RobotMapInfo for its id, then replaces each summary entry with its detail.
     * onMapOpened runs on every mapStack entry after each detail response, whether or not the set
     * is complete.
     */
    @Override
    public void setMapInfoRemote(final MapInfo mapInfo,final MapCallback callback) {
        final MapSet mSet = new MapSet();
        mSet.setType("vw");
        mSet.setMid((mapInfo == null ? "" : String.valueOf(mapInfo.mapId)));
        dataManager.getMapSet(mSet, new MapCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet s) {
                if (s == null || s.getSubsets() == null) {
                    return;
                }
                final ArrayList<MapSubSet> subsets = s.getSubsets();
                // The parameter mapInfo shadows the inherited field, so the two ids are compared
                // explicitly.
                if (MapManager.this.mapInfo != null && MapManager.this.mapInfo.mapId == mapInfo.mapId) {
                    vwall = s.clone();
                    if (vwall.getSubsets() == null) {
                        vwall.setSubsets(new ArrayList<MapSubSet>());
                    }

                }
                RobotMapInfo info =getRobotMapInfo(mapInfo.mapId + "");
                if (info != null) {
                    info.vwall = s.clone();
                    if (info.vwall.getSubsets() == null) {
                        info.vwall.setSubsets(new ArrayList<MapSubSet>());
                    }
                }
                if (s.getSubsets().size() == 0) {
                    callback.onSuccess(null);

                }
                for (MapSubSet subSet : s.getSubsets()) {
                    MapSubSet set = new MapSubSet();
                    set.setType("vw");
                    set.setMsid(s.getMsid());
                    set.setMid((mapInfo == null ? "" : String.valueOf(mapInfo.mapId) ));
                    set.setMssid(subSet.getMssid());
                    set.setSeq(subSet.getSeq());
                    final MapSubSet tmp = set;
                    MapCallback<MapSubSet> mapCallback = new MapCallback<MapSubSet>() {
                        @Override
                        public void onSuccess(MapSubSet s) {
                            if (MapManager.this.mapInfo != null && MapManager.this.mapInfo.mapId == mapInfo.mapId) {
                                int i0 = 0;
                                for (MapSubSet sub : subsets) {
                                    if (sub.getMssid().equalsIgnoreCase(tmp.getMssid())) {
                                        vwall.getSubsets().set(i0, s);
                                        break;
                                    }
                                    i0++;
                                }
                            }
                            RobotMapInfo info =getRobotMapInfo(s.getMid());
                            if (info != null) {
                                int i = 0;
                                // Unlike the current-map copy, here the position is searched in
                                // the RobotMapInfo's own list.
                                for (MapSubSet sub : info.vwall.getSubsets()) {
                                    if (sub.getMssid().equalsIgnoreCase(tmp.getMssid())) {
                                        info.vwall.getSubsets().set(i, s);
                                        break;
                                    }
                                    i++;
                                }
                            }

                            // With vwall null, this check passes on every response.
                            if ((vwall == null || subsets.size() == vwall.getSubsets().size()) && callback != null) {
                                callback.onSuccess(null);

                            }
                            for (MapInteraction mapInteraction : mapStack) {
                                mapInteraction.onMapOpened();
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            callback.onFail(code, msg);
                        }
                    };
                    dataManager.getMapSubSet(set, mapCallback);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Rebuilds vwall for the current map from scratch. The clone is emptied and shared with the
     * RobotMapInfo, and each detail response whose mssid is in the summary is appended. When vwall
     * reaches the summary count, the callback succeeds and onMapOpened runs on each mapStack
     * entry.
     */
    @Override
    public void loadMapSetting(final MapCallback callback) {
        final MapSet mSet = new MapSet();
        mSet.setType("vw");
        mSet.setMid((mapInfo == null ? "" : mapInfo.mapId+""));
        dataManager.getMapSet(mSet, new MapCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet s) {
                if (s == null || s.getSubsets() == null) {
                    return;
                }
                final ArrayList<MapSubSet> subsets = s.getSubsets();
                vwall = s.clone();
                if(vwall.getSubsets()==null)vwall.setSubsets(new ArrayList<MapSubSet>());
                else vwall.getSubsets().clear();
                RobotMapInfo info =getRobotMapInfo(s.getMid());
                if(info!=null)info.vwall=vwall;

                // An empty set succeeds at once.
                if (s.getSubsets().size() == 0) {
                    callback.onSuccess(null);
                }
                for (MapSubSet subSet : s.getSubsets()) {
                    MapSubSet set = new MapSubSet();
                    set.setType("vw");
                    set.setMsid(s.getMsid());
                    set.setMid((mapInfo == null ? "" : mapInfo.mapId + ""));
                    set.setMssid(subSet.getMssid());
                    set.setSeq(subSet.getSeq());
                    dataManager.getMapSubSet(set, new MapCallback<MapSubSet>() {
                        @Override
                        public void onSuccess(MapSubSet s) {
                            if (s == null) {
                                return;
                            }

                            for (MapSubSet sub : subsets) {
                                if (sub.getMssid().equalsIgnoreCase(s.getMssid())) {
                                    vwall.getSubsets().add(s);
                                    break;
                                }
                            }
                            // mSet's mid is the current map id captured when the request was
                            // built, so the lookup uses that rather than the response's mid.
                            RobotMapInfo info =getRobotMapInfo(mSet.getMid()+"");
                            if(info!=null)info.vwall=vwall;

                            if (subsets.size() == vwall.getSubsets().size() && callback != null) {
                                callback.onSuccess(null);

                                for (MapInteraction mapInteraction : mapStack) {
                                    mapInteraction.onMapOpened();
                                }
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            callback.onFail(code, msg);
                        }
                    });
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * handleMessage creates this handler on the main looper when it is still null.
     */
    public Handler getHandler() {
        return handler;
    }
    /**
     * Sends the subset exactly as given: no type or action is set here and no cache is updated.
     */
    @Override
    public void sendMapSubSet(MapSubSet set, MapCallback callback) {
        dataManager.setMapSubSet(set, callback);
    }
    /**
     * Adds a new "mw" subset. On success, the device-assigned mssid from the reply is written onto
     * the sent object. That object is appended to the current map's mopForbidArea and, unless an
     * entry with that mssid already exists, to the RobotMapInfo's list, so both lists can hold the
     * same object. mid must be non-null when a current map exists, since equals is called on it.
     */
    @Override
    public void setSubAreaValue(final MapSubSet mapSubSet,final MapCallback callback) {
        mapSubSet.setType("mw");
        mapSubSet.setAct("add");
        mapSubSet.setMid(mapSubSet.getMid());
        dataManager.setMapSubSet(mapSubSet, new MapCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet retSub) {
                if (mapInfo != null && mapSubSet.getMid().equals(mapInfo.mapId + "")) {
                    if (mopForbidArea != null && mopForbidArea.getSubsets() != null) {
                        mapSubSet.setMssid(retSub.getMssid());
                        mopForbidArea.getSubsets().add(mapSubSet);
                    }
                }
                RobotMapInfo info =getRobotMapInfo(mapSubSet.getMid());
                if(info!=null&&info.getMopForbidArea()!=null&&info.getMopForbidArea().getSubsets()!=null&&info.getMopForbidArea().getMapSubSet(retSub.getMssid())==null){
                    mapSubSet.setMssid(retSub.getMssid());
                    info.getMopForbidArea().getSubsets().add(mapSubSet);
                }
                callback.onSuccess(retSub);
            }
            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Entry point for pushed messages. Each is logged, then parsed with Gson and applied inside a
     * Runnable posted to handler, so all message-driven state changes happen on that handler's
     * thread. A null handler is created on context's main looper; if context is also null, the
     * message is dropped after logging.
     */
    public void handleMessage(final String msgName, final String msg) {
        EcoLogger.info(TAG, "onMsg:" + msgName+" ** "+msg);
        if (handler == null) {
            EcoLogger.error(TAG, "onDataReceived handler null");
            if (context == null) {
                EcoLogger.error(TAG, "onDataReceived context null");
                return;
            }
            handler = new Handler(context.getMainLooper());
        }
        final Gson gson = new Gson();
        "onMajorMap".equals(msgName);

        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (msgName) {
                    case "onAIMapAndMapSet": {
                        // Parsed and republished unchanged on "CALCED_aimap_mapset".
                        AIMapAndMapSet aiMapAndMapSet = gson.fromJson(msg, AIMapAndMapSet.class);
                        dataManager.getChannel().publish("CALCED_aimap_mapset", aiMapAndMapSet);
                    }
                    break;

                    case "onMajorMap": {
                        MajorMap iPhoneMap = gson.fromJson(msg, MajorMap.class);
                        // Only messages with an empty type or type "ol" are handled.
                        if (StringTools.isEmpty(iPhoneMap.getType()) || "ol".equals(iPhoneMap.getType())) {
                            // mapInfo is rebuilt only when there is none, its id is -1, or the mid
                            // differs. A major map for the current map changes nothing here and
                            // only triggers syncMap.
                            if (mapInfo == null || mapInfo.mapId == -1 || Integer.valueOf(iPhoneMap.getMid()) != mapInfo.mapId) {
                                if(iPhoneMap!=null) {
                                    mapInfo = new MapInfo();
                                    mapInfo.init(iPhoneMap.getPieceWidth(), iPhoneMap.getPieceHeight(), iPhoneMap.getCellWidth(), iPhoneMap.getCellHeight());
                                    mapInfo.mapId = Integer.parseInt(iPhoneMap.getMid());
                                    mapInfo.pixelWidth = iPhoneMap.getPixel();
                                    mapInfo.crc32=new String[mapInfo.row_piece*mapInfo.column_piece];
                                    String[] s1 = iPhoneMap.getValue().split(",");
                                    // No stored CRC is compared because the map is new. Empty 100
                                    // by 100 pieces just record empty_crc32, and every other piece
                                    // is requested.
                                    for (int i = 0; i < s1.length && i < mapInfo.crc32.length; i++) {
                                        if (mapInfo.empty_crc32.equals(s1[i]) == true && iPhoneMap.getPieceWidth() == 100 && iPhoneMap.getPieceHeight() == 100) {
                                            mapInfo.crc32[i]=mapInfo.empty_crc32;
                                        } else {
                                                MinorMap iPhoneMap1 = new MinorMap();
                                                iPhoneMap1.setType("ol");
                                                iPhoneMap1.setMid(iPhoneMap.getMid());
                                                iPhoneMap1.setPieceIndex(i);
                                                int index = i;
                                                dataManager.getMinorMap(iPhoneMap1, new MapCallback<MinorMap>() {
                                                    @Override
                                                    public void onSuccess(MinorMap s) {
                                                        byte[] decodedBuffer = DataParseUtil.decode7zData(s.getPieceValue());
                                                        // The response writes into whatever mapInfo holds
                                                        // when it arrives, not necessarily the object
                                                        // created above.
                                                        mapInfo.UpdateMapBuffer(index, decodedBuffer);
                                                        mapInfo.crc32[index] = String.valueOf(mapInfo.getPieceCrc32(index));
                                                    }

                                                    @Override
                                                    public void onFail(int code, String msg) {
                                                    }
                                                });
                                        }
                                    }
                                }
                            }
                            if (interMapManager != null) {
                                interMapManager.syncMap();
                            }
                        }
                    }
                    break;

                    case "onMinorMap": {
                        MinorMap minorMap = gson.fromJson(msg, MinorMap.class);
                        // The piece is applied only to the current map: the mid must match and the
                        // piece index must lie inside crc32. With 8 by 8 pieces, crc32 has 64
                        // slots and indices 0 to 63 pass.
                        if (mapInfo != null && mapInfo.mapId != -1 && Integer.valueOf(minorMap.getMid()) == mapInfo.mapId
                                && mapInfo.crc32 != null && minorMap.getPieceIndex() >= 0
                                && minorMap.getPieceIndex() < mapInfo.crc32.length) {
                            byte[] decodedBuffer = DataParseUtil.decode7zData(minorMap.getPieceValue());
                            mapInfo.UpdateMapBuffer(minorMap.getPieceIndex(), decodedBuffer);
                            // Storing the recomputed CRC lets the next major map treat this piece
                            // as unchanged.
                            mapInfo.crc32[minorMap.getPieceIndex()] = String.valueOf(mapInfo.getPieceCrc32(minorMap.getPieceIndex()));
                            if (interMapManager != null) {
                                interMapManager.syncMap();
                            }
                        }
                    }
                    break;

                    case "onMapTrace": {

                        if (traceInfo == null) traceInfo = new TraceInfo();
                        MapTrace traceData = gson.fromJson(msg, MapTrace.class);
                        // Points are written over traceStart to traceStart + pointCount - 1;
                        // traceStart 200 with pointCount 50 gives 200 to 249.
                        traceInfo.updateTrace(Integer.valueOf(traceData.getTid()), traceData.getTraceStart(),
                                Integer.valueOf(traceData.getTraceStart()) + Integer.valueOf(traceData.getPointCount()) - 1,
                                TraceDataCodec.parseTracePoints(traceData.getTraceValue()));
                        // A null first point after the update triggers loadTraceInfo(null).
                        if ((traceInfo.points.size() > 0) && traceInfo.points.get(0) == null) {
                            loadTraceInfo(null);
                        }
                        if (interMapManager != null) {
                            interMapManager.hideOverlay();
                        }
                    }
                    break;

                    case "onPos": {
                        Pos poss = gson.fromJson(msg, Pos.class);
                        // pos is merged field by field: only positions present in the message
                        // overwrite the stored ones.
                        if (pos == null) {
                            pos = new Pos();
                        }
                        EcoLogger.info("DeebotChargePos", "POS_ON=" + poss.getDeebotPos()+";inter="+interMapManager);
                        // A new robot position triggers undoEdit on interMapManager, and a new
                        // charger position triggers toggleTrace.
                        if (poss.getDeebotPos() != null) {
                            pos.setDeebotPos(poss.getDeebotPos());
                            if(interMapManager != null)interMapManager.undoEdit();
                        }
                        if (poss.getChargePos() != null) {
                            pos.setChargePos(poss.getChargePos());
                            if(interMapManager != null)interMapManager.toggleTrace();

                        }
                        // With a mid, the message's Pos replaces that map's RobotMapInfo pos as a
                        // whole, and every mapStack entry gets toggleTrace and undoEdit.
                        if (!TextUtils.isEmpty(poss.getMid())) {
                            RobotMapInfo info = getRobotMapInfo(poss.getMid());
                            if (info != null) {
                                info.pos = poss;
                            }
                            if(mapStack!=null){
                            for (MapInteraction mapInteraction1 : mapStack) {
                                    mapInteraction1.toggleTrace();
                                    mapInteraction1.undoEdit();
                            }
                        }
                        }
                    }
                    break;
                    case "onMapInfo_V2": {
                        MultiMapDataInfoV2 multiMapDataInfoV2 = gson.fromJson(msg, MultiMapDataInfoV2.class);
                        if (multiMapDataInfoV2 != null) {
                            onMultiMapDataV2(multiMapDataInfoV2);
                        }
                    }
                    break;
                    case "onMapInfo": {
                        MultiMapDataInfo multiMapData = gson.fromJson(msg, MultiMapDataInfo.class);
                        String type = multiMapData.getType();
                        // Type "st" results go to loadMapWithCallback with the callback stored by
                        // requestStMapInfo; all other types are merged through addMultiMapData.
                        if (!TextUtils.isEmpty(type)&& type.equals("st")){
                            loadMapWithCallback(multiMapData, mapCallback);
                        }
                        else{
                            addMultiMapData(multiMapData);
                        }
                    }
                    break;
                    case "onMapSet": {
                        final MapSet s = gson.fromJson(msg, MapSet.class);
                        // "ar" reloads the area, and startScan follows only when the message has
                        // no mid. The return leaves run, which here has the same effect as break.
                        if (s != null && "ar".equals(s.getType())) {
                            if (TextUtils.isEmpty(s.getMid())) {
                                loadWifiMap(new MapCallback<Object>() {
                                    @Override
                                    public void onSuccess(Object s) {
                                        if (interMapManager != null) {
                                            interMapManager.startScan();
                                        }
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                    }
                                });
                            } else {
                                loadWifiMap(new MapCallback<Object>() {
                                    @Override
                                    public void onSuccess(Object s) {
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                    }
                                });
                            }
                            return;
                        } else if (s != null && "vw".equals(s.getType())) {
                            // "vw" reloads virtual walls and then calls onMapOpened on each
                            // mapStack entry. Only the branch taken when mapInfo is null checks
                            // mapStack for null.
                            if (mapInfo == null) {
                                loadMapSetting(new MapCallback<Object>() {
                                    @Override
                                    public void onSuccess(Object s) {
                                        if (mapStack != null) {
                                            for (MapInteraction mapInteraction : mapStack) {
                                                mapInteraction.onMapOpened();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {

                                    }
                                });
                            } else {
                                loadMapSetting(new MapCallback<Object>() {
                                    @Override
                                    public void onSuccess(Object s) {
                                        for (MapInteraction mapInteraction : mapStack) {
                                            mapInteraction.onMapOpened();
                                        }
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                    }
                                });
                            }
                        } else if (s != null && "mw".equals(s.getType())) {
                            // "mw" reloads the mop forbid area through loadAiMapInfo and calls
                            // clearSelection on every mapStack entry on success; both branches do
                            // the same.
                            if (mapInfo == null) {
                                loadAiMapInfo(new MapCallback<Object>() {
                                    @Override
                                    public void onSuccess(Object s) {
                                        for (MapInteraction mapInteraction : mapStack) {
                                            mapInteraction.clearSelection();
                                        }
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {

                                    }
                                });
                            } else {
                                loadAiMapInfo(new MapCallback<Object>() {
                                    @Override
                                    public void onSuccess(Object s) {
                                        for (MapInteraction mapInteraction : mapStack) {
                                            mapInteraction.clearSelection();
                                        }
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {

                                    }
                                });
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Adds a "vw" subset. On success, the reply's mssid is written onto the sent object, which is
     * appended to vwall for the current map (an empty mid counts as current). It is also appended
     * to the RobotMapInfo's vwall unless that already holds the mssid. onMapOpened then runs on
     * each mapStack entry.
     */
    @Override
    public void addVirtualWall(final MapSubSet mapSubSet, final MapCallback callback) {
        mapSubSet.setType("vw");
        mapSubSet.setAct("add");
        dataManager.setMapSubSet(mapSubSet, new MapCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet retSub) {
                if (TextUtils.isEmpty(mapSubSet.getMid())||(mapInfo != null && mapSubSet.getMid().equals(mapInfo.mapId + ""))) {
                    if (vwall != null && vwall.getSubsets() != null) {
                        mapSubSet.setMssid(retSub.getMssid());
                        vwall.getSubsets().add(mapSubSet);
                    }
                }
                RobotMapInfo info =getRobotMapInfo(mapSubSet.getMid());
                if(info!=null&&info.vwall!=null&&info.vwall.getSubsets()!=null&&info.vwall.getMapSubSet(retSub.getMssid())==null){
                    mapSubSet.setMssid(retSub.getMssid());
                    info.vwall.getSubsets().add(mapSubSet);
                }
                callback.onSuccess(retSub);
                for (MapInteraction mapInteraction : mapStack) {
                    mapInteraction.onMapOpened();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Loads the "st" map into stMapInfo with the same piece scheme as loadMajorMap, but without
     * comparing stored CRCs. The received CRC list becomes stMapInfo.crc32 directly, empty 100 by
     * 100 pieces are only flagged, and every other piece is fetched as an "st" minor map. Success
     * is reported once all flags are true; otherwise a timeout reports onFail(-1, null).
     */
    public void loadStMap(final MapCallback callback) {
        MajorMap iPhoneMap = new MajorMap();
        iPhoneMap.setType("st");
        dataManager.getMajorMap(iPhoneMap, new MapCallback<MajorMap>() {
            @Override
            public void onSuccess(final MajorMap s) {
                EcoLogger.info(TAG, " majormap success ");
                // stMapInfo is recreated only for a different mid; for the same mid, its buffers
                // are kept and overwritten piece by piece.
                if (stMapInfo == null || stMapInfo.mapId != Integer.valueOf(s.getMid())) {
                        stMapInfo = new MapInfo();
                        stMapInfo.init(s.getPieceWidth(), s.getPieceHeight(), s.getCellWidth(), s.getCellHeight());
                        stMapInfo.mapId = Integer.parseInt(s.getMid());

                        stMapInfo.pixelWidth = s.getPixel();

                }
                int length = s.getCellWidth()*s.getCellHeight();
                final boolean[] flags = new boolean[length];
                String[] s1 = s.getValue().split(",");
                stMapInfo.crc32 = s1;
                 EcoLogger.info(TAG, " major map check crc start");
                int pieceCount = stMapInfo.row_piece * stMapInfo.column_piece;
                for (int i = 0; i < s1.length && i < flags.length && i < pieceCount; i++) {
                    if (stMapInfo.empty_crc32.equals(s1[i]) == true && s.getPieceWidth() == 100 && s.getPieceHeight() == 100) {
                        flags[i] = true;

                    } else {
                        EcoLogger.info(TAG, " minor map start :"+i);
                        MinorMap iPhoneMap1 = new MinorMap();
                        iPhoneMap1.setType("st");
                        iPhoneMap1.setMid(s.getMid());
                        iPhoneMap1.setPieceIndex(i);
                        int index = i;
                        dataManager.getMinorMap(iPhoneMap1, new MapCallback<MinorMap>() {
                            @Override
                            public void onSuccess(MinorMap s) {
                                byte[] decodedBuffer = DataParseUtil.decode7zData(s.getPieceValue());
                                stMapInfo.UpdateMapBuffer(index, decodedBuffer);
                                flags[index] = true;
                                EcoLogger.info(TAG, " index "+index);
                                if (isAllTrue(flags)) {
                                    callback.onSuccess(null);
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                            }
                        });
                    }
                }
                // Success is reported here when no piece needed fetching. The timeout below is
                // scheduled regardless but then finds every flag true and does nothing. new
                // Handler() needs a Looper on the calling thread.
                if(isAllTrue(flags))callback.onSuccess(null);
                //Use a delay of 10 seconds for the timeout
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAllTrue(flags)){//judge loading result
                            callback.onFail(-1, null); //load failed
                        }
                    }
                }, 10 * 1000);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    @Override
    public void setMapInfo(MapInfo mapInfo) {
        this.mapInfo = mapInfo;
    }

    /**
     * Stores callback in mapCallback and sends an "st" info request. The direct reply's success is
     * ignored; the result is handled when the matching "onMapInfo" message reaches handleMessage.
     * Only a failure of this request reaches callback directly.
     */
    public void requestStMapInfo(String mid, final MapCallback callback) {
        mapCallback = callback;
        MultiMapDataInfo multiMapDataInfo = new MultiMapDataInfo();
        multiMapDataInfo.setType("st");
        multiMapDataInfo.setMid(mid);
        dataManager.getMapInfo(multiMapDataInfo, new MapCallback<MultiMapDataInfo>() {
            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }

            @Override
            public void onSuccess(MultiMapDataInfo s) {

            }
        });
    }
    /**
     * Sends an "ar" modification whose type comes from JsonUtils.functionToCode("ar") rather than
     * the literal. No cached area is changed.
     */
    @Override
    public void removeSubArea(MapSubSet ar, MapCallback callback) {
        ar.setType(JsonUtils.functionToCode("ar"));
        ar.setAct("mod");
        dataManager.setMapSubSet(ar, callback);
    }

    public void setAreaSet(MapSet mapSet) {
        this.area = mapSet;
    }

    /**
     * Drops the current map, trace, position and overlay caches and the V2 map tables, and ends
     * editing in interMapManager. stMapInfo, forbidArea and selectedMid are left as they are.
     */
    @Override
    public void clearMapData() {
        mapInfo = null;
        traceInfo = null;
        pos = null;
        area = null;
        vwall = null;
        mopForbidArea = null;
        if (mapInfoV2Map != null) mapInfoV2Map.clear();
        if (multiMapV2Data != null) multiMapV2Data.clear();
        if (interMapManager != null) interMapManager.quitEditing();
    }

    public void setSelectedMid(String mid) {
         selectedMid = mid;
    }

    /**
     * Deletes an "mw" subset and removes the entry with the same mssid from the current map's
     * mopForbidArea and from the RobotMapInfo for that mid. Here the current map only counts when
     * the mid matches mapInfo; an empty mid does not.
     */
    @Override
    public void setSubAreaBlock(MapSubSet mapSubSet,final MapCallback callback) {
        mapSubSet.setType("mw");
        mapSubSet.setAct("del");
        mapSubSet.setMid(mapSubSet.getMid());
        dataManager.setMapSubSet(mapSubSet, new MapCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet retSub) {
                if (mopForbidArea != null && mopForbidArea.getSubsets() != null&&mapInfo!=null&&mapSubSet.getMid().equals(mapInfo.mapId + "")) {
                    for (MapSubSet s: mopForbidArea.getSubsets())   {
                        if(s.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                            mopForbidArea.getSubsets().remove(s);
                            break;
                        }
                    }
                }
                RobotMapInfo info=getRobotMapInfo(mapSubSet.getMid());
                if(info!=null&&info.getMopForbidArea()!=null&&info.getMopForbidArea().getSubsets()!=null){
                    for (MapSubSet s: info.getMopForbidArea().getSubsets())   {
                        if(s.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                            info.getMopForbidArea().getSubsets().remove(s);
                            break;
                        }
                    }
                }
                callback.onSuccess(retSub);
            }
            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    public void setPos(Pos pos) {
        this.pos = pos;
    }

    public void setTraceInfo(TraceInfo traceInfo) {
        this.traceInfo = traceInfo;
    }

    /**
     * Deletes a "vw" subset and removes it by mssid from vwall (empty mid or current map) and from
     * that map's RobotMapInfo, then calls onMapOpened on each mapStack entry.
     */
    @Override
    public void setSubAreaVwall(MapSubSet mapSubSet,final MapCallback callback) {
        mapSubSet.setType("vw");
        mapSubSet.setAct("del");
        dataManager.setMapSubSet(mapSubSet, new MapCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet retSub) {
            RobotMapInfo info= getRobotMapInfo(mapSubSet.getMid());
                if ((TextUtils.isEmpty(mapSubSet.getMid())||(mapInfo != null && mapSubSet.getMid().equals(mapInfo.mapId + ""))) && vwall != null && vwall.getSubsets() != null) {
                    for (MapSubSet s: vwall.getSubsets())   {
                        if(s.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                            vwall.getSubsets().remove(s);
                            break;
                        }
                    }
                }
                if(info!=null&&info.vwall!=null&&info.vwall.getSubsets()!=null){
                    for (MapSubSet s: info.vwall.getSubsets())   {
                        if(s.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                            info.vwall.getSubsets().remove(s);
                            break;
                        }
                    }
                }
                callback.onSuccess(retSub);
                for (MapInteraction mapInteraction : mapStack) {
                    mapInteraction.onMapOpened();
                }

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
    public void setVwallSet(MapSet vwallSet) {
        this.vwall = vwallSet;
    }
    /**
     * Returns the MESSAGE_TYPES array itself, not a copy.
     */
    @Override
    public String[] getMapIdList() {
        return MESSAGE_TYPES;
    }


    @Override
    public void loadTraceInfo (MapCallback callback){

    }

    @Override
    public void clearMapCache() {

    }

    /**
     * Sends the subset as an "ar" divide and relays the reply; cached areas are not updated.
     */
    @Override
    public void setSubAreaMop(MapSubSet set, final MapCallback callback) {
        set.setType("ar");
        set.setAct("divide");
        dataManager.setMapSubSet(set, new MapCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet retSet) {
                callback.onSuccess(retSet);

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }


}
