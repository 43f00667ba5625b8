/*
 * Robot backed by an IOTDevice built from the shared IOTClient and the given device info. destroy
 * releases that device once and then nulls the field, so repeated calls do nothing.
 */
package com.obrinex.k850_h5.ui.h5bridge.h5robot;

import android.content.Context;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.Vendor;

public class IotRobot extends Robot{

    public IotRobot(Context context, IOTDeviceInfo iotDeviceInfo){
        this.device = new IOTDevice(IOTClient.getInstance(context), iotDeviceInfo, context);
    }

    @Override
    public void destroy() {
        if (device != null)
        {
            device.Destroy();
            device = null;
        }
    }
    /**
     * Reads the vendor from the device's info. It dereferences device, so it must be called before
     * destroy.
     */
    public boolean isLivingVendor() {
        Vendor vendor = this.device.GetIOTDeviceInfo().vendor;
        return vendor == Vendor.living;
    }

}
