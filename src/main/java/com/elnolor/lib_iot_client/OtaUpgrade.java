/*
 * Serializable holder for a version string, a force flag and an Fw0 value.
 */
package com.elnolor.lib_iot_client;

import java.io.Serializable;

public class OtaUpgrade implements Serializable {
    public String version;
    public boolean force;
    public Fw0 fw0;
}
