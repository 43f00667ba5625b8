/*
 * Keeps the app's copy of a robot's map data in step with the device. This covers the map image
 * split into pieces, the trace, positions, and the ar, vw and mw layers, both for the current map
 * in mapInfo and for other maps reached through getRobotMapInfo. Layer queries first fetch a set
 * that lists its entries, then send one detail request per entry and rebuild the cached list as
 * replies arrive, reporting when the counts match. Several update methods send a single entry
 * change and, on a zero code, patch the cached lists in place instead of reloading.
 * onReceivePayload runs pushed events on handler: map pushes compare piece checksums and fetch
 * only what changed, set pushes re-run the matching query for the current or a cached map, and
 * position and trace pushes update the cache and notify currentLayer and layerStack. queryTrace
 * and the major map push call clearCache before building a new map.
 */
package com.obrinex.robot.robotdata.ecoprotocol.map;

import android.os.Handler;
import android.text.TextUtils;

import com.obrinex.eco_tools.StringUtil;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.map.CacheMapInfoHelper;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.alipush.ResponseUtils;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapAIOResbjs;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapAIObjs;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.robot.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapDataInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.Pos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotmanager.Robot;
import com.elnolor.lib_iot_client.IOTPayload;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class MapManager extends BaseMapManager {
    private static final String TAG = "MapManager";
    /**
     * Event names this manager answers to, returned by getSupportedCommands. onReceivePayload
     * switches on the same six strings, so a name added here also needs a case there.
     */
    private String[] eventNames = {"onMajorMap", "onMinorMap", "onMapTrace", "onPos", "onMapSet", "onMapInfo"};
    /**
     * Every device request in this class, and in MopForbidAreaCallback, goes through this object.
     */
    RobotDeviceBase mapService;
    /**
     * Counts major map replies since the last queryTrace call, which resets it to 0. The 10 second
     * failure check is only scheduled while this count is at most 3.
     */
    private int retryCount = 0;
    /**
     * Callback from the latest requestStoreMapData call. It is handed on when an onMapInfo push of
     * type st arrives, and a later request replaces it.
     */
    private ResultCallback _st_callback;

    /**
     * The cast throws ClassCastException if the given Robot is not a RobotDeviceBase, so
     * construction fails before any request is sent.
     */
    public MapManager(Robot bot) {
        mapService = (RobotDeviceBase) bot;
    }

    /**
     * Asks the device for the st map info of mid. A zero reply code does nothing here; the stored
     * callback is passed to handleMultiMapDataWithCallback when the matching onMapInfo push of
     * type st arrives. A non-zero code or a failed request goes to callback at once.
     */
    public void requestStoreMapData(String mid, ResultCallback callback) {
        _st_callback = callback;
        MultiMapDataInfo multiMapDataInfo = new MultiMapDataInfo();
        multiMapDataInfo.setType("st");
        multiMapDataInfo.setMid(mid);
        mapService.getMapInfo(multiMapDataInfo, new ResultCallback<MultiMapDataInfo>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MultiMapDataInfo> body) {
                // A non-zero code is passed on as an int, so the code text must be numeric for
                // parseInt to succeed. The same check opens most reply handlers below.
                if (!"0".equals(body.getCode())) {
                    callback.onFail(Integer.parseInt(body.getCode()), body.getMsg());
                    return;
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Replaces the cached area layer directly, with no device request and no change to any
     * RobotMapInfo.
     */
    public void setArea(MapSet area) {
        this.area = area;
    }

    /**
     * Sends the caller's set with type ar and act merge, changing the passed object itself.
     * Neither area nor any RobotMapInfo is patched, so the merged result only shows after a later
     * queryAreaInfo or ar push.
     */
    @Override
    public void updateArea(MapSet mapSet, ResultCallback callback) {
        mapSet.setType("ar");
        mapSet.setAct("merge");
        mapService.setMapSet(mapSet, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSet> body) {
                if (!"0".equals(body.getCode())) {
                    callback.onFail(Integer.parseInt(body.getCode()), body.getMsg());
                    return;
                }
                callback.onSuccess(header, body);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Only cleaningArea is assigned. mapInfo and its mapId, which the other methods compare mids
     * against, stay unchanged.
     */
    public void setCurrentMid(String currentMid) {
        this.cleaningArea = currentMid;
    }

    // 修改禁区
    @Override
    public void updateCarpet(MapSubSet mapSubSet, ResultCallback callback) {
        // Sends the edited mw entry with act mod. On a zero code, the entry is swapped into
        // mopForbidArea when it belongs to the current map, and into the RobotMapInfo list found
        // for its mid.
        mapSubSet.setType("mw");
        mapSubSet.setAct("mod");
        mapSubSet.setMid(mapSubSet.getMid());
        mapService.setMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> body) {
                if (!"0".equals(body.getCode())) {
                    callback.onFail(Integer.parseInt(body.getCode()), body.getMsg());
                    return;
                }
                // An empty mid counts as the current map. A non-empty mid must equal mapInfo.mapId
                // as text.
                if (TextUtils.isEmpty(mapSubSet.getMid()) || (mapInfo != null && mapSubSet.getMid().equals(mapInfo.mapId + ""))) {
                    if (mopForbidArea != null && mopForbidArea.getSubsets() != null) {
                        for (MapSubSet oMapSubSet : mopForbidArea.getSubsets()) {
                            // Entries are matched by mssid, ignoring case. The old entry is
                            // removed and the caller's object appended, so the edited entry moves
                            // to the end of the list. Breaking right after the change keeps the
                            // for-each loop from stepping its iterator over a list it has just
                            // modified.
                            if (oMapSubSet.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                                mopForbidArea.getSubsets().remove(oMapSubSet);
                                mopForbidArea.getSubsets().add(mapSubSet);
                                break;
                            }
                        }
                    }
                }
                // The RobotMapInfo for the same mid is patched too. When its list is the very
                // object held in mopForbidArea, as queryMapList leaves it, this loop finds the
                // entry just appended and re-appends it, which leaves the list as it was.
                RobotMapInfo info = getRobotMapInfo(mapSubSet.getMid());
                if (info != null) {
                    MapSet layer = info.getMopForbidArea();
                    if (layer != null && layer.getSubsets() != null) {
                        for (MapSubSet oMapSubSet : info.getMopForbidArea().getSubsets()) {
                            if (oMapSubSet.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                                info.getMopForbidArea().getSubsets().remove(oMapSubSet);
                                info.getMopForbidArea().getSubsets().add(mapSubSet);
                                break;
                            }
                        }
                    }
                }
                callback.onSuccess(header, body);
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

    // 修改虚拟墙
    @Override
    public void updateVirtualWall(MapSubSet mapSubSet, ResultCallback callback) {
        // Sends the edited vw entry with act mod. On a zero code, a non-empty mid that differs
        // from the current map id (or any mid while no map is loaded) patches only that map's
        // RobotMapInfo.vwall. Otherwise the shared vwall list is patched and then assigned to the
        // RobotMapInfo, so both hold the same object.
        mapSubSet.setType("vw");
        mapSubSet.setAct("mod");
        mapService.setMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> body) {
                if (!"0".equals(body.getCode())) {
                    callback.onFail(Integer.parseInt(body.getCode()), body.getMsg());
                    return;
                }
                RobotMapInfo info = getRobotMapInfo(mapSubSet.getMid());
                if (!TextUtils.isEmpty(mapSubSet.getMid()) && (mapInfo == null || !mapSubSet.getMid().equals(mapInfo.mapId + ""))) {
                    if (info != null) {
                        MapSet layer = info.vwall;
                        if (layer != null && layer.getSubsets() != null) {
                            for (MapSubSet oMapSubSet : info.vwall.getSubsets()) {
                                if (oMapSubSet.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                                    info.vwall.getSubsets().remove(oMapSubSet);
                                    info.vwall.getSubsets().add(mapSubSet);
                                    break;
                                }
                            }
                        }
                    }

                } else {
                    // Same swap as in updateCarpet: remove the old entry by mssid, append the
                    // caller's object, and stop before the loop iterates again.
                    if (vwall != null && vwall.getSubsets() != null) {
                        for (MapSubSet oMapSubSet : vwall.getSubsets()) {
                            if (oMapSubSet.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                                vwall.getSubsets().remove(oMapSubSet);
                                vwall.getSubsets().add(mapSubSet);
                                break;
                            }
                        }
                    }
                    if (info != null) {
                        info.vwall = vwall;
                    }
                }
                callback.onSuccess(header, body);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }


    /**
     * Loads aiMapInfo page by page. Each reply writes its points into aiMapInfo for the reply's
     * mid. If the total is larger than start + count, the next page is requested from start +
     * count with 200 points, so a total of 450 gives pages at 0, 200 and 400. callBack gets
     * onSuccess after every page, not once at the end, and a failed page ends the chain.
     */
    private void loadAiMapPage(MapAIObjs mapaiobjs, final ResultCallback callBack) {
        mapService.getAIMap(mapaiobjs, new ResultCallback<MapAIOResbjs>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapAIOResbjs> body) {
                // aiMapInfo is created on the first page and kept afterwards; clearCache does not
                // reset it.
                if (aiMapInfo == null) {
                    aiMapInfo = new AIMapInfo();
                }
                // Worked range: a page with pointStart 200 and pointCount 200 covers indices 200
                // to 399. The second argument is always 0.
                aiMapInfo.updateObject(Integer.valueOf(body.getData().getMid()), 0, body.getData().getPointStart(), Integer.valueOf(body.getData().getPointStart()) + (Integer.valueOf(body.getData().getPointCount()) - 1), body.getData().getPointValue());
                if (body.getData().getTotalCount() > (body.getData().getPointStart() + body.getData().getPointCount())) {
                    MapAIObjs objs = new MapAIObjs();
                    objs.setPointStart(body.getData().getPointStart() + body.getData().getPointCount());
                    objs.setPointCount(200);
                    loadAiMapPage(objs, callBack);
                }
                if (callBack != null) {
                    callBack.onSuccess(null, null);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callBack != null) {
                    callBack.onFail(code, msg);
                }
            }
        });
    }

    public void setTraceInfo(TraceInfo traces) {
        this.traceInfo = traces;
    }

    public void setVwall(MapSet temp_vwall) {
        this.vwall = temp_vwall;
    }

    /**
     * Pages the trace the same way loadAiMapPage pages aiMapInfo. Each page's points, parsed by
     * TracePoint.parseTracePoints, go into traceInfo under the reply's tid, from traceStart to
     * traceStart + pointCount − 1. Further pages of 200 are requested until traceStart +
     * pointCount reaches the total.
     */
    private void loadTracePage(MapTrace mapTrace, final ResultCallback callBack) {
        mapService.getMapTrace(mapTrace, new ResultCallback<MapTrace>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapTrace> body) {
                if (traceInfo == null) {
                    traceInfo = new TraceInfo();
                }
                traceInfo.updateTrace(Integer.valueOf(body.getData().getTid()), body.getData().getTraceStart(), Integer.valueOf(body.getData().getTraceStart()) + (Integer.valueOf(body.getData().getPointCount()) - 1),
                        TracePoint.parseTracePoints(body.getData().getTraceValue()));
                if (body.getData().getTotalCount() > (body.getData().getTraceStart() + body.getData().getPointCount())) {
                    MapTrace mTrace = new MapTrace();
                    mTrace.setTraceStart(body.getData().getTraceStart() + body.getData().getPointCount());
                    mTrace.setPointCount(200);
                    loadTracePage(mTrace, callBack);
                }
                if (callBack != null) {
                    callBack.onSuccess(null, null);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callBack != null) {
                    callBack.onFail(code, msg);
                }
            }
        });
    }

    /**
     * Starts the paged aiMapInfo load at point 0 with 200 points per request. No position request
     * is sent here.
     */
    @Override
    public void queryPos(final ResultCallback callBack) {
        MapAIObjs objs = new MapAIObjs();
        objs.setPointStart(0);
        objs.setPointCount(200);
        loadAiMapPage(objs, callBack);
    }

    /**
     * Rebuilds the current map's ar layer. One request lists the entries, then one detail request
     * per entry fills a fresh layer that both area and the matching RobotMapInfo point to. The
     * caller's onSuccess comes from the count check below, or straight away for an empty listing.
     */
    @Override
    public void queryAreaInfo(ResultCallback callback) {
        final MapSet layer = new MapSet();
        layer.setType("ar");
        // With no map loaded, the request carries an empty mid.
        layer.setMid(mapInfo == null ? "" : mapInfo.mapId + "");
        mapService.getMapSet(layer, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSet> body) {
                if (!"0".equals(body.getCode())) {
                    callback.onFail(Integer.parseInt(body.getCode()), body.getMsg());
                    return;
                }
                if (body.getData() != null) {
                    // The listing is copied into a list of its own, so the clearing of the cloned
                    // layer below does not touch it, and it can shrink when a detail reply comes
                    // back empty.
                    final ArrayList<MapSubSet> subsets = body.getData().getSubsets() == null ? null : new ArrayList<>(body.getData().getSubsets());
                    // The layer comes from the reply with its entries cleared. Each entry is added
                    // back only when its own detail reply arrives, to this query's own layer (a query
                    // sent while another is answered fills its own).
                    final MapSet rooms = body.getData().clone();
                    area = rooms;
                    if (area.getSubsets() == null) {
                        area.setSubsets(new ArrayList<MapSubSet>());
                    } else {
                        area.getSubsets().clear();
                    }
                    RobotMapInfo info = getRobotMapInfo(body.getData().getMid() + "");
                    if (info != null) {
                        // From here on, info.area and area are the same object, so each detail
                        // reply fills both.
                        info.area = area;
                    }
                    // A listing without an entry list ends here, and no callback is sent at all.
                    if (subsets == null) return;
                    // An empty listing triggers no detail requests, so success and the layer
                    // refresh are reported now.
                    if (subsets.size() == 0) {
                        if (callback != null) {
                            callback.onSuccess(header, null);
                            for (MapCallback call : layerStack) {
                                call.refresh();
                            }
                        }
                    }
                    for (MapSubSet oMapSubSet : body.getData().getSubsets()) {
                        final MapSubSet mapSubSet = new MapSubSet();
                        mapSubSet.setType("ar");
                        mapSubSet.setMsid(body.getData().getMsid());
                        mapSubSet.setMid(body.getData().getMid());
                        mapSubSet.setMssid(oMapSubSet.getMssid());
                        mapSubSet.setSeq(oMapSubSet.getSeq());
                        // Each detail request repeats the listing's msid and mid and the entry's
                        // mssid and seq. Each one is answered on its own, so replies may fill the
                        // layer in any order.
                        mapService.getMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
                            @Override
                            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> body) {
                                // The reply is matched to its entry through the mssid of the
                                // request, not of the reply, ignoring case.
                                for (MapSubSet oMapSubSet : subsets) {
                                    if (oMapSubSet.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                                        if (body.getData() == null) {
                                            subsets.remove(oMapSubSet);
                                            break;
                                        }
                                        // Entries are appended in reply order, so the rebuilt list
                                        // need not follow the listing's order.
                                        rooms.getSubsets().add(body.getData());
                                        break;
                                    }
                                }
                                RobotMapInfo info = getRobotMapInfo(mapSubSet.getMid() + "");
                                if (info != null) {
                                    info.area = rooms;
                                }
                                // Completion is detected by count: success and the layer refresh
                                // run once the rebuilt list holds as many entries as the server
                                // listed. A detail reply without data is dropped from the expected
                                // list, so the counts can still match.
                                if (subsets.size() == rooms.getSubsets().size()) {
                                    if (callback != null) {
                                        callback.onSuccess(header, null);
                                        for (MapCallback call : layerStack) {
                                            call.refresh();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                // A failed detail request goes to the caller. Its entry stays in
                                // subsets, so the count check for this query no longer passes.
                                callback.onFail(code, msg);
                            }
                        });

                    }
                }

            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Reloads the ar layer of the given map, which may be a map other than the current one. The
     * parameter mapInfo hides the field, so the current map is reached through
     * MapManager.this.mapInfo. Detail replies then overwrite entries in place rather than
     * rebuilding the list.
     */
    @Override
    public void updateMap(MapInfo mapInfo, ResultCallback callback) {
        final MapSet layer = new MapSet();
        layer.setType("ar");
        layer.setMid(mapInfo == null ? "" : mapInfo.mapId + "");
        mapService.getMapSet(layer, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSet> body) {
                if (!"0".equals(body.getCode())) {
                    callback.onFail(Integer.parseInt(body.getCode()), body.getMsg());
                    return;
                }
                if (body.getData() != null) {
                    final ArrayList<MapSubSet> subsets = body.getData().getSubsets();

                    // area is only replaced when the reply's mid matches the current map. It and
                    // the RobotMapInfo's area are two separate clones of the reply.
                    if (MapManager.this.mapInfo != null && body.getData().getMid().equals(MapManager.this.mapInfo.mapId + "")) {
                        area = body.getData().clone();
                        if (area.getSubsets() == null) {
                            area.setSubsets(new ArrayList<MapSubSet>());
                        }
                    }
                    RobotMapInfo info = getRobotMapInfo(body.getData().getMid());
                    if (info != null) {
                        info.area = body.getData().clone();
                        if (info.area.getSubsets() == null) {
                            info.area.setSubsets(new ArrayList<MapSubSet>());
                        }
                    }
                    // Without an entry list, no detail requests are sent and the caller gets no
                    // reply.
                    if (subsets == null) return;
                    for (MapSubSet oMapSubSet : body.getData().getSubsets()) {
                        final MapSubSet mapSubSet = new MapSubSet();
                        mapSubSet.setType("ar");
                        mapSubSet.setMsid(body.getData().getMsid());
                        mapSubSet.setMid(body.getData().getMid());
                        mapSubSet.setMssid(oMapSubSet.getMssid());
                        mapSubSet.setSeq(oMapSubSet.getSeq());
                        mapService.getMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
                            @Override
                            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> body) {
                                // A reply without data changes nothing and sends no callback.
                                if (body.getData() == null) {
                                    return;
                                }
                                if (MapManager.this.mapInfo != null && body.getData().getMid().equals(MapManager.this.mapInfo.mapId + "")) {
                                    // The slot is found by the entry's position in the listing,
                                    // which relies on the cached list keeping the listing's order
                                    // and length. For the listing [a, b, c], the reply for b is
                                    // written to index 1.
                                    int i = 0;
                                    for (MapSubSet oMapSubSet : subsets) {
                                        if (oMapSubSet.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                                            area.getSubsets().set(i, body.getData());
                                            break;
                                        }
                                        i++;
                                    }

                                }
                                RobotMapInfo info = getRobotMapInfo(body.getData().getMid());
                                if (info != null) {
                                    int i = 0;
                                    for (MapSubSet oMapSubSet : subsets) {
                                        if (oMapSubSet.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                                            info.area.getSubsets().set(i, body.getData());
                                            break;
                                        }
                                        i++;
                                    }
                                }
                                // Unlike queryAreaInfo, success and the layer refresh run after
                                // every detail reply that carries data, not once for the whole
                                // layer.
                                if (callback != null) {
                                    callback.onSuccess(header, null);
                                    for (MapCallback call : layerStack) {
                                        call.refresh();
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
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Loads the current map image. The device's summary gives the map id, the piece sizes and one
     * checksum per piece. Pieces whose checksum matches the local copy, and empty 100 by 100
     * pieces, count as ready; every other piece is fetched on its own. resultCallback gets
     * onSuccess once every slot is ready, and onFail when the summary fails, carries a non-zero
     * code, or the delayed check finds pieces still missing.
     */
    @Override
    public void queryTrace(final ResultCallback resultCallback) {
        retryCount = 0;
        mapService.getMajorMap(null, new ResultCallback<MajorMap>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MajorMap> body) {
                Logger.info(TAG, " majormap success ");
                if (!"0".equals(body.getCode())) {
                    resultCallback.onFail(-1, null);
                    return;
                }
                // A map saved earlier for this robot model, if there is one, is loaded so its
                // pieces can be reused when its id matches the reported one.
                HashMap<String, String> map = CacheMapInfoHelper.loadBaseInfo(mapService.getInfo().robotModel);
                MapInfo wifiCacheMap = null;
                if (map != null) {
                    wifiCacheMap = CacheMapInfoHelper.loadMapInfo(map);
                    Logger.info(TAG, " load cache map" + wifiCacheMap);
                }
                // A new or different map id drops every cached item through clearCache. If the
                // saved map has the matching id it is cloned; otherwise a blank MapInfo is built
                // from the reported sizes, with one empty checksum slot per piece (row_piece ×
                // column_piece).
                if (mapInfo == null || mapInfo.mapId != Integer.valueOf(body.getData().getMid())) {
                    clearCache();
                    if (wifiCacheMap != null && wifiCacheMap.mapId == Integer.valueOf(body.getData().getMid())) {
                        mapInfo = wifiCacheMap.clone();
                        Logger.info(TAG, " clone cache map" + wifiCacheMap);
                    } else {
                        mapInfo = new MapInfo();
                        mapInfo.init(body.getData().getPieceWidth(), body.getData().getPieceHeight(), body.getData().getCellWidth(), body.getData().getCellHeight());
                        mapInfo.mapId = Integer.parseInt(body.getData().getMid());
                        mapInfo.pixelWidth = body.getData().getPixel();
                        mapInfo.crc32 = new String[mapInfo.row_piece * mapInfo.column_piece];
                    }
                }
                // ready has one slot per piece, cellWidth × cellHeight, indexed in the same order
                // as the comma-separated checksums. A 3 by 2 grid gives six slots and expects six
                // checksums.
                final boolean[] ready = new boolean[body.getData().getCellWidth() * body.getData().getCellHeight()];
                final String[] crcs = body.getData().getValue().split(",");
                Logger.info(TAG, " major map check crc start, crc index 1:" + mapInfo.getPieceCrc32(1));
                for (int i = 0; i < crcs.length; i++) {
                    // A piece whose reported checksum equals the stored one is already in the
                    // buffer and is not fetched again.
                    if (mapInfo != null && mapInfo.mapId == Integer.valueOf(body.getData().getMid()) && crcs[i].equals(mapInfo.crc32[i])) {
                        ready[i] = true;
                        Logger.info(TAG, " use local map index:" + i);
                        continue;
                    }
                    // A piece that reports the empty checksum with a 100 by 100 piece size needs
                    // no download.
                    if (mapInfo.empty_crc32.equals(crcs[i]) && body.getData().getPieceWidth() == 100 && body.getData().getPieceHeight() == 100) {
                        if (!crcs[i].equals(mapInfo.crc32[i])) {
                            // crc 和本地不一致,重置地图缓存
                            mapInfo.ResetMapBuffer(i);
                        }
                        Logger.info(TAG, " use empty map index:" + i);
                        ready[i] = true;
                        continue;
                    }
                    Logger.info(TAG, " minor map start :" + i);
                    MinorMap minorMap = new MinorMap();
                    minorMap.setType("ol");
                    minorMap.setMid(body.getData().getMid());
                    final int finalI = i;
                    minorMap.setPieceIndex(finalI);
                    // finalI fixes the index for this reply, which arrives after the loop has
                    // moved on.
                    mapService.getMinorMap(minorMap, new ResultCallback<MinorMap>() {
                        @Override
                        public void onSuccess(RespHeader header, BaseRespBody<MinorMap> body) {
                            byte[] data = DataParseUtil.decode7zData(body.getData().getPieceValue());
                            mapInfo.UpdateMapBuffer(finalI, data);
                            // The stored checksum is recomputed from the decoded buffer, so the
                            // next summary is compared against what is actually held.
                            mapInfo.crc32[finalI] = String.valueOf(mapInfo.getPieceCrc32(finalI));
                            ready[finalI] = true;
                            Logger.info(TAG, " index:" + finalI + " crc32:" + mapInfo.getPieceCrc32(finalI));
                            // The reply that fills the last empty slot reports success.
                            if (allTrue(ready)) {
                                resultCallback.onSuccess(null, null);
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // A failed piece is only logged. Its slot stays false, so only the
                            // delayed check can report the failure.
                            Logger.info(TAG, " getMinorMap failed" + "code=" + code + " msg=" + msg);
                        }
                    });
                }
                // When every piece was local or empty, no requests were sent, so success is
                // reported here.
                if (allTrue(ready)) {
                    resultCallback.onSuccess(null, null);
                } else {
                    retryCount++;
                    // The delayed check is scheduled only while retryCount is at most 3. new
                    // Handler() binds to the looper of the thread running this reply. After 10
                    // seconds, any slot still false reports onFail(-1, null).
                    if (retryCount <= 3) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (!allTrue(ready)) {
                                    resultCallback.onFail(-1, null);
                                }
                            }
                        }, 10000);
                    }

                }
            }

            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }
        });
    }

    /**
     * Fetches the ol map info for info's mid and hands it to handleMultiMapData before reporting
     * success with the reply body.
     */
    @Override
    public void saveRobotMap(final RobotMapInfo info, final ResultCallback callback) {
        Logger.info(TAG, "refreshMapDataInfo called()");
        MultiMapDataInfo multiMapDataInfo = new MultiMapDataInfo();
        multiMapDataInfo.setMid(info.getMid());
        multiMapDataInfo.setType("ol");
        mapService.getMapInfo(multiMapDataInfo, new ResultCallback<MultiMapDataInfo>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MultiMapDataInfo> body) {
                if (!"0".equals(body.getCode())) {
                    callback.onFail(Integer.parseInt(body.getCode()), body.getMsg());
                    return;
                }
                Logger.info(TAG, "refreshMapDataInfo onSuccess code=" + body.getCode());
                MultiMapDataInfo mapDataInfo = body.getData();
                handleMultiMapData(mapDataInfo);
                callback.onSuccess(header, body);
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.error(TAG, "refreshMapDataInfo failed code=" + code + " msg=" + msg);
                callback.onFail(code, msg);
            }
        });

    }

    /**
     * Lists the current map's mw layer, and MopForbidAreaCallback rebuilds mopForbidArea from the
     * reply. The layer object is passed along so the detail requests and the RobotMapInfo lookup
     * use the mid requested here, not the one in the reply.
     */
    @Override
    public void queryMapList(ResultCallback callback) {
        MapSet layer = new MapSet();
        layer.setType("mw");
        layer.setMid(mapInfo == null ? "" : mapInfo.mapId + "");
        mapService.getMapSet(layer, new MopForbidAreaCallback(this, callback, layer));
    }

    /**
     * Reloads the mw layer of the given map. As in updateMap, mopForbidArea is replaced only when
     * the given map is the current one, and the cached RobotMapInfo gets its own clone. Each
     * detail reply is written, with the requested mssid, to the slot at its position in the
     * listing.
     */
    @Override
    public void uploadMap(MapInfo mapInfo, ResultCallback callback) {
        MapSet layer = new MapSet();
        layer.setType("mw");
        layer.setMid(mapInfo == null ? "" : mapInfo.mapId + "");
        mapService.getMapSet(layer, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSet> body) {
                if (!"0".equals(body.getCode())) {
                    callback.onFail(Integer.parseInt(body.getCode()), body.getMsg());
                    return;
                }
                if (body.getData() != null && body.getData().getSubsets() != null) {
                    final ArrayList<MapSubSet> subsets = body.getData().getSubsets();
                    if (MapManager.this.mapInfo != null && mapInfo.mapId == MapManager.this.mapInfo.mapId) {
                        mopForbidArea = body.getData().clone();
                        if (mopForbidArea.getSubsets() == null) {
                            mopForbidArea.setSubsets(new ArrayList<MapSubSet>());
                        }
                    }
                    RobotMapInfo info = getRobotMapInfo(layer.getMid());
                    if (info != null) {
                        info.mopForbidArea = body.getData().clone();
                        if (info.mopForbidArea.getSubsets() == null) {
                            info.mopForbidArea.setSubsets(new ArrayList<MapSubSet>());
                        }
                    }

                    // With no entries there are no detail replies to wait for, so success is
                    // reported now.
                    if (body.getData().getSubsets().size() == 0) {
                        callback.onSuccess(header, null);
                    }
                    for (MapSubSet oMapSubSet : body.getData().getSubsets()) {
                        final MapSubSet mapSubSet = new MapSubSet();
                        mapSubSet.setType("mw");
                        mapSubSet.setMsid(body.getData().getMsid());
                        // Detail requests carry the given map's id, or an empty mid when no map
                        // was passed.
                        mapSubSet.setMid(mapInfo == null ? "" : mapInfo.mapId + "");
                        mapSubSet.setMssid(oMapSubSet.getMssid());
                        mapSubSet.setSeq(oMapSubSet.getSeq());
                        mapService.getMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
                            @Override
                            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> body) {
                                if (body.getData() == null) {
                                    return;
                                }
                                if (MapManager.this.mapInfo != null && body.getData().getMid().equals(MapManager.this.mapInfo.mapId + "")) {
                                    int i = 0;
                                    for (MapSubSet oMapSubSet : subsets) {
                                        if (oMapSubSet.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                                            // The requested mssid is written onto the reply before
                                            // it is stored, so the cached entry keeps the key it
                                            // was listed under.
                                            body.getData().setMssid(mapSubSet.getMssid());
                                            mopForbidArea.getSubsets().set(i, body.getData());
                                            break;
                                        }
                                        i++;
                                    }
                                }
                                RobotMapInfo info = getRobotMapInfo(body.getData().getMid());
                                if (info != null) {
                                    int j = 0;
                                    for (MapSubSet oMapSubSet : subsets) {
                                        if (oMapSubSet.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                                            body.getData().setMssid(mapSubSet.getMssid());
                                            info.mopForbidArea.getSubsets().set(j, body.getData());
                                            break;
                                        }
                                        j++;
                                    }
                                }

                                // reloaded is the list this reply could have updated: the current
                                // map's mopForbidArea if the reply's mid is the current map,
                                // otherwise the cached map's list. If neither exists, success is
                                // reported without a count check. On success, every layer callback
                                // clears its cache.
                                MapSet reloaded = MapManager.this.mapInfo != null && body.getData().getMid().equals(MapManager.this.mapInfo.mapId + "") ? mopForbidArea : (info != null ? info.mopForbidArea : null);
                                if (reloaded == null || subsets.size() == reloaded.getSubsets().size()) {
                                    if (callback != null) {
                                        callback.onSuccess(header, null);
                                        for (MapCallback call : layerStack) {
                                            call.clearCache();
                                        }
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
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Fetches chargePos and deebotPos and replaces pos with the reply's data, null included. The
     * callback gets only nulls; the result is left in pos.
     */
    @Override
    public void queryRobotPos(final ResultCallback<Pos> callback) {
        mapService.getPos(new String[]{"chargePos", "deebotPos"}, new ResultCallback<Pos>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<Pos> body) {
                pos = body.getData();
                callback.onSuccess(null, null);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Fetches both positions for the given map and stores them only in the RobotMapInfo for the
     * reply's mid; pos is left untouched. mapInfo must be non-null, because its mapId is read
     * before the request. A reply without data still reports success.
     */
    @Override
    public void setRobotPos(MapInfo mapInfo, final ResultCallback<Pos> callback) {
        mapService.getPosByType(new String[]{"chargePos", "deebotPos"}, mapInfo.mapId + "", new ResultCallback<Pos>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<Pos> body) {
                if (body.getData() != null) {
                    RobotMapInfo info = getRobotMapInfo(body.getData().getMid());
                    if (info != null) {
                        info.pos = body.getData();
                    }
                }
                callback.onSuccess(null, null);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Starts the paged trace load at point 0 with 200 points per request. The trace push calls it
     * with a null callback, which loadTracePage accepts.
     */
    @Override
    public void queryMapSubsets(final ResultCallback callBack) {
        MapTrace mapTrace = new MapTrace();
        mapTrace.setTraceStart(0);
        mapTrace.setPointCount(200);
        loadTracePage(mapTrace, callBack);
    }

    /**
     * Rebuilds the current map's vw layer the way queryAreaInfo rebuilds ar. vwall becomes an
     * emptied clone of the listing, shared with the RobotMapInfo, and one detail request per entry
     * refills it.
     */
    @Override
    public void queryMapInfo(final ResultCallback callback) {
        final MapSet layer = new MapSet();
        layer.setType("vw");
        layer.setMid(mapInfo == null ? "" : mapInfo.mapId + "");
        mapService.getMapSet(layer, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSet> body) {
                if (!"0".equals(body.getCode())) {
                    callback.onFail(Integer.parseInt(body.getCode()), body.getMsg());
                    return;
                }
                if (body.getData() != null && body.getData().getSubsets() != null) {
                    // The listing is copied, so entries can be dropped from the expected count
                    // without touching the reply.
                    final ArrayList<MapSubSet> subsets = new ArrayList<>(body.getData().getSubsets());
                    vwall = body.getData().clone();
                    if (vwall.getSubsets() == null) {
                        vwall.setSubsets(new ArrayList<MapSubSet>());
                    } else {
                        vwall.getSubsets().clear();
                    }
                    RobotMapInfo info = getRobotMapInfo(body.getData().getMid());
                    if (info != null) {
                        info.vwall = vwall;
                    }
                    // With no entries there is nothing to wait for, so success is reported now.
                    if (body.getData().getSubsets().size() == 0) {
                        callback.onSuccess(header, null);
                    }
                    for (MapSubSet oMapSubSet : body.getData().getSubsets()) {
                        final MapSubSet mapSubSet = new MapSubSet();
                        mapSubSet.setType("vw");
                        mapSubSet.setMsid(body.getData().getMsid());
                        // Detail requests use the current map id at the moment they are sent, not
                        // the listing's mid.
                        mapSubSet.setMid(MapManager.this.mapInfo == null ? "" : MapManager.this.mapInfo.mapId + "");
                        mapSubSet.setMssid(oMapSubSet.getMssid());
                        mapSubSet.setSeq(oMapSubSet.getSeq());
                        mapService.getMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
                            @Override
                            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> body) {
                                // A reply with data is matched by its own mssid. One without data
                                // removes the requested mssid from the expected list. Replies are
                                // added to the vwall field as it stands when they arrive, not to a
                                // layer captured here.
                                for (MapSubSet oMapSubSet : subsets) {
                                    if (body.getData() == null) {
                                        if (oMapSubSet.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                                            subsets.remove(oMapSubSet);
                                            break;
                                        }
                                        continue;
                                    }
                                    if (oMapSubSet.getMssid().equalsIgnoreCase(body.getData().getMssid())) {
                                        vwall.getSubsets().add(body.getData());
                                        break;
                                    }
                                }

                                // The RobotMapInfo is looked up by the mid requested above and
                                // pointed at the current vwall.
                                RobotMapInfo info = getRobotMapInfo(layer.getMid() + "");
                                if (info != null) {
                                    info.vwall = vwall;
                                }
                                // Success and onPause3 run once the list holds as many walls as
                                // the server listed. A reply without data is dropped from the
                                // expected list.
                                if (subsets.size() == vwall.getSubsets().size()) {
                                    if (callback != null) {
                                        callback.onSuccess(header, null);
                                        for (MapCallback call : layerStack) {
                                            call.onPause3();
                                        }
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
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    //更新虚拟墙
    @Override
    public void uploadMapInfo(MapInfo mapInfo, final ResultCallback callback) {
        // Reloads the vw layer of the given map, mirroring uploadMap. vwall is replaced only for
        // the current map, the RobotMapInfo gets its own clone, and detail replies overwrite
        // entries in place.
        final MapSet layer = new MapSet();
        layer.setType("vw");
        layer.setMid(mapInfo == null ? "" : mapInfo.mapId + "");
        mapService.getMapSet(layer, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSet> body) {
                if (!"0".equals(body.getCode())) {
                    callback.onFail(Integer.parseInt(body.getCode()), body.getMsg());
                    return;
                }
                if (body.getData() != null && body.getData().getSubsets() != null) {
                    final ArrayList<MapSubSet> subsets = body.getData().getSubsets();
                    if (MapManager.this.mapInfo != null && mapInfo.mapId == MapManager.this.mapInfo.mapId) {
                        vwall = body.getData().clone();
                        if (vwall.getSubsets() == null) {
                            vwall.setSubsets(new ArrayList<MapSubSet>());
                        }
                    }
                    // The cached map is looked up by the given id here, but by the reply's mid
                    // inside each detail reply.
                    RobotMapInfo info = getRobotMapInfo(mapInfo.mapId + "");
                    if (info != null) {
                        info.vwall = body.getData().clone();
                        if (info.vwall.getSubsets() == null) {
                            info.vwall.setSubsets(new ArrayList<MapSubSet>());
                        }
                    }

                    if (body.getData().getSubsets().size() == 0) {
                        callback.onSuccess(header, null);
                    }
                    for (MapSubSet oMapSubSet : body.getData().getSubsets()) {
                        final MapSubSet mapSubSet = new MapSubSet();
                        mapSubSet.setType("vw");
                        mapSubSet.setMsid(body.getData().getMsid());
                        mapSubSet.setMid(mapInfo == null ? "" : mapInfo.mapId + "");
                        mapSubSet.setMssid(oMapSubSet.getMssid());
                        mapSubSet.setSeq(oMapSubSet.getSeq());
                        mapService.getMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
                            @Override
                            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> body) {
                                if (body.getData() == null) {
                                    return;
                                }

                                if (MapManager.this.mapInfo != null && MapManager.this.mapInfo.mapId == mapInfo.mapId) {
                                    // For vwall, the slot comes from the entry's position in the
                                    // listing. For the RobotMapInfo, it comes from the entry's
                                    // position in that map's own vw list.
                                    int i = 0;
                                    for (MapSubSet oMapSubSet : subsets) {
                                        if (oMapSubSet.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                                            vwall.getSubsets().set(i, body.getData());
                                            break;
                                        }
                                        i++;
                                    }
                                }
                                RobotMapInfo info = getRobotMapInfo(body.getData().getMid());
                                if (info != null) {

                                    int j = 0;
                                    for (MapSubSet oMapSubSet : info.vwall.getSubsets()) {
                                        if (oMapSubSet.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                                            info.vwall.getSubsets().set(j, body.getData());
                                            break;
                                        }
                                        j++;
                                    }
                                }
                                // reloaded is chosen as in uploadMap. With neither list available,
                                // success is reported without a count check.
                                MapSet reloaded = MapManager.this.mapInfo != null && MapManager.this.mapInfo.mapId == mapInfo.mapId ? vwall : (info != null ? info.vwall : null);
                                if (reloaded == null || subsets.size() == reloaded.getSubsets().size()) {
                                    if (callback != null) {
                                        callback.onSuccess(header, null);
                                    }
                                }
                                // onPause3 runs on every layer callback after each reply that has
                                // data, whether or not the count check passed.
                                for (MapCallback call : layerStack) {
                                    call.onPause3();
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                callback.onFail(code, msg);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Forwards the set unchanged, with the caller's own type and act, and updates no cached list.
     */
    @Override
    public void updateMapSubSet(MapSubSet subSet, final ResultCallback callback) {
        mapService.setMapSubSet(subSet, callback);
    }

    /**
     * Replaces the current map without calling clearCache, so layers cached for the previous map
     * stay until something reloads them.
     */
    @Override
    public void setMapInfo(MapInfo mapInfo) {
        this.mapInfo = mapInfo;
    }

    // 添加禁区
    @Override
    public void updateMopForbidArea(MapSubSet mapSubSet, ResultCallback callback) {
        // Adds an mw entry. On a zero code, the caller's object takes the mssid the device
        // assigned and is appended to mopForbidArea when its mid is the current map.
        mapSubSet.setType("mw");
        mapSubSet.setAct("add");
        mapSubSet.setMid(mapSubSet.getMid());
        mapService.setMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> body) {
                if (!"0".equals(body.getCode())) {
                    callback.onFail(Integer.parseInt(body.getCode()), body.getMsg());
                    return;
                }
                if (MapManager.this.mapInfo != null && mapSubSet.getMid().equals(MapManager.this.mapInfo.mapId + "")) {
                    if (mopForbidArea != null && mopForbidArea.getSubsets() != null) {
                        mapSubSet.setMssid(body.getData().getMssid());
                        mopForbidArea.getSubsets().add(mapSubSet);
                    }
                }
                RobotMapInfo info = getRobotMapInfo(mapSubSet.getMid());
                if (info != null && info.getMopForbidArea() != null && info.getMopForbidArea().getSubsets() != null) {
                    // The RobotMapInfo list gets the entry only if it holds no entry with that
                    // mssid yet. When that list is the very object in mopForbidArea, as
                    // queryMapList leaves it, the append above is found there and the entry is not
                    // added twice.
                    if (info.getMopForbidArea().getMapSubSet(body.getData().getMssid()) == null) {
                        mapSubSet.setMssid(body.getData().getMssid());
                        info.getMopForbidArea().getSubsets().add(mapSubSet);
                    }
                }
                callback.onSuccess(header, body);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    // 添加虚拟墙
    @Override
    public void updateCleaningArea(MapSubSet mapSubSet, ResultCallback callback) {
        // Adds a vw entry. With the device's mssid, it is appended to vwall when its mid is empty
        // or the current map, and to the RobotMapInfo list unless an entry with that mssid is
        // already there. Every layer callback then gets onPause3.
        mapSubSet.setType("vw");
        mapSubSet.setAct("add");
        mapService.setMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> body) {
                if (!"0".equals(body.getCode())) {
                    callback.onFail(Integer.parseInt(body.getCode()), body.getMsg());
                    return;
                }
                if (TextUtils.isEmpty(mapSubSet.getMid()) || (mapInfo != null && mapSubSet.getMid().equals(mapInfo.mapId + ""))) {
                    if (vwall != null && vwall.getSubsets() != null) {
                        mapSubSet.setMssid(body.getData().getMssid());
                        vwall.getSubsets().add(mapSubSet);
                    }
                }
                RobotMapInfo info = getRobotMapInfo(mapSubSet.getMid());
                if (info != null && info.vwall != null && info.vwall.getSubsets() != null) {
                    if (info.vwall.getMapSubSet(body.getData().getMssid()) == null) {
                        mapSubSet.setMssid(body.getData().getMssid());
                        info.vwall.getSubsets().add(mapSubSet);
                    }
                }
                callback.onSuccess(header, body);
                for (MapCallback call : layerStack) {
                    call.onPause3();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    //修改区域清扫
    @Override
    public void updateInterArea(MapSubSet mapSubSet, ResultCallback callback) {
        // The type comes from ResponseUtils.toPartCode rather than a literal. The request goes out
        // with act mod and the caller's own callback, so there is no code check or cache change
        // here.
        mapSubSet.setType(ResponseUtils.toPartCode("ar"));
        mapSubSet.setAct("mod");
        mapService.setMapSubSet(mapSubSet, callback);
    }

    /**
     * Drops the current map and everything cached with it, then tells currentLayer through
     * onMapCleared. aiMapInfo, wifiMap and the RobotMapInfo caches are not touched.
     */
    @Override
    public void clearCache() {
        mapInfo = null;
        traceInfo = null;
        pos = null;
        area = null;
        vwall = null;
        mopForbidArea = null;
        // currentLayer is read once into a local, so the null check and the call use the same
        // object.
        MapCallback layer = currentLayer;
        if (layer != null) {
            layer.onMapCleared();
        }
    }

    // 删除禁区
    @Override
    public void updateForbidArea(MapSubSet mapSubSet, ResultCallback callback) {
        // Deletes an mw entry. On a zero code, the entry with that mssid is removed from
        // mopForbidArea when mid is the current map, and from the RobotMapInfo list for mid. If
        // both are one list, the second loop finds nothing left to remove.
        mapSubSet.setType("mw");
        mapSubSet.setAct("del");
        mapSubSet.setMid(mapSubSet.getMid());
        mapService.setMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> body) {
                if (!"0".equals(body.getCode())) {
                    callback.onFail(Integer.parseInt(body.getCode()), body.getMsg());
                    return;
                }
                if (mopForbidArea != null && mopForbidArea.getSubsets() != null && mapInfo != null
                        && mapSubSet.getMid().equals(mapInfo.mapId + "")) {
                    // Only the first matching entry is removed, and the loop stops at once so its
                    // iterator is not used on the changed list.
                    for (MapSubSet oMapSubSet : mopForbidArea.getSubsets()) {
                        if (oMapSubSet.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                            mopForbidArea.getSubsets().remove(oMapSubSet);
                            break;
                        }
                    }
                }
                RobotMapInfo info = getRobotMapInfo(mapSubSet.getMid());
                if (info != null && info.getMopForbidArea() != null && info.getMopForbidArea().getSubsets() != null) {
                    for (MapSubSet oMapSubSet : info.getMopForbidArea().getSubsets()) {
                        if (oMapSubSet.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                            info.getMopForbidArea().getSubsets().remove(oMapSubSet);
                            break;
                        }
                    }
                }
                callback.onSuccess(header, body);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    // 删除虚拟墙
    @Override
    public void updateCarpetSub(MapSubSet mapSubSet, ResultCallback callback) {
        // Deletes a vw entry from vwall (for an empty mid or the current map) and from the
        // RobotMapInfo list, then calls onPause3 on every layer callback.
        mapSubSet.setType("vw");
        mapSubSet.setAct("del");
        mapService.setMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> body) {
                if (!"0".equals(body.getCode())) {
                    callback.onFail(Integer.parseInt(body.getCode()), body.getMsg());
                    return;
                }
                RobotMapInfo info = getRobotMapInfo(mapSubSet.getMid());
                if ((TextUtils.isEmpty(mapSubSet.getMid()) || (mapInfo != null && mapSubSet.getMid().equals(mapInfo.mapId + "")))
                        && vwall != null && vwall.getSubsets() != null) {
                    for (MapSubSet oMapSubSet : vwall.getSubsets()) {
                        if (oMapSubSet.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                            vwall.getSubsets().remove(oMapSubSet);
                            break;
                        }
                    }
                }
                if (info != null) {
                    MapSet layer = info.vwall;
                    if (layer != null && layer.getSubsets() != null) {
                        for (MapSubSet oMapSubSet : info.vwall.getSubsets()) {
                            if (oMapSubSet.getMssid().equalsIgnoreCase(mapSubSet.getMssid())) {
                                info.vwall.getSubsets().remove(oMapSubSet);
                                break;
                            }
                        }
                    }
                }
                callback.onSuccess(header, body);
                for (MapCallback call : layerStack) {
                    call.onPause3();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    // 分割区域
    @Override
    public void updateMopArea(MapSubSet mapSubSet, ResultCallback callback) {
        // Sends an ar entry with act divide. Every reply, whatever its code, goes to onSuccess,
        // and no cached list changes, so the area layer only changes through a later query or
        // push.
        mapSubSet.setType("ar");
        mapSubSet.setAct("divide");
        mapService.setMapSubSet(mapSubSet, new ResultCallback<MapSubSet>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> body) {
                callback.onSuccess(header, body);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }


    /**
     * Parses the pushed JSON on the calling thread, then runs the handling on handler, so every
     * cached field the switch touches is changed on that handler's thread. A payload that arrives
     * before handler is set is logged and dropped.
     */
    @Override
    public void onReceivePayload(final String eventName, IOTPayload<String> payloadString, String subScribe) {
        Logger.info(TAG, "onMsg:" + payloadString.getPayload());
        if (handler == null) {
            Logger.error(TAG, "onDataReceived handler null");
            return;
        }
        final Gson gson = new Gson();
        // Gson throws here if the payload is not a JSON object, before anything is posted.
        JsonObject rootJson = new JsonParser().parse(payloadString.getPayload()).getAsJsonObject();
        final JsonObject jsonBody = rootJson.getAsJsonObject("body");
        handler.post(new Runnable() {
            @Override
            public void run() {
                final String GSON_MAJOR = "onMajorMap";
                final String GSON_MINOR = "onMinorMap";
                final String GSON_ON_TRACE = "onMapTrace";
                final String GSON_ON_GETPOS = "onPos";
                final String GSON_ON_MAPSET = "onMapSet";
                final String GSON_ON_MAPINFO = "onMapInfo";
                switch (eventName) {
                    case GSON_MAJOR:
                        final MajorMap major = gson.fromJson(jsonBody.get("data"), MajorMap.class);

                        //getType()为null时也应该拉取完整地图
                        if (!StringUtil.isEmpty(major.getType()) && !"ol".equals(major.getType())) {
                            // Only an ol summary, or one without a type, is handled. Any other
                            // type leaves the map alone and skips the release and listener calls
                            // below.
                            break;
                        }

                        // Same map as cached: only pieces whose pushed checksum differs from the
                        // stored one are fetched. Slots past the end of the pushed list are left
                        // alone, and an id of -1 never counts as a match.
                        if (mapInfo != null && mapInfo.mapId != -1 && Integer.valueOf(major.getMid()) == mapInfo.mapId) {
                            //做差异化更新
                            final String[] crcs = major.getValue().split(",");
                            for (int i = 0; i < mapInfo.crc32.length; i++) {
                                if (crcs.length > i && !crcs[i].equals(mapInfo.crc32[i])) {
                                    //需要更新
                                    MinorMap minorMap = new MinorMap();
                                    minorMap.setType("ol");
                                    minorMap.setMid(major.getMid());
                                    minorMap.setPieceIndex(i);
                                    final int finalI = i;
                                    // On reply, the pushed checksum is stored rather than one
                                    // recomputed from the buffer. A failed fetch changes nothing,
                                    // so the piece still differs and is fetched again on the next
                                    // push.
                                    mapService.getMinorMap(minorMap, new ResultCallback<MinorMap>() {
                                        @Override
                                        public void onSuccess(RespHeader header, BaseRespBody<MinorMap> body) {
                                            byte[] data = DataParseUtil.decode7zData(body.getData().getPieceValue());
                                            mapInfo.UpdateMapBuffer(finalI, data);
                                            mapInfo.crc32[finalI] = crcs[finalI];
                                        }

                                        @Override
                                        public void onFail(int code, String msg) {

                                        }
                                    });
                                }
                            }

                        } else if (major != null) {
                            // A new map id, or no map yet, starts from scratch: clearCache, then a
                            // blank MapInfo sized from the push. Empty 100 by 100 pieces get the
                            // empty checksum without a request. The rest are fetched, each storing
                            // a checksum recomputed from its decoded buffer.
                            clearCache();
                            mapInfo = new MapInfo();
                            mapInfo.init(major.getPieceWidth(), major.getPieceHeight(), major.getCellWidth(), major.getCellHeight());
                            mapInfo.mapId = Integer.parseInt(major.getMid());
                            mapInfo.pixelWidth = major.getPixel();
                            mapInfo.crc32 = new String[mapInfo.row_piece * mapInfo.column_piece];
                            final String[] crcs = major.getValue().split(",");
                            for (int i = 0; i < crcs.length; i++) {
                                if (mapInfo.empty_crc32.equals(crcs[i]) && major.getPieceWidth() == 100 && major.getPieceHeight() == 100) {
                                    mapInfo.crc32[i] = mapInfo.empty_crc32;
                                    continue;
                                }
                                MinorMap minorMap = new MinorMap();
                                minorMap.setType("ol");
                                minorMap.setMid(major.getMid());
                                minorMap.setPieceIndex(i);
                                final int finalI = i;
                                mapService.getMinorMap(minorMap, new ResultCallback<MinorMap>() {
                                    @Override
                                    public void onSuccess(RespHeader header, BaseRespBody<MinorMap> body) {
                                        byte[] data = DataParseUtil.decode7zData(body.getData().getPieceValue());
                                        mapInfo.UpdateMapBuffer(finalI, data);
                                        mapInfo.crc32[finalI] = String.valueOf(mapInfo.getPieceCrc32(finalI));
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {

                                    }
                                });
                            }
                        }

                        // The layer is released right away, before any piece requested above has
                        // arrived.
                        if (currentLayer != null) {
                            currentLayer.release();
                        }
                        // the control screen's map (a listener, not a layer) is told too
                        mapListeners.forEach(MapChangeListener2::onMapChanged);
                        break;
                    case GSON_MINOR:
                        MinorMap minor = gson.fromJson(jsonBody.get("data"), MinorMap.class);
                        // Pieces for another map, or pieces that arrive while no map is loaded,
                        // are ignored. A matching piece is decoded and written before the layer is
                        // released and the listeners are told.
                        if (mapInfo != null && mapInfo.mapId != -1 && Integer.valueOf(minor.getMid()) == mapInfo.mapId) {
                            byte[] data = DataParseUtil.decode7zData(minor.getPieceValue());
                            mapInfo.UpdateMapBuffer(minor.getPieceIndex(), data);
                            //更新之后重新刷新crc,更新本地缓存
                            mapInfo.crc32[minor.getPieceIndex()] = String.valueOf(mapInfo.getPieceCrc32(minor.getPieceIndex()));

                            if (currentLayer != null) {
                                currentLayer.release();
                            }
                            mapListeners.forEach(MapChangeListener2::onMapChanged);
                        }
                        break;
                    case GSON_ON_TRACE:

                        // traceInfo is created on the first trace push. A push with traceStart 200
                        // and 50 points fills indices 200 to 249.
                        if (traceInfo == null) {
                            traceInfo = new TraceInfo();
                        }
                        MapTrace trace = gson.fromJson(jsonBody.get("data"), MapTrace.class);
                        traceInfo.updateTrace(Integer.valueOf(trace.getTid()), trace.getTraceStart(), Integer.valueOf(trace.getTraceStart()) + (Integer.valueOf(trace.getPointCount()) - 1),
                                TracePoint.parseTracePoints(trace.getTraceValue()));
                        // When slot 0 is still empty after the update, the whole trace is reloaded
                        // from point 0 with no callback.
                        if (traceInfo.points.size() > 0 && traceInfo.points.get(0) == null) {
                            //获取轨迹
                            queryMapSubsets(null);
                        }
                        if (currentLayer != null) {
                            currentLayer.reset();
                        }
                        break;
                    case GSON_ON_GETPOS:
                        Pos originRobotPos = gson.fromJson(jsonBody.get("data"), Pos.class);
                        // Only the positions present in the push are copied into pos, so a push
                        // carrying one of them keeps the other. A robot position triggers
                        // onDestroy2 on currentLayer, and a charge position triggers onStop.
                        if (pos == null) {
                            pos = new Pos();
                        }
                        Logger.info("DeebotChargePos", "POS_ON=" + originRobotPos.getDeebotPos() + ";inter=" + String.valueOf(currentLayer));
                        if (originRobotPos.getDeebotPos() != null) {
                            pos.setDeebotPos(originRobotPos.getDeebotPos());
                            if (currentLayer != null) {
                                currentLayer.onDestroy2();
                            }

                        }
                        if (originRobotPos.getChargePos() != null) {
                            pos.setChargePos(originRobotPos.getChargePos());
                            if (currentLayer != null) {
                                currentLayer.onStop();
                            }

                        }
                        // 用于修改机器人PosInfo
                        if (!TextUtils.isEmpty(originRobotPos.getMid())) {
                            // pos is updated whatever mid the push carries. With a mid, that map's
                            // RobotMapInfo.pos is also replaced by the whole push, and every layer
                            // callback gets onStop and onDestroy2.
                            RobotMapInfo info = getRobotMapInfo(originRobotPos.getMid());
                            if (info != null) {
                                info.pos = originRobotPos;
                            }
                            if (layerStack != null) {
                                for (MapCallback call : layerStack) {
                                    call.onStop();
                                    call.onDestroy2();
                                }
                            }

                        }
                        break;
                    case GSON_ON_MAPSET:
                        final MapSet ws = gson.fromJson(jsonBody.get("data"), MapSet.class);
                        // For ar sets, a non-empty mid other than the current map reloads that
                        // map's area through updateMap, but only if the map is cached, and with a
                        // callback that does nothing. An empty or current mid reloads through
                        // queryAreaInfo and then refreshes currentLayer.
                        if (ws != null && "ar".equals(ws.getType())) {
                            //mid不一样，机器人在其他地图,进行地图缓存
                            if (!TextUtils.isEmpty(ws.getMid()) && (mapInfo == null || !ws.getMid().equals(mapInfo.mapId + ""))) {
                                RobotMapInfo info = getRobotMapInfo(ws.getMid());
                                if (info != null) {
                                    updateMap(info.getMapInfo(), new ResultCallback() {
                                        @Override
                                        public void onSuccess(RespHeader header, BaseRespBody body) {

                                        }

                                        @Override
                                        public void onFail(int code, String msg) {

                                        }
                                    });
                                }
                            } else {
                                queryAreaInfo(new ResultCallback() {
                                    @Override
                                    public void onSuccess(RespHeader header, BaseRespBody body) {
                                        if (currentLayer != null) {
                                            currentLayer.refresh();
                                        }
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {

                                    }
                                });
                            }
                        } else if (ws != null && "vw".equals(ws.getType())) {
                            //mid不一样，机器人在其他地图,进行地图缓存
                            if (mapInfo != null && ws.getMid().equals(mapInfo.mapId + "")) {
                                // A vw set for the current map reloads through queryMapInfo. A vw
                                // set for another map reloads only when that map is cached,
                                // through uploadMapInfo. Either way, the layer callbacks get
                                // onPause3 on success.
                                queryMapInfo(new ResultCallback() {
                                    @Override
                                    public void onSuccess(RespHeader header, BaseRespBody body) {
                                        for (MapCallback call : layerStack) {
                                            call.onPause3();
                                        }
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {

                                    }
                                });
                            } else {
                                RobotMapInfo info = getRobotMapInfo(ws.getMid());
                                if (info != null) {
                                    uploadMapInfo(info.getMapInfo(), new ResultCallback() {
                                        @Override
                                        public void onSuccess(RespHeader header, BaseRespBody body) {
                                            if (layerStack != null) {
                                                for (MapCallback call : layerStack) {
                                                    call.onPause3();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFail(int code, String msg) {

                                        }
                                    });
                                }
                            }
                        } else if (ws != null && "mw".equals(ws.getType())) {
                            //mid不一样，机器人在其他地图,进行地图缓存
                            if (mapInfo != null && ws.getMid().equals(mapInfo.mapId + "")) {
                                // mw sets follow the same split through queryMapList and
                                // uploadMap, and the layer callbacks clear their caches on
                                // success.
                                queryMapList(new ResultCallback() {
                                    @Override
                                    public void onSuccess(RespHeader header, BaseRespBody body) {
                                        for (MapCallback call : layerStack) {
                                            call.clearCache();
                                        }
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {

                                    }
                                });
                            } else {
                                RobotMapInfo info = getRobotMapInfo(ws.getMid());
                                if (info != null) {
                                    uploadMap(info.getMapInfo(), new ResultCallback() {
                                        @Override
                                        public void onSuccess(RespHeader header, BaseRespBody body) {
                                            for (MapCallback call : layerStack) {
                                                call.clearCache();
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
                    case GSON_ON_MAPINFO:
                        MultiMapDataInfo multiMapDataInfo = gson.fromJson(jsonBody.get("data"), MultiMapDataInfo.class);
                        String type = multiMapDataInfo.getType();
                        // An st map info is handled with the callback stored by
                        // requestStoreMapData, which is null if that method was never called. Any
                        // other type goes to handleMultiMapData.
                        if (!TextUtils.isEmpty(type) && type.equals("st")) {
                            handleMultiMapDataWithCallback(multiMapDataInfo, _st_callback);
                        } else {
                            handleMultiMapData(multiMapDataInfo);
                        }

                        break;
                }
            }
        });
    }

    /**
     * Returns the eventNames array itself, holding the same six names the switch in
     * onReceivePayload handles.
     */
    @Override
    public String[] getSupportedCommands() {
        return eventNames;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void stopSync() {

    }

    /**
     * Loads the st map into wifiMap. A new MapInfo is built only when wifiMap is missing or its id
     * differs. Empty 100 by 100 pieces count as ready. Every other piece is requested again on
     * each call, since no local checksum is compared. Success comes from the last piece reply, or
     * at once when all pieces are empty.
     */
    public void loadStoreMajorMap(ResultCallback resultCallback) {
        final MajorMap majorMap = new MajorMap();
        majorMap.setType("st");
        mapService.getMajorMap(majorMap, new ResultCallback<MajorMap>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MajorMap> body) {
                Logger.info(TAG, " majormap success ");
                if (!"0".equals(body.getCode())) {
                    resultCallback.onFail(-1, null);
                    return;
                }

                if (wifiMap == null || wifiMap.mapId != Integer.valueOf(body.getData().getMid())) {
                    wifiMap = new MapInfo();
                    wifiMap.init(body.getData().getPieceWidth(), body.getData().getPieceHeight(), body.getData().getCellWidth(), body.getData().getCellHeight());
                    wifiMap.mapId = Integer.parseInt(body.getData().getMid());
                    wifiMap.pixelWidth = body.getData().getPixel();
                }
                // ready is sized and indexed as in queryTrace: one slot per piece, in checksum
                // order.
                final boolean[] ready = new boolean[body.getData().getCellWidth() * body.getData().getCellHeight()];
                final String[] crcs = body.getData().getValue().split(",");
                // The reported checksums are stored as they are, not recomputed after the pieces
                // arrive.
                wifiMap.crc32 = crcs;
                Logger.info(TAG, " major map check crc start");
                for (int i = 0; i < crcs.length; i++) {
                    if (wifiMap.empty_crc32.equals(crcs[i]) && body.getData().getPieceWidth() == 100 && body.getData().getPieceHeight() == 100) {
                        ready[i] = true;
                        continue;
                    }
                    Logger.info(TAG, " minor map start :" + i);
                    MinorMap minorMap = new MinorMap();
                    minorMap.setType("st");
                    minorMap.setMid(body.getData().getMid());
                    final int finalI = i;
                    minorMap.setPieceIndex(finalI);
                    mapService.getMinorMap(minorMap, new ResultCallback<MinorMap>() {
                        @Override
                        public void onSuccess(RespHeader header, BaseRespBody<MinorMap> body) {
                            byte[] data = DataParseUtil.decode7zData(body.getData().getPieceValue());
                            wifiMap.UpdateMapBuffer(finalI, data);
                            ready[finalI] = true;
                            Logger.info(TAG, " index " + finalI);
                            if (allTrue(ready)) {
                                resultCallback.onSuccess(null, null);
                            }
                        }

                        // A failed piece is not reported here; the delayed check reports it.
                        @Override
                        public void onFail(int code, String msg) {
                        }
                    });
                }
                if (allTrue(ready)) {
                    resultCallback.onSuccess(null, null);
                }
                // Unlike queryTrace, the 10 second check is scheduled on every call with no retry
                // count. By then, any piece still missing reports onFail(-1, null).
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (!allTrue(ready)) {
                            resultCallback.onFail(-1, null);
                        }
                    }
                }, 10000);

            }

            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }
        });
    }


}
