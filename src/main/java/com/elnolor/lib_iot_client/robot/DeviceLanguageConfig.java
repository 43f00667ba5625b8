/*
 * A Language and whether it is the active one.
 */
package com.elnolor.lib_iot_client.robot;

public class DeviceLanguageConfig {
    public Language language;
    public boolean active;
}
