/*
 * Holds five public string fields, including mac and ssid, with no validation.
 */
package com.elnolor.lib_iot_client.robot;

public class EcoRobotNetInfo {
    public String address;
    public String mac;
    public String passphrase;
    public String ssid;
    public String strength;
}
