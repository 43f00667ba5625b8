/*
 * Sends the robot's map commands and keeps what some of them return. Each command goes out through
 * send, which wraps the command name and its parameters in an MQTTObject inside a ModuleObject,
 * turns it into JSON with Gson and passes it to the module manager's data sender; the reply's text
 * is read back with Gson as the expected type. Map sets asked for through querySet land in the
 * inherited areaSet, vwallSet and mopWallSet fields. Each time an area set or the V2 map info
 * arrives, keepMainMap copies them into the robot's protocol store. Subset edits fill in the
 * current map id when the caller left it empty, and resetState clears every kept field.
 */
package com.obrinex.k750.robotdata.ecoprotocol.map;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.RobotDataManager;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfoV2;
import com.obrinex.k750.robotdata.ecoprotocol.data.Pos;
import com.obrinex.k750.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import platform.module.ModuleManager;

/**
 * An ECO-protocol K750 robot's map data (EcoProtocolBase.getRobotData): its area ("ar"), virtual
 * wall ("vw") and mop-forbidden ("mw") sets and its position, asked of the robot with the map
 * commands (getMapSet, getPos, setMapSet, setMapSubSet, setCachedMapInfo) over the module
 * platform's sender, the one the robot's own commands go through. Each answer is kept here and
 * handed to the caller's callback; a failed command reaches its onFail.
 */
public class MapProtocol extends RobotDataManager {
    /** The robot's map reports. */
    private static final String[] REPORTS = {"onMajorMap", "onMinorMap", "onMapTrace", "onPos", "onMapSet", "onMapInfo"};

    /**
     * The robot whose protocol store keepMainMap writes the area set and map info into.
     */
    protected final EcoProtocolBase robot;

    public MapProtocol(EcoProtocolBase robot) {
        this.robot = robot;
    }

    @Override
    public String[] getDelimiters() {
        // These are the names EventView listens for: a put of any of them in the robot's cache
        // makes it call queryRefreshMap.
        return REPORTS;
    }

    @Override
    public void initialize(ResultCallback callback) {
    }

    @Override
    public void reset(ResultCallback callback) {
    }

    @Override
    public int getVersion() {
        return 1;
    }

    private static String mid(MapInfo mapInfo) {
        // With no map info the id is the empty string; otherwise it is the map's id as text, so a
        // mapId of 3 becomes "3".
        return mapInfo == null ? "" : String.valueOf(mapInfo.mapId);
    }

    private String currentMid() {
        // Reads the inherited mapInfo, so it stays "" after resetState until mapInfo is set again.
        return mid(mapInfo);
    }

