/*
 * Holds a single enable flag, which stays false until a caller sets it.
 */
package com.elnolor.lib_iot_client.robot;

public class EcoRobotAccessControl {
    public boolean enable;
}
