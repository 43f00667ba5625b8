/*
 * Holds the robot's current map state for the map screens: the map, trace, AI map, position, area,
 * carpet, virtual wall and mop-forbid sets, and wifiMap. Subclasses supply the device requests
 * through the abstract query and update methods. Map images arrive as numbered pieces, which
 * handleMultiMapData and handleMultiMapDataWithCallback collect per map id, join in index order,
 * decode with DataParseUtil.decode7zData and build into a MapInfo. Screens register as MapCallback
 * layers on a stack whose top is the current layer. The many alias getters and request methods
 * return these fields or forward to the abstract methods.
 */
package com.obrinex.robot.map;

import android.os.Handler;
import android.text.TextUtils;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapDataInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.Pos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.AIMapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapCallback;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapChangeListener2;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.MessageListener;
import com.obrinex.robot.robotdata.ecoprotocol.map.TraceInfo;
import com.elnolor.lib_iot_client.IOTReportListener;
import com.elnolor.lib_iot_client.util.DataParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

public abstract class BaseMapManager extends IOTReportListener {
    /**
     * The current map, set through setMapInfo and returned by getBaseInfo, getMapInfo,
     * getCurrentMap, getCurrentMapInfo and getMapData; being public, callers may also assign it
     * directly.
     */
    public MapInfo mapInfo;
    protected TraceInfo traceInfo;
    protected AIMapInfo aiMapInfo;

    protected Pos pos;
    protected MapSet area;
    protected MapSet carpet;
    protected MapSet vwall;
    public MapSet mopForbidArea;
    protected String cleaningArea;

    protected MapInfo wifiMap;


    /**
     * pushLayer and popLayer keep this equal to the top of layerStack, or null once the stack is
     * empty.
     */
    protected MapCallback currentLayer;

    /**
     * Public and mutable, so code that edits the stack directly does not update currentLayer.
     */
    public Stack<MapCallback> layerStack = new Stack<>();

    public ArrayList<MapChangeListener2> mapListeners = new ArrayList<>();

    /**
     * Pieces for handleMultiMapData, keyed by map id and then by piece index. Entries are kept
     * after a map is built, so a later copy of one of its pieces is recognised as a repeat.
     */
    protected HashMap<String, HashMap<Integer, MultiMapDataInfo>> multiMapCache = new HashMap<String, HashMap<Integer, MultiMapDataInfo>>();

    /**
     * Pieces for handleMultiMapDataWithCallback, held apart from multiMapCache so the two paths
     * never mix pieces. The whole buffer, every map id included, is cleared once any map
     * completes.
     */
    protected HashMap<String, HashMap<Integer, MultiMapDataInfo>> multiMapBuffer = new HashMap<String, HashMap<Integer, MultiMapDataInfo>>();

    /**
     * Maps assembled by handleMultiMapData, keyed by the map id string and read back through
     * getRobotMapInfo.
     */
    protected HashMap<String, RobotMapInfo> mapInfos = new HashMap<>();

    protected HashMap<String, RobotMapInfo> savedMaps = new HashMap<>();

    /**
     * An empty array gives true, and a null array throws NullPointerException at bs.length.
     */
    public boolean allTrue(boolean[] bs) {
        for (int i = 0; i < bs.length; i++) {
            if (!bs[i]) return false;
        }
        return true;
    }

    public MapInfo getWifiMap() {
        return wifiMap;
    }

    /**
     * Multiplier applied to pixelWidth in handleMultiMapData; an override scales it, e.g. a piece
     * pixel of 5 with a ratio of 2 gives pixelWidth 10. The callback path does not use it.
     */
    public int getPixelRatio() {
        return 1;
    }