    /** Sends the command; its answer's data, read as type, goes to the callback. */
    protected <T> void send(String name, Object params, final Class<T> type, final ResultCallback<T> callback) {
        // A new Gson is built for each request and each reply; nothing is shared between calls.
        DataSender sender = ModuleManager.getInstance(null).getDataSender();
        sender.request(new Gson().toJson(new ModuleObject<>(new MQTTObject<>(name, params))),
                new app.device.framework.callback.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty or null reply reaches onSuccess as a null value, so callbacks
                        // must handle null; a reply Gson cannot parse throws from here and is not
                        // caught.
                        T value = TextUtils.isEmpty(result) ? null : new Gson().fromJson(result, type);
                        // The callback may be null when the caller wants no answer; the reply is
                        // still parsed.
                        if (callback != null) {
                            callback.onSuccess(value);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onFail(code, msg);
                        }
                    }
                });
    }

    /** Asks for one of the map's sets and keeps it as the set of its type. */
    protected void querySet(final String type, String mid, final ResultCallback callback) {
        MapSet request = new MapSet();
        request.setType(type);
        request.setMid(mid);
        send("getMapSet", request, MapSet.class, new ResultCallback<MapSet>() {
            @Override
            public void onSuccess(MapSet set) {
                // "svw" answers are kept in the same vwallSet as "vw" ones. Any other type is kept
                // nowhere but still reaches the callback.
                if ("ar".equals(type)) {
                    areaSet = set;
                    // Runs after areaSet is replaced, so the store gets the new set with its
                    // missing corners filled from mapInfoV2 if that is already loaded.
                    keepMainMap();
                } else if ("vw".equals(type) || "svw".equals(type)) {
                    vwallSet = set;
                } else if ("mw".equals(type)) {
                    mopWallSet = set;
                }
                if (callback != null) {
                    callback.onSuccess(set);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (callback != null) {
                    callback.onFail(errCode, msg);
                }
            }
        });
    }

    /**
     * Keeps the area set and the map in use also in the robot's data store, where the module pages
     * (the schedules' rooms) read them: CALCED_main_mapset_data and CALCED_main_mapinfo_data. An
     * area the set names without its corners takes those of the map's area of that id.
     */
    private void keepMainMap() {
        // Corners are filled in only when both the area set and the V2 info with its area point
        // map are present; without the V2 info the set is stored with its empty values left as
        // they are.
        if (areaSet != null && areaSet.getSubsets() != null && mapInfoV2 != null && mapInfoV2.getAreaPointMap() != null) {
            for (MapSubSet subSet : areaSet.getSubsets()) {
                if (TextUtils.isEmpty(subSet.getValue())) {
                    subSet.setValue(mapInfoV2.getAreaPointMap().get(subSet.getMssid()));
                }
            }
        }
        // The two values are stored separately, so one can be stored while the other is still
        // null.
        if (areaSet != null) {
            robot.getProtocol().put("CALCED_main_mapset_data", areaSet);
        }
        if (mapInfoV2 != null) {
            robot.getProtocol().put("CALCED_main_mapinfo_data", mapInfoV2);
        }
    }

    /** Changes one subset of the map (act "add", "del", "mod", "divide", ...) of the type given. */
    protected void setSubSet(MapSubSet subSet, String type, String act, final ResultCallback callback) {
        // Changes the caller's own subset: type and act are always overwritten, while a mid the
        // caller already set is kept.
        subSet.setType(type);
        subSet.setAct(act);
        if (TextUtils.isEmpty(subSet.getMid())) {
            subSet.setMid(currentMid());
        }
        send("setMapSubSet", subSet, MapSubSet.class, callback);
    }

    @Override
    public void queryVwallSwitch(boolean enabled, ResultCallback resultCallback) {
        // Asks for the current map's "svw" set; its answer replaces vwallSet.
        querySet("svw", currentMid(), resultCallback);
    }

    @Override
    public void queryAreas(MapInfo mapInfo, ResultCallback resultCallback) {
        querySet("ar", mid(mapInfo), resultCallback);
    }

    @Override
    public void queryCurrentAreas(ResultCallback resultCallback) {
        querySet("ar", currentMid(), resultCallback);
    }

    @Override
    public void clearCallbacks() {
    }

    /** Asks for the map in use (its V2 info, as the map screens ask for it); the map listeners hear of it. */
    @Override
    public void queryRefreshMap(ResultCallback resultCallback) {
        MultiMapDataInfoV2 request = new MultiMapDataInfoV2();
        // Leaves the request's mid unset, so requestMultiMapData passes true to
        // handleMultiMapDataV2.
        request.setType("0");
        requestMultiMapData(request, resultCallback);
    }

    @Override
    public void resetState() {
        // After this, currentMid returns "" and keepMainMap stores nothing until fresh data
        // arrives.
        mapInfo = null;
        traceInfo = null;
        currentPos = null;
        areaSet = null;
        vwallSet = null;
        mopWallSet = null;
        mapInfoV2 = null;
    }

    @Override
    public void updateMultiMapV2(MultiMapDataInfoV2 multiMapDataInfoV2, ResultCallback resultCallback) {
        // The info is sent as given; the reply goes only to the callback and is not kept.
        send("setCachedMapInfo", multiMapDataInfoV2, MultiMapDataInfoV2.class, resultCallback);
    }

    /** Asks the robot for the map's V2 info (getMapInfo_V2); its pieces are kept and, joined, told to the map listeners. */
    @Override
    public void requestMultiMapData(final MultiMapDataInfoV2 request, final ResultCallback callback) {
        send("getMapInfo_V2", request, MultiMapDataInfoV2.class, new ResultCallback<MultiMapDataInfoV2>() {
            @Override
            public void onSuccess(MultiMapDataInfoV2 data) {
                // The flag is true when the request named no map, which is how queryRefreshMap
                // asks. keepMainMap runs next so the store gets the new V2 info and the area
                // corners are filled from it.
                handleMultiMapDataV2(data, TextUtils.isEmpty(request.getMid()));
                keepMainMap();
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (callback != null) {
                    callback.onFail(errCode, msg);
                }
            }
        });
    }

    @Override
    public void queryMultiMapInfo(RobotMapInfo info, ResultCallback resultCallback) {
        MapSet request = new MapSet();
        request.setType("ar");
        // Unlike queryAreas, this reply is not kept in areaSet and keepMainMap does not run; a
        // null info sends "".
        request.setMid(info == null ? "" : info.getMid());
        send("getMapSet", request, MapSet.class, resultCallback);
    }

    @Override
    public void queryMopForbidAreas(MapInfo mapInfo, ResultCallback resultCallback) {
        querySet("mw", mid(mapInfo), resultCallback);
    }

    @Override
    public void queryCurrentMopForbidAreas(ResultCallback resultCallback) {
        querySet("mw", currentMid(), resultCallback);
    }

    @Override
    public void queryCurrentPos(final ResultCallback<Pos> resultCallback) {
        // Sends no parameters and keeps the reply in currentPos; queryPos, which names a map,
        // keeps nothing.
        send("getPos", null, Pos.class, new ResultCallback<Pos>() {
            @Override
            public void onSuccess(Pos pos) {
                currentPos = pos;
                if (resultCallback != null) {
                    resultCallback.onSuccess(pos);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (resultCallback != null) {
                    resultCallback.onFail(errCode, msg);
                }
            }
        });
    }

    @Override
    public void queryPos(MapInfo mapInfo, ResultCallback<Pos> resultCallback) {
        Pos request = new Pos();
        request.setMid(mid(mapInfo));
        send("getPos", request, Pos.class, resultCallback);
    }

    @Override
    public void queryVwalls(MapInfo mapInfo, ResultCallback resultCallback) {
        querySet("vw", mid(mapInfo), resultCallback);
    }

    @Override
    public void queryCurrentVwalls(ResultCallback resultCallback) {
        querySet("vw", currentMid(), resultCallback);
    }

    @Override
    public void resetAreaName(MapSubSet mapSubSet, ResultCallback resultCallback) {
        // Blanks the name and then sends the same "mod" change that renameArea sends.
        mapSubSet.setName("");
        setSubSet(mapSubSet, "ar", "mod", resultCallback);
    }

    @Override
    public void addMopForbidWall(MapSubSet mapSubSet, ResultCallback resultCallback) {
        setSubSet(mapSubSet, "mw", "add", resultCallback);
    }

    @Override
    public void addVwall(MapSubSet mapSubSet, ResultCallback resultCallback) {
        setSubSet(mapSubSet, "vw", "add", resultCallback);
    }

    @Override
    public void renameArea(MapSubSet mapSubSet, ResultCallback resultCallback) {
        setSubSet(mapSubSet, "ar", "mod", resultCallback);
    }

    @Override
    public void deleteMopForbidWall(MapSubSet mapSubSet, ResultCallback resultCallback) {
        setSubSet(mapSubSet, "mw", "del", resultCallback);
    }

    @Override
    public void deleteVwall(MapSubSet mapSubSet, ResultCallback resultCallback) {
        setSubSet(mapSubSet, "vw", "del", resultCallback);
    }

    @Override
    public void divideArea(MapSubSet mapSubSet, ResultCallback resultCallback) {
        setSubSet(mapSubSet, "ar", "divide", resultCallback);
    }

    @Override
    public void mergeArea(MapSet mapSet, ResultCallback resultCallback) {
        // Merging sends the whole set through setMapSet instead of setMapSubSet; type and act are
        // overwritten just as in setSubSet.
        mapSet.setType("ar");
        mapSet.setAct("merge");
        if (TextUtils.isEmpty(mapSet.getMid())) {
            mapSet.setMid(currentMid());
        }
        send("setMapSet", mapSet, MapSet.class, resultCallback);
    }

    @Override
    public void modifyMopWall(MapSubSet mapSubSet, ResultCallback resultCallback) {
        setSubSet(mapSubSet, "mw", "mod", resultCallback);
    }

    @Override
    public void modifyVwall(MapSubSet mapSubSet, ResultCallback resultCallback) {
        setSubSet(mapSubSet, "vw", "mod", resultCallback);
    }
}
