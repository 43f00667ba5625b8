/*
 * Declares one callback method taking a MapInfo, so a lambda can implement it.
 */
package com.elnolor.lib_iot_client.robot;

public interface MapChangeListener {
    void onMapChange(MapInfo mapInfo);
}
