/*
 * Represents one robot map for listing and management: mid and reMid ids, a user name with a
 * temporary fallback, save status, an action string, and overlays such as area, vwall,
 * mopForbidArea, carpet, traceInfo and pos. The live objects (mapInfo, wifiMap, mapManager and the
 * callbacks) are transient, so Java serialization writes only the protocol data. Callbacks form a
 * stack: setInter pushes a callback and makes it current, and removeInter drops one and falls back
 * to the top remaining entry. Sorting puts status 0 before status 1, then orders by display name.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.robotdata.ecoprotocol.map.AIMapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapCallback;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.TraceInfo;

import java.io.Serializable;
import java.util.Stack;

public class RobotMapInfo implements Serializable, Comparable<RobotMapInfo> {
    private String name;// 用户设置的name, 若为null或“”，使用temporaryName
    private String mid;// 地图唯一标识
    private String reMid;//临时mid
    private Integer index;
    private Integer status;// 使用状态(1:在使用、已保存，0：未使用、未保存)
    private Integer using;// 废弃
    /**
     * Every constructor leaves built at BUILT (1) until setBuilt changes it, because the field
     * initializer runs in each one.
     */
    private Integer built = BUILT;
    private String act;
    public AIMapInfo aiMapInfo;//ai识别地图
    private String temporaryName;
    public MapSet area;
    public MapSet vwall;
    public MapSet mopForbidArea;
    public TraceInfo traceInfo;
    public MapSet carpet;
    private transient MapInfo mapInfo;
    public transient MapCallback inter;
    public transient MapInfo wifiMap;
    public Pos pos;
    public String cleaningArea;
    private boolean isFake = false;
    /**
     * This field is transient and created inline. Java deserialization does not run field
     * initializers for a restored Serializable object, so it comes back null.
     */
    public transient Stack<MapCallback> inters = new Stack<>();

    private int itemType = 0;

    private transient BaseMapManager mapManager;

    public static final String ACTION_DEL = "del";
    public static final String ACTION_SAVE = "save";
    public static final String ACTION_MOD = "mod";
    public static final String ACTION_REPLACE = "replace";
    public static final String ACTION_RESTORE = "restore";

    /**
     * ISUSING and SAVED are both 1, and UNUSING and UNSAVE are both 0, so the same status numbers
     * satisfy either pair.
     */
    public static final int ISUSING = 1;
    public static final int UNUSING = 0;//废弃

    public static final int SAVED = 1;
    public static final int UNSAVE = 0;

    public static final int BUILT = 1;
    public static final int UNBUILT = 0;

    /**
     * Only mapInfo is set. With mid, name and status null, getDisplayName returns "" and compareTo
     * falls through to name order.
     */
    public RobotMapInfo(MapInfo mapInfo) {
        this.mapInfo = mapInfo;
    }

    /**
     * temporaryName stays null, so getDisplayName returns this name, or "" when the name is null
     * or empty.
     */
    public RobotMapInfo(String id, String name, Integer status, Integer using) {
        this.mid = id;
        this.name = name;
        this.status = status;
        this.using = using;
    }

    public RobotMapInfo() {
        super();
    }

    public String getAct() {
        return act;
    }

    public AIMapInfo getAiMapInfo() {
        return aiMapInfo;
    }

    public MapSet getArea() {
        return area;
    }

    public Integer getBuilt() {
        return built;
    }

    public String getCleaningArea() {
        return cleaningArea;
    }

    /**
     * Falls back from name to temporaryName to "", and never returns null. For example, name ""
     * with temporaryName "Map 2" gives "Map 2".
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else if (!TextUtils.isEmpty(temporaryName)) {
            return temporaryName;
        } else {
            return "";
        }
    }

    public Integer getIndex() {
        return index;
    }

    public MapCallback getInter() {
        return inter;
    }

    public int getItemType() {
        return itemType;
    }

    public MapInfo getMapInfo() {
        return mapInfo;
    }

    public BaseMapManager getMapManager() {
        return mapManager;
    }

    public String getMid() {
        return mid;
    }

    public MapSet getMopForbidArea() {
        return mopForbidArea;
    }

    public String getName() {
        return name;
    }

    public Pos getPos() {
        return pos;
    }

    public String getReMid() {
        return reMid;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTemporaryName() {
        return temporaryName;
    }

    public TraceInfo getTraceInfo() {
        return traceInfo;
    }

    public Integer getUsing() {
        return using;
    }

    public MapSet getVwall() {
        return vwall;
    }

    public MapInfo getWifiMap() {
        return wifiMap;
    }

    public boolean isFake() {
        return isFake;
    }

    /**
     * Removes the callback from anywhere in the stack. The top entry then becomes the current
     * one and stays on the stack. When none are left, inter becomes null.
     */
    public void removeInter(MapCallback inter) {
        this.inters.remove(inter);
        if (this.inters.size() > 0) {
            this.inter = inters.peek();
        } else {
            this.inter = null;
        }
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setAiMapInfo(AIMapInfo aiMapInfo) {
        this.aiMapInfo = aiMapInfo;
    }

    public void setBuilt(Integer built) {
        this.built = built;
    }

    public void setFake(boolean fake) {
        isFake = fake;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    /**
     * Pushes even when the callback is already on the stack. Stack.remove drops only the first
     * occurrence, so a callback pushed twice needs two removeInter calls before it is gone.
     */
    public void setInter(MapCallback inter) {
        this.inters.push(inter);
        this.inter = inter;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMapInfo(MapInfo mapInfo) {
        this.mapInfo = mapInfo;
    }

    public void setMapManager(BaseMapManager mapManager) {
        this.mapManager = mapManager;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReMid(String reMid) {
        this.reMid = reMid;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTemporaryName(String temporaryName) {
        this.temporaryName = temporaryName;
    }

    public void setUsing(Integer using) {
        this.using = using;
    }

    public void setWifiMap(MapInfo wifiMap) {
        this.wifiMap = wifiMap;
    }

    @Override
    public int compareTo(@NonNull RobotMapInfo o) {
        // Calling equals on Integer.valueOf keeps a null status from throwing. Status 0 against
        // status 1 returns -1, so an unsaved map sorts ahead of a saved one; status 1 against 0
        // returns 1.
        if (Integer.valueOf(0).equals(this.getStatus()) && Integer.valueOf(1).equals(o.getStatus())) {
            return -1;
        } else if (Integer.valueOf(1).equals(this.getStatus()) && Integer.valueOf(0).equals(o.getStatus())) {
            return 1;
        } else {
            // Any other pair, including equal or null statuses, compares display names. These are
            // never null, and the comparison is case-sensitive, so "B" sorts before "a".
            return (this.getDisplayName()).compareTo(o.getDisplayName());
        }
    }
}
