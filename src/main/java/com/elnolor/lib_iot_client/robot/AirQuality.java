/*
 * Plain holder of three strings, PM, gas and val, and a long time.
 */
package com.elnolor.lib_iot_client.robot;

public class AirQuality {
    public String PM;
    public String gas;
    public String val;
    public long time;
}
