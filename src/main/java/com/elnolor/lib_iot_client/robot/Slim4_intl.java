/*
 * Builds on Slim4 and adds reading and setting the clean work mode, both passed through Slim4's
 * ecoRobotProtocol field.
 */
package com.elnolor.lib_iot_client.robot;

import android.content.Context;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

/**
 * 国际版
 */
public class Slim4_intl extends Slim4 {
    public Slim4_intl(IOTClient client, IOTDeviceInfo iotDeviceInfo, Context context) {
        super(client, iotDeviceInfo, context);
    }

    @Override
    public void GetWorkMode(EcoRobotResponseListener<CleanMode> callback) {
        // Uses the protocol object set up by Slim4's constructor, which runs before this method
        // can be called.
        ecoRobotProtocol.GetWorkMode(callback);
    }

    @Override
    public void SetWorkMode(CleanMode workMode, EcoRobotResponseListener<Object> callback) {
        ecoRobotProtocol.SetWorkMode(workMode, callback);
    }
}
