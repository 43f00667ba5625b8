/*
 * Holds the shared map state of a robot map manager and rebuilds maps that arrive as numbered
 * pieces. Classic pieces (MultiMapDataInfo) are collected per map id, joined in index order,
 * decoded with decode7zData and turned into a MapInfo grid. V2 pieces are joined the same way,
 * then parsed from JSON into outlines, areas and blocked lines and stored as MapInfoV2. A stack of
 * MapInteraction views records the open map screens, and its top is kept in interMapManager.
 * Subclasses implement the abstract load and edit operations, and buildRobotMapInfo bundles the
 * current fields into one RobotMapInfo.
 */
package com.obrinex.k750.mapmanager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.obrinex.basic_map_v2.bean.LinePoint;
import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.bean.Point;
import com.obrinex.basic_map_v2.bean.TraceInfo;
import com.obrinex.k750.cloud.api.RobotBase;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfo;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfoV2;
import com.obrinex.k750.robotdata.ecoprotocol.data.Pos;
import com.obrinex.k750.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.k750.robotdata.ecoprotocol.map.AIMapInfo;
import com.obrinex.k750.robotdata.ecoprotocol.map.MapInteraction;
import com.obrinex.k750.robotdata.ecoprotocol.map.TextCallback;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;
import java.util.TreeMap;

/**
 * 地图转换基类
 */
public abstract class BaseMapManager {

    protected RobotBase dataManager;
    protected Handler handler;
    protected Context context;
    protected MapInfo wifiMapInfo;
    protected MapInfo mapInfo;// 地图数据
    /**
     * Maps rebuilt by addMultiMapData, keyed by the map id string that the listener also receives.
     */
    protected HashMap<String, RobotMapInfo> robotMapInfoMap;
    protected HashMap<String, RobotMapInfo> robotMapInfoCache;
    protected AIMapInfo aiMapInfo;//AI数据
    /**
     * Set by pushMapManager and popMapManager to the top of mapStack, or null once the stack is
     * empty.
     */
    protected MapInteraction interMapManager; // 当前地图掌管者
    protected TraceInfo traceInfo;// 轨迹数据
    protected Pos pos;
    protected Stack<MapInteraction> mapStack;// 保存还在使用的地图
    protected String cleaningArea;// 选择区域清扫时候的选中区域
    protected MapSet area; // main map area(可打扫区域)
    protected MapSet carpet;// main map carpetList(地毯数据)
    protected MapSet vwall;// main map border虚拟墙
    protected MapSet mopForbidArea; // 禁拖区域
    protected MapSet forbidArea;
    protected TextCallback listener;
    /**
     * V2 pieces keyed by map id, then by piece index; the TreeMap keeps indices sorted so the
     * pieces can be joined in order.
     */
    protected HashMap<String, TreeMap<Integer, MultiMapDataInfoV2>> multiMapV2Data;//V2地图数据
    /**
     * Parsed V2 maps keyed by map id; getMapInfoV2() with no argument picks the one whose using
     * flag is 1.
     */
    protected HashMap<String, MapInfoV2> mapInfoV2Map;//V2地图集
    /**
     * Pieces collected by addMultiMapData; an entry stays after its map is built, so a resent
     * piece for that id takes the duplicate branch.
     */
    protected HashMap<String, HashMap<Integer, MultiMapDataInfo>> multiMapDataBuffer;
    /**
     * Pieces collected by loadMapWithCallback; the whole cache is cleared after each map it
     * completes.
     */
    protected HashMap<String, HashMap<Integer, MultiMapDataInfo>> multiMapDataCache;

    public abstract String[] getMapIdList();

    public abstract void updateArea(MapSet mapSet, MapCallback callback);
    public abstract void setSubAreaCarpet(MapSubSet mapSubSet, MapCallback callback);
    public abstract void setSubAreaVwall(MapSubSet mapSubSet, MapCallback callback);
    public abstract void setSubAreaMop(MapSubSet mapSubSet, MapCallback callback);

    public abstract void loadMapList(MapCallback callback);

    public abstract void setMapUsing(boolean isNew, MapCallback callback);

    public abstract void saveMapInfo(MapInfo info, MapCallback callback);

