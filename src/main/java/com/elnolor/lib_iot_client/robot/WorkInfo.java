/*
 * Holds a single WorkState, which is all it carries.
 */
package com.elnolor.lib_iot_client.robot;

public class WorkInfo {
    public WorkState workState;
}
