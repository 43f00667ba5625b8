/*
 * Keeps one process-wide registry of RobotContext objects keyed by an id string, and builds a new
 * one only when the stored IOTDeviceInfo has a matching sn. setIotDeviceInfo must run before
 * getOrCreateRobot can create anything; until then creation returns null. A Vendor.living device
 * gets a K750DeviceProvider, and every other vendor gets a K750DeviceBase whose mqConnected
 * callback is forwarded to the listener set through setStatusListener. clear and removeRobot call
 * initDevice or initialize on contexts that are EcoProtocolApi or AliRobotApi before dropping them
 * from the map.
 */
package com.obrinex.k750.robotmanager;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.k750.aliapi.AliRobotApi;
import com.obrinex.k750.cloud.api.EcoProtocolApi;
import com.obrinex.k750.ui.k750.K750DeviceBase;
import com.obrinex.k750.ui.k750.K750DeviceProvider;
import com.obrinex.log_system.logging.Logger;
import com.elnolor.lib_iot_client.IOTClientStatusListener;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.Vendor;

import java.util.HashMap;

public class DeviceFactory {
    private static final String TAG = "DeviceFactory";
    private static DeviceFactory instance;
    /**
     * Maps an id to its context; the synchronized methods guard it, but getRobots hands out this
     * live map without a lock.
     */
    private HashMap<String, RobotContext> robots = new HashMap();
    public IOTDeviceInfo iotDeviceInfo;

    private DeviceFactory() {
    }

    /**
     * Lazily creates the singleton under the class lock; the outer null check skips locking once
     * the instance exists.
     */
    public static DeviceFactory getInstance() {
        if (instance == null) {
            synchronized (DeviceFactory.class) {
                if (instance == null) {
                    instance = new DeviceFactory();
                }
                return instance;
            }
        }
        return instance;
    }

    public synchronized void clear() {
        Logger.f(TAG, "clear robots");
        if (robots == null || robots.isEmpty()) {
            return;
        }
        // A context that is both EcoProtocolApi and AliRobotApi gets both calls, initDevice first.
        for (RobotContext rc:robots.values()) {
            if (rc instanceof EcoProtocolApi) {
                ((EcoProtocolApi) rc).initDevice();
            }
            if (rc instanceof AliRobotApi) {
                ((AliRobotApi)rc).initialize();
            }
        }
        robots.clear();
    }


    /**
     * A cached context is returned as is, except that a non-empty resource is copied onto its
     * IOTDeviceInfo when that info exists.
     */
    public synchronized RobotContext getOrCreateRobot(final Context context, final String appLogicId,String resource) {
        if (robots.get(appLogicId) != null) {
            RobotContext obj = robots.get(appLogicId);
            if (!TextUtils.isEmpty(resource) && obj.getIotDevice()!=null &&
                    obj.getIotDevice().GetIOTDeviceInfo()!=null){
                obj.getIotDevice().GetIOTDeviceInfo().resource = resource;
                // This replacement sits inside the resource branch, so an empty resource leaves
                // RobotInfo2.deviceInfo unchanged even when the sn matches.
                if (iotDeviceInfo != null
                        && appLogicId.equals(iotDeviceInfo.sn)) {
                    obj.getRobotInfo().deviceInfo = iotDeviceInfo;
                }
            }
            return obj;
        }
        if (iotDeviceInfo == null) {
            Logger.d(TAG,"iotDeviceInfo == null");
            return null;
        }
        RobotContext robot = null;
        // Only the id equal to the stored sn can be built; any other id leaves robot null, nothing
        // is cached, and a later call tries again.
        if (iotDeviceInfo.sn.equals(appLogicId)) {
            if (iotDeviceInfo.vendor == Vendor.living) {
                robot = new K750DeviceProvider(context,iotDeviceInfo);
            } else {
                robot = new K750DeviceBase(context, iotDeviceInfo, new IOTClientStatusListener() {
                    @Override
                    public void mqConnected() {
                        // statusListener is read when the callback fires, not when the robot is
                        // built, so a listener set or cleared later takes effect.
                        if (statusListener != null) {
                            statusListener.mqConnected();
                        }
                    }
                });
            }
        }
        if (robot != null) {
            robots.put(appLogicId, robot);
        } else {
            Logger.d(TAG,"getRobot(context, appLogicId, sn) return null");
        }
        return robot;
    }

    public synchronized RobotContext getRobot2(String sn) {
        if (robots.get(sn) != null) {
            RobotContext obj = robots.get(sn);
            return obj;
        }
        Logger.d(TAG,"getRobot(sn) return null");
        return null;
    }

    /**
     * Callers get the internal map itself, so they see later changes and hold no lock while
     * reading it.
     */
    public HashMap<String, RobotContext> getRobots() {
        return robots;
    }

    public synchronized void removeRobot(String appLogicId) {
        if (robots == null || robots.isEmpty()) {
            return;
        }
        // An unknown id skips both cleanup calls, and the remove is then a no-op.
        RobotContext obj = robots.get(appLogicId);
        if (obj != null && obj instanceof EcoProtocolApi) {
            ((EcoProtocolApi) obj).initDevice();
        }
        if (obj != null && obj instanceof AliRobotApi) {
            ((AliRobotApi)obj).initialize();
        }
        robots.remove(appLogicId);
    }

    private IOTClientStatusListener statusListener;

    public void clearStatusListener() {
        statusListener = null;
    }

    public synchronized void setIotDeviceInfo(IOTDeviceInfo deviceInfo) {
        // A null argument is logged and ignored, so the previous device info stays in place.
        if (deviceInfo == null) {
            Logger.f(TAG,"setIotDeviceInfo  null");
            return;
        }
        synchronized (DeviceFactory.class) {
            this.iotDeviceInfo = deviceInfo;
        }
    }

    public void setStatusListener(IOTClientStatusListener statusListener) {
        this.statusListener = statusListener;
    }
}
