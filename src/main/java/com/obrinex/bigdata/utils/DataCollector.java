package com.obrinex.bigdata.utils;

import com.elnolor.lib_iot_client.IOTDeviceInfo;

/**
 * What the reporter is told of the session: the device in use, the push token and the user; each
 * resume starts a new action.
 */
public class DataCollector {
    private IOTDeviceInfo deviceInfo;
    private String uid;
    private String deviceToken;
    private String actionId = String.valueOf(System.currentTimeMillis());

    public void resume() {
        actionId = String.valueOf(System.currentTimeMillis());
    }

    public void setDeviceInfo(IOTDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
