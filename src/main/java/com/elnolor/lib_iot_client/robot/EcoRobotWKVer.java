/*
 * Holds a ver string and a name string, both null until assigned.
 */
package com.elnolor.lib_iot_client.robot;

public class EcoRobotWKVer {
    public String ver;
    public String name;
}
