/*
 * Keeps a client-side cache of a robot's multiple maps and their map sets, and turns requests and
 * pushed data from the module connector into listener events. Each request is serialized with Gson
 * as a ModuleObject and sent through launcher.getDataConnector(). Both the replies and the
 * unsolicited pushes that arrive in receiveData update robotMapInfos, keyed by map id. Map images
 * come in numbered parts that are collected per map, joined, decoded and attached; once every
 * listed map is in, area sets and positions are requested for each. Map sets ("ar", "vw", "mw")
 * are fetched first as a header and then subset by subset, and listener events are posted to the
 * main looper with a numeric action.
 */
package com.obrinex.module.multimap_v1;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.robot.alipush.ResponseUtils;
import com.obrinex.module.multimap_v1.bean.Clean;
import com.obrinex.module.multimap_v1.bean.MultiMapInfos;
import com.obrinex.module.multimap_v1.bean.Pos;
import com.obrinex.module.multimap_v1.bean.RobotMapInfo;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapState;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.google.gson.Gson;
import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import app.robot.RobotState2;
import device.status.DeviceStatus;
import logging.ErrorLogger;
import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 多层地图ViewModel
 */
public class MultiMapViewModel implements DataChannel {
    /**
     * Enable state. It is set by requestMultiMapState, by setMultiMapEnable on success, or by the
     * onCachedMapInfo push, and isEnabled reads it.
     */
    private MultiMapState multiMapState;
    /**
     * Map list from the cached map info, with entries whose built flag is 0 removed.
     * handle7DInfoPDU compares against its size to know when every listed map image has arrived.
     */
    private MultiMapInfos multiMapInfos;
    private ArrayList<MultimapCallback> listeners = new ArrayList<>();
    private String TAG = "MultiMapVM";
    /**
     * Map id → (part index → part) for map images still being collected. An entry is removed once
     * its parts are joined, and requestMapInfo clears them all.
     */
    private HashMap<String, HashMap<Integer, DeviceStatus>> mapInfoParts = new HashMap<>();
    /**
     * Same layout as mapInfoParts, for "st" map images; it is only cleared by requestWifiMapInfo.
     */
    private HashMap<String, HashMap<Integer, DeviceStatus>> wifiMapParts = new HashMap<>();
    /**
     * Map id string → cached map with its image, position and map sets. The key is the same string
     * used as mid in requests and replies.
     */
    protected HashMap<String, RobotMapInfo> robotMapInfos = new HashMap<>();
    private RobotInfoObject robotInfo;
    private CleanInfo cleanInfo;
    /**
     * Callbacks waiting for a "setMapSubSet" push, keyed by act plus type abbreviation such as
     * "delvw". Entries are only added while needsTypeMapping() is true.
     */
    private HashMap<String, com.obrinex.module.multimap_v1.ResultCallback> pendingCallbacks = new HashMap<>();
    /**
     * Holds at most the one map info passed to the latest setCachedMapInfo, so the onCachedMapInfo
     * push can tell whether it answers a delete.
     */
    private ArrayList<RobotMapInfo> pendingMapInfos = new ArrayList<>();
    /**
     * Act of the latest setCachedMapInfo call; it stays set after the reply, for callers of
     * getCurrentAct.
     */
    private String currentAct;
    /**
     * Every listener event is posted here, so listeners run on the main thread whichever thread
     * delivered the reply.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ModuleLauncher launcher = ModuleLauncher.getInstance();

    public MultiMapViewModel() {
        // Registering as the launcher's receiver is what routes pushed data into receiveData;
        // without it only request replies would update the cache.
        launcher.setDataReceiver(this);

    }


    /**
     * 添加listener
     */
    public void addListener(MultimapCallback l) {
        // Duplicates are not checked, so a listener added twice gets each event twice.
        listeners.add(l);
    }

    public HashMap<String, RobotMapInfo> getRobotMapInfos() {
        // Returns the live map, not a copy: callers see later updates, and their changes touch the
        // cache.
        return robotMapInfos;
    }

    public String getCurrentAct() {
        return currentAct;
    }

    public void clearListeners() {
        this.listeners.clear();
    }

    /**
     * Fetches the "svw" map set for a map, keeps a clone as the map's aivwall, then requests each
     * subset and calls back once all of them have a value. The callback gets onSuccess(null)
     * straight away when the set has no subsets, and onFail only when the set request itself
     * fails.
     */
    public void requestSvwallMapSet(String mid, com.obrinex.module.multimap_v1.ResultCallback callback) {
        MapSet mapSet = new MapSet();
        mapSet.setType("svw");
        mapSet.setMid(mid);
        ModuleObject object = new ModuleObject<>(new MQTTObject("getMapSet", mapSet));
        this.launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
                callback.onFail(errorCode, error);
            }

