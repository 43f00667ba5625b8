/*
 * Holds one public string field, svr, which is null until assigned.
 */
package com.elnolor.lib_iot_client.robot;

public class EcoRobotLb {
    public String svr;
}
