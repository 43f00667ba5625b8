package com.obrinex.k750.robotdata;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrinex.basic_map_v2.bean.LinePoint;
import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.bean.Point;
import com.obrinex.basic_map_v2.bean.TraceInfo;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfo;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfoV2;
import com.obrinex.k750.robotdata.ecoprotocol.data.Pos;
import com.obrinex.k750.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.k750.robotdata.ecoprotocol.map.MapCallback;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.elnolor.lib_iot_client.util.DataParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * A K750 robot's map data as the robot hands it out (Robot.getRobotData): the current map, the Wi-Fi
 * (saved) map, the trace, the robot's position, the area, virtual wall and mop-forbidden sets and
 * the maps by id, kept up to date by the protocol's map manager (a subclass), which also carries
 * the map requests. Listeners hear of changes through mapCallback and mapCallbacks.
 */
public abstract class RobotDataManager {
    protected MapInfo mapInfo;
    protected MapInfo wifiMapInfo;
    protected TraceInfo traceInfo;
    protected Pos currentPos;
    protected MapSet areaSet;
    protected MapSet vwallSet;
    protected MapSet mopWallSet;
    protected MapCallback mapCallback;
    protected ArrayList<MapCallback> mapCallbacks = new ArrayList<>();
    /** The maps decoded from their pieces, by map id. */
    private final HashMap<String, RobotMapInfo> robotMapInfos = new HashMap<>();
    /** The pieces of each map still arriving, by map id and piece index. */
    private final HashMap<String, HashMap<Integer, MultiMapDataInfo>> pieces = new HashMap<>();
    /** The maps' V2 info (outline, areas, blocks) by map id, the one in use, and V2 pieces still arriving. */
    protected final HashMap<String, MapInfoV2> mapInfoV2s = new HashMap<>();
    protected MapInfoV2 mapInfoV2;
    private final HashMap<String, TreeMap<Integer, MultiMapDataInfoV2>> piecesV2 = new HashMap<>();

    /** The separators of the report keys this manager listens to. */
    public abstract String[] getDelimiters();

    public abstract void initialize(ResultCallback callback);

    public abstract void reset(ResultCallback callback);

    public abstract int getVersion();

    public abstract void queryVwallSwitch(boolean enabled, ResultCallback resultCallback);

    public abstract void queryAreas(MapInfo mapInfo, ResultCallback resultCallback);

    public abstract void queryCurrentAreas(ResultCallback resultCallback);

    /** Drops the callbacks of requests still waiting for an answer. */
    public abstract void clearCallbacks();

    public abstract void queryRefreshMap(ResultCallback resultCallback);

    /** Drops the map, its trace, position and sets. */
    public abstract void resetState();

    public abstract void updateMultiMapV2(MultiMapDataInfoV2 multiMapDataInfoV2, ResultCallback resultCallback);

    public abstract void queryMultiMapInfo(RobotMapInfo info, ResultCallback resultCallback);

    public abstract void queryMopForbidAreas(MapInfo mapInfo, ResultCallback resultCallback);

    public abstract void queryCurrentMopForbidAreas(ResultCallback resultCallback);

    public abstract void queryCurrentPos(ResultCallback<Pos> resultCallback);

    public abstract void queryPos(MapInfo mapInfo, ResultCallback<Pos> resultCallback);

    public abstract void queryVwalls(MapInfo mapInfo, ResultCallback resultCallback);

    public abstract void queryCurrentVwalls(ResultCallback resultCallback);

    public abstract void resetAreaName(MapSubSet mapSubSet, ResultCallback resultCallback);

    public abstract void addMopForbidWall(MapSubSet mapSubSet, ResultCallback resultCallback);

    public abstract void addVwall(MapSubSet mapSubSet, ResultCallback resultCallback);

    public abstract void renameArea(MapSubSet mapSubSet, ResultCallback resultCallback);

    public abstract void deleteMopForbidWall(MapSubSet mapSubSet, ResultCallback resultCallback);

    public abstract void deleteVwall(MapSubSet mapSubSet, ResultCallback resultCallback);

    public abstract void divideArea(MapSubSet mapSubSet, ResultCallback resultCallback);

    public abstract void mergeArea(MapSet mapSet, ResultCallback resultCallback);

    public abstract void modifyMopWall(MapSubSet mapSubSet, ResultCallback resultCallback);

    public abstract void modifyVwall(MapSubSet mapSubSet, ResultCallback resultCallback);

    public MapInfo getMapInfo() {
        return mapInfo;
    }

    public TraceInfo getTrace() {
        return traceInfo;
    }

