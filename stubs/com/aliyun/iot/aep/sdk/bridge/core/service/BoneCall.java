/*
 * Stand-in for the Aliyun "Bone" JS bridge SDK (vendor code, not served): one call from a page, the
 * method's name and its arguments.
 */
package com.aliyun.iot.aep.sdk.bridge.core.service;

import org.json.JSONArray;

public class BoneCall {
    public String methodName;
    public JSONArray args;
}
