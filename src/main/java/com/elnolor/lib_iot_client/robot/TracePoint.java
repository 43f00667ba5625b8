/*
 * One trace point: x and y, a type byte, and whether it links to the previous point.
 */
package com.elnolor.lib_iot_client.robot;

public class TracePoint {
    public boolean connectedWithPrevious;
    public byte type;
    public int x;
    public int y;
}
