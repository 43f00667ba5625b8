package com.obrinex.u2.robotdata.aliprotocol;

import com.obrinex.module_platform.protocol.DataCache;
import com.obrinex.module_platform.protocol.DataSender;
import com.elnolor.lib_iot_client.IOTDevice;

/**
 * A U2 robot reached through the Ali (living) protocol: its properties and services go out
 * through the module platform's DataSender, set with setDataSender, whose cache keeps the robot's
 * last reports.
 */
public abstract class AliProtocolClient {

    /** The robot's IoT device; release destroys it. */
    public IOTDevice iotDevice;

    protected DataSender dataSender;

    public void setDataSender(DataSender dataSender) {
        this.dataSender = dataSender;
    }

    public DataCache getCache() {
        return dataSender.getCache();
    }

    /** Lets the robot go: its IoT device is destroyed and the sender's cache cleared. */
    public void release() {
        if (iotDevice != null) {
            iotDevice.Destroy();
            iotDevice = null;
        }
        if (dataSender != null) {
            dataSender.getCache().clear();
        }
    }
}
