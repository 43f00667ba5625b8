/*
 * Holds two text fields, allow and name, as unchecked public strings.
 */
package com.elnolor.lib_iot_client.robot;

public class EcoRobotAC {
    public String allow;
    public String name;
}
