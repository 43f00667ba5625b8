/*
 * Holds a version string, its change log and a force flag that defaults to false.
 */
package com.elnolor.lib_iot_client.robot;

public class NewVersionInfo {
    public String changeLog;
    public String version;
    public boolean force;
}
