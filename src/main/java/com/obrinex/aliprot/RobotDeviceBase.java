/*
 * Supplies the robot interface methods for a device that talks through a DataSender client: lazily
 * built map and error managers, a properties request, a ping and teardown. setClient must come
 * before any call that goes through client, including getSettingsApi, addListener, removeListener
 * and both requests, or they throw NullPointerException. initialize(Context) builds the
 * ProtocolParser from the map manager, and the no-argument initialize clears state for reuse.
 */
package com.obrinex.aliprot;

import android.content.Context;

import app.bridge.CacheListener;
import app.bridge.DataCache;
import app.bridge.DataSender;
import app.core.iot.callback.RequestCallback;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.u2.error.ErrorManager;
import com.obrinex.u2.error.ErrorManagerImpl;
import com.obrinex.cache.ResultCallback;
import com.obrinex.map.ali.AliMapManager;
import com.obrinex.u2.protocol.api.EcoProtApiCollection;
import com.obrinex.u2.robotmanager.Robot;
import com.obrinex.u2.robotmanager.RobotConfig;
import com.elnolor.lib_iot_client.AliPanelDeviceMethodName;
import com.elnolor.lib_iot_client.IOTDevice;
import com.google.gson.Gson;

import java.util.HashMap;

public abstract class RobotDeviceBase extends EcoProtApiCollection implements Robot {
    protected ErrorManagerImpl errorManager;//错误管理器
    protected HashMap<String, Object> params;
    protected ProtocolParser messageHandler;//协议解析器

    protected RobotConfig robotManager;//机器配置
    private Context context;
    private AliMapManager stateManager;//地图管理器

    @Override
    public AliMapManager getMapApi() {
        // Created on first use and then reused, so the parser built in initialize(Context) and
        // later callers share one AliMapManager.
        if (stateManager == null) {
            stateManager = new AliMapManager(this);
        }
        return stateManager;
    }

    public void requestProperties(ResultCallback callback) {
        // The request carries the getProperties method name with null parameters, serialized to
        // JSON by Gson.
        ModuleObject object = new ModuleObject(new MQTTObject(AliPanelDeviceMethodName.getProperties.getValue(), null));
        client.request(new Gson().toJson(object), new RequestCallback() {
            @Override
            public void onError(int code, String message) {
                if(callback!=null)
                    callback.onFail(code, message);
            }

            @Override
            public void onSuccess(String data) {
                // Success is reported with null instead of the reply text, so the caller learns
                // only that the request went through.
                if(callback!=null)
                    callback.onSuccess(null);
            }
        });
    }
    public void sendPing() {
        // "appping" is the same text as CommandNames.PING_COMMAND, and both outcomes of the
        // request are ignored.
        ModuleObject object = new ModuleObject(new MQTTObject("appping", null));
        client.request(new Gson().toJson(object), new RequestCallback() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onSuccess(String data) {
            }
        });
    }

    @Override
    public ErrorManager getDeviceApi() {
        if (errorManager == null) {
            errorManager = new ErrorManagerImpl(this);
        }
        return errorManager;
    }


    public void setClient(DataSender client) {
        this.client = client;
    }
    public void initialize(Context context) {
        this.context = context;
        messageHandler = new ProtocolParser(getMapApi());
    }

    @Override
    public RobotConfig getConfig() {
        return robotManager;
    }

    @Override
    public DataCache getSettingsApi() {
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

    @Override
    public void initialize() {
        if (stateManager != null)
            stateManager.resetMapState();

        // The device is destroyed and the reference cleared, so a later call skips this block
        // instead of destroying it twice.
        if(iotDevice!=null) {
            iotDevice.Destroy();
            iotDevice=null;
        }

        // getDeviceApi creates an ErrorManagerImpl if none exists yet, so this test always has an
        // instance; removing it goes through the client's cache.
        if (getDeviceApi() instanceof CacheListener) {
            removeListener((CacheListener) getDeviceApi());
        }
    }
}
