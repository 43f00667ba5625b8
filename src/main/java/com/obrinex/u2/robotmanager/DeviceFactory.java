/*
 * Keeps one process-wide cache of Robot objects keyed by serial number and builds them from a
 * single IOTDeviceInfo set beforehand. setIotDeviceInfo must run before getOrCreateRobot, which
 * otherwise returns null. A robot is created only for the serial number held in that info, and its
 * appLogicId chooses between WaterYieldPresenter and IotRobotDevice. removeRobot and clearRobots
 * reset each dropped robot through its protocol collection's init method before removing it from
 * the map.
 */
package com.obrinex.u2.robotmanager;

import android.content.Context;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.aliprot.AliProtApiCollection;
import com.obrinex.u2.protocol.api.EcoProtApiCollection;
import com.obrinex.u2.ui.control.IotRobotDevice;
import com.obrinex.u2.ui.waterguide.WaterYieldPresenter;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import java.util.HashMap;
import java.util.Iterator;

public class DeviceFactory {
    private static final String TAG = "DeviceFactory";
    private static DeviceFactory instance;
    /**
     * Maps serial number to robot; every method here that touches it, except getRobots, holds the
     * instance lock.
     */
    private HashMap<String, Robot> robots = new HashMap<>();
    private DeviceFactory() {
    }
    public IOTDeviceInfo iotDeviceInfo;
    public static DeviceFactory getInstance() {
        if(instance==null) {
            synchronized (DeviceFactory.class) {
                if(instance==null) {
                    instance = new DeviceFactory();
                }
            }
        }
        return instance;
    }

    /**
     * A null argument is logged and ignored, so the info set earlier stays in effect.
     */
    public synchronized void setIotDeviceInfo(IOTDeviceInfo iotDeviceInfo) {
        if (iotDeviceInfo == null) {
            Logger.f(TAG, "setIotDeviceInfo  null");
            return;
        }
        synchronized (DeviceFactory.class) {
            this.iotDeviceInfo = iotDeviceInfo;
        }
    }

    public synchronized void clearRobots(){
        Logger.f(TAG, "clear robots");
        if (robots == null || robots.isEmpty()) {
            return;
        }
        Iterator<Robot> iter = robots.values().iterator();
        while (iter.hasNext()) {
            Robot robot = iter.next();
            // The two checks are independent, so a robot that implements both collections is reset
            // through both methods.
            if(robot instanceof EcoProtApiCollection) {
                EcoProtApiCollection protApiCollection = (EcoProtApiCollection) robot;
                protApiCollection.initialize();
            }
            if( robot instanceof AliProtApiCollection) {
                AliProtApiCollection aliProtApiCollection = (AliProtApiCollection) robot;
                aliProtApiCollection.init();
            }
        }
        robots.clear();
    }

    /**
     * Does nothing for an empty cache or an unknown serial number.
     */
    public synchronized void removeRobot(String sn) {
        // The robot is reset in the same way as in clearRobots before it leaves the cache.
        if (robots == null || robots.isEmpty()) {
            return;
        }
        Robot robot =robots.get(sn);
        if(robot != null&& robot instanceof EcoProtApiCollection) {
            EcoProtApiCollection protApiCollection = (EcoProtApiCollection) robot;
            protApiCollection.initialize();
        }
        if(robot != null && robot instanceof AliProtApiCollection) {
            AliProtApiCollection aliProtApiCollection = (AliProtApiCollection) robot;
            aliProtApiCollection.init();
        }
        robots.remove(sn);
    }

    public synchronized Robot getOrCreateRobot(Context context, String appLogicId, String sn){
        // A cached robot is returned even if iotDeviceInfo has since been set to another device.
        if(robots.get(sn)!=null){
            return robots.get(sn);
        }
        if (null == iotDeviceInfo) {
            Logger.d(TAG, "iotDeviceInfo == null");
            return null;
        }
        Robot robot = null;
        // Only the current info's serial number can be built; for any other sn, robot stays null
        // and nothing is cached, so a later call tries again. Example: an appLogicId of "k650_fy"
        // matches case-insensitively and yields a WaterYieldPresenter.
        if(iotDeviceInfo.sn.equals(sn)) {
            if (iotDeviceInfo.appLogicId.equalsIgnoreCase("K650_FY")) {
                robot = new WaterYieldPresenter(context, iotDeviceInfo);
            }else{
                robot = new IotRobotDevice(context, iotDeviceInfo);
            }
        }
        if(robot!=null) {
            robots.put(sn, robot);
        } else {
            Logger.d(TAG, "getRobot(context, appLogicId, sn) return null");
        }
        return robot;
    }

    public synchronized Robot getRobotBySn(String sn){
        // Never creates a robot, unlike getOrCreateRobot.
        if(robots.get(sn) != null){
            return robots.get(sn);
        }else{
            Logger.d(TAG, "getRobot(sn) return null");
            return null;
        }
    }

    /**
     * Returns the live map rather than a copy, and without taking the lock, so changes made
     * through it alter the cache directly.
     */
    public HashMap<String, Robot> getRobots() {
        return robots;
    }
}
