/*
 * One log entry: a LogEvent and a long time.
 */
package com.elnolor.lib_iot_client.robot;

public class DeviceLog {
    public LogEvent event;
    public long time;
}
