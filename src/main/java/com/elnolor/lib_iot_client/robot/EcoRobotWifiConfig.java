/*
 * Holds the current, ssid and passphrase strings with no validation or defaults.
 */
package com.elnolor.lib_iot_client.robot;

public class EcoRobotWifiConfig {
    public String current;
    public String passphrase;
    public String ssid;
}
