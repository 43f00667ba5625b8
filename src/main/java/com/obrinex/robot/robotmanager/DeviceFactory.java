/*
 * Keeps one process-wide registry of the cloud's device entries and of the robot objects built
 * from them, keyed by serial number. Callers first load the device list through setIotDevices,
 * setDevices or setDeviceList. They then ask getRobot to build or fetch the robot for a serial and
 * logic id, while getRobotBySn and its aliases only read the cache. removeRobot and clearRobots
 * run each robot's teardown hooks before dropping it. Building, looking up and removing robots are
 * synchronized on the instance.
 */
package com.obrinex.robot.robotmanager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.alipush.AliCollectionApi;
import com.obrinex.robot.robot.du3.Du3MoreConfig;
import com.obrinex.robot.robot.k720.MoreListModel;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 单例，按SN管理机器人实例
 */
public class DeviceFactory {


    /**
     * Copy-on-write, so getRobot can iterate a stable snapshot while setIotDevices clears and
     * refills the list.
     */
    private CopyOnWriteArrayList<IOTDeviceInfo> iotDevices = new CopyOnWriteArrayList();
    /**
     * Only stored and returned here; getRobot decides the robot type from its own appLogicId
     * argument, not from this field.
     */
    private String appLogicId;
    private static DeviceFactory instance;
    private static final String TAG = "DeviceFactory";

    private DeviceFactory() {

    }

    /**
     * Cache of created robots keyed by serial number. getRobot and getRobotBySn return this
     * cached instance.
     */
    private HashMap<String, Robot> robots = new HashMap<>();

    public static DeviceFactory getInstance() {
        if (instance == null) {
            synchronized (DeviceFactory.class) {
                if (instance == null) {
                    instance = new DeviceFactory();
                }
            }
        }
        return instance;
    }

    public synchronized void clearRobots() {
        Logger.f(TAG, "clear robots");

        if (robots != null && !robots.isEmpty()) {

            // Each robot is checked against all three types in turn, so one that is both an
            // EcoRobotApi and a RobotDeviceBase gets initRobot and then onDeviceUpdate; the cache
            // is emptied only after every robot has been handled.
            for (Robot robot : robots.values()) {
                if (robot instanceof EcoRobotApi) {
                    ((EcoRobotApi) robot).initRobot();
                }
                if (robot != null && robot instanceof RobotDeviceBase) {
                    ((RobotDeviceBase) robot).onDeviceUpdate();
                }
                if(robot != null && robot instanceof AliCollectionApi){
                    ((AliCollectionApi) robot).initialize();
                }
            }
            robots.clear();
        }
    }

    public String getAppLogicId() {
        return appLogicId;
    }

    public CopyOnWriteArrayList<IOTDeviceInfo> getIotDevices() {
        return iotDevices;
    }

    public synchronized Robot getRobot(Context context, String appLogicId, String sn) {

        // A cached robot is returned as is, whatever appLogicId is passed now, so a different
        // logic id for the same serial does not rebuild it.
        if (robots.get(sn) != null) {
            return robots.get(sn);
        }

        if (iotDevices == null) {

            Logger.d(TAG, "getRobot(context, appLogicId, sn) return null: iotDevices == null");
            return null;
        }
        RobotDeviceBase robot = null;

        for (IOTDeviceInfo info : iotDevices) {


            // The loop does not stop at a match, so if two entries share the serial the last one
            // decides; an appLogicId other than K800 or K720 leaves robot null.
            if (info.sn.equals(sn)) {
                //判断是哪种机器
                if ("K800".equals(appLogicId)) {
                    robot = new Du3MoreConfig(context, info);

                } else if ("K720".equals(appLogicId)) {
                    robot = new MoreListModel(context, info);

                }
            }
        }


        // Nothing is cached on failure, so a later call made after the device list or logic id
        // changes can still build the robot.
        if (robot != null) {
            robots.put(sn, robot);
        } else {
            Logger.d(TAG, "getRobot(context, appLogicId, sn) return null");
        }
        return robot;
    }

    // The same registry under the names its other callers use (RobotManager2, RobotManagerPool).
    public List<IOTDeviceInfo> getDevices() {
        return getIotDevices();
    }

    public void setDevices(List<IOTDeviceInfo> devices) {
        // Copied into an ArrayList because setIotDevices takes that type; null clears the list.
        setIotDevices(devices == null ? null : new ArrayList<>(devices));
    }

    public void setDeviceList(List<IOTDeviceInfo> devices) {
        setDevices(devices);
    }

    /** The device list as the JSON array the cloud sends. */
    public void setDeviceList(String json) {
        // A null string clears the list just as a null list does.
        setDevices(json == null ? null : JSON.parseArray(json, IOTDeviceInfo.class));
    }

    public String getDeviceList() {
        // Serializes the live list into the same JSON array form that setDeviceList(String)
        // parses.
        return JSON.toJSONString(getIotDevices());
    }

    public Robot getRobot(String sn) {
        return getRobotBySn(sn);
    }

    public Robot getDevice(String sn) {
        return getRobotBySn(sn);
    }

    public Robot getRobotApi(String sn) {
        return getRobotBySn(sn);
    }

    public Robot getRobotData(String sn) {
        return getRobotBySn(sn);
    }

    public Robot findRobot(Context context, String appLogicId, String sn) {
        return getRobot(context, appLogicId, sn);
    }

    public void clear() {
        clearRobots();
    }

    public Robot getDispatcher(Context context, String appLogicId, String sn) {
        return getRobot(context, appLogicId, sn);
    }

    public Robot getRobotManager(Context context, String appLogicId, String sn) {
        return getRobot(context, appLogicId, sn);
    }

    public synchronized Robot getRobotBySn(String sn) {

        if (robots.get(sn) != null) {
            return robots.get(sn);
        }
        Logger.d(TAG, "getRobot(sn) return null");

        return null;
    }

    /**
     * Returns the cache map itself, so changes made through it skip the instance lock.
     */
    public HashMap<String, Robot> getRobots() {
        return robots;
    }

    /**
     * 释放SN对应的robot，并从缓存中移除
     *
     * @param sn
     */
    public synchronized void removeRobot(String sn) {

        if (robots != null && !robots.isEmpty()) {
            Robot robot = robots.get(sn);
            // Uses the same teardown order as clearRobots; an unknown serial leaves the cache
            // unchanged, since get returns null and remove does nothing.
            if (robot != null && robot instanceof EcoRobotApi) {
                ((EcoRobotApi) robot).initRobot();

            }
            if (robot != null && robot instanceof RobotDeviceBase) {
                ((RobotDeviceBase) robot).onDeviceUpdate();

            }
            if(robot != null && robot instanceof AliCollectionApi){
                ((AliCollectionApi) robot).initialize();
            }
            robots.remove(sn);
        }
    }

    public void setAppLogicId(String appLogicId) {
        this.appLogicId = appLogicId;
    }

    public synchronized void setIotDevices(ArrayList<IOTDeviceInfo> iotDevices) {
        if (iotDevices == null) {
            Logger.f(TAG, "setIotDevices" + "  " + "null");
        } else {
            Logger.f(TAG, "setIotDevices" + " " + "size:" + iotDevices.size());
        }
        synchronized (DeviceFactory.class) {
            // clear and addAll are each atomic on the copy-on-write list but not together, so a
            // reader between them sees an empty list.
            this.iotDevices.clear();
            if (iotDevices != null) {
                this.iotDevices.addAll(iotDevices);
            }


        }
    }

}
