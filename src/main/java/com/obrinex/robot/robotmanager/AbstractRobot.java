/*
 * Gives robots a shared base that keeps their state in the inherited resultStore hub. Listeners
 * are added to and removed from that hub, and RobotEventListener instances write SDK callbacks
 * into it. The state dispatcher registers itself on it the first time it is requested. The error
 * manager and the dispatcher are built on first request and then reused. initRobot tears down the
 * inherited robot object and, if the error manager listens to the hub, detaches it.
 */
package com.obrinex.robot.robotmanager;

import android.content.Context;

import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.EcoAllRobotListener;

import com.obrinex.robot.registry.ListenerDispatcher;
import com.obrinex.robot.robot.module.error.CommonErrorManager;
import com.obrinex.robot.robot.module.error.ErrorManager;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapManager;

import com.obrinex.robot.robot.more.lifespan.ConsumableInfo;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AbstractRobot extends EcoRobotApi implements Robot, LocalRobotManager {
    protected RobotInfo2 info;
    protected HashMap<String, Object> dataMap;

    private CommonErrorManager moduleApi;

    private ListenerDispatcher stateHelper;

    @Override
    public ErrorManager getModule() {
        if (moduleApi == null) {
            moduleApi = new CommonErrorManager(this);
        }
        return moduleApi;
    }


    @Override
    public RobotInfo2 getInfo() {
        // Runs sync first so the alias fields match the current device entry; returns null when no
        // info has been set.
        return info == null ? null : info.sync();
    }

    @Override
    public RobotDataHub getDataHub() {
        return resultStore;
    }


    @Override
    public void removeListener(RobotListener listener) {
        resultStore.removeListener(listener);
    }

    @Override
    public void addListener(RobotListener listener) {
        resultStore.addListener(listener);
    }


    @Override
    public ListenerDispatcher getStateHelper() {
        // Built and registered with the hub once; later calls return the same dispatcher, so it is
        // never added twice.
        if (stateHelper == null) {
            stateHelper = new ListenerDispatcher(this);
            addListener(stateHelper);
        }
        return stateHelper;
    }

    public EcoAllRobotListener createEventListener() {

        return new RobotEventListener(resultStore);
    }

    @Override
    public void initRobot() {
        //先注销调
        if(robot != null){
            robot.Destroy();
        }


        // getModule creates the error manager if none exists yet, so this check may build one only
        // to detach it.
        if (getModule() instanceof RobotListener) {
            removeListener((RobotListener) getModule());
        }

    }
    @Override
    public void getConsumableInfos(Context context, String country, String cid, EcoRobotResponseListener<ArrayList<ConsumableInfo>> listener) {
        getConsumableInfo(context, country, cid, listener);
    }

    @Override
    public MapManager getConfig() {
        // Returns null here; a robot without an override has no map manager.
        return null;
    }

    @Override
    public IOTDevice getIotDevice() {
        return null;
    }


}