    public Pos getPos() {
        return currentPos;
    }

    public MapSet getMapSet() {
        return areaSet;
    }

    public MapSet getVirtualWalls() {
        return vwallSet;
    }

    public MapSet getForbidAreas() {
        return mopWallSet;
    }

    public void addMapCallback(MapCallback callback) {
        if (callback != null && !mapCallbacks.contains(callback)) {
            mapCallbacks.add(callback);
        }
    }

    public void removeMapCallback(MapCallback callback) {
        mapCallbacks.remove(callback);
    }

    public void registerMapCallback(MapCallback callback) {
        addMapCallback(callback);
    }

    /** The V2 info of the map in use, or of the map of that id. */
    public MapInfoV2 getMapInfoV2() {
        return mapInfoV2;
    }

    public MapInfoV2 getMapInfoV2(String mid) {
        return TextUtils.isEmpty(mid) ? null : mapInfoV2s.get(mid);
    }

    /** The robot's and the docks' positions, under the names the map screens read them. */
    public Pos getMapStatus() {
        return currentPos;
    }

    public Pos getRobotInfo() {
        return currentPos;
    }

    /** Asks for the robot's position; the map listeners hear of the robot and the dock. */
    public void requestRobotPos(final ResultCallback<Pos> callback) {
        queryCurrentPos(new ResultCallback<Pos>() {
            @Override
            public void onSuccess(Pos pos) {
                if (callback != null) {
                    callback.onSuccess(pos);
                }
                for (MapCallback c : new ArrayList<>(mapCallbacks)) {
                    c.onDeebotPosChanged();
                    c.onDeebotPosUpdated();
                    c.onChargePosChanged();
                    c.onChargePosUpdated();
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

    public void requestPos(ResultCallback<Pos> callback) {
        requestRobotPos(callback);
    }

    /** Asks for the current map's area set; the map listeners hear of it. */
    public void requestMapSet(final ResultCallback callback) {
        queryCurrentAreas(new ResultCallback() {
            @Override
            public void onSuccess(Object set) {
                if (callback != null) {
                    callback.onSuccess(set);
                }
                for (MapCallback c : new ArrayList<>(mapCallbacks)) {
                    c.onMapSetChanged();
                    c.onMapSetUpdated();
                    c.onAreasChanged();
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

    /** Asks for a map's V2 info (type and mid as in the request); a protocol that has none leaves it unasked. */
    public void requestMultiMapData(MultiMapDataInfoV2 request, ResultCallback callback) {
    }

    /**
     * Keeps one piece of a map's V2 info; when its serial count of pieces is in, joins their info in
     * index order, decodes it (a JSON list of lists tagged "1" outline "mssid;x,y,t;...", "2" area
     * "mssid;points", "3" block "mssid;x,y;...") and keeps the map by its id, as the map in use when
     * it is used or asked for without an id, and tells the map listeners. Serial 0 without info
     * drops the map.
     */
    protected void handleMultiMapDataV2(MultiMapDataInfoV2 data, boolean current) {
        if (data == null || TextUtils.isEmpty(data.getMid())) {
            return;
        }
        if (data.getSerial() == 0 && TextUtils.isEmpty(data.getInfo())) {
            piecesV2.remove(data.getMid());
            mapInfoV2s.remove(data.getMid());
            if (mapInfoV2 != null && data.getMid().equals(mapInfoV2.getMid())) {
                mapInfoV2 = null;
            }
            return;
        }
        TreeMap<Integer, MultiMapDataInfoV2> map = piecesV2.get(data.getMid());
        if (map == null) {
            map = new TreeMap<>();
            piecesV2.put(data.getMid(), map);
        }
        map.put(data.getIndex(), data);
        if (map.size() != data.getSerial()) {
            return;
        }
        StringBuilder value = new StringBuilder();
        for (MultiMapDataInfoV2 piece : map.values()) {
            value.append(piece.getInfo());
        }
        piecesV2.remove(data.getMid());
        byte[] bytes = DataParseUtil.decode7zData(value.toString());
        if (bytes == null || bytes.length == 0) {
            return;
        }
        ArrayList<LinePoint> outline = new ArrayList<>();
        HashMap<String, String> areas = new HashMap<>();
        ArrayList<LinePoint> blocks = new ArrayList<>();
        ArrayList<ArrayList<String>> lists = new Gson().fromJson(new String(bytes, java.nio.charset.StandardCharsets.UTF_8),
                new TypeToken<ArrayList<ArrayList<String>>>() {
                }.getType());
        for (ArrayList<String> list : lists) {
            for (int i = 1; list != null && i < list.size(); i++) {
                String entry = list.get(i);
                if ("2".equals(list.get(0))) {
                    int s = entry.indexOf(';');
                    areas.put(entry.substring(0, s), entry.substring(s + 1));
                } else if ("1".equals(list.get(0)) || "3".equals(list.get(0))) {
                    String[] parts = entry.split(";");
                    LinePoint line = new LinePoint();
                    line.setMssid(parts[0]);
                    ArrayList<Point> points = new ArrayList<>();
                    for (int k = 1; k < parts.length; k++) {
                        String[] xy = parts[k].split(",");
                        points.add(xy.length == 3 ? new Point(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]), xy[2])
                                : new Point(Integer.parseInt(xy[0]), Integer.parseInt(xy[1])));
                    }
                    line.setPoints(points);
                    ("1".equals(list.get(0)) ? outline : blocks).add(line);
                }
            }
        }
        MapInfoV2 info = new MapInfoV2();
        info.setMid(data.getMid());
        info.setUsing(data.getUsing());
        info.setOutLineSet(outline);
        info.setAreaPointMap(areas);
        info.setBlockLineSet(blocks);
        mapInfoV2s.put(data.getMid(), info);
        if (current || data.getUsing() == 1) {
            mapInfoV2 = info;
        }
        for (MapCallback c : new ArrayList<>(mapCallbacks)) {
            c.onMapInfoV2Updated();
            c.onMapInfoChanged();
            c.onMapDataChanged();
        }
    }

    /** The map of that id once all its pieces have come, or null. */
    protected RobotMapInfo getRobotMapInfo(String mid) {
        return TextUtils.isEmpty(mid) ? null : robotMapInfos.get(mid);
    }

    /** Keeps one piece of a saved map; with its last piece the map is decoded and kept by its id. */
    protected void handleMultiMapData(MultiMapDataInfo data) {
        MapInfo map = join(data);
        if (map != null) {
            robotMapInfos.put(data.getMid(), new RobotMapInfo(map));
        }
    }

    /** Keeps one piece of a map asked for; with its last piece the decoded map goes to the callback. */
    protected void handleMultiMapInfo(MultiMapDataInfo data, ResultCallback callback) {
        MapInfo map = join(data);
        if (map != null && callback != null) {
            callback.onSuccess(map);
        }
    }

    /**
     * Adds the piece to its map's pieces; when the map's pieces are all in (0 to totalCount-1),
     * joins their values in index order and decodes them into a map of the piece's width, height
     * and pixel size. A piece out of range, or data that does not decode, gives null.
     */
    private MapInfo join(MultiMapDataInfo data) {
        if (data == null || data.getIndex() < 0 || data.getIndex() >= data.getTotalCount()) {
            return null;
        }
        HashMap<Integer, MultiMapDataInfo> map = pieces.get(data.getMid());
        if (map == null) {
            map = new HashMap<>();
            pieces.put(data.getMid(), map);
        }
        map.put(data.getIndex(), data);
        if (map.size() < data.getTotalCount()) {
            return null;
        }
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < data.getTotalCount(); i++) {
            if (map.get(i) == null) {
                return null;
            }
            value.append(map.get(i).getValue());
        }
        pieces.remove(data.getMid());
        byte[] bytes = DataParseUtil.decode7zData(value.toString());
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        MapInfo mapInfo = new MapInfo();
        mapInfo.mapId = Integer.parseInt(data.getMid());
        mapInfo.init(data.getWidth(), data.getHeight());
        mapInfo.UpdateMapBuffer(bytes);
        mapInfo.pixelWidth = data.getPixel() * 10;
        return mapInfo;
    }

    /** Keeps the map given as the current map; null drops it. */
    public void setMapInfo(MapInfo mapInfo) {
        this.mapInfo = mapInfo;
    }

    /** The one listener of the map's data besides mapCallbacks; null lets it go. */
    public void setMapDataListener(MapCallback callback) {
        mapCallback = callback;
    }

    /** The maps decoded so far, by map id. */
    public HashMap<String, RobotMapInfo> getMapInfoMap() {
        return robotMapInfos;
    }

    /** Asks for the robot's suggested walls (queryVwallSwitch); the callback hears true once they are asked. */
    public void requestAiVwall(boolean enabled, final ResultCallback<Boolean> callback) {
        queryVwallSwitch(enabled, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(true);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /** The map's main listener, and all the map listeners. */
    public MapCallback getMapCallback() {
        return mapCallback;
    }

    public ArrayList<MapCallback> getMapCallbacks() {
        return mapCallbacks;
    }
}
