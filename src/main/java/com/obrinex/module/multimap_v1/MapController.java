/*
 * Keeps the app's copy of a robot's multi-floor maps and of each map's overlays: area,
 * virtual-wall, mop-forbid and AI-wall sets, plus robot and charger positions. It fetches them
 * over the module data channel and announces changes to registered MultimapCallback listeners.
 * Most requests wrap a command name and payload in ModuleObject<MQTTObject>, serialize it with
 * Gson and pass it to the launcher's data connector. Replies come back either in the per-request
 * ResultCallback or as named pushes through receiveData. Map images arrive as numbered chunks that
 * are buffered per map until complete, then decoded and stored in mapInfos, after which area sets
 * and positions are requested.
 */
package com.obrinex.module.multimap_v1;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.eco_tools.CodeConverter;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.module.multimap_v1.bean.Clean;
import com.obrinex.module.multimap_v1.bean.MapProfile;
import com.obrinex.module.multimap_v1.bean.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapState;
import com.obrinex.module.multimap_v1.bean.Pos;
import com.obrinex.module.multimap_v1.bean.RobotMapInfo;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.google.gson.Gson;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import app.robot.RobotState2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Implements DataChannel in both directions: receiveData takes named pushes from the launcher, and
 * sendRequest forwards outgoing data to Dispatcher.
 */
public class MapController implements DataChannel {
    private ModuleLauncher launcher;
    /**
     * Log tag used for every log line written here.
     */
    private String tag = "MultiMapVM";
    /**
     * 当前多层地图的设置
     */
    private MultiMapState multiMapState;
    /**
     * 当前多层地图的信息
     */
    private MultiMapInfos multiMapInfos;
    /**
     * Partly received main-map images, keyed by map name and then by chunk index (the chunk's
     * color value). An entry lives only until its map is complete or loadMultiMapInfos clears
     * everything.
     */
    private HashMap<String, HashMap<Integer, MapProfile>> mapChunks;
    /**
     * Same layout for the "st" map chunks. Entries are not removed when a map completes, only when
     * requestWifiMapInfo clears the whole map.
     */
    private HashMap<String, HashMap<Integer, MapProfile>> wifiChunks = new HashMap<>();
    private CleanInfo cleanInfo;
    /**
     * Assembled maps keyed by map id string. Until an id has been decoded here or added by
     * requestCacheMapInfo, the subset and position handlers find no entry for it and skip their
     * update.
     */
    protected HashMap<String, RobotMapInfo> mapInfos = new HashMap<>();
    private RobotInfoObject robotInfo;
    /**
     * May hold the same listener more than once, since addListener does not check.
     */
    private ArrayList<MultimapCallback> listeners = new ArrayList<>();
    private Handler handler;
    /**
     * Callbacks waiting for a pushed setMapSubSet reply, keyed by act followed by type
     * abbreviation, for example "modvw" or "delmw". Filled only while isTypeMapped is true;
     * receiveData removes an entry after calling it once.
     */
    private HashMap<String, com.obrinex.module.multimap_v1.ResultCallback> pendingCallbacks = new HashMap<>();
    /**
     * Act of the last saveMapInfo call, exposed through getCurrentAct.
     */
    private String currentAct;
    /**
     * Holds the info from the latest saveMapInfo, never more than one since that method clears it
     * before adding. A later onCachedMapInfo push reads its act to choose event 15 or 0, then
     * empties it.
     */
    private ArrayList<RobotMapInfo> pendingSetInfos = new ArrayList<>();

    public MapController() {
        // Listener events are posted through this handler so they run on the main thread, whatever
        // thread a response arrives on.
        handler = new Handler(Looper.getMainLooper());
        mapChunks = new HashMap<>();
        launcher = ModuleLauncher.getInstance();
        // From here on, pushes from the launcher reach receiveData.
        launcher.setDataReceiver(this);
    }

