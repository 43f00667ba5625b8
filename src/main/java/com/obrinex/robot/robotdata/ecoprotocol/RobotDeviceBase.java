package com.obrinex.robot.robotdata.ecoprotocol;

import android.content.Context;

import com.obrinex.robot.registry.ListenerDispatcher;
import com.obrinex.robot.robot.module.error.CommonErrorManager2;
import com.obrinex.robot.robot.module.error.ErrorManager;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapManager;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.robotmanager.RobotAd;
import com.obrinex.robot.robotmanager.RobotDataHub;
import com.obrinex.robot.robotmanager.RobotInfo2;
import com.obrinex.robot.robotmanager.RobotListener;
import com.elnolor.lib_iot_client.ApiHandle.Voice;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.Language;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.obrinex.robot.robot.more.lifespan.ConsumableInfo;
import com.obrinex.robot.robot.more.robotvoice.RobotSupportVoiceBean;
import com.obrinex.robot.robotdata.ecoprotocol.data.BackupMapList;

import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.robot.robotdata.ecoprotocol.data.ClearMap;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapState;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapState;
import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.obrinex.robot.robotdata.ecoprotocol.data.Speed;
import com.obrinex.robot.robotdata.ecoprotocol.data.StatisticsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shared Robot implementation. It lazily creates the per-device helpers and wires IoT reports into
 * the data hub.
 */
public abstract class RobotDeviceBase extends ProtocolApiCollection implements Robot {

    protected RobotInfo2 robotState;
    /** The info as the newer robots keep it; getInfo returns it where robotState is not set. */
    protected RobotAd robotAd;
    protected MapManager mapModule;
    protected ListenerDispatcher schedule;
    protected CommonErrorManager2 moduleManager;
    protected HashMap<String, Object> cache;

    @Override
    public MapManager getMapManager() {
        // The module is created on first use and reused after that; the dispatcher and the Robot
        // API share this one instance.
        if (this.mapModule == null) {
            this.mapModule = new MapManager(this);
        }
        return this.mapModule;
    }

    /**
     * Each call builds and registers a new dispatcher. The map listener is attached only after
     * registration, so map reports received before then are dropped.
     */
    public void registerReportListener(Context con) {
        EcoProtocolReportDispatcher listeners = new EcoProtocolReportDispatcher(getDataHub(), con);
        this.device.RegisterReportListener(listeners.getReportMethodNames(), listeners);
        listeners.setMapListener(getMapManager());
    }

    // The report listener's registration under the names the newer robots call it by.
    protected void initClient(Context con) {
        registerReportListener(con);
    }

    protected void initContext(Context con) {
        registerReportListener(con);
    }

    @Override
    public MapManager getConfig() {
        return getMapManager();
    }

    @Override
    public ErrorManager getModule() {
        // The manager is created lazily. release calls this method, so it can create the manager
        // even at teardown.
        if (this.moduleManager == null) {
            this.moduleManager = new CommonErrorManager2(this);
        }
        return this.moduleManager;
    }

    @Override
    public RobotInfo2 getInfo() {
        RobotInfo2 info = this.robotState != null ? this.robotState : this.robotAd;
        return info == null ? null : info.sync();
    }

    @Override
    public RobotDataHub getDataHub() {
        return this.dataStore;
    }

    @Override
    public void addListener(RobotListener robotCallback) {
        this.dataStore.addListener(robotCallback);
    }

    @Override
    public IOTDevice getIotDevice() {
        return this.device;
    }

    @Override
    public void removeListener(RobotListener robotCallback) {
        this.dataStore.removeListener(robotCallback);
    }

    @Override
    public ListenerDispatcher getStateHelper() {
        if (this.schedule == null) {
            this.schedule = new ListenerDispatcher(this);
            addListener(this.schedule);
        }
        return this.schedule;
    }

    /** The registry's teardown of a protocol robot (DeviceFactory.clearRobots and removeRobot). */
    @Override
    public void onDeviceUpdate() {
        release();
    }