    // 分片全部收到后拼接并解压，存入mapInfos并通知listener
    protected void handleMultiMapData(MultiMapDataInfo data) {
        if (data == null) return;
        // Rejects a piece whose index lies outside 0..totalCount-1 before it is stored, e.g. index
        // 3 of a totalCount of 3.
        if (data.getTotalCount() <= 0 || data.getIndex() < 0 || data.getIndex() >= data.getTotalCount()) {
            Logger.f("Mulitimap", "Mulitimap:invalid piece index");
            return;
        }
        // Reuses the piece table already held for this map id, or registers a new empty one; tmp
        // is the table the piece goes into.
        HashMap<Integer, MultiMapDataInfo> tmp = new HashMap<>();
        HashMap<Integer, MultiMapDataInfo> cacheTmp = multiMapCache.get(data.getMid());
        if (cacheTmp == null) {
            multiMapCache.put(data.getMid(), tmp);
        } else {
            tmp = multiMapCache.get(data.getMid());
        }
        // A piece is stored only the first time its index arrives. A repeat goes to the else
        // branch and leaves the table unchanged.
        if (tmp.get(data.getIndex()) == null) {
            tmp.put(data.getIndex(), data);
            // Completion is judged by the totalCount of the piece that just arrived: with
            // totalCount 3, pieces 2, 0 and 1 arriving in that order complete the map on the
            // third.
            if (tmp.size() == data.getTotalCount()) {
                int size = data.getTotalCount();
                String[] values = new String[size];
                for (MultiMapDataInfo info : tmp.values()) {
                    // Earlier pieces may have carried a larger totalCount. For example, piece 4 of
                    // 5 followed by pieces of a total of 3 fills the table to size 3, but index 4
                    // doesn't fit, so assembly stops here and the pieces stay cached.
                    if (info.getIndex() < 0 || info.getIndex() >= size) {
                        Logger.f("Mulitimap", "Mulitimap:invalid piece index");
                        return;
                    }
                    values[info.getIndex()] = info.getValue();
                }
                // Joins the values by index, not arrival order, so pieces 0, 1 and 2 give value0 +
                // value1 + value2.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    sb.append(values[i]);
                }
                String value = sb.toString();
                Logger.f("Mulitimap", "Mulitimap:" + data.getMid() + "  data=" + value);
                // Decodes the joined text into the raw map bytes. Null or empty output ends
                // assembly without storing a map.
                byte[] mapData = DataParseUtil.decode7zData(value);
                if (mapData == null || mapData.length == 0) {
                    Logger.f("Mulitimap", "Mulitimap:data bytes is null");
                    return;
                }
                MapInfo map = new MapInfo();
                // The map id must be a decimal integer string, otherwise parseInt throws
                // NumberFormatException. The grid is given its width and height before the decoded
                // bytes are loaded into it.
                map.mapId = Integer.parseInt(data.getMid());
                map.init(data.getWidth(), data.getHeight());
                map.UpdateMapBuffer(mapData);
                // With the default ratio of 1, a piece pixel of 5 gives pixelWidth 5.
                map.pixelWidth = data.getPixel() * 1 * getPixelRatio();
                // Replaces any map stored earlier under the same id; the listener then receives
                // that id, which can be passed to getRobotMapInfo.
                mapInfos.put(data.getMid(), new RobotMapInfo(map));
                if(listener != null) listener.onMessage(data.getMid());

            }
        } else {
            // For a repeated piece, the listener is told the id again only if that map has already
            // been built, so a resend after completion still notifies it.
            if (listener != null && mapInfos.get(data.getMid()) != null)
                listener.onMessage(data.getMid());
        }
    }

    /**
     * 根据不同的地图id, 不同的图片部分，将所有部分拼起来，
     * @param data 收到的图片碎片解析后的数据
     * @param callback 拼接完成后回调MapInfo，可为null
     */
    protected void handleMultiMapDataWithCallback(MultiMapDataInfo data, ResultCallback callback) {
        if (data == null) return;
        if (data.getTotalCount() <= 0 || data.getIndex() < 0 || data.getIndex() >= data.getTotalCount()) {
            Logger.f("Mulitimap", "Mulitimap:invalid piece index");
            return;
        }
        // Uses the same collection and joining rules as handleMultiMapData but keeps pieces in
        // multiMapBuffer, and the result goes to the callback instead of mapInfos.
        HashMap<Integer, MultiMapDataInfo> tmp = new HashMap<>();
        HashMap<Integer, MultiMapDataInfo> cacheTmp = multiMapBuffer.get(data.getMid());
        if (cacheTmp == null) {
            multiMapBuffer.put(data.getMid(), tmp);
        } else {
            tmp = multiMapBuffer.get(data.getMid());
        }
        // A repeated piece is dropped with no callback.
        if (tmp.get(data.getIndex()) == null) {
            tmp.put(data.getIndex(), data);
            if (tmp.size() == data.getTotalCount()) {
                int size = data.getTotalCount();
                String[] values = new String[size];
                for (MultiMapDataInfo info : tmp.values()) {
                    if (info.getIndex() < 0 || info.getIndex() >= size) {
                        Logger.f("Mulitimap", "Mulitimap:invalid piece index");
                        return;
                    }
                    values[info.getIndex()] = info.getValue();
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    sb.append(values[i]);
                }
                String value = sb.toString();
                Logger.f("Mulitimap", "Mulitimap:" + data.getMid() + "  data=" + value);
                byte[] mapData = DataParseUtil.decode7zData(value);
                if (mapData == null || mapData.length == 0) {
                    Logger.f("Mulitimap", "Mulitimap:data bytes is null");
                    return;
                }
                MapInfo map = new MapInfo();
                map.mapId = Integer.parseInt(data.getMid());
                map.init(data.getWidth(), data.getHeight());
                map.UpdateMapBuffer(mapData);
                // Scales the piece pixel by 10 and leaves out getPixelRatio: a pixel of 5 gives
                // pixelWidth 50.
                map.pixelWidth = data.getPixel() * 10;
                if(callback != null) {
                    BaseRespBody baseRespBody = new BaseRespBody();
                    baseRespBody.setData(map);
                    // The header argument is always null here; the MapInfo travels as the body's
                    // data.
                    callback.onSuccess(null, baseRespBody);
                }
                // Clears the pieces of every map id, not only this one, so partly collected maps
                // for other ids are discarded too.
                multiMapBuffer.clear();

            }
        }
    }

    /**
     * Removes the first occurrence of mc; if mc is absent the stack is unchanged. Either way the
     * top layer is then made current and run through onStop, onDestroy2, reset, onPause3,
     * clearCache and onResume4 in that order, even when mc was not the top.
     */
    public void popLayer(MapCallback mc) {
        layerStack.remove(mc);
        // The size check keeps peek from throwing EmptyStackException on an empty stack.
        if (layerStack.size() > 0) {
            currentLayer = layerStack.peek();
            if(currentLayer != null) {
                currentLayer.onStop();
                currentLayer.onDestroy2();
                currentLayer.reset();
                currentLayer.onPause3();
                currentLayer.clearCache();
                currentLayer.onResume4();
            }
        } else {
            currentLayer = null;
        }
    }

    public void setAiMapInfo(AIMapInfo aiMapInfo) {
        this.aiMapInfo = aiMapInfo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    protected Handler handler;

    /**
     * The new layer becomes current at once, and the layer it covers gets no lifecycle call here.
     */
    public void pushLayer(MapCallback mc) {
        layerStack.push(mc);
        currentLayer = mc;
    }


    public void setMapInfo(MapInfo mapInfo) {
        this.mapInfo = mapInfo;
    }

    public void setWifiMap(MapInfo wifiMap) {
        this.wifiMap = wifiMap;
    }

    /**
     * Replaces rather than adds: only one MessageListener is held, and it is the one
     * handleMultiMapData notifies.
     */
    public void addMessageListener(MessageListener listener) {
        setListener(listener);
    }

    /**
     * Keeps only the given map listener; null removes them all.
     */
    public void setMapListener(MapChangeListener2 listener) {
        mapListeners.clear();
        if (listener != null) {
            mapListeners.add(listener);
        }
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the map id each time handleMultiMapData finishes a map, or sees a repeated piece of
     * a finished one.
     */
    protected MessageListener listener;

    protected MessageListener virtualWallListener;

    protected MessageListener mopForbidListener;

    public void setVirtualWallListener(MessageListener listener) {
        this.virtualWallListener = listener;
    }

    public void setMopForbidListener(MessageListener listener) {
        this.mopForbidListener = listener;
    }

    /** The current map's base info (size, cells, id), null until a map has been read. */
    public MapInfo getBaseInfo() {
        return mapInfo;
    }

    /**
     * requestBaseInfo and requestMapInfo both go through the subclass's queryMapInfo, which
     * reports to the given callback.
     */
    public void requestBaseInfo(ResultCallback callback) {
        queryMapInfo(callback);
    }

    public void requestMapInfo(ResultCallback callback) {
        queryMapInfo(callback);
    }


    /**
     * Device requests each subclass implements; their outcome reaches the caller through the
     * ResultCallback passed in.
     */
    public abstract void queryPos(ResultCallback responseListener);

    public abstract void queryAreaInfo(final ResultCallback responseListener);

    public abstract void updateMap(MapInfo mapInfo, final ResultCallback responseListener);

    public abstract void queryTrace(final ResultCallback responseListener);

    public abstract void updateArea(MapSet mapSets, final ResultCallback responseListener);

    public abstract void updateVirtualWall(MapSubSet mapSubSetVW, final ResultCallback responseListener);

    public abstract void updateCarpet(MapSubSet mapSubSetCarpet, final ResultCallback
            responseListener);

    public abstract void saveRobotMap(RobotMapInfo robotMapInfo, final ResultCallback responseListener);

    public abstract void queryMapList(final ResultCallback responseListener);

    public abstract void uploadMap(MapInfo mapInfo, final ResultCallback responseListener);

    public abstract void queryRobotPos(final ResultCallback<Pos> responseListener);

    public abstract void setRobotPos(MapInfo mapInfo, final ResultCallback<Pos> responseListener);

    public abstract void queryMapSubsets(final ResultCallback responseListener);

    public abstract void queryMapInfo(final ResultCallback responseListener);

    public abstract void uploadMapInfo(MapInfo mapInfo, final ResultCallback responseListener);

    public abstract void updateMapSubSet(MapSubSet mapSubSet, final ResultCallback responseListener);

    public abstract void stopSync();

    public MapSet getArea() {
        return area;
    }

    public String getCleaningArea() {
        return cleaningArea;
    }

    public MapCallback getCurrentLayer() {
        return currentLayer;
    }

    public Stack<MapCallback> getLayerStack() {
        return layerStack;
    }

    public HashMap<String, RobotMapInfo> getMapInfos() {
        return mapInfos;
    }

    public MapInfo getMapInfo() {
        return mapInfo;
    }

    public AIMapInfo getAiMapInfo() {
        return aiMapInfo;
    }

    public MapSet getMopForbidArea() {
        return mopForbidArea;
    }

    public MessageListener getListener() {
        return listener;
    }

    public Pos getPos() {
        return pos;
    }

    /**
     * Returns null for a null or empty id, when no map has been assembled yet, or when the id is
     * not in mapInfos.
     */
    public RobotMapInfo getRobotMapInfo(String mapId) {
        if (!TextUtils.isEmpty(mapId) && mapInfos.size() > 0) {
            return mapInfos.get(mapId);
        }
        return null;
    }


    public abstract void updateMopForbidArea(MapSubSet mapSubSet, final ResultCallback responseListener);

    public abstract void updateCleaningArea(MapSubSet mapSubSet, final ResultCallback responseListener);

    /**
     * Bundles the current state into one RobotMapInfo whose fields are the same objects this
     * manager holds, so later changes to those objects show in both. It is marked with setUsing(1)
     * and setFake(true), and its mid stays unset when there is no current map.
     */
    public RobotMapInfo createRobotMapInfo() {
        RobotMapInfo robotMapInfo = new RobotMapInfo(mapInfo);
        robotMapInfo.setAiMapInfo(aiMapInfo);
        robotMapInfo.traceInfo = traceInfo;
        if(mapInfo != null) {
            robotMapInfo.setMid("" + mapInfo.mapId);
        }
        robotMapInfo.setUsing(1);
        robotMapInfo.pos = pos;
        robotMapInfo.area = area;
        robotMapInfo.carpet = carpet;
        robotMapInfo.vwall = vwall;
        robotMapInfo.mopForbidArea = mopForbidArea;
        robotMapInfo.cleaningArea = cleaningArea;
        robotMapInfo.inter = currentLayer;
        robotMapInfo.wifiMap = wifiMap;
        robotMapInfo.setFake(true);
        return robotMapInfo;
    }
    public abstract void updateInterArea(MapSubSet mapSubSet, final ResultCallback responseListener);

    public abstract void clearCache();

    public TraceInfo getTraceInfo() {
        return traceInfo;
    }

    public abstract void updateForbidArea(MapSubSet mapSubSet, final ResultCallback responseListener);

    public abstract void updateCarpetSub(MapSubSet mapSubSet, final ResultCallback responseListener);

    public abstract void updateMopArea(MapSubSet mapSubSet, final ResultCallback responseListener);

    public abstract String[] getSupportedCommands();

    public MapSet getVwall() {
        return vwall;
    }

    // The map's state under the names the map screens ask for it by.
    public MapSet getVirtualWalls() {
        return vwall;
    }

    public MapSet getCurrentVwall() {
        return vwall;
    }

    public MapSet getMopForbidAreas() {
        return mopForbidArea;
    }

    public MapSet getCurrentMopForbidArea() {
        return mopForbidArea;
    }

    public MapSet getMapSet() {
        return area;
    }

    public MapSet getSpotAreaInfo() {
        return area;
    }

    public MapSet getCurrentArea() {
        return area;
    }

    public MapInfo getCurrentMap() {
        return mapInfo;
    }

    public MapInfo getCurrentMapInfo() {
        return mapInfo;
    }

    public MapInfo getMapData() {
        return mapInfo;
    }

    public Pos getRobotPos() {
        return pos;
    }

    public MapCallback getMapCallback() {
        return currentLayer;
    }

    public HashMap<String, RobotMapInfo> getRobotMapInfos() {
        return mapInfos;
    }

    // The wall and area edits and loads under the names the map screens call them by.
    public void addVirtualWall(MapSubSet mapSubSet, ResultCallback callback) {
        // Each of these passes its arguments unchanged to the abstract method it calls, so that
        // method's subclass implementation decides which request is sent.
        updateCleaningArea(mapSubSet, callback);
    }

    public void addMopForbidArea(MapSubSet mapSubSet, ResultCallback callback) {
        updateMopForbidArea(mapSubSet, callback);
    }

    public void deleteVirtualWall(MapSubSet mapSubSet, ResultCallback callback) {
        updateCarpetSub(mapSubSet, callback);
    }

    public void deleteMopForbidArea(MapSubSet mapSubSet, ResultCallback callback) {
        updateForbidArea(mapSubSet, callback);
    }

    public void divideArea(MapSubSet mapSubSet, ResultCallback callback) {
        updateMopArea(mapSubSet, callback);
    }

    public void sendMapSubSet(MapSubSet mapSubSet, ResultCallback callback) {
        updateMapSubSet(mapSubSet, callback);
    }

    public void loadVirtualWalls(ResultCallback callback) {
        queryMapInfo(callback);
    }

    public void loadMopForbidAreas(ResultCallback callback) {
        queryMapList(callback);
    }

    /**
     * These take a whole MapInfo and pass it on unchanged. requestChargePos keeps the Pos-typed
     * callback that setRobotPos requires.
     */
    public void requestArea(MapInfo mapInfo, ResultCallback callback) {
        updateMap(mapInfo, callback);
    }

    public void requestVwall(MapInfo mapInfo, ResultCallback callback) {
        uploadMapInfo(mapInfo, callback);
    }

    public void requestMopForbidArea(MapInfo mapInfo, ResultCallback callback) {
        uploadMap(mapInfo, callback);
    }

    public void requestChargePos(MapInfo mapInfo, ResultCallback<Pos> callback) {
        setRobotPos(mapInfo, callback);
    }
}
