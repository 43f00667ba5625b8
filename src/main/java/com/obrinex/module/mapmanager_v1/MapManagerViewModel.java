/*
 * Keeps the app-side copy of a robot's map and cleaning data: it sends JSON-wrapped MQTT requests
 * through the ModuleLauncher data connector and also receives pushed commands in receiveData,
 * which routes each payload to a parser. Map sets of type "ar", "vw" and "mw" are fetched first,
 * then each of their subsets is requested (area subsets in pages of pageSize), and the results are
 * merged back into the stored sets. Map info V2 arrives as indexed chunks that are collected per
 * map id, joined, decoded and parsed into outlines, area points and block lines, whose area points
 * are then copied onto the area subsets. Every change is reported to the single MapManagerListener
 * through postCallback, which runs on the main looper, and a 15-second delayed message makes sure
 * the virtual wall and forbidden zone codes are posted even if some subset replies never arrive.
 */
package com.obrinex.module.mapmanager_v1;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.obrinex.basic_map_v2.bean.LinePoint;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.bean.Point;
import com.obrinex.robot.alipush.ResponseUtils;
import com.obrinex.module.mapmanager_v1.bean.BatchSetMapSubset;
import com.obrinex.module.mapmanager_v1.bean.Clean;
import com.obrinex.module.mapmanager_v1.bean.CleanV2;
import com.obrinex.robot.robotdata.ecoprotocol.data.ClearMap;
import com.obrinex.module.mapmanager_v1.bean.MapState;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapDataInfo;
import com.obrinex.module.mapmanager_v1.bean.MultiMapDataInfoV2;
import com.obrinex.module.mapmanager_v1.bean.Pos;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.CleanInfoV2;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.TrainingMapDoneStatus;
import com.obrinex.module_sdk.bean.robotbean.WaterInfo;
import app.robot.RobotState2;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import logging.ErrorLogger;
import logging.Logger;

/**
 * Acts as the DataChannel registered with ModuleLauncher, so pushed commands reach receiveData and
 * outgoing topics go through sendRequest.
 */
public class MapManagerViewModel implements DataChannel {
    /**
     * Bound to the main looper; it carries the 12 and 14 timeout messages and every Runnable
     * queued by postCallback, so listener calls always happen on the main thread.
     */
    private Handler handler;
    private MapManagerListener callback;
    /**
     * Replaced by getMapState replies, onMapState pushes and the cached state read in
     * loadCachedMapState.
     */
    private MapState mapState;
    /**
     * Latest "ar" map set; its subsets receive merged page values and, through updateAreaPoints,
     * the area point strings from mapInfoV2.
     */
    private MapSet areaMapSet;

    // 存放 地图子集，属于临时变量存放，key 是子集ID
    private HashMap<String, MapSubSet> subsetCache;

    /**
     * Latest "mw" set; getMapSetByType(14) hands out a clone of it and the code 14 callbacks refer
     * to it.
     */
    private MapSet forbiddenZoneMapSet;
    /**
     * Latest "vw" set; getMapSetByType(12) hands out a clone of it and the code 12 callbacks refer
     * to it.
     */
    private MapSet virtualWallMapSet;
    private Pos pos;

    /**
     * Page size for area subset requests and for the page count check when merging; a subset with
     * totalCount 120 is fetched as 50, 50 and 20 items.
     */
    private int pageSize = 50;
    private MapInfoV2 mapInfoV2;
    private String tag = "MapManagerVM";
    private ModuleLauncher moduleLauncher;
    private CleanInfo cleanInfo;
    private CleanInfoV2 cleanInfoV2;


    //存放地图数据
    private HashMap<String, ArrayList<MultiMapDataInfo>> multiMapDataCache;
    private boolean clearing;
    /**
     * Set by cleanV2 and cleared by the first onCleanInfo_V2 push handled while type mapping is
     * enabled, which then posts code 20.
     */
    private boolean cleanPending;
    private WaterInfo waterInfo;
    private ChargeState chargeState;
    /**
     * Raised by saveAreaMapSet and consumed by the next fully assembled map info in
     * handleMapInfoV2Chunk.
     */
    private boolean setPending;
    /**
     * Per map id, chunks of map info V2 keyed by their index; the TreeMap keeps them in index
     * order however they arrive.
     */
    protected HashMap<String, TreeMap<Integer, MultiMapDataInfoV2>> multiMapTreeCache = new HashMap<>();
    private String robotId = "";
    private String robotModel = "";