    public abstract void loadWifiMap(MapCallback callback);
    public abstract void loadMapSets(MapCallback callback);
    public abstract void uploadMultiMapDataV2(MultiMapDataInfoV2 minfo,MapCallback callback);

    public abstract void uploadRobotMapInfo(RobotMapInfo info, MapCallback callback);

    public abstract void uploadMapInfo(MapInfo info, MapCallback callback);

    public abstract void loadAiMapInfo(MapCallback callback);

    public abstract void requestPosForMap(MapInfo info, MapCallback<Pos> callback);

    public abstract void requestPos(MapCallback<Pos> callback);

    public abstract void loadTraceInfo(MapCallback callback);

    public abstract void clearMapCache();

    public abstract void setMapInfoRemote(final MapInfo info, final MapCallback callback);

    public abstract void loadMapSetting(MapCallback callback);

    public abstract void setSubAreaValue(MapSubSet set, MapCallback callback);

    public abstract void updateSubAreaValue(MapSubSet set, MapCallback callback);

    public abstract void setSubAreaBlock(MapSubSet set, MapCallback callback);

    public abstract void removeSubArea(MapSubSet set, MapCallback callback);

    public abstract void updateSubArea(MapSubSet mapSubSet, MapCallback callback);

    public abstract void clearMapData();

    public abstract void applySubArea(final MapSubSet set, final MapCallback callback);

    public MapInfo getWifiMapInfo() {
        return wifiMapInfo;
    }

    {
        // An instance initializer runs before every subclass constructor body, so these
        // collections are never null when a subclass uses them.
        multiMapDataBuffer = new HashMap<>();
        multiMapDataCache = new HashMap<>();
        mapStack = new Stack<>();
        robotMapInfoMap = new HashMap<>();
        robotMapInfoCache = new HashMap<>();
        multiMapV2Data=new HashMap<>();
        mapInfoV2Map=new HashMap<>();
    }


