/*
 * Holds four public string fields, none parsed or checked here.
 */
package com.elnolor.lib_iot_client.robot;

public class EcoRobotDCStatus {
    public String conn;
    public String name;
    public String on;
    public String xsi;
}
