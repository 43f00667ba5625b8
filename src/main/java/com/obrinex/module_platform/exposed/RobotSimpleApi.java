/*
 * Device session whose only real work is building an IOTDevice from the given device info and the
 * IOTClient instance for the context. Everything else is held state: the data receiver and the
 * robot config string stay null until their setters run. getProtJson always returns null.
 * DataSender, on seeing this type, neither initializes the protocol nor registers this receiver
 * under "robot".
 */
package com.obrinex.module_platform.exposed;

import moduleapi.DeviceSession;

import android.content.Context;

import com.obrinex.module_platform.protocol.ReceiverEntry;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import java.io.Serializable;

public class RobotSimpleApi implements DeviceSession, Serializable {

    private IOTDeviceInfo deviceInfo;
    private IOTDevice iotDevice;
    private ReceiverEntry platformDataSubscriber;
    private String robotConfigJson;


    public RobotSimpleApi(Context context, IOTDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        this.iotDevice = new IOTDevice(IOTClient.getInstance(context),deviceInfo,context);
    }
    @Override
    public ReceiverEntry getDateReceiver() {
        return platformDataSubscriber;
    }

    @Override
    public IOTDevice getIotDevice() {
        return iotDevice;
    }

    @Override
    public IOTDeviceInfo getIotDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public String getProtJson() {
        return null;
    }

    public String getRobotConfigJson() {
        return robotConfigJson;
    }

    public void setPlatformDataSubscriber(ReceiverEntry dataSubscriber) {
        this.platformDataSubscriber = dataSubscriber;
    }

    @Override
    public void setRobotConfig(String jsonStr) {
        this.robotConfigJson = jsonStr;
    }

}