    /**
     * Sets up the map-info cache, the main-looper handler and the receiver registration; water and
     * charge info stay null until a reply or push fills them.
     */
    public MapManagerViewModel() {
        multiMapDataCache = new HashMap<>();
        waterInfo = null;
        chargeState = null;
        // Only messages 12 and 14 are handled; they are the timeouts scheduled by the subset
        // loaders and post the same state codes those loaders post when every subset has replied.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Logger.e(tag, "\u5237\u65b0\u865a\u62df\u5899\u548c\u62d6\u5730\u7981\u533a");
                switch (msg.what) {
                    case 12:
                        //虚拟墙
                        postCallback(1, 12);
                        break;
                    case 14:
                        //拖地禁区
                        postCallback(1, 14);
                        break;
                    default:
                        break;
                }
            }
        };
        // Registering here is what routes pushed robot commands to receiveData; without it only
        // the request callbacks would update this object.
        moduleLauncher = ModuleLauncher.getInstance();
        moduleLauncher.setDataReceiver(this);
    }

    /**
     * Sends "getMapSet" for one set type; when type mapping is on, the abbreviation is converted
     * with toPartCode before sending, and the reply is handled by onMapSetReceived just like a
     * pushed "onMapSet".
     */
    private void requestMapSet(MapSet mapSet) {
        // 发送 MQTTObject 对象
        if (this.isTypeMappingEnabled())
            mapSet.setType(ResponseUtils.toPartCode(mapSet.getType()));
        ModuleObject<MQTTObject> mapSetObject = new ModuleObject<>(new MQTTObject("getMapSet", mapSet));
        String setGroupJson = new Gson().toJson(mapSetObject);
        moduleLauncher.getDataConnector().request(setGroupJson, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                onMapSetReceived(response);
            }

            @Override
            public void onError(int code, String errorMessage) {

            }
        });

    }

    /**
     * Parses a map set reply, converts its type back with toPartAbbr when mapping is on, and
     * branches on "ar", "vw" or "mw"; any other type is ignored. Each branch stores a clone first,
     * so the getters have a set before any subset reply arrives.
     */
    private void onMapSetReceived(String response) {
        MapSet mapSet = new Gson().fromJson(response, MapSet.class);
        if (mapSet != null) {
            if (this.isTypeMappingEnabled())
                mapSet.setType(ResponseUtils.toPartAbbr(mapSet.getType()));
            // 特殊 处理 锚点信息
            // 获取每个分组的子集
            if ("ar".equals(mapSet.getType())) {
                areaMapSet = mapSet.clone();
                // A fresh cache for each new area set, so pages from an earlier area set are not
                // merged into this one.
                subsetCache = new HashMap<>();
                loadAreaSubSetsPaged(mapSet);

            } else if ("vw".equals(mapSet.getType())) {
                virtualWallMapSet = mapSet.clone();
                loadVirtualWallSubSets(mapSet);
            } else if ("mw".equals(mapSet.getType())) {
                forbiddenZoneMapSet = mapSet.clone();
                loadForbiddenZoneSubSets(mapSet);
            }
        }
    }

    /**
     * Requests every forbidden zone subset, fills in each subset's value as replies come in, and
     * posts code 14 once the number of matching replies equals the subset count. A null subset
     * list returns at once and schedules no timeout.
     */
    private void loadForbiddenZoneSubSets(MapSet mapSet) {
        List<MapSubSet> tempList = new ArrayList<>();
        if (mapSet.getSubsets() == null) return;
        for (MapSubSet subSet : mapSet.getSubsets()) {
            // Every request carries the parent's mid and msid and the "mw" type, converted with
            // toPartCode when mapping is on.
            subSet.setMid(mapSet.getMid());
            subSet.setType("mw");
            subSet.setMsid(mapSet.getMsid());
            if (this.isTypeMappingEnabled())
                subSet.setType(ResponseUtils.toPartCode("mw"));
            // The JSON is built right away, so the request carries the subset's fields as they are
            // now.
            ModuleObject<MQTTObject> mapSetObject = new ModuleObject<>(new MQTTObject("getMapSubSet", subSet));
            String setGroupJson = new Gson().toJson(mapSetObject);
            moduleLauncher.getDataConnector().request(setGroupJson, new ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    MapSubSet mapSubSet = new Gson().fromJson(response, MapSubSet.class);
                    // Matching is by mssid; tempList gets one entry per match, so it counts
                    // replies rather than distinct subsets.
                    for (MapSubSet s : mapSet.getSubsets()) {
                        if (s.getMssid().equals(mapSubSet.getMssid())) {
                            tempList.add(mapSubSet);
                            s.setValue(mapSubSet.getValue());
                        }
                    }
                    // Stored again after each reply, so getMapSetByType(14) shows the values
                    // gathered so far.
                    forbiddenZoneMapSet = mapSet.clone();

                    // All replies are in: post code 14 and cancel the timeout so the listener is
                    // not told a second time.
                    if (mapSet.getSubsets().size() == tempList.size()) {
                        postCallback(1, 14);
                        handler.removeMessages(14);
                    }

                }

                @Override
                public void onError(int bizCode, String errorMessage) {
                }
            });
        }

        // If not every reply arrives within 15 seconds, the handler posts code 14 anyway with
        // whatever values are stored.
        if (mapSet.getSubsets() != null && mapSet.getSubsets().size() > 0) {
            Message forbiddenZoneMessage = Message.obtain();
            forbiddenZoneMessage.what = 14;
            handler.sendMessageDelayed(forbiddenZoneMessage, 15 * 1000);
        }

    }

    /**
     * Same flow as the forbidden zone loader but for "vw" subsets, posting code 12 and cancelling
     * timeout message 12 when all replies have matched.
     */
    private void loadVirtualWallSubSets(MapSet mapSet) {
        List<MapSubSet> tempList = new ArrayList<>();
        if (mapSet.getSubsets() == null) return;
        for (MapSubSet subSet : mapSet.getSubsets()) {
            subSet.setMid(mapSet.getMid());
            subSet.setType("vw");
            subSet.setMsid(mapSet.getMsid());
            if (this.isTypeMappingEnabled())
                subSet.setType(ResponseUtils.toPartCode("vw"));
            ModuleObject<MQTTObject> mapSetObject = new ModuleObject<>(new MQTTObject("getMapSubSet", subSet));
            String setGroupJson = new Gson().toJson(mapSetObject);
            moduleLauncher.getDataConnector().request(setGroupJson, new ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    MapSubSet mapSubSet = new Gson().fromJson(response, MapSubSet.class);
                    for (MapSubSet s : mapSet.getSubsets()) {
                        if (s.getMssid().equals(mapSubSet.getMssid())) {
                            tempList.add(mapSubSet);
                            s.setValue(mapSubSet.getValue());
                        }
                    }
                    virtualWallMapSet = mapSet.clone();
                    if (mapSet.getSubsets().size() == tempList.size()) {
                        postCallback(1, 12);
                        if (handler != null) {
                            handler.removeMessages(12);
                        }
                    }

                }

                @Override
                public void onError(int bizCode, String errorMessage) {
                }
            });
        }

        if (mapSet.getSubsets() != null && mapSet.getSubsets().size() > 0) {
            Message virtualWallMessage = Message.obtain();
            virtualWallMessage.what = 12;
            handler.sendMessageDelayed(virtualWallMessage, 15 * 1000);
        }

    }


    /**
     * When the robot state reports ready, set types are converted with ResponseUtils before
     * sending and after receiving, so the rest of the class compares only against "ar", "vw" and
     * "mw".
     */
    private boolean isTypeMappingEnabled() {
        return RobotState2.getInstance().isReady();
    }

    /**
     * Routes a pushed "getMapSubSet" reply by its type; any other type is dropped.
     */
    private void dispatchSubSet(MapSubSet mapSubSet) {
        String type = mapSubSet.getType();
        if ("vw".equals(type)) {
            updateVirtualWallSubSet(mapSubSet);
        } else if ("ar".equals(type)) {
            applyAreaSubSet(mapSubSet);
        } else if ("mw".equals(type)) {
            updateForbiddenZoneSubSet(mapSubSet);
        }
    }

    /**
     * Merges one pushed area subset page into areaMapSet, with the same page logic as
     * loadAreaSubSetsPaged. subsetCache is created when an "ar" set arrives in onMapSetReceived,
     * and pages are collected there by seqIndex. Code 10 is posted only when no subset value is
     * still empty.
     */
    private void applyAreaSubSet(MapSubSet mapSubSet) {
        if (areaMapSet != null) {
            // 获取子类有哪些，然后并进行拼接，最后更新子集的value
            ArrayList<MapSubSet> subsets = areaMapSet.getSubsets();
            int index = 0;
            // 子集为空的处理
            if (subsets == null) {
                // With no subset list yet, the incoming subset becomes the only entry and no
                // callback is posted.
                ArrayList<MapSubSet> subSets = new ArrayList<>();
                subSets.add(mapSubSet);
                areaMapSet.setSubsets(subSets);
                return;
            }

            boolean emptyValue = false;
            for (MapSubSet mapSet : subsets) {
                // index tracks the list position of the matching subset so it can be replaced in
                // place below.
                if (mapSet.getMssid().equals(mapSubSet.getMssid())) {
                    // The first page seen for an mssid is cloned into the cache, and later pages
                    // add their values to that clone's values map.
                    MapSubSet tmpSubSet = subsetCache.get(mapSet.getMssid());//原子集
                    if (tmpSubSet == null) {
                        tmpSubSet = mapSubSet.clone();
                        subsetCache.put(mapSet.getMssid(), tmpSubSet);
                    }
                    // 存入 key=seqIndex 的数据
                    tmpSubSet.getValues().put(mapSubSet.getSeqIndex(), mapSubSet.getValue());

                    if (mapSet.getTotalCount() != null) {
                        // 如果值的长度等于总数，则进行拼接
                        int oldCount = mapSet.getTotalCount() / pageSize;
                        // Page count is totalCount / pageSize, rounded up: 120 gives 120/50 = 2,
                        // and 2*50 != 120 makes it 3, while 100 stays 2. Below 50 the result is 0
                        // and the else branch takes the single page as the whole value.
                        if (oldCount > 0) {
                            HashMap<Integer, String> values = tmpSubSet.getValues();
                            if ((pageSize * oldCount) != mapSet.getTotalCount()) {
                                oldCount = oldCount + 1;
                            }
                            // The join waits until one value per page is held; for totalCount 120
                            // that is 3 entries keyed 0, 1 and 2.
                            if (values.size() == oldCount) {
                                StringBuffer buffer = new StringBuffer();
                                for (int i = 0; i < values.size(); i++) {
                                    // Keys are seqIndex values, which loadAreaSubSetsPaged numbers
                                    // from 0, so values.get(i) walks the pages in request order
                                    // and joins them with ";".
                                    String value = values.get(i);
                                    if (i > 0) {
                                        buffer.append(";");
                                    }
                                    buffer.append(value);
                                }

                                mapSubSet.setValue(buffer.toString());
                                subsets.set(index, mapSubSet);
                                mapSet.setValue(buffer.toString());
                            }
                        } else {
                            // A single page needs no joining; the subset replaces the list entry
                            // and its value is copied to the old entry.
                            mapSubSet.setValue(mapSubSet.getValue());
                            subsets.set(index, mapSubSet);
                            mapSet.setValue(mapSubSet.getValue());
                        }
                    }

                    // Any matching subset still without a value holds back the code 10 callback.
                    if (TextUtils.isEmpty(mapSet.getValue())) {
                        emptyValue = true;
                    }
                }
                index = index + 1;
            }

            if (!emptyValue) {
                postCallback(1, 10);
            }
        }
    }

    /**
     * Collects chunks of map data per mid in arrival order and joins their values once the count
     * equals the chunk's totalCount, then replaces mapInfoV2 with a new instance and posts code 1.
     */
    private void collectMultiMapInfo(MultiMapDataInfo multiMapDataInfo) {
        ArrayList<MultiMapDataInfo> tempList = multiMapDataCache.get(multiMapDataInfo.getMid());
        if (tempList == null) {
            tempList = new ArrayList<>();
            tempList.add(multiMapDataInfo);
            multiMapDataCache.put(multiMapDataInfo.getMid(), tempList);
        } else {
            tempList.add(multiMapDataInfo);
        }
        // Completion is judged by list size, so a resent chunk counts again toward totalCount.
        if (tempList.size() == multiMapDataInfo.getTotalCount()) {
            StringBuffer buffer = new StringBuffer();
            for (MultiMapDataInfo t : tempList) {
                buffer.append(t.getValue());
            }
            mapInfoV2 = new MapInfoV2();
            DataParseUtil.decode7zData(buffer.toString());
            postCallback(1, 1);
        }
    }


    /**
     * Applies a pushed "mw" subset: it updates the entry with the same mssid or appends it, then
     * posts code 14 and cancels timeout 14 once no entry has an empty value.
     */
    private void updateForbiddenZoneSubSet(MapSubSet mapSubSet) {
        if (forbiddenZoneMapSet != null) {
            ArrayList<MapSubSet> subsets = forbiddenZoneMapSet.getSubsets();
            // 子集为空的处理
            if (subsets == null) {
                ArrayList<MapSubSet> subSets = new ArrayList<>();
                subSets.add(mapSubSet);
                forbiddenZoneMapSet.setSubsets(subSets);
                return;
            }
            boolean contain = false;
            boolean emptyValue = false;
            // emptyValue is checked over all entries after the update, so one pending subset holds
            // back the callback.
            for (MapSubSet mapSet : subsets) {
                if (mapSet.getMssid().equals(mapSubSet.getMssid())) {
                    mapSet.setValue(mapSubSet.getValue());
                    contain = true;
                }
                if (TextUtils.isEmpty(mapSet.getValue())) {
                    emptyValue = true;
                }
            }
            // An mssid not in the set is appended; its own value is not part of the empty check
            // done above.
            if (!contain) {
                subsets.add(mapSubSet);
            }
            if (!emptyValue) {
                postCallback(1, 14);
                if (handler != null) {
                    handler.removeMessages(14);
                }
            }
        }
    }

    /**
     * Applies a pushed "vw" subset in the same way as the forbidden zone update, posting code 12
     * and cancelling timeout 12 once every entry has a value.
     */
    private void updateVirtualWallSubSet(MapSubSet mapSubSet) {
        if (virtualWallMapSet != null) {
            ArrayList<MapSubSet> subsets = virtualWallMapSet.getSubsets();
            // 子集为空的处理
            if (subsets == null) {
                ArrayList<MapSubSet> subSets = new ArrayList<>();
                subSets.add(mapSubSet);
                virtualWallMapSet.setSubsets(subSets);
                return;
            }
            boolean contain = false;
            boolean emptyValue = false;
            for (MapSubSet mapSet : subsets) {
                if (mapSet.getMssid().equals(mapSubSet.getMssid())) {
                    mapSet.setValue(mapSubSet.getValue());
                    contain = true;
                }
                if (TextUtils.isEmpty(mapSet.getValue())) {
                    emptyValue = true;
                }
            }
            if (!contain) {
                subsets.add(mapSubSet);
            }
            if (!emptyValue) {
                postCallback(1, 12);
                if (handler != null) {
                    handler.removeMessages(12);
                }
            }
        }
    }

    /**
     * Requests every area subset in a single call each, replaces each matching entry with its
     * reply, and posts code 10 when the number of matching replies equals the subset count. Unlike
     * the paged loader, it has no null check on the subset list.
     */
    private void loadAreaSubSets(MapSet lineMapSets) {
        //向服务器请求子集数据
        List<MapSubSet> tempList = new ArrayList<>();
        for (MapSubSet subSet : lineMapSets.getSubsets()) {
            subSet.setMid(lineMapSets.getMid());
            subSet.setType("ar");
            subSet.setMsid(lineMapSets.getMsid());
            if (this.isTypeMappingEnabled())
                subSet.setType(ResponseUtils.toPartCode("ar"));
            ModuleObject<MQTTObject> mapSetObject = new ModuleObject<>(new MQTTObject("getMapSubSet", subSet));
            String setGroupJson = new Gson().toJson(mapSetObject);
            moduleLauncher.getDataConnector().request(setGroupJson, new ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    Logger.e(tag, "getAreaMapSubSet:" + response);
                    MapSubSet mapSubSet = new Gson().fromJson(response, MapSubSet.class);
                    ArrayList<MapSubSet> subsets = lineMapSets.getSubsets();
                    for (MapSubSet s : subsets) {
                        if (s.getMssid().equals(mapSubSet.getMssid())) {
                            tempList.add(mapSubSet);
                            // Swaps the reply object into the list in place of the old entry, so
                            // the stored set holds the reply's full data.
                            Collections.replaceAll(subsets, s, mapSubSet);
                        }
                    }
                    areaMapSet = lineMapSets.clone();
                    if (lineMapSets.getSubsets().size() == tempList.size()) {
                        postCallback(1, 10);
                    }

                }

                @Override
                public void onError(int bizCode, String errorMessage) {
                }
            });
        }
    }

    // 加载子类的数量==》分页加载
    private void loadAreaSubSetsPaged(MapSet mapSet) {
        // Requests each area subset that has a totalCount in pages of pageSize, numbering the
        // pages with seqIndex from 0; subsets without a totalCount are not requested. Each reply
        // is merged through subsetCache in the same way as applyAreaSubSet.
        if (mapSet.getSubsets() == null) return;
        for (MapSubSet subSet : mapSet.getSubsets()) {
            Integer totalCount = subSet.getTotalCount();
            // The same subSet object is changed and sent for every page; the type is converted
            // when mapping is on and is "ar" otherwise.
            if (totalCount != null) {
                subSet.setMid(mapSet.getMid());
                if (this.isTypeMappingEnabled())
                    subSet.setType(ResponseUtils.toPartCode("ar"));
                else subSet.setType("ar");
                subSet.setMsid(mapSet.getMsid());
                int seq = 0;

                int index = 0;
                // For totalCount 120: seq 0 count 50 index 0, seq 50 count 50 index 1, seq 100
                // count 20 index 2, and then seq reaches 120 and the loop ends.
                while (seq < totalCount) {
                    subSet.setSeq(seq); //从第0个开始
                    if (totalCount - seq >= pageSize) {
                        subSet.setCount(pageSize);
                    } else {
                        subSet.setCount(totalCount - seq);
                    }
                    subSet.setSeqIndex(index++);
                    seq = seq + subSet.getCount();
                    // Serializing before the next loop pass changes seq and count, so each request
                    // carries its own page.
                    ModuleObject<MQTTObject> mapSetObject = new ModuleObject<>(new MQTTObject("getMapSubSet", subSet));
                    String setGroupJson = new Gson().toJson(mapSetObject);
                    moduleLauncher.getDataConnector().request(setGroupJson, new ResultCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Logger.e(tag, "====response===" + response);
                            MapSubSet mapSubSet = new Gson().fromJson(response, MapSubSet.class);
                            ArrayList<MapSubSet> subsets = mapSet.getSubsets();
                            // This index belongs to the callback and counts positions in the
                            // subset list for subsets.set.
                            int index = 0;
                            boolean emptyValue = false;
                            for (MapSubSet s : subsets) {
                                if (s.getMssid().equals(mapSubSet.getMssid())) {

                                    // Pages for one mssid collect in the clone's values map by
                                    // seqIndex until every page is present.
                                    MapSubSet tmpSubSet = subsetCache.get(s.getMssid());//原子集
                                    if (tmpSubSet == null) {
                                        tmpSubSet = mapSubSet.clone();
                                        subsetCache.put(s.getMssid(), tmpSubSet);
                                    }
                                    // 存入 key=seqIndex 的数据
                                    tmpSubSet.getValues().put(mapSubSet.getSeqIndex(), mapSubSet.getValue());

                                    if (s.getTotalCount() != null) {
                                        // 如果值的长度等于总数，则进行拼接
                                        int oldCount = s.getTotalCount() / pageSize;
                                        // Same page count as in applyAreaSubSet: 120 needs 3
                                        // pages, 100 needs 2; fewer than 50 items go through the
                                        // else branch as one page.
                                        if (oldCount > 0) {
                                            HashMap<Integer, String> values = tmpSubSet.getValues();
                                            if ((pageSize * oldCount) != s.getTotalCount()) {
                                                oldCount = oldCount + 1;
                                            }
                                            if (values.size() == oldCount) {
                                                StringBuffer buffer = new StringBuffer();
                                                for (int i = 0; i < values.size(); i++) {
                                                    String value = values.get(i);
                                                    if (i > 0) {
                                                        buffer.append(";");
                                                    }
                                                    buffer.append(value);
                                                }

                                                mapSubSet.setValue(buffer.toString());
                                                subsets.set(index, mapSubSet);
                                                s.setValue(buffer.toString());
                                            }
                                        } else {
                                            subsets.set(index, mapSubSet);
                                            s.setValue(mapSubSet.getValue());
                                        }
                                    }
                                }
                                index++;
                                // Checked for every subset, so code 10 waits until all paged
                                // subsets are joined.
                                if (TextUtils.isEmpty(s.getValue())) {
                                    emptyValue = true;
                                }
                            }
                            // Stored after each page, then area points from mapInfoV2 are applied,
                            // which may post code 10 on its own.
                            areaMapSet = mapSet.clone();
                            updateAreaPoints();
                            if (!emptyValue) {
                                postCallback(1, 10);
                            }
                        }

                        @Override
                        public void onError(int bizCode, String errorMessage) {
                        }
                    });
                }
            }
        }

    }

    /**
     * Fetches water info and stores it; a parse failure is logged and leaves the old value, and no
     * callback is posted.
     */
    public void requestWaterInfo() {
        ModuleObject<MQTTObject> mapInfoObject = new ModuleObject<>(new MQTTObject("getWaterInfo", null));
        String mapInfoGroupJson = new Gson().toJson(mapInfoObject);
        moduleLauncher.getDataConnector().request(mapInfoGroupJson, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    waterInfo = new Gson().fromJson(response, WaterInfo.class);
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }

            @Override
            public void onError(int bizCode, String errorMessage) {
            }
        });
    }


    public ChargeState getChargeState() {
        return chargeState;
    }

    /**
     * Stores both the V2 clean info and the CleanInfo nested inside it, which isCleaning and
     * isPaused read.
     */
    public void requestCleanInfoV2() {
        ModuleObject<MQTTObject> mapInfoObject = new ModuleObject<>(new MQTTObject("getCleanInfo_V2", null));
        String mapInfoGroupJson = new Gson().toJson(mapInfoObject);
        moduleLauncher.getDataConnector().request(mapInfoGroupJson, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                CleanInfoV2 cis = new Gson().fromJson(response, CleanInfoV2.class);
                cleanInfoV2 = cis;
                cleanInfo = cis.getCleanInfo();

            }

            @Override
            public void onError(int bizCode, String errorMessage) {
            }
        });
    }


    public CleanInfoV2 getCleanInfoV2() {
        return cleanInfoV2;
    }

    public CleanInfo getCleanInfo2() {
        return cleanInfo;
    }

    public Pos getPos() {
        return pos;
    }

    public String getRobotId() {
        return robotId;
    }

    /**
     * Clears the collected map chunks and asks for map info V2 with type "0"; the chunks come in
     * through receiveData as "getMapInfo_V2" or "onMapInfo_V2", while a failed request posts event
     * code 0.
     */
    public void requestMapInfoV2() {
        multiMapDataCache.clear();
        MultiMapDataInfoV2 multiMapDataInfo = new MultiMapDataInfoV2();
        multiMapDataInfo.setType("0");
        // 发送 MQTTObject 对象
        ModuleObject<MQTTObject> mapInfoObject = new ModuleObject<>(new MQTTObject("getMapInfo_V2", multiMapDataInfo));
        String mapInfoGroupJson = new Gson().toJson(mapInfoObject);
        moduleLauncher.getDataConnector().request(mapInfoGroupJson, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(int bizCode, String errorMessage) {
                postCallback(0, 0);
            }
        });

    }

    public MapInfoV2 getMapInfoV2() {
        return mapInfoV2;
    }

    public MapState getMapState() {
        return mapState;
    }

    /**
     * Codes 12, 14 and 10 pick the virtual wall, forbidden zone or area set; the stored set is
     * cloned, and an unknown code or a missing set gives null.
     */
    public MapSet getMapSetByType(int type) {
        if (type == 12) {
            return virtualWallMapSet != null ? virtualWallMapSet.clone() : null;
        } else if (type == 14) {
            return forbiddenZoneMapSet != null ? forbiddenZoneMapSet.clone() : null;
        } else if (type == 10) {
            return areaMapSet != null ? areaMapSet.clone() : null;
        }
        return null;
    }

    /**
     * Starts the "mw" chain: map set, then subsets, then code 14.
     */
    public void requestForbiddenZones(String mid) {
        // 发送 MQTTObject 对象
        MapSet mapSet = new MapSet();
        mapSet.setType("mw");
        mapSet.setMid(mid);
        requestMapSet(mapSet);
    }

    /**
     * Asks for the two named positions and posts code 11 once the Pos is stored.
     */
    public void requestPos() {
        List<String> list = Arrays.asList("chargePos", "deebotPos");
        // 发送 MQTTObject 对象
        ModuleObject<MQTTObject> mapSetObject = new ModuleObject<>(new MQTTObject("getPos", list));
        String setGroupJson = new Gson().toJson(mapSetObject);
        moduleLauncher.getDataConnector().request(setGroupJson, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                pos = new Gson().fromJson(response, Pos.class);
                postCallback(1, 11);
            }

            @Override
            public void onError(int bizCode, String errorMessage) {
            }
        });
    }

    public String getRobotModel() {
        return robotModel;
    }

    /**
     * Starts the "vw" chain: map set, then subsets, then code 12.
     */
    public void requestVirtualWalls(String mid) {
        // 发送 MQTTObject 对象
        MapSet mapSet = new MapSet();
        mapSet.setType("vw");
        mapSet.setMid(mid);
        requestMapSet(mapSet);
    }

    public WaterInfo getWaterInfo() {
        return waterInfo;
    }

    /**
     * Any state other than "idle", in any letter case, counts as cleaning; false until clean info
     * has arrived.
     */
    public boolean isCleaning() {
        if (cleanInfo != null) {
            return !"idle".equalsIgnoreCase(cleanInfo.getState());
        }
        return false;
    }

    /**
     * True only when the motion state is exactly "pause"; false while clean info is null.
     */
    public boolean isPaused() {
        if (cleanInfo != null) {
            return "pause".equals(cleanInfo.getCleanState().getMotionState());
        }
        return false;
    }

    /**
     * Synchronized so chunk storage and assembly for one map id run one at a time. Once all chunks
     * are in, the joined info string is decoded, parsed into a new MapInfoV2 and stored, then area
     * points are applied.
     */
    protected synchronized void handleMapInfoV2Chunk(MultiMapDataInfoV2 multiMapDataInfoV2) {
        if (multiMapDataInfoV2 == null) return;
        // Chunks whose using flag is not 1 are ignored.
        if (multiMapDataInfoV2.getUsing() != 1) return;
        TreeMap<Integer, MultiMapDataInfoV2> temp = null;//从0开始
        if (multiMapTreeCache.get(multiMapDataInfoV2.getMid()) == null) {
            temp = new TreeMap<>();
            multiMapTreeCache.put(multiMapDataInfoV2.getMid(), temp);
        } else {
            temp = multiMapTreeCache.get(multiMapDataInfoV2.getMid());
        }
        // A chunk with an index already stored replaces the earlier one, so a resend does not
        // increase the count.
        temp.put(multiMapDataInfoV2.getIndex(), multiMapDataInfoV2);

        //全部切片
        if (multiMapDataInfoV2.getSerial() > 0 && temp.size() == multiMapDataInfoV2.getSerial() && multiMapDataInfoV2.getIndex() == multiMapDataInfoV2.getSerial() - 1) {
            StringBuilder buffer = new StringBuilder();
            for (MultiMapDataInfoV2 t : temp.values()) {
                buffer.append(t.getInfo());
            }
            Logger.e(tag, "MapInfoV2:" + multiMapDataInfoV2.getMid() + "  data=" + buffer.toString());
            // Decoding failure or empty output returns here with the chunks still cached and
            // mapInfoV2 unchanged.
            byte[] valueByte = DataParseUtil.decode7zData(buffer.toString());
            //拼接好，并进行
            if (valueByte == null || valueByte.length == 0) {
                Logger.e(tag, "MapInfoV2:data bytes is null");
                return;
            }
            // The three lists are attached before parsing, so a parse error partway keeps whatever
            // rows were filled so far.
            ArrayList<LinePoint> mapOut = new ArrayList<>();
            HashMap<String, String> positionSet = new HashMap<>();
            ArrayList<LinePoint> blockLineSet = new ArrayList<>();
            MapInfoV2 newMapInfo = new MapInfoV2();
            newMapInfo.setMid(multiMapDataInfoV2.getMid());
            newMapInfo.setOutLineSet(mapOut);
            newMapInfo.setAreaPointMap(positionSet);
            newMapInfo.setBlockLineSet(blockLineSet);
            try {
                String data = new String(valueByte, "utf-8");
                Logger.e(tag, "MapInfoV2:data infoData = " + data);

                // The decoded text is a JSON array of string arrays; the first string of each row
                // is a tag ("1", "2" or "3") and the rest are items. Rows with fewer than two
                // entries are skipped.
                Type type = new TypeToken<ArrayList<ArrayList<String>>>() {
                }.getType();
                ArrayList<ArrayList<String>> dataList = new Gson().fromJson(data, type);
                for (int i = 0; i < dataList.size(); i++) {
                    ArrayList<String> list = dataList.get(i);
                    if (list != null && list.size() > 1) {
                        if ("1".equals(list.get(0))) {
                            //过滤第一个值，后面的值是地图切割
                            for (int j = 1; j < list.size(); j++) {
                                LinePoint linePoint = new LinePoint();
                                String item = list.get(j);
                                String[] strArray = item.split(";");
                                linePoint.setMssid(strArray[0]);
                                ArrayList<Point> pointList = new ArrayList<>();
                                for (int n = 1; n < strArray.length; n++) {
                                    String p = strArray[n];
                                    String[] ps = p.split(",");
                                    // Fields without exactly three comma parts are skipped.
                                    if (ps != null && ps.length == 3) {
                                        pointList.add(new Point(Integer.valueOf(ps[0]), Integer.valueOf(ps[1]), ps[2]));
                                    }
                                }
                                linePoint.setPoints(pointList);
                                mapOut.add(linePoint);
                            }
                        } else if ("2".equals(list.get(0))) {
                            // Items are split at the first ";" into a key and the rest of the
                            // string; the rest is kept as one string, and items without ";" are
                            // dropped.
                            for (int j = 1; j < list.size(); j++) {
                                String item = list.get(j);
                                int index = item.indexOf(";");
                                if (index != -1) {
                                    positionSet.put(item.substring(0, index), item.substring(index + 1));
                                }
                            }
                        } else if ("3".equals(list.get(0))) {//禁止地图边缘线
                            // Same layout as tag "1" but with two-integer points; a field that is
                            // not two numbers throws, and the catch below ends parsing.
                            for (int j = 1; j < list.size(); j++) {
                                LinePoint linePoint = new LinePoint();
                                String item = list.get(j);
                                String[] strArray = item.split(";");
                                linePoint.setMssid(strArray[0]);
                                ArrayList<Point> pointList = new ArrayList<>();
                                for (int n = 1; n < strArray.length; n++) {
                                    String p = strArray[n];
                                    String[] ps = p.split(",");
                                    pointList.add(new Point(Integer.valueOf(ps[0]), Integer.valueOf(ps[1])));
                                }
                                linePoint.setPoints(pointList);
                                blockLineSet.add(linePoint);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Malformed JSON or numbers are logged, and the partly filled map info is still
                // stored below.
                ErrorLogger.logException(e);
            }
            mapInfoV2 = newMapInfo.clone();
            // The first map assembled after saveAreaMapSet has set setPending does not post map
            // state 1, and the flag is then cleared. The assembled map is still stored, and area
            // points are still applied below.
            if (!setPending) {
                postCallback(1, 1);
            }
            setPending = false;

            // Area points go into areaMapSet only through updateAreaPoints, which checks that the
            // subset and point counts match.
            if (mapInfoV2 != null && mapInfoV2.getAreaPointMap() != null) {
                Logger.e(tag, "onMapInfoV2 success: 2 call setPoints2Area");
                updateAreaPoints();
            } else {
                Logger.e(tag, "onMapInfoV2 failed: 2 call setPoints2Area");
            }
        }
    }

    /**
     * Queues the listener call on the main looper: type 1 calls onMapStateChanged(want) and any
     * other type calls onMapEvent(want). The listener is read when the Runnable runs, so a
     * listener cleared before then gets nothing.
     */
    public void postCallback(final int type, final int want) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    if (type == 1) {
                        callback.onMapStateChanged(want);
                    } else {
                        callback.onMapEvent(want);
                    }
                }
            }
        });
    }

    /**
     * Starts four independent requests; map state tries the cache first and falls back to a direct
     * request.
     */
    public void refreshAll() {
        requestCleanInfoV2();
        loadCachedMapState();
        requestChargeState();
        requestWaterInfo();
    }

    /**
     * Success stores the state and posts state code 18; failure posts event code 18.
     */
    public void requestMapState() {
        // 发送 MQTTObject 对象
        ModuleObject<MQTTObject> mapStateObject = new ModuleObject<>(new MQTTObject("getMapState", null));
        String mapStateGroupJson = new Gson().toJson(mapStateObject);
        moduleLauncher.getDataConnector().request(mapStateGroupJson, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                mapState = new Gson().fromJson(response, MapState.class);
                postCallback(1, 18);
            }

            @Override
            public void onError(int bizCode, String errorMessage) {
                postCallback(0, 18);
            }
        });
    }


    /**
     * Sends the area set as a "mod" action; code 17 reports the outcome, state on success and
     * event on error.
     */
    public void saveAreaMapSet(MapSet mapSet) {
        // Set before sending. The next assembled map info is stored without posting state 1.
        setPending = true;
        // The mid comes from the current map info; with none loaded, an empty string is sent.
        mapSet.setMid(getMapInfoV2() != null ? getMapInfoV2().getMid() + "" : "");
        mapSet.setType("ar");
        mapSet.setAct("mod");
        if (this.isTypeMappingEnabled())
            mapSet.setType(ResponseUtils.toPartCode(mapSet.getType()));
        // 发送 MQTTObject 对象
        ModuleObject<MQTTObject> mapStateObject = new ModuleObject<>(new MQTTObject("setMapSet", mapSet));
        String mapStateGroupJson = new Gson().toJson(mapStateObject);
        moduleLauncher.getDataConnector().request(mapStateGroupJson, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                postCallback(1, 17);
            }

            @Override
            public void onError(int bizCode, String errorMessage) {
                postCallback(0, 17);
            }
        });
    }

    /**
     * Sends the batch value in chunks split on "@", all sharing one random batid and an empty mid.
     * "a@bc" gives serial "2" with index "1", size "1" and index "2", size "2". An empty value
     * still sends one empty chunk.
     */
    public void batchSetMapSubSets(final BatchSetMapSubset batchSetMapSubset) {
        String act = "rep";
        Random random = new Random();
        // batid is a random number from 0 to 99 as text, so two close batches can share an id.
        String batid = random.nextInt(100) + "";
        String value = batchSetMapSubset.getBatchValue();
        String mid = "";
        String[] valueArray;
        if (TextUtils.isEmpty(value)) {
            valueArray = new String[]{""};
        } else {
            valueArray = value.split("@");
        }
        // One count per chunk; each success takes one off and the success that brings it to zero
        // posts code 16.
        final AtomicInteger pendingChunks = new AtomicInteger(valueArray.length);
        for (int i = 0; i < valueArray.length; i++) {
            BatchSetMapSubset mapSubSet = new BatchSetMapSubset();
            mapSubSet.setAct(act);
            mapSubSet.setBatid(batid);
            mapSubSet.setMid(mid);
            mapSubSet.setSerial(valueArray.length + "");
            mapSubSet.setIndex((i + 1) + "");
            mapSubSet.setValueSize(valueArray[i].length() + "");
            mapSubSet.setBatchValue(valueArray[i]);
            // 发送 MQTTObject 对象
            ModuleObject<MQTTObject> mapSetObject = new ModuleObject<>(new MQTTObject("batchSetMapSubSet", mapSubSet));
            String setGroupJson = new Gson().toJson(mapSetObject);
            moduleLauncher.getDataConnector().request(setGroupJson, new ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    // Posted once the last chunk has been acknowledged.
                    if (pendingChunks.decrementAndGet() == 0) {
                        postCallback(1, 16);
                    }
                    ErrorLogger.e(tag, "onSuccess: " + response);
                }

                @Override
                public void onError(int bizCode, String errorMessage) {
                    // Each failing chunk posts event code 16, so a batch with several failures
                    // posts it several times.
                    postCallback(0, 16);
                    ErrorLogger.e(tag, "onError: " + errorMessage);
                }
            });
        }
    }

    /**
     * Outgoing topics go through the shared Dispatcher with this channel as the sender.
     */
    @Override
    public void sendRequest(String topic, ResultCallback callback) {
        Dispatcher.dispatch(this, topic, callback);
    }

    /**
     * Copies area point strings from mapInfoV2 onto areaMapSet's subsets by mssid, after logging
     * what is present. It does so only when the two counts are equal; for example, 4 subsets and 4
     * points are applied and code 10 is posted, but 4 and 3 leave both as they are.
     */
    protected void updateAreaPoints() {
        if (mapInfoV2 == null) {
            Logger.e(tag, "setPoints2Area 3 mapInfoV2 is null");
        } else if (mapInfoV2.getAreaPointMap() == null) {
            Logger.e(tag, "setPoints2Area 3 mapInfoV2.getAreaPointMap() is null");
        } else {
            Logger.e(tag, "setPoints2Area 3 mapInfoV2.getAreaPointMap().size()=" + mapInfoV2.getAreaPointMap().size());
        }

        if (areaMapSet == null) {
            Logger.e(tag, "setPoints2Area 3 area is null");
        } else if (areaMapSet.getSubsets() == null) {
            Logger.e(tag, "setPoints2Area 3 area.getSubsets() is null");
        } else {
            Logger.e(tag, "setPoints2Area 3 area.getSubsets().size() =" + areaMapSet.getSubsets().size());
        }

        // 将从 MapInfoV2 中获取的点数据设置到锚点信息中
        if (mapInfoV2 != null && mapInfoV2.getAreaPointMap() != null && areaMapSet != null && areaMapSet.getSubsets() != null && areaMapSet.getSubsets().size() == mapInfoV2.getAreaPointMap().size()) {
            // A subset whose mssid is missing from the point map gets a null value.
            for (int i = 0; i < areaMapSet.getSubsets().size(); i++) {
                MapSubSet mapSubSet = areaMapSet.getSubsets().get(i);
                mapSubSet.setValue(mapInfoV2.getAreaPointMap().get(mapSubSet.getMssid()));
            }
            postCallback(1, 10);
        }

    }

    /**
     * Sends enable 1; code 21 is posted as state on success and as event on error.
     */
    public void setTrainingMapDone() {
        TrainingMapDoneStatus trainingMapDoneStatus = new TrainingMapDoneStatus();
        trainingMapDoneStatus.setEnable(1);
        ModuleObject<MQTTObject> mapSetObject = new ModuleObject<>(new MQTTObject("setTrainingMapDoneStatus", trainingMapDoneStatus));
        String setGroupJson = new Gson().toJson(mapSetObject);
        moduleLauncher.getDataConnector().request(setGroupJson, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                postCallback(1, 21);
            }

            @Override
            public void onError(int bizCode, String errorMessage) {
                postCallback(0, 21);
            }
        });
    }

    /**
     * Clearing the listener also removes every pending handler message and Runnable, including the
     * 12 and 14 timeouts and queued postCallback calls.
     */
    public void setCallback(MapManagerListener callback) {
        this.callback = callback;
        if (callback == null) {
            handler.removeMessages(12);
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Marks a clean as pending and sends its V2 payload; code 20 is posted as a state change
     * whether the request succeeds or fails.
     */
    public void cleanV2(Clean clean) {
        cleanPending = true;
        CleanV2 cleanV2 = clean.getCleanV2();

        ModuleObject<MQTTObject> mapInfoObject = new ModuleObject<>(new MQTTObject("clean_V2", cleanV2));
        String mapInfoGroupJson = new Gson().toJson(mapInfoObject);
        moduleLauncher.getDataConnector().request(mapInfoGroupJson, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                postCallback(1, 20);
            }

            @Override
            public void onError(int bizCode, String errorMessage) {
                postCallback(1, 20);
            }
        });
    }

    /**
     * Routes each received command by name; the branches are tried in order and only the first
     * match runs.
     */
    @Override
    public void receiveData(String command, String payload) {
        Logger.e(tag, "receiveData:" + command + "===payload==" + payload);
        // A pushed or returned map set goes through the same parsing as a requested one.
        if (command.equals("onMapSet") || "getMapSet".equals(command)) {//返回一级
            onMapSetReceived(payload);
        } else if (command.equals("getMapState")) {
            mapState = new Gson().fromJson(payload, MapState.class);
            postCallback(1, 18);
        } else if (command.equals("getMapSubSet")) {//返回地图子集
            // Subset types are converted back to abbreviations before routing so dispatchSubSet
            // can compare "vw", "ar" and "mw".
            MapSubSet mapSubSet = new Gson().fromJson(payload, MapSubSet.class);
            if (mapSubSet != null) {
                if (this.isTypeMappingEnabled())
                    mapSubSet.setType(ResponseUtils.toPartAbbr(mapSubSet.getType()));
                dispatchSubSet(mapSubSet);
            }
        } else if (command.equals("setMapSet")) {
            postCallback(1, 17);
        } else if (command.equals("batchSetMapSubSet")) {
            postCallback(1, 16);
        } else if (command.equalsIgnoreCase("setMapSet")) {
            postCallback(1, 17);
        } else if (command.equalsIgnoreCase("onCleanInfo_V2")) {
            CleanInfoV2 cis = new Gson().fromJson(payload, CleanInfoV2.class);
            cleanInfoV2 = cis;
            cleanInfo = cis.getCleanInfo();
            // A clean push answers a pending cleanV2 with code 20 only while type mapping is
            // enabled; otherwise cleanPending stays set.
            if (this.isTypeMappingEnabled() && cleanPending) {
                cleanPending = false;
                postCallback(1, 20);
            }
        } else if (command.equalsIgnoreCase("onCleanInfo")) {
            cleanInfo = new Gson().fromJson(payload, CleanInfo.class);
        } else if (command.equalsIgnoreCase("getPos")) {
            pos = new Gson().fromJson(payload, Pos.class);
            postCallback(1, 11);
        } else if ("onMapInfo".equals(command) || "getMapInfo".equals(command)) {
            // This branch only logs the payload; nothing is stored.
            if (!TextUtils.isEmpty(payload)) {
                new Gson();
                Logger.e(tag, "===================" + payload);
            }
        } else if ("onMapInfo_V2".equals(command) || "getMapInfo_V2".equals(command)) {
            //首先判断是否正在被服务器使用
            if (!TextUtils.isEmpty(payload)) {
                // Each chunk goes through the synchronized assembler, which drops chunks whose
                // using flag is not 1.
                MultiMapDataInfoV2 multiMapDataInfo = new Gson().fromJson(payload, MultiMapDataInfoV2.class);
                handleMapInfoV2Chunk(multiMapDataInfo);
                Logger.e(tag, "===================" + payload);
            }
        } else if ("onMapState".equals(command)) {
            // A pushed map state uses code 22, while replies to a request use 18.
            mapState = new Gson().fromJson(payload, MapState.class);
            postCallback(1, 22);
        } else if ("onChargeState".equals(command)) {
            chargeState = new Gson().fromJson(payload, ChargeState.class);
        } else if ("onWaterInfo".equals(command)) {
            waterInfo = new Gson().fromJson(payload, WaterInfo.class);
        }
    }

    /**
     * Asks the robot to clear all map data; code 15 is posted as state on success and as event on
     * error.
     */
    public void clearMap() {
        clearing = true;
        // 发送 MQTTObject 对象
        ClearMap clearMap = new ClearMap();
        clearMap.setType("all");
        ModuleObject<MQTTObject> clearMapMQTT = new ModuleObject<>(new MQTTObject("clearMap", clearMap));
        String mapClearGroupJson = new Gson().toJson(clearMapMQTT);
        moduleLauncher.getDataConnector().request(mapClearGroupJson, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                postCallback(1, 15);
            }

            @Override
            public void onError(int bizCode, String errorMessage) {
                postCallback(0, 15);
            }
        });
    }

    /**
     * Starts the "ar" chain: map set, paged subsets, then code 10.
     */
    public void requestAreaMapSets(String mid) {
        // 发送 MQTTObject 对象
        MapSet mapSet = new MapSet();
        mapSet.setType("ar");
        mapSet.setMid(mid);
        requestMapSet(mapSet);
    }

    /**
     * Reads the cached map state first; a null parse result, which Gson gives for empty input, or
     * a logged parse error falls back to requestMapState.
     */
    public void loadCachedMapState() {
        ModuleObject<ModuleDataObject> requestMapStateMQTT = new ModuleObject<>(
                new ModuleDataObject("get_cache_data", "CALCED_mapstate"));
        String stateGroupJson = new Gson().toJson(requestMapStateMQTT);
        moduleLauncher.getDataConnector().request(stateGroupJson, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                MapState ms = null;
                try {
                    ms = new Gson().fromJson(response, MapState.class);
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
                // A successful cache read posts code 18 just as a direct request does.
                if (ms == null)
                    requestMapState();
                else {
                    mapState = ms;
                    postCallback(1, 18);
                }

            }

            @Override
            public void onError(int bizCode, String errorMessage) {

                // After a cache error, the direct request is made only when no map state is stored
                // yet.
                if (mapState == null)
                    requestMapState();
            }
        });
    }


    /**
     * Stores the parsed charge state without any callback; a parse failure is logged and the old
     * value stays.
     */
    public void requestChargeState() {
        ModuleObject<MQTTObject> mapInfoObject = new ModuleObject<>(new MQTTObject("getChargeState", null));
        String mapInfoGroupJson = new Gson().toJson(mapInfoObject);
        moduleLauncher.getDataConnector().request(mapInfoGroupJson, new ResultCallback() {

            @Override
            public void onSuccess(String response) {
                try {
                    chargeState = new Gson().fromJson(response, ChargeState.class);
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }

            @Override
            public void onError(int bizCode, String errorMessage) {
            }
        });
    }

    /**
     * Sends the same robot info request as requestRobotModel, but stores the did field as robotId.
     */
    public void requestRobotId() {
        // 发送
        ModuleObject<ModuleDataObject> requestMapStateMQTT = new ModuleObject<>(
                new ModuleDataObject("robot", "robot_info"));
        String stateGroupJson = new Gson().toJson(requestMapStateMQTT);
        moduleLauncher.getDataConnector().request(stateGroupJson, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                RobotInfoObject json = new Gson().fromJson(response, RobotInfoObject.class);
                robotId = json.getDid();
            }

            @Override
            public void onError(int bizCode, String errorMessage) {
            }
        });
    }

    /**
     * Sends the same robot info request as requestRobotId, but stores the mid field as robotModel.
     */
    public void requestRobotModel() {
        // 发送
        ModuleObject<ModuleDataObject> requestMapStateMQTT = new ModuleObject<>(
                new ModuleDataObject("robot", "robot_info"));
        String stateGroupJson = new Gson().toJson(requestMapStateMQTT);
        moduleLauncher.getDataConnector().request(stateGroupJson, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                RobotInfoObject json = new Gson().fromJson(response, RobotInfoObject.class);
                robotModel = json.getMid();
            }

            @Override
            public void onError(int bizCode, String errorMessage) {
            }
        });
    }
}
