/*
 * Describes one map: its identifiers and names, status, built and using flags, an action string,
 * overlay sets, trace and position data, and an AI map part. A stack of MapActionListener objects
 * backs the inter field: setInter pushes, and removeInter drops a listener and falls back to the
 * new top. Instances sort with status 0 before status 1, then by display name. mapInfo is
 * transient, so Java serialization skips it.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.bean.TraceInfo;
import com.obrinex.u2.robotdata.ecoprotocol.map.AIMapInfo;
import com.obrinex.u2.robotdata.ecoprotocol.map.MapActionListener;
import com.obrinex.module_sdk.bean.robotbean.MapSet;

import java.io.Serializable;
import java.util.Stack;

public class RobotMapInfo implements Serializable , Comparable<RobotMapInfo> {
    /**
     * BUILT and SAVED share 1, and UNBUILT, UNSAVE and UNUSING share 0; compareTo tests status
     * against the same literal values 0 and 1.
     */
    public static final int BUILT = 1;
    public static final int UNBUILT = 0;
    public static final int SAVED = 1;

    public static final int ISUSING = 1;

    /**
     * setAct accepts any string, and nothing in this class limits act to these values.
     */
    public static final String ACTION_DEL = "del";
    public static final String ACTION_MOD = "mod";
    public static final String ACTION_REPLACE = "replace";
    public static final String ACTION_RESTORE = "restore";
    public static final String ACTION_SAVE = "save";

    public static final int UNSAVE = 0;
    public static final int UNUSING = 0;

    private String mid;
    private String name;
    private Integer status;
    private Integer built = 1;  //默认返回为1
    private Integer using;

    private String reMid;

    private String act;

    private Integer index;

    /**
     * vwall, area and mopForbidArea have getters but no setters; carpet has neither, so callers
     * reach it only through the public field.
     */
    public MapSet vwall;

    public MapSet carpet;

    public MapSet area;

    public MapSet mopForbidArea;

    public TraceInfo traceInfo;
    /**
     * Because it is transient, a deserialized instance has mapInfo null until setMapInfo is
     * called.
     */
    private transient MapInfo mapInfo;

    public String cleaningArea;

    public MapInfo wifiMap;

    public Pos pos;

    private boolean isFake = false;

    /**
     * Used by getDisplayName only when name is empty.
     */
    private String temporaryName;

    /**
     * Kept equal to the top of inters by setInter and removeInter; both fields are public, though,
     * so a direct assignment can break that link.
     */
    public MapActionListener inter;
    public Stack<MapActionListener> inters = new Stack<>();

    public AIMapInfo aiMapInfo;

    private int itemType = 0;

    /**
     * Removes the first match from the stack, then makes the top current, leaving it on the
     * stack. An empty stack leaves inter null.
     */
    public void removeInter(MapActionListener inter) {
        this.inters.remove(inter);
        if(this.inters.size() > 0)
            this.inter = this.inters.peek();
        else
            this.inter = null;
    }

    public RobotMapInfo() {}

    public RobotMapInfo(String mid, String name, Integer status, Integer using){
        this.mid = mid;
        this.name = name;
        this.status = status;
        this.using = using;
    }

    /**
     * Sets only mapInfo, so mid, name and status stay null. Such an instance sorts by display
     * name, which is empty until a name is set.
     */
    public RobotMapInfo(MapInfo mapInfo){
        this.mapInfo = mapInfo;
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
     * TextUtils.isEmpty treats null and "" alike, so either one falls through to temporaryName,
     * and if both are empty the result is "". It never returns null, so compareTo can compare
     * names directly.
     */
    public String getDisplayName() {
        if(!TextUtils.isEmpty(name))
            return name;
        else if(!TextUtils.isEmpty(temporaryName))
            return temporaryName;
        return "";
    }

    public Integer getIndex() {
        return index;
    }

    public MapActionListener getInter() {
        return inter;
    }

    public int getItemType() {
        return itemType;
    }

    public MapInfo getMapInfo() {
        return mapInfo;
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
     * Pushes before assigning, so the listener being replaced stays lower in the stack and becomes
     * current again once removeInter removes this one.
     */
    public void setInter(MapActionListener inter) {
        this.inters.push(inter);
        this.inter = inter;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMapInfo(MapInfo mapInfo) {
        this.mapInfo = mapInfo;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReMid(String remid) {
        this.reMid = remid;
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
    public int compareTo(@NonNull RobotMapInfo info) {
        // Integer.valueOf(...).equals avoids unboxing, so a null status on either side skips both
        // status branches and goes to the name comparison.
        if(Integer.valueOf(0).equals(this.getStatus()) && Integer.valueOf(1).equals(info.getStatus())){
            return -1;
        } else if(Integer.valueOf(1).equals(this.getStatus()) && Integer.valueOf(0).equals(info.getStatus())){
            return 1;
        }else {
            // Example: two maps with status 1 named "B" and "A" give "B".compareTo("A") = 1, so
            // "A" sorts first, while status 0 against status 1 returns -1 before names are
            // checked. The comparison is case-sensitive, so "Zone" sorts before "attic".
            return this.getDisplayName().compareTo(info.getDisplayName());
        }
    }
}
