/*
 * Holds an id and an access array, and the array may be null.
 */
package com.elnolor.lib_iot_client.robot;

public class EcoRobotUserInfo {
    public String id;
    public String[] access;
}
