/*
 * Keeps the manager's copy of the robot's current map, trace, positions and map sets in step with
 * the device. It does this both by pulling data through dataService and by applying pushed
 * messages in onMessage. A map arrives as a major record that lists one CRC per piece; each piece
 * whose CRC differs from the local one is then fetched as a minor record, decoded with
 * decode7zData and written into curMapInfo, while traces and AI points are paged in fixed-size
 * chunks. Map sets of types "ar", "vw", "mw" and "svw" are fetched first as a set and then subset
 * by subset, and are stored in the manager's field when the mid matches the current map and in the
 * RobotMapInfo found by getMapInfoById. Subset edits go out through setMapSubSet and, on success,
 * update those same lists in place, after which interMap or the listeners in layerStack are
 * notified so views can redraw.
 */
package com.obrinex.u2.robotdata.ecoprotocol.map;

import android.os.Handler;
import android.text.TextUtils;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.bean.TraceInfo;
import com.obrinex.eco_tools.StringUtils;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.AIMapAndMapSet;
import com.obrinex.module_sdk.bean.robotbean.MapAIObjs;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.cache.AbstractMapManager;
import com.obrinex.cache.CacheMapInfoHelper;
import com.obrinex.cache.ResultCallback;
import com.obrinex.u2.protocol.api.RobotDevice;
import com.obrinex.aliprot.ProtocolUtils;
import com.obrinex.u2.robotdata.ecoprotocol.data.DeviceStatus;
import com.obrinex.u2.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.u2.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.Pos;
import com.obrinex.u2.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.u2.robotmanager.Robot;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Most state it reads and writes (curMapInfo, traceInfo, pos, area, vwall, mopForbidArea,
 * noGoArea, wifiMap, aiMapInfo, handler, interMap, layerStack) is not declared here, so it is
 * inherited from AbstractMapManager and shared with that class. Replies from dataService and
 * pushed messages both write these fields, and the set loaders replace them with new objects, so a
 * reference kept to one of them can go stale after the next load.
 */
public class MapManager extends AbstractMapManager implements EcoMapManager {
    private static final String LOG_TAG = "MapManager";

    /**
     * Set once from the constructor argument and used for every device request; it is
     * package-visible so MopForbidAreaCallback can send subset requests through it.
     */
    RobotDevice dataService;
    /**
     * Reset to 0 at the start of each loadCurrentMap and raised by one in its reply when pieces
     * are still missing; the 10 second failure timer is armed only while it is 3 or less.
     */
    private int retryCount = 0;
    /**
     * Callback kept by requestStaticMap for the later "onMapInfo" push whose version is "st"; each
     * call replaces it, so only the latest caller is passed to addMapChunkWithCallback.
     */
    private ResultCallback statusCallback;
    /**
     * Message types returned by getDataKeys; each one has a matching case in onMessage.
     */
    private String[] messageTypes = new String[]{"onMajorMap", "onMinorMap", "onMapTrace", "onPos", "onMapSet", "onMapInfo"};

    /**
     * The Robot is cast to RobotDevice, so passing any other Robot type fails here with a
     * ClassCastException rather than on the first request.
     */
    public MapManager(Robot dataService) {
        this.dataService = (RobotDevice) dataService;
    }

