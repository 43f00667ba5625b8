/*
 * Implements the Robot interface on top of AliCollectionApi by exposing the inherited deviceInfo,
 * responseCache and device fields, and by creating its error module, listener dispatcher and map
 * data manager on first use. initDevice must run once device is set: it picks a message id, builds
 * an AliProtParser over deviceInfo and the map manager, and registers an AliProtListener on the
 * device. initialize tears down: it stops map sync, destroys and clears the device, and detaches
 * the error module from the data hub.
 */
package com.obrinex.robot.alipush;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.robot.registry.ListenerDispatcher;
import com.obrinex.robot.map.manager.MapDataManager;
import com.obrinex.robot.robot.module.error.CommonErrorManager2;
import com.obrinex.robot.robot.module.error.ErrorManager;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.robotmanager.RobotDataHub;
import com.obrinex.robot.robotmanager.RobotInfo2;
import com.obrinex.robot.robotmanager.RobotListener;
import com.obrinex.utils.ProcessUtils;
import com.elnolor.lib_iot_client.IOTDevice;

import java.util.HashMap;

public abstract class AbstractRobotDevice extends AliCollectionApi implements Robot {
    protected HashMap<String, Object> attributes;

    private AliProtListener listener;

    private Context context;

    private MapDataManager dataHandler;

    private CommonErrorManager2 mapModule;

    private ListenerDispatcher deviceModule;


    @Override
    public ErrorManager getModule() {
        // Created on first request and reused, so every caller and the detach in initialize see
        // the same instance.
        if(mapModule == null){
            mapModule = new CommonErrorManager2(this);
        }
        return mapModule;
    }

    @Override
    public RobotInfo2 getInfo() {
        // Yields null until deviceInfo is set; otherwise returns whatever sync() gives.
        return deviceInfo == null ? null : deviceInfo.sync();
    }

    @Override
    public RobotDataHub getDataHub() {
        return responseCache;
    }

    @Override
    public void addListener(RobotListener robotListener) {
        responseCache.addListener(robotListener);
    }

    @Override
    public IOTDevice getIotDevice() {
        return device;
    }

    @Override
    public void removeListener(RobotListener robotListener) {
        responseCache.removeListener(robotListener);
    }

    @Override
    public ListenerDispatcher getStateHelper() {
        // Registered on the data hub only when it is created, so repeated calls never add the
        // dispatcher as a listener twice.
        if(deviceModule == null){
            deviceModule = new ListenerDispatcher(this);
            addListener(deviceModule);
        }
        return deviceModule;
    }

    @Override
    public void initialize() {
        if (dataHandler != null) {
            dataHandler.stopSync();
        }
        // The field is cleared after Destroy so a second call does not destroy the same device
        // again.
        if(device != null){
            device.Destroy();
            device = null;
        }
        // getModule() builds the error module here if none exists yet.
        if(getModule() instanceof  RobotListener){
            // The error module is detached from the store when it implements RobotListener.
            removeListener((RobotListener) getModule());
        }
    }

    /** The map manager of a pushed-data robot is its map data manager. */
    @Override
    public MapDataManager getConfig() {
        return getDataHandler();
    }

    public MapDataManager getDataHandler() {
        // The same instance is handed to the parser in initDevice and returned by getConfig.
        if (dataHandler == null) {
            dataHandler = new MapDataManager(this);
        }
        return dataHandler;
    }

    public void initDevice(Context context) {
        this.context = context;
        // The listener compares this id with the msgid of get/set map replies; with no process
        // name, a random 20-character string is used instead.
        String id = ProcessUtils.getProcessName(this.context);
        if (!TextUtils.isEmpty(id)) {
            msgId = id;
        } else {
            msgId = ResponseUtils.randomString(20);
        }
        // The parser is built before the listener that needs it, and the report listener is
        // registered last, once both exist.
        responseHandler = new AliProtParser(deviceInfo, getDataHandler());
        listener = new AliProtListener(getDataHub(), responseHandler, msgId);
        device.RegisterReportListener(listener.getTopics(), listener);
    }
}
