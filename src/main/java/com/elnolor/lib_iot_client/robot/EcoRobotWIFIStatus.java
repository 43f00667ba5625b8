/*
 * Holds ssid, passphrase and status as plain strings that are null until set.
 */
package com.elnolor.lib_iot_client.robot;

public class EcoRobotWIFIStatus {
    public String passphrase;
    public String ssid;
    public String status;
}