    /**
     * An empty array returns true because the loop never runs.
     */
    public boolean isAllTrue(boolean[] bools) {
        for (int i = 0; i < bools.length; i++) {
            if (!bools[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores one piece and builds the map once the id holds totalCount distinct indices. For
     * example, with totalCount 3 and pieces arriving as 2, 0, 1, the third call fills the array as
     * [v0, v1, v2], joins it, decodes it and stores a RobotMapInfo. A repeated index stores
     * nothing and only notifies the listener when a map for that id is already built.
     */
    protected void addMultiMapData(MultiMapDataInfo data) {
        if (data == null) {
            return;
        }
        // Rejects a totalCount of zero or less and any index outside 0..totalCount-1, so the array
        // writes below stay in bounds.
        if (!isPieceInRange(data.getIndex(), data.getTotalCount())) {
            return;
        }
        // A fresh map is created on every call but only kept when the id has no entry yet.
        HashMap<Integer, MultiMapDataInfo> map = new HashMap<>();
        if (multiMapDataBuffer.get(data.getMid()) == null) {
            multiMapDataBuffer.put(data.getMid(), map);
        } else {
            map = multiMapDataBuffer.get(data.getMid());
        }
        if (map.get(data.getIndex()) == null) {
            map.put(data.getIndex(), data);
            // Completion is judged against this piece's totalCount only. Pieces of one id that
            // disagree on the count are caught by the recheck below: for example, an earlier index
            // 3 under count 4 plus a final piece saying 3 gives a size of 3, but index 3 is out of
            // range, so nothing is built.
            if (map.size() == data.getTotalCount()) {

                int length = data.getTotalCount();
                String[] array = new String[length];
                for (MultiMapDataInfo info : map.values()) {
                    if (!isPieceInRange(info.getIndex(), length)) {
                        return;
                    }
                    array[info.getIndex()] = info.getValue();
                }
                StringBuilder sbf = new StringBuilder();
                // Every slot is filled at this point, because the map holds exactly length
                // distinct keys, all within range.
                for (int i = 0; i < length; i++) {
                    sbf.append(array[i]);
                }
                String str = sbf.toString();
                Logger.f("Mulitimap", "Mulitimap:" + data.getMid() + "  data=" + str);
                byte[] bytes = DataParseUtil.decode7zData(str);
                if (bytes == null || bytes.length == 0) {
                    Logger.f("Mulitimap", "Mulitimap:data bytes is null");
                    return;
                }
                MapInfo mapInfo = new MapInfo();
                // Integer.parseInt throws NumberFormatException if the map id is not numeric.
                mapInfo.mapId = Integer.parseInt(data.getMid());
                mapInfo.init(data.getWidth(), data.getHeight());
                mapInfo.UpdateMapBuffer(bytes);
                // The base ratio is 1, so pixel 5 gives a pixelWidth of 5; subclasses can override
                // getPixelRatio to scale it.
                mapInfo.pixelWidth = data.getPixel() * getPixelRatio();

                this.robotMapInfoMap.put(data.getMid(), new RobotMapInfo(mapInfo));

                if (listener != null) {
                    listener.onText(data.getMid());
                }
            }
        } else {
            if (this.listener != null) {
                if (robotMapInfoMap.get(data.getMid()) != null) {
                    this.listener.onText(data.getMid());
                }
            }
        }

    }

    /**
     * Synchronized on this instance. A piece with serial 0 and empty info clears the stored pieces
     * and the parsed map for that id. Any other piece is stored by index, and when the piece count
     * equals serial the pieces are joined, decoded and parsed.
     */
    protected synchronized void onMultiMapDataV2(MultiMapDataInfoV2 minfo){
        if (minfo==null){
            return;
        }

        // For a clear signal this new map is put and then removed again below, so no entry for the
        // id is left.
        TreeMap<Integer, MultiMapDataInfoV2> treeMap = new TreeMap<>();
        if (multiMapV2Data.get(minfo.getMid()) == null) {
            multiMapV2Data.put(minfo.getMid(), treeMap);
        } else {
            treeMap = multiMapV2Data.get(minfo.getMid());
        }

        if (minfo.getSerial()==0&&TextUtils.isEmpty(minfo.getInfo())) {
            if (multiMapV2Data.containsKey(minfo.getMid())){
                multiMapV2Data.remove(minfo.getMid());
                if (mapInfoV2Map.containsKey(minfo.getMid())){
                    mapInfoV2Map.remove(minfo.getMid());
                }
            }
        }else {
            // A resent index replaces the earlier piece, so it does not raise the count. Because
            // the TreeMap is not cleared after parsing, each later piece for a complete id re-runs
            // the parse.
            treeMap.put(minfo.getIndex(), minfo);
            // serial is the expected piece count. For example, serial 2 with indices 0 and 1 joins
            // info0 then info1, because TreeMap values follow ascending index order.
            if (treeMap.size() == minfo.getSerial()&&minfo.getSerial()>0) {
                StringBuilder builder = new StringBuilder();
                for (MultiMapDataInfoV2 infoV2 : treeMap.values()) {
                    builder.append(infoV2.getInfo());
                }
                String str=builder.toString();
                Logger.f("MapInfoV2", "MapInfoV2:" + minfo.getMid() + "  data=" +str);
                byte[] bytes = DataParseUtil.decode7zData(str);
                if (bytes == null || bytes.length == 0) {
                    Logger.f("MapInfoV2", "MapInfoV2:data bytes is null");
                    return;
                } else {
                    // These lists are attached to mapinfo2 before parsing and filled in place, so
                    // a parse that stops early still leaves whatever was read so far.
                    ArrayList<LinePoint> LineSet=new ArrayList<>();
                    HashMap<String, String> AreaMap=new HashMap<>();
                    ArrayList<LinePoint> BlockSet=new ArrayList<>();

                    MapInfoV2 mapinfo2=new MapInfoV2();
                    mapinfo2.setUsing(minfo.getUsing());
                    mapinfo2.setMid(minfo.getMid());
                    mapinfo2.setOutLineSet(LineSet);
                    mapinfo2.setAreaPointMap(AreaMap);
                    mapinfo2.setBlockLineSet(BlockSet);

                    String infoData = null;
                    try {
                        infoData = new String(bytes, "utf-8");
                        Logger.f("MapInfoV2", "MapInfoV2:data infoData = " + infoData);
                        Gson gson = new Gson();
                        // The decoded text must be a JSON array of string arrays: element 0 is a
                        // type code ("1", "2" or "3") and the remaining elements are entries.
                        ArrayList<ArrayList<String>> mapDataList=gson.fromJson(infoData, new TypeToken<ArrayList<ArrayList<String>>>() {
                        }.getType());
                        for (int i = 0; i <mapDataList.size() ; i++) {
                            ArrayList<String> list=mapDataList.get(i);
                            // Lists with fewer than two elements carry no entries and are skipped.
                            if (list!=null&&list.size()>1){
                                if ("1".equals(list.get(0))){
                                    //外边界
                                    for (int j = 1; j <list.size() ; j++) {
                                        LinePoint point=new LinePoint();
                                        // An outline entry has the form "id;x,y,t;x,y,t". For
                                        // example, "7;10,20,a;30,40,b" gives mssid "7" and the
                                        // points (10,20,"a") and (30,40,"b"); any point without
                                        // exactly three comma fields is dropped.
                                        String[] array= list.get(j).split(";");
                                        point.setMssid(array[0]);
                                        ArrayList<Point> arrayList=new ArrayList<>();
                                        for (int k = 1; k <array.length ; k++) {
                                            String[] points=array[k].split(",");
                                            if (points!=null&&points.length==3){
                                                Point p=new Point(Integer.valueOf(points[0]),Integer.valueOf(points[1]),points[2]);
                                                arrayList.add(p);
                                            }
                                        }
                                        point.setPoints(arrayList);
                                        LineSet.add(point);
                                    }

                                }else if ("2".equals(list.get(0))){
                                    //区域
                                    for (int j = 1; j <list.size() ; j++) {
                                        // An area entry is split at its first ';' into a key and a
                                        // value. For example, "3;1,2;4,5" maps "3" to "1,2;4,5".
                                        // An entry without ';' makes substring throw, which ends
                                        // parsing through the catch below.
                                        String str2=list.get(j);
                                        int s=str2.indexOf(";");
                                        AreaMap.put(str2.substring(0,s),str2.substring(s+1));
                                    }

                                }else if ("3".equals(list.get(0))){
                                    for (int j = 1; j <list.size() ; j++) {
                                        //禁区
                                        LinePoint point=new LinePoint();
                                        // A blocked-line entry uses two-field points "x,y". There
                                        // is no field-count check here, so a malformed point
                                        // throws and stops the parse.
                                        String[] array= list.get(j).split(";");
                                        point.setMssid(array[0]);
                                        ArrayList<Point> arrayList=new ArrayList<>();
                                        for (int k = 1; k <array.length ; k++) {
                                            String[] points=array[k].split(",");
                                            Point p=new Point(Integer.valueOf(points[0]),Integer.valueOf(points[1]));
                                            arrayList.add(p);
                                        }
                                        point.setPoints(arrayList);
                                        BlockSet.add(point);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A clone is stored, not the mapinfo2 instance used below.
                    mapInfoV2Map.put(mapinfo2.getMid(),mapinfo2.clone());

                    if (interMapManager != null) {
                        interMapManager.resetMapView();
                    }
                    if (mapinfo2.getAreaPointMap()!=null){
                        Logger.f("MapManager", "onMapInfoV2 success: 2 call setPoints2Area");
                        // Only a map flagged as in use pushes its area values into the area
                        // subsets and is put on the data channel under "CALCED_main_mapinfo_data".
                        if (mapinfo2.getUsing()==1){
                            setPointsToArea();
                            dataManager.getChannel().put("CALCED_main_mapinfo_data",mapinfo2);
                        }

                    } else {
                        Logger.f("MapManager", "onMapInfoV2 failed: 2 call setPoints2Area");
                    }
                }
            }
        }
    }


    /**
     * Uses the same piece assembly as addMultiMapData, but with its own cache. It hands the built
     * MapInfo to the callback instead of storing it, and scales pixel by a fixed 10 (pixel 5 gives
     * 50). If a piece is missing or decoding fails, the callback is never called.
     */
    protected void loadMapWithCallback(MultiMapDataInfo data, MapCallback callback) {
        if (data == null) {
            return;
        }
        if (!isPieceInRange(data.getIndex(), data.getTotalCount())) {
            return;
        }
        HashMap<Integer, MultiMapDataInfo> map = new HashMap<>();
        if (multiMapDataCache.get(data.getMid()) == null) {
            multiMapDataCache.put(data.getMid(), map);
        } else {
            map = multiMapDataCache.get(data.getMid());
        }
        if (map.get(data.getIndex()) == null) {
            map.put(data.getIndex(), data);
            if (map.size() == data.getTotalCount()) {

                int length = data.getTotalCount();
                String[] array = new String[length];
                for (MultiMapDataInfo info : map.values()) {
                    if (!isPieceInRange(info.getIndex(), length)) {
                        return;
                    }
                    array[info.getIndex()] = info.getValue();
                }
                StringBuilder sbf = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    sbf.append(array[i]);
                }
                String str = sbf.toString();
                Logger.f("Mulitimap", "Mulitimap:" + data.getMid() + "  data=" + str);
                byte[] bytes = DataParseUtil.decode7zData(str);
                if (bytes == null || bytes.length == 0) {
                    Logger.f("Mulitimap", "Mulitimap:data bytes is null");
                    return;
                }
                MapInfo mapInfo = new MapInfo();
                mapInfo.mapId = Integer.parseInt(data.getMid());
                mapInfo.init(data.getWidth(), data.getHeight());
                mapInfo.UpdateMapBuffer(bytes);
                mapInfo.pixelWidth = data.getPixel() * 10;
                if (callback != null) {
                    callback.onSuccess(mapInfo);
                }
                // Clears the pieces of every map id, including partial pieces of other maps, and
                // only after a successful build.
                multiMapDataCache.clear();
            }
        }
    }

    /**
     * Examples: (2, 3) is true, (3, 3) is false, and (0, 0) is false because totalCount must be
     * positive.
     */
    private static boolean isPieceInRange(int index, int totalCount) {
        return totalCount > 0 && index >= 0 && index < totalCount;
    }

    /**
     * Removes the given manager from anywhere in the stack. The new top then becomes current and
     * gets this fixed sequence of reset calls; an empty stack leaves no current manager.
     */
    public void popMapManager(MapInteraction manager) {
        mapStack.remove(manager);
        if (mapStack.size() > 0) {
            interMapManager = mapStack.peek();
            if (interMapManager != null) {
                interMapManager.toggleTrace();
                interMapManager.undoEdit();
                interMapManager.hideOverlay();
                interMapManager.onMapOpened();
                interMapManager.clearSelection();
                interMapManager.pauseMapEdit();
            }
        } else {
            interMapManager = null;
        }
    }

    public void setAiMapInfo(AIMapInfo aiMapInfo) {
        this.aiMapInfo = aiMapInfo;
    }

    public void setForbidArea(MapSet forbidArea) {
        this.forbidArea = forbidArea;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setHandlerAndContext(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    // 将新生成的地图manager设置为当前地图管理者
    public void pushMapManager(MapInteraction manager) {
        // The pushed manager becomes current straight away; popMapManager restores the one below
        // it.
        mapStack.push(manager);
        interMapManager = manager;
    }

    /**
     * Needs mapInfo to be set, because its mapId is read here; a null mapInfo throws
     * NullPointerException. The result is marked fake and in use, and refers to the manager's
     * current fields.
     */
    public RobotMapInfo buildRobotMapInfo() {
        RobotMapInfo mapInfo = new RobotMapInfo(this.mapInfo);
        mapInfo.setAiMapInfo(aiMapInfo);
        mapInfo.traceInfo = traceInfo;
        mapInfo.setMid(this.mapInfo.mapId + "");
        mapInfo.setUsing(1);
        mapInfo.pos = pos;
        mapInfo.area = area;
        mapInfo.carpet = carpet;
        mapInfo.vwall = vwall;
        mapInfo.mopForbidArea = mopForbidArea;
        mapInfo.cleaningArea = this.cleaningArea;
        mapInfo.inter = interMapManager;
        mapInfo.wifiMap = wifiMapInfo;
        mapInfo.setFake(true);
        return mapInfo;
    }

    public void setMapInfo(MapInfo mapInfo) {
        this.mapInfo = mapInfo;
    }

    public void setListener(TextCallback listener) {
        this.listener = listener;
    }

    /**
     * 将area中配置的小区域坐标点刷新到小区域点中
     */
    protected void setPointsToArea(){
        // Logs the state of both inputs. It then writes area point strings into the area subsets
        // only when the subset count equals the V2 area-point count, and afterwards calls
        // startScan on every stacked manager.
        MapInfoV2 mapInfoV2=getMapInfoV2();
        if (mapInfoV2 == null) {
            Logger.f("MapManager", "setPoints2Area 3 mapInfoV2 is null");
        } else {
            if (mapInfoV2.getAreaPointMap() == null) {
                Logger.f("MapManager", "setPoints2Area 3 mapInfoV2.getAreaPointMap() is null");
            } else {
                Logger.f("MapManager", "setPoints2Area 3 mapInfoV2.getAreaPointMap().size()=" + mapInfoV2.getAreaPointMap().size());
            }
        }

        if (area == null) {
            Logger.f("MapManager", "setPoints2Area 3 area is null");
        } else {
            if (area.getSubsets() == null) {
                Logger.f("MapManager", "setPoints2Area 3 area.getSubsets() is null");
            } else {
                Logger.f("MapManager", "setPoints2Area 3 area.getSubsets().size() =" + area.getSubsets().size());
            }
        }


        // For example, 4 subsets with 4 area entries are applied, while 4 subsets with 3 entries
        // change nothing and trigger no scan.
        if (mapInfoV2!=null&&mapInfoV2.getAreaPointMap()!=null&&area != null && area.getSubsets() != null && area.getSubsets().size() == mapInfoV2.getAreaPointMap().size()) {
            Log.e("BaseMapManager", "setPoints2Area: " + area.getSubsets().size());
            for (int i = 0; i < area.getSubsets().size(); i++) {
                MapSubSet set=area.getSubsets().get(i);
                // Each subset is matched to its area string by its mssid, not by position.
                set.setValue(mapInfoV2.getAreaPointMap().get(set.getMssid()));
            }
            for (MapInteraction mapManager : mapStack) {
                mapManager.startScan();
                Logger.f("MapManager", "refreshArea success: 3");
            }
        }

    }

    public void setWifiMapInfo(MapInfo wifiMapInfo) {
        this.wifiMapInfo = wifiMapInfo;
    }

    public AIMapInfo getAiMapInfo() {
        return aiMapInfo;
    }

    public MapSet getForbidArea() {
        return forbidArea;
    }

    public MapSet getArea() {
        return area;
    }

    public String getCleaningArea() {
        return cleaningArea;
    }

    public MapInteraction getInterMapManager() {
        return interMapManager;
    }

    public Stack<MapInteraction> getMapStack() {
        return mapStack;
    }

    public HashMap<String, RobotMapInfo> getRobotMapInfoMap() {
        return robotMapInfoMap;
    }

    public MapInfo getMapInfo() {
        return mapInfo;
    }

    // 未传mid时返回正在使用的地图
    public MapInfoV2 getMapInfoV2(String... mid) {
        // Calling with no argument passes an empty array. It returns the first in-use map in
        // HashMap iteration order, so which one is returned is not defined when several are in
        // use. With arguments, only the first id is looked up.
        if (mid==null||mid.length<=0){
            for (MapInfoV2 info2:mapInfoV2Map.values()){
                if (info2!=null&&info2.getUsing()==1){
                    return info2;
                }
            }
        }else {
            return  mapInfoV2Map.get(mid[0]);
        }
        return null;
    }

    public MapSet getMopForbidArea() {
        return mopForbidArea;
    }

    public TextCallback getListener() {
        return listener;
    }

    /**
     * The multiplier addMultiMapData applies to a piece's pixel value; here it is 1.
     */
    public int getPixelRatio() {
        return 1;
    }

    public Pos getPos() {
        return pos;
    }

    protected RobotMapInfo getRobotMapInfo(String mid) {
        // An empty id or an empty map returns null without a lookup.
        if (!TextUtils.isEmpty(mid) && robotMapInfoMap.size() > 0) {
            return robotMapInfoMap.get(mid);
        }
        return null;
    }

    public TraceInfo getTraceInfo() {
        return traceInfo;
    }

    public MapSet getVwall() {
        return vwall;
    }
}