            @Override
            public void onSuccess(String response) {
                ErrorLogger.e(TAG, "onSuccess: response:" + response);
                MapSet mapSet = new Gson().fromJson(response, MapSet.class);
                RobotMapInfo robotMapInfo = robotMapInfos.get(mapSet.getMid());
                if (robotMapInfo != null) {
                    // Stored before the subsets are requested; the later replies update this
                    // clone's subset list, not the parsed mapSet.
                    robotMapInfo.aivwall = mapSet.clone();
                }
                if (mapSet.getSubsets() == null || mapSet.getSubsets().size() <= 0) {
                    callback.onSuccess(null);
                    return;
                }
                // Each subset is stamped with the set's mid, type and msid so the request names
                // the set it belongs to.
                for (MapSubSet subSet : mapSet.getSubsets()) {
                    subSet.setMid(mapSet.getMid());
                    subSet.setType("svw");
                    subSet.setMsid(mapSet.getMsid());
                    ModuleObject object = new ModuleObject<>(new MQTTObject("getMapSubSet", subSet));
                    launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
                        @Override
                        public void onError(int errorCode, String error) {

                        }

                        @Override
                        public void onSuccess(String response) {
                            MapSubSet newSubSet = new Gson().fromJson(response, MapSubSet.class);
                            RobotMapInfo robotMapInfo = robotMapInfos.get(mapSet.getMid());
                            if (newSubSet != null && robotMapInfo != null) {
                                ArrayList<MapSubSet> mapSetSubsets = robotMapInfo.getAivwall().getSubsets();
                                for (MapSubSet oldSubSet : mapSetSubsets) {
                                    if (oldSubSet.getMssid().equals(newSubSet.getMssid())) {
                                        // replaceAll swaps elements through set and keeps the
                                        // size, so the enhanced for loop over the same list keeps
                                        // iterating.
                                        Collections.replaceAll(mapSetSubsets, oldSubSet, newSubSet);
                                    }
                                }
                                // The whole list is checked after each reply. For example, with
                                // two subsets the first reply leaves one empty value and nothing
                                // happens; the second fills both and onSuccess fires.
                                boolean isNo = false;
                                for (MapSubSet oldSubSet : mapSetSubsets) {
                                    if (TextUtils.isEmpty(oldSubSet.getValue())) {
                                        isNo = true;
                                    }
                                }
                                if (!isNo) {//获取完毕
                                    callback.onSuccess(null);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the clean command. Both reply paths are empty, so neither result reaches listeners.
     */
    public void clean(Clean clean) {
        ModuleObject object = new ModuleObject<>(new MQTTObject("clean", clean));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
            }

            @Override
            public void onSuccess(String response) {
            }
        });
    }

    /**
     * Builds a single map entry from the cached main map info, marks it as index 0 with status,
     * using and built set to 1, and requests its areas. The temporary name comes from
     * MultiLangBuilder under the given key.
     */
    public void requestCachedMapInfo() {
        ModuleObject object = new ModuleObject<>(new ModuleDataObject("get_cache_data", "CALCED_main_mapinfo_data"));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
            }

            @Override
            public void onSuccess(String response) {
                MapInfo mapInfo = new Gson().fromJson(response, MapInfo.class);
                if (mapInfo != null) {
                    RobotMapInfo robotMapInfo = new RobotMapInfo();
                    robotMapInfo.setIndex(0);
                    robotMapInfo.setStatus(1);
                    robotMapInfo.setUsing(1);
                    robotMapInfo.setBuilt(1);
                    robotMapInfo.setMid(String.valueOf(mapInfo.mapId));
                    robotMapInfo.setTemporaryName(MultiLangBuilder.getInstance().getString("robotlanid_10003"));
                    robotMapInfo.setMapInfo(mapInfo);
                    // Stored under mapId as text so the area reply, which looks up by mid, finds
                    // this entry.
                    robotMapInfos.put(String.valueOf(mapInfo.mapId), robotMapInfo);
                    //请求区域
                    requestArea(String.valueOf(mapInfo.mapId));
                    // notifyListeners posts to the main looper itself, so action 17 is delivered
                    // one main-loop turn after this outer post.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            notifyListeners(1, 17);
                        }
                    });
                }
            }
        });
    }

    /**
     * The request is asynchronous, so the value returned is whatever cleanInfo held before this
     * call; the reply only updates the field for a later read. An error reply sets it to null.
     */
    public CleanInfo requestCleanInfo() {
        ModuleObject object = new ModuleObject<>(new ModuleDataObject("get_cache_data", "CALCED_cleaninfo"));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
                cleanInfo = null;
            }

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                cleanInfo = gson.fromJson(response, CleanInfo.class);
            }
        });
        return cleanInfo;
    }

    public void setMapSubSet(MapSubSet subSet) {
        // The caller's subset is changed in place: while needsTypeMapping() is true, its type is
        // converted to the part code.
        if (needsTypeMapping()) {
            subSet.setType(ResponseUtils.toPartCode(subSet.getType()));
        }
        ModuleObject object = new ModuleObject<>(new MQTTObject("setMapSubSet", subSet));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
                // Action 16 goes out through onRobotError on failure and through onRobotEvent on
                // success.
                notifyListeners(0, 16);
            }

            @Override
            public void onSuccess(String response) {
                notifyListeners(1, 16);
            }
        });
    }

    /**
     * Requests the "vw" set. The reply goes through handleMapSetResponse, which stores the set and
     * fetches its subsets.
     */
    public void requestVwallMapSet(String mid) {
        MapSet mapSet = new MapSet();
        mapSet.setType("vw");
        mapSet.setMid(mid);
        requestMapSet(mapSet);
    }


    /**
     * Map image parts for one map arrive as DeviceStatus pushes: getDeviceId is the map id,
     * getFanSpeed the part index, getErrorCode the total part count and getFirmwareVersion the
     * text of that part. A repeated part index replaces the earlier part and does not raise the
     * count.
     */
    private void handle7DInfoPDU(DeviceStatus status) {
        if (status == null) {
            return;
        }
        String index = status.getDeviceId();
        if (TextUtils.isEmpty(index)) {
            return;
        }
        HashMap<Integer, DeviceStatus> pdu7DInfos = mapInfoParts.get(index);
        if (pdu7DInfos == null) {
            pdu7DInfos = new HashMap<>();
            pdu7DInfos.put(status.getFanSpeed(), status);
            mapInfoParts.put(index, pdu7DInfos);
        } else {
            pdu7DInfos.put(status.getFanSpeed(), status);
        }
        //收齐
        if (status.getErrorCode() == pdu7DInfos.size()) {
            // Parts are joined in index order 0..count-1, whatever order they came in. For
            // example, a count of 3 with parts arriving as 2, 0, 1 is complete on the third push
            // and joins part 0, then 1, then 2.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < status.getErrorCode(); i++) {
                sb.append(pdu7DInfos.get(i).getFirmwareVersion());
            }
            Logger.e(TAG, "onMulitMapInfp: index:" + index + "======" + sb.toString());
            // Removed before decoding, so a failed decode also discards the parts, and a new set
            // of pushes starts over.
            mapInfoParts.remove(index);
            // The joined string is decoded as one unit. A null or empty result drops this map
            // without notifying anyone.
            byte[] data = DataParseUtil.decode7zData(sb.toString());
            if (data == null || data.length == 0) {
                Logger.e(TAG, "Mulitimap:data bytes is null");
                return;
            }

            MapInfo info = new MapInfo();
            // The map id is parsed as an int, so the device id must be decimal text.
            info.mapId = Integer.parseInt(index);
            // Grid setup comes from getStatus and getCleanArea, and pixelWidth from getVolume, all
            // taken from the push that completed the set.
            info.init(status.getStatus(), status.getCleanArea());
            info.UpdateMapBuffer(data);
            info.pixelWidth = status.getVolume();

            RobotMapInfo multiMapInfo = null;
            // When the map is in the cached list, that same RobotMapInfo object gets the image and
            // goes into robotMapInfos, so the list and the cache share it.
            if (multiMapInfos != null && multiMapInfos.getInfo() != null) {
                for (RobotMapInfo robotMapInfo : multiMapInfos.getInfo()) {
                    if (index.equals(robotMapInfo.getMid())) {
                        robotMapInfo.setMapInfo(info);
                        multiMapInfo = robotMapInfo;
                    }
                }
            }
            if (multiMapInfo == null) {
                multiMapInfo = new RobotMapInfo();
                multiMapInfo.setMid(index);
                multiMapInfo.setMapInfo(info);
            }
            // Item type 0 is set on every assembled map, whether it was listed or newly created.
            multiMapInfo.setItemType(0);
            robotMapInfos.put(index, multiMapInfo);
            // Action 5 is sent for every completed map image.
            notifyListeners(1, 5);
            Logger.e(TAG, "=====onMulitMapInfp======" + robotMapInfos.size());
            if (multiMapInfos != null && multiMapInfos.getInfo() != null) {
                // Areas and positions wait until the cache holds as many maps as the list. For
                // example, with three listed maps nothing is requested after the first two images,
                // and the third triggers area and position requests for all three. Without a list,
                // only this map's are requested.
                if (robotMapInfos.size() == multiMapInfos.getInfo().size()) {
                    Logger.e(TAG, "=====onMulitMapInfp====获取机器位置和区域数据==");
                    for (RobotMapInfo robotMapInfo : multiMapInfos.getInfo()) {
                        requestArea(robotMapInfo.getMid());
                        requestPos(robotMapInfo.getMid());
                    }
                }
            } else {
                requestArea(index);
                requestPos(index);
            }
        }
    }

    /**
     * Collects "st" map image parts the same way as handle7DInfoPDU, but attaches the decoded
     * image as the wifi map of an already cached map and never creates a new entry.
     */
    private void handleWifiMapInfoPDU(DeviceStatus status) {
        if (status == null) {
            return;
        }
        String index = status.getDeviceId();
        if (TextUtils.isEmpty(index)) {
            return;
        }
        HashMap<Integer, DeviceStatus> pdu7DInfos = wifiMapParts.get(index);
        if (pdu7DInfos == null) {
            pdu7DInfos = new HashMap<>();
            pdu7DInfos.put(status.getFanSpeed(), status);
            wifiMapParts.put(index, pdu7DInfos);
        } else {
            pdu7DInfos.put(status.getFanSpeed(), status);
        }
        //收齐
        if (status.getErrorCode() == pdu7DInfos.size()) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < status.getErrorCode(); i++) {
                sb.append(pdu7DInfos.get(i).getFirmwareVersion());
            }
            // The parts stay in wifiMapParts after joining; only requestWifiMapInfo clears them.
            byte[] data = DataParseUtil.decode7zData(sb.toString());
            if (data == null || data.length == 0) {
                Logger.e(TAG, "Mulitimap:data bytes is null");
                return;
            }
            MapInfo info = new MapInfo();
            info.mapId = Integer.parseInt(index);
            info.init(status.getStatus(), status.getCleanArea());
            info.UpdateMapBuffer(data);
            info.pixelWidth = status.getVolume();
            RobotMapInfo multiMapInfo = robotMapInfos.get(index);
            if (multiMapInfo != null) {
                multiMapInfo.setWifiMap(info);
            }
            // Action 13 is sent even when no cached map matched the id.
            notifyListeners(1, 13);
        }
    }

    /**
     * Asks for both position types of one map in a single request. The reply, or a later getPos_V2
     * push, fills the map's Pos.
     */
    public void requestPos(final String mid) {
        String[] posTypes = new String[]{"chargePos", "deebotPos"};
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", posTypes);
        params.put("mid", mid);
        ModuleObject object = new ModuleObject<>(new MQTTObject("getPos_V2", params));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
            }

            @Override
            public void onSuccess(String response) {
                Logger.e(TAG, "getPos:" + response);
                Pos pos = new Gson().fromJson(response, Pos.class);
                RobotMapInfo robotMapInfo = robotMapInfos.get(mid);
                if (robotMapInfo != null) {
                    robotMapInfo.setPos(pos);
                }
                // Action 11 is sent even when the map is not cached.
                notifyListeners(1, 11);
            }
        });
    }

    /**
     * Requests the "ar" set, which handleMapSetResponse stores before fetching each area subset.
     */
    public void requestArea(String mid) {
        MapSet mapSet = new MapSet();
        mapSet.setType("ar");
        mapSet.setMid(mid);
        requestMapSet(mapSet);
    }

    /**
     * Requests the "mw" set, handled the same way with its own subset fetch.
     */
    public void requestMopForbidMapSet(String mid) {
        MapSet mapSet = new MapSet();
        mapSet.setType("mw");
        mapSet.setMid(mid);
        requestMapSet(mapSet);
    }

    /**
     * The type is converted to the part code in place before sending, and handleMapSetResponse
     * converts it back, so the cache works with abbreviations. Failures are ignored.
     */
    private void requestMapSet(MapSet mapSet) {
        if (needsTypeMapping()) {
            mapSet.setType(ResponseUtils.toPartCode(mapSet.getType()));
        }
        ModuleObject object = new ModuleObject<>(new MQTTObject("getMapSet", mapSet));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
            }

            @Override
            public void onSuccess(String response) {
                handleMapSetResponse(response);
            }
        });
    }

    private boolean needsTypeMapping() {
        // While the robot state reports ready, type and status keys travel as codes made by
        // ResponseUtils and are turned back into abbreviations on receipt. Otherwise the
        // abbreviations are sent as they are.
        return RobotState2.getInstance().isReady();
    }

    /**
     * notifyType 1 goes to onRobotEvent, and any other value (0 or 2 here) goes to onRobotError.
     * The loop runs when the post executes, so it sees the listeners registered at that moment.
     */
    private void notifyListeners(final int notifyType, final int action) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners != null && listeners.size() > 0) {
                    for (MultimapCallback l : listeners) {
                        if (notifyType == 1) {
                            l.onRobotEvent(action);
                        } else {
                            l.onRobotError(action);
                        }
                    }
                }
            }
        });

    }

    public void removeListener(MultimapCallback l) {
        // Removes one occurrence, so a listener added twice stays registered once.
        if (listeners.contains(l)) {
            listeners.remove(l);
        }
    }

    public RobotInfoObject getRobotInfo() {
        return robotInfo;
    }

    /**
     * Same asynchronous pattern as requestCleanInfo: the return is the field's value from before
     * this reply.
     */
    public RobotInfoObject requestRobotInfo() {
        ModuleObject object = new ModuleObject<>(new ModuleDataObject("robot", "robot_info"));
        this.launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
            }

            @Override
            public void onSuccess(String response) {
                robotInfo = new Gson().fromJson(response, RobotInfoObject.class);
            }
        });
        return robotInfo;
    }

    /**
     * Marks the subset for deletion. On success it removes the first cached subset with the same
     * mssid from the map's "vw" or "mw" set; other types only get the callback. type keeps the
     * abbreviation from before mapping for that branch.
     */
    public void deleteSubSet(final MapSubSet subSet, final com.obrinex.module.multimap_v1.ResultCallback callback) {
        subSet.setAct("del");
        final String type = subSet.getType();
        if (needsTypeMapping()) {
            String tag = subSet.getAct() + subSet.getType();
            // The tag is built from the abbreviation before the type is converted, so it matches
            // the key receiveData rebuilds from a "setMapSubSet" push after converting back, for
            // example "delvw".
            pendingCallbacks.put(tag, callback);
            subSet.setType(ResponseUtils.toPartCode(subSet.getType()));
        }

        ModuleObject object = new ModuleObject<>(new MQTTObject("setMapSubSet", subSet));
        this.launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
                callback.onFail(errorCode, error);
            }

            @Override
            public void onSuccess(String response) {
                Logger.e(TAG, "delVwall:" + response);
                RobotMapInfo robotMapInfo = robotMapInfos.get(subSet.getMid());
                if (robotMapInfo != null) {
                    ArrayList<MapSubSet> subSets = null;
                    MapSet mapSet = null;
                    if ("vw".equals(type)) {
                        mapSet = robotMapInfo.getVwall();
                    } else if ("mw".equals(type)) {
                        mapSet = robotMapInfo.getMopForbidArea();
                    }
                    if (mapSet != null && mapSet.getSubsets() != null) {
                        subSets = mapSet.getSubsets();
                        // An iterator is used because removing through the list while iterating
                        // would throw ConcurrentModificationException.
                        Iterator<MapSubSet> it = subSets.iterator();
                        while (it.hasNext()) {
                            MapSubSet x = it.next();
                            if (x.getMssid().equals(subSet.getMssid())) {
                                it.remove();
                                break;
                            }
                        }
                    }
                }
                // Called whether or not a cached subset was found.
                callback.onSuccess(null);
            }
        });
    }

    /**
     * The local state is updated only after the robot accepts the change, and action 4 goes out
     * either way, as an event or as an error.
     */
    public void setMultiMapEnable(final boolean enable) {
        final MultiMapState state = new MultiMapState();
        state.setEnable(enable ? 1 : 0);
        ModuleObject object = new ModuleObject<>(new MQTTObject("setMultiMapState", state));
        this.launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
                notifyListeners(0, 4);
            }

            @Override
            public void onSuccess(String response) {
                multiMapState = state;
                notifyListeners(1, 4);
            }
        });
    }

    /**
     * Clears earlier "st" parts and asks for the map image of one map. The parts arrive in
     * receiveData, whose "st" check sends them to handleWifiMapInfoPDU.
     */
    public void requestWifiMapInfo(String index) {
        wifiMapParts.clear();
        DeviceStatus status = new DeviceStatus();
        status.setDeviceKey("st");
        if (needsTypeMapping()) {
            // With mapping, the key goes out as a status code; receiveData turns it back with
            // toStatusAbbr so the "st" check still matches.
            status.setDeviceKey(ResponseUtils.toStatusCode("st"));
        }
        status.setDeviceId(index);
        ModuleObject object = new ModuleObject<>(new MQTTObject("getMapInfo", status));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
            }

            @Override
            public void onSuccess(String response) {
                // The reply is only logged; the image itself comes as pushes.
                Logger.e(TAG, "多层地图数据" + " wifi数据" + response);
            }
        });
    }

    /**
     * Clears both the part buffers and the whole map cache, so map images are assembled from
     * scratch, and area and position requests wait until every listed map has arrived again. Only
     * a failure is reported, as action 0 through onRobotError.
     */
    public void requestMapInfo(DeviceStatus status) {
        mapInfoParts.clear();
        robotMapInfos.clear();
        if (needsTypeMapping()) {
            // Without mapping, the caller's device key is sent unchanged.
            status.setDeviceKey(ResponseUtils.toStatusCode("ol"));
        }
        ModuleObject object = new ModuleObject<>(new MQTTObject("getMapInfo", status));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
                notifyListeners(0, 0);
            }

            @Override
            public void onSuccess(String response) {
                Logger.e(TAG, "多层地图数据" + response);
            }
        });
    }

    /**
     * Loads the map list. Entries with built equal to 0 are removed, while a null built value
     * keeps the entry. Action 1 goes out even when the list failed to parse, and an error reply
     * uses notifyType 2.
     */
    public void loadCachedMapInfo() {
        ModuleObject object = new ModuleObject<>(new MQTTObject("getCachedMapInfo", null));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
                notifyListeners(2, 1);
            }

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                multiMapInfos = gson.fromJson(response, MultiMapInfos.class);
                if (multiMapInfos != null && multiMapInfos.getInfo() != null) {
                    Iterator<RobotMapInfo> iterator = multiMapInfos.getInfo().iterator();
                    while (iterator.hasNext()) {
                        RobotMapInfo robotMapInfo = iterator.next();
                        if (robotMapInfo.getBuilt() != null && robotMapInfo.getBuilt() == 0) {
                            iterator.remove();
                        }
                    }
                }
                notifyListeners(1, 1);
            }
        });
    }

    public MultiMapInfos getMultiMapInfos() {
        return multiMapInfos;
    }

    public void requestMultiMapState() {
        // The payload is an empty string; the reply replaces multiMapState and action 3 follows.
        ModuleObject object = new ModuleObject<>(new MQTTObject("getMultiMapState", ""));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
                notifyListeners(0, 3);

            }

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                multiMapState = gson.fromJson(response, MultiMapState.class);

                notifyListeners(1, 3);
            }
        });
    }

    /**
     * 多层地图是否已开启
     */
    public boolean isEnabled() {
        // Null-safe: false until a state with enable equal to 1 has been loaded.
        return multiMapState != null && multiMapState.getEnable() != null && multiMapState.getEnable() == 1;
    }

    /**
     * Sends an "add" for the subset. On success it adds the reply, with the caller's value copied
     * in, to the cached "vw" or "mw" set. A missing set or list is replaced with a new set of
     * count 1 holding only this subset.
     */
    public void addSubSet(final MapSubSet subSet, final com.obrinex.module.multimap_v1.ResultCallback<MapSubSet> callback) {
        subSet.setAct("add");
        final String type = subSet.getType();
        if (needsTypeMapping()) {
            // The tag is always "addvw", whatever the subset type.
            String tag = "addvw";
            pendingCallbacks.put(tag, callback);
            subSet.setType(ResponseUtils.toPartCode(subSet.getType()));
        }
        ModuleObject object = new ModuleObject<>(new MQTTObject("setMapSubSet", subSet));
        this.launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
                callback.onFail(errorCode, error);
            }

            @Override
            public void onSuccess(String response) {
                MapSubSet subSet1 = new Gson().fromJson(response, MapSubSet.class);
                // The reply's own value is overwritten with the value that was sent.
                subSet1.setValue(subSet.getValue());
                RobotMapInfo robotMapInfo = robotMapInfos.get(subSet.getMid());
                if (robotMapInfo != null) {
                    MapSet mapSet = null;
                    if ("vw".equals(type)) {
                        mapSet = robotMapInfo.getVwall();
                    } else if ("mw".equals(type)) {
                        mapSet = robotMapInfo.getMopForbidArea();
                    }
                    if (mapSet == null || mapSet.getSubsets() == null) {
                        ArrayList<MapSubSet> mapSubSets = new ArrayList<>();
                        mapSubSets.add(subSet1);
                        mapSet = new MapSet();
                        mapSet.setMid(subSet.getMid());
                        mapSet.setMsid(subSet.getMsid());
                        mapSet.setCount(1);
                        mapSet.setSubsets(mapSubSets);
                    } else {
                        mapSet.getSubsets().add(subSet1);
                    }
                    // Written back because a new MapSet may have been built above; for an existing
                    // set this reassigns the same object.
                    if ("vw".equals(type)) {
                        robotMapInfo.vwall = mapSet;
                    } else if ("mw".equals(type)) {
                        robotMapInfo.mopForbidArea = mapSet;
                    }
                }
                callback.onSuccess(subSet1);
            }
        });
    }

    /**
     * Marks the subset as "mod". On success it copies the value onto the first cached subset with
     * the same mssid in the "vw" or "mw" set; other types only get the callback.
     */
    public void modifyMapSubSet(final MapSubSet subSet, final com.obrinex.module.multimap_v1.ResultCallback<MapSubSet> callback) {
        subSet.setAct("mod");
        final String type = subSet.getType();
        if (needsTypeMapping()) {
            String tag = subSet.getAct() + subSet.getType();
            pendingCallbacks.put(tag, callback);
            subSet.setType(ResponseUtils.toPartCode(subSet.getType()));
        }
        ModuleObject object = new ModuleObject<>(new MQTTObject("setMapSubSet", subSet));
        this.launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
                callback.onFail(errorCode, error);
            }

            @Override
            public void onSuccess(String response) {
                Logger.e(TAG, "modVwall:" + response);
                RobotMapInfo robotMapInfo = robotMapInfos.get(subSet.getMid());
                if (robotMapInfo != null) {
                    ArrayList<MapSubSet> subSets = null;
                    if ("vw".equals(type)) {
                        subSets = robotMapInfo.getVwall().getSubsets();
                    } else if ("mw".equals(type)) {
                        subSets = robotMapInfo.getMopForbidArea().getSubsets();
                    }
                    if (subSets != null) {
                        for (MapSubSet x : subSets) {
                            if (x.getMssid().equals(subSet.getMssid())) {
                                x.setValue(subSet.getValue());
                                break;
                            }
                        }
                    }
                }
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Routes a pushed subset by type abbreviation; types other than "vw", "ar" and "mw" are
     * dropped.
     */
    private void dispatchSubSet(MapSubSet subSet) {
        String type = subSet.getType();
        if ("vw".equals(type)) {//虚拟墙
            updateVwallSubSet(subSet);
        } else if ("ar".equals(type)) {//区域
            updateAreaSubSet(subSet);
        } else if ("mw".equals(type)) {//禁拖区域
            updateMopForbidSubSet(subSet);
        }
    }

    /**
     * Turns a map set reply or push into the cache entry for its mid and starts the matching
     * subset fetch; other types are ignored. With mapping, the type is first turned back into its
     * abbreviation.
     */
    private void handleMapSetResponse(String response) {
        MapSet mapSet = new Gson().fromJson(response, MapSet.class);
        if (mapSet == null) {
            return;
        }
        if (needsTypeMapping()) {
            mapSet.setType(ResponseUtils.toPartAbbr(mapSet.getType()));
        }
        if ("ar".equals(mapSet.getType())) {
            RobotMapInfo robotMapInfo = robotMapInfos.get(mapSet.getMid());
            if (robotMapInfo != null) {
                // A clone is stored right away, so the header is cached before any subset arrives;
                // the fetch later assigns the original set in its place.
                robotMapInfo.area = mapSet.clone();
            }
            // Runs even when the map is not cached; each reply checks the cache again.
            fetchAreaSubsets(mapSet);
            return;
        }

        if ("vw".equals(mapSet.getType())) {
            RobotMapInfo robotMapInfo = robotMapInfos.get(mapSet.getMid());
            if (robotMapInfo != null) {
                robotMapInfo.vwall = mapSet.clone();
            }
            fetchVwallSubsets(mapSet);
            return;
        }

        if ("mw".equals(mapSet.getType())) {
            RobotMapInfo robotMapInfo = robotMapInfos.get(mapSet.getMid());
            if (robotMapInfo != null) {
                robotMapInfo.mopForbidArea = mapSet.clone();
            }
            fetchMopForbidSubsets(mapSet);
        }
    }



    /**
     * A pushed subset replaces the cached one with the same mssid, or is appended if none matches.
     * Listeners get action 10 only if no subset in the merged list has an empty value. When the
     * map or its area set is unknown the push is dropped, and when the set has no list yet a new
     * one is started without notifying.
     */
    private void updateAreaSubSet(MapSubSet subSet) {
        RobotMapInfo robotMapInfo = robotMapInfos.get(subSet.getMid());
        Logger.e(TAG, "=====setAreaMapSubSet======" + robotMapInfos.size());
        if (robotMapInfo != null) {
            MapSet mapSet = robotMapInfo.area;
            if (mapSet != null) {
                ArrayList<MapSubSet> subSets = mapSet.getSubsets();
                if (subSets == null) {
                    subSets = new ArrayList<>();
                    subSets.add(subSet);
                    robotMapInfo.area.setSubsets(subSets);
                } else {
                    boolean isFind = false;
                    boolean isNo = false;
                    for (MapSubSet x : subSets) {
                        if (x.getMssid().equals(subSet.getMssid())) {
                            Collections.replaceAll(subSets, x, subSet);
                            isFind = true;
                        }
                        if (TextUtils.isEmpty(x.getMssid().equals(subSet.getMssid()) ? subSet.getValue() : x.getValue())) {
                            isNo = true;
                        }
                    }
                    if (!isFind) {//查不到这个mssid的subset 就添加到缓存里;
                        subSets.add(subSet);
                    }
                    if (!isNo) {
                        notifyListeners(1, 10);
                    }
                }
            }
        }
    }

    /**
     * Same merge as updateAreaSubSet, for the "vw" set, with action 12 once no value in the list
     * is empty.
     */
    private void updateVwallSubSet(MapSubSet subSet) {
        RobotMapInfo robotMapInfo = robotMapInfos.get(subSet.getMid());
        if (robotMapInfo != null) {
            MapSet mapSet = robotMapInfo.vwall;
            if (mapSet != null) {
                ArrayList<MapSubSet> subSets = mapSet.getSubsets();
                if (subSets == null) {
                    subSets = new ArrayList<>();
                    subSets.add(subSet);
                    robotMapInfo.vwall.setSubsets(subSets);
                } else {
                    boolean isFind = false;
                    boolean isNo = false;
                    for (MapSubSet x : subSets) {
                        if (x.getMssid().equals(subSet.getMssid())) {
                            // As in the area case, x still holds the old element after replaceAll,
                            // which is why the empty check below reads the incoming value for the
                            // matching mssid.
                            Collections.replaceAll(subSets, x, subSet);
                            isFind = true;
                        }
                        if (TextUtils.isEmpty(x.getMssid().equals(subSet.getMssid()) ? subSet.getValue() : x.getValue())) {
                            isNo = true;
                        }
                    }
                    // An appended subset is not part of the empty-value check.
                    if (!isFind) {//查不到这个mssid的subset 就添加到缓存里;
                        subSets.add(subSet);
                    }
                    if (!isNo) {//都有子集，刷新界面
                        notifyListeners(1, 12);
                    }
                }
            }
        }
    }

    /**
     * Same merge for the "mw" set, notifying with action 14.
     */
    private void updateMopForbidSubSet(MapSubSet subSet) {
        RobotMapInfo robotMapInfo = robotMapInfos.get(subSet.getMid());
        if (robotMapInfo != null) {
            MapSet mapSet = robotMapInfo.mopForbidArea;
            if (mapSet != null) {
                ArrayList<MapSubSet> subSets = mapSet.getSubsets();
                if (subSets == null) {
                    subSets = new ArrayList<>();
                    subSets.add(subSet);
                    robotMapInfo.mopForbidArea.setSubsets(subSets);
                } else {
                    boolean isFind = false;
                    boolean isNo = false;
                    for (MapSubSet x : subSets) {
                        if (x.getMssid().equals(subSet.getMssid())) {
                            Collections.replaceAll(subSets, x, subSet);
                            isFind = true;
                        }
                        if (TextUtils.isEmpty(x.getMssid().equals(subSet.getMssid()) ? subSet.getValue() : x.getValue())) {
                            isNo = true;
                        }
                    }
                    if (!isFind) {//查不到这个mssid的subset 就添加到缓存里;
                        subSets.add(subSet);
                    }
                    if (!isNo) {//都有子集，刷新界面
                        notifyListeners(1, 14);
                    }
                }
            }
        }
    }

    /**
     * The received subsets are given the set's mid, msid and type in place, and each is then
     * requested on its own. subSets counts replies that matched a known mssid, and once it equals
     * the number of subsets, listeners get action 10. A null or empty subset list sends nothing
     * and never notifies.
     */
    private void fetchAreaSubsets(final MapSet mapSet) {
        // Counts matched replies for this fetch only; each call of the method starts its own
        // count.
        final ArrayList<MapSubSet> subSets = new ArrayList<>();
        if (mapSet.getSubsets() == null) {
            return;
        }
        for (MapSubSet subSet : mapSet.getSubsets()) {
            subSet.setMid(mapSet.getMid());
            subSet.setType("ar");
            subSet.setMsid(mapSet.getMsid());
            if (needsTypeMapping()) {
                subSet.setType(ResponseUtils.toPartCode("ar"));
            }
            ModuleObject object = new ModuleObject<>(new MQTTObject("getMapSubSet", subSet));
            this.launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
                @Override
                public void onError(int errorCode, String error) {

                }

                @Override
                public void onSuccess(String response) {
                    Logger.e(TAG, "getAreaMapSubSet:" + response);
                    MapSubSet newSubSet = new Gson().fromJson(response, MapSubSet.class);
                    RobotMapInfo robotMapInfo = robotMapInfos.get(mapSet.getMid());
                    ArrayList<MapSubSet> mapSetSubsets = mapSet.getSubsets();
                    if (robotMapInfo != null) {
                        for (MapSubSet oldSubSet : mapSetSubsets) {
                            if (oldSubSet.getMssid().equals(newSubSet.getMssid())) {
                                subSets.add(newSubSet);
                                // The matched element is replaced by the reply object. The "vw"
                                // and "mw" fetches instead copy only the value into the existing
                                // element.
                                Collections.replaceAll(mapSetSubsets, oldSubSet, newSubSet);
                            }
                        }
                        // From the first reply on, the map's area points at this set instead of
                        // the clone stored by handleMapSetResponse.
                        robotMapInfo.area = mapSet;
                        if (robotMapInfo.area.getSubsets().size() == subSets.size()) {
                            notifyListeners(1, 10);
                        }
                    }
                }
            });
        }
    }

    /**
     * Same flow as fetchAreaSubsets, for the "vw" set, except that each reply's value is copied
     * onto the matching existing subset. Action 12 follows once the count of matched replies
     * equals the number of subsets; for example, two subsets and two matching replies give a count
     * of 2 and one notification.
     */
    private void fetchVwallSubsets(final MapSet mapSet) {
        final ArrayList<MapSubSet> subSets = new ArrayList<>();
        if (mapSet.getSubsets() == null) {
            return;
        }
        for (MapSubSet subSet : mapSet.getSubsets()) {
            subSet.setMid(mapSet.getMid());
            subSet.setType("vw");
            subSet.setMsid(mapSet.getMsid());
            if (needsTypeMapping()) {
                subSet.setType(ResponseUtils.toPartCode("vw"));
            }
            ModuleObject object = new ModuleObject<>(new MQTTObject("getMapSubSet", subSet));
            this.launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
                @Override
                public void onError(int errorCode, String error) {

                }

                @Override
                public void onSuccess(String response) {
                    MapSubSet newSubSet = new Gson().fromJson(response, MapSubSet.class);
                    RobotMapInfo robotMapInfo = robotMapInfos.get(mapSet.getMid());
                    if (robotMapInfo != null) {
                        for (MapSubSet oldSubSet : mapSet.getSubsets()) {
                            if (oldSubSet.getMssid().equals(newSubSet.getMssid())) {
                                subSets.add(newSubSet);
                                oldSubSet.setValue(newSubSet.getValue());
                            }
                        }
                        robotMapInfo.vwall = mapSet;
                        if (robotMapInfo.vwall.getSubsets().size() == subSets.size()) {
                            notifyListeners(1, 12);
                        }
                    }
                }
            });
        }
    }

    /**
     * Same as fetchVwallSubsets, for the "mw" set, with action 14.
     */
    private void fetchMopForbidSubsets(final MapSet mapSet) {
        final ArrayList<MapSubSet> subSets = new ArrayList<>();
        if (mapSet.getSubsets() == null) {
            return;
        }
        for (MapSubSet subSet : mapSet.getSubsets()) {
            subSet.setMid(mapSet.getMid());
            subSet.setType("mw");
            subSet.setMsid(mapSet.getMsid());
            if (needsTypeMapping()) {
                subSet.setType(ResponseUtils.toPartCode("mw"));
            }
            ModuleObject object = new ModuleObject<>(new MQTTObject("getMapSubSet", subSet));
            this.launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
                @Override
                public void onError(int errorCode, String error) {

                }

                @Override
                public void onSuccess(String response) {
                    MapSubSet newSubSet = new Gson().fromJson(response, MapSubSet.class);
                    RobotMapInfo robotMapInfo = robotMapInfos.get(mapSet.getMid());
                    if (robotMapInfo != null) {
                        for (MapSubSet oldSubSet : mapSet.getSubsets()) {
                            if (oldSubSet.getMssid().equals(newSubSet.getMssid())) {
                                subSets.add(newSubSet);
                                oldSubSet.setValue(newSubSet.getValue());
                            }
                        }
                        robotMapInfo.mopForbidArea = mapSet;
                        if (robotMapInfo.mopForbidArea.getSubsets().size() == subSets.size()) {
                            //子集都已获取，刷新界面
                            notifyListeners(1, 14);
                        }
                    }
                }
            });
        }
    }

    /**
     * Saves a map info on the robot. act decides the event on both success and failure: "del"
     * reports action 15, and anything else reports action 0.
     */
    public void setCachedMapInfo(final RobotMapInfo robotMapInfo) {
        pendingMapInfos.clear();
        final String act = robotMapInfo.getAct();
        this.currentAct = act;
        Logger.e(TAG, "setMultilayerMap act=" + act);
        // Kept so the onCachedMapInfo push can report the same act. The push also notifies while
        // this entry is pending, so listeners may get the action from both the reply and the push.
        pendingMapInfos.add(robotMapInfo);
        ModuleObject object = new ModuleObject<>(new MQTTObject("setCachedMapInfo", robotMapInfo));
        this.launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
                if ("del".equals(act)) {
                    notifyListeners(0, 15);
                } else {
                    notifyListeners(0, 0);
                }
            }

            @Override
            public void onSuccess(String o) {
                if ("del".equals(act)) {
                    notifyListeners(1, 15);
                } else {
                    notifyListeners(1, 0);
                }
            }
        });
    }


    @Override
    public void sendRequest(String action, ResultCallback callback) {
        // Hands the action and callback to Dispatcher, with this view model as the channel.
        Dispatcher.dispatch(this, action, callback);
    }

    @Override
    public void receiveData(String action, String value) {
        // Single entry point for pushed data from the launcher; action names the payload and value
        // is its JSON.
        Logger.e(TAG, "name:" + action + "value:::" + value);
        // An empty value is skipped only for map image parts; the other branches parse value
        // without that check.
        if (("onMapInfo".equals(action) || "getMapInfo".equals(action))
                && !TextUtils.isEmpty(value)) {
            DeviceStatus status = new Gson().fromJson(value, DeviceStatus.class);
            if (needsTypeMapping()) {
                // The device key is turned back into its abbreviation first, so the "st" test
                // works in both modes.
                status.setDeviceKey(ResponseUtils.toStatusAbbr(status.getDeviceKey()));
            }
            // Key "st" marks the parts requested by requestWifiMapInfo; every other key, including
            // the "ol" key from requestMapInfo, goes to the main image assembly.
            if ("st".equals(status.getDeviceKey())) {
                //wifi图
                handleWifiMapInfoPDU(status);
            } else {
                //7D协议
                handle7DInfoPDU(status);
            }
        } else if ("getPos_V2".equals(action)) {
            Pos pos = new Gson().fromJson(value, Pos.class);
            // Uses the mid carried in the payload, whereas requestPos uses the mid it asked for.
            RobotMapInfo robotMapInfo = robotMapInfos.get(pos.getMid());
            if (robotMapInfo != null) {
                robotMapInfo.setPos(pos);
            }
            notifyListeners(1, 11);
        } else if ("onMapSet".equals(action)) {
            handleMapSetResponse(value);
        } else if ("getMapSubSet".equals(action)) {
            MapSubSet subSet = new Gson().fromJson(value, MapSubSet.class);
            if (subSet != null) {
                // Converted with toPartAbbr here even when needsTypeMapping() is false.
                subSet.setType(ResponseUtils.toPartAbbr(subSet.getType()));
                dispatchSubSet(subSet);
            }
        } else if ("setMapSubSet".equals(action)) {
            // Ignored unless mapping is on; pendingCallbacks only gets entries in that mode.
            if (needsTypeMapping()) {
                MapSubSet subSet = new Gson().fromJson(value, MapSubSet.class);
                if (subSet == null) {
                    return;
                }
                subSet.setType(ResponseUtils.toPartAbbr(subSet.getType()));
                String key = subSet.getAct() + subSet.getType();
                // A "mod" for an "ar" subset is reported as action 16 rather than through
                // pendingCallbacks.
                if ("mod".equals(subSet.getAct()) && "ar".equals(subSet.getType())) {
                    notifyListeners(1, 16);
                } else {
                    com.obrinex.module.multimap_v1.ResultCallback callback = pendingCallbacks.get(key);
                    if (callback != null) {
                        callback.onSuccess(subSet);
                        // Removed after use, so a second push with the same key finds nothing; a
                        // newer request with the same key will already have replaced the older
                        // callback.
                        pendingCallbacks.remove(key);
                    }
                }
            }
        } else if ("onCachedMapInfo".equals(action)) {
            multiMapInfos = new Gson().fromJson(value, MultiMapInfos.class);
            Logger.e(TAG, "receiveData MULTIMAPINFO_ON=");
            // pendingMapInfos holds the entry from setCachedMapInfo, so this push reports that act
            // as action 15 or 0. It is then cleared so later pushes don't repeat it.
            if (pendingMapInfos.size() > 0) {
                String act = pendingMapInfos.get(0).getAct();
                if ("del".equals(act)) {
                    notifyListeners(1, 15);
                } else {
                    notifyListeners(1, 0);
                }
                pendingMapInfos.clear();
            }
            if (multiMapInfos != null && multiMapInfos.getInfo() != null) {
                Iterator<RobotMapInfo> iterator = multiMapInfos.getInfo().iterator();
                while (iterator.hasNext()) {
                    RobotMapInfo robotMapInfo = iterator.next();
                    // Same built filter as loadCachedMapInfo.
                    if (robotMapInfo.getBuilt() != null && robotMapInfo.getBuilt() == 0) {
                        iterator.remove();
                    }
                }
            }

            // The parsed multiMapInfos must be non-null here, or this line throws
            // NullPointerException. multiMapState is created here if neither requestMultiMapState
            // nor setMultiMapEnable has set it yet.
            if (multiMapState == null) {
                multiMapState = new MultiMapState();
            }
            // The enable flag is copied from the map list, so isEnabled follows the pushed list.
            multiMapState.setEnable(multiMapInfos.getEnable());
            notifyListeners(1, 1);
        } else if ("getMapSet".equals(action)) {
            // A getMapSet push takes the same path as a request reply.
            handleMapSetResponse(value);
        } else if ("getCachedMapInfo".equals(action)) {
            Gson gson = new Gson();
            // Same handling as the loadCachedMapInfo reply: parse, drop unbuilt entries, then send
            // action 1.
            multiMapInfos = gson.fromJson(value, MultiMapInfos.class);
            if (multiMapInfos != null && multiMapInfos.getInfo() != null) {
                Iterator<RobotMapInfo> iterator = multiMapInfos.getInfo().iterator();
                while (iterator.hasNext()) {
                    RobotMapInfo robotMapInfo = iterator.next();
                    if (robotMapInfo.getBuilt() != null && robotMapInfo.getBuilt() == 0) {
                        iterator.remove();
                    }
                }
            }
            notifyListeners(1, 1);
        }
    }
}
