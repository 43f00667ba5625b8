/*
 * Interface a robot object implements so callers can reach its properties map, map-state manager,
 * RobotInfo2, data cache channel, error manager, IOT device and request sender, and register
 * CacheListener objects for its events.
 */
package com.obrinex.k750.robotmanager;

import com.elnolor.lib_iot_client.IOTDevice;

import app.bridge.CacheListener;
import app.bridge.DataCache;
import app.bridge.DataSender;
import com.obrinex.k750.mapmanager.BaseMapManager;
import com.obrinex.k750.module.errormanager.ErrorManagerApi;

import java.util.HashMap;

public interface RobotContext {

    public HashMap<String, Object> getProperties();

    public BaseMapManager getStateManager();

    public RobotInfo2 getRobotInfo();

    public DataCache getChannel();

    public ErrorManagerApi getErrorManager();

    public IOTDevice getIotDevice();
    public DataSender getRequester();

    public void addListener(CacheListener listener);
    public void removeListener(CacheListener listener);

}
