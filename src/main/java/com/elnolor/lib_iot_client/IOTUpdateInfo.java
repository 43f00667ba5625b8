/*
 * Plain result holder: a change log text and whether an update is needed.
 */
package com.elnolor.lib_iot_client;

public class IOTUpdateInfo {
    public String changeLog;
    public boolean needUpdate;
}
