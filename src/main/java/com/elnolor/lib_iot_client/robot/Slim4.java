package com.elnolor.lib_iot_client.robot;

import android.content.Context;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotProtocol;

/**
 * The Slim 4 robot: a Slim whose newer commands go through the robot protocol, over the same
 * XMPP device as the Slim's own.
 */
public class Slim4 extends Slim {
    EcoRobotProtocol ecoRobotProtocol;

    public Slim4(IOTClient client, IOTDeviceInfo iotDeviceInfo, Context context) {
        super(client, iotDeviceInfo, context);
        ecoRobotProtocol = new EcoRobotProtocol(iotXmppDevice, context);
    }
}
