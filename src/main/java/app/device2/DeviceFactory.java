/*
 * Holds one process-wide cache of Robot objects keyed by app logic id, creating each from the most
 * recently set IOTDeviceInfo. setIotDeviceInfo must be called before getOrCreateRobot can create
 * anything. A robot is created only for the id that equals that info's sn, and the vendor field
 * picks the protocol UI class. Removal and clearing release protocol data objects before dropping
 * them. Map-changing methods synchronize on the singleton.
 */
package app.device2;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.k750.ui.k750.AliProtocolUi;
import com.obrinex.k750.ui.k750.EcoProtocolUi;

import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.Vendor;

import java.util.HashMap;

public class DeviceFactory {
    private static final String TAG = "DeviceFactory";
    private static DeviceFactory instance;
    private final HashMap<String, Robot> robots = new HashMap<>();
    public IOTDeviceInfo iotDeviceInfo;

    private DeviceFactory() {
    }

    /**
     * Double-checked creation: the class lock is taken only while instance is still null, and the
     * second check stops two threads that both saw null from each creating one.
     */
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

    /**
     * Each cached robot that is an EcoProtocolData or AliProtocolData has release called before
     * the map is emptied; other Robot types are simply dropped.
     */
    public synchronized void clearRobots() {
        LogUtil.Logger.info(TAG, "clear robots");
        if (robots != null && !robots.isEmpty()) {
            for (Robot robot : robots.values()) {
                if (robot instanceof com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolData) {
                    ((com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolData) robot).release();
                }
                if (robot instanceof com.obrinex.k750.robotdata.aliprotocol.AliProtocolData) {
                    ((com.obrinex.k750.robotdata.aliprotocol.AliProtocolData) robot).release();
                }
            }
            robots.clear();
        }
    }

    /**
     * For a cached id, a non-empty resource is written into the device's own info. When the
     * current iotDeviceInfo has the same sn, that info also replaces the robot info's iotDevice.
     * An empty resource changes nothing. For a new id, the resource is not used.
     */
    public synchronized Robot getOrCreateRobot(Context ctx, String appLogicId, String resource) {
        Robot robot;
        if (robots.get(appLogicId) != null) {
            robot = robots.get(appLogicId);
            if (!TextUtils.isEmpty(resource)
                    && robot.getIotDevice() != null
                    && robot.getIotDevice().GetIOTDeviceInfo() != null) {
                robot.getIotDevice().GetIOTDeviceInfo().resource = resource;
                if (iotDeviceInfo != null && appLogicId.equals(iotDeviceInfo.sn)) {
                    robot.getRobotInfo().iotDevice = iotDeviceInfo;
                }
            }
        } else {
            // Without device info nothing can be built, so the call returns null and caches
            // nothing.
            if (iotDeviceInfo == null) {
                LogUtil.Logger.error(TAG, "iotDeviceInfo == null");
                return null;
            }
            robot = null;
            // Example: after setIotDeviceInfo with sn "A", id "A" builds and caches a robot, while
            // id "B" leaves robot null, logs an error and returns null.
            if (iotDeviceInfo.sn.equals(appLogicId)) {
                // Vendor.living selects AliProtocolUi; every other vendor value gets
                // EcoProtocolUi.
                if (iotDeviceInfo.vendor == Vendor.living) {
                    robot = new AliProtocolUi(ctx, iotDeviceInfo);
                } else {
                    robot = new EcoProtocolUi(ctx, iotDeviceInfo);
                }
            }
            if (robot != null) {
                robots.put(appLogicId, robot);
            } else {
                LogUtil.Logger.error(TAG, "getRobot(context, appLogicId, sn) return null");
            }
        }
        return robot;
    }

    /**
     * Lookup only: never creates a robot, and logs an error before returning null for an unknown
     * id.
     */
    public synchronized Robot getRobot(String appLogicId) {
        if (robots.get(appLogicId) != null) {
            return robots.get(appLogicId);
        }
        LogUtil.Logger.error(TAG, "getRobot(sn) return null");
        return null;
    }

    /**
     * Returns the backing map itself, not a copy, so callers' reads and writes on it bypass this
     * class's synchronization.
     */
    public HashMap<String, Robot> getRobots() {
        return robots;
    }

    /**
     * An id not in the map leaves it unchanged. Otherwise the robot is released when it is a
     * protocol data object and then removed.
     */
    public synchronized void removeRobot(String appLogicId) {
        if (robots != null && !robots.isEmpty()) {
            Robot robot = robots.get(appLogicId);
            if (robot != null && robot instanceof com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolData) {
                ((com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolData) robot).release();
            }
            if (robot != null && robot instanceof com.obrinex.k750.robotdata.aliprotocol.AliProtocolData) {
                ((com.obrinex.k750.robotdata.aliprotocol.AliProtocolData) robot).release();
            }
            robots.remove(appLogicId);
        }
    }

    public synchronized void setIotDeviceInfo(IOTDeviceInfo info) {
        // A null argument is logged and ignored, so the previously set info stays in effect.
        if (info == null) {
            LogUtil.Logger.info(TAG, "setIotDeviceInfo  null");
        } else {
            synchronized (DeviceFactory.class) {
                iotDeviceInfo = info;
            }
        }
    }
}
