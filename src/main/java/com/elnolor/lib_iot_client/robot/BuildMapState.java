/*
 * Pairs a BuildMapAction with a Trigger; both start null.
 */
package com.elnolor.lib_iot_client.robot;

public class BuildMapState {
    public BuildMapAction buildMapAction;
    public Trigger trigger;
}
