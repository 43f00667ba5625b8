/*
 * Holds what every robot controller shares: the device handle, the sender for command callbacks
 * and a request parameter map, each with a plain getter and setter; subclasses must supply
 * destroy.
 */
package com.elnolor.h5_bridge.h5robot;

import com.elnolor.lib_iot_client.IOTDevice;

import com.obrinex.module_platform.protocol.DataSender;

import java.util.HashMap;

public abstract class BaseRobotController  {
    /**
     * 设备控制对象
     */
    protected IOTDevice device;
    /**
     * 控制命令的回调
     */
    protected DataSender callback;
    /**
     * 控制命令时的请求参数
     */
    protected HashMap<String, Object> params = new HashMap<>();

    public DataSender getCallback() {
        return callback;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public IOTDevice getDevice() {
        return device;
    }

    public void setCallback(DataSender callback) {
        this.callback = callback;
    }

    /**
     * Stores the given map reference rather than copying its entries, so the caller and this
     * controller then share one map; passing null makes getParams return null.
     */
    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

    protected abstract void destroy();

    public void setDevice(IOTDevice device) {
        this.device = device;
    }
}
