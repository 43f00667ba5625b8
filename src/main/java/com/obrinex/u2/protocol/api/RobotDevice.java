/*
 * A base robot that groups one device's APIs around a DataSender. The sender's cache serves both
 * as the settings store and as the listener registry. The map manager and the error manager are
 * created on first request and reused after that. The methods that use the sender read client on
 * each call, so they act on whichever sender setProtocol last installed. initialize destroys the
 * IoT device, detaches the error manager from the cache if it listens to it, and drops the cache
 * map.
 */
package com.obrinex.u2.protocol.api;

import android.content.Context;

import com.obrinex.u2.error.ErrorManager;
import com.obrinex.u2.error.ErrorManagerImpl;
import com.obrinex.u2.robotdata.ecoprotocol.map.MapManager;
import com.obrinex.u2.robotmanager.Robot;
import com.obrinex.u2.robotmanager.RobotConfig;
import com.elnolor.lib_iot_client.IOTDevice;

import app.bridge.CacheListener;
import app.bridge.DataCache;
import app.bridge.DataSender;

import java.util.HashMap;

public abstract class RobotDevice extends EcoProtApiCollection implements Robot {
    protected ErrorManagerImpl controller;
    protected MapManager mapInfo;

    @Override
    public MapManager getMapApi() {
        // Created lazily with this device as its owner; later calls return the same instance.
        if (this.mapInfo == null) {
            this.mapInfo = new MapManager(this);
        }

        return mapInfo;
    }

    public void setProtocol(DataSender eventSource) {
        this.client = eventSource;
    }

    public void registerListener(Context mContext) {
        // The listener writes into the sender's current cache and forwards map routes to the
        // shared map manager.
        ProtocolListener protocolListener = new ProtocolListener(getSettingsApi(), mContext);
        protocolListener.setMapListener(getMapApi());
    }

    @Override
    public ErrorManager getDeviceApi() {
        // Lazily created like the map manager, so every caller shares one error manager.
        if (controller == null) {
            controller = new ErrorManagerImpl(this);
        }
        return controller;
    }

    @Override
    public RobotConfig getConfig() {
        return robotManager;
    }

    @Override
    public DataCache getSettingsApi() {
        // Reads the cache from the current sender on each call, so replacing the sender also
        // replaces the cache used here.
        return client.getCache();
    }

    @Override
    public void addListener(CacheListener listener) {
        getSettingsApi().addListener(listener);
    }

    @Override
    public void removeListener(CacheListener listener) {
        getSettingsApi().removeListener(listener);
    }

    @Override
    public IOTDevice getIotDevice() {
        return iotDevice;
    }

    @Override
    public DataSender getEventSource() {
        return client;
    }

    // Releases the IoT device, detaches the device API from the cache and drops cached values
    @Override
    public void initialize() {

        if (iotDevice != null) {
            iotDevice.Destroy();
        }

        // getDeviceApi creates the error manager if none exists yet, so this check can construct
        // one just to test it.
        if (getDeviceApi() instanceof CacheListener) {
            removeListener((CacheListener) getDeviceApi());
        }
        if (cache != null) {
            cache.clear();
            cache = null;
        }
    }

    protected HashMap<String, Object> cache;
    protected RobotConfig robotManager;

}
