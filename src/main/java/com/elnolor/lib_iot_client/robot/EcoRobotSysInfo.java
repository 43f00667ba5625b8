package com.elnolor.lib_iot_client.robot;

public class EcoRobotSysInfo {
    public String memory;
    public String time;
}
