package com.elnolor.lib_iot_client.robot;

public class EcoRobotSysInfo {
    public String memory;
    /** The JSON reply's "lm"; memory then holds its "am". */
    public String leftMemory;
    public String time;
}
