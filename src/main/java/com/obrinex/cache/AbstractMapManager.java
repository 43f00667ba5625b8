/*
 * Rebuilds a map that arrives split across several DeviceStatus frames, and holds the state of the
 * map currently shown. Frames are grouped by getType (the map id) and then by getCode (the
 * fragment index). Once getSub distinct fragments are present, their labels are joined in index
 * order, decoded with DataParseUtil.decode7zData and turned into a MapInfo. addMapChunk stores the
 * result in mapInfos and notifies mapListener, while addMapChunkWithCallback passes it to a
 * callback and then empties its own cache. Overlays, position, trace and a stack of layer
 * listeners (whose top is interMap) are combined by buildRobotMapInfo, and subclasses supply the
 * load and save operations.
 */
package com.obrinex.cache;

import android.os.Handler;
import android.text.TextUtils;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.bean.TraceInfo;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.u2.robotdata.ecoprotocol.data.DeviceStatus;
import com.obrinex.u2.robotdata.ecoprotocol.data.Pos;
import com.obrinex.u2.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.u2.robotdata.ecoprotocol.map.AIMapInfo;
import com.elnolor.lib_iot_client.util.DataParseUtil;

import java.util.HashMap;
import java.util.Stack;

public abstract class AbstractMapManager {

    /**
     * Layer listeners, newest on top; pushLayer and popLayer keep interMap equal to the top
     * element, or null when the stack is empty.
     */
    protected Stack<com.obrinex.u2.robotdata.ecoprotocol.map.MapActionListener> layerStack=new Stack<>();
    protected Handler handler;
    protected TraceInfo traceInfo;
    protected AIMapInfo aiMapInfo;
    protected Pos pos;
    protected String cleaningAreaId;
    protected MapSet noGoArea;
    protected MapSet area;
    protected MapSet carpet;
    protected MapSet vwall;
    protected MapSet mopForbidArea;
    protected com.obrinex.u2.robotdata.ecoprotocol.map.ResultCallback mapListener;
    protected com.obrinex.u2.robotdata.ecoprotocol.map.MapActionListener interMap;
    protected MapInfo wifiMap;
    protected MapInfo curMapInfo;
    /**
     * Fragments received so far by addMapChunk, keyed first by map type and then by fragment
     * index. Nothing in this class clears it, so once a map is complete, a repeated fragment for
     * it takes the duplicate branch.
     */
    protected HashMap<String, HashMap<Integer, DeviceStatus>> multiFrameCache = new HashMap<String, HashMap<Integer, DeviceStatus>>();
    /**
     * Same layout as multiFrameCache but used only by addMapChunkWithCallback, which clears all of
     * it after a successful decode.
     */
    protected HashMap<String, HashMap<Integer, DeviceStatus>> multiFrameCacheOnce = new HashMap<String, HashMap<Integer, DeviceStatus>>();
    /**
     * Assembled maps keyed by the type string of their frames.
     */
    protected HashMap<String, RobotMapInfo> mapInfos = new HashMap<>();
    protected HashMap<String, RobotMapInfo> mapInfosBackup = new HashMap<>();

    /**
     * An empty array yields true, since the loop finds nothing to reject.
     */
    public boolean allTrue(boolean[] boolArray) {
        for (int i = 0; i < boolArray.length; i++) {
            if (!boolArray[i]) {
                return false; // 一旦发现数组中有一个false值，立即返回false
            }
        }
        return true; // 如果循环结束后没有发现false值，则返回true
    }

