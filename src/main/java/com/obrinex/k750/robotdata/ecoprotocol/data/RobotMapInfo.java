/*
 * Holds one robot map's record: identity, name, status and usage flags, attached shapes (areas,
 * carpets, virtual walls, mop-forbidden zones), trace and AI point data, and a stack of map
 * interaction handlers. The display name falls back from the name to a temporary name to an empty
 * string. Ordering uses status first and the display name second. setInter pushes a handler and
 * makes it current, and removeInter drops one entry and makes the remaining top current. The
 * MapInfo field is transient, so Java serialization does not carry it.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import android.text.TextUtils;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.TraceInfo;
import com.obrinex.k750.robotdata.ecoprotocol.map.AIMapInfo;
import com.obrinex.k750.robotdata.ecoprotocol.map.MapInteraction;
import com.obrinex.module_sdk.bean.robotbean.MapSet;

import java.io.Serializable;
import java.util.Stack;

public class RobotMapInfo implements Serializable, Comparable<RobotMapInfo> {
    public static final String ACTION_SAVE = "save";
    public static final String ACTION_DEL = "del";
    public static final String ACTION_MOD = "mod";
    public static final String ACTION_RESTORE = "restore";
    public static final String ACTION_REPLACE = "replace";

    public static final int UNUSING = 0;
    public static final int ISUSING = 1;
    public static final int UNSAVE = 0;
    public static final int SAVED = 1;

    public static final int UNBUILT = 0;
    public static final int BUILT = 1;

    //id
    private String mid;
    private String reMid;
    //地图名称
    private String name;
    //地图状态
    private Integer status;

    private Integer using;
    //建图状态 0 没建图  1建图了
    private Integer built = 1;
    private Integer index;

    //是否假地图
    private boolean isFake = false;
    //当前地图操作 传这个值
    private String act;
    //地图的位置信息
    public Pos pos;

    public AIMapInfo aiMapInfo;

    //区域信息
    public MapSet area;
    //地毯/虚拟墙/拖地禁区
    public MapSet carpet, vwall, mopForbidArea;

    public TraceInfo traceInfo;//路径信息

    //地图临时数据
    private transient MapInfo mapInfo;

    //wifi地图数据
    public MapInfo wifiMap;

    public String cleaningArea;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getIndex() {
        return index;
    }

    public MapInteraction inter;
    //mapInteractionStack
    public Stack<MapInteraction> inters = new Stack<>();

    /**
     * Read by getDisplayName only when name is null or empty.
     */
    private String temporaryName;//名称为空时显示用的临时名称

    public RobotMapInfo() {

    }

    public RobotMapInfo(String mid, String name, Integer status, Integer using) {
        this.mid = mid;
        this.name = name;
        this.status = status;
        this.using = using;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns name when it is non-empty, else temporaryName when that is non-empty, else "", so
     * callers never get null; for example a null name with temporaryName "Map 2" yields "Map 2".
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        if (!TextUtils.isEmpty(temporaryName)) {
            return temporaryName;
        }
        return "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getUsing() {
        return using;
    }

    public void setUsing(Integer using) {
        this.using = using;
    }

    public RobotMapInfo(MapInfo mapInfo) {
        this.mapInfo = mapInfo;
    }

    public MapInfo getMapInfo() {
        return mapInfo;
    }

    public void setMapInfo(MapInfo mapInfo) {
        this.mapInfo = mapInfo;
    }

    public MapSet getVwall() {
        return vwall;
    }

    public MapSet getArea() {
        return area;
    }

    public Pos getPos() {
        return pos;
    }

    public MapSet getMopForbidArea() {
        return mopForbidArea;
    }

    public MapInteraction getInter() {
        return inter;
    }

    public void setInter(MapInteraction inter) {
        // Pushing before assigning lets removeInter later restore this handler's predecessor as
        // current.
        inters.push(inter);
        this.inter = inter;
    }

    /**
     * Removes the first equal entry, then makes the new top of the stack current, leaving it on the stack.
     * With none left, current becomes null.
     */
    public void removeInter(MapInteraction mapInteraction){
        inters.remove(mapInteraction);
        if(inters.size() > 0)
            this.inter = inters.peek();
        else
            this.inter = null;
    }

    public String getReMid() {
        return reMid;
    }

    public void setReMid(String reMid) {
        this.reMid = reMid;
    }

    public String getCleaningArea() {
        return cleaningArea;
    }

    public boolean isFake() {
        return isFake;
    }

    public void setFake(boolean fake) {
        isFake = fake;
    }

    public TraceInfo getTraceInfo() {
        return traceInfo;
    }

    public Integer getBuilt() {
        return built;
    }

    public void setBuilt(Integer built) {
        this.built = built;
    }

    //获取wifi地图
    public MapInfo getWifiMap() {
        return wifiMap;
    }

    public void setWifiMap(MapInfo wifiMap) {
        this.wifiMap = wifiMap;
    }

    private int itemType = 0;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTemporaryName() {
        return temporaryName;
    }

    public void setTemporaryName(String temporaryName) {
        this.temporaryName = temporaryName;
    }

    public AIMapInfo getAiMapInfo() {
        return aiMapInfo;
    }


    public void setAiMapInfo(AIMapInfo aiMapInfo) {
        this.aiMapInfo = aiMapInfo;
    }

    /**
     * Status 0 sorts before status 1, and any other pair, including null statuses, falls back to
     * comparing display names; for example status 0 named "B" against status 1 named "A" gives -1,
     * so "B" comes first despite its name.
     */
    @Override
    public int compareTo(RobotMapInfo o) {
        if(Integer.valueOf(0).equals(this.getStatus()) && Integer.valueOf(1).equals(o.getStatus()))
            return -1;
        else if(Integer.valueOf(1).equals(this.getStatus()) && Integer.valueOf(0).equals(o.getStatus()))
            return 1;
        else
            return this.getDisplayName().compareTo(o.getDisplayName());
    }
}
