/*
 * Plain holder of one air clean point: its state enum, a Position and four strings; isCharge is a
 * String, not a boolean.
 */
package com.elnolor.lib_iot_client.robot;

public class AirCleanPoint {
    public AirCleanPointState_Enum airCleanPointState_enum;
    public String ad;
    public String isCharge;
    public String name;
    public String pid;
    public Position loction;
}
