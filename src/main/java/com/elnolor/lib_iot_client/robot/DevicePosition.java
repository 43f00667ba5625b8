/*
 * A Position, whether it is valid, and an int angle.
 */
package com.elnolor.lib_iot_client.robot;

public class DevicePosition {
    public Position position;
    public boolean isValid;
    public int angle;
}
