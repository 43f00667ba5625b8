package com.obrinex.robotdata;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.bean.TraceInfo;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.u2.robotdata.ecoprotocol.data.Pos;
import com.obrinex.u2.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.u2.robotdata.ecoprotocol.map.MapCallbacks;

/**
 * A U2 robot's map data as its device hands it out (RobotDevice.getRobotData): the current map,
 * trace, robot position and the area, virtual wall and mop-forbidden sets, kept up to date by the
 * protocol's map manager, which also carries the map requests. Listeners hear of changes through
 * mapCallbacks.
 */
public abstract class BaseMapManager {
    protected MapInfo mapInfo;
    protected TraceInfo traceInfo;
    protected Pos currentPos;
    protected MapSet areaSet;
    protected MapSet vwallSet;
    protected MapSet mopForbidSet;
    protected MapCallbacks mapCallbacks;
    /** The st (saved) map being loaded next to the current one. */
    protected MapInfo stMapInfo;
    /** The other listeners of map changes. */
    protected List<MapCallbacks> callbacksList = new ArrayList<>();
    /** The robot's maps known by id. */
    protected HashMap<String, RobotMapInfo> robotMapInfos = new HashMap<>();

    /** The map of that id, or null. */
    protected RobotMapInfo getRobotMapInfo(String mid) {
        return TextUtils.isEmpty(mid) ? null : robotMapInfos.get(mid);
    }

    /** Drops the map, its trace, position and sets. */
    public abstract void clearMapData();

    /** Drops the callbacks of requests still waiting for an answer. */
    public abstract void clearCallbacks();

    public abstract void requestMajorMapReset(ResultCallback callback);

    public abstract void requestMapInfoSetting(RobotMapInfo robotMapInfo, ResultCallback callback);

    public abstract void requestPosOf(MapInfo mapInfo, ResultCallback<Pos> callback);

    public abstract void requestPos(ResultCallback<Pos> callback);

    public abstract void requestTrace(ResultCallback callback);

    public abstract void requestAreaSet(MapInfo mapInfo, ResultCallback callback);

    public abstract void requestAreaSet(ResultCallback callback);

    public abstract void requestEmpty(ResultCallback callback);

    public abstract void requestSvwSet(boolean svw, ResultCallback callback);

    public abstract void renameArea(MapSubSet areaSubSet, ResultCallback callback);

    public abstract void divideArea(MapSubSet areaSubSet, ResultCallback callback);

    public abstract void setAreaType(MapSubSet areaSubSet, ResultCallback callback);

    /** The keys of the data a split area's answer carries. */
    public abstract String[] getSplitKeys();

    public abstract void mergeArea(MapSet mapSet, ResultCallback callback);

    /** The version of the map protocol. */
    public abstract int getVersion();

    public abstract void addVwall(MapSubSet mapSubSet, ResultCallback callback);

    public abstract void delVwall(MapSubSet mapSubSet, ResultCallback callback);

    public abstract void modWall(MapSubSet mapSubSet, ResultCallback callback);

    public abstract void addMopForbid(MapSubSet mapSubSet, ResultCallback callback);

    public abstract void delMopForbid(MapSubSet mapSubSet, ResultCallback callback);

    public abstract void modMopForbid(MapSubSet mapSubSet, ResultCallback callback);

    public abstract void requestMopForbidSet(ResultCallback callback);

    public abstract void requestMopForbidSet(MapInfo currentMapInfo, ResultCallback callback);

    public abstract void requestVwallSet(MapInfo mapInfo, ResultCallback callback);

    public abstract void requestVwallSet(ResultCallback callback);
}
