/*
 * Abstract robot base that adds protocol, error and map plumbing on top of the inherited
 * `BleLocalDevice` connection. Protocol-cache access, listener registration and `initDevice` all
 * go through the inherited `dataSender`, so `setProtocolClient` has to run before any of them. The
 * error manager and the map manager are created lazily and then reused. `destroy` releases the
 * device, detaches the error manager from the protocol cache and clears the shared `cache` map.
 * Clean-info, schedule and clean calls are passed straight to the superclass query and send
 * methods.
 */
package com.obrinex.k750.robotdata.ecoprotocol;

import android.content.Context;

import com.obrinex.k750.module.errormanager.ErrorManager;
import com.obrinex.k750.module.errormanager.ProtocolErrorManager;
import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.ecoprotocol.data.Clean;
import com.obrinex.k750.robotdata.ecoprotocol.map.MapProtocol;
import com.obrinex.module_platform.protocol.DataCache;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.Sched;
import com.elnolor.lib_iot_client.IOTDevice;
import app.device2.Robot;
import app.device2.RobotInfo2;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class EcoProtocolBase extends BleLocalDevice implements Robot {

    protected MapProtocol mapManager;

    protected ProtocolErrorManager errorManager;

    protected HashMap<String, Object> cache;

    protected RobotInfo2 presenter;

    @Override
    public ErrorManager getErrorManager() {
        // Created on first call with this robot as its owner, and the same instance is returned
        // after that.
        if(errorManager == null){
            errorManager = new ProtocolErrorManager(this);
        }
        return errorManager;
    }

    @Override
    public RobotInfo2 getRobotInfo() {
        // Gives null when no presenter has been set; otherwise it returns the result of
        // `presenter.sync()`, not the stored presenter.
        return presenter == null ? null : presenter.sync();
    }

    @Override
    public DataCache getProtocol() {
        // Reads the cache from `dataSender`, so this throws if `setProtocolClient` has not
        // supplied a sender yet.
        return dataSender.getCache();
    }

    @Override
    public void registerListener(DataListener dataListener) {
        getProtocol().addListener(dataListener);
    }

    @Override
    public void removeListener(DataListener dataListener) {
        getProtocol().removeListener(dataListener);
    }

    /**
     * Same as `removeListener`, under the other name.
     */
    public void unregisterListener(DataListener dataListener) {
        removeListener(dataListener);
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
    public void destroy() {
        if(device != null){
            device.Destroy();
        }
        // `getErrorManager` creates a manager here if none exists yet; it is removed from the
        // cache only when it also implements `DataListener`.
        if(getErrorManager() instanceof DataListener){
            removeListener((DataListener) getErrorManager());
        }
        if(cache != null) {
            cache.clear();
            // The field is nulled after clearing, so any later use of `cache` must check for null.
            cache = null;
        }
    }


    @Override
    public MapProtocol getRobotData() {
        // Created once and shared, so `initDevice` and every caller see the same map manager.
        if(mapManager == null){
            mapManager = new MapProtocol(this);
        }
        return mapManager;
    }


    /**
     * Must be called before `getProtocol`, listener registration or `initDevice`, which all read
     * this sender.
     */
    public void setProtocolClient(DataSender dataSender){
        this.dataSender = dataSender;
    }

    @Override
    public void getCleanInfo(ResultCallback<CleanInfo> resultCallback){
        super.queryCleanInfo(resultCallback);
    }
    @Override
    public void getSchedules(ResultCallback<ArrayList<Sched>> resultCallback) {
        super.querySchedules(resultCallback);
    }

    public void initDevice(Context activity){
       // Wires an `EventView` over the protocol cache to the map manager, and creates the manager
       // if it is missing.
       new EventView(getProtocol(), activity).bind(getRobotData());
    }


    @Override
    public void clean(Clean clean, ResultCallback resultCallback){
        // The `Clean` request is turned into its V2 form before it is sent.
        super.sendClean(clean.getCleanV2(), resultCallback);
    }
}
