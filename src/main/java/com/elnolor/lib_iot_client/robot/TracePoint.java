package com.elnolor.lib_iot_client.robot;

public class TracePoint {
    public Object /*?*/ connectedWithPrevious;
    public byte type;
    public Object /*?*/ x;
    public Object /*?*/ y;
}