    /**
     * Uses each frame's getLabel as one text fragment, getPower and getVolume for MapInfo.init,
     * and getMode times getPixelRatio as pixelWidth.
     */
    protected void addMapChunk(DeviceStatus data) {
        if (data == null) {
            return;
        }
        // Keeps only indices in 0..sub-1; for example, sub 3 accepts codes 0, 1 and 2. This keeps
        // the array writes during assembly in bounds.
        if (data.getSub() <= 0 || data.getCode() < 0 || data.getCode() >= data.getSub()) {
            return;
        }
        // This new map is used only when the type has no cache yet; otherwise it is replaced by
        // the stored one.
        HashMap<Integer, DeviceStatus> arrMapCache = new HashMap<Integer, DeviceStatus>();
        if (this.multiFrameCache.get(data.getType()) == null) {
            this.multiFrameCache.put(data.getType(), arrMapCache);
        } else {
            arrMapCache = this.multiFrameCache.get(data.getType());
        }
        // A repeated index is not stored again. If this type already has an assembled map, the
        // listener is called again so it can reread mapInfos.
        if (arrMapCache.get(data.getCode()) == null) {
            arrMapCache.put(data.getCode(), data);
        } else {
            if(this.mapListener!=null&&mapInfos.get(data.getType())!=null){
                this.mapListener.onResult(data.getType());
            }
            return;
        }
        // Assembly starts when the number of distinct indices equals this frame's sub. For
        // example, with sub 3 and codes 2 and 0 cached, the arrival of code 1 triggers it.
        if (arrMapCache.size() == data.getSub()) {
            String[] arrMapStrFragment = new String[data.getSub()];
            for (DeviceStatus item : arrMapCache.values()) {
                // A fragment cached under an earlier, larger sub can carry an index beyond this
                // array. In that case assembly stops and the cache is left unchanged.
                if (item.getCode() < 0 || item.getCode() >= arrMapStrFragment.length) {
                    return;
                }
                arrMapStrFragment[item.getCode()] = item.getLabel();
            }
            int len = data.getSub();
            StringBuilder builder = new StringBuilder();
            // Joins the fragments by index 0..sub-1, so the order in which they arrived has no
            // effect.
            for (int i = 0; i < len; i++) {
                builder.append(arrMapStrFragment[i]);
            }
            String mapData = builder.toString();

            Logger.info("Mulitimap","Mulitimap:"+data.getType()+"  data="+mapData);
            // When decoding yields null or no bytes, nothing is stored, but the fragments stay
            // cached.
            byte[] mapBuffer = DataParseUtil.decode7zData(mapData);
            if (mapBuffer == null || mapBuffer.length == 0) {
                Logger.info("Mulitimap","Mulitimap:data bytes is null");
                return;
            }
            MapInfo curMapInfo = new MapInfo();
            // The type string must be numeric, otherwise Integer.parseInt throws
            // NumberFormatException.
            curMapInfo.mapId = Integer.parseInt(data.getType());
            curMapInfo.init(data.getPower(), data.getVolume());
            curMapInfo.UpdateMapBuffer(mapBuffer);
            curMapInfo.pixelWidth =  data.getMode()*getPixelRatio();

            // Replaces any earlier map stored under the same type.
            mapInfos.put(data.getType(), new RobotMapInfo(curMapInfo));

            if(mapListener != null){
                mapListener.onResult(data.getType());
            }
        }
    }


    /**
     * Scale factor for pixelWidth in addMapChunk; a subclass returning 10 would turn mode 5 into
     * 50.
     */
    public int getPixelRatio() {
        return 1;
    }


