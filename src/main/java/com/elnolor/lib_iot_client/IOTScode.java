/*
 * Serializable plain data object holding two strings and six boolean flags; unset booleans default
 * to false.
 */
package com.elnolor.lib_iot_client;

import java.io.Serializable;

public class IOTScode implements Serializable {
    public String appArchVer;
    public String fwPlat;
    public boolean charge;
    public boolean clean;
    public boolean video;
    public boolean battery;
    public boolean tmallstand;
    public boolean shareToMiniProgram;
}
