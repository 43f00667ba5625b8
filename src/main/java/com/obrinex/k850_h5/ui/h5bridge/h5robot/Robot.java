/*
 * Base holder shared by robot kinds. It keeps the IOTDevice, the DataSender attached after
 * protocol registration, and a string-keyed config map that the activity's session fills;
 * subclasses decide how destroy releases the device.
 */
package com.obrinex.k850_h5.ui.h5bridge.h5robot;

import com.obrinex.module_platform.protocol.DataSender;
import com.elnolor.lib_iot_client.IOTDevice;

import java.util.HashMap;

public abstract class Robot {
    protected IOTDevice device;
    protected DataSender protocol;

    /**
     * getRobotConfig returns this live map, so the activity's session writes into it directly,
     * while setRobotConfig replaces it whole.
     */
    protected HashMap<String, Object> robotConfig = new HashMap<>();

    public DataSender getProtocol() {
        return protocol;
    }

    public HashMap<String, Object> getRobotConfig() {
        return robotConfig;
    }

    public IOTDevice getDevice() {
        return device;
    }

    public void setProtocol(DataSender protocol) {
        this.protocol = protocol;
    }

    public void setRobotConfig(HashMap<String, Object> robotConfig) {
        this.robotConfig = robotConfig;
    }

    public void setDevice(IOTDevice device) {
        this.device = device;
    }
    protected abstract void destroy();

}
