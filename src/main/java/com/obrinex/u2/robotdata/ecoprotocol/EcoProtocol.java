/*
 * Wraps one ECO-protocol robot as a RobotDevice. The getters hand out the model, map manager, IoT
 * device and command channel from protected fields that this class never sets, while the listener
 * calls and getProtocol all go to the DataSender's cache. Each get method sends one named module
 * command through RobotProtocolClient.request with a CALCED_ key, so its parsed reply goes to the
 * callback and is also kept in the cache, where EcoRobotController puts the matching reports. The
 * send methods pass no key, so their replies only reach the callback. release tears down the base
 * client before it drops the data map.
 */
package com.obrinex.u2.robotdata.ecoprotocol;

import app.device.RobotDevice;
import app.device.RobotModel;

import com.obrinex.module_platform.protocol.DataCache;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.obrinex.robotdata.BaseMapManager;
import com.obrinex.robotdata.ResultCallback;
import com.obrinex.u2.module.errormanager.ErrorManagerApi;
import com.obrinex.u2.robotdata.ecoprotocol.data.Block;
import com.obrinex.u2.robotdata.ecoprotocol.data.Charge;
import com.obrinex.u2.robotdata.ecoprotocol.data.Clean;
import com.obrinex.u2.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.u2.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.u2.robotdata.ecoprotocol.data.MagneticVW;
import com.obrinex.u2.robotdata.ecoprotocol.data.PlaySound;
import com.obrinex.u2.robotdata.ecoprotocol.data.Sched;
import com.obrinex.u2.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.u2.robotdata.ecoprotocol.data.VideoPwState;
import com.obrinex.u2.robotdata.ecoprotocol.data.WaterInfo;
import com.elnolor.lib_iot_client.IOTDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * A U2 robot of the ECO protocol, as DeviceFactory builds it for one serial number: its model, its
 * data map, its error manager (which a subclass supplies) and the robot's commands. Listeners hear
 * of the robot's answers and reports through the sender's cache, so setDataSender must come
 * first.
 */
public abstract class EcoProtocol extends RobotProtocolClient implements RobotDevice {

    protected RobotModel robotModel;
    /**
     * No code in this class fills this map; release only clears it, and skips that step when the
     * map is null.
     */
    protected HashMap<String, Object> dataMap;
    protected ErrorManagerApi errorManager;
    protected BaseMapManager mapManager;

    @Override
    public RobotModel getRobotModel() {
        return robotModel;
    }

    /** The robot's map data; none is kept until a map manager is handed in. */
    @Override
    public BaseMapManager getRobotData() {
        return mapManager;
    }

    @Override
    public DataCache getProtocol() {
        // The cache is not stored here: each call asks the current sender, so a later
        // setDataSender changes what is returned.
        return getCache();
    }

    @Override
    public void registerListener(DataListener listener) {
        getCache().addListener(listener);
    }

    @Override
    public void unregisterListener(DataListener listener) {
        getCache().removeListener(listener);
    }

    /**
     * These are aliases of registerListener and unregisterListener for callers that use the
     * add/remove names.
     */
    public void addDataListener(DataListener listener) {
        registerListener(listener);
    }

    public void removeDataListener(DataListener listener) {
        unregisterListener(listener);
    }

    @Override
    public IOTDevice getIotDevice() {
        return iotDevice;
    }

    @Override
    public DataSender getCommandChannel() {
        return dataSender;
    }

    public RobotDevice getRobotDevice() {
        return this;
    }

    public void getBattery(ResultCallback<Battery> callback) {
        // request reads the type from the first generic interface of the callback's class, so
        // Battery is parsed only for a class that implements ResultCallback<Battery> directly. A
        // lambda or raw callback gets null, and a null value is never cached; the same holds for
        // every getter below.
        request("getBattery", null, "CALCED_battery", callback);
    }

    public void getChargeState(ResultCallback<ChargeState> callback) {
        request("getChargeState", null, "CALCED_chargestate", callback);
    }

    public void getCleanInfo(ResultCallback<CleanInfo> callback) {
        request("getCleanInfo", null, "CALCED_cleaninfo", callback);
    }

    public void getStatistics(ResultCallback<StatisticsData> callback) {
        // The command and key are getStats and CALCED_stats, which match the onStats report that
        // the controller caches.
        request("getStats", null, "CALCED_stats", callback);
    }

    public void getWaterInfo(ResultCallback<WaterInfo> callback) {
        request("getWaterInfo", null, "CALCED_waterinfo", callback);
    }

    public void getBlock(ResultCallback<Block> callback) {
        request("getBlock", null, "CALCED_block", callback);
    }

    public void getDeviceErrors(ResultCallback<DeviceError> callback) {
        // The robot knows this command as getError, and onError reports land under the same
        // CALCED_error key.
        request("getError", null, "CALCED_error", callback);
    }

    public void getSleep(ResultCallback<Sleep> callback) {
        request("getSleep", null, "CALCED_sleep", callback);
    }

    public void getSchedules(ResultCallback<ArrayList<Sched>> callback) {
        // The type argument ArrayList<Sched> is read from the callback class, so Gson builds Sched
        // elements; onSched reports are parsed with the same list type.
        request("getSched", null, "CALCED_sched", callback);
    }

    /** The life spans of the named components (brush, sideBrush, heap, ...). */
    public void getLifeSpans(String[] components, ResultCallback<ArrayList<LifeSpan>> callback) {
        // Arrays.asList passes the names as the command argument, and a null array throws before
        // anything is sent. No report in the controller writes CALCED_lifespan, so only replies
        // fill that key.
        request("getLifeSpan", Arrays.asList(components), "CALCED_lifespan", callback);
    }

    public void getMagneticVW(ResultCallback<MagneticVW> callback) {
        request("getMagneticVW", null, "CALCED_magneticvw", callback);
    }

    public void getVideoPwState(ResultCallback<VideoPwState> callback) {
        // The robot knows this command as getLiveLaunchPwdState, not by the method's name.
        request("getLiveLaunchPwdState", null, "CALCED_livelaunchpwdstate", callback);
    }

    public void sendClean(Clean clean, ResultCallback callback) {
        // There is no cache key, so the reply only reaches the callback; a raw ResultCallback gets
        // null.
        request("clean", clean, null, callback);
    }

    public void sendCharge(Charge charge, ResultCallback callback) {
        request("charge", charge, null, callback);
    }

    public void sendPlaySound(PlaySound playSound, ResultCallback<PlaySound> callback) {
        // The callback is typed, so the reply is parsed into PlaySound, but with no key it is not
        // cached.
        request("playSound", playSound, null, callback);
    }

    /** Releases the robot and drops its data map. */
    @Override
    public void release() {
        // This runs first, so the base destroys the IoT device and clears the sender's cache
        // before the data map is dropped. mapManager is left as it is.
        super.release();
        if (dataMap != null) {
            dataMap.clear();
        }
    }
}