    /**
     * One-shot variant with the same checks and join as addMapChunk, but it uses
     * multiFrameCacheOnce, ignores duplicates silently and neither touches mapInfos nor notifies
     * mapListener.
     */
    protected  void addMapChunkWithCallback(DeviceStatus data,ResultCallback<MapInfo> callback) {
        if (data == null) {
            return;
        }
        if (data.getSub() <= 0 || data.getCode() < 0 || data.getCode() >= data.getSub()) {
            return;
        }
        HashMap<Integer, DeviceStatus> arrMapCache = new HashMap<Integer, DeviceStatus>();
        if (this.multiFrameCacheOnce.get(data.getType()) == null) {
            this.multiFrameCacheOnce.put(data.getType(), arrMapCache);
        } else {
            arrMapCache = this.multiFrameCacheOnce.get(data.getType());
        }
        if (arrMapCache.get(data.getCode()) == null) {
            arrMapCache.put(data.getCode(), data);
        } else {
            return;
        }
        if (arrMapCache.size() == data.getSub()) {
            String[] arrMapStrFragment = new String[data.getSub()];
            for (DeviceStatus item : arrMapCache.values()) {
                if (item.getCode() < 0 || item.getCode() >= arrMapStrFragment.length) {
                    return;
                }
                arrMapStrFragment[item.getCode()] = item.getLabel();
            }
            int len = data.getSub();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < len; i++) {
                builder.append(arrMapStrFragment[i]);
            }
            String mapData = builder.toString();

            Logger.info("Mulitimap","Mulitimap:"+data.getType()+"  data="+mapData);
            byte[] mapBuffer = DataParseUtil.decode7zData(mapData);
            if (mapBuffer == null || mapBuffer.length == 0) {
                Logger.info("Mulitimap","Mulitimap:data bytes is null");
                return;
            }
            MapInfo curMapInfo = new MapInfo();
            curMapInfo.mapId = Integer.parseInt(data.getType());
            curMapInfo.init(data.getPower(), data.getVolume());
            curMapInfo.UpdateMapBuffer(mapBuffer);
            // A fixed factor of 10 is used here instead of getPixelRatio, so mode 5 gives 50.
            curMapInfo.pixelWidth = data.getMode()*10;
            if (callback != null) {
                callback.onSuccess(curMapInfo);
            }
            // Empties the fragments of every type, not just this one, so the next round starts
            // from scratch; this happens only after a successful decode.
            multiFrameCacheOnce.clear();

        }
    }



    /**
     * Removes the controller from wherever it sits in the stack. The new top becomes interMap and
     * is called with onStop, onResume, onReset, onStart, onClear and onPause, in that order.
     */
    public void popLayer(com.obrinex.u2.robotdata.ecoprotocol.map.MapActionListener controller) {
        this.layerStack.remove(controller);
        if (this.layerStack.size() > 0){
            this.interMap=this.layerStack.peek();
            if (this.interMap!=null) {
                this.interMap.onStop();
                this.interMap.onResume();
                this.interMap.onReset();
                this.interMap.onStart();
                this.interMap.onClear();
                this.interMap.onPause();
            }
        }else{
            this.interMap=null;
        }
    }

    public void setAiMapInfo(AIMapInfo aiMapInfo) {
        this.aiMapInfo = aiMapInfo;
    }

    public void setNoGoArea(MapSet noGoArea) {
        this.noGoArea = noGoArea;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * The pushed view becomes the active interMap immediately.
     */
    public void pushLayer(com.obrinex.u2.robotdata.ecoprotocol.map.MapActionListener view) {
        this.layerStack.push(view);
        this.interMap=view;
    }


    public void setCurMapInfo(MapInfo curMapInfo) {
        this.curMapInfo = curMapInfo;
    }

    public void setMapListener(com.obrinex.u2.robotdata.ecoprotocol.map.ResultCallback mapListener) {
        this.mapListener = mapListener;
    }

    public void setWifiMap(MapInfo wifiMap) {
        this.wifiMap = wifiMap;
    }


    /**
     * Needs setCurMapInfo to have been called first, since curMapInfo.mapId is read here. The
     * result is flagged as in use and fake.
     */
    public RobotMapInfo buildRobotMapInfo() {
        RobotMapInfo mapInfo = new RobotMapInfo(curMapInfo);
        mapInfo.setAiMapInfo(aiMapInfo);
        mapInfo.traceInfo=traceInfo;
        mapInfo.setMid(curMapInfo.mapId + "");
        mapInfo.setUsing(1);
        mapInfo.pos = pos;
        mapInfo.area = area;
        mapInfo.carpet=carpet;
        mapInfo.vwall=vwall;
        mapInfo.mopForbidArea=mopForbidArea;

        mapInfo.cleaningArea = cleaningAreaId;
        mapInfo.inter = interMap;
        mapInfo.wifiMap = wifiMap;
        mapInfo.setFake(true);

        return mapInfo;
    }


    public AIMapInfo getAiMapInfo() {
        return aiMapInfo;
    }

    public MapSet getNoGoArea() {
        return noGoArea;
    }

    public MapSet getArea() {
        return area;
    }

    public String getCleaningAreaId() {
        return cleaningAreaId;
    }

    public com.obrinex.u2.robotdata.ecoprotocol.map.MapActionListener getInterMap() {
        return interMap;
    }

    public Stack<com.obrinex.u2.robotdata.ecoprotocol.map.MapActionListener> getLayerStack() {
        return layerStack;
    }

    public HashMap<String, RobotMapInfo> getMapInfos() {
        return mapInfos;
    }

    public MapInfo getCurMapInfo() {
        return curMapInfo;
    }

    public MapSet getMopForbidArea() {
        return mopForbidArea;
    }

    public com.obrinex.u2.robotdata.ecoprotocol.map.ResultCallback getMapListener() {
        return mapListener;
    }

    public Pos getPos() {
        return pos;
    }

    /**
     * Returns null for an empty id or an empty mapInfos; otherwise the lookup result, which may
     * also be null.
     */
    protected RobotMapInfo getMapInfo(String mapId) {
        if (!TextUtils.isEmpty(mapId) && mapInfos.size() > 0) {
            return mapInfos.get(mapId);
        }
        return null;
    }

    public TraceInfo getTraceInfo() {
        return traceInfo;
    }

    public MapSet getVwall() {
        return vwall;
    }


    /**
     * Subclasses implement these operations; most of them report back through the supplied
     * callback.
     */
    public abstract void loadMapSet(MapSet data,ResultCallback callback) ;
    public abstract void loadMapSubSet(MapSubSet data,ResultCallback callback) ;
    public abstract void loadMapSubSetById(MapSubSet data,ResultCallback callback) ;
    public abstract void loadMapList(ResultCallback callback) ;
    public abstract void setRecordEnabled(boolean enable,ResultCallback callback);
    public abstract void saveMapInfo(MapInfo mapInfo,ResultCallback callback);
    public abstract void loadMapInfoList(ResultCallback callback);
    public abstract void loadCurrentMap(ResultCallback callback);
    public abstract void uploadMapInfo(RobotMapInfo mapInfo,ResultCallback callback);
    public abstract void deleteMapInfo(MapInfo mapInfo,ResultCallback callback);
    public abstract void loadMapBounds(ResultCallback callback);
    public abstract void loadPosInMap(MapInfo curMapInfo, ResultCallback<Pos> resultCallback) ;
    public abstract void loadCurrentPos(ResultCallback<Pos> callback);
    public abstract void loadMapTrace(ResultCallback callback);
    public abstract void saveMapTrace(MapInfo curMapInfo, ResultCallback callback);
    public abstract void loadTraceInfo(ResultCallback callback);
    public abstract void uploadMapSubSet(MapSubSet data,ResultCallback callback);
    public abstract void resetMapState();
    public abstract void loadVirtualWall(MapSubSet data,ResultCallback callback);
    public abstract void loadMopForbidArea(MapSubSet data,ResultCallback callback);
    public abstract void loadCleaningArea(MapSubSet data,ResultCallback callback);
    public abstract void clearMapCache();
    public abstract void saveVirtualWall(MapSubSet data,ResultCallback callback);
    public abstract void saveMopForbidArea(MapSubSet data,ResultCallback callback);
    public abstract void saveCleaningArea(MapSubSet data,ResultCallback callback);
    public abstract String[] getDataKeys();

    public MapInfo getWifiMap() {
        return wifiMap;
    }
}
