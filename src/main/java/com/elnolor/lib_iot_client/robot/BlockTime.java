/*
 * Start and end hour and minute as four ints; nothing here checks their ranges.
 */
package com.elnolor.lib_iot_client.robot;

public class BlockTime {
    public int endHour;
    public int endMinute;
    public int startHour;
    public int startMinute;
}
