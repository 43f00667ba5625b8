/*
 * Extends DG720 with an IOTMqDevice and two protocol objects built on it, and overrides GetWKVer
 * so the query goes through the JSON protocol object.
 */
package com.elnolor.lib_iot_client.robot;

import android.content.Context;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTMqDevice;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotProtocol;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotWuKongMqProtocol_json;

public class IOTTestDevice extends DG720{



    IOTTestDevice(IOTClient iotClient, IOTDeviceInfo iotDDI, Context context) {
        super(iotClient, iotDDI,context);
        // This runs after super(), so these three assignments replace any value the superclass
        // constructor set; the cast below holds because iotDevice was just set to an IOTMqDevice.
        iotDevice = new IOTMqDevice(iotClient,iotDDI,context);

        ecoRobotProtocol = new EcoRobotProtocol((IOTMqDevice) iotDevice,context);
        ecoCommonRobot_json = new EcoRobotWuKongMqProtocol_json(iotDevice,context);
    }

    EcoRobotWuKongMqProtocol_json ecoCommonRobot_json;


    @Override
    public void GetWKVer(EcoRobotResponseListener<EcoRobotWKVer> listener){
        ecoCommonRobot_json.GetWKVer(listener);

    }

}
