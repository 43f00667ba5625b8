/*
 * Declares what every robot exposes to the app: a status map, a map manager, an ErrorManager from
 * getDeviceApi, its settings cache and config, its IOT device and event sender, and registration
 * of cache listeners.
 */
package com.obrinex.u2.robotmanager;

import com.elnolor.lib_iot_client.IOTDevice;

import app.bridge.CacheListener;
import app.bridge.DataSender;
import app.bridge.DataCache;
import com.obrinex.cache.AbstractMapManager;
import com.obrinex.u2.error.ErrorManager;

import java.util.HashMap;

public interface Robot {
    HashMap<String, Object> getStatusMap();
    AbstractMapManager getMapApi();
    ErrorManager getDeviceApi();
    RobotConfig getConfig();
    DataCache getSettingsApi();
    void addListener(CacheListener listener);
    void removeListener(CacheListener listener);
    IOTDevice getIotDevice();
    DataSender getEventSource();
}
