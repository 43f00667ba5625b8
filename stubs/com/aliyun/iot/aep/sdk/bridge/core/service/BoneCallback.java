/*
 * Stand-in for the Aliyun "Bone" JS bridge SDK (vendor code, not served): hands a call's result
 * back to the page.
 */
package com.aliyun.iot.aep.sdk.bridge.core.service;

import org.json.JSONObject;

public interface BoneCallback {
    void success(JSONObject result);
}
