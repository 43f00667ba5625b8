/*
 * Keeps one process-wide cache of robot devices keyed by serial number. setIotDeviceInfo must run
 * first. createRobot builds a device only when the stored info's sn equals the requested one,
 * picks the class by appLogicId and caches the result. getRobot only reads the cache. clearRobots
 * and removeRobot release protocol clients before dropping them. Every method that touches the
 * cache, except getRobots, locks on the instance.
 */
package app.device;

import android.content.Context;

import com.obrinex.u2.robotdata.aliprotocol.AliProtocolClient;
import com.obrinex.u2.robotdata.ecoprotocol.RobotProtocolClient;
import com.obrinex.u2.ui.cleanmode.WaterYieldDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import java.util.HashMap;

import k650.K650Device;
import logging.LogUtil;

public class DeviceFactory {

    private static final String TAG = "DeviceFactory";

    private static DeviceFactory instance = null;

    private HashMap<String, RobotDevice> robots;

    public IOTDeviceInfo iotDeviceInfo = null;

    private DeviceFactory() {
        robots = new HashMap<>();
    }

    /**
     * Double-checked lazy creation. The outer null test skips locking after the first call, and
     * the inner test stops two racing threads from each building an instance.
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

    public synchronized void clearRobots() {
        LogUtil.e(TAG, "clear robots");
        if (robots == null || robots.isEmpty()) {
            return;
        }

        // A device that implements both client types gets both release calls, and all releases
        // finish before the map is emptied.
        for (RobotDevice robot : robots.values()) {

            if (robot instanceof RobotProtocolClient) {
                ((RobotProtocolClient) robot).release();
            }
            if (robot instanceof AliProtocolClient) {
                ((AliProtocolClient) robot).release();
            }
        }

        robots.clear();
    }


    /**
     * A known sn returns its cached device even if iotDeviceInfo has since been replaced. A null
     * result is not stored, so the next call tries again.
     */
    public synchronized RobotDevice createRobot(Context context, String model, String sn) {

        if (robots.get(sn) != null) {
            return robots.get(sn);
        }

        RobotDevice robotDevice = null;
        if (iotDeviceInfo == null) {
            LogUtil.w(TAG, "iotDeviceInfo == null");
            return null;
        }

        // Example: stored sn "A1" with appLogicId "k650_fy" and request "A1" gives a K650Device,
        // since case is ignored. The same sn with any other appLogicId gives a WaterYieldDevice.
        // Request "B2" gives null.
        if (iotDeviceInfo.sn.equals(sn)
                && iotDeviceInfo.appLogicId.equalsIgnoreCase("K650_FY")) {
            robotDevice = new K650Device(context, iotDeviceInfo);
        } else if (iotDeviceInfo.sn.equals(sn)) {
            robotDevice = new WaterYieldDevice(context, iotDeviceInfo);
        }

        if (robotDevice != null) {
            robots.put(sn, robotDevice);
        } else {
            LogUtil.w(TAG, "getRobot(context, appLogicId, sn) return null");
        }

        return robotDevice;
    }

    public synchronized RobotDevice getRobot(String sn) {

        if (robots.get(sn) != null) {
            return robots.get(sn);
        }
        LogUtil.w(TAG, "getRobot(sn) return null");
        return null;
    }

    /**
     * Returns the live map, not a copy, and without locking, so changes made by callers alter the
     * cache directly.
     */
    public HashMap<String, RobotDevice> getRobots() {
        return robots;
    }

    public synchronized void removeRobot(String sn) {
        if (robots == null || robots.isEmpty()) {
            return;
        }

        RobotDevice robot = robots.get(sn);

        if (robot != null && robot instanceof RobotProtocolClient) {
            ((RobotProtocolClient) robot).release();
        }
        if (robot != null && robot instanceof AliProtocolClient) {
            ((AliProtocolClient) robot).release();
        }
        robots.remove(sn);
    }

    /**
     * Null is ignored, so once the info is set it can only be replaced, never cleared.
     */
    public synchronized void setIotDeviceInfo(IOTDeviceInfo iotDeviceInfo) {
        if (iotDeviceInfo == null) {
            LogUtil.e(TAG, "setIotDeviceInfo  null");
            return;
        }
        synchronized (DeviceFactory.class) {
            this.iotDeviceInfo = iotDeviceInfo;
        }

    }

}
