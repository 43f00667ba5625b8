/*
 * Process-wide cache of the last device list, kept in two copies. One is a private ArrayList, read
 * under the object lock and handed out as a fresh copy. The other is a CopyOnWriteArrayList
 * returned directly, so callers can iterate it without locking. setIotDevices refills both from
 * the same input.
 */
package com.obrinex.robot.common;

import com.elnolor.lib_iot_client.IOTDeviceInfo;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.Logger;

public class IotDeviceCache {
    private static volatile IotDeviceCache instance = null;
    private final static String TAG = "f";
    private ArrayList<IOTDeviceInfo> iotDevices = new ArrayList<>();
    private CopyOnWriteArrayList<IOTDeviceInfo> iotDevicesSnapshot = new CopyOnWriteArrayList<>();


    private IotDeviceCache() {
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static IotDeviceCache getInstance() {
        if (instance == null) {
            synchronized (IotDeviceCache.class) {
                if (instance == null) {
                    instance = new IotDeviceCache();
                }
                return instance;
            }
        } else {
            return instance;
        }
    }

    public synchronized void clearRobots() {
        Logger.info(TAG, "clear robots");
    }

    /**
     * Get previously cached device list
     */
    public synchronized ArrayList<IOTDeviceInfo> getIotDevices() {
        // Returns a copy of the list, so callers can iterate it while setIotDevices runs.
        return new ArrayList<>(iotDevices);
    }

    public CopyOnWriteArrayList<IOTDeviceInfo> getIotDevicesSnapshot() {
        return iotDevicesSnapshot;
    }

    /**
     * Replaces the cached device lists
     *
     * @param iotDevices device list
     */
    public synchronized void setIotDevices(ArrayList<IOTDeviceInfo> iotDevices) {
        // A null list is treated as empty, so both copies end up cleared.
        if (iotDevices == null) {
            Logger.info(TAG, "setIotDevices  null");
            iotDevices = new ArrayList<>();
        } else {
            Logger.info(TAG, "setIotDevices size:" + iotDevices.size());
        }
        // Also takes the class lock that getInstance uses. addAll copies the element references,
        // so later changes to the caller's list do not reach the cache.
        synchronized (IotDeviceCache.class) {
            iotDevicesSnapshot.clear();
            iotDevicesSnapshot.addAll(iotDevices);
            this.iotDevices.clear();

            this.iotDevices.addAll(iotDevices);
        }
    }

}