    /**
     * Dispatches one pushed message by type. Parsing and every state change happen inside a
     * Runnable posted to the inherited handler, so they run in post order on that handler's thread
     * and not on the caller's. When handler is null the message is logged and dropped, and a type
     * with no case is ignored.
     */
    public void onMessage(final String type, final String message) {
        Logger.info(LOG_TAG, "onMsg:" + message);
        if (handler == null) {
            Logger.error(LOG_TAG, "onDataReceived handler null");
            return;
        }
        // One Gson instance serves whichever Runnable this call posts; it is created before the
        // switch so the anonymous classes can capture it as final.
        final Gson gson = new Gson();
        switch (type) {
            case "onMajorMap":
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        MajorMap majorMap = gson.fromJson(message, MajorMap.class);
                        // Only an empty type or "ol" is applied; any other type skips the whole
                        // update, including the interMap.onFinish below.
                        if (StringUtils.isEmpty(majorMap.getType()) || "ol".equals(majorMap.getType())) {
                            // A new map is assumed when there is no current map, its mapId is -1,
                            // or the mid differs; for example mapId 3 with mid "5" rebuilds, while
                            // mid "3" takes the CRC comparison branch. Integer.valueOf needs a
                            // numeric mid, and a non-numeric one throws inside the posted
                            // Runnable.
                            if (curMapInfo == null || curMapInfo.mapId == -1 || Integer.valueOf(majorMap.getMid()).intValue() != curMapInfo.mapId) {
                                // A different map: rebuild it and fetch every non-empty piece
                                if (majorMap != null) {
                                    // Clearing first drops the trace, positions and sets that
                                    // belonged to the old map and calls interMap.onCancel before
                                    // the new map is built.
                                    clearMapCache();
                                    curMapInfo = new MapInfo();
                                    curMapInfo.init(majorMap.getPieceWidth(), majorMap.getPieceHeight(),
                                            majorMap.getCellWidth(), majorMap.getCellHeight());
                                    curMapInfo.mapId = Integer.parseInt(majorMap.getMid());
                                    curMapInfo.pixelWidth = majorMap.getPixel();
                                    // One slot per piece, row_piece times column_piece. Slots
                                    // start null and a null slot never equals an incoming CRC, so
                                    // a piece whose fetch fails stays null and is requested again
                                    // on the next major push for this map.
                                    curMapInfo.crc32 = new String[curMapInfo.row_piece * curMapInfo.column_piece];
                                    String[] crcInfo = majorMap.getValue().split(",");
                                    // Bounded by both lengths: extra CRCs in the message are
                                    // ignored and pieces without a CRC keep a null slot.
                                    for (int index = 0; index < crcInfo.length && index < curMapInfo.crc32.length; index++) {
                                        // An empty CRC skips the request only when pieces are 100
                                        // by 100; for any other piece size the piece is fetched
                                        // even if its CRC is the empty value.
                                        if (curMapInfo.empty_crc32.equals(crcInfo[index]) && majorMap.getPieceWidth() == 100 && majorMap.getPieceHeight() == 100) {
                                            curMapInfo.crc32[index] = curMapInfo.empty_crc32;
                                            continue;
                                        }
                                        // A final copy of index for the callback, which may run
                                        // after the loop has moved on; replies can arrive in any
                                        // order.
                                        final int pieceIndex = index;
                                        MinorMap minorMap = new MinorMap();
                                        minorMap.setType("ol");
                                        minorMap.setMid(majorMap.getMid());
                                        minorMap.setPieceIndex(pieceIndex);
                                        dataService.getMinorMap(minorMap, new ResultCallback<MinorMap>() {
                                            // The map that was current when the piece was requested.
                                            private final MapInfo targetMap = curMapInfo;

                                            @Override
                                            public void onSuccess(MinorMap minorMap) {
                                                byte[] temp = DataParseUtil.decode7zData(minorMap.getPieceValue());
                                                // The piece goes into the map it was requested for.
                                                targetMap.UpdateMapBuffer(pieceIndex, temp);
                                                // The stored value is the CRC computed from the
                                                // decoded buffer by getPieceCrc32, not the string
                                                // from the major message.
                                                targetMap.crc32[pieceIndex] = String.valueOf(targetMap.getPieceCrc32(pieceIndex));
                                            }

                                            @Override
                                            public void onFail(int err, String msg) {
                                            }
                                        });
                                    }
                                }
                            } else {
                                // Same map: only re-fetch pieces whose CRC changed
                                String[] crcInfo = majorMap.getValue().split(",");
                                // Walks the local slots, so CRCs beyond crc32.length are ignored
                                // and local slots beyond the message's CRC count keep their
                                // pieces.
                                for (int index = 0; index < curMapInfo.crc32.length; index++) {
                                    // A changed CRC, or a null slot left by an earlier failed
                                    // fetch, triggers a request for that piece alone; matching
                                    // pieces keep their buffers.
                                    if (crcInfo.length > index && !crcInfo[index].equals(curMapInfo.crc32[index])) {
                                        final int pieceIndex = index;
                                        MinorMap minorMap = new MinorMap();
                                        minorMap.setType("ol");
                                        minorMap.setMid(majorMap.getMid());
                                        minorMap.setPieceIndex(pieceIndex);
                                        dataService.getMinorMap(minorMap, new ResultCallback<MinorMap>() {
                                            @Override
                                            public void onSuccess(MinorMap map) {
                                                byte[] temp = DataParseUtil.decode7zData(map.getPieceValue());
                                                // This reply writes into whatever curMapInfo holds
                                                // when it arrives, and records the CRC from the push
                                                // message rather than one computed from the buffer.
                                                curMapInfo.UpdateMapBuffer(pieceIndex, temp);
                                                curMapInfo.crc32[pieceIndex] = crcInfo[pieceIndex];
                                            }

                                            @Override
                                            public void onFail(int err, String msg) {
                                            }
                                        });
                                    }
                                }
                            }
                            // Runs right after the piece requests are sent, not when their replies
                            // arrive; the piece callbacks above do not notify interMap.
                            if (interMap != null) {
                                interMap.onFinish();
                            }
                        }
                    }
                });
                break;
            case "onMapTrace":
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Created on the first trace push; clearMapCache sets it back to null, so
                        // a new map starts with a fresh trace.
                        if (traceInfo == null) {
                            traceInfo = new TraceInfo();
                        }
                        MapTrace trace = gson.fromJson(message, MapTrace.class);
                        // Pushed points fill positions start to start + count - 1; for example
                        // start 200 with count 50 fills 200 to 249. Points are decoded by
                        // MapDataCodec.parsePoints, and tid, start and count must be numeric.
                        traceInfo.updateTrace(Integer.valueOf(trace.getTid()), trace.getTraceStart(), Integer.valueOf(trace.getTraceStart()) + Integer.valueOf(trace.getPointCount()) - 1, MapDataCodec.parsePoints(trace.getTraceValue()));
                        // A null first point means the trace holds pushed points without its
                        // beginning, so the whole trace is pulled again from point 0 with
                        // loadMapTrace, with no callback.
                        if (traceInfo.points.size() > 0 && traceInfo.points.get(0) == null) {
                            loadMapTrace(null);
                        }
                        if (interMap != null) {
                            // Listeners are told after every pushed trace chunk, whether or not a
                            // full reload was started.
                            interMap.onReset();
                        }
                    }
                });
                break;
            // This type is stored, not merged: the parsed object is put in the settings store
            // under "CALCED_aimap_mapset" and no listener is notified.
            case "onAIMapAndMapSet":
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AIMapAndMapSet result = gson.fromJson(message, AIMapAndMapSet.class);
                        dataService.getSettingsApi().put("CALCED_aimap_mapset", result);
                    }
                });
                break;
            case "onPos":
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only non-null fields of the push are copied into pos, so a message
                        // carrying just the robot position keeps the stored charge position, and
                        // the other way round.
                        Pos pos_server = gson.fromJson(message, Pos.class);
                        if (pos == null)
                            pos = new Pos();
                        Logger.info("DeebotChargePos", "POS_ON=" + pos_server.getDeebotPos() + ";inter=" + interMap);
                        if (null != pos_server.getDeebotPos()) {
                            pos.setDeebotPos(pos_server.getDeebotPos());
                            // A robot position calls interMap.onResume and a charge position calls
                            // interMap.onStop; a push with both fires both, in that order.
                            if (interMap != null) {
                                interMap.onResume();
                            }
                        }
                        if (null != pos_server.getChargePos()) {
                            pos.setChargePos(pos_server.getChargePos());
                            if (interMap != null) {
                                interMap.onStop();
                            }
                        }

                        // With a mid, the pushed Pos object as a whole replaces that map's cached
                        // pos, and each layer gets onStop then onResume so it can redraw from the
                        // new position.
                        if (!TextUtils.isEmpty(pos_server.getMid())) {
                            RobotMapInfo nDeebotMapBean = getMapInfoById(pos_server.getMid());
                            if (null != nDeebotMapBean)
                                nDeebotMapBean.pos = pos_server;
                            if (layerStack != null) {
                                for (MapActionListener l : layerStack) {
                                    l.onStop();
                                    l.onResume();
                                }
                            }
                        }
                    }
                });
                break;
            case "onMapSet":
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each set type is reloaded rather than applied from the push: when the
                        // mid names a map other than the current one, that map's cache entry is
                        // refreshed, otherwise the current map's set is reloaded into the
                        // manager's field.
                        MapSet mapSet = gson.fromJson(message, MapSet.class);
                        if (mapSet != null && "ar".equals(mapSet.getType())) {
                            // For "ar" an empty mid counts as the current map. Example: with
                            // curMapInfo.mapId 7, mid "9" refreshes map 9 through saveMapInfo,
                            // while mid "7" or "" reloads the current areas through
                            // loadMapInfoList.
                            if (!TextUtils.isEmpty(mapSet.getMid()) && (curMapInfo == null || !mapSet.getMid().equals("" + curMapInfo.mapId))) {
                                RobotMapInfo nDeebotMapBean = getMapInfoById(mapSet.getMid());
                                if (null != nDeebotMapBean)
                                    saveMapInfo(nDeebotMapBean.getMapInfo(), new ResultCallback() {
                                        @Override
                                        public void onSuccess(Object result) {
                                        }

                                        @Override
                                        public void onFail(int err, String msg) {
                                        }
                                    });
                            } else {
                                // interMap.onSave is called only after loadMapInfoList reports
                                // success, which it does once every area subset has arrived, or at
                                // once when the set has none.
                                loadMapInfoList(new ResultCallback() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        if (interMap != null) {
                                            interMap.onSave();
                                        }
                                    }

                                    @Override
                                    public void onFail(int err, String msg) {
                                    }
                                });
                            }
                        } else if (mapSet != null && "vw".equals(mapSet.getType())) {
                            // For "vw", another map's set is fetched through loadMapVirtualWall
                            // and the current map's through loadTraceInfo, which loads the "vw"
                            // set into vwall.
                            if (curMapInfo == null || !mapSet.getMid().equals("" + curMapInfo.mapId)) {
                                RobotMapInfo nDeebotMapBean = getMapInfoById(mapSet.getMid());
                                if (null != nDeebotMapBean)
                                    loadMapVirtualWall(nDeebotMapBean.getMapInfo(), new ResultCallback() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            if (layerStack != null) {
                                                for (MapActionListener l : layerStack) {
                                                    l.onStart();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFail(int err, String msg) {

                                        }
                                    });
                            } else {
                                loadTraceInfo(new ResultCallback() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        for (MapActionListener l : layerStack) {
                                            l.onStart();
                                        }
                                    }

                                    @Override
                                    public void onFail(int err, String msg) {
                                    }
                                });
                            }
                        } else if (mapSet != null && "mw".equals(mapSet.getType())) {
                            // For "mw", another map's set is fetched through deleteMapInfo, which
                            // here reads the "mw" set for that map, and the current map's through
                            // loadMapBounds; either success sends onClear to each layer.
                            if (curMapInfo == null || !mapSet.getMid().equals("" + curMapInfo.mapId)) {
                                RobotMapInfo nDeebotMapBean = getMapInfoById(mapSet.getMid());
                                if (null != nDeebotMapBean)
                                    deleteMapInfo(nDeebotMapBean.getMapInfo(), new ResultCallback() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            for (MapActionListener l : layerStack) {
                                                l.onClear();
                                            }
                                        }

                                        @Override
                                        public void onFail(int err, String msg) {
                                        }
                                    });
                            } else {
                                loadMapBounds(new ResultCallback() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        for (MapActionListener l : layerStack) {
                                            l.onClear();
                                        }
                                    }

                                    @Override
                                    public void onFail(int err, String msg) {

                                    }
                                });
                            }
                        }
                    }
                });
                break;
            case "onMapInfo":
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only version "st" is routed with statusCallback, the callback left by
                        // requestStaticMap; every other version goes to addMapChunk with no
                        // callback.
                        DeviceStatus mapInfo = gson.fromJson(message, DeviceStatus.class);
                        String version = mapInfo.getVersion();
                        if (!TextUtils.isEmpty(version) && version.equals("st")) {
                            addMapChunkWithCallback(mapInfo, statusCallback);
                        } else {
                            addMapChunk(mapInfo);
                        }
                    }
                });
                break;
            case "onMinorMap":
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        MinorMap minorMap = gson.fromJson(message, MinorMap.class);

                        // A pushed piece is applied only to the current map, with a matching mid
                        // and an index inside crc32; for example with 64 slots, index 64 or -1 is
                        // dropped, as is any piece for another map.
                        if (curMapInfo != null && curMapInfo.mapId != -1 && Integer.valueOf(minorMap.getMid()).intValue() == curMapInfo.mapId
                                && minorMap.getPieceIndex() >= 0 && minorMap.getPieceIndex() < curMapInfo.crc32.length) {
                            byte[] temp = DataParseUtil.decode7zData(minorMap.getPieceValue());
                            curMapInfo.UpdateMapBuffer(minorMap.getPieceIndex(), temp);
                            // The slot gets the CRC computed from the stored buffer, the same form
                            // loadCurrentMap records for the pieces it fetches.
                            curMapInfo.crc32[minorMap.getPieceIndex()] = String.valueOf(curMapInfo.getPieceCrc32(minorMap.getPieceIndex()));

                            // Unlike the major-map branch, this notifies interMap after the piece
                            // is already in the buffer.
                            if (interMap != null) {
                                interMap.onFinish();
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Pages AI map objects from the device: each reply is merged into aiMapInfo, the whole object
     * is saved in the settings store, and while more remain the next page is requested by calling
     * itself again. The callback is reported after each page, not once at the end.
     */
    private void fetchAiPoints(final MapAIObjs mapAIObjs, final ResultCallback callback) {
        dataService.getAiMapObjs(mapAIObjs, new ResultCallback<MapAIObjs>() {
            @Override
            public void onSuccess(MapAIObjs result) {
                if (aiMapInfo == null) {
                    aiMapInfo = new AIMapInfo();
                }
                // The page covers points start to start + count - 1 under the reply's mid; for
                // example start 15 with count 15 fills 15 to 29.
                aiMapInfo.updateObject(Integer.valueOf(result.getMid()), 0, result.getPointStart(), Integer.valueOf(Integer.valueOf(result.getPointStart()).intValue() + Integer.valueOf(Integer.valueOf(result.getPointCount()).intValue() - 1).intValue()), result.getPointValue());
                dataService.getSettingsApi().put("CALCED_aipoints", aiMapInfo);
                // Keep paging until all points are fetched
                if (result.getTotalCount() > (result.getPointStart() + result.getPointCount())) {
                    // The follow-up request carries only a start and a count of 15, with no mid.
                    final MapAIObjs check = new MapAIObjs();
                    check.setPointStart((result.getPointStart() + result.getPointCount()));
                    check.setPointCount(15);
                    fetchAiPoints(check, callback);
                }
                // Reports the current mapId, or -1 with no map, after every page, so a caller with
                // three pages hears onSuccess three times; a failed page reports onFail and stops
                // the paging.
                if (callback != null) {
                    if (curMapInfo == null) {
                        callback.onSuccess(-1);
                    } else {
                        callback.onSuccess(curMapInfo.mapId);
                    }
                }
            }

            @Override
            public void onFail(int err, String msg) {
                if (callback != null) {
                    callback.onFail(err, msg);
                }
            }
        });
    }

    @Override
    public void setCurMapInfo(MapInfo info) {
        curMapInfo = info;
    }

    /**
     * Does nothing in this class; map state is dropped through clearMapCache.
     */
    @Override
    public void resetMapState() {
    }

    @Override
    public void clearMapCache() {
        curMapInfo = null;
        traceInfo = null;
        pos = null;
        area = null;
        vwall = null;
        mopForbidArea = null;
        if (interMap != null) {
            interMap.onCancel();
        }
    }

    public void setPosition(Pos pos) {
        this.pos = pos;
    }

    public void setVirtualWallSet(MapSet vwall) {
        this.vwall = vwall;
    }

    public void setTraceInfo(TraceInfo trace) {
        this.traceInfo = trace;
    }

    /**
     * Stored in the inherited cleaningAreaId field.
     */
    public void setJobId(String job) {
        this.cleaningAreaId = job;
    }

    public void setAreaSet(MapSet area) {
        this.area = area;
    }

    /**
     * MopForbidAreaCallback installs its emptied clone here and MopSubsetCallback then fills
     * whatever getMopForbidArea returns, so replacing the field while those replies are pending
     * sends the rest of them into the new object.
     */
    public void setMopForbidArea(MapSet mopForbidArea) {
        this.mopForbidArea = mopForbidArea;
    }

    /**
     * The success reply is ignored: the static map status arrives later as an "onMapInfo" push
     * with version "st", which onMessage passes together with this callback to
     * addMapChunkWithCallback. Only a request failure is reported directly.
     */
    public void requestStaticMap(String mapId, ResultCallback callback) {
        statusCallback = callback;
        final DeviceStatus status = new DeviceStatus();
        status.setType("st");
        status.setMid(mapId);
        dataService.getMapInfo(status, new ResultCallback<DeviceStatus>() {
            @Override
            public void onSuccess(DeviceStatus result) {
            }

            @Override
            public void onFail(int err, String msg) {
                callback.onFail(err, msg);
            }
        });
    }

    @Override
    public void uploadMapInfo(RobotMapInfo mapInfo, final ResultCallback callback) {
        Logger.info(LOG_TAG, "refreshMapDataInfo called()");
        final DeviceStatus status = new DeviceStatus();
        status.setMid(mapInfo.getMid());
        status.setType("ol");
        dataService.getMapInfo(status, new ResultCallback<DeviceStatus>() {
            @Override
            public void onSuccess(DeviceStatus result) {
                Logger.info(LOG_TAG, "refreshMapDataInfo onSuccess code=" + result);
                addMapChunk(result);
                callback.onSuccess(result);
            }

            @Override
            public void onFail(int err, String msg) {
                Logger.error(LOG_TAG, "refreshMapDataInfo failed code=" + err + " msg=" + msg);
                callback.onFail(err, msg);
            }
        });
    }

    @Override
    public void setRecordEnabled(final boolean enabled, final ResultCallback callback) {
        MapSet mapset = new MapSet();
        mapset.setType("svw");
        mapset.setMid(curMapInfo == null ? "" : String.valueOf(curMapInfo.mapId));
        dataService.getMapSet(mapset, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet result) {
                if (result != null) {
                    if (result.getSubsets() != null && result != null) {
                        ArrayList<MapSubSet> subsets = result.getSubsets();
                        // noGoArea becomes a clone whose subset list is emptied, so it refills
                        // only from the subset replies below; subsets holds the reply's list and
                        // sets the target count.
                        noGoArea = result.clone();
                        if (noGoArea.getSubsets() == null)
                            noGoArea.setSubsets(new ArrayList<MapSubSet>());
                        else
                            noGoArea.getSubsets().clear();

                        if (result.getSubsets().size() == 0) {
                            callback.onSuccess(false);
                        }

                        if (result.getHasUnRead() == 1 || enabled) {
                            for (final MapSubSet subset : result.getSubsets()) {
                                final MapSubSet t = new MapSubSet();
                                t.setType("svw");
                                t.setMsid(result.getMsid());
                                t.setMid(curMapInfo == null ? "" : String.valueOf(curMapInfo.mapId));
                                t.setMssid(subset.getMssid());
                                dataService.getMapSubSet(t, new ResultCallback<MapSubSet>() {
                                    @Override
                                    public void onSuccess(MapSubSet result) {
                                        if (curMapInfo != null) {
                                            noGoArea.getSubsets().add(result);
                                        }
                                        if (subsets.size() == noGoArea.getSubsets().size()) {
                                            if (callback != null) {
                                                callback.onSuccess(true);
                                                // Returning skips the false below, so the reply that
                                                // completes the set reports only true.
                                                return;
                                            }
                                        }
                                        callback.onSuccess(false);
                                    }

                                    @Override
                                    public void onFail(int err, String msg) {
                                        callback.onFail(err, msg);
                                    }
                                });
                            }
                        } else {
                            callback.onSuccess(false);
                        }
                    }
                }
            }

            @Override
            public void onFail(int err, String msg) {
                callback.onFail(err, msg);
            }
        });
    }

    @Override
    public void saveMapInfo(MapInfo map, final ResultCallback callback) {
        MapSet mapset = new MapSet();
        mapset.setType("ar");
        mapset.setMid(map == null ? "" : String.valueOf(map.mapId));
        dataService.getMapSet(mapset, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet result) {
                if (result != null) {
                    final ArrayList<MapSubSet> subsets = result.getSubsets();
                    if (curMapInfo != null && result.getMid().equals("" + curMapInfo.mapId)) {
                        area = result.clone();
                        if (area.getSubsets() == null)
                            area.setSubsets(new ArrayList<MapSubSet>());
                    }
                    RobotMapInfo nDeebotMapBean = getMapInfoById(result.getMid());
                    if (null != nDeebotMapBean) {
                        nDeebotMapBean.area = result.clone();
                        if (nDeebotMapBean.area.getSubsets() == null)
                            nDeebotMapBean.area.setSubsets(new ArrayList<MapSubSet>());
                    }
                    if (subsets == null) return;
                    for (final MapSubSet subset : result.getSubsets()) {
                        final MapSubSet t = new MapSubSet();
                        t.setType("ar");
                        t.setMsid(result.getMsid());
                        t.setMid(result.getMid());
                        t.setMssid(subset.getMssid());
                        t.setSeq(subset.getSeq());
                        dataService.getMapSubSet(t, new ResultCallback<MapSubSet>() {
                            @Override
                            public void onSuccess(MapSubSet result) {
                                if (curMapInfo != null && result.getMid().equals("" + curMapInfo.mapId)) {
                                    // The index of the matching mssid in the reply's list is used
                                    // to replace the entry at that same index in area, so area's
                                    // list must hold the subsets in the reply's order.
                                    int i = 0;
                                    for (MapSubSet sub : subsets) {
                                        if (sub.getMssid().equalsIgnoreCase(t.getMssid())) {
                                            area.getSubsets().set(i, result);
                                            break;
                                        }
                                        i++;
                                    }
                                }
                                RobotMapInfo nDeebotMapBean = getMapInfoById(result.getMid());
                                if (null != nDeebotMapBean) {
                                    int i = 0;
                                    for (MapSubSet sub : subsets) {
                                        if (sub.getMssid().equalsIgnoreCase(t.getMssid())) {
                                            nDeebotMapBean.area.getSubsets().set(i, result);
                                            break;
                                        }
                                        i++;
                                    }
                                }
                                // Reported per subset reply, so a set of four subsets gives four
                                // onSuccess calls and four rounds of onSave.
                                if (callback != null) {
                                    callback.onSuccess(null);

                                    for (MapActionListener l : layerStack) {
                                        l.onSave();
                                    }
                                }
                            }

                            @Override
                            public void onFail(int err, String msg) {
                                callback.onFail(err, msg);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(int err, String msg) {
                if (callback != null) {
                    callback.onFail(err, msg);
                }
            }
        });
    }

    @Override
    public void loadMapInfoList(final ResultCallback callback) {
        MapSet mapset = new MapSet();
        mapset.setType("ar");
        mapset.setMid(curMapInfo == null ? "" : String.valueOf(curMapInfo.mapId));
        dataService.getMapSet(mapset, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet result) {
                if (result != null) {
                    final ArrayList<MapSubSet> subsets = result.getSubsets();
                    area = result.clone();
                    // area is put in the settings store before its subset list is emptied and
                    // refilled below.
                    dataService.getSettingsApi().put("CALCED_main_mapset_data", area);
                    if (area.getSubsets() == null) {
                        area.setSubsets(new ArrayList<MapSubSet>());
                    } else {
                        area.getSubsets().clear();
                    }
                    RobotMapInfo nDeebotMapBean = getMapInfoById(String.valueOf(result.getMid()));
                    if (null != nDeebotMapBean) {
                        nDeebotMapBean.area = area;
                    }
                    // Null or empty lists finish here; a null list then returns and an empty one
                    // skips the loop.
                    if ((subsets == null || subsets.size() == 0) && callback != null) {
                        callback.onSuccess(null);

                        for (MapActionListener l : layerStack) {
                            l.onSave();
                        }
                    }
                    if (subsets == null) return;
                    for (final MapSubSet subset : result.getSubsets()) {
                        final MapSubSet t = new MapSubSet();
                        t.setType("ar");
                        t.setMsid(result.getMsid());
                        t.setMid(result.getMid());
                        t.setMssid(subset.getMssid());
                        t.setSeq(subset.getSeq());
                        dataService.getMapSubSet(t, new ResultCallback<MapSubSet>() {
                            @Override
                            public void onSuccess(MapSubSet result) {
                                // Replies are appended in the order they arrive, not in the set's
                                // order; the mssid check compares against the request built from
                                // that same subset.
                                for (MapSubSet sub : subsets) {
                                    if (sub.getMssid().equalsIgnoreCase(t.getMssid())) {
                                        area.getSubsets().add(result);
                                        break;
                                    }
                                }

                                RobotMapInfo nDeebotMapBean = getMapInfoById(String.valueOf(result.getMid()));
                                if (null != nDeebotMapBean) {
                                    nDeebotMapBean.area = area;
                                }
                                // Example: three subsets report success on the third reply. A
                                // failed subset reports onFail and is never counted, so success
                                // does not follow.
                                if (subsets.size() == area.getSubsets().size()) {
                                    if (callback != null) {
                                        callback.onSuccess(null);

                                        for (MapActionListener l : layerStack) {
                                            l.onSave();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFail(int err, String msg) {
                                callback.onFail(err, msg);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(int err, String msg) {
                if (callback != null) {
                    callback.onFail(err, msg);
                }
            }
        });
    }

    /**
     * Loads the "st" major map into wifiMap, keeping the existing object when the mid is
     * unchanged, and requests every piece that is not empty. Success comes when the last flag in
     * finished is set; if any flag is still unset after 10 seconds, onFail(-1, null) is reported.
     * Pieces are not compared against stored CRCs, so every non-empty piece is fetched on each
     * call.
     */
    public void loadStaticMap(final ResultCallback callback) {
        MajorMap majorMap = new MajorMap();
        majorMap.setType("st");
        dataService.getMajorMap(majorMap, new ResultCallback<MajorMap>() {
            @Override
            public void onSuccess(MajorMap majorMap) {
                Logger.info(LOG_TAG, " majormap success ");
                if (wifiMap == null || wifiMap.mapId != Integer.valueOf(majorMap.getMid())) {
                    wifiMap = new MapInfo();
                    wifiMap.init(majorMap.getPieceWidth(), majorMap.getPieceHeight(),
                            majorMap.getCellWidth(), majorMap.getCellHeight());
                    wifiMap.mapId = Integer.parseInt(majorMap.getMid());
                    wifiMap.pixelWidth = majorMap.getPixel();
                }
                // One flag per cellWidth times cellHeight slot. The loop stops at the shorter of
                // this array and the CRC list, so flags past the CRC count stay unset, and allTrue
                // then holds only if the two counts agree.
                final boolean[] finished = new boolean[majorMap.getCellWidth() * majorMap.getCellHeight()];
                String crc32Values = majorMap.getValue();
                String[] crc32Array = crc32Values.split(",");
                // The incoming CRC strings replace wifiMap's list as they are, rather than CRCs
                // computed from the decoded pieces.
                wifiMap.crc32 = crc32Array;
                Logger.info(LOG_TAG, " major map check crc start");
                for (int i = 0; i < crc32Array.length && i < finished.length; i++) {
                    // An empty CRC counts as done without a request when pieces are 100 by 100;
                    // the buffer is not reset, so when wifiMap was reused an empty piece keeps
                    // what it held there before.
                    if (wifiMap.empty_crc32.equals(crc32Array[i]) && majorMap.getPieceWidth() == 100 && majorMap.getPieceHeight() == 100) {
                        finished[i] = true;
                    } else {
                        Logger.info(LOG_TAG, " minor map start :" + i);
                        MinorMap minorMap = new MinorMap();
                        minorMap.setType("st");
                        minorMap.setMid(majorMap.getMid());
                        final int index = i;
                        minorMap.setPieceIndex(i);
                        dataService.getMinorMap(minorMap, new ResultCallback<MinorMap>() {
                            @Override
                            public void onSuccess(MinorMap minorMap) {
                                byte[] map = DataParseUtil.decode7zData(minorMap.getPieceValue());
                                wifiMap.UpdateMapBuffer(index, map);
                                finished[index] = true;
                                Logger.info(LOG_TAG, " index " + index);
                                // Whichever piece arrives last sees every flag set and reports
                                // success; a failed piece leaves its flag unset, so only the
                                // timeout reports.
                                if (allTrue(finished)) {
                                    callback.onSuccess(null);
                                }
                            }

                            @Override
                            public void onFail(int err, String msg) {

                            }
                        });
                    }
                }

                // Covers the case where every piece was empty, so no piece reply arrives to report
                // success.
                if (allTrue(finished)) {
                    callback.onSuccess(null);
                }

                // Report failure if not all pieces arrived within 10 seconds
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!allTrue(finished)) {
                            callback.onFail(-1, null);
                        }
                    }
                }, 10000);
            }

            @Override
            public void onFail(int err, String msg) {
                callback.onFail(err, msg);
            }
        });
    }

    @Override
    public void loadCurrentMap(final ResultCallback callback) {
        retryCount = 0;
        dataService.getMajorMap(null, new ResultCallback<MajorMap>() {
            @Override
            public void onSuccess(final MajorMap majorMap) {
                Logger.info(LOG_TAG, " majormap success ");
                // The disk cache is keyed by the device config's category; cacheMap stays null
                // when no base info is stored.
                HashMap<String, String> baseInfo = CacheMapInfoHelper.loadBaseInfo(dataService.getConfig().category);
                MapInfo cacheMap = null;
                if (baseInfo != null) {
                    cacheMap = CacheMapInfoHelper.loadMapInfo(baseInfo);
                    Logger.info(LOG_TAG, " load cache map" + cacheMap);
                }
                // Example: current mapId 4 with mid "4" keeps the map and its CRCs, so matching
                // pieces are reused; mid "6" clears state and clones the cached map if it is map
                // 6, or else starts a blank map whose CRC slots are null.
                if (curMapInfo == null || curMapInfo.mapId != Integer.valueOf(majorMap.getMid())) {
                    clearMapCache();
                    if (cacheMap != null && cacheMap.mapId == Integer.valueOf(majorMap.getMid())) {
                        curMapInfo = cacheMap.clone();
                        Logger.info(LOG_TAG, " clone cache map" + cacheMap);
                    } else {
                        curMapInfo = new MapInfo();
                        curMapInfo.init(majorMap.getPieceWidth(), majorMap.getPieceHeight(),
                                majorMap.getCellWidth(), majorMap.getCellHeight());
                        curMapInfo.mapId = Integer.parseInt(majorMap.getMid());
                        curMapInfo.pixelWidth = majorMap.getPixel();
                        curMapInfo.crc32 = new String[curMapInfo.row_piece * curMapInfo.column_piece];
                    }
                }
                final boolean[] finished = new boolean[majorMap.getCellWidth() * majorMap.getCellHeight()];
                String crc32Values = majorMap.getValue();
                final String[] crc32Array = crc32Values.split(",");
                Logger.info(LOG_TAG, " major map check crc start, crc index 1:" + curMapInfo.getPieceCrc32(1));
                // Reuse pieces whose CRC matches the local copy, fetch the rest
                for (int i = 0; i < crc32Array.length && i < finished.length && i < curMapInfo.crc32.length; i++) {
                    // A matching stored CRC means the local piece is current, so it is used
                    // without a request; the null slots of a blank map never match.
                    if (curMapInfo != null && curMapInfo.mapId == Integer.valueOf(majorMap.getMid()) && crc32Array[i].equals(curMapInfo.crc32[i])) {
                        finished[i] = true;
                        Logger.info(LOG_TAG, " use local map index:" + i);
                    } else if (curMapInfo.empty_crc32.equals(crc32Array[i]) && majorMap.getPieceWidth() == 100 && majorMap.getPieceHeight() == 100) {
                        if (!crc32Array[i].equals(curMapInfo.crc32[i])) {
                            curMapInfo.ResetMapBuffer(i);
                        }
                        Logger.info(LOG_TAG, " use empty map index:" + i);
                        finished[i] = true;
                    } else {
                        Logger.info(LOG_TAG, " minor map start :" + i);
                        MinorMap minorMap = new MinorMap();
                        minorMap.setType("ol");
                        minorMap.setMid(majorMap.getMid());
                        final int index = i;
                        minorMap.setPieceIndex(i);
                        dataService.getMinorMap(minorMap, new ResultCallback<MinorMap>() {
                            @Override
                            public void onSuccess(MinorMap minorMap) {
                                byte[] map = DataParseUtil.decode7zData(minorMap.getPieceValue());
                                curMapInfo.UpdateMapBuffer(index, map);
                                // The slot gets the CRC computed from the new buffer, which the
                                // next call compares with the device's list.
                                curMapInfo.crc32[index] = String.valueOf(curMapInfo.getPieceCrc32(index));
                                finished[index] = true;
                                Logger.info(LOG_TAG, " index:" + index + " crc32:" + curMapInfo.getPieceCrc32(index));
                                // The last outstanding piece saves the map and reports success;
                                // failed pieces are only logged and leave their flag unset.
                                if (allTrue(finished)) {
                                    dataService.getSettingsApi().put("CALCED_main_mapinfo_data", curMapInfo);
                                    callback.onSuccess(null);
                                }
                            }

                            @Override
                            public void onFail(int err, String msg) {
                                Logger.info(LOG_TAG, " getMinorMap failed" + "code=" + err + " msg=" + msg);
                            }
                        });
                    }
                }
                // When every piece was reused or empty, the map is saved and success reported at
                // once, with no timer.
                if (allTrue(finished)) {
                    dataService.getSettingsApi().put("CALCED_main_mapinfo_data", curMapInfo);
                    callback.onSuccess(null);
                    return;
                } else {
                    // retryCount was reset at the start of this call, so a single call reaches 1
                    // here and arms the timer.
                    retryCount ++;
                    if (retryCount <= 3) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!allTrue(finished)) {
                                    callback.onFail(-1, null);
                                }
                            }
                        }, 10000);
                    }
                }
            }

            @Override
            public void onFail(int err, String msg) {
                callback.onFail(err, msg);
            }
        });
    }

    @Override
    public void loadPosInMap(MapInfo map, final ResultCallback<Pos> cb) {

        dataService.getAiMap(new String[]{"chargePos", "deebotPos"}, map.mapId + "", new ResultCallback<Pos>() {
            @Override
            public void onSuccess(Pos result) {
                if (null != result) {
                    RobotMapInfo nDeebotMapBean = getMapInfoById(result.getMid());
                    if (null != nDeebotMapBean)
                        nDeebotMapBean.pos = result;
                }
                cb.onSuccess(null);
            }

            @Override
            public void onFail(int err, String msg) {
                cb.onFail(err, msg);
            }
        });
    }

    @Override
    public void loadCurrentPos(final ResultCallback<Pos> cb) {
        dataService.getPos(new String[]{"chargePos", "deebotPos"}, new ResultCallback<Pos>() {
            @Override
            public void onSuccess(Pos result) {
                pos = result;
                cb.onSuccess(pos);
            }

            @Override
            public void onFail(int err, String msg) {
                cb.onFail(err, msg);
            }
        });
    }

    @Override
    public void loadMapTrace(ResultCallback cb) {
        MapTrace trace = new MapTrace();
        trace.setTraceStart(0);
        trace.setPointCount(200);
        fetchTrace(trace, cb);
    }

    /**
     * Pages the trace the same way fetchAiPoints pages objects: each reply is merged into
     * traceInfo, and the next page starts at start + count while the device reports more points in
     * total. cb hears onSuccess after every page, and a failed page reports onFail and stops.
     * Example with total 450: pages start at 0, 200 and 400, and if the last reply holds 50
     * points, 450 is not greater than 450 and paging stops.
     */
    private void fetchTrace(final MapTrace trace, final ResultCallback cb) {
        dataService.getMapTrace(trace, new ResultCallback<MapTrace>() {
            @Override
            public void onSuccess(MapTrace result) {
                // MapManager.this names the same inherited traceInfo field the next line uses.
                if (MapManager.this.traceInfo == null) {
                    MapManager.this.traceInfo = new TraceInfo();
                }
                // Each page fills positions start to start + count - 1, so page two of the example
                // above fills 200 to 399.
                traceInfo.updateTrace(Integer.valueOf(result.getTid()), result.getTraceStart(), Integer.valueOf(result.getTraceStart()) + Integer.valueOf(result.getPointCount()) - 1, MapDataCodec.parsePoints(result.getTraceValue()));
                // Keep paging until the whole trace is fetched
                if (result.getTotalCount() > (result.getTraceStart() + result.getPointCount())) {
                    final MapTrace check = new MapTrace();
                    check.setTraceStart((result.getTraceStart() + result.getPointCount()));
                    check.setPointCount(200);
                    fetchTrace(check, cb);
                }
                if (cb != null) {
                    cb.onSuccess(null);
                }

            }

            @Override
            public void onFail(int err, String msg) {
                if (cb != null) {
                    cb.onFail(err, msg);
                }
            }
        });
    }

    @Override
    public void loadMapList(ResultCallback cb) {
        MapAIObjs mapAIObjs = new MapAIObjs();
        mapAIObjs.setPointStart(0);
        mapAIObjs.setPointCount(15);
        fetchAiPoints(mapAIObjs, cb);
    }

    @Override
    public void deleteMapInfo(MapInfo mapInfo, final ResultCallback callback) {
        MapSet mapset = new MapSet();
        mapset.setType("mw");
        mapset.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        dataService.getMapSet(mapset, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet result) {
                if (result != null) {
                    if (result.getSubsets() != null && result != null) {
                        final ArrayList<MapSubSet> subsets = result.getSubsets();
                        final MapSet loaded = result.clone();
                        if (curMapInfo != null && mapInfo.mapId == curMapInfo.mapId) {
                            mopForbidArea = loaded;
                            if (mopForbidArea.getSubsets() == null)
                                mopForbidArea.setSubsets(new ArrayList<MapSubSet>());

                        }
                        // The cache entry here is found by the requested mid, while the subset
                        // replies below look it up by the reply's mid.
                        RobotMapInfo nDeebotMapBean = getMapInfoById(mapset.getMid());
                        if (null != nDeebotMapBean) {
                            nDeebotMapBean.mopForbidArea = result.clone();
                            if (nDeebotMapBean.mopForbidArea.getSubsets() == null)
                                nDeebotMapBean.mopForbidArea.setSubsets(new ArrayList<MapSubSet>());
                        }
                        if (result.getSubsets().size() == 0) {
                            callback.onSuccess(null);
                        }
                        for (final MapSubSet subset : result.getSubsets()) {
                            final MapSubSet t = new MapSubSet();
                            t.setType("mw");
                            t.setMsid(result.getMsid());
                            t.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
                            t.setMssid(subset.getMssid());
                            t.setSeq(subset.getSeq());
                            dataService.getMapSubSet(t, new ResultCallback<MapSubSet>() {
                                @Override
                                public void onSuccess(MapSubSet result) {
                                    if (result != null) {
                                        if (curMapInfo != null && result.getMid().equals("" + curMapInfo.mapId)) {
                                            int i = 0;
                                            for (MapSubSet sub : subsets) {
                                                if (sub.getMssid().equalsIgnoreCase(t.getMssid())) {
                                                    // The requested mssid is written onto the reply so
                                                    // the stored entry keeps the id the set listed.
                                                    result.setMssid(t.getMssid());
                                                    mopForbidArea.getSubsets().set(i, result);
                                                    break;
                                                }
                                                i++;
                                            }
                                        }
                                        RobotMapInfo nDeebotMapBean = getMapInfoById(result.getMid());
                                        if (null != nDeebotMapBean) {
                                            int j = 0;
                                            for (MapSubSet sub : subsets) {
                                                if (sub.getMssid().equalsIgnoreCase(t.getMssid())) {
                                                    result.setMssid(t.getMssid());
                                                    nDeebotMapBean.mopForbidArea.getSubsets().set(j, result);
                                                    break;
                                                }
                                                j++;
                                            }
                                        }
                                        // Neither set() call resizes loaded's list, so its size
                                        // stays what the clone started with; when that equals the
                                        // reply's count, every subset reply reports success and
                                        // onClear.
                                        if (subsets.size() == loaded.getSubsets().size()) {
                                            if (callback != null) {
                                                callback.onSuccess(null);

                                                for (MapActionListener l : layerStack) {
                                                    l.onClear();
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFail(int err, String msg) {
                                    callback.onFail(err, msg);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFail(int err, String msg) {
                callback.onFail(err, msg);
            }
        });
    }

    @Override
    public void loadMapBounds(final ResultCallback callback) {
        final MapSet mapset = new MapSet();
        mapset.setType("mw");
        mapset.setMid(curMapInfo == null ? "" : String.valueOf(curMapInfo.mapId));
        dataService.getMapSet(mapset, new MopForbidAreaCallback(this, mapset, callback));
    }

    @Override
    public void loadTraceInfo(final ResultCallback callback) {
        MapSet mapset = new MapSet();
        mapset.setType("vw");
        mapset.setMid(curMapInfo == null ? "" : String.valueOf(curMapInfo.mapId));
        dataService.getMapSet(mapset, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet result) {
                if (result != null) {
                    if (result.getSubsets() != null && result != null) {
                        final ArrayList<MapSubSet> subsets = result.getSubsets();
                        vwall = result.clone();
                        if (vwall.getSubsets() == null) {
                            vwall.setSubsets(new ArrayList<MapSubSet>());
                        } else {
                            vwall.getSubsets().clear();
                        }
                        RobotMapInfo nDeebotMapBean = getMapInfoById(result.getMid());
                        if (null != nDeebotMapBean) {
                            nDeebotMapBean.vwall = vwall;
                        }

                        if (result.getSubsets().size() == 0) {
                            callback.onSuccess(null);
                        }
                        for (final MapSubSet subset : result.getSubsets()) {
                            final MapSubSet t = new MapSubSet();
                            t.setType("vw");
                            t.setMsid(result.getMsid());
                            t.setMid(curMapInfo == null ? "" : String.valueOf(curMapInfo.mapId));
                            t.setMssid(subset.getMssid());
                            t.setSeq(subset.getSeq());
                            dataService.getMapSubSet(t, new ResultCallback<MapSubSet>() {
                                @Override
                                public void onSuccess(MapSubSet result) {
                                    // A null reply is not counted, so the list cannot reach full
                                    // length and this load reports no success.
                                    if (result == null) {
                                        return;
                                    }
                                    for (MapSubSet sub : subsets) {
                                        // Here the match uses the reply's own mssid, so a reply
                                        // whose mssid is not in the listed set is dropped and also
                                        // keeps the load from completing.
                                        if (sub.getMssid().equalsIgnoreCase(result.getMssid())) {
                                            vwall.getSubsets().add(result);
                                            break;
                                        }
                                    }
                                    RobotMapInfo nDeebotMapBean = getMapInfoById(mapset.getMid() + "");
                                    if (null != nDeebotMapBean) {
                                        nDeebotMapBean.vwall = vwall;
                                    }
                                    if (subsets.size() == vwall.getSubsets().size()) {
                                        if (callback != null) {
                                            callback.onSuccess(null);

                                            for (MapActionListener l : layerStack) {
                                                l.onStart();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFail(int err, String msg) {
                                    callback.onFail(err, msg);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFail(int err, String msg) {
                callback.onFail(err, msg);
            }
        });
    }

    /** The base's request on a map (MapInfo): here, that map's virtual walls. */
    @Override
    public void saveMapTrace(MapInfo mapInfo, ResultCallback callback) {
        loadMapVirtualWall(mapInfo, callback);
    }

    /**
     * Reads the "vw" set of a given map. vwall is replaced only when that map is current, and the
     * cache entry gets its own clone; each subset reply is swapped in at the matching position in
     * both.
     */
    public void loadMapVirtualWall(final MapInfo mapInfo, final ResultCallback callback) {
        MapSet mapset = new MapSet();
        mapset.setType("vw");
        mapset.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
        dataService.getMapSet(mapset, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet result) {
                if (result != null) {
                    if (result.getSubsets() != null && result != null) {
                        final ArrayList<MapSubSet> subsets = result.getSubsets();
                        if (curMapInfo != null && curMapInfo.mapId == mapInfo.mapId) {
                            vwall = result.clone();
                            if (vwall.getSubsets() == null)
                                vwall.setSubsets(new ArrayList<MapSubSet>());
                        }

                        RobotMapInfo nDeebotMapBean = getMapInfoById("" + mapInfo.mapId);
                        if (null != nDeebotMapBean) {
                            nDeebotMapBean.vwall = result.clone();
                            if (nDeebotMapBean.vwall.getSubsets() == null)
                                nDeebotMapBean.vwall.setSubsets(new ArrayList<MapSubSet>());
                        }
                        if (result.getSubsets().size() == 0) {
                            callback.onSuccess(null);
                        }
                        for (final MapSubSet subset : result.getSubsets()) {
                            final MapSubSet t = new MapSubSet();
                            t.setType("vw");
                            t.setMsid(result.getMsid());
                            t.setMid(mapInfo == null ? "" : String.valueOf(mapInfo.mapId));
                            t.setMssid(subset.getMssid());
                            t.setSeq(subset.getSeq());
                            dataService.getMapSubSet(t, new ResultCallback<MapSubSet>() {
                                @Override
                                public void onSuccess(MapSubSet result) {
                                    if (curMapInfo != null && curMapInfo.mapId == mapInfo.mapId) {
                                        int i = 0;
                                        for (MapSubSet sub : subsets) {
                                            if (sub.getMssid().equalsIgnoreCase(t.getMssid())) {
                                                vwall.getSubsets().set(i, result);
                                                break;
                                            }
                                            i++;
                                        }
                                    }

                                    RobotMapInfo nDeebotMapBean = getMapInfoById(result.getMid());
                                    if (null != nDeebotMapBean) {
                                        int i = 0;
                                        // The cache entry's index comes from its own list, while
                                        // the vwall update above takes it from the reply's list.
                                        for (MapSubSet sub : nDeebotMapBean.vwall.getSubsets()) {
                                            if (sub.getMssid().equalsIgnoreCase(t.getMssid())) {
                                                nDeebotMapBean.vwall.getSubsets().set(i, result);
                                                break;
                                            }
                                            i++;
                                        }
                                    }
                                    // When the map is not current, vwall is whatever an earlier
                                    // load left, so completion then depends on that set's size; a
                                    // null vwall reports success on every reply.
                                    if (vwall == null || subsets.size() == vwall.getSubsets().size()) {
                                        if (callback != null) {
                                            callback.onSuccess(null);
                                        }
                                    }


                                    // Layers are told on every subset reply, whether or not
                                    // callback was called.
                                    for (MapActionListener l : layerStack) {
                                        l.onStart();
                                    }
                                }

                                @Override
                                public void onFail(int err, String msg) {
                                    callback.onFail(err, msg);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFail(int err, String msg) {
                callback.onFail(err, msg);
            }
        });
    }

    @Override
    public void loadVirtualWall(final MapSubSet actionBounds, final ResultCallback c1) {
        actionBounds.setType("mw");
        actionBounds.setAct("add");
        actionBounds.setMid(actionBounds.getMid());
        dataService.setMapSubSet(actionBounds, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet result) {
                if (curMapInfo != null && actionBounds.getMid().equals("" + curMapInfo.mapId) && mopForbidArea != null && mopForbidArea.getSubsets() != null) {
                    actionBounds.setMssid(result.getMssid());
                    mopForbidArea.getSubsets().add(actionBounds);
                }
                RobotMapInfo nDeebotMapBean = getMapInfoById(actionBounds.getMid());
                if (null != nDeebotMapBean && nDeebotMapBean.getMopForbidArea() != null && nDeebotMapBean.getMopForbidArea().getSubsets() != null) {
                    // The cache entry gains the object only while getMapSubSet returns null for
                    // the new mssid.
                    if (nDeebotMapBean.getMopForbidArea().getMapSubSet(result.getMssid()) == null) {
                        actionBounds.setMssid(result.getMssid());
                        nDeebotMapBean.getMopForbidArea().getSubsets().add(actionBounds);
                    }
                }

                // c1 gets the device's reply, not the bounds object.
                c1.onSuccess(result);

            }

            @Override
            public void onFail(int err, String msg) {
                c1.onFail(err, msg);
            }
        });
    }

    @Override
    public void loadMopForbidArea(MapSubSet mopForbidAreaBounds, final ResultCallback c1) {
        mopForbidAreaBounds.setType("vw");
        mopForbidAreaBounds.setAct("add");
        dataService.setMapSubSet(mopForbidAreaBounds, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet result) {
                if ((TextUtils.isEmpty(mopForbidAreaBounds.getMid()) || (curMapInfo != null && mopForbidAreaBounds.getMid().equals("" + curMapInfo.mapId))) &&
                        vwall != null && vwall.getSubsets() != null) {
                    mopForbidAreaBounds.setMssid(result.getMssid());
                    vwall.getSubsets().add(mopForbidAreaBounds);
                }
                RobotMapInfo nDeebotMapBean = getMapInfoById(mopForbidAreaBounds.getMid());
                if (null != nDeebotMapBean && nDeebotMapBean.vwall != null && nDeebotMapBean.vwall.getSubsets() != null) {
                    if (nDeebotMapBean.vwall.getMapSubSet(result.getMssid()) == null) {
                        mopForbidAreaBounds.setMssid(result.getMssid());
                        nDeebotMapBean.vwall.getSubsets().add(mopForbidAreaBounds);
                    }
                }
                c1.onSuccess(result);
                for (MapActionListener l : layerStack) {
                    l.onStart();
                }
            }

            @Override
            public void onFail(int err, String msg) {
                c1.onFail(err, msg);
            }
        });
    }

    @Override
    public void loadMapSet(MapSet mapSet, final ResultCallback c1) {
        mapSet.setType("ar");
        mapSet.setAct("merge");
        dataService.setMapSet(mapSet, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet result) {
                c1.onSuccess(result);
            }

            @Override
            public void onFail(int err, String msg) {
                c1.onFail(err, msg);
            }
        });
    }

    @Override
    public void loadMapSubSet(MapSubSet mapSubSet, final ResultCallback c1) {
        mapSubSet.setType("mw");
        mapSubSet.setAct("mod");
        mapSubSet.setMid(mapSubSet.getMid());
        dataService.setMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(final MapSubSet result) {
                if (TextUtils.isEmpty(mapSubSet.getMid()) || (curMapInfo != null && mapSubSet.getMid().equals("" + curMapInfo.mapId))) {
                    if (mopForbidArea != null && mopForbidArea.getSubsets() != null) {
                        for (MapSubSet sub : mopForbidArea.getSubsets()) {
                            // The loop breaks right after the removal; going on with a for-each
                            // over a list it has just changed can throw
                            // ConcurrentModificationException.
                            if (sub.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                                mopForbidArea.getSubsets().remove(sub);
                                mopForbidArea.getSubsets().add(mapSubSet);
                                break;
                            }
                        }
                    }
                }
                RobotMapInfo nDeebotMapBean = getMapInfoById(mapSubSet.getMid());
                if (null != nDeebotMapBean && nDeebotMapBean.getMopForbidArea() != null && nDeebotMapBean.getMopForbidArea().getSubsets() != null) {
                    for (MapSubSet sub : nDeebotMapBean.getMopForbidArea().getSubsets()) {
                        if (sub.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                            nDeebotMapBean.getMopForbidArea().getSubsets().remove(sub);
                            nDeebotMapBean.getMopForbidArea().getSubsets().add(mapSubSet);
                            break;
                        }
                    }
                }
                c1.onSuccess(result);


            }

            @Override
            public void onFail(int err, String msg) {
                c1.onFail(err, msg);
            }
        });
    }

    @Override
    public void loadMapSubSetById(final MapSubSet mapSubSet, final ResultCallback c1) {
        mapSubSet.setType("vw");
        mapSubSet.setAct("mod");
        dataService.setMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(final MapSubSet result) {
                RobotMapInfo nDeebotMapBean = getMapInfoById(mapSubSet.getMid());
                if (TextUtils.isEmpty(mapSubSet.getMid()) || (curMapInfo != null && mapSubSet.getMid().equals("" + curMapInfo.mapId))) {
                    if (vwall != null && vwall.getSubsets() != null) {
                        for (MapSubSet sub : vwall.getSubsets()) {
                            if (sub.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                                vwall.getSubsets().remove(sub);
                                vwall.getSubsets().add(mapSubSet);
                                break;
                            }
                        }
                    }
                    if (null != nDeebotMapBean) {
                        nDeebotMapBean.vwall = vwall;
                    }
                } else {
                    if (null != nDeebotMapBean) {
                        if (nDeebotMapBean.vwall != null && nDeebotMapBean.vwall.getSubsets() != null) {
                            for (MapSubSet sub : nDeebotMapBean.vwall.getSubsets()) {
                                if (sub.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                                    nDeebotMapBean.vwall.getSubsets().remove(sub);
                                    nDeebotMapBean.vwall.getSubsets().add(mapSubSet);
                                    break;
                                }
                            }
                        }
                    }
                }
                c1.onSuccess(result);
            }

            @Override
            public void onFail(int err, String msg) {
                c1.onFail(err, msg);
            }
        });
    }

    @Override
    public void saveVirtualWall(final MapSubSet virtualWallBounds, final ResultCallback c1) {

        virtualWallBounds.setType("mw");
        virtualWallBounds.setAct("del");
        virtualWallBounds.setMid(virtualWallBounds.getMid());
        dataService.setMapSubSet(virtualWallBounds, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet result) {
                if (mopForbidArea != null && mopForbidArea.getSubsets() != null) {
                    if (curMapInfo != null && virtualWallBounds.getMid().equals("" + curMapInfo.mapId)) {
                        for (MapSubSet sub : mopForbidArea.getSubsets()) {
                            if (sub.getMssid().equalsIgnoreCase(virtualWallBounds.getMssid())) {
                                mopForbidArea.getSubsets().remove(sub);
                                break;
                            }
                        }
                    }
                }

                RobotMapInfo nDeebotMapBean = getMapInfoById(virtualWallBounds.getMid());
                if (null != nDeebotMapBean && nDeebotMapBean.getMopForbidArea() != null && nDeebotMapBean.getMopForbidArea().getSubsets() != null) {
                    for (MapSubSet sub : nDeebotMapBean.getMopForbidArea().getSubsets()) {
                        if (sub.getMssid().equalsIgnoreCase(virtualWallBounds.getMssid())) {
                            nDeebotMapBean.getMopForbidArea().getSubsets().remove(sub);
                            break;
                        }
                    }

                }
                c1.onSuccess(result);
            }

            @Override
            public void onFail(int err, String msg) {
                c1.onFail(err, msg);
            }
        });
    }

    @Override
    public void saveMopForbidArea(MapSubSet mopForbidAreaBounds, final ResultCallback c1) {

        mopForbidAreaBounds.setType("vw");
        mopForbidAreaBounds.setAct("del");
        dataService.setMapSubSet(mopForbidAreaBounds, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet result) {
                RobotMapInfo nDeebotMapBean = getMapInfoById(mopForbidAreaBounds.getMid());
                if ((TextUtils.isEmpty(mopForbidAreaBounds.getMid())) || (curMapInfo != null && mopForbidAreaBounds.getMid().equals("" + curMapInfo.mapId))) {
                    if (vwall != null && vwall.getSubsets() != null) {
                        for (MapSubSet sub : vwall.getSubsets()) {
                            if (sub.getMssid().equalsIgnoreCase(mopForbidAreaBounds.getMssid())) {
                                vwall.getSubsets().remove(sub);
                                break;
                            }
                        }
                    }
                }
                if (null != nDeebotMapBean && nDeebotMapBean.vwall != null && nDeebotMapBean.vwall.getSubsets() != null) {
                    for (MapSubSet sub : nDeebotMapBean.vwall.getSubsets()) {
                        if (sub.getMssid().equalsIgnoreCase(mopForbidAreaBounds.getMssid())) {
                            nDeebotMapBean.vwall.getSubsets().remove(sub);
                            break;
                        }
                    }
                }
                c1.onSuccess(result);

                for (MapActionListener l : layerStack) {
                    l.onStart();
                }
            }

            @Override
            public void onFail(int err, String msg) {
                c1.onFail(err, msg);
            }
        });
    }

    @Override
    public void saveCleaningArea(MapSubSet cleaningArea, final ResultCallback c1) {
        cleaningArea.setType("ar");
        cleaningArea.setAct("divide");
        dataService.setMapSubSet(cleaningArea, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(MapSubSet result) {
                c1.onSuccess(result);
            }

            @Override
            public void onFail(int err, String msg) {
                c1.onFail(err, msg);
            }
        });
    }

    @Override
    public void loadCleaningArea(MapSubSet actionBounds, final ResultCallback c1) {
        actionBounds.setType(ProtocolUtils.toTypeCode("ar"));
        actionBounds.setAct("mod");
        dataService.setMapSubSet(actionBounds, c1);
    }

    @Override
    public void uploadMapSubSet(MapSubSet mapSubSet, ResultCallback c1) {
        dataService.setMapSubSet(mapSubSet, c1);
    }

    /** The inherited map lookup, for the map callbacks of this package. */
    public RobotMapInfo getMapInfoById(String mapId) {
        return getMapInfo(mapId);
    }

    @Override
    public String[] getDataKeys() {
        return messageTypes;
    }

    /**
     * May be null; onMessage drops messages while it is.
     */
    public Handler getHandler() {
        return handler;
    }

}
