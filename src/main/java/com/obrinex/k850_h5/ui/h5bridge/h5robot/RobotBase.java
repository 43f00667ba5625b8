/*
 * Abstract holder for per-robot state: a DataSender, an IOTDevice and a mutable property map,
 * exposed through plain getters and setters, with teardown left to subclasses.
 */
package com.obrinex.k850_h5.ui.h5bridge.h5robot;

import com.elnolor.lib_iot_client.IOTDevice;

import com.obrinex.module_platform.protocol.DataSender;

import java.util.HashMap;

public abstract class RobotBase {
    protected DataSender client;
    /**
     * Starts as an empty map; getProperties hands back this same live instance, and setProperties
     * replaces the reference outright, so a null can take its place.
     */
    protected HashMap<String, Object> properties = new HashMap<>();
    protected IOTDevice device;

    public DataSender getClient() {
        return client;
    }

    public HashMap<String, Object> getProperties() {
        return properties;
    }

    public IOTDevice getDevice() {
        return device;
    }

    public void setClient(DataSender client) {
        this.client = client;
    }

    public void setProperties(HashMap<String, Object> properties) {
        this.properties = properties;
    }

    public void setDevice(IOTDevice device) {
        this.device = device;
    }

    protected abstract void release();
}
