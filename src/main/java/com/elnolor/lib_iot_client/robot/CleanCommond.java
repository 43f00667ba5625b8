/*
 * Plain holder of one clean command: action, speed, type, an int deep, and int and Position
 * arrays.
 */
package com.elnolor.lib_iot_client.robot;

public class CleanCommond {
    public CleanAction cleanAction;
    public CleanSpeed cleanSpeed;
    public CleanType cleanType;
    public int deep;
    public int[] mids;
    public Position[] p;
}
