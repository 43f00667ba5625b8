package com.elnolor.lib_iot_client.robot;

public interface EcoRobotListener {
}
