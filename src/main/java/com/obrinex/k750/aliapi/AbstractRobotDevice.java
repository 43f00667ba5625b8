/*
 * Adapts the protocol API to the robot-context contract by exposing the shared data cache,
 * requester and IoT device from the inherited client and iotDevice fields, and by building the
 * error manager and the map-based state manager on first use. The cache accessors and both
 * requests go through client, so setRobotConfig or the superclass must supply it first. init
 * builds the command sender on top of the state manager. initDevice tears down the state manager
 * and the IoT device and detaches the error manager from the cache.
 */
package com.obrinex.k750.aliapi;

import android.content.Context;

import app.bridge.CacheListener;
import app.bridge.DataCache;
import app.bridge.DataSender;
import app.device.framework.callback.ResultCallback;

import com.obrinex.k750.mapmanager.MapCallback;
import com.obrinex.k750.cloud.api.EcoProtocolApi;
import com.obrinex.k750.core.base.helper.MapManager;
import com.obrinex.k750.module.errormanager.ErrorDialogManager;
import com.obrinex.k750.module.errormanager.ErrorManagerApi;
import com.obrinex.k750.robotdata.ecoprotocol.data.Clean;
import com.obrinex.k750.robotmanager.RobotContext;
import com.obrinex.k750.robotmanager.RobotInfo2;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.elnolor.lib_iot_client.AliPanelDeviceMethodName;
import com.elnolor.lib_iot_client.IOTDevice;
import com.google.gson.Gson;

import java.util.HashMap;

public abstract class AbstractRobotDevice extends EcoProtocolApi implements RobotContext {
    protected ErrorDialogManager errorManager;
    protected RobotInfo2 robotManager;
    /**
     * 状态管理
     */
    private MapManager controlHelper;
    /**
     * 命令发送
     */
    protected DataDistributor commandSender;
    protected HashMap<String, Object> paramMap;

    private Context context;

    /**
     * Created on first use with this device as its context; later calls return the same instance
     * until the field is replaced.
     */
    @Override
    public ErrorManagerApi getErrorManager() {
        if (errorManager == null)
            errorManager = new ErrorDialogManager(this);
        return errorManager;
    }

    @Override
    public RobotInfo2 getRobotInfo() {
        return robotManager;
    }

    /**
     * Throws if client is still null, and so do addListener and removeListener, which go through
     * this cache.
     */
    @Override
    public DataCache getChannel() {
        return client.getCache();
    }

    @Override
    public void addListener(CacheListener listener) {
        getChannel().addListener(listener);
    }

    @Override
    public void removeListener(CacheListener listener) {
        getChannel().removeListener(listener);
    }

    @Override
    public IOTDevice getIotDevice() {
        return iotDevice;
    }

    @Override
    public DataSender getRequester() {
        return client;
    }

    /**
     * Resets device-side state rather than creating it: the state manager is released and dropped
     * so the next getStateManager builds a fresh one, and the IoT device is destroyed. It creates
     * an error manager if none exists yet, because the check below goes through getErrorManager.
     */
    @Override
    public void initDevice() {
        if (controlHelper != null) {
            controlHelper.release();
            controlHelper = null;
        }
        if (iotDevice != null) {
            iotDevice.Destroy();
            iotDevice = null;
        }
        // Only an error manager that listens to the cache needs detaching; for any other kind,
        // removeListener is skipped.
        if (getErrorManager() instanceof CacheListener)
            removeListener((CacheListener) getErrorManager());
    }

    @Override
    public MapManager getStateManager() {
        if (controlHelper == null)
            controlHelper = new MapManager(this);
        return controlHelper;
    }

    /**
     * Sends the get-properties method with no parameters as JSON and passes the raw reply string
     * to callback; with a null callback both outcomes are dropped.
     */
    public void requestProperties(final MapCallback callback) {
        ModuleObject moduleObject = new ModuleObject<MQTTObject>(new MQTTObject(AliPanelDeviceMethodName.getProperties.getValue(), null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }

            @Override
            public void onSuccess(String msg) {
                if (callback != null) {
                    callback.onSuccess(msg);
                } else {
                    return;
                }
            }
        });
    }

    /**
     * 发送ping
     */

    public void sendPing(){
        // Keep-alive sent without waiting for a result: both callbacks ignore it, so a failed ping
        // is never reported.
        ModuleObject moduleObject = new ModuleObject<MQTTObject>(new MQTTObject("appping", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(String msg) {
            }
        });
    }

    public void setRobotConfig(DataSender requester) {
        this.client = requester;
    }

    /**
     * Calls getStateManager, so the command sender is bound to whichever MapManager is current at
     * this moment.
     */
    public void init(Context context) {
        this.context = context;
        commandSender = new DataDistributor(getStateManager());
    }

	/**
	 * Forwards only the V2 form of the clean request to the inherited cleanV2.
	 */
	@Override
    public void clean(Clean clean, final MapCallback callback) {
        super.cleanV2(clean.getCleanV2(), callback);
    }

}
