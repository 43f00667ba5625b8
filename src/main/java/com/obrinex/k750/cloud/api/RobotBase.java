/*
 * Abstract robot context that adapts the inherited protocol API to the RobotContext interface.
 * Most calls go either to the inherited V2 protocol methods or to the data sender held in client,
 * whose cache serves as the listener channel. The error manager and the map manager are each built
 * on first access and reused after that. setProtocol must run before getChannel, addListener,
 * removeListener or initMapLoader, because all of them read the sender's cache.
 */
package com.obrinex.k750.cloud.api;

import android.content.Context;

import com.obrinex.k750.module.errormanager.ErrorDialogManager;
import com.obrinex.k750.module.errormanager.ErrorManagerApi;
import com.obrinex.k750.robotdata.ecoprotocol.data.Clean;
import com.obrinex.k750.robotdata.ecoprotocol.map.MapManager;
import com.obrinex.k750.robotmanager.RobotContext;
import com.obrinex.k750.robotmanager.RobotInfo2;
import com.obrinex.k750.mapmanager.MapCallback;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.Sched;
import com.elnolor.lib_iot_client.IOTDevice;

import app.bridge.CacheListener;
import app.bridge.DataCache;
import app.bridge.DataSender;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class RobotBase extends EcoProtocolApi implements RobotContext {
    protected RobotInfo2 robotManager;

    protected HashMap<String, Object> cacheMap;
    /**
     * 用于维护地图上的元素
     */
    protected MapManager mapManager;

    /**
     * 用于管理报错信息弹出的管理器
     */
    protected ErrorDialogManager errorManager;

    /**
     * 用于更新清扫信息
     */
    @Override
    public void getCleanInfo(MapCallback<CleanInfo> callback) {
        super.getCleanInfoV2(callback);
    }


    /**
     * 用于管理报错信息后获取错误提示对话框的弹出
     */
    @Override
    public ErrorManagerApi getErrorManager() {
        // Built once with this context and then reused, so later callers and any listener
        // registration see the same instance.
        if (errorManager == null) {
            errorManager = new ErrorDialogManager(this);
        }
        return errorManager;
    }

    @Override
    public RobotInfo2 getRobotInfo() {
        return robotManager;
    }

    @Override
    public DataCache getChannel() {
        // Reads the sender that setProtocol last installed, at the time of the call. Listeners
        // already added stay on the cache they were added to.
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
     * 清理和机器人相关的资源
     */
    @Override
    public void initDevice() { //重置设备
        if (iotDevice != null) {
            iotDevice.Destroy();
        }

        // Detaches the error manager from the cache channel only when it is a CacheListener.
        // getErrorManager builds a manager first if none exists yet.
        if (getErrorManager() instanceof CacheListener) {
            removeListener((CacheListener) getErrorManager());
        }

        if (cacheMap != null) {
            cacheMap.clear();
            // The field is set to null rather than only emptied, so code that reads cacheMap after
            // a reset has to check for null.
            cacheMap = null;
        }
    }

    @Override
    public MapManager getStateManager() {
        if (mapManager == null) {
            mapManager = new MapManager(this);
        }
        return mapManager;
    }

    public void setProtocol(DataSender client) {
        this.client = client;
    }


    @Override
    public void getSched(MapCallback<ArrayList<Sched>> callback) {
        super.getSchedV2(callback);
    }

    public void initMapLoader(Context context) {
        // Sends map data that arrives on the cache channel into the map manager, which is created
        // here if absent. The sender must already be set.
        new ProtocolListenerCollection(getChannel(), context).setMapListener(getStateManager());
    }


    @Override
    public void clean(Clean clean, MapCallback callback) {
        // Converts the Clean request to its V2 form before sending it through the inherited
        // protocol call.
        super.cleanV2(clean.getCleanV2(), callback);
    }
}
