/*
 * Wraps one IOTDevice, built from the given info through the shared IOTClient, and tears it down
 * in destroy.
 */
package com.elnolor.h5_bridge.h5robot;

import android.content.Context;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.Vendor;

import logging.ErrorLogger;

public class IotDeviceController extends BaseDevice {

    public IotDeviceController(Context context, IOTDeviceInfo iotDeviceInfo) {
        this.device = new IOTDevice(IOTClient.getInstance(context), iotDeviceInfo, context);
    }

    @Override
    public void destroy() {
        ErrorLogger.info("H5RobotControler", "Destroy: ");
        if (this.device != null) {
            this.device.Destroy();
        }
    }

    public boolean isLiving() {
        // Relies on device being set, which the constructor does; true only when the device info's
        // vendor is Vendor.living.
        return device.GetIOTDeviceInfo().vendor == Vendor.living;
    }
}
