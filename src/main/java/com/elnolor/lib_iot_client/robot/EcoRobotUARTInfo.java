/*
 * Holds four public string fields, all null until a caller assigns them.
 */
package com.elnolor.lib_iot_client.robot;

public class EcoRobotUARTInfo {
    public String rr;
    public String rx;
    public String tr;
    public String tx;
}
