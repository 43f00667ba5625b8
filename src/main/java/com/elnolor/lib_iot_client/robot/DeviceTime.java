/*
 * A String tz and a long time.
 */
package com.elnolor.lib_iot_client.robot;

public class DeviceTime {
    public String tz;
    public long time;
}
