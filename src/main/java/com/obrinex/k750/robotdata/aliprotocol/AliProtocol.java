/*
 * Wraps the device and the data sender as a Robot: each query or command becomes one named request
 * with an optional argument, a cache key string and a callback, through the request method it
 * inherits, and the error manager and the map data are each built once on first use. Listeners
 * attach to the sender's cache, so setProtocolClient must run before any listener, cache or
 * command call, or the null sender is dereferenced. destroy frees the device, detaches the error
 * manager from the cache and drops the local cache.
 */
package com.obrinex.k750.robotdata.aliprotocol;

import com.obrinex.k750.module.errormanager.ErrorManager;
import com.obrinex.k750.module.errormanager.ProtocolErrorManager;
import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.aliprotocol.map.AliMapManager;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.k750.robotdata.ecoprotocol.data.LastTimeStats;
import com.obrinex.k750.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.k750.robotdata.ecoprotocol.data.Mid;
import com.obrinex.k750.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfo;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.k750.robotdata.ecoprotocol.data.OTA;
import com.obrinex.k750.robotdata.ecoprotocol.data.Pos;
import com.obrinex.k750.robotdata.ecoprotocol.data.Voice;
import com.obrinex.module_platform.protocol.DataCache;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.elnolor.lib_iot_client.IOTDevice;

import java.util.Arrays;
import java.util.HashMap;

import app.device2.Robot;
import app.device2.RobotInfo2;

/**
 * Base for K750 robots of the Ali protocol, as EcoProtocolBase is for ECO ones. Its map data and
 * error manager are created on first request and kept for the life of the object; its commands
 * need the sender from setProtocolClient.
 */
public abstract class AliProtocol extends AliProtocolData implements Robot {

    /**
     * Built by getRobotData on first call and returned on every later call, so all map screens
     * share one instance per protocol object.
     */
    protected AliMapManager mapManager;

    protected ProtocolErrorManager errorManager;

    /**
     * Cleared and set to null by destroy, so code reading it after destroy must allow for null.
     */
    protected HashMap<String, Object> cache;

    /**
     * getRobotInfo hands out the result of its sync(), or null while it is unset.
     */
    protected RobotInfo2 presenter;

    @Override
    public ErrorManager getErrorManager() {
        // Created on first call with this protocol; later calls return the same object, which
        // destroy relies on to find the listener to remove.
        if (errorManager == null) {
            errorManager = new ProtocolErrorManager(this);
        }
        return errorManager;
    }

    @Override
    public RobotInfo2 getRobotInfo() {
        return presenter == null ? null : presenter.sync();
    }

    @Override
    public DataCache getProtocol() {
        // getProtocol and getResultCache return the same object: the cache of whichever sender
        // setProtocolClient last set.
        return dataSender.getCache();
    }

    /** The sender's cache, where the map data keeps what it decoded. */
    public DataCache getResultCache() {
        return dataSender.getCache();
    }

    @Override
    public void registerListener(DataListener dataListener) {
        // A listener joins the cache current at this moment; after setProtocolClient swaps the
        // sender, earlier listeners stay on the old cache.
        getProtocol().addListener(dataListener);
    }

    @Override
    public void removeListener(DataListener dataListener) {
        getProtocol().removeListener(dataListener);
    }

    @Override
    public IOTDevice getIotDevice() {
        return device;
    }

    @Override
    public DataSender getProtocolHandler() {
        return dataSender;
    }

    @Override
    public AliMapManager getRobotData() {
        if (mapManager == null) {
            mapManager = new AliMapManager(this);
        }
        return mapManager;
    }

    public AliMapManager getMapManager() {
        return getRobotData();
    }

    /**
     * Swaps the sender that requests and cache lookups use from now on; nothing registered on the
     * old sender's cache is moved.
     */
    public void setProtocolClient(DataSender dataSender) {
        this.dataSender = dataSender;
    }

    @Override
    public void destroy() {
        // The device goes first; the error manager is looked up through getErrorManager, which
        // builds one if none exists, and it is detached only if it is a DataListener.
        if (device != null) {
            device.Destroy();
        }
        if (getErrorManager() instanceof DataListener) {
            removeListener((DataListener) getErrorManager());
        }
        if (cache != null) {
            cache.clear();
            cache = null;
        }
    }

    /** Tells the robot the app is still there. */
    public void sendHeartbeat() {
        request("appping", null, null, null);
    }

    public void sendCharge(com.obrinex.k750.robotdata.ecoprotocol.data.Charge charge, ResultCallback callback) {
        charge(charge, callback);
    }

    public void setVoice(Voice voice, ResultCallback<Voice> callback) {
        request("setVoice", voice, null, callback);
    }

    public void queryCleanSequence(Mid mid, ResultCallback<CleanSequence> callback) {
        getCleanSequence(mid, callback);
    }

    public void queryLastTimeStats(ResultCallback<LastTimeStats> callback) {
        getLastTimeStats(callback);
    }

    public void queryMapState(ResultCallback<MapState> callback) {
        getMapState(callback);
    }

    public void queryOta(ResultCallback<OTA> callback) {
        getOta(callback);
    }

    public void queryMultiMapInfos(ResultCallback<MultiMapInfos> callback) {
        // Unlike most requests here, this one passes a cache key string as its third argument
        // instead of null.
        request("getCachedMapInfo", null, "CALCED_multilayermap", callback);
    }

    public void requestMajorMap(MajorMap majorMap, ResultCallback callback) {
        request("getMajorMap", majorMap, null, callback);
    }

    public void requestMinorMap(MinorMap minorMap, ResultCallback<MinorMap> callback) {
        request("getMinorMap", minorMap, null, callback);
    }

    public void requestMapInfo(MultiMapDataInfo info, ResultCallback<MultiMapDataInfo> callback) {
        request("getMapInfo", info, null, callback);
    }

    public void requestMapTrace(MapTrace mapTrace, ResultCallback callback) {
        request("getMapTrace", mapTrace, null, callback);
    }

    public void requestMapSet(MapSet mapSet, ResultCallback<MapSet> callback) {
        request("getMapSet", mapSet, null, callback);
    }

    public void requestMapSubSet(MapSubSet mapSubSet, ResultCallback<MapSubSet> callback) {
        request("getMapSubSet", mapSubSet, null, callback);
    }

    public void sendMapSet(MapSet mapSet, ResultCallback<MapSet> callback) {
        request("setMapSet", mapSet, null, callback);
    }

    public void sendMapSubSet(MapSubSet mapSubSet, ResultCallback<MapSubSet> callback) {
        request("setMapSubSet", mapSubSet, null, callback);
    }

    /** The positions of the items named (chargePos, deebotPos) on the current map. */
    public void requestPos(String[] types, ResultCallback<Pos> callback) {
        // The names go as a bare list, for example {"chargePos","deebotPos"} sends a list of two
        // names; an empty array sends an empty list.
        request("getPos", Arrays.asList(types), "CALCED_pos", callback);
    }

    /** The positions of the items named on the map of that id. */
    public void requestMapPos(String[] types, String mid, ResultCallback<Pos> callback) {
        // With a map id the names move under "type" beside "mid" in a map, and no cache key is
        // passed, unlike requestPos.
        HashMap<String, Object> args = new HashMap<>();
        args.put("type", Arrays.asList(types));
        args.put("mid", mid);
        request("getPos", args, null, callback);
    }
}
