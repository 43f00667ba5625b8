/*
 * Stand-in for the Aliyun device-center SDK's settings (vendor code, not served): the app key that
 * its performance traces name; none is set here, as the vendor SDK is not initialised.
 */
package com.aliyun.alink.business.devicecenter;

public class DeviceSdkConfig {
    private static final DeviceSdkConfig INSTANCE = new DeviceSdkConfig();
    private String appKey;

    public static DeviceSdkConfig getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return appKey;
    }
}