    /**
     * Requests each virtual-wall subset of mapSet separately and fills in values as replies
     * arrive. Each outgoing subset first gets the set's mid and msid and the "vw" type, numeric
     * when mapped, so the request names the exact subset. The fetched list is shared by all
     * callbacks of this call and counts replies across them: with three subsets, the third
     * matching reply makes fetched.size() equal 3 and event 12 is sent. A null subset list returns
     * without requesting or notifying.
     */
    private void loadVwallSubsets(final MapSet mapSet) {
        final ArrayList<MapSubSet> fetched = new ArrayList<>();
        ArrayList<MapSubSet> subsets = mapSet.getSubsets();
        if (subsets == null) {
            return;
        }
        for (MapSubSet subset : subsets) {
            subset.setMid(mapSet.getMid());
            subset.setType("vw");
            subset.setMsid(mapSet.getMsid());
            if (isTypeMapped()) {
                subset.setType(CodeConverter.typeAbbrevToNumber("vw"));
            }
            ModuleObject<MQTTObject> mo = new ModuleObject<>(new MQTTObject("getMapSubSet", subset));
            launcher.getDataConnector().request(new Gson().toJson(mo), new ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    MapSubSet received = new Gson().fromJson(response, MapSubSet.class);
                    RobotMapInfo robotMapInfo = mapInfos.get(mapSet.getMid());
                    if (robotMapInfo != null) {
                        ArrayList<MapSubSet> subsets = mapSet.getSubsets();
                        for (MapSubSet mapSubSet : subsets) {
                            // Replies are matched by mssid, and only the value is copied into the
                            // entry held by mapSet; the entry object itself is kept.
                            if (mapSubSet.getMssid().equals(received.getMssid())) {
                                fetched.add(received);
                                mapSubSet.setValue(received.getValue());
                            }
                        }
                        // Replaces the clone stored by handleMapSetResponse with mapSet, whose
                        // entries this loop fills in.
                        robotMapInfo.vwall = mapSet;
                        if (robotMapInfo.vwall.getSubsets().size() == fetched.size()) {
                            notifyListeners(1, 12);
                        }
                    }
                }

                // A failed subset request is ignored, so fetched stays below the subset count and
                // event 12 is not sent for this call.
                @Override
                public void onError(int err, String msg) {
                }
            });

        }
    }

    /**
     * True once RobotState2 reports ready. Most requests and replies here check it to decide
     * whether type and description codes travel as numbers, via CodeConverter, or as
     * abbreviations.
     */
    private boolean isTypeMapped() {
        return RobotState2.getInstance().isReady();
    }

    /**
     * Routes a pushed subset to the merge method for its set. The type must already be an
     * abbreviation; any other type, including "svw", is dropped.
     */
    private void dispatchSubSet(MapSubSet subSet) {
        String type = subSet.getType();
        if ("vw".equals(type)) {
            setVwallSubSet(subSet);
        } else if ("ar".equals(type)) {
            setAreaSubSet(subSet);
        } else if ("mw".equals(type)) {
            setMopForbidSubSet(subSet);
        }
    }

    /**
     * Buffers one chunk of a main-map image and, when the map's last chunk arrives, rebuilds the
     * image and stores it. Chunks are keyed by getColor() as their index, so a repeated index
     * replaces the earlier chunk without raising the count. For example, with getAreaCount() of 3,
     * chunks 2, 0 and 1 can arrive in any order; the third makes the group size 3, and the
     * payloads are joined in index order 0, 1, 2 before decoding.
     */
    private void onMapInfoChunk(MapProfile map) {
        if (map == null) {
            return;
        }
        String mapName = map.getMapName();
        if (TextUtils.isEmpty(mapName)) {
            return;
        }
        HashMap<Integer, MapProfile> group = mapChunks.get(mapName);
        if (group == null) {
            group = new HashMap<>();
            group.put(map.getColor(), map);
            mapChunks.put(mapName, group);
        } else {
            group.put(map.getColor(), map);
        }
        // The group is dropped once complete, so a later push of the same map starts anew.
        if (map.getAreaCount() != group.size()) {
            return;
        }
        mapChunks.remove(mapName);
        StringBuffer sb = new StringBuffer();
        // Joining goes by index, not arrival order, which is why chunks are stored in a map keyed
        // by index.
        for (int i = 0; i < map.getAreaCount(); i++) {
            sb.append(group.get(i).getIconPath());
        }
        EcoLogger.log(tag, "onMulitMapInfp: index:" + mapName + "======" + sb.toString());
        // An empty or failed decode is logged, and the map is neither stored nor announced.
        byte[] data = DataParseUtil.decode7zData(sb.toString());
        if (data == null || data.length == 0) {
            EcoLogger.log(tag, "Mulitimap:data bytes is null");
            return;
        }
        MapInfo mapInfo = new MapInfo();
        // mapName must be a decimal integer string, since Integer.parseInt throws
        // NumberFormatException otherwise.
        mapInfo.mapId = Integer.parseInt(mapName);
        mapInfo.init(map.getRoomCount(), map.getCleanMode());
        mapInfo.UpdateMapBuffer(data);
        mapInfo.pixelWidth = map.getScale();
        RobotMapInfo robotMapInfo = null;
        // If the cached map list names this map, that entry gains the decoded image and keeps its
        // other fields. Otherwise a bare entry holding only mid and image is created.
        if (multiMapInfos != null && multiMapInfos.getInfo() != null) {
            for (RobotMapInfo mapInfo1 : multiMapInfos.getInfo()) {
                if (mapName.equals(mapInfo1.getMid())) {
                    robotMapInfo = mapInfo1;
                    robotMapInfo.setMapInfo(mapInfo);
                }
            }
        }
        if (robotMapInfo == null) {
            robotMapInfo = new RobotMapInfo();
            robotMapInfo.setMid(mapName);
            robotMapInfo.setMapInfo(mapInfo);
        }
        robotMapInfo.setItemType(0);
        // put replaces any earlier entry for the same map, so a re-sent map overwrites its old
        // image.
        mapInfos.put(mapName, robotMapInfo);
        notifyListeners(1, 5);
        EcoLogger.log(tag, "=====onMulitMapInfp======" + mapInfos.size());
        // Without a cached list there is nothing to wait for, so overlays for this map are fetched
        // at once. With a list, overlays for all listed maps are requested together only when the
        // decoded count matches it. With two listed maps, the first decode does nothing and the
        // second requests area sets and positions for both.
        if (multiMapInfos == null || multiMapInfos.getInfo() == null) {
            requestAreaMapSet(mapName);
            requestPos(mapName);
        } else {
            if (mapInfos.size() == multiMapInfos.getInfo().size()) {
                EcoLogger.log(tag, "=====onMulitMapInfp====获取机器位置和区域数据==");
                for (RobotMapInfo info : multiMapInfos.getInfo()) {
                    requestAreaMapSet(info.getMid());
                    requestPos(info.getMid());
                }
            }
        }
    }


    /**
     * Assembles the "st" image of a map the same way as onMapInfoChunk and attaches it as the
     * Wi-Fi map of the existing mapInfos entry. If no entry exists for that map, the decoded image
     * is discarded, yet event 13 is still sent.
     */
    private void onWifiMapChunk(MapProfile map) {
        if (map == null) {
            return;
        }
        String mapName = map.getMapName();
        if (TextUtils.isEmpty(mapName)) {
            return;
        }
        HashMap<Integer, MapProfile> group = wifiChunks.get(mapName);
        if (group == null) {
            group = new HashMap<>();
            group.put(map.getColor(), map);
            wifiChunks.put(mapName, group);
        } else {
            group.put(map.getColor(), map);
        }
        // The completed group stays in wifiChunks, so a further chunk for the same map after
        // completion reassembles and decodes it again.
        if (map.getAreaCount() != group.size()) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < map.getAreaCount(); i++) {
            sb.append(group.get(i).getIconPath());
        }
        byte[] data = DataParseUtil.decode7zData(sb.toString());
        if (data == null || data.length == 0) {
            EcoLogger.log(tag, "Mulitimap:data bytes is null");
            return;
        }
        MapInfo mapInfo = new MapInfo();
        mapInfo.mapId = Integer.parseInt(mapName);
        mapInfo.init(map.getRoomCount(), map.getCleanMode());
        mapInfo.UpdateMapBuffer(data);
        mapInfo.pixelWidth = map.getScale();
        RobotMapInfo robotMapInfo = mapInfos.get(mapName);
        if (robotMapInfo != null) {
            robotMapInfo.setWifiMap(mapInfo);
        }
        notifyListeners(1, 13);
    }

    /**
     * Merges a pushed area subset into its map's stored area set and sends event 10 once every
     * previously known entry carries a value. Nothing happens until handleMapSetResponse has given
     * the map an area set. When the set has no subset list yet, a new list holding only this
     * subset is stored and no event is sent.
     */
    private void setAreaSubSet(MapSubSet received) {
        RobotMapInfo robotMapInfo = mapInfos.get(received.getMid());
        EcoLogger.log(tag, "=====setAreaMapSubSet======" + mapInfos.size());
        if (robotMapInfo == null) {
            return;
        }
        if (robotMapInfo.area == null) {
            return;
        }
        ArrayList<MapSubSet> subsets = robotMapInfo.area.getSubsets();
        if (subsets == null) {
            subsets = new ArrayList<>();
            subsets.add(received);
            robotMapInfo.area.setSubsets(subsets);
        } else {
            boolean isSame = false;
            boolean allReceived = true;
            for (MapSubSet subSet : subsets) {
                if (subSet.getMssid().equals(received.getMssid())) {
                    // Collections.replaceAll swaps elements through List.set, which does not
                    // change the list size, so it is allowed inside this for-each loop. A
                    // structural add here would throw ConcurrentModificationException, which is
                    // why the add waits until after the loop.
                    Collections.replaceAll(subsets, subSet, received);
                    isSame = true;
                }
                // This check looks at the entries as they are after this merge.
                if (TextUtils.isEmpty(subSet.getMssid().equals(received.getMssid()) ? received.getValue() : subSet.getValue())) {
                    allReceived = false;
                }
            }
            // A subset with an unknown mssid is appended here, so it was not part of the
            // completeness check above.
            if (!isSame) {
                subsets.add(received);
            }
            if (allReceived) {
                notifyListeners(1, 10);
            }
        }
    }

    /**
     * Same merge as setAreaSubSet, applied to the mop-forbid set, with completion announced as
     * event 14.
     */
    private void setMopForbidSubSet(MapSubSet received) {
        RobotMapInfo robotMapInfo = mapInfos.get(received.getMid());
        if (robotMapInfo == null) {
            return;
        }
        if (robotMapInfo.mopForbidArea == null) {
            return;
        }
        ArrayList<MapSubSet> subsets = robotMapInfo.mopForbidArea.getSubsets();
        if (subsets == null) {
            subsets = new ArrayList<>();
            subsets.add(received);
            robotMapInfo.mopForbidArea.setSubsets(subsets);
        } else {
            boolean isSame = false;
            boolean allReceived = true;
            for (MapSubSet subSet : subsets) {
                if (subSet.getMssid().equals(received.getMssid())) {
                    Collections.replaceAll(subsets, subSet, received);
                    isSame = true;
                }
                if (TextUtils.isEmpty(subSet.getMssid().equals(received.getMssid()) ? received.getValue() : subSet.getValue())) {
                    allReceived = false;
                }
            }
            if (!isSame) {
                subsets.add(received);
            }
            if (allReceived) {
                notifyListeners(1, 14);
            }
        }

    }

    /**
     * Same merge applied to the virtual-wall set, with completion announced as event 12, the same
     * code loadVwallSubsets sends.
     */
    private void setVwallSubSet(MapSubSet received) {
        RobotMapInfo robotMapInfo = mapInfos.get(received.getMid());
        if (robotMapInfo == null) {
            return;
        }
        if (robotMapInfo.vwall == null) {
            return;
        }
        ArrayList<MapSubSet> subsets = robotMapInfo.vwall.getSubsets();
        if (subsets == null) {
            subsets = new ArrayList<>();
            subsets.add(received);
            robotMapInfo.vwall.setSubsets(subsets);
        } else {
            boolean isSame = false;
            boolean allReceived = true;
            for (MapSubSet subSet : subsets) {
                if (subSet.getMssid().equals(received.getMssid())) {
                    Collections.replaceAll(subsets, subSet, received);
                    isSame = true;
                }
                if (TextUtils.isEmpty(subSet.getMssid().equals(received.getMssid()) ? received.getValue() : subSet.getValue())) {
                    allReceived = false;
                }
            }
            if (!isSame) {
                subsets.add(received);
            }
            if (allReceived) {
                notifyListeners(1, 12);
            }
        }
    }

    /**
     * Requests each area subset as loadVwallSubsets does, with type "ar" and completion event 10.
     * Unlike the wall and mop variants, a matching reply replaces the entry object in mapSet's
     * list instead of copying only its value, so the reply's other fields also end up in the
     * stored set.
     */
    private void loadAreaSubSets(final MapSet mapSet) {
        final ArrayList<MapSubSet> fetched = new ArrayList<>();
        ArrayList<MapSubSet> subsets = mapSet.getSubsets();
        if (subsets == null) {
            return;
        }
        for (MapSubSet subset : subsets) {
            subset.setMid(mapSet.getMid());
            subset.setType("ar");
            subset.setMsid(mapSet.getMsid());
            if (isTypeMapped()) {
                subset.setType(CodeConverter.typeAbbrevToNumber("ar"));
            }
            ModuleObject<MQTTObject> mo = new ModuleObject<>(new MQTTObject("getMapSubSet", subset));
            launcher.getDataConnector().request(new Gson().toJson(mo), new ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    EcoLogger.log(tag, "getAreaMapSubSet:" + response);
                    MapSubSet received = new Gson().fromJson(response, MapSubSet.class);
                    RobotMapInfo robotMapInfo = mapInfos.get(mapSet.getMid());
                    ArrayList<MapSubSet> subsets = mapSet.getSubsets();
                    if (robotMapInfo != null) {
                        for (MapSubSet mapSubSet : subsets) {
                            if (mapSubSet.getMssid().equals(received.getMssid())) {
                                fetched.add(received);
                                // Replacing through List.set inside the for-each is allowed
                                // because the list size does not change.
                                Collections.replaceAll(subsets, mapSubSet, received);
                            }
                        }
                        robotMapInfo.area = mapSet;
                        if (robotMapInfo.area.getSubsets().size() == fetched.size()) {
                            notifyListeners(1, 10);
                        }
                    }
                }

                @Override
                public void onError(int err, String msg) {
                }
            });

        }
    }

    /**
     * Asks for one map set; the reply goes through handleMapSetResponse. When mapped, the passed
     * set's type is overwritten with its numeric code, so the object no longer carries the
     * abbreviation afterwards.
     */
    private void requestMapSet(final MapSet mapSet) {
        if (isTypeMapped()) {
            String type = CodeConverter.typeAbbrevToNumber(mapSet.getType());
            mapSet.setType(type);
        }
        ModuleObject<MQTTObject> moduleObject = new ModuleObject<>(new MQTTObject("getMapSet", mapSet));
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                handleMapSetResponse(response);
            }

            @Override
            public void onError(int err, String msg) {
            }
        });
    }

    /**
     * Handles a map set from either a request reply or a pushed onMapSet/getMapSet, so both paths
     * behave the same. The type is turned back into an abbreviation first, since the branches
     * compare against "ar", "vw" and "mw"; any other type is ignored. A clone is stored on the map
     * at once, which also lets the merge methods accept pushed subsets for it. The load method
     * then fetches each subset and later stores the original mapSet in the clone's place.
     */
    private void handleMapSetResponse(String response) {
        MapSet mapSet = new Gson().fromJson(response, MapSet.class);
        if (mapSet == null) {
            return;
        }
        if (isTypeMapped()) {
            mapSet.setType(CodeConverter.numberToTypeAbbrev(mapSet.getType()));
        }
        if ("ar".equals(mapSet.getType())) {
            RobotMapInfo mapInfo = mapInfos.get(mapSet.getMid());
            if (mapInfo != null) {
                mapInfo.area = mapSet.clone();
            }
            // The subset loads run even when mapInfos has no entry for this map, but their replies
            // only update an existing entry.
            loadAreaSubSets(mapSet);
        } else if ("vw".equals(mapSet.getType())) {
            RobotMapInfo mapInfo = mapInfos.get(mapSet.getMid());
            if (mapInfo != null) {
                mapInfo.vwall = mapSet.clone();
            }
            loadVwallSubsets(mapSet);
        } else if ("mw".equals(mapSet.getType())) {
            RobotMapInfo mapInfo = mapInfos.get(mapSet.getMid());
            if (mapInfo != null) {
                mapInfo.mopForbidArea = mapSet.clone();
            }
            loadMopSubSets(mapSet);
        }
    }

    /**
     * Mop-forbid counterpart of loadVwallSubsets: type "mw", values copied into mapSet's entries
     * by mssid, mapSet stored as mopForbidArea, and event 14 once the number of matching replies
     * equals the number of subsets.
     */
    private void loadMopSubSets(final MapSet mapSet) {
        final ArrayList<MapSubSet> fetched = new ArrayList<>();
        ArrayList<MapSubSet> subsets = mapSet.getSubsets();
        if (subsets == null) {
            return;
        }
        for (MapSubSet subset : subsets) {
            subset.setMid(mapSet.getMid());
            subset.setType("mw");
            subset.setMsid(mapSet.getMsid());
            if (isTypeMapped()) {
                subset.setType(CodeConverter.typeAbbrevToNumber("mw"));
            }
            ModuleObject<MQTTObject> mo = new ModuleObject<>(new MQTTObject("getMapSubSet", subset));
            launcher.getDataConnector().request(new Gson().toJson(mo), new ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    MapSubSet received = new Gson().fromJson(response, MapSubSet.class);
                    RobotMapInfo robotMapInfo = mapInfos.get(mapSet.getMid());
                    if (robotMapInfo != null) {
                        ArrayList<MapSubSet> subsets = mapSet.getSubsets();
                        for (MapSubSet mapSubSet : subsets) {
                            if (mapSubSet.getMssid().equals(received.getMssid())) {
                                fetched.add(received);
                                mapSubSet.setValue(received.getValue());
                            }
                        }
                        robotMapInfo.mopForbidArea = mapSet;
                        if (robotMapInfo.mopForbidArea.getSubsets().size() == fetched.size()) {
                            notifyListeners(1, 14);
                        }
                    }
                }

                @Override
                public void onError(int err, String msg) {
                }
            });

        }
    }

    /**
     * Starts a fresh download of the "st" map image for mid; clearing wifiChunks first keeps
     * chunks from an earlier download out of the new assembly. The reply callback only logs. The
     * image is processed only when its chunks come through receiveData, where the "st" description
     * routes them to onWifiMapChunk.
     */
    public void requestWifiMapInfo(final String mid) {
        wifiChunks.clear();
        MapProfile profile = new MapProfile();
        profile.setMapDesc("st");
        if (isTypeMapped()) {
            profile.setMapDesc(CodeConverter.shortCodeToNumber("st"));
        }
        profile.setMapName(mid);
        ModuleObject<MQTTObject> mo = new ModuleObject<>(new MQTTObject("getMapInfo", profile));
        launcher.getDataConnector().request(new Gson().toJson(mo), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                EcoLogger.log(tag, "多层地图数据 wifi数据" + response);
            }

            @Override
            public void onError(int err, String msg) {
            }
        });

    }


    /**
     * Requests the charger and robot positions for one map with getPos_V2. The parsed Pos is
     * stored on the map entry when one exists, and event 11 is sent either way. Pushed getPos_V2
     * data is handled the same way in receiveData, but keyed by the mid inside the Pos.
     */
    public void requestPos(final String mid) {
        String[] array = {"chargePos", "deebotPos"};
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", array);
        params.put("mid", mid);
        ModuleObject<MQTTObject> mo = new ModuleObject<>(new MQTTObject("getPos_V2", params));
        launcher.getDataConnector().request(new Gson().toJson(mo), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                EcoLogger.log(tag, "getPos:" + response);
                Pos pos = new Gson().fromJson(response, Pos.class);
                RobotMapInfo robotMapInfo = mapInfos.get(mid);
                if (robotMapInfo != null) {
                    robotMapInfo.setPos(pos);
                }
                notifyListeners(1, 11);
            }

            @Override
            public void onError(int err, String msg) {
            }
        });
    }

    /**
     * Asks the module for robot info and returns the robotInfo field as it stands when request
     * returns. The reply is written to the field inside the callback, so if it arrives later, only
     * later reads such as getRobotInfo see it.
     */
    public RobotInfoObject fetchRobotInfo() {
        ModuleDataObject dataObject = new ModuleDataObject("robot", "robot_info");
        ModuleObject<ModuleDataObject> mo = new ModuleObject<>(dataObject);
        launcher.getDataConnector().request(new Gson().toJson(mo), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                robotInfo = new Gson().fromJson(response, RobotInfoObject.class);
            }

            @Override
            public void onError(int err, String msg) {
            }
        });
        return robotInfo;
    }

    /**
     * Loads one cached map image from module data and turns it into a ready entry: index 0;
     * status, using and built set to 1; a localized temporary name; keyed by the map id as a
     * string. Its area set is requested right away, and event 17 reports the new entry. Nothing is
     * stored or announced when the reply parses to null.
     */
    public void requestCacheMapInfo() {
        ModuleDataObject dataObject = new ModuleDataObject("get_cache_data", "CALCED_main_mapinfo_data");
        ModuleObject<ModuleDataObject> mo = new ModuleObject<>(dataObject);
        launcher.getDataConnector().request(new Gson().toJson(mo), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                MapInfo map = new Gson().fromJson(response, MapInfo.class);
                if (map != null) {
                    RobotMapInfo robotMapInfo = new RobotMapInfo();
                    robotMapInfo.setIndex(0);
                    robotMapInfo.setStatus(1);
                    robotMapInfo.setUsing(1);
                    robotMapInfo.setBuilt(1);
                    robotMapInfo.setMid(String.valueOf(map.mapId));
                    robotMapInfo.setTemporaryName(MultiLangBuilder.getProvider().getString("robotlanid_10003"));
                    robotMapInfo.setMapInfo(map);
                    mapInfos.put(String.valueOf(map.mapId), robotMapInfo);
                    requestAreaMapSet(String.valueOf(map.mapId));
                    // notifyListeners posts to the main thread itself, so this adds a second hop
                    // before listeners see event 17.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            notifyListeners(1, 17);
                        }
                    });
                }
            }

            @Override
            public void onError(int err, String msg) {
            }
        });
    }

    /**
     * Works like fetchRobotInfo for the cached clean info. An error reply sets the field to null
     * instead of keeping an older value.
     */
    public CleanInfo fetchCleanInfo() {
        ModuleDataObject dataObject = new ModuleDataObject("get_cache_data", "CALCED_cleaninfo");
        ModuleObject<ModuleDataObject> mo = new ModuleObject<>(dataObject);
        launcher.getDataConnector().request(new Gson().toJson(mo), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                cleanInfo = gson.fromJson(response, CleanInfo.class);
            }

            @Override
            public void onError(int err, String msg) {
                cleanInfo = null;
            }
        });
        return cleanInfo;
    }

    /**
     * Requests the "vw" set of one map; the reply drives loadVwallSubsets and event 12.
     */
    public void requestVwallSet(String mid) {
        MapSet mapSet = new MapSet();
        mapSet.setType("vw");
        mapSet.setMid(mid);
        requestMapSet(mapSet);
    }

    public RobotInfoObject getRobotInfo() {
        return robotInfo;
    }

    /**
     * Sends a changed subset with act "mod" and, on success, copies its value into the matching
     * entry of the cached virtual-wall or mop-forbid set. The type abbreviation is saved in
     * subSetType before the mapped branch replaces it with the numeric code. The callback key, for
     * example "modvw", is also built from the abbreviation, because receiveData converts the
     * pushed reply's type back before looking it up. For types other than "vw" and "mw", the local
     * list stays empty and nothing is updated, but the callback still gets onSuccess(null).
     */
    public void modSubSet(MapSubSet subSet, final com.obrinex.module.multimap_v1.ResultCallback<MapSubSet> callback) {
        subSet.setAct("mod");
        final String subSetType = subSet.getType();
        if (isTypeMapped()) {
            String act = subSet.getAct();
            String type = subSet.getType();
            String key = act + type;
            pendingCallbacks.put(key, callback);
            subSet.setType(CodeConverter.typeAbbrevToNumber(subSet.getType()));
        }
        ModuleObject<MQTTObject> mo = new ModuleObject<>(new MQTTObject("setMapSubSet", subSet));
        launcher.getDataConnector().request(new Gson().toJson(mo), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                EcoLogger.log(tag, "modVwall:" + response);
                RobotMapInfo info = mapInfos.get(subSet.getMid());
                if (info != null) {
                    ArrayList<MapSubSet> subsets = new ArrayList<>();
                    if ("vw".equals(subSetType)) {
                        subsets = info.getVwall().getSubsets();
                    } else if ("mw".equals(subSetType)) {
                        subsets = info.getMopForbidArea().getSubsets();
                    }
                    for (MapSubSet set : subsets) {
                        if (set.getMssid().equals(subSet.getMssid())) {
                            set.setValue(subSet.getValue());
                            // Only the first entry with that mssid is updated.
                            break;
                        }
                    }
                }
                callback.onSuccess(null);
            }

            @Override
            public void onError(int err, String msg) {
                callback.onFail(err, msg);
            }
        });
    }

    /**
     * Delivers one event to every listener on the main thread. Type 1 means success and calls
     * onRobotEvent; any other value, such as 0 or the 2 used by requestCachedMapInfo, calls
     * onRobotError. valueType is the event code, for example 5 for an assembled map image, 11 for
     * positions or 12 for virtual walls.
     */
    public void notifyListeners(final int type, final int valueType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners != null && listeners.size() > 0) {
                    for (MultimapCallback listener : listeners) {
                        if (type == 1) {
                            listener.onRobotEvent(valueType);
                        } else {
                            listener.onRobotError(valueType);
                        }
                    }
                }
            }

        });

    }

    /**
     * Removes one occurrence, so a listener added twice stays registered once.
     */
    public void removeListener(MultimapCallback listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Sends a subset as given, without setting its act, and reports the outcome as event 16 or
     * error 16. When mapped, the subset's type field is converted in place to the numeric code.
     */
    public void saveSubSet(final MapSubSet mapSubSet) {
        if (isTypeMapped()) {
            mapSubSet.setType(CodeConverter.typeAbbrevToNumber(mapSubSet.getType()));
        }
        ModuleObject<MQTTObject> moduleObject = new ModuleObject<>(new MQTTObject("setMapSubSet", mapSubSet));
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                notifyListeners(1, 16);
            }

            @Override
            public void onError(int err, String msg) {
                notifyListeners(0, 16);
            }
        });

    }

    /**
     * No duplicate check, so a listener added twice receives each event twice.
     */
    public void addListener(MultimapCallback listener) {
        listeners.add(listener);
    }

    /**
     * Sends the on/off switch as 1 or 0. The local multiMapState is replaced only after success,
     * so isMultiMapEnabled keeps the old value until then; the outcome is event 4 or error 4.
     */
    public void setMultiMapEnabled(boolean enable) {
        final MultiMapState state = new MultiMapState();
        state.setEnable(enable ? 1 : 0);
        ModuleObject<MQTTObject> moduleObject = new ModuleObject<>(new MQTTObject("setMultiMapState", state));
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                multiMapState = state;
                notifyListeners(1, 4);
            }

            @Override
            public void onError(int err, String msg) {
                notifyListeners(0, 4);
            }
        });

    }

    /**
     * Saves a map's cached info. The act is captured before the request so the outcome can be
     * reported as 15 for "del" and 0 for anything else. The info is also kept in pendingSetInfos
     * so that an onCachedMapInfo push reports the same code; that push then empties the list.
     */
    public void saveMapInfo(RobotMapInfo robotMapInfo) {
        pendingSetInfos.clear();
        final String act = robotMapInfo.getAct();
        currentAct = act;
        EcoLogger.log(tag, "setMultilayerMap act=" + act);
        pendingSetInfos.add(robotMapInfo);
        ModuleObject<MQTTObject> moduleObject = new ModuleObject<>(new MQTTObject("setCachedMapInfo", robotMapInfo));
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                if ("del".equals(act)) {
                    notifyListeners(1, 15);
                } else {
                    notifyListeners(1, 0);
                }
            }

            @Override
            public void onError(int err, String msg) {
                if ("del".equals(act)) {
                    notifyListeners(0, 15);
                } else {
                    notifyListeners(0, 0);
                }
            }
        });
    }

    /**
     * Sends a clean command; neither the reply nor an error is acted on.
     */
    public void startClean(Clean clean) {
        ModuleObject<MQTTObject> moduleObject = new ModuleObject<>(new MQTTObject("clean", clean));
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(int err, String msg) {
            }
        });
    }

    /**
     * Adds a subset with act "add" and, on success, appends the reply to the cached virtual-wall
     * or mop-forbid set chosen by the subset's original type. The pending key is always "addvw",
     * whatever the type. The reply is given the value that was sent, so the cached entry combines
     * the sent value with the reply's other fields.
     */
    public void addVwallSubSet(final MapSubSet subSet, final com.obrinex.module.multimap_v1.ResultCallback<MapSubSet> callback) {
        subSet.setAct("add");
        final String subSetType = subSet.getType();
        if (isTypeMapped()) {
            String key = "addvw";
            pendingCallbacks.put(key, callback);
            subSet.setType(CodeConverter.typeAbbrevToNumber(subSet.getType()));
        }
        ModuleObject<MQTTObject> mo = new ModuleObject<>(new MQTTObject("setMapSubSet", subSet));
        launcher.getDataConnector().request(new Gson().toJson(mo), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                MapSubSet received = new Gson().fromJson(response, MapSubSet.class);
                received.setValue(subSet.getValue());
                RobotMapInfo info = mapInfos.get(subSet.getMid());
                if (info != null) {
                    MapSet set = null;
                    if ("vw".equals(subSetType)) {
                        set = info.getVwall();

                    } else if ("mw".equals(subSetType)) {
                        set = info.getMopForbidArea();
                    }
                    // When the map has no such set, or the set has no subset list, a new set
                    // holding only this subset is built with count 1 and stored in its place.
                    if (set != null && set.getSubsets() != null) {
                        set.getSubsets().add(received);
                    } else {
                        set = new MapSet();
                        set.setMid(subSet.getMid());
                        set.setMsid(subSet.getMsid());
                        set.setCount(1);
                        ArrayList<MapSubSet> subsets = new ArrayList<>();
                        subsets.add(received);
                        set.setSubsets(subsets);
                    }
                    if ("vw".equals(subSetType)) {
                        info.vwall = set;
                    } else if ("mw".equals(subSetType)) {
                        info.mopForbidArea = set;
                    }
                }
                callback.onSuccess(received);
            }

            @Override
            public void onError(int err, String msg) {
                callback.onFail(err, msg);
            }
        });
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Deletes a subset with act "del" and, on success, removes the first cached entry with the
     * same mssid from the virtual-wall or mop-forbid set. Callback keys follow modSubSet, for
     * example "delmw". The iterator's remove is used because removing from the list directly while
     * iterating would throw ConcurrentModificationException.
     */
    public void delSubSet(final MapSubSet subSet, final com.obrinex.module.multimap_v1.ResultCallback callback) {
        subSet.setAct("del");
        final String subSetType = subSet.getType();
        if (isTypeMapped()) {
            String act = subSet.getAct();
            String type = subSet.getType();
            String key = act + type;
            pendingCallbacks.put(key, callback);
            subSet.setType(CodeConverter.typeAbbrevToNumber(subSet.getType()));
        }
        ModuleObject<MQTTObject> mo = new ModuleObject<>(new MQTTObject("setMapSubSet", subSet));
        launcher.getDataConnector().request(new Gson().toJson(mo), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                EcoLogger.log(tag, "delVwall:" + response);
                RobotMapInfo info = mapInfos.get(subSet.getMid());
                if (info != null) {
                    MapSet set = null;
                    if ("vw".equals(subSetType)) {
                        set = info.getVwall();
                    } else if ("mw".equals(subSetType)) {
                        set = info.getMopForbidArea();
                    }
                    if (set != null && set.getSubsets() != null) {
                        Iterator<MapSubSet> it = set.getSubsets().iterator();
                        while (it.hasNext()) {
                            MapSubSet set1 = it.next();
                            if (set1.getMssid().equals(subSet.getMssid())) {
                                it.remove();
                                break;
                            }
                        }
                    }
                }
                callback.onSuccess(null);
            }

            @Override
            public void onError(int err, String msg) {
                callback.onFail(err, msg);

            }
        });
    }

    /**
     * Fetches the "svw" set of a map and then each of its subsets, reporting through the callback
     * rather than to listeners. The "svw" type is sent as is, without the numeric conversion the
     * other sets use. A clone becomes the map's aivwall, and subset replies replace entries in
     * that clone. With no subsets, the callback gets onSuccess(null) at once.
     */
    public void requestAiVwallMapSet(String mid, final com.obrinex.module.multimap_v1.ResultCallback callback) {
        final MapSet mapSet = new MapSet();
        mapSet.setType("svw");
        mapSet.setMid(mid);
        ModuleObject<MQTTObject> moduleObject = new ModuleObject<>(new MQTTObject("getMapSet", mapSet));
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                MapSet mapSet = new Gson().fromJson(response, MapSet.class);
                RobotMapInfo info = mapSet != null ? mapInfos.get(mapSet.getMid()) : null;
                if (info != null && mapSet != null) {
                    info.aivwall = mapSet.clone();
                }
                if (mapSet == null || mapSet.getSubsets() == null || mapSet.getSubsets().size() <= 0) {
                    callback.onSuccess(null);
                    return;
                }
                for (MapSubSet subSet : mapSet.getSubsets()) {
                    subSet.setMid(mapSet.getMid());
                    subSet.setType("svw");
                    subSet.setMsid(mapSet.getMsid());
                    ModuleObject<MQTTObject> moduleObject = new ModuleObject<>(new MQTTObject("getMapSubSet", subSet));
                    launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
                        @Override
                        public void onSuccess(String response) {
                            MapSubSet subSet = new Gson().fromJson(response, MapSubSet.class);
                            RobotMapInfo info = mapInfos.get(mapSet.getMid());
                            if (subSet == null || info == null) {
                                return;
                            }
                            // Entries are replaced in aivwall's list, the clone, not in mapSet, so
                            // completion is judged on what the map entry holds.
                            ArrayList<MapSubSet> subsets = info.getAivwall().getSubsets();
                            for (MapSubSet set : subsets) {
                                if (set.getMssid().equals(subSet.getMssid())) {
                                    Collections.replaceAll(subsets, set, subSet);
                                }
                            }
                            // The callback fires once every entry has a non-empty value. With two
                            // subsets, the first reply leaves one entry empty and nothing happens;
                            // the second completes the set and onSuccess(null) is called. Each
                            // failed subset request calls onFail separately.
                            boolean allReceived = true;
                            for (MapSubSet set : subsets) {
                                if (TextUtils.isEmpty(set.getValue())) {
                                    allReceived = false;
                                }
                            }
                            if (allReceived) {
                                callback.onSuccess(null);
                            }
                        }

                        @Override
                        public void onError(int err, String msg) {
                            callback.onFail(err, msg);
                        }
                    });
                }

            }

            @Override
            public void onError(int err, String msg) {
                callback.onFail(err, msg);
            }
        });
    }


    /**
     * Requests the "ar" set of one map; replies go through handleMapSetResponse to loadAreaSubSets
     * and event 10.
     */
    public void requestAreaMapSet(String mid) {
        MapSet mapSet = new MapSet();
        mapSet.setType("ar");
        mapSet.setMid(mid);
        requestMapSet(mapSet);
    }

    public String getCurrentAct() {
        return currentAct;
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers are seen by every
     * handler here.
     */
    public HashMap<String, RobotMapInfo> getMapInfos() {
        return mapInfos;
    }

    /**
     * Entry point for named pushes from the launcher: dataName selects the handler, and dataValue
     * carries the JSON.
     */
    @Override
    public void receiveData(String dataName, String dataValue) {
        EcoLogger.log(tag, "name:" + dataName + "value:::" + dataValue);
        /*多层地图的信息*/
        if ("onMapInfo".equals(dataName) || "getMapInfo".equals(dataName)) {
            if (TextUtils.isEmpty(dataValue)) {
                return;
            }
            MapProfile map = new Gson().fromJson(dataValue, MapProfile.class);
            // The description is turned back into a short code before the comparison with "st";
            // chunks with any other description go to the main-map assembly.
            if (isTypeMapped()) {
                map.setMapDesc(CodeConverter.numberToShortCode(map.getMapDesc()));
            }
            if ("st".equals(map.getMapDesc())) {
                onWifiMapChunk(map);
            } else {
                onMapInfoChunk(map);
            }

        } else if ("onCachedMapInfo".equals(dataName)) {
            multiMapInfos = new Gson().fromJson(dataValue, MultiMapInfos.class);
            EcoLogger.log(tag, "receiveData MULTIMAPINFO_ON=");
            // This push completes a pending saveMapInfo: its act picks event 15 for "del" or 0
            // otherwise. The list is then emptied so the same save is not reported again by a
            // later push.
            if (pendingSetInfos.size() > 0) {
                if ("del".equals(pendingSetInfos.get(0).getAct())) {
                    notifyListeners(1, 15);
                } else {
                    notifyListeners(1, 0);
                }
                pendingSetInfos.clear();
            }
            if (multiMapInfos != null && multiMapInfos.getInfo() != null) {
                Iterator<RobotMapInfo> iterator = multiMapInfos.getInfo().iterator();
                while (iterator.hasNext()) {
                    RobotMapInfo info = iterator.next();
                    // Maps with built equal to 0 are dropped; entries with a null built value are
                    // kept.
                    if (info.getBuilt() != null && info.getBuilt() == 0) {
                        iterator.remove();
                    }
                }
            }
            if (multiMapState == null) {
                multiMapState = new MultiMapState();
            }
            // The enable flag from the pushed list becomes the local multi-map state, which
            // isMultiMapEnabled then reports.
            multiMapState.setEnable(multiMapInfos.getEnable());
            notifyListeners(1, 1);
        } else if ("onMapSet".equals(dataName) || "getMapSet".equals(dataName)) {
            handleMapSetResponse(dataValue);
        } else if ("getCachedMapInfo".equals(dataName)) {
            multiMapInfos = new Gson().fromJson(dataValue, MultiMapInfos.class);
            if (multiMapInfos != null && multiMapInfos.getInfo() != null) {
                Iterator<RobotMapInfo> iterator = multiMapInfos.getInfo().iterator();
                while (iterator.hasNext()) {
                    RobotMapInfo info = iterator.next();
                    if (info.getBuilt() != null && info.getBuilt() == 0) {
                        iterator.remove();
                    }
                }
            }
            notifyListeners(1, 1);

        } else if ("getMapSubSet".equals(dataName)) {
            MapSubSet subSet = new Gson().fromJson(dataValue, MapSubSet.class);
            if (subSet != null) {
                // Converted back to an abbreviation without checking isTypeMapped, so
                // dispatchSubSet can match "vw", "ar" and "mw".
                subSet.setType(CodeConverter.numberToTypeAbbrev(subSet.getType()));
                dispatchSubSet(subSet);
            }
        } else if ("setMapSubSet".equals(dataName)) {
            // Pushed setMapSubSet results are handled only while codes are mapped, the only case
            // in which callbacks were registered.
            if (isTypeMapped()) {
                MapSubSet subSet = new Gson().fromJson(dataValue, MapSubSet.class);
                if (subSet != null) {
                    subSet.setType(CodeConverter.numberToTypeAbbrev(subSet.getType()));
                    String act = subSet.getAct();
                    String type = subSet.getType();
                    String key = act + type;
                    // A modified area subset has no registered callback and is reported to
                    // listeners as event 16 instead. Other results complete the callback
                    // registered under act plus type, which is then removed so this path runs it
                    // only once.
                    if ("mod".equals(subSet.getAct()) && "ar".equals(subSet.getType())) {
                        notifyListeners(1, 16);
                    } else {
                        com.obrinex.module.multimap_v1.ResultCallback callback = pendingCallbacks.get(key);
                        if (callback != null) {
                            callback.onSuccess(subSet);
                            pendingCallbacks.remove(key);
                        }
                    }
                }
            }
        } else if ("getPos_V2".equals(dataName)) {
            Pos pos = new Gson().fromJson(dataValue, Pos.class);
            RobotMapInfo robotMapInfo = mapInfos.get(pos.getMid());
            if (robotMapInfo != null) {
                robotMapInfo.setPos(pos);
            }
            notifyListeners(1, 11);
        } else if ("setCachedMapInfo".equals(dataName)) {

        }

    }

    /**
     * Requests the "mw" set of one map; replies lead to loadMopSubSets and event 14.
     */
    public void requestMopForbidMapSet(String mid) {
        MapSet mapSet = new MapSet();
        mapSet.setType("mw");
        mapSet.setMid(mid);
        requestMapSet(mapSet);
    }

    /**
     * Starts a full reload of the map images. Buffered chunks and all assembled maps are discarded
     * first, so images from an earlier load cannot mix with the new chunks. When mapped, the
     * description is forced to the numeric form of "ol"; otherwise the profile is sent with its
     * own description. The reply only logs, since the chunks arrive through receiveData, and a
     * failure is reported as error 0.
     */
    public void loadMultiMapInfos(MapProfile map) {
        mapChunks.clear();
        mapInfos.clear();
        if (isTypeMapped()) {
            map.setMapDesc(CodeConverter.shortCodeToNumber("ol"));
        }
        ModuleObject<MQTTObject> mo = new ModuleObject<>(new MQTTObject("getMapInfo", map));
        launcher.getDataConnector().request(new Gson().toJson(mo), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                EcoLogger.log(tag, "多层地图数据" + response);
            }

            @Override
            public void onError(int err, String msg) {
                notifyListeners(0, 0);
            }
        });
    }

    /**
     * Fetches the list of stored maps, drops those with built 0 as the pushes do, and sends event
     * 1. Unlike the onCachedMapInfo push, this path leaves multiMapState and pendingSetInfos
     * untouched. A failure is sent with type 2, which notifyListeners delivers to onRobotError(1).
     */
    public void requestCachedMapInfo() {
        ModuleObject<MQTTObject> mo = new ModuleObject<>(new MQTTObject("getCachedMapInfo", null));
        launcher.getDataConnector().request(new Gson().toJson(mo), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                multiMapInfos = gson.fromJson(response, MultiMapInfos.class);
                if (multiMapInfos != null && multiMapInfos.getInfo() != null) {
                    Iterator<RobotMapInfo> iterator = multiMapInfos.getInfo().iterator();
                    while (iterator.hasNext()) {
                        RobotMapInfo info = iterator.next();
                        if (info.getBuilt() != null && info.getBuilt() == 0) {
                            iterator.remove();
                        }
                    }
                }
                notifyListeners(1, 1);
            }

            @Override
            public void onError(int err, String msg) {
                notifyListeners(2, 1);
            }
        });
    }

    public MultiMapInfos getMultiMapInfos() {
        return multiMapInfos;
    }

    /**
     * Reads the multi-map switch; success stores the state and sends event 3, and failure sends
     * error 3.
     */
    public void requestMultiMapState() {
        ModuleObject<MQTTObject> mo = new ModuleObject<>(new MQTTObject("getMultiMapState", ""));
        launcher.getDataConnector().request(new Gson().toJson(mo), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                multiMapState = gson.fromJson(response, MultiMapState.class);
                notifyListeners(1, 3);
            }

            @Override
            public void onError(int err, String msg) {
                notifyListeners(0, 3);
            }
        });
    }

    /**
     * True only when a state exists and enable is exactly 1; a missing state or a null enable
     * counts as off.
     */
    public boolean isMultiMapEnabled() {
        return multiMapState != null && multiMapState.getEnable() != null && multiMapState.getEnable() == 1;
    }

    /**
     * Outgoing DataChannel requests are passed to Dispatcher together with this channel.
     */
    @Override
    public void sendRequest(String data, ResultCallback callback) {
        Dispatcher.dispatch(this, data, callback);
    }

}
