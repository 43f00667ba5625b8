/*
 * Process-wide singleton that builds IotRobot instances from device info and keeps a map of robots
 * keyed by device id, plus the last non-null device info handed to it. createRobot returns a new
 * robot on each call and does not put it into the map, so getRobot3, removeRobot and clearRobots
 * see only entries that other code adds through getRobots.
 */
package com.obrinex.k850_h5.ui.h5bridge.h5robot;

import android.content.Context;

import com.elnolor.lib_iot_client.IOTClientStatusListener;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import java.util.HashMap;

import logging.Logger;

public class DeviceFactory {

    private static final String TAG = "DeviceFactory";

    private static DeviceFactory instance;

    private HashMap<String, Robot> robots = new HashMap<>();

    private IOTClientStatusListener statusListener;

    public IOTDeviceInfo iotDeviceInfo;

    private DeviceFactory() {
    }

    /**
     * Lazily creates the single instance. The null check is repeated inside the class lock so that
     * two threads racing past the first check still build only one factory.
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

    public synchronized void clearRobots() {
        Logger.debug(TAG, "clear robots");
        if (robots == null || robots.isEmpty()) return;
        for (Robot r : robots.values()) {

        }
        robots.clear();
    }

    /**
     * Returns null, with a warning, when no device info is given. appLogicId is not used in
     * building the robot.
     */
    public Robot createRobot(Context context, IOTDeviceInfo iotDeviceInfo, String appLogicId) {
        if (iotDeviceInfo == null) {
            Logger.warn(TAG, "iotDeviceInfo == null");
            return null;
        }
        return new IotRobot(context, iotDeviceInfo);

    }

    /**
     * Looks the robot up by device id. Returns null and logs a warning when the id is absent or is
     * mapped to null.
     */
    public Robot getRobot3(String dId) {
        if (robots.get(dId) != null) {
            return robots.get(dId);
        }
        Logger.warn(TAG, "getRobot(sn) return null");
        return null;
    }

    public HashMap<String, Robot> getRobots() {
        return robots;
    }

    public synchronized void removeRobot(String dId) {
        if (robots == null || robots.isEmpty()) return;
        Robot r = robots.get(dId);
        robots.remove(dId);
    }

    /**
     * A null argument is logged and ignored, which keeps the previously stored device info.
     */
    public synchronized void setIotDeviceInfo(IOTDeviceInfo iotDeviceInfo) {
        if (iotDeviceInfo == null) {
            Logger.debug(TAG, "setIotDeviceInfo  null");
            return;
        }
        synchronized (DeviceFactory.class) {
            this.iotDeviceInfo = iotDeviceInfo;
        }
    }

}