    public void release() {
        // The field is not cleared after Destroy, so getIotDevice still returns the destroyed
        // device.
        IOTDevice iotDevice = this.device;
        if (iotDevice != null) {
            iotDevice.Destroy();
        }
        if (getModule() instanceof RobotListener) {
            removeListener((RobotListener) getModule());
        }
        HashMap<String, Object> hashMap = this.cache;
        // After release the cache is null, so later code must not assume it exists.
        if (hashMap != null) {
            hashMap.clear();
            this.cache = null;
        }
    }

    // The protocol requests under the names the screens call them by.
    public int getMultiMapInfos(ResultCallback<MultiMapInfos> callback) {
        return getCachedMapInfo(callback);
    }

    public int requestMultiMapInfos(ResultCallback<MultiMapInfos> callback) {
        return getCachedMapInfo(callback);
    }

    public int setMultiMapInfo(RobotMapInfo robotMapInfo, ResultCallback<MultiMapInfos> callback) {
        return setCachedMapInfo(robotMapInfo, callback);
    }

    public int requestMultiMapState(ResultCallback<MultiMapState> callback) {
        return getMultiMapState(callback);
    }

    public int getMapStateInfo(ResultCallback<MapState> callback) {
        return getMapState(callback);
    }

    public int sendClearMap(ClearMap clearMap, ResultCallback callback) {
        return clearMap(clearMap, callback);
    }

    public int getCleanSpeed(ResultCallback<Speed> callback) {
        return getSpeed(callback);
    }

    public int setCleanSpeed(Speed speed, ResultCallback<Speed> callback) {
        return setSpeed(speed, callback);
    }

    public int getSchedList(ResultCallback<ArrayList<Sched>> callback) {
        return getSched(callback);
    }

    public int queryAdvancedMode(ResultCallback<AdvancedMode> callback) {
        return getAdvancedMode(callback);
    }

    public int setRelocation(RelocationState relocationState, ResultCallback<RelocationState> callback) {
        return setRelocationState(relocationState, callback);
    }

    public int fetchAdvancedMode(ResultCallback<AdvancedMode> callback) {
        return getAdvancedMode(callback);
    }

    public int getCarpetPressure(ResultCallback<CarpertPressure> callback) {
        return getCarpertPressure(callback);
    }

    public int getStatistics(ResultCallback<StatisticsData> callback) {
        return getStats(callback);
    }

    public void addRobotListener(RobotListener listener) {
        addListener(listener);
    }

    // The cloud requests under the names the more screens call them by.
    @Override
    public void getConsumableInfos(Context context, String country, String sn, EcoRobotResponseListener<ArrayList<ConsumableInfo>> listener) {
        getConsumables(context, country, sn, listener);
    }

    public void getVoiceList(Context context, String sn, Language language, String addr, EcoRobotResponseListener<ArrayList<Voice>> listener) {
        getLanguageTones(context, sn, language, addr, listener);
    }

    public void getSupportedVoices(Context context, String sn, EcoRobotResponseListener<ArrayList<RobotSupportVoiceBean>> listener) {
        getRobotVoiceLanguages(context, sn, listener);
    }

    public void loadBackupMapList(Context context, String did, String mid, String res, String backMapTs, EcoRobotResponseListener<List<BackupMapList>> listener) {
        getBackupMapList(context, did, mid, res, backMapTs, listener);
    }

    public void setBackupMapFavor(Context context, BackupMapList backupMap, IOTDeviceInfo device, EcoRobotResponseListener listener) {
        setMapFavor(context, backupMap, device.did, listener);
    }

    public void checkNewVersion(Context context, com.obrinex.common_utils.utils.lang.Language language, String version, String portalVer, String did, String resource, EcoRobotResponseListener<NewVersionInfo> listener) {
        getNewVersionInfo(context, language, version, portalVer, did, resource, listener);
    }
}
