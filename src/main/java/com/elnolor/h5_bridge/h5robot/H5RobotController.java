/*
 * A concrete controller that builds its device from the shared IOTClient instance and the given
 * device info, releases the device in destroy, and reports whether its vendor is Vendor.living.
 */
package com.elnolor.h5_bridge.h5robot;

import android.content.Context;
import android.util.Log;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.Vendor;

public class H5RobotController extends BaseRobotController {

    public H5RobotController(Context context, IOTDeviceInfo iotDeviceInfo) {
        device = new IOTDevice(IOTClient.getInstance(context), iotDeviceInfo, context);
    }

    @Override
    public void destroy() {
        Log.e("H5RobotControler", "Destroy: ");
        // The constructor always assigns a new device, so this check matters only if
        // setDevice(null) was called later.
        if (device != null) {
            device.Destroy();
        }
    }

    public boolean isLivingVendor(){
        return device.GetIOTDeviceInfo().vendor == Vendor.living;
    }

}
