/*
 * Plain holder of a JSON array of logs plus three strings; errno here is a String, unlike the int
 * codes the listeners take.
 */
package com.elnolor.lib_iot_client.interfaces_private;

import org.json.JSONArray;

public class IOTDeviceLog {
    public JSONArray logs;
    public String errno;
    public String error;
    public String ret;
}
