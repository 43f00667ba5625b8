/*
 * Holds a pair of mutable public float coordinates, x and y.
 */
package com.elnolor.lib_iot_client.robot;

public class Area {
    public float x;
    public float y;
}
