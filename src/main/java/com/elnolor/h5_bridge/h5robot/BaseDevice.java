/*
 * Base for device objects that keeps a parameter map, the connected IOTDevice and a DataSender in
 * protected fields shared with subclasses. Plain getters and setters expose them, and destroy is
 * left to the subclass.
 */
package com.elnolor.h5_bridge.h5robot;

import com.obrinex.module_platform.protocol.DataSender;
import com.elnolor.lib_iot_client.IOTDevice;

import java.util.HashMap;

public abstract class BaseDevice {

    /**
     * Starts empty. setParams swaps in the caller's own map, and getParams hands out this same
     * map, so a change made through either is seen by both.
     */
    protected HashMap<String, Object> params = new HashMap<>();
    protected IOTDevice device;//设备连接的module
    protected DataSender protocol;

    protected abstract void destroy();

    /**
     * 获取协议类
     */
    public DataSender getProtocol() {
        return protocol;
    }

    /**
     * 获取参数map
     */
    public HashMap<String, Object> getParams() {
        return params;
    }

    /**
     * 获取连接的设备
     */
    public IOTDevice getDevice() {
        return device;
    }

    /**
     * 设置协议类
     */
    public void setProtocol(DataSender protocol) {
        this.protocol = protocol;
    }

    /**
     * 设置参数Map
     */
    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

    /**
     * 设置连接的设备
     */
    public void setDevice(IOTDevice iotDevice) {
        this.device = iotDevice;
    }

}
