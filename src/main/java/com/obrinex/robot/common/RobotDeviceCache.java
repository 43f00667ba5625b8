/*
 * Lazily created singleton that holds the current device list twice, in a plain ArrayList and a
 * CopyOnWriteArrayList, which setIotDevices refills together from one input.
 */
package com.obrinex.robot.common;

import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.obrinex.log_system.EcoLogger;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class RobotDeviceCache {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile RobotDeviceCache instance;
    private ArrayList<IOTDeviceInfo> iotDevices = new ArrayList<>();
    private CopyOnWriteArrayList<IOTDeviceInfo> iotDevicesSafe = new CopyOnWriteArrayList<>();
    private static final String TAG = "e";

    private RobotDeviceCache() {
    }

    public static RobotDeviceCache getInstance() {
        if (instance == null) {
            synchronized (RobotDeviceCache.class) {
                if (instance == null) {
                    instance = new RobotDeviceCache();
                }
            }
        }
        return instance;
    }

    public synchronized void clearRobots() {
        EcoLogger.info(TAG, "clear robots");
    }

    /**
     * Returns the live list, not a copy, so later setIotDevices calls change its contents in
     * place.
     */
    public ArrayList<IOTDeviceInfo> getIotDevices() {
        return iotDevices;
    }

    public CopyOnWriteArrayList<IOTDeviceInfo> getIotDevicesSafe() {
        return iotDevicesSafe;
    }

    public synchronized void setIotDevices(ArrayList<IOTDeviceInfo> iotDevices3) {
        // A null input is only logged, and both lists keep their previous contents.
        if (iotDevices3 == null) {
            String deviceRobots = "setIotDevices  null";
            EcoLogger.info(TAG, deviceRobots);
            return;
        } else {
            String deviceRobots2 = "setIotDevices size:" + iotDevices3.size();
            EcoLogger.info(TAG, deviceRobots2);
        }
        // Both lists are replaced while holding the class lock as well as the instance lock.
        synchronized (RobotDeviceCache.class) {
            this.iotDevicesSafe.clear();
            this.iotDevicesSafe.addAll(iotDevices3);
            this.iotDevices.clear();
            this.iotDevices.addAll(iotDevices3);
        }
    }
}
