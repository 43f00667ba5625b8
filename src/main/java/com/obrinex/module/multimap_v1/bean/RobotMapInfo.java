/*
 * Serializable record for one robot map: its id, name and fallback temporary name, save status,
 * using and built flags, list index, and overlay layers typed from the basic_map and module_sdk
 * packages. Lists of these are ordered with compareTo, unsaved before saved and then by index, and
 * MultiMapInfos reads status to detect unsaved maps. The attached MapInfo is transient and does
 * not survive serialization.
 */
package com.obrinex.module.multimap_v1.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.bean.TraceInfo;
import com.obrinex.module_sdk.bean.robotbean.MapSet;

import java.io.Serializable;

public class RobotMapInfo implements Serializable, Comparable<RobotMapInfo> {
    public static final String ACTION_MOD = "mod";
    public static final String ACTION_SAVE = "save";
    public static final String ACTION_REPLACE = "replace";
    public static final String ACTION_RESTORE = "restore";
    public static final String ACTION_DEL = "del";

    /**
     * SAVED, ISUSING and BUILT are all 1 and their opposites all 0; the values overlap but belong
     * to status, using and built, and no setter rejects other numbers.
     */
    public static final int UNSAVE = 0;
    public static final int SAVED = 1;
    public static final int ISUSING = 1;
    public static final int UNUSING = 0;
    public static final int BUILT = 1;
    public static final int UNBUILT = 0;

    /**
     * Field initializers run in every constructor, so built starts as BUILT, itemType as 0 and
     * isFake as false even through the no-argument constructor, while index, using and status
     * start as null.
     */
    private Integer built = BUILT;
    private String mid;
    private String name;
    private String temporaryName;
    private Integer index;
    private Integer using;
    private Integer status;
    private Pos pos;
    private boolean isFake = false;
    private String act;
    private String reMid;
    private Integer itemType = 0;

    public RobotMapInfo(MapInfo mapInfo) {
        this.mapInfo = mapInfo;
    }

    /**
     * Leaves index null, so sorting two such objects throws unless their statuses are 0 and 1 or
     * setIndex is called first.
     */
    public RobotMapInfo(String mapId, String mapName, Integer status, Integer using) {
        this.mid = mapId;
        this.name = mapName;
        this.status = status;
        this.using = using;
    }

    /**
     * Being transient, this field is skipped by Java serialization and is null on a deserialized
     * copy; only the MapInfo constructor and setMapInfo assign it.
     */
    transient private MapInfo mapInfo;
    /**
     * area
     */
    public MapSet area;
    /**
     * These layers are public and set directly; only aivwall and wifiMap have setters, and carpet
     * has no getter.
     */
    public MapSet aivwall;
    /**
     * wifi
     */
    public MapInfo wifiMap;
    /**
     * virtual wall
     */
    public MapSet vwall;
    public MapSet carpet;
    public MapSet mopForbidArea;
    /**
     * track info
     */
    public TraceInfo traceInfo;

    public String cleaningArea;


    public String getAct() {
        return act;
    }

    public MapSet getAivwall() {
        return aivwall;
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
     * Never returns null: a null or empty name falls back to temporaryName, and if both are empty
     * the result is the empty string, e.g. name "" with temporaryName "Map 2" gives "Map 2".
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

    /**
     * Unboxes itemType, so it throws after setItemType(null).
     */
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

    public void setAivwall(MapSet aivwall) {
        this.aivwall = aivwall;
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

    public void setItemType(Integer itemType) {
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

    public void setPos(Pos pos) {
        this.pos = pos;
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

    /**
     * Example: a saved map at index 0 and an unsaved map at index 5 sort with the unsaved one
     * first; two saved maps at indexes 3 and 1 sort 1 before 3.
     */
    @Override
    public int compareTo(@NonNull RobotMapInfo o) {
        // A null status, statuses other than 0 and 1, or two equal statuses fall through to index,
        // which throws if either index is null.
        if (Integer.valueOf(UNSAVE).equals(this.getStatus()) && Integer.valueOf(SAVED).equals(o.getStatus())) {
            return -1;
        } else if (Integer.valueOf(SAVED).equals(this.getStatus()) && Integer.valueOf(UNSAVE).equals(o.getStatus())) {
            return 1;
        } else {
            return this.index.compareTo(o.getIndex());
        }
    }

    public void setWifiMap(MapInfo wifiMap) {
        this.wifiMap = wifiMap;
    }


    public RobotMapInfo() {
    }
}
